/*
 * Base for screen controllers: holds the owning activity, and the fragment when built from one,
 * plus a loading dialog created on first use, and refreshes the logged-in user's info when
 * constructed. That refresh saves the user info to SharedPreferences and passes the user's auth
 * level to the statistics entry map. Subclasses call showDialog and dismissDialog around their
 * requests.
 */
package com.midanor.dtbase.base;

import android.app.Dialog;

import com.midanor.dtbase.dialog.LoadingDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.statistics.DtStatistic;

import java.util.HashMap;
import java.util.Map;

public class BaseController {
    protected BaseActivity mBaseActivity;
    protected BaseFragment mBaseFragment;
    /**
     * Created on the first showDialog call and reused after that.
     */
    private Dialog loadingDialog;

    public BaseController(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        fetchUserInfo();
    }
    public BaseController(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
        // The fragment's activity must be a BaseActivity, or this cast throws ClassCastException.
        mBaseActivity = (BaseActivity) baseFragment.mActivity;
        fetchUserInfo();
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
    }

    /**
     * The text only takes effect when the dialog is first created. After showDialog(), a later
     * showDialog("x") shows the existing dialog with its original text.
     */
    public void showDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity, text);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so callbacks can call it
     * in every case.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo() {
        // No request is made when no user is logged in.
        if (!Tools.isLogin()) {
            return;
        }
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo info) {
                // Info is saved and statistics are updated only when both the response and its
                // data are non-null.
                if (info != null && info.getData() != null) {
                    SharedPreferencesUtil.saveUserInfo(info);
                    refreshPersonMap(info.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, null));
    }

    private void refreshPersonMap(UserInfo.DataBean data) {
        // The level comes from Tools.getLevel and is sent with a fixed type of 1.
        int level = Tools.getLevel(data.getAuthlevel());
        Map<String, Object> personMap = new HashMap<>();
        personMap.put("type", 1);
        personMap.put("authLevel", level);
        DtStatistic.Companion.setEntryMap(personMap);
    }
}
