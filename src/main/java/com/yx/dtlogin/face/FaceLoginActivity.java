/*
 * Shows the face-login switch and flips the stored "face_login" choice only after a successful
 * face check. Tapping the box starts GongAnBuAuthActivity for a result. A RESULT_OK reply toggles
 * the preference and opens FaceResultActivity with success=true.
 */
package com.yx.dtlogin.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.yx.dtlogin.R;

public class FaceLoginActivity extends BaseActivity {
	private static final String TAG = "FaceLoginActivity";

	private CheckBox mCbFace;
	private TextView mTvWayName;
	/**
	 * Holds the stored choice as read in onResume. authSuccess decides which way to flip based on
	 * it.
	 */
	private boolean mIsFaceLoginOpen;

	/**
	 * Tags the launch so onActivityResult can recognise the face-check reply.
	 */
	private static final int REQUEST_CODE_FACE = 1880;


	@Override
	protected int initLayout() {
		return R.layout.dtlogin_activity_face_login;
	}

	@Override
	protected void findView() {
		initDefaultTitle();
		mTvWayName = findViewById(R.id.tv_way_name);
		mCbFace = findViewById(R.id.cb_open_face);

	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		setTitle("登录管理");
		mTvWayName.setText("刷脸登录");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so returning from the result screen shows the newly saved choice.
		mIsFaceLoginOpen = SharedPreferencesUtil.getUserLoginChoice("face_login");
		mCbFace.setChecked(mIsFaceLoginOpen);
	}

	@Override
	protected void initListener() {
		mCbFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled itself by the time this runs. Undoing it keeps
				// the box on the stored state until authSuccess changes it.
				mCbFace.setChecked(!mCbFace.isChecked());
				startFace();
			}
		});
	}


	/**
	 * 开始人脸识别，返回结果判断是否成功
	 */
	private void startFace() {
		turnToActivityForResult(GongAnBuAuthActivity.class, REQUEST_CODE_FACE);
	}


	/**
	 * 人脸识别未通过后跳转
	 */
	public void authFail() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("success", false);
		turnToNextActivity(FaceResultActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an explicit RESULT_OK counts. A cancelled or failed check leaves the preference
		// unchanged.
		if (REQUEST_CODE_FACE == requestCode && resultCode == Activity.RESULT_OK) {
			authSuccess();
		}
	}

	/**
	 * 人脸识别通过后跳转
	 */
	public void authSuccess() {
		// Example: a stored true becomes false and the box is unchecked. A stored false becomes
		// true and the box is checked. The success screen opens in both cases.
		if(mIsFaceLoginOpen){
			SharedPreferencesUtil.saveUserLoginChoice("face_login", false);
			mCbFace.setChecked(false);
		}else {
			SharedPreferencesUtil.saveUserLoginChoice("face_login", true);
			mCbFace.setChecked(true);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("success", true);
		turnToNextActivity(FaceResultActivity.class, bundle);
	}


}
