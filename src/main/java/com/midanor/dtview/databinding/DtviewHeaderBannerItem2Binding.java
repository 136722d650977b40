/*
 * Declares the public binding type for the second banner item layout, exposing its text and image
 * views plus the banner and presenter variables, and gives static entry points that inflate that
 * layout or bind an already inflated view. Each entry point ends in a DataBindingUtil or
 * ViewDataBinding call with the layout id, so a concrete subclass must implement the two setters.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public abstract class DtviewHeaderBannerItem2Binding extends ViewDataBinding {

    @NonNull
    public final TextView item2Content;
    @NonNull
    public final ImageView item2ImageView;
    @Bindable
    protected BannerInfo1 mBanner;
    @Bindable
    protected Presenter mPresenter;

    /**
     * Called by the concrete binding once it has located both views, storing them in the public
     * final fields.
     */
    protected DtviewHeaderBannerItem2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView item2Content
            , ImageView item2ImageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.item2Content = item2Content;
        this.item2ImageView = item2ImageView;
    }

    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Declared abstract so each concrete binding decides how setting a variable schedules its
     * rebind.
     */
    public abstract void setBanner(@Nullable BannerInfo1 Banner);
    public abstract void setPresenter(@Nullable Presenter Presenter);

    /**
     * Passes the default binding component through to the four-argument overload.
     */
    @NonNull
    public static DtviewHeaderBannerItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view is added to root, and the returned binding still
     * refers to this layout's own views.
     */
    @NonNull
    public static DtviewHeaderBannerItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DtviewHeaderBannerItem2Binding>inflate(inflater, R.layout.dtview_header_banner_item2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DtviewHeaderBannerItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static DtviewHeaderBannerItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DtviewHeaderBannerItem2Binding>inflate(inflater, R.layout.dtview_header_banner_item2, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static DtviewHeaderBannerItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from dtview_header_banner_item2, since the layout id
     * picks which binding class is created.
     */
    public static DtviewHeaderBannerItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DtviewHeaderBannerItem2Binding)bind(bindingComponent, view, R.layout.dtview_header_banner_item2);
    }
}
