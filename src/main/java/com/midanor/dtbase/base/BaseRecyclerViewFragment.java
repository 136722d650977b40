package com.midanor.dtbase.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midanor.dtbase.R;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A pull-to-refresh list of any item types, loaded page by page. Subclasses register their binders
 * in registerBinder, load page 1 in onBaseRefresh and page getPage() in onBaseLoadMore, and hand
 * each answer to onComplete. The first page loads through updateView once the view exists.
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    protected RecyclerView mRecyclerView;
    protected MultiTypeAdapter mMultiTypeAdapter;
    private PtrLClassicFrameLayout mPtrLayout;
    private ImageView mIvEmpty;
    private final List<Object> mItems = new ArrayList<>();
    /**
     * The page that the next load-more asks for.
     */
    private int mPage = 1;
    private boolean mShowEmptyView;

    @Override
    protected int initLayout() {
        return R.layout.dtbase_fragment_recycler_view;
    }

    @Override
    protected void findView(View rootView) {
        mPtrLayout = (PtrLClassicFrameLayout) rootView.findViewById(R.id.ptr_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mIvEmpty = (ImageView) rootView.findViewById(R.id.iv_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mMultiTypeAdapter = new MultiTypeAdapter(mItems);
        registerBinder();
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mPtrLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected void initListener() {
        mPtrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onBaseLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onBaseRefresh();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView();
    }

    protected abstract void registerBinder();

    protected abstract void onBaseRefresh();

    protected abstract void onBaseLoadMore();

    public int getPage() {
        return mPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        mShowEmptyView = showEmptyView;
    }

    public void setEmptyViewResId(int resId) {
        mIvEmpty.setImageResource(resId);
    }

    /**
     * Page 1 replaces the list and any later page is appended. A full page turns load-more on and
     * moves getPage() to the page after it; a short or missing page turns load-more off.
     */
    public void onComplete(int pageNo, List data) {
        mPtrLayout.refreshComplete();
        if (pageNo <= 1) {
            mItems.clear();
        }
        if (data != null) {
            mItems.addAll(data);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
        if (data != null && data.size() >= getPageSize()) {
            mPage = pageNo + 1;
            mPtrLayout.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            mPtrLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        mIvEmpty.setVisibility(mShowEmptyView && mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
