/*
 * Holds typed references to the views of the dtview_item_message layout, plus the two bindable
 * variables, banner and presenter, whose values it displays. Callers get an instance from one of
 * the inflate overloads, which build a new view tree, or from bind, which wraps a tree that is
 * already inflated. Every path ends in DataBindingUtil or ViewDataBinding with the same layout id
 * and, unless one is passed in, the default binding component. The setters are abstract and left
 * to a subclass; the getters just return the protected mBanner and mPresenter fields.
 */
package com.midanor.dtview.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public abstract class DtviewItemMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final Guideline item1Guideline1;
    @NonNull
    public final View item1Line1;
    @NonNull
    public final View item1Line2;
    @NonNull
    public final View item1Line3;
    @NonNull
    public final View item1Line4;
    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;
    @NonNull
    public final TextView tvInfo3;
    @NonNull
    public final TextView tvInfo4;
    @NonNull
    public final TextView tvInfo5;
    @NonNull
    public final TextView tvTime1;
    @NonNull
    public final TextView tvTime2;
    @NonNull
    public final TextView tvTime3;
    @NonNull
    public final TextView tvTime4;
    @NonNull
    public final TextView tvTime5;
    @Bindable
    protected BannerInfo1 mBanner;
    @Bindable
    protected Presenter mPresenter;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it to track observable fields.
     * The views are assigned by position, so arguments passed in the wrong order would silently
     * swap same-typed fields, for example tvInfo1 with tvTime1, since both are TextViews.
     */
    protected DtviewItemMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, Guideline item1Guideline1, View item1Line1, View item1Line2, View item1Line3, View item1Line4, TextView tvInfo1, TextView tvInfo2, TextView tvInfo3, TextView tvInfo4, TextView tvInfo5, TextView tvTime1, TextView tvTime2, TextView tvTime3, TextView tvTime4, TextView tvTime5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.item1Guideline1 = item1Guideline1;
        this.item1Line1 = item1Line1;
        this.item1Line2 = item1Line2;
        this.item1Line3 = item1Line3;
        this.item1Line4 = item1Line4;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
        this.tvInfo3 = tvInfo3;
        this.tvInfo4 = tvInfo4;
        this.tvInfo5 = tvInfo5;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvTime4 = tvTime4;
        this.tvTime5 = tvTime5;
    }

    public abstract void setBanner(@Nullable BannerInfo1 banner);

    @Nullable
    public BannerInfo1 getBanner() {
        return mBanner;
    }

    public abstract void setPresenter(@Nullable Presenter presenter);

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static DtviewItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null, in which case the binding runs without a custom
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DtviewItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows DataBindingUtil's generic result. With attachToRoot true the new view
        // is added to root; with false, root only supplies layout params.
        return (DtviewItemMessageBinding)DataBindingUtil.<DtviewItemMessageBinding>inflate(inflater, R.layout.dtview_item_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DtviewItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DtviewItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent and false leaves the new view detached, so the caller must add it
        // to a parent later.
        return (DtviewItemMessageBinding)DataBindingUtil.<DtviewItemMessageBinding>inflate(inflater, R.layout.dtview_item_message, null, false, bindingComponent);
    }

    public static DtviewItemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DtviewItemMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds through the layout id, so the view should be the root of a dtview_item_message
        // inflation rather than an arbitrary view.
        return (DtviewItemMessageBinding)bind(bindingComponent, view, R.layout.dtview_item_message);
    }
}
