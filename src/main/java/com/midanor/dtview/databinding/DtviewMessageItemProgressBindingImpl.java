/*
 * Binds a BannerInfo1 banner and a Presenter to a message item with a title, two action tabs, two
 * divider lines, a tab container and an included message layout. The setters store the value, mark
 * a dirty bit and request a rebind. executeBindings takes those bits under a lock, works out texts
 * and visibilities from which banner fields are null, applies them to the views, and passes banner
 * and presenter on to the included binding. Clicks on the two tabs reach _internalCallbackOnClick
 * with ids 1 and 2, which call presenter.onClick with the banner title and the first or second
 * action URL.
 */
package com.midanor.dtview.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtview.BR;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.utils.Presenter;

public class DtviewMessageItemProgressBindingImpl extends DtviewMessageItemProgressBinding implements com.midanor.dtview.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots are mapped from the layout; the root at slot 0 includes
        // dtview_item_message, and its binding fills slot 7 instead of a plain view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"dtview_item_message"},
            new int[] {7},
            new int[] {R.layout.dtview_item_message});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.midanor.dtview.databinding.DtviewItemMessageBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public DtviewMessageItemProgressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-entry array indexed by the slots above, and the private
        // constructor casts each entry to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DtviewMessageItemProgressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2, 5, 4 and 6 become the title, the two divider lines and the two tabs in the
        // superclass; the 0 matches onFieldChange, since no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.bannerTitle.setTag(null);
        this.line1.setTag(null);
        this.line2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.midanor.dtview.databinding.DtviewItemMessageBinding) bindings[7];
        // Registering the included binding ties it to this binding, and executeBindings later runs
        // it directly through executeBindingsOn.
        setContainedBinding(this.mboundView01);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.midanor.dtview.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.midanor.dtview.generated.callback.OnClickListener(this, 2);
        // The 0x4 bit makes the first pass compute every view and attach the tab listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits, and 0x4 falls inside
                // every input mask tested later (0x5, 0x6, 0x7, 0x4), so the next pass redoes all
                // work.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // bits are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than banner or presenter returns false and leaves both fields unchanged.
        boolean variableSet = true;
        if (BR.banner == variableId) {
            setBanner((BannerInfo1) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable BannerInfo1 Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // Bit 0x1 enters every 0x5 block, so title, tabs, lines and the included banner are
            // all refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 reaches only the 0x7 and 0x6 blocks: the included view's visibility is
            // recomputed and the presenter passed on, while tab texts and lines stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field notifications never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass uses one banner and one presenter.
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        java.lang.String bannerActionName1 = null;
        java.lang.String bannerActionName2 = null;
        java.lang.String bannerTitle = null;
        java.lang.String bannerMessageType = null;
        boolean bannerActionName1Null = false;
        boolean bannerActionName2Null = false;
        boolean bannerTitleNull = false;
        boolean bannerActionName1NullOrActionName2Null = false;
        boolean bannerActionName1NullAndActionName2Null = false;
        boolean bannerMessageTypeImageText = false;
        boolean bannerTitleHidden = false;
        int tab1Visibility = 0;
        int tab2Visibility = 0;
        int line1Visibility = 0;
        int line2Visibility = 0;
        int bannerTitleVisibility = 0;
        int presenterVisibility = 0;

        // Any input bit enters here; banner work is further gated by 0x5, so a presenter-only
        // change skips it.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                    // With a null banner all three strings stay null, so both tabs go GONE and the
                    // title falls back to the fixed literal below.
                    if (banner != null) {
                        // read banner.actionName1
                        bannerActionName1 = banner.getActionName1();
                        // read banner.actionName2
                        bannerActionName2 = banner.getActionName2();
                        // read banner.title
                        bannerTitle = banner.getTitle();
                    }


                    // read banner.actionName1 == null
                    bannerActionName1Null = (bannerActionName1) == (null);
                    // read banner.actionName2 == null
                    bannerActionName2Null = (bannerActionName2) == (null);
                    // read banner.title == null
                    bannerTitleNull = (bannerTitle) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName1Null) {
                            dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName2Null) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Bit 0x80 records a non-null title; it is the only one of these bits read later,
                // to decide whether the image-text comparison runs.
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerTitleNull) {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x80000L;
                    }
                }

                    // read banner.actionName1 == null ? View.GONE : View.VISIBLE
                    tab1Visibility = ((bannerActionName1Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read banner.actionName2 == null ? View.GONE : View.VISIBLE
                    tab2Visibility = ((bannerActionName2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // messageType is read on any change because handleProcess needs it even when only the
            // presenter changed.
            if (banner != null) {
                // read banner.messageType
                bannerMessageType = banner.getMessageType();
            }


            // With no presenter the value stays 0, which is View.VISIBLE, so the included view
            // shows.
            if (presenter != null) {
                // read presenter.handleProcess(banner.messageType)
                presenterVisibility = presenter.handleProcess(bannerMessageType);
            }
        }
        // Worked cases: both action names set gives both lines VISIBLE; exactly one null gives
        // line1 VISIBLE and line2 GONE; both null gives both GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read banner.actionName1 == null || banner.actionName2 == null
                    bannerActionName1NullOrActionName2Null = ((bannerActionName1Null) ? (true) : (bannerActionName2Null));
                    // read banner.actionName1 == null && banner.actionName2 == null
                    bannerActionName1NullAndActionName2Null = ((bannerActionName1Null) ? (bannerActionName2Null) : (false));
                    // read banner.title == null ? "标题" : banner.title
                    bannerTitle = ((bannerTitleNull) ? ("标题") : (bannerTitle));
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName1NullOrActionName2Null) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(bannerActionName1NullAndActionName2Null) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read (banner.actionName1 == null || banner.actionName2 == null) ? View.GONE : View.VISIBLE
                    line2Visibility = ((bannerActionName1NullOrActionName2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (banner.actionName1 == null && banner.actionName2 == null) ? View.GONE : View.VISIBLE
                    line1Visibility = ((bannerActionName1NullAndActionName2Null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // read "image-text" == banner.messageType
            bannerMessageTypeImageText = "image-text".equals(bannerMessageType);
        }
        // The title becomes INVISIBLE, keeping its space, when it is null or the type equals
        // "image-text": title "News" with type "image-text" hides, with type "text" shows; the
        // string comparison is skipped for null titles because the null check already decides.
        if ((dirtyFlags & 0x5L) != 0) {

                // read banner.title == null || "image-text" == banner.messageType
                bannerTitleHidden = ((bannerTitleNull) ? (true) : (bannerMessageTypeImageText));
            if((dirtyFlags & 0x5L) != 0) {
                if(bannerTitleHidden) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read (banner.title == null || "image-text" == banner.messageType) ? View.INVISIBLE : View.VISIBLE
                bannerTitleVisibility = ((bannerTitleHidden) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }

        // mboundView3 reuses line1Visibility, so the tab container hides only when both action
        // names are null.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bannerTitle, bannerTitle);
            this.bannerTitle.setVisibility(bannerTitleVisibility);
            this.line1.setVisibility(line1Visibility);
            this.line2.setVisibility(line2Visibility);
            this.mboundView01.setBanner(banner);
            this.mboundView3.setVisibility(line1Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tab1, bannerActionName1);
            this.tab1.setVisibility(tab1Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tab2, bannerActionName2);
            this.tab2.setVisibility(tab2Visibility);
        }
        // Runs on any input change so the included root follows both a new presenter and a new
        // message type.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView01.getRoot().setVisibility(presenterVisibility);
        }
        // The included binding gets the presenter on presenter changes and on full rebinds.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView01.setPresenter(presenter);
        }
        // Attached only on a full rebind; the callbacks read mBanner and mPresenter at click time,
        // so later setters need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.tab1.setOnClickListener(mCallback2);
            this.tab2.setOnClickListener(mCallback3);
        }
        // Runs the included binding's pending work now so it finishes in this same pass.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases call presenter.onClick with the banner title, the matching action URL and
        // false, and do nothing when presenter or banner is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // banner
                com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
                // presenter
                com.midanor.dtview.utils.Presenter presenter = mPresenter;
                // banner != null
                boolean bannerJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                bannerJavaLangObjectNull = (banner) != (null);


                if (presenterJavaLangObjectNull) {
                    if(bannerJavaLangObjectNull) {
                        // invoke
                        presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl1(), false);
                        // read banner.title
                        // read banner.actionUrl1
                    }
                }
                break;
            }
            // Same as case 1 but sends actionUrl2 for the second tab.
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // banner
                com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
                // presenter
                com.midanor.dtview.utils.Presenter presenter = mPresenter;
                // banner != null
                boolean bannerJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                bannerJavaLangObjectNull = (banner) != (null);


                if (presenterJavaLangObjectNull) {
                    if(bannerJavaLangObjectNull) {
                        // invoke
                        presenter.onClick(callbackArg_0, banner.getTitle(), banner.getActionUrl2(), false);
                        // read banner.title
                        // read banner.actionUrl2
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
