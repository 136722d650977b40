/*
 * The quick-access screen on BaseActivity. It holds an AMap location client and option, a
 * QuickAccessController, a gesture detector, and views for a QR code, a loading area, tips and
 * closing. Its lifecycle, permission, location, QR, animation, dialog and brightness methods are
 * declared native. The static access methods are the only Java bodies that touch its state.
 * Through them, other classes in the package can set the coordinate, read and set the QR flag,
 * read and advance mTimes, reach the loading layout, tip text and animation array, and trigger
 * getQrCode, getLocationNo and startLocation.
 */
package com.midanor.lngagovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.lngagovernment.controller.QuickAccessController;
import com.j2c.enhance.SoLoad1337414219;

/**
 * 快速通道activity
 */
public class QuickAccessActivity extends BaseActivity implements
        View.OnClickListener {
	private AMapLocationClient mLocationClient = null;
	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity.class);
	}
	private static final int REQUEST_CODE = 100;
	private static final int LOCATION = 101;
	/**
	 * Fixed at two slots. access$800 returns this same array rather than a copy, so writes through
	 * it change the activity's own slots.
	 */
	private View[] mAnimView = new View[2];
	/**
	 * Counter that Java code reads through access$700 and advances only through access$708.
	 */
	private int mTimes;
	private boolean mIsExit;// 是否已经退出
	private boolean mIsQrCode;
	private String mCoordinate;
	private GestureDetector mGestureDetector;

	private ImageView mIvClose;
	private ImageView mIvQrCode;
	private ImageView mIvLoad;
	private LinearLayout mLlLoad;

	private TextView mTvTip;
	private TextView mtvClose;
	private TextView mTvScan;
	private TextView mTvQrCode;
	private QuickAccessController mQuickAccessController;

	// 声明AMapLocationClientOption对象
	private AMapLocationClientOption mLocationOption = null;

	// 供本地代码中的内部类按名称调用的访问方法
	static String access$002(QuickAccessActivity activity, String coordinate) {
		// Stores the string and returns that same value, so a caller can assign and use it in one
		// expression.
		activity.mCoordinate = coordinate;
		return coordinate;
	}

	static void access$100(QuickAccessActivity activity) {
		activity.getQrCode();
	}

	static void access$200(QuickAccessActivity activity) {
		activity.getLocationNo();
	}

	static void access$300(QuickAccessActivity activity) {
		activity.startLocation();
	}

	/**
	 * Reads the QR flag; access$402 is the matching writer.
	 */
	static boolean access$400(QuickAccessActivity activity) {
		return activity.mIsQrCode;
	}

	static boolean access$402(QuickAccessActivity activity, boolean isQrCode) {
		// Returns the new value, like access$002, so the assignment can sit inside an expression.
		activity.mIsQrCode = isQrCode;
		return isQrCode;
	}

	static LinearLayout access$500(QuickAccessActivity activity) {
		return activity.mLlLoad;
	}

	static TextView access$600(QuickAccessActivity activity) {
		return activity.mTvTip;
	}

	static int access$700(QuickAccessActivity activity) {
		return activity.mTimes;
	}

	static int access$708(QuickAccessActivity activity) {
		// Post-increment returns the old count and then adds one. For example, with mTimes at 2
		// the call returns 2 and leaves 3; call access$700 afterwards to read the new value.
		return activity.mTimes++;
	}

	static View[] access$800(QuickAccessActivity activity) {
		return activity.mAnimView;
	}


	@Override
	protected native int initLayout();

	@Override
	protected native void initView(@Nullable Bundle savedInstanceState);

	@Override
	protected native void findView();

	@Override
	protected native void initListener();



	@Override
	public native void onClick(View v);

	@Override
	protected native void onStart();

	@Override
	protected native void onStop();

	@Override
	public native void onBackPressed();

	private native void checkPermission();

	private native void initLocation();
	//声明定位回调监听器
	private AMapLocationListener mLocationListener = new AMapLocationListener() {
		// 加载此监听器的本地方法
		{
			// Instance initializer of the anonymous listener, passing its own runtime class.
			// Because mLocationListener is a field initializer, this runs each time a
			// QuickAccessActivity is constructed, before the constructor body finishes.
			SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", getClass());
		}
		@Override
		public native void onLocationChanged(AMapLocation aMapLocation);
	};

	private native void getLocationNo();

	private native AMapLocationClientOption getDefaultOption();
	//开始定位
	private native void startLocation();
	//销毁定位
	private native void destroyLocation();

	@Override
	protected native void onActivityResult(int requestCode,
										   int resultCode,
										   Intent data);

	private native void setWindowBrightness(int brightness);

	@Override
	public native boolean onTouchEvent(MotionEvent event);

	/**
	 * Public, so code holding the activity can hand it a QrInfo.
	 */
	public native void initQrCode(QrInfo data);

	private native void getQrCode();
	@Override
	protected native void onResume();

	private native void showExitAnim();

	private native void showEnterAnim();

	private native void showContentDialog(String result);
	private native void showLoadAnim();
	@Override
	protected native void onDestroy();
}
