/*
 * Carries a city code, optional special area and code, and paging values.
 */
package com.midanor.dtdataengine.bodykt

data class ZoneNews(
    val cityCode: String,
    val specialArea: String?,
    val specialCode: String?,
    val pageNo: Int,
    val pageSize: Int
)
