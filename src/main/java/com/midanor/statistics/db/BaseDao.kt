package com.midanor.statistics.db

import org.json.JSONObject
import java.io.File

/**
 * The local store of events that could not be sent: each row holds one event's JSON and its type
 * (openApp, closeApp, jumpPage or customEvent), kept until a later send succeeds.
 */
interface BaseDao {

    /** Stores one event; returns the new row id, or -1 when it was not stored. */
    fun addJSON(json: JSONObject, type: String): Long

    /** Deletes the rows whose id is at most the given id. */
    fun cleanupEvents(id: Int): Int

    /** Deletes the rows created at or before the given time in milliseconds. */
    fun cleanupEvents(time: Long): Int

    fun clearAll(): Int

    fun deleteDB()

    fun generateOpenAppData(): List<PointInfo>

    fun generateCloseData(): List<PointInfo>

    fun generateJumpPageData(): List<PointInfo>

    fun generateCustomEventData(): List<PointInfo>

    fun getDatabaseFile(): File

    fun belowMemThreshold(): Boolean
}
