/*
 * Fetches one zone's exhibition list for ZoneListActivity through the remote business data
 * repository. It forwards the outcome to the callback interface given in the constructor.
 */
package com.midanor.lngagovernment.ktzone

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.ExhibitionInfo
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.info.ParamInfo
import com.midanor.dtdataengine.inter.IRequestCallback

class ZoneListPresenter(val zoneListPresenter:IZoneListPresenter) {

    fun fetchZoneListById(id: String?) {
        // The city code is read from shared preferences under cityCode, falling back to a fixed
        // default when none is stored; the id may be null.
        DataRepository.sRemoteBusinessDataRepository
                .fetchHotServiceData(ParamInfo<ExhibitionInfo>(false, object :IRequestCallback<ExhibitionInfo>{
                    override fun onFetchSuccess(data: ExhibitionInfo?) {
                        zoneListPresenter.onLoadZoneListSuccess(data)
                    }

                    override fun onFetchFail(errorMessage: ErrorMessage?) {
                        // Only errorDetail is passed on, so a null ErrorMessage reaches the view
                        // as a null string.
                        zoneListPresenter.onLoadZoneListFail(errorMessage?.errorDetail)
                    }
                }, ""), SharedPreferencesUtil.getString("cityCode", "219900"), id)
    }

    /**
     * Callback interface implemented by the view that shows the list, here ZoneListActivity.
     */
    interface IZoneListPresenter{
        fun onLoadZoneListFail(err:String?)
        fun onLoadZoneListSuccess(data:ExhibitionInfo?)

    }

}
