/*
 * Holds one exhibition category record as immutable fields with generated equality.
 */
package com.midanor.dtdataengine.beankt

data class ExhibitionCategoryInfoDo(
    val code: String,
    val deleted: Int,
    val id: Int,
    val isNotDelete: Int,
    val name: String,
    val showNum: Int
)
