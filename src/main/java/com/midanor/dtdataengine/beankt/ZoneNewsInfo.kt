/*
 * Holds one news item as read-only fields, with generated equals and copy.
 */
package com.midanor.dtdataengine.beankt

data class ZoneNewsInfo(
    val excerpter: String,
    val pic1: String,
    val publishTime: String,
    val title: String,
    val type: Int,
    val id: Int,
    val url: String
)
