/*
 * Loads the elder-mode home screen: getHomeData starts a hot-word search and an all-services fetch
 * side by side, and getOldModeConfig fetches the mode configuration separately. The hot word is
 * saved to shared preferences and sent to HomeFragment or YXElderHomeFragment, while the config
 * and the service list go to YXElderHomeFragment. The services are held in mServiceDataBean and
 * filtered into mItems. The isAllServiceOk flag lets setHomeData build the list only once the
 * fetch has finished, whether it succeeded or failed.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.resp.OldModeResp;
import com.midanor.lngagovernment.fragment.HomeFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderHomeFragment;

import java.util.List;

import me.drakeet.multitype.Items;

public class ElderHomeController extends BaseController {

    private RemoteBusinessDataRepository mRepo;

    /**
     * Reused across loads and cleared on each rebuild, so the fragment always receives this same
     * Items instance.
     */
    private Items mItems = new Items();

    //全部服务数据
    private List<ServiceInfo.DataBean> mServiceDataBean;
    /**
     * Set true when the services fetch finishes either way, then reset by setHomeData before it
     * rebuilds.
     */
    private boolean isAllServiceOk = false;

    public ElderHomeController(BaseActivity baseActivity) {
        super(baseActivity);
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    public ElderHomeController(BaseFragment fragment) {
        super(fragment);
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    public void getHomeData(String cityCode) {
        searchHotWords(cityCode);
        fetchAllServiceData(cityCode);
    }

    public void getOldModeConfig() {
        DataRepository.sRemoteBusinessDataRepository.getOldModeConfig(new IRequestCallback<OldModeResp>() {
            @Override
            public void onFetchSuccess(OldModeResp oldModeResp) {
                if (mBaseFragment instanceof YXElderHomeFragment) {
                    ((YXElderHomeFragment) mBaseFragment).initOldModeConfig(oldModeResp);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Passing null on failure leaves the fragment to handle a missing config.
                if (mBaseFragment instanceof YXElderHomeFragment) {
                    ((YXElderHomeFragment) mBaseFragment).initOldModeConfig(null);
                }
            }
        });
    }

    private void fetchAllServiceData(final String cityId) {
        mRepo.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo resp) {
                mServiceDataBean = resp.getData();
                isAllServiceOk = true;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure mServiceDataBean keeps its previous value, so the screen is rebuilt
                // from the last successful data, or from an empty list if there is none.
                isAllServiceOk = true;
                setHomeData();
            }
        }, cityId, "100", false);
    }

    /**
     * Appends "999" to city codes whose last two characters are neither "00" nor "99". For
     * example, "219901" becomes "219901999", while "219900" is sent as is. A code shorter than two
     * characters makes substring throw.
     */
    private void searchHotWords(String cityId) {
        if (!cityId
                .substring(cityId.length() - 2, cityId.length()).equals("00")
                && !cityId
                .substring(cityId.length() - 2, cityId.length()).equals("99")) {
            cityId = cityId + "999";
        }
        DataRepository.sRemoteSearchDataRepository.searchHotWords(cityId, new IRequestCallback<SearchHotWordsInfo>() {
            @Override
            public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
                setHotWord(searchHotWordsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void setHotWord(SearchHotWordsInfo hotWordsInfo) {
        if (hotWordsInfo.getData() != null) {
            String hotWord = hotWordsInfo.getData().getHotWordFirst();
            SharedPreferencesUtil.putString("hotWord", hotWord).apply();
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).initHotWord(hotWord);
            }

            if (mBaseFragment instanceof YXElderHomeFragment) {
                ((YXElderHomeFragment) mBaseFragment).initHotWord(hotWord);
            }
        }
    }

    private void setHomeData() {
        if (!isAllServiceOk) {
            return;
        }
        resetStatus();
        mItems.clear();
        // 如果application置空不加在数据中
        if (mServiceDataBean != null && !mServiceDataBean.isEmpty()) {
            for (ServiceInfo.DataBean mDataBean : mServiceDataBean) {
                if (mDataBean != null && mDataBean.getExhibitionService() != null && !mDataBean.getExhibitionService().isEmpty()) {
                    mItems.add(mDataBean);
                }
            }
        }
        if (mBaseFragment instanceof YXElderHomeFragment) {
            ((YXElderHomeFragment) mBaseFragment).initHomeData(mItems);
        }
    }

    private void resetStatus() {
        isAllServiceOk = false;
    }
}
