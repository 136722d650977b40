package com.midanor.dtbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every tab and page fragment. The view is inflated from initLayout, then findView,
 * initView and initListener run in that order. mActivity is the host from onAttach until onDetach.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        findView(view);
        initView(savedInstanceState);
        initListener();
        return view;
    }

    protected abstract int initLayout();

    protected abstract void findView(View rootView);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Reloads the page's data; the host and the subclasses decide when.
     */
    public void updateView() {
    }
}
