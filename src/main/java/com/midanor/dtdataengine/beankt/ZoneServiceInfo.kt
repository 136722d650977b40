/*
 * Pairs a service's descriptive fields with one category and its list of entries.
 */
package com.midanor.dtdataengine.beankt

import com.midanor.dtdataengine.bean.ServiceInfo

data class ZoneServiceInfo(
    var name: String,
    var intro: String,
    val headPic: String,
    val departmentLogo: String,
    val ownerCityCode: String,
    val ownerCityName: String,
    val exhibitionCategoryInfoDo: ExhibitionCategoryInfoDo,
    val exhibitionInfoByCategoryBo: List<ServiceInfo.DataBean>
)
