/*
 * Activity that displays one feedback entry held as a FeedbackDoListBean, with a title bar, date,
 * description, a row of image views and a response section. It listens for global layout passes
 * and view clicks. Every behavior is native, and the nested click listener reaches the image list
 * through access$000.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.j2c.enhance.SoLoad1337414219;

import java.util.ArrayList;
import java.util.List;

public class SuggestDetailActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * Single record this screen renders; it stays null until native code assigns it.
     */
    private FeedbackInfo.DataBean.FeedbackDoListBean feedbackInfo;
    private TextView mTvTitle;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private ImageView mIvRight;
    private TextView mTvRight;
    private TextView mTvDate;
    private LinearLayout mLlImgs;
    private TextView mTvDes;
    private LinearLayout mLlCallback;
    private TextView mTvResponse;
    private TextView mTvResponseContent;
    /**
     * Created non-null so that code reading it through access$000 gets an empty list rather than
     * null before any image is added.
     */
    private List<String> image = new ArrayList<>();

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestDetailActivity.class);
    }

    // Accessor called by name from the native code of the nested classes.
    static List access$000(SuggestDetailActivity x0) {
        return x0.image;
    }

    /**
     * Called after every layout pass of the view tree it is registered on, so its work repeats on
     * each pass unless the listener is removed.
     */
    @Override
    public native void onGlobalLayout();

    @Override
    protected native void findView();

    @Override
    public native int initLayout();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();

    @Override
    public native void onClick(View v);

    private native void getIntentData();
}
