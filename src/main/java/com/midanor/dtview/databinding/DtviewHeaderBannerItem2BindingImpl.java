/*
 * Binds one banner item layout, made of a root ConstraintLayout, an ImageView and a TextView, to a
 * BannerInfo1 and a Presenter. Each setter stores its variable, sets a dirty bit and asks for a
 * rebind. executeBindings then takes and clears the bits under the object's lock and writes the
 * banner's image URL and text to the views. A click on the root goes through callback id 1 to
 * _internalCallbackOnClick, which reads the current banner and presenter at click time, so a
 * presenter set after binding is still used.
 */
package com.midanor.dtview.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtview.BR;

public class DtviewHeaderBannerItem2BindingImpl extends DtviewHeaderBannerItem2Binding implements com.midanor.dtview.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-keyed views to
     * resolve for this layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * The count 3 sizes the array that mapBindings fills: slot 0 is the root, 1 the ImageView and
     * 2 the TextView, matching the casts in the private constructor.
     */
    public DtviewHeaderBannerItem2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DtviewHeaderBannerItem2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Each view's tag is cleared once the view is held in a field.
        this.item2Content.setTag(null);
        this.item2ImageView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.midanor.dtview.generated.callback.OnClickListener(this, 1);
        // Sets the initial bit, so the first pass attaches the click listener and runs the banner
        // block even before any banner is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending banner or presenter bits are
                // replaced by 0x4, which still forces the banner block (mask 0x5) to rerun.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown id; a value of the wrong type for a known id fails the cast
     * with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.banner == variableId) {
            setBanner((com.midanor.dtview.bean.BannerInfo1) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.midanor.dtview.utils.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable com.midanor.dtview.bean.BannerInfo1 Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.midanor.dtview.utils.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 causes no view update in executeBindings; the presenter is only read when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running during this
            // pass sets a fresh bit and gets a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        java.lang.String bannerImgUrl = null;
        java.lang.String bannerText = null;

        // Mask 0x5 covers the banner bit and the initial bit; with a null banner both strings stay
        // null and are still pushed to the views.
        if ((dirtyFlags & 0x5L) != 0) {

                if (banner != null) {
                    // read banner.imgUrl
                    bannerImgUrl = banner.getImgUrl();
                    // read banner.text
                    bannerText = banner.getText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.item2Content, bannerText);
            com.midanor.dtview.bean.BannerInfo1.loadImage(this.item2ImageView, bannerImgUrl);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass, not on each
        // banner change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // banner
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        // presenter
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // banner != null
        boolean bannerJavaLangObjectNull = false;



        // Check assigned values.
        presenterJavaLangObjectNull = (presenter) != (null);
        // Nothing happens unless both presenter and banner are non-null when tapped; the banner's
        // title and content URL are passed with true.
        if (presenterJavaLangObjectNull) {




            bannerJavaLangObjectNull = (banner) != (null);
            if (bannerJavaLangObjectNull) {


                // Is assigned.
                presenter.onClick(callbackArg_0, banner.getTitle(), banner.getContentUrl(), true);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): presenter
        flag 2 (0x4L): initial binding of the click listener
    flag mapping end*/
}
