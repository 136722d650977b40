/*
 * Android activity that pages through a list of image strings in a custom ViewPager, with
 * position, cancel and save text views, and reacts to clicks and page changes. Its lifecycle
 * hooks, listener callbacks, intent reading and download method are all native, and so are the
 * four PagerAdapter methods of its inner adapter. The images list is the one piece of state handed
 * to nested classes through access$000, and the separate download callback class carries its own
 * reference to this activity.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtfeedback.view.PreviewViewPager;
import com.j2c.enhance.SoLoad1337414219;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView tvPosition;
    private TextView tvCancel;
    private TextView tvSave;
    /**
     * Backing list for the pager; it is the only field given an accessor, so nested classes read
     * it directly.
     */
    private ArrayList<String> images;
    private PreviewViewPager viewPager;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", PreviewActivity.class);
    }

    // Accessor called by name from the native code of the nested classes.
    static ArrayList access$000(PreviewActivity x0) {
        // Returns the live list itself, so any change made through it is seen by the activity and
        // its adapter.
        return x0.images;
    }

    @Override
    public native int initLayout();

    @Override
    protected native void findView();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();

    private native void getIntentData();

    @Override
    public native void onClick(View v);

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * ViewPager passes the zero-based index of the newly selected page, for example 2 when the
     * third image becomes current.
     */
    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onPageScrollStateChanged(int state);

    /**
     * Inner, non-static adapter, so each instance holds its activity; ViewPager requires that the
     * key returned by instantiateItem be recognised by isViewFromObject and later handed back to
     * destroyItem.
     */
    class PreviewAdapter extends PagerAdapter {

        static {
            SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", PreviewAdapter.class);
        }

        @Override
        public native int getCount();

        @Override
        public native boolean isViewFromObject(View view, Object object);

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);
    }

    private native void downloadImage();
}
