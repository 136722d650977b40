/*
 * Fetches area data for a city code from the remote business repository, optionally behind a
 * progress dialog. On success it hands the result to the host activity, but only when that
 * activity is a SecondaryCityActivity; on failure it shows the error text as a toast.
 */
package com.midanor.dtcitylocation.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.activity.SecondaryCityActivity;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;

public class  CityLocationController extends BaseController {
    /**
     * Static, so the last code passed to getLocation is shared by every controller instance.
     */
    private static String mParentCode="";
    private RemoteBusinessDataRepository mRepo;


    public CityLocationController(BaseActivity activity) {
        super(activity);
        // Read once here, so DataRepository.initDataRepository must have run first; otherwise
        // mRepo is null and getLocation throws.
        mRepo = DataRepository.sRemoteBusinessDataRepository;

    }


    /**
     * Loads the area data for code and passes it to the activity. The progress dialog is shown
     * only when skipDialog is false, and both callbacks dismiss it.
     */
    public void getLocation(String code,boolean skipDialog) {
        if (!skipDialog) {
            showDialog();
        }
        mRepo.getLocation(code, new ParamInfo<>(true, new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo data) {
                dismissDialog();
                initData(data);

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, "LocationData"));
        // Set once the request call returns, whether the fetch succeeds or fails.
        mParentCode = code;

    }



    private void initData(CityLocationInfo locationInfo) {
        // Any other host activity gets no data, though the dialog is still dismissed.
        if (mBaseActivity instanceof SecondaryCityActivity) {
            ((SecondaryCityActivity) mBaseActivity).initCityLocation(locationInfo);
        }

    }

}
