/*
 * Shows two switches for credential-expiry notifications, one for the ID card and one for the
 * driving licence, and lets the user change them only after the matching verification. Each
 * onResume asks the controller for the verification channels and the saved notification settings.
 * initUserAuthChannel turns a channel list into the isIdAuthed and isDriveAuthed flags, and
 * initUserCredentialState sets the switches from saved values. Row taps in onClick check those
 * flags, then flip the switch and send the new value through the controller, or else show a
 * dialog, but only while the activity is started.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.UserCredentialState;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.UserCredentialStateController;
import com.midanor.dtuser.dialog.UserStateNotifyDialog;

import java.util.List;

@Router("UserCredentialStateNotifyActivity")
public class UserCredentialStateNotifyActivity extends BaseActivity implements View.OnClickListener {

    private UserCredentialStateController mUserCredentialStateController;
    private SwitchCompat mIdSwitch;
    private SwitchCompat mDriveSwitch;
    private LinearLayout mLlDriveSwitch;
    private LinearLayout mLlIdSwitch;
    /**
     * Last values taken in initUserCredentialState, where "0" means off; onClick reads them to
     * decide which way a tap toggles.
     */
    private String mCurrentIdState;
    private String mCurrentDriveState;
    private boolean isIdAuthed = false;//用户是否用实名认证  身份证有效期
    private boolean isDriveAuthed = false;//用户是否用实名认证  驾驶证有效期
    /**
     * Set only when initUserAuthChannel receives a non-empty list; isAuthed searches it.
     */
    private List<ChannelInfo.DataBean> dataBeanList;
    /**
     * True between onStart and onStop; showNotifyDialog checks it so no dialog opens while the
     * activity is not started.
     */
    private boolean isActivityExist;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_user_credential_state_notify;
    }

    @Override
    protected void findView() {
        mIdSwitch = (SwitchCompat) findViewById(R.id.switch_id_state);
        mDriveSwitch = (SwitchCompat) findViewById(R.id.switch_drive_state);
        mLlDriveSwitch = (LinearLayout) findViewById(R.id.ll_drive_switch);
        mLlIdSwitch = (LinearLayout) findViewById(R.id.ll_id_switch);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("证件到期设置");
        mUserCredentialStateController = new UserCredentialStateController(this);
        // The switches ignore direct touches, so every change goes through the row click handler,
        // which applies the verification check first.
        mDriveSwitch.setClickable(false);
        mIdSwitch.setClickable(false);
    }

    @Override
    protected void initListener() {
        mLlIdSwitch.setOnClickListener(this);
        mLlDriveSwitch.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the flags and switches are re-read each time the screen comes
        // back to the front; the controller is created in initView.
        if (mUserCredentialStateController != null) {
            mUserCredentialStateController.getAuthenticationChannel();
            mUserCredentialStateController.getUserCredentialState();
        }
    }

    public void initUserAuthChannel(ChannelInfo channelInfo) {
        // A null or empty list clears both flags, so tapping either row shows the notify dialog.
        if (channelInfo == null || channelInfo.getData() == null || channelInfo.getData().size() == 0) {
            isIdAuthed = false;
            isDriveAuthed = false;
            return;
        }
        dataBeanList = channelInfo.getData();
        // Example: entries {10 with result 1} give both flags true; {19 with result 1} gives ID
        // true and drive false; an entry whose result is anything but 1 counts as not verified.
        if (isAuthed(10)) {  // 渠道10认证后 身份证和驾驶证都等于已经认证
            isIdAuthed = true;
            isDriveAuthed = true;
        } else {
            isDriveAuthed = false;
            // Without channel 10 the driving-licence flag is always false; any one of these
            // channels with result 1 sets the ID flag.
            if (isAuthed(0) || isAuthed(19) || isAuthed(8) || isAuthed(21) || isAuthed(22) || isAuthed(13)) {
                isIdAuthed = true;
            } else {
                isIdAuthed = false;
            }
        }
    }

    /**
     * Linear search that returns the first entry whose channel equals type, or null; with
     * duplicate channels only the first one counts. Called only after dataBeanList has been set.
     */
    private ChannelInfo.DataBean getAuthenticationChannel(int type) {
        for (ChannelInfo.DataBean dataBean : dataBeanList) {
            if (type == (dataBean.getAuthenticationChannel())) {
                return dataBean;
            }
        }
        return null;
    }

    private boolean isAuthed(int type) {
        ChannelInfo.DataBean authenticationChannel = getAuthenticationChannel(type);
        return authenticationChannel != null && 1 == authenticationChannel.getAuthenticationResult();
    }

    public void initUserCredentialState(UserCredentialState userCredentialState) {
        if (userCredentialState == null || userCredentialState.getData() == null) {
            //没有实名认证 或者没有设置过 默认全部关闭
            mIdSwitch.setChecked(false);
            mDriveSwitch.setChecked(false);
        } else {
            mCurrentIdState = userCredentialState.getData().getIdCardPermission();
            mCurrentDriveState = userCredentialState.getData().getDriverLicensePermission();
            setState(mCurrentIdState, mIdSwitch);
            setState(mCurrentDriveState, mDriveSwitch);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_id_switch) {
            if (!isIdAuthed) { // 未实名认证
                showNotifyDialog("请先完成实名信息认证");
            } else {
                // Any stored value other than "0", including null, counts as on, so the tap turns
                // it off. The first argument picks the credential ("0" ID card here, "1" driving
                // licence below) and the second is the new value.
                if ("0".equals(mCurrentIdState)) { //没有收到通知
                    mIdSwitch.setChecked(true);
                    mUserCredentialStateController.setUserCredentialState("0", "1");
                } else {
                    mIdSwitch.setChecked(false);
                    mUserCredentialStateController.setUserCredentialState("0", "0");
                }
            }
        } else if (id == R.id.ll_drive_switch) {
            if (!isDriveAuthed) { // 未实名认证
                showNotifyDialog("请先完成驾驶证信息认证");
            } else {
                if ("0".equals(mCurrentDriveState)) { //没有收到通知
                    mDriveSwitch.setChecked(true);
                    mUserCredentialStateController.setUserCredentialState("1", "1");
                } else {
                    mDriveSwitch.setChecked(false);
                    mUserCredentialStateController.setUserCredentialState("1", "0");
                }
            }
        }
    }

    /**
     * Only "0" and "1" change the switch; null or any other string leaves its checked state as it
     * was.
     */
    private void setState(String state, SwitchCompat switchCompat) {
        if ("0".equals(state)) {
            switchCompat.setChecked(false);
        } else if ("1".equals(state)) {
            switchCompat.setChecked(true);
        }
    }

    private void showNotifyDialog(String content) {
        if (isActivityExist) {
            UserStateNotifyDialog notifyDialog = new UserStateNotifyDialog(this);
            notifyDialog.setContent(content);
            notifyDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityExist = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityExist = false;
    }
}
