/*
 * Loads profile data for the personal-info screen from the remote repositories and passes each
 * result back to the activity that hosts this controller. Each request reads the access token from
 * shared preferences when it is made, wraps it in a request body, and on success casts the host to
 * PersonInfoActivity to call the matching init method. If the host is another activity type, the
 * result is dropped. On failure, only the address-list request reacts. The requests share no
 * state, so they can be issued in any order.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtaddress.activity.ReceivingAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.ChannelV2;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.PersonInfoActivity;

public class PersonInfoController extends BaseController {

    /**
     * Passed as the last ParamInfo argument, with the true flag, when fetchUseInfo requests the
     * user info.
     */
    public static final String USER_INFO = "UserInfo";

    public PersonInfoController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchUseInfo() {
        // Falls back to an empty token when none has been stored; the request is still sent with
        // it.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(token), new ParamInfo<>(true, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                // The controller accepts any BaseActivity, so the cast is guarded and other hosts
                // ignore the result.
                if (mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).initUserData(userInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, USER_INFO));
    }

    private void getDefaultAddress() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getDefaultAddress(new Token(token), new IRequestCallback<DefaultAddressInfo>() {
            @Override
            public void onFetchSuccess(DefaultAddressInfo defaultAddressInfo) {
                if (mBaseActivity instanceof PersonInfoActivity) {
                    // the default address is not shown on this page
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void getAllAddress() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // Requests the full address list; the success and failure branches each check a different
        // host activity type.
        DataRepository.sRemoteUserDataRepository.getAddress(new Token(token), new IRequestCallback<AddressInfo>() {

            @Override
            public void onFetchSuccess(AddressInfo addressInfo) {
                if (mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).initAddress(addressInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // When this controller runs inside the receiving-address screen, a failed fetch
                // switches that screen to its empty state instead of leaving stale content.
                if (mBaseActivity instanceof ReceivingAddressActivity) {
                    ((ReceivingAddressActivity) mBaseActivity).setEmpty();
                }
            }

        });
    }

    public void getAuthenticationChannel() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // The user type defaults to 1 when unset, and string concatenation turns it into text, so
        // 1 is sent as "1".
        int type = SharedPreferencesUtil.getInt("user_type", 1);
        ChannelV2 channel = new ChannelV2();
        channel.setToken(token);
        channel.setType("" + type);
        // This repository takes the callback first and the body second, the reverse of the
        // user-repository calls above.
        DataRepository.sRemoteAuthDataRepository.getAuthChannelV2(new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo channelInfo) {
                if (mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).initAuthStatus(channelInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, channel);
    }

}
