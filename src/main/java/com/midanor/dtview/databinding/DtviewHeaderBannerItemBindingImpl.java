/*
 * Binds the full header banner layout: a title, content text, an image, and two action tabs with
 * divider lines, plus two included sub-layouts bound by DtviewHeaderBannerItem1Binding and
 * DtviewHeaderBannerItem2Binding. Setting the banner or the presenter marks a dirty bit and
 * requests a rebind. executeBindings then derives texts, visibilities and the root background from
 * the banner's fields and from the presenter's handleText, handleImageText and handleProcess
 * results. It passes both variables down to the included bindings and runs their bindings in the
 * same pass. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to both
 * children, and four numbered click callbacks send taps to the presenter with different banner
 * fields.
 */
package com.midanor.dtview.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtview.BR;
import com.midanor.dtview.R;

public class DtviewHeaderBannerItemBindingImpl extends DtviewHeaderBannerItemBinding implements com.midanor.dtview.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total; the two layouts included under root slot 0 get slots 8 and 9,
        // where mapBindings places their binding objects.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"dtview_header_banner_item1", "dtview_header_banner_item2"},
            new int[] {8, 9},
            new int[] {R.layout.dtview_header_banner_item1,
                R.layout.dtview_header_banner_item2});
        // The two guidelines are located by resource id into slots 10 and 11; they are held as
        // fields but never written in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 10);
        sViewsWithIds.put(R.id.guideline3, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final com.midanor.dtview.databinding.DtviewHeaderBannerItem1Binding mboundView01;
    @Nullable
    private final com.midanor.dtview.databinding.DtviewHeaderBannerItem2Binding mboundView02;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * 12 matches the slots used: 0 the root, 1 to 7 the bound views, 8 and 9 the includes, and 10
     * and 11 the guidelines.
     */
    public DtviewHeaderBannerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DtviewHeaderBannerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order; for example
        // bannerContent comes from slot 3 and bannerTitle from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.Guideline) bindings[10]
            , (android.support.constraint.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.bannerContent.setTag(null);
        this.bannerTitle.setTag(null);
        this.ivBanner.setTag(null);
        this.line1.setTag(null);
        this.line2.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.midanor.dtview.databinding.DtviewHeaderBannerItem1Binding) bindings[8];
        // Marks this binding as the child's container, so a rebind the child requests is scheduled
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.midanor.dtview.databinding.DtviewHeaderBannerItem2Binding) bindings[9];
        setContainedBinding(this.mboundView02);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.midanor.dtview.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.midanor.dtview.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.midanor.dtview.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.midanor.dtview.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh reaches the included views; they
        // rebind through executeBindingsOn at the end of this binding's pass.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner as this binding, so lifecycle-aware data inside them
        // follows it.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Besides the bits taken from mDirtyFlags, the local copy collects branch bits above 0x4
        // that exist only for this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        java.lang.String bannerActionName1 = null;
        java.lang.String bannerActionName2 = null;
        java.lang.String bannerImgUrl = null;
        java.lang.String bannerText = null;
        java.lang.String bannerTitle = null;
        java.lang.String bannerMessageType = null;
        boolean bannerActionName1JavaLangObjectNull = false;
        boolean bannerActionName2JavaLangObjectNull = false;
        boolean bannerTitleJavaLangObjectNull = false;
        boolean bannerMessageTypeImage = false;
        int tab1Visibility = 0;
        int tab2Visibility = 0;
        int ivBannerVisibility = 0;
        int presenterHandleText = 0;
        int presenterHandleImageText = 0;
        int presenterHandleProcess = 0;
        android.graphics.drawable.Drawable mboundView0Background = null;
        java.lang.String bannerTitleText = null;
        boolean line1Hidden = false;
        boolean line2Hidden = false;
        int line1Visibility = 0;
        int line2Visibility = 0;
        boolean bannerTitleHidden = false;
        int bannerTitleVisibility = 0;

        // Mask 0x7 means banner, presenter or the initial bit; a presenter-only change still
        // recomputes the presenter-driven visibilities, which need banner.messageType.
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null banner all five strings stay null, so tabs, lines and title take their
            // missing-value branches.
            if ((dirtyFlags & 0x5L) != 0) {
                if (banner != null) {
                    // read banner.actionName1
                    bannerActionName1 = banner.getActionName1();
                    // read banner.actionName2
                    bannerActionName2 = banner.getActionName2();
                    // read banner.imgUrl
                    bannerImgUrl = banner.getImgUrl();
                    // read banner.text
                    bannerText = banner.getText();
                    // read banner.title
                    bannerTitle = banner.getTitle();
                }
                bannerActionName1JavaLangObjectNull = bannerActionName1 == null;
                bannerActionName2JavaLangObjectNull = bannerActionName2 == null;
                bannerTitleJavaLangObjectNull = bannerTitle == null;
                // The branch bits record which side of each null test was taken; of these, only
                // 0x80 is read later in this pass.
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName1JavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    } else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName2JavaLangObjectNull) {
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000000L;
                    } else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // A missing action name hides its tab with GONE, which also removes the tab's
                // space.
                tab1Visibility = ((bannerActionName1JavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                tab2Visibility = ((bannerActionName2JavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Read on any 0x7 change because the presenter results depend on it; the value stays
            // null when there is no banner.
            if (banner != null) {
                // read banner.messageType
                bannerMessageType = banner.getMessageType();
            }
            // With a null presenter the three ints stay 0, which is View.VISIBLE, so the content
            // text and both included roots are shown.
            if (presenter != null) {
                // read presenter.handleText(banner.messageType)
                presenterHandleText = presenter.handleText(bannerMessageType);
                // read presenter.handleImageText(banner.messageType)
                presenterHandleImageText = presenter.handleImageText(bannerMessageType);
                // read presenter.handleProcess(banner.messageType)
                presenterHandleProcess = presenter.handleProcess(bannerMessageType);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // read ("image") == (banner.messageType)
                bannerMessageTypeImage = "image".equals(bannerMessageType);
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerMessageTypeImage) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // image banners have no background shape
                mboundView0Background = ((bannerMessageTypeImage) ? (null) : (getDrawableFromResource(mboundView0, R.drawable.dtview_shape_bg_banner)));
                // The image view is shown only for "image" banners and is GONE for every other
                // type.
                ivBannerVisibility = ((bannerMessageTypeImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: actionName1 "Buy" with actionName2 null gives line2Hidden true and line1Hidden
        // false, so tab1 and line1 show while tab2 and line2 are GONE; both null hide both lines.
        if ((dirtyFlags & 0x5L) != 0) {
            // line2 hides when any action is missing, line1 only when both are
            line2Hidden = bannerActionName1JavaLangObjectNull || bannerActionName2JavaLangObjectNull;
            line1Hidden = bannerActionName1JavaLangObjectNull && bannerActionName2JavaLangObjectNull;
            // A null title falls back to a fixed literal, though the title view is then INVISIBLE.
            bannerTitleText = ((bannerTitleJavaLangObjectNull) ? ("\u6807\u9898") : (bannerTitle));
            if((dirtyFlags & 0x5L) != 0) {
                if(line2Hidden) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(line1Hidden) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
            line2Visibility = ((line2Hidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            line1Visibility = ((line1Hidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // read ("image-text") == (banner.messageType), only when banner.title is set
        bannerTitleHidden = (dirtyFlags & 0x80L) != 0 && "image-text".equals(bannerMessageType);
        // Result: the title is INVISIBLE, keeping its space, when it is missing or the type is
        // "image-text". Example: title "News" with type "image-text" is INVISIBLE, and with type
        // "text" it is VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            if (bannerTitleJavaLangObjectNull) {
                bannerTitleHidden = true;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerTitleHidden) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            bannerTitleVisibility = ((bannerTitleHidden) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Only invalidateAll sets 0x4, so the four listeners are attached on the first pass, not
        // on every banner change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bannerContent.setOnClickListener(mCallback6);
            this.ivBanner.setOnClickListener(mCallback5);
            this.tab1.setOnClickListener(mCallback7);
            this.tab2.setOnClickListener(mCallback8);
        }
        // All banner-derived values are written together, and the banner is also handed to both
        // included bindings, which mark their own dirty bits.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bannerContent, bannerText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bannerTitle, bannerTitleText);
            this.bannerTitle.setVisibility(bannerTitleVisibility);
            this.ivBanner.setVisibility(ivBannerVisibility);
            // loadImage is called even while the image view is GONE, and with a null URL when the
            // banner is null.
            com.midanor.dtview.bean.BannerInfo1.loadImage(this.ivBanner, bannerImgUrl);
            this.line1.setVisibility(line1Visibility);
            this.line2.setVisibility(line2Visibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
            this.mboundView01.setBanner(banner);
            this.mboundView02.setBanner(banner);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tab1, bannerActionName1);
            this.tab1.setVisibility(tab1Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tab2, bannerActionName2);
            this.tab2.setVisibility(tab2Visibility);
        }
        // The presenter's ints are used directly as visibility values: handleProcess drives the
        // first included root and handleImageText the second.
        if ((dirtyFlags & 0x7L) != 0) {

            this.bannerContent.setVisibility(presenterHandleText);
            this.mboundView01.getRoot().setVisibility(presenterHandleProcess);
            this.mboundView02.getRoot().setVisibility(presenterHandleImageText);
        }
        // Mask 0x6 means a presenter change or the initial pass.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView01.setPresenter(presenter);
            this.mboundView02.setPresenter(presenter);
        }
        // Runs the included bindings' pending work now, so values just set on them reach their
        // views in this same pass.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        // banner != null
        boolean bannerJavaLangObjectNull = false;
        // banner
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;



        // The id picks which banner fields are sent, and any id other than 1 to 4 does nothing.
        // Each case needs a non-null presenter and banner; ids 1 and 2 pass true, and the tab ids
        // 3 and 4 pass false.
        switch(sourceId) {
            // Image tap: sends contentTitle and url.
            case 1: {
                // Check assigned values.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    bannerJavaLangObjectNull = (banner) != (null);
                    if (bannerJavaLangObjectNull) {


                        // Is assigned.
                        presenter.onClick(callbackArg_0, banner.getContentTitle(), banner.getUrl(), true);
                    }
                }
            }
            break;
            // Content text tap: sends title and contentUrl, the same fields as the single item
            // binding.
            case 2: {
                // Check assigned values.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    bannerJavaLangObjectNull = (banner) != (null);
                    if (bannerJavaLangObjectNull) {


                        // Is assigned.
                        presenter.onClick(callbackArg_0, banner.getTitle(), banner.getContentUrl(), true);
                    }
                }
            }
            break;
            // First tab: sends title and actionUrl1.
            case 3: {
                // Check assigned values.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    bannerJavaLangObjectNull = (banner) != (null);
                    if (bannerJavaLangObjectNull) {


                        // Is assigned.
                        presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl1(), false);
                    }
                }
            }
            break;
            // Second tab: sends title and actionUrl2.
            case 4: {
                // Check assigned values.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    bannerJavaLangObjectNull = (banner) != (null);
                    if (bannerJavaLangObjectNull) {


                        // Is assigned.
                        presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl2(), false);
                    }
                }
            }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): presenter
        flag 2 (0x4L): initial binding of the click listeners
        higher flags record the branches taken while computing the bound values
    flag mapping end*/
}
