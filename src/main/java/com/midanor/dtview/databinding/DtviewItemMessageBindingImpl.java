/*
 * Binds a BannerInfo1 and a Presenter onto a five-step progress row. executeBindings turns
 * banner.currentProcess, processList and timePointList into blue or grey circles, line colors,
 * step labels and times, and the Presenter supplies the text and visibility of the middle steps.
 * Setters and invalidateAll record what changed as bits in mDirtyFlags under the object lock and
 * then request a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views tied to them: 0x1 is banner, 0x2 is presenter and 0x4 is a full refresh, which is also the
 * only case that attaches the root click listener.
 */
package com.midanor.dtview.databinding;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtview.BR;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.generated.callback.OnClickListener;
import com.midanor.dtview.utils.Presenter;

import java.util.List;

/**
 * Also receives root clicks through the generated OnClickListener, which calls
 * _internalCallbackOnClick with source id 1.
 */
public class DtviewItemMessageBindingImpl extends DtviewItemMessageBinding implements com.midanor.dtview.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots in the bindings array: the
        // guideline at 19 and imageView1 at 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item1_guideline1, 19);
        sViewsWithIds.put(R.id.imageView1, 20);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public DtviewItemMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root ConstraintLayout at 0, the bound views at 1 to 18, and the two
        // id-only views at 19 and 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DtviewItemMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange never reacts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.support.constraint.Guideline) bindings[19]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            );
        // Each view's layout tag is cleared once mapBindings has used it to locate the view.
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.item1Line1.setTag(null);
        this.item1Line2.setTag(null);
        this.item1Line3.setTag(null);
        this.item1Line4.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInfo1.setTag(null);
        this.tvInfo2.setTag(null);
        this.tvInfo3.setTag(null);
        this.tvInfo4.setTag(null);
        this.tvInfo5.setTag(null);
        this.tvTime1.setTag(null);
        this.tvTime2.setTag(null);
        this.tvTime3.setTag(null);
        this.tvTime4.setTag(null);
        this.tvTime5.setTag(null);
        // Registers this binding on the root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The constructor ends with a full refresh so the first executeBindings pass fills every
        // view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits without loss, because 0x4
                // alone satisfies every 0x7, 0x5 and 0x4 test in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the banner and presenter ids. The unchecked cast throws
        // ClassCastException for an object of the wrong type, while null is accepted.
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
        // The field is written before bit 0x1 is set under the lock, so a pass that sees the bit
        // also sees the new banner.
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.midanor.dtview.utils.Presenter Presenter) {
        // Same pattern as setBanner, using bit 0x2.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the banner or presenter objects never trigger a rebind here; only calling
        // a setter again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BannerInfo1 banner = mBanner;
        Presenter presenter = mPresenter;
        List<String> bannerTimePointList = null;
        int bannerCurrentProcess = 0;
        String bannerTimePointList0 = null;
        String bannerProcessList0 = null;
        String bannerProcessListLast = null;
        boolean processListSizeGreaterThan4 = false;
        boolean currentProcessIsLast = false;
        int imageView2Visibility = 0;
        int tvTime5Visibility = 0;
        Drawable imageView2Drawable = null;
        Drawable imageView3Drawable = null;
        Drawable imageView4Drawable = null;
        Drawable imageView5Drawable = null;
        int item1Line1Color = 0;
        int item1Line2Color = 0;
        int item1Line3Color = 0;
        int item1Line4Color = 0;
        int tvInfo2Color = 0;
        int tvInfo3Color = 0;
        int tvInfo4Color = 0;
        int tvInfo5Color = 0;
        int presenterHandleImageView3 = 0;
        int presenterHandleImageView4 = 0;
        int presenterHandleTVTime2Visible = 0;
        int presenterHandleTVTime3Visible = 0;
        int presenterHandleTVTime4 = 0;
        String presenterHandleTVInfo2 = null;
        String presenterHandleTVInfo3 = null;
        String presenterHandleTVInfo4 = null;
        String presenterHandleTVTime2 = null;
        String presenterHandleTVTime3 = null;

        // Any of banner, presenter or full refresh enters this block, so the Presenter is queried
        // on every change. The inner block runs only for banner or full refresh.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                List<String> bannerProcessList = null;
                List<String> bannerProcessListForLine3 = null;
                // With a null banner every derived value keeps its default: currentProcess 0, a
                // list size of 0 and null texts.
                if (banner != null) {
                    // read banner.timePointList
                    bannerTimePointList = banner.getTimePointList();
                    // read banner.currentProcess
                    bannerCurrentProcess = banner.getCurrentProcess();
                    // read banner.processList
                    bannerProcessList = banner.getProcessList();
                    bannerProcessListForLine3 = banner.getProcessList();
                }
                // An empty timePointList is read like a null one.
                if (bannerTimePointList != null && !bannerTimePointList.isEmpty()) {
                    // read banner.timePointList.get(0)
                    bannerTimePointList0 = bannerTimePointList.get(0);
                }
                // read banner.currentProcess >= 1
                boolean currentProcessAtLeast1 = bannerCurrentProcess >= 1;
                // read banner.currentProcess >= 2
                boolean currentProcessAtLeast2 = bannerCurrentProcess >= 2;
                // The extra bits OR-ed into the local copy route later steps in this pass. Of
                // these, 0x40, 0x10 and 0x4000000 are tested further down.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (currentProcessAtLeast1) {
                            dirtyFlags |= 0x4000L | 0x10000L | 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L | 0x8000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (currentProcessAtLeast2) {
                            dirtyFlags |= 0x400L | 0x40000L | 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x20000L | 0x80000000L;
                    }
                }
                int processListSize = 0;
                // An empty processList is read like a null one. The same holds for
                // get(lastProcessIndex) below.
                if (bannerProcessList != null && !bannerProcessList.isEmpty()) {
                    // read banner.processList.size()
                    processListSize = bannerProcessList.size();
                    // read banner.processList.get(0)
                    bannerProcessList0 = bannerProcessList.get(0);
                }
                int processListSizeForLine3 = bannerProcessListForLine3 != null ? bannerProcessListForLine3.size() : 0;

                // Step two counts as reached from currentProcess 1 and step three from 2. A
                // reached step gets cycle_blue, a blue_2778dc line and black_333 text; otherwise
                // it gets cycle_grey, grey_f2 and grey_9b9b9b.
                imageView2Drawable = currentProcessAtLeast1 ? getDrawableFromResource(this.imageView2, R.drawable.cycle_blue) : getDrawableFromResource(this.imageView2, R.drawable.cycle_grey);
                item1Line1Color = currentProcessAtLeast1 ? getColorFromResource(this.item1Line1, R.color.blue_2778dc) : getColorFromResource(this.item1Line1, R.color.grey_f2);
                tvInfo2Color = currentProcessAtLeast1 ? getColorFromResource(this.tvInfo2, R.color.black_333) : getColorFromResource(this.tvInfo2, R.color.grey_9b9b9b);
                imageView3Drawable = currentProcessAtLeast2 ? getDrawableFromResource(this.imageView3, R.drawable.cycle_blue) : getDrawableFromResource(this.imageView3, R.drawable.cycle_grey);
                item1Line2Color = currentProcessAtLeast2 ? getColorFromResource(this.item1Line2, R.color.blue_2778dc) : getColorFromResource(this.item1Line2, R.color.grey_f2);
                tvInfo3Color = currentProcessAtLeast2 ? getColorFromResource(this.tvInfo3, R.color.black_333) : getColorFromResource(this.tvInfo3, R.color.grey_9b9b9b);

                processListSizeGreaterThan4 = processListSize > 4;
                // Example: five processes give a last index of 4, a second-last index of 3 and a
                // line-3 index of 3. With currentProcess 3, imageView4, tvInfo4 and item1Line3
                // turn blue, while imageView5, item1Line4 and tvInfo5 stay grey.
                int lastProcessIndex = processListSize - 1;
                boolean processListSizeGreaterThan2 = processListSize > 2;
                int secondLastProcessIndex = processListSize - 2;
                int line3ProcessIndex = processListSizeForLine3 - 2;
                if ((dirtyFlags & 0x5L) != 0) {
                    // Bit 0x40 lets the later currentProcess == 3 test run only when there are
                    // more than four processes.
                    if (processListSizeGreaterThan4) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (processListSizeGreaterThan2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                currentProcessIsLast = bannerCurrentProcess == lastProcessIndex;
                // The second circle, and tvInfo2 at the apply step, are shown only for more than
                // two processes. With two or fewer they are GONE.
                imageView2Visibility = processListSizeGreaterThan2 ? View.VISIBLE : View.GONE;
                // Edge case: with a null banner the size is 0, so this index is -2 and
                // currentProcess 0 passes. imageView4, tvInfo4 and item1Line3 then take the blue
                // style.
                boolean currentProcessAtLeastSecondLast = bannerCurrentProcess >= secondLastProcessIndex;
                boolean currentProcessAtLeastLine3 = bannerCurrentProcess >= line3ProcessIndex;
                if ((dirtyFlags & 0x5L) != 0) {
                    // Bit 0x10 makes tvTime5 show the last time point further down.
                    if (currentProcessIsLast) {
                            dirtyFlags |= 0x10L | 0x100L | 0x10000000L | 0x40000000L | 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8L | 0x80L | 0x8000000L | 0x20000000L | 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (currentProcessAtLeastSecondLast) {
                            dirtyFlags |= 0x100000L | 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L | 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (currentProcessAtLeastLine3) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if (bannerProcessList != null && !bannerProcessList.isEmpty()) {
                    // read banner.processList.get(size - 1)
                    bannerProcessListLast = bannerProcessList.get(lastProcessIndex);
                }
                // INVISIBLE rather than GONE, so tvTime5 keeps its space in the layout when the
                // last step is not current.
                tvTime5Visibility = currentProcessIsLast ? View.VISIBLE : View.INVISIBLE;
                imageView5Drawable = currentProcessIsLast ? getDrawableFromResource(this.imageView5, R.drawable.cycle_blue) : getDrawableFromResource(this.imageView5, R.drawable.cycle_grey);
                item1Line4Color = currentProcessIsLast ? getColorFromResource(this.item1Line4, R.color.blue_2778dc) : getColorFromResource(this.item1Line4, R.color.grey_f2);
                tvInfo5Color = currentProcessIsLast ? getColorFromResource(this.tvInfo5, R.color.black_333) : getColorFromResource(this.tvInfo5, R.color.grey_9b9b9b);
                imageView4Drawable = currentProcessAtLeastSecondLast ? getDrawableFromResource(this.imageView4, R.drawable.cycle_blue) : getDrawableFromResource(this.imageView4, R.drawable.cycle_grey);
                tvInfo4Color = currentProcessAtLeastSecondLast ? getColorFromResource(this.tvInfo4, R.color.black_333) : getColorFromResource(this.tvInfo4, R.color.grey_9b9b9b);
                item1Line3Color = currentProcessAtLeastLine3 ? getColorFromResource(this.item1Line3, R.color.blue_2778dc) : getColorFromResource(this.item1Line3, R.color.grey_f2);
            }
            // With a null presenter these stay 0 and null. Since 0 equals View.VISIBLE, the middle
            // views are shown with null text. Each handle method receives the banner even when it
            // is null.
            if (presenter != null) {
                // read presenter.handleImageView3(banner)
                presenterHandleImageView3 = presenter.handleImageView3(banner);
                // read presenter.handleTVTime4(banner)
                presenterHandleTVTime4 = presenter.handleTVTime4(banner);
                // read presenter.handleTVTime2(banner)
                presenterHandleTVTime2 = presenter.handleTVTime2(banner);
                // read presenter.handleTVTime3Visible(banner)
                presenterHandleTVTime3Visible = presenter.handleTVTime3Visible(banner);
                // read presenter.handleTVTime3(banner)
                presenterHandleTVTime3 = presenter.handleTVTime3(banner);
                // read presenter.handleTVInfo4(banner)
                presenterHandleTVInfo4 = presenter.handleTVInfo4(banner);
                // read presenter.handleTVTime2Visible(banner)
                presenterHandleTVTime2Visible = presenter.handleTVTime2Visible(banner);
                // read presenter.handleTVInfo2(banner)
                presenterHandleTVInfo2 = presenter.handleTVInfo2(banner);
                // read presenter.handleImageView4(banner)
                presenterHandleImageView4 = presenter.handleImageView4(banner);
                // read presenter.handleTVInfo3(banner)
                presenterHandleTVInfo3 = presenter.handleTVInfo3(banner);
            }
        }

        // read banner.currentProcess == 3, only needed when the process list has more than four entries
        boolean currentProcessIs3 = false;
        // Bit 0x40 is set only in a banner pass with more than four processes, so in other passes
        // this stays false.
        if ((dirtyFlags & 0x40L) != 0) {
            currentProcessIs3 = bannerCurrentProcess == 3;
        }
        String tvTime5Text = null;
        if ((dirtyFlags & 0x10L) != 0) {
            // read banner.timePointList.get(size - 1)
            int bannerTimePointListLastIndex = (bannerTimePointList != null ? bannerTimePointList.size() : 0) - 1;
            if (bannerTimePointList != null && !bannerTimePointList.isEmpty()) {
                tvTime5Text = bannerTimePointList.get(bannerTimePointListLastIndex);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (!currentProcessIsLast) {
                // Unless currentProcess is the last index, tvTime5 gets the literal "09-09", which
                // replaces any value read above; the view is also INVISIBLE in that case.
                tvTime5Text = "09-09";
            }
            if (!processListSizeGreaterThan4) {
                // Forces false for four or fewer processes, so the get(3) below is reached only
                // for longer process lists.
                currentProcessIs3 = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (currentProcessIs3) {
                        // Bit 0x4000000 gates the timePointList.get(3) read below.
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }
        else {
            // These values go unused without a banner pass, because the banner view updates below
            // are skipped as well.
            tvTime5Text = null;
            currentProcessIs3 = false;
        }
        String bannerTimePointList3 = null;
        if ((dirtyFlags & 0x4000000L) != 0 && bannerTimePointList != null) {
            // read banner.timePointList.get(3)
            bannerTimePointList3 = bannerTimePointList.get(3);
        }
        String tvTime4Text = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // tvTime4 shows the fourth time point only when currentProcess is 3 and there are more
            // than four processes; otherwise it shows "09-09". Its visibility comes separately
            // from handleTVTime4.
            tvTime4Text = currentProcessIs3 ? bannerTimePointList3 : "09-09";
        }

    // These views depend only on the banner, so a change to only the presenter leaves them
    // untouched.
    if ((dirtyFlags & 0x5L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.imageView2, imageView2Drawable);
        this.imageView2.setVisibility(imageView2Visibility);
        ImageViewBindingAdapter.setImageDrawable(this.imageView3, imageView3Drawable);
        ImageViewBindingAdapter.setImageDrawable(this.imageView4, imageView4Drawable);
        ImageViewBindingAdapter.setImageDrawable(this.imageView5, imageView5Drawable);
        ViewBindingAdapter.setBackground(this.item1Line1, Converters.convertColorToDrawable(item1Line1Color));
        ViewBindingAdapter.setBackground(this.item1Line2, Converters.convertColorToDrawable(item1Line2Color));
        ViewBindingAdapter.setBackground(this.item1Line3, Converters.convertColorToDrawable(item1Line3Color));
        ViewBindingAdapter.setBackground(this.item1Line4, Converters.convertColorToDrawable(item1Line4Color));
        TextViewBindingAdapter.setText(this.tvInfo1, bannerProcessList0);
        this.tvInfo2.setTextColor(tvInfo2Color);
        // tvInfo2 shares imageView2's visibility: it is shown only for more than two processes.
        this.tvInfo2.setVisibility(imageView2Visibility);
        this.tvInfo3.setTextColor(tvInfo3Color);
        this.tvInfo4.setTextColor(tvInfo4Color);
        TextViewBindingAdapter.setText(this.tvInfo5, bannerProcessListLast);
        this.tvInfo5.setTextColor(tvInfo5Color);
        TextViewBindingAdapter.setText(this.tvTime1, bannerTimePointList0);
            TextViewBindingAdapter.setText(this.tvTime4, tvTime4Text);
        TextViewBindingAdapter.setText(this.tvTime5, tvTime5Text);
        this.tvTime5.setVisibility(tvTime5Visibility);
    }

        if ((dirtyFlags & 0x7L) != 0) {
            // handleImageView3's result sets the visibility of imageView3, item1Line3 and tvInfo3
            // together. handleImageView4's result sets imageView4 and tvInfo4.
            this.imageView3.setVisibility(presenterHandleImageView3);
            this.imageView4.setVisibility(presenterHandleImageView4);
            this.item1Line3.setVisibility(presenterHandleImageView3);
            TextViewBindingAdapter.setText(this.tvInfo2, presenterHandleTVInfo2);
            TextViewBindingAdapter.setText(this.tvInfo3, presenterHandleTVInfo3);
            this.tvInfo3.setVisibility(presenterHandleImageView3);
            TextViewBindingAdapter.setText(this.tvInfo4, presenterHandleTVInfo4);
            this.tvInfo4.setVisibility(presenterHandleImageView4);
            TextViewBindingAdapter.setText(this.tvTime2, presenterHandleTVTime2);
            this.tvTime2.setVisibility(presenterHandleTVTime2Visible);
            TextViewBindingAdapter.setText(this.tvTime3, presenterHandleTVTime3);
            this.tvTime3.setVisibility(presenterHandleTVTime3Visible);
            this.tvTime4.setVisibility(presenterHandleTVTime4);
        }
        // The listener is attached only on a full refresh. Because the callback reads mBanner and
        // mPresenter when the click happens, a later setter needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is not checked, since 1 is the only callback id created in this binding.
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.midanor.dtview.utils.Presenter presenter = mPresenter;
        // Banner != null
        boolean bannerJavaLangObjectNull = false;
        // Banner.title
        java.lang.String bannerTitle = null;
        // Banner.contentUrl
        java.lang.String bannerContentUrl = null;



        presenterJavaLangObjectNull = (presenter) != (null);
        bannerJavaLangObjectNull = (banner) != (null);
        if (bannerJavaLangObjectNull) {


            bannerTitle = banner.getTitle();
            bannerContentUrl = banner.getContentUrl();
        }
        // A click does nothing unless both the presenter and the banner are set. The last argument
        // is always false from this layout.
        if (presenterJavaLangObjectNull && bannerJavaLangObjectNull) {
            presenter.onClick(callbackArg_0, bannerTitle, bannerContentUrl, false);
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
