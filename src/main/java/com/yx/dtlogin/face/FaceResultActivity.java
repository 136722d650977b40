/*
 * Shows the outcome of a face check from the "success" boolean extra: a failure or success icon, a
 * message and a button text. The button finishes the screen in both cases, so the user returns to
 * the screen that opened it.
 */
package com.yx.dtlogin.face;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtlogin.R;

public class FaceResultActivity extends BaseActivity {

	private ImageView mIvResult;
	private TextView mTvResultInfo;
	private TextView mTvResult;

	private boolean isSuccess;

	@Override
	protected int initLayout() {
		return R.layout.dtlogin_activity_face_result;
	}

	@Override
	protected void findView() {
		initDefaultTitle();
		mIvResult = findViewById(R.id.iv_result);
		mTvResultInfo = findViewById(R.id.tv_result_info);
		mTvResult = findViewById(R.id.tv_result);
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		setTitle("人脸识别");
		mTvResult.setBackground(Tools.getButtonBg());
		getData();
	}

	@Override
	protected void initListener() {
		mTvResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
              finish();
			}
		});
	}

	private void getData() {
		if (getIntent() == null) {
			return;
		}

		// Bundle.getBoolean returns false when the key is absent, so a missing flag shows the
		// failure layout.
		isSuccess = getIntent().getExtras().getBoolean("success");

		if (!isSuccess) {
			mIvResult.setImageResource(R.drawable.dtlogin_ic_failure);
			mTvResultInfo.setText("抱歉，人脸识别未通过");
			mTvResult.setText("重新识别");
		} else {
			mIvResult.setImageResource(R.drawable.dtlogin_ic_success);
			mTvResultInfo.setText("恭喜您，人脸识别通过");
			mTvResult.setText("返回到上一级");
		}
	}


}
