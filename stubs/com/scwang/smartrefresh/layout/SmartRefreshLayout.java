/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout). It reuses the pulling of
 * the ptr stand-in (PtrLClassicFrameLayout: text header and footer): a pull down calls the refresh
 * listener, a pull up calls the load-more listener while load-more is enabled, and
 * finishRefresh/finishLoadmore put the content back after the given delay in milliseconds.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

public class SmartRefreshLayout extends PtrLClassicFrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;

    public SmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
        updateMode();
    }

    /** Pulls are allowed only in the directions that have a listener to answer them. */
    private void updateMode() {
        boolean refresh = mRefreshListener != null;
        boolean loadmore = mEnableLoadmore && mLoadmoreListener != null;
        setMode(refresh ? (loadmore ? Mode.BOTH : Mode.REFRESH) : (loadmore ? Mode.LOAD_MORE : Mode.NONE));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        updateMode();
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        updateMode();
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        updateMode();
        return this;
    }

    /**
     * Loading more only ever starts from a pull here, so turning the automatic start off (the only
     * use the callers make of it) leaves nothing to change.
     */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishRefresh(delayed);
    }
}
