/*
 * One tracking event record, made of identifiers plus the environment details in entryMap.
 */
package com.midanor.statistics.common

data class BuriedPoint(val appKey: String, val deviceKey: String, val eventId: String, val channel: String, val version: String, val entryMap: EntryMap, val userType: Int)
