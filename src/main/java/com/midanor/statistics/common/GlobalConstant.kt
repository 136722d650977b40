/*
 * Event type names, their endpoint paths and a database size limit.
 */
package com.midanor.statistics.common

object GlobalConstant {
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    const val mMinimumDatabaseLimit = 20 * 1024 * 1024 //20MB.
    const val CUSTOM_EVENT = "customEvent"
    const val CUSTOM_EVENT_URL = "/v2/customEventDataCollection/happenEvent"
    const val JUMP_PAGE_URL = "/dataCollection/jumpPage"
    const val JUMP_PAGE = "jumpPage"
    const val OPEN_APP = "openApp"
    const val CLOSE_APP = "closeApp"
}
