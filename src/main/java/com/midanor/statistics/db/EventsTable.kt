package com.midanor.statistics.db

/**
 * The events table of DbHelper: one stored event per row.
 */
object EventsTable {
    const val NAME = "events"
    const val ID = "_id"
    const val DATA = "data"
    const val TYPE = "type"
    const val CREATED_AT = "created_at"
}
