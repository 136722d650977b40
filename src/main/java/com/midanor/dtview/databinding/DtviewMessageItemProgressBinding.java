/*
 * Declares the view references and the bindable banner and presenter fields for the
 * dtview_message_item_progress layout, and leaves setBanner and setPresenter to a concrete
 * subclass. The static inflate overloads inflate that layout through DataBindingUtil, using the
 * default component when none is given. bind attaches to a view already inflated from the same
 * layout. Both return the binding DataBindingUtil creates, cast to this type.
 */
package com.midanor.dtview.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public abstract class DtviewMessageItemProgressBinding extends ViewDataBinding {
    @NonNull
    public final TextView bannerTitle;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final TextView tab1;
    @NonNull
    public final TextView tab2;
    /**
     * Written by the subclass setters. getBanner and getPresenter return the last value set, or
     * null before any call.
     */
    @Bindable
    protected BannerInfo1 mBanner;
    @Bindable
    protected Presenter mPresenter;

    protected DtviewMessageItemProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView bannerTitle
        , View line1
        , View line2
        , TextView tab1
        , TextView tab2
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerTitle = bannerTitle;
        this.line1 = line1;
        this.line2 = line2;
        this.tab1 = tab1;
        this.tab2 = tab2;
    }
    public abstract void setBanner(@Nullable BannerInfo1 Banner);
    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }
    public abstract void setPresenter(@Nullable Presenter Presenter);
    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DtviewMessageItemProgressBinding)DataBindingUtil.<DtviewMessageItemProgressBinding>inflate(inflater, R.layout.dtview_message_item_progress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewMessageItemProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means the inflated root is attached nowhere and
        // takes no layout params from a parent.
        return (DtviewMessageItemProgressBinding)DataBindingUtil.<DtviewMessageItemProgressBinding>inflate(inflater, R.layout.dtview_message_item_progress, null, false, bindingComponent);
    }
    public static DtviewMessageItemProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DtviewMessageItemProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from dtview_message_item_progress.
        return (DtviewMessageItemProgressBinding)bind(bindingComponent, view, R.layout.dtview_message_item_progress);
    }
}
