/*
 * Loads user details and a service list for a fragment that is either a MineFragment or a
 * YXElderMineFragment, and hands each result to whichever of the two hosts this controller.
 * fetchBaseUserInfo reads the stored access token, picks the person or legal-person request by
 * user type, and passes the returned bean to the host's initUserData. fetchHotServiceData requests
 * services for the stored city code, and setData rebuilds the shared mItems list before giving it
 * to the host's setServiceSettingView.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.lngagovernment.fragment.MineFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMineFragment;

import java.util.List;

import me.drakeet.multitype.Items;

public class MineFragmentController extends BaseController {
    /**
     * Prefix of the key string given to ParamInfo; fetchBaseUserInfo appends the user type so the
     * person and legal-person requests use different keys.
     */
    public static String sCacheKey = "MineFragment";

    private RemoteUserDataRepository mRepo = DataRepository.sRemoteUserDataRepository;
    /**
     * Reused across calls; setData clears it before refilling, so each result replaces the
     * previous contents instead of adding to them.
     */
    private Items mItems = new Items();

    public MineFragmentController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    public void fetchMessage(int userId, int pageNo) {

    }

    /**
     * The dialog is shown only on request, but every callback of both branches dismisses it
     * regardless. For a userType matching neither GlobalConstant.PERSON nor LEGAL_PERSON, no
     * request is made and nothing in this method dismisses a dialog shown here.
     */
    public void fetchBaseUserInfo(boolean isShowDialog, int userType) {
        if (isShowDialog) {
            showDialog();
        }
        // A missing token falls back to an empty string, so the request is still sent with an
        // empty Token rather than skipped.
        String token = SharedPreferencesUtil.getString("access_token", "");
        Token t = new Token(token);
        if (userType == GlobalConstant.PERSON) {
            mRepo.getPersonInfo(t,
                    new ParamInfo<>(true, new IRequestCallback<PersonalSettingInfo>() {
                        @Override
                        public void onFetchSuccess(PersonalSettingInfo bean) {
                            dismissDialog();
                            // The two instanceof checks are independent; when the host is neither
                            // fragment type, the bean is dropped after the dialog closes.
                            if (mBaseFragment instanceof MineFragment) {
                                ((MineFragment) mBaseFragment).initUserData(bean);
                            }
                            if (mBaseFragment instanceof YXElderMineFragment) {
                                ((YXElderMineFragment) mBaseFragment).initUserData(bean);
                            }
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            dismissDialog();
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                    }, sCacheKey + userType));
        } else if (userType == GlobalConstant.LEGAL_PERSON) {
            mRepo.getLegalPersonInfo(t,
                    new ParamInfo<>(true, new IRequestCallback<LegalPersonalInfo>() {
                        @Override
                        public void onFetchSuccess(LegalPersonalInfo bean) {
                            dismissDialog();
                            if (mBaseFragment instanceof MineFragment) {
                                ((MineFragment) mBaseFragment).initUserData(bean);
                            }
                            if (mBaseFragment instanceof YXElderMineFragment) {
                                ((YXElderMineFragment) mBaseFragment).initUserData(bean);
                            }
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            dismissDialog();
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                    },sCacheKey + userType));

        }
    }

    public void fetchHotServiceData() {
        String regionCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo bean) {
                setData(bean);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, regionCode, "6",false);
    }

    /**
     * Pushes mItems to the host fragment even when bean or its data is null or empty; in that case
     * the fragment receives an empty list.
     */
    private void setData(ServiceInfo bean) {
        mItems.clear();
        if (bean != null &&bean.getData() != null && !bean.getData().isEmpty()) {
            String phoneNumber = SharedPreferencesUtil.getString("phone", "");
            // Extra electronic certificate entry for one specific logged-in account
            if (Tools.isLogin() && "13000000000".equals(phoneNumber)) {
                List<ServiceInfo.DataBean> tDataBeans = bean.getData();
                // Indexing element 0 relies on the enclosing check that the data list is
                // non-empty, and the extra entry is added only to that first element's exhibition
                // services.
                List<ServiceInfo.DataBean.ExhibitionServiceBean> tBeans = tDataBeans.get(0).getExhibitionService();
                // The added entry is level 2, type 1 and status 2, has empty authentication and
                // operate codes, and its url uses an in-app scheme rather than a web address.
                ServiceInfo.DataBean.ExhibitionServiceBean tExhibitionServiceBean = new ServiceInfo.DataBean.ExhibitionServiceBean();
                tExhibitionServiceBean.setLevel(2);
                tExhibitionServiceBean.setServiceImg(GlobalConstant.DEV_ENVIRONMENT + ":7020/group1/M00/00/A3/wKgBKGF_u0eEOO3HAAAAAHfLa70988.jpg?filename=85a3b29d-c49b-47b7-b746-e2a3900825da.jpg");
                tExhibitionServiceBean.setServiceName("我的电子证照");
                tExhibitionServiceBean.setType(1);
                tExhibitionServiceBean.setStatus(2);
                tExhibitionServiceBean.setUrl("lnzwfw://page/card");
                tExhibitionServiceBean.setServiceAuthenticationStr("");
                tExhibitionServiceBean.setOperateCode("");
                tBeans.add(tExhibitionServiceBean);
                tDataBeans.get(0).setExhibitionService(tBeans);
                bean.setData(tDataBeans);
            }
            // Each DataBean becomes one item, not each of its exhibition services.
            mItems.addAll(bean.getData());
        }
        if (mBaseFragment instanceof MineFragment) {
            ((MineFragment)mBaseFragment).setServiceSettingView(mItems);
        }
        if (mBaseFragment instanceof YXElderMineFragment) {
            ((YXElderMineFragment)mBaseFragment).setServiceSettingView(mItems);
        }

    }
}
