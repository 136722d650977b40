/*
 * Fetches the service app list for a city code and hands it to a ServiceFragment host as an Items
 * list. On success the returned list replaces mServiceInfoDataBean; on failure the previously held
 * list is kept. In both cases setServiceInfoData rebuilds mItems from that list, so the host is
 * refreshed either way, possibly with old or empty data.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.lngagovernment.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class ServiceController extends BaseController {
    private static final String ALL_APP = "allApp";
    private Items mItems = new Items();
    /**
     * Starts empty, so a failure before any successful fetch gives the fragment an empty list.
     */
    private List<ServiceAppInfo.ServiceAppInfoBean> mServiceInfoDataBean = new ArrayList<>();

    public ServiceController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    public void fetchServiceAppData(String cityCode) {
        DataRepository.sRemoteBusinessDataRepository.fetchServiceAppData(
                new ParamInfo<>(true, new IRequestCallback<ServiceAppInfo>() {
                    @Override
                    public void onFetchSuccess(ServiceAppInfo serviceAppInfo) {
                        dismissDialog();
                        mServiceInfoDataBean = serviceAppInfo.getData();
                        setServiceInfoData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        dismissDialog();
                        setServiceInfoData();
                    }
                }, ALL_APP),cityCode);


    }

    private void setServiceInfoData() {
        mItems.clear();
        // A null list from the server is handled the same as an empty one and adds nothing.
        if (!(mServiceInfoDataBean == null || mServiceInfoDataBean.size() == 0)) {
            mItems.addAll(mServiceInfoDataBean);
        }

        if (mBaseFragment instanceof ServiceFragment) {
            ((ServiceFragment) mBaseFragment).initServiceData(mItems);
        }
    }
}
