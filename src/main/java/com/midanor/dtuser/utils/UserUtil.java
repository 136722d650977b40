/*
 * Fetches the authentication channels for an access token and records a true flag in shared
 * preferences for each recognised channel. getAuthenticationChannel wraps the token in a Token and
 * passes a callback. On success, initAuthStatus writes all flags through one editor. A failed
 * fetch leaves the preferences untouched.
 */
package com.midanor.dtuser.utils;

import android.content.SharedPreferences;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class UserUtil {

    public static void getAuthenticationChannel(String accessToken) {
        DataRepository.sRemoteUserDataRepository.getAuthenticationChannel(new Token(accessToken), new IRequestCallback<ChannelInfo>() {
            @Override
            public void onFetchSuccess(ChannelInfo info) {
                initAuthStatus(info);
            }

            @Override
            public void onFetchFail(ErrorMessage msg) {

            }
        });
    }

    /**
     * Returns without touching preferences when the data list is null or empty. It only ever
     * writes true, never false, so flags set by earlier calls stay set.
     */
    private static void initAuthStatus(ChannelInfo info) {
        if (info.getData() == null || info.getData().isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = SharedPreferencesUtil.getSharedPreferences().edit();
        for (ChannelInfo.DataBean bean : info.getData()) {
            // An entry whose result equals 2 writes no flag, whatever its channel.
            if (bean.getAuthenticationResult() == 2) {
                continue;
            }
            // Channel 1 is stored under the key "19"
            if (bean.getAuthenticationChannel() == 1) {
                editor.putBoolean("19", true);
            } else if (bean.getAuthenticationChannel() == 0) {
                // Channels 0, 10 and 13 use their own number as the key. Any other channel number
                // writes nothing.
                editor.putBoolean("0", true);
            } else if (bean.getAuthenticationChannel() == 10) {
                editor.putBoolean("10", true);
            } else if (bean.getAuthenticationChannel() == 13) {
                editor.putBoolean("13", true);
            }
        }
        // apply saves all flags from this call together, without blocking the callback thread.
        editor.apply();
    }
}
