/*
 * Android activity for writing a text suggestion with attached photos: an editable text field, a
 * commit button, a photo chooser panel and a row of image views. It keeps several lists (files,
 * imageList, paths, delList), two LinearLayouts and an ImageConfig; every method body is native.
 * Six nested classes supply a click listener, two permission actions, two dialog listeners and an
 * image loader. The access$ methods give those nested classes the lists, the layouts and two
 * private methods.
 */
package com.midanor.dtfeedback.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.view.ScrollEditText;
import com.j2c.enhance.SoLoad1337414219;
import com.yancy.imageselector.ImageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTvTitle;
    private TextView mTvCommit;
    private ImageView mIvLeft;
    private ScrollEditText mEtInputSuggest;

    private boolean isLogin;

    private ArrayList<File> files = new ArrayList<>();

    private TextView mTvSuggestSelectFromPhone;
    private TextView mTvSuggestCancel;
    private View mSetSuggestBg;

    private ImageConfig imageConfig;
    private String upLoadimg;
    private TextView mTvSuggestPhoto;
    private RelativeLayout mRlSuggestPhotoChoose;
    private TextView mTvNum;
    private static final int MAX_NUMBER = 500;
    /**
     * Unlike the other codes this is an instance field, not static; a request code passed to
     * startActivityForResult comes back as requestCode in onActivityResult, so it must not collide
     * with other codes this activity uses.
     */
    private final int CAMERA_REQUEST = 0;
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Request code for a permission request; it only identifies the request when the result comes
     * back.
     */
    private static final int PERMISSION_REQ_CODE = 112;
    private static final int MESSAGE_COMMIT = 0;
    private Bitmap newBitmap;
    private ArrayList<ImageView> delList = new ArrayList<>();
    /**
     * As a regular expression this is an alternation, so split or replaceAll with it matches a
     * lone \r or a lone \n, and a \r\n pair counts as two breaks.
     */
    private static final String NEWLINE = "\r|\n";
    private LinearLayout mLlImg;
    private LinearLayout mLlAdd;
    private ArrayList<String> paths = new ArrayList<>();

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity.class);
    }

    // Accessors called by name from the native code of the nested classes.
    static ArrayList access$000(SuggestActivity x0) {
        // Each accessor returns the field itself, not a copy, so nested code that changes these
        // lists or layouts changes the activity's own state.
        return x0.delList;
    }

    static LinearLayout access$100(SuggestActivity x0) {
        return x0.mLlImg;
    }

    static ArrayList access$200(SuggestActivity x0) {
        return x0.imageList;
    }

    static ArrayList access$300(SuggestActivity x0) {
        return x0.paths;
    }

    static LinearLayout access$400(SuggestActivity x0) {
        return x0.mLlAdd;
    }

    static void access$500(SuggestActivity x0) {
        // Lets nested classes run the private getCameraNo and, below, showSelectPhoto, which they
        // could not call directly.
        x0.getCameraNo();
    }

    static void access$600(SuggestActivity x0) {
        x0.showSelectPhoto();
    }

    @Override
    protected native int initLayout();

    @Override
    protected native void findView();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();

    @Override
    protected native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onClick(View v);

    private native void commit();

    private native void commitToServer(String title, String content);

    private native void compressImage(String url);

    private native void addPhoto();

    /**
     * Unlike the other helpers this is public, so code outside the class can pass in a list of
     * paths.
     */
    public native void addItem(List<String> paths);

    private native void selectPhoto();

    private native void showSelectPhoto();

    private native void imageCapture();

    private native void checkPhotoPermission();

    private native void getCameraNo();

    /**
     * Gets back the request code used when starting a result-returning activity, the callee's
     * resultCode, and an Intent that may be null when nothing was returned.
     */
    @Override
    public native void onActivityResult(int requestCode, final int resultCode, final Intent data);

    @Override
    protected native void onDestroy();
}
