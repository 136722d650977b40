/*
 * Collects a name and ID number, runs a liveness capture and sends the captured image for identity
 * authentication. On create it asks FaceAuthController for the licence code and the user profile.
 * The code initialises the liveness SDK and the profile locks or unlocks the input fields. Next
 * validates mId, checks camera and storage permissions and then starts the liveness activity.
 * Success finishes with RESULT_OK for the caller. Failure opens FaceResultActivity on top of this
 * screen. startLive needs SDKCode and mPublicFilePath, which are set only after the licence
 * request has returned.
 */
package com.yx.dtlogin.face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.LogUtils;
import cn.cloudwalk.libproject.util.Util;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.yx.dtlogin.R;
import com.yx.dtlogin.controller.FaceAuthController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人脸识别-活检
 */
public class GongAnBuAuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private static final String TAG = "GongAnBuAuthActivity";

	/**
	 * Passed to setLives as the level.
	 */
	private static int mLiveLevel = 1;
	/**
	 * Sizes the action list and tells the SDK how many actions to run. It matches the four actions
	 * added in startLive.
	 */
	private static int mLiveCount = 4;
	/**
	 * Passed to setLiveTime as the longest time a liveness check may take.
	 */
	private static int mLiveTime = 8;
	private ImageView mIvClearEt;
	private TextView mTvNext;
	private EditText mEtInputName;
	private EditText mEtInputId;
	private CloudwalkSDK mCloudWalkSDK;
	private Builder mBuilder;
	private String mPublicFilePath;
	/**
	 * Stays null until the server returns a non-null result.
	 */
	private String SDKCode;
	private int mInitCode;
	private FaceAuthController mAuthController;
	/**
	 * True when the profile supplied the value. afterTextChanged only reads the fields these flags
	 * mark as missing.
	 */
	private boolean mHasName;
	private boolean mHasId;
	/**
	 * mName and mId are the values actually sent: the profile's original values, or the trimmed
	 * typed text.
	 */
	private String mName;
	private String mId;


	@Override
	protected int initLayout() {
		return R.layout.dtlogin_activity_gonganbu_auth;
	}

	@Override
	protected void findView() {
		mEtInputName = findViewById(R.id.et_input_name);
		mEtInputId = findViewById(R.id.et_input_id);
		mIvClearEt = findViewById(R.id.iv_clear_et);
		mTvNext = findViewById(R.id.tv_next);
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		initDefaultTitle("刷脸登录");
		mTvNext.setBackground(Tools.getButtonBg());

		// 获取授权码，初始化SDK
		mAuthController = new FaceAuthController(this);
		// Both requests are asynchronous and may return in either order.
		mAuthController.getSDKCode();
		mAuthController.getUserInfo();

	}

	@Override
	protected void initListener() {
		mIvClearEt.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
		mEtInputName.addTextChangedListener(this);
		mEtInputId.addTextChangedListener(this);
	}

	/**
	 * 设置授权码，初始化SDK
	 */
	public void getSDKCode(SDKCodeInfo r) {
		// A null result leaves the SDK uninitialised and gives no failure screen.
		if (r.getResult() == null) {
			return;
		}
		SDKCode = r.getResult();
		initFaceSdkParam();
	}

	/**
	 * 初始化SDK
	 */
	private void initFaceSdkParam() {
		Builder.licence = SDKCode;
		mCloudWalkSDK = new CloudwalkSDK();
		mInitCode = mCloudWalkSDK.cwInit(this, SDKCode);
		// 设置保存目录路径
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		// The yyMMddHHmmss stamp gives a 12-digit folder name, so each initialisation within a
		// different second gets its own folder.
		mPublicFilePath = new StringBuilder(Util.getPackageFileBaseDir(this))
				.append(File.separator).append("lnga").append(File.separator)
				.append("live").append(File.separator)
				.append(sdf.format(new Date())).toString();//保存路径
	}

	/**
	 * 获取身份证，姓名
	 */
	public void setUserInfo(UserInfo r) {
		// With no profile both fields stay editable and Next stays disabled until afterTextChanged
		// sees both filled.
		if (r == null || r.getData() == null) {
			mHasId = false;
			mHasName = false;
			mEtInputId.setInputType(InputType.TYPE_CLASS_TEXT);
			mEtInputName.setInputType(InputType.TYPE_CLASS_TEXT);
			mTvNext.setEnabled(false);
			return;
		}
		// 有姓名
		if (!Tools.isEmpty(r.getData().getOriginalName())) {
			mHasName = true;
			mName = r.getData().getOriginalName();
			// The field shows getUsername(), but mName keeps getOriginalName(). The submitted
			// value is mName, not the visible text.
			mEtInputName.setText(r.getData().getUsername());
			// TYPE_NULL stops keyboard input, locking a value that came from the profile.
			mEtInputName.setInputType(InputType.TYPE_NULL);
		} else {
			// 没有姓名
			mHasName = false;
			mEtInputName.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		// 有id
		if (!Tools.isEmpty(r.getData().getOriginalIdnum())) {
			mHasId = true;
			mId = r.getData().getOriginalIdnum();
			// As with the name, the display uses getIdnum() while mId holds getOriginalIdnum().
			mEtInputId.setText(r.getData().getIdnum());
			mEtInputId.setInputType(InputType.TYPE_NULL);
		} else {
			// 没有id
			mHasId = false;
			mEtInputId.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		// 都有
		if (mHasName && mHasId) {
			mTvNext.setEnabled(true);
		} else {
			// 缺少姓名或id
			mTvNext.setEnabled(false);
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_clear_et) {
			// Only the ID field has a clear button.
			mEtInputId.getText().clear();
		} else if (id == R.id.tv_next) {
			// 校验id是否合法
			if (!RegExUtil.isIdentity(mId)) {
				Tools.showToast("请输入正确的身份证号码");
			} else {
				checkPermission();
			}
		}
	}

	/**
	 * 检查是否获取权限
	 */
	private void checkPermission() {
		// Below Android 6 these permissions are granted at install, so capture starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> list = null;
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				list = new ArrayList<>();
				list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				if (list == null) list = new ArrayList<>();
				list.add(Manifest.permission.CAMERA);
			}

			if (list == null) {
				startLive();
			} else {
				String[] p = new String[list.size()];
				list.toArray(p);
				// Request code 0 is the one onRequestPermissionsResult checks for.
				requestPermissions(p, 0);
			}
		} else {
			startLive();
		}

	}

	/**
	 * 开始活检
	 */
	private void startLive() {
		ArrayList<Integer> lives = new ArrayList<>(mLiveCount);
		// 选择动作，并按顺序添加到list中
		lives.add(1005);
		lives.add(1000);
		lives.add(1001);
		lives.add(1004);

		mBuilder = new Builder();
		this.mBuilder
				.setLicence(SDKCode)
				.setFrontDetectCallback(new FrontDetectCallback() {
					@Override
					public void onLivenessSuccess(byte[] image, String imageId,
					                              byte[] faceImage, String faceImageId,
					                              byte[] videoPath) {
						Log.e(TAG, "~~~~~~~ onLivenessSuccess:接收到活检结果~~~~~~~");
						// Any missing image or id part fails the check before anything is sent.
						if (image == null || TextUtils.isEmpty(imageId) || faceImage == null
								|| TextUtils.isEmpty(faceImageId)) {
							verifyFail();
							return;
						}
						Log.e(TAG, "the size of image is:" + image.length / 1024);
						String encodeBase64;
						// Integer division: 30720 bytes gives 30, which is over 20, so videoPath
						// is encoded. 20991 bytes gives 20, so the image itself is sent.
						if (image.length / 1024 > 20) {//图片>20KB
							encodeBase64 = Base64Util.encode(videoPath);
						} else {//图片<=20KB
							encodeBase64 = Base64Util.encode(image);
						}

						String accessToken = SharedPreferencesUtil.getString("access_token", "");
						AuthBody authBody = new AuthBody();
						authBody.setImage(encodeBase64);
						authBody.setIdCode(mId);
						authBody.setName(mName);
						authBody.setToken(accessToken);
						authBody.setAuthChannelId("21");
						// The reply arrives later through verifySuccess or verifyFail.
						mAuthController.authIdentity(authBody);
					}

					@Override
					public void onLivenessFail(int errorCode) {
						LogUtils.LOGE("---onLivenessFail", "startLive--onLivenessFail");
						verifyFail();
					}

					// Cancelling the capture leaves the user on the form with nothing reported.
					@Override
					public void onLivenessCancel() {

					}
				})
				.isServerLive(true)// 是否需要后台验证活体
				.isFrontHack(false) // 是否需要前端防攻击
				.isResultPage(false)// 是否显示结果页展示原始数据（如base64码）
				.setPublicFilePath(mPublicFilePath)
				.setLives(lives, mLiveCount, true, false, mLiveLevel)// 设置所有活体
				.setLiveTime(mLiveTime)// 设置活检最长时间
				.setLogImagePath("")// 活检流程中间图片存储
				.startActivity(this, LiveStartActivity.class);// 启动活体
	}


	/**
	 * 活检失败
	 */
	public void verifyFail() {
		// 错误码，用于数据上报
		if (mBuilder != null) {
			// mBuilder is null when the failure comes from the profile or licence request before
			// startLive ran.
			mBuilder.setFaceLiveResult(this, 9, 9);
		}
		Bundle bundle=new Bundle();
		bundle.putBoolean("success", false);
		// This screen is not finished, so the result screen's button returns here for another try.
		turnToActivity(FaceResultActivity.class, bundle);
	}

	/**
	 * 活检成功
	 */
	public void verifySuccess() {
		// 错误码，用于数据上报
		mBuilder.setFaceLiveResult(this, 10, 1);
		// FaceLoginActivity reads this for REQUEST_CODE_FACE and flips the face-login choice.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCloudWalkSDK != null) {
			// The SDK exists only if a licence code arrived, hence the check.
			mCloudWalkSDK.cwDestory();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 0) {
			// 所有申请的权限都需获取到
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			if (granted) {
				// 获取到权限后，开始活检
				startLive();
			} else {
				Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// 都有
		if (mHasId && mHasName) {
			return;
		}

		// 都没有，且不为空时
		if (!mHasName && !mHasId) {
			// Whitespace-only input trims to empty and keeps Next disabled.
			if (Tools.isEmpty(mEtInputName.getText().toString().trim()) || Tools.isEmpty(mEtInputId.getText().toString().trim())) {
				mTvNext.setEnabled(false);
				return;
			}

			mName = mEtInputName.getText().toString().trim();
			mId = mEtInputId.getText().toString().trim();
			mTvNext.setEnabled(true);
		}


		// 有id 没有姓名
		if (mHasId && !mHasName) {
			// Only the editable field is read. The locked value stays as set from the profile.
			if (Tools.isEmpty(mEtInputName.getText().toString().trim())) {
				mTvNext.setEnabled(false);
				return;
			}
			mName = mEtInputName.getText().toString().trim();
			mTvNext.setEnabled(true);
		}

		//没有id 有姓名
		if (!mHasId && mHasName) {
			// Same rule as above with the roles swapped: the name is locked and only the ID text
			// is read.
			if (Tools.isEmpty(mEtInputId.getText().toString().trim())) {
				mTvNext.setEnabled(false);
				return;
			}
			mId = mEtInputId.getText().toString().trim();
			mTvNext.setEnabled(true);
		}
	}
}
