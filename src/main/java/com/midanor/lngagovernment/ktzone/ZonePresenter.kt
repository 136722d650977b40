/*
 * Loads a zone's service info and then its news, and reports both together to the IZonePresenter
 * given at construction. fetchZoneInfoByIdOrCode is the entry point, and on success or failure its
 * callback chains to the news request. The service info is kept in a field that the news callback
 * later reads. Both paths end in onLoadZoneInfoSuccess, with null for whatever part failed.
 */
package com.midanor.lngagovernment.ktzone

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.beankt.ZoneNewsInfo
import com.midanor.dtdataengine.beankt.ZoneServiceInfo
import com.midanor.dtdataengine.bodykt.ZoneNews
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback
import com.midanor.dtdataengine.resp.BaseResp

class ZonePresenter(private var zonePresenter: IZonePresenter) {
    private var zoneServiceInfo: ZoneServiceInfo? = null

    fun fetchZoneInfoByIdOrCode(id: String?, code: String?) {
        // The city code is read from shared preferences under "cityCode", with a fixed fallback
        // when none is stored.
        val cityCode = SharedPreferencesUtil.getString("cityCode", "219900")
        DataRepository.sRemoteBusinessDataRepository.fetchZoneServiceInfo(cityCode, code, id, object :
            IRequestCallback<BaseResp<ZoneServiceInfo>> {
            override fun onFetchSuccess(data: BaseResp<ZoneServiceInfo>?) {
                zoneServiceInfo = data?.data
                fetchZoneNewsByIdOrCode(id, code)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                fetchZoneNewsByIdOrCode(id, code)
                zoneServiceInfo = null
            }

        })
    }

    private fun fetchZoneNewsByIdOrCode(id: String?, code: String?) {
        val cityCode = SharedPreferencesUtil.getString("cityCode", "219900")
        val zoneNews = ZoneNews(cityCode, id, code, 1, 5)
        DataRepository.sRemoteNewsDataRepository.fetchZoneNewsInfo(zoneNews, object : IRequestCallback<BaseResp<List<ZoneNewsInfo>>> {
            override fun onFetchSuccess(data: BaseResp<List<ZoneNewsInfo>>?) {
                zonePresenter.onLoadZoneInfoSuccess(zoneServiceInfo, data)
            }

            override fun onFetchFail(errorMessage: ErrorMessage?) {
                // A failed news request still reports success to the listener, passing null news
                // and whatever service info the first request stored.
                zonePresenter.onLoadZoneInfoSuccess(zoneServiceInfo, null)
            }

        })
    }

    interface IZonePresenter {
        fun onLoadZoneInfoSuccess(zoneServiceInfo: ZoneServiceInfo?, zoneNewsInfo: BaseResp<List<ZoneNewsInfo>>?)
        fun onLoadZoneInfoFail(err: String?)
    }
}
