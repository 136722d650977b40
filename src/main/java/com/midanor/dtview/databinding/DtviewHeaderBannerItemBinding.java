/*
 * Declares the typed access to the dtview_header_banner_item layout: nine views exposed as final
 * fields, the banner and presenter variables, and static factories. The inflate overloads pass the
 * layout resource to DataBindingUtil with the default binding component or a supplied one, and
 * cast the result. bind wraps a view that is already inflated in the same way. The setters are
 * abstract, so a concrete subclass decides how a new value reaches the views, while the getters
 * only return the last stored value.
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

import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public abstract class DtviewHeaderBannerItemBinding extends android.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected BannerInfo1 mBanner;
    @Bindable
    protected Presenter mPresenter;

    // views
    @NonNull
    public final android.widget.TextView bannerContent;
    @NonNull
    public final android.widget.TextView bannerTitle;
    @NonNull
    public final android.support.constraint.Guideline guideline1;
    @NonNull
    public final android.support.constraint.Guideline guideline3;
    @NonNull
    public final android.widget.ImageView ivBanner;
    @NonNull
    public final android.view.View line1;
    @NonNull
    public final android.view.View line2;
    @NonNull
    public final android.widget.TextView tab1;
    @NonNull
    public final android.widget.TextView tab2;

    /**
     * Each view argument is stored as given; localFieldCount goes to the base class as the number
     * of observable fields it tracks, and the concrete binding passes 0.
     */
    protected DtviewHeaderBannerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView bannerContent
        , android.widget.TextView bannerTitle
        , android.support.constraint.Guideline guideline1
        , android.support.constraint.Guideline guideline3
        , android.widget.ImageView ivBanner
        , android.view.View line1
        , android.view.View line2
        , android.widget.TextView tab1
        , android.widget.TextView tab2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContent = bannerContent;
        this.bannerTitle = bannerTitle;
        this.guideline1 = guideline1;
        this.guideline3 = guideline3;
        this.ivBanner = ivBanner;
        this.line1 = line1;
        this.line2 = line2;
        this.tab1 = tab1;
        this.tab2 = tab2;
    }
    //getters and abstract setters
    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }

    public abstract void setBanner(@Nullable BannerInfo1 banner);
    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(@Nullable Presenter presenter);


    @NonNull
    public static DtviewHeaderBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewHeaderBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DtviewHeaderBannerItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dtview_header_banner_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DtviewHeaderBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DtviewHeaderBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, no container layout params are applied and the view is not attached.
        return (DtviewHeaderBannerItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dtview_header_banner_item, null, false, bindingComponent);
    }
    public static DtviewHeaderBannerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DtviewHeaderBannerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the base class map this existing view; the cast assumes the view was
        // inflated from this layout.
        return (DtviewHeaderBannerItemBinding)bind(bindingComponent, view, R.layout.dtview_header_banner_item);
    }
}
