package com.midanor.statistics.db

/**
 * One stored event row, as read by parseList (column name to value). SQLite INTEGER columns come
 * back as Long, so the row id is narrowed to the Int the request queue and cleanupEvents(Int) take.
 */
class PointInfo(private val columns: Map<String, Any?>) {
    val _id: Int
        get() = (columns[EventsTable.ID] as Number).toInt()

    val data: String
        get() = columns[EventsTable.DATA] as String
}
