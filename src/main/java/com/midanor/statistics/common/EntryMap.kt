/*
 * Device, network, location, runtime, page-count and user details carried inside a BuriedPoint.
 */
package com.midanor.statistics.common

data class EntryMap(val machine: String, val network: String, val countryId: Int, val provinceId: Int, val cityId: Int, val districtId: Int, val runTime: Long, val operator: String, val viewPageNum: Int, val operatingSystem: String, val resolution: String, val username: String, val userRuntime: Long, val operationType: Int)
