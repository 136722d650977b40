/*
 * Binds a banner item, built from a process-step list, a matching time-point list and a current
 * step index, onto a constraint-layout row of up to five step markers, four connecting lines,
 * captions and times, and forwards clicks on the row to a presenter. Setting the banner or
 * presenter, or calling invalidateAll, ORs a bit into a shared dirty mask and requests a rebind.
 * executeBindings later takes and clears that mask, computes every colour, drawable, text and
 * visibility for the dirty bits, and writes them to the views. Any view writes for a dirty bit
 * happen only after all values are computed.
 */
package com.midanor.dtview.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtview.BR;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.generated.callback.OnClickListener;
import com.midanor.dtview.utils.Presenter;

import java.util.List;

public class DtviewHeaderBannerItem1BindingImpl extends DtviewHeaderBannerItem1Binding implements OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs that carry no binding expression to fixed slots in the bindings array: the
     * guideline to slot 19 and the first image view to slot 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item1_guideline1, 19);
        sViewsWithIds.put(R.id.imageView1, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1 and attached to the root view only on a
     * pass that has the 0x4 bit set.
     */
    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * The 21 passed to mapBindings is the size of the bindings array, so it must cover the highest
     * slot used below, 20.
     */
    public DtviewHeaderBannerItem1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DtviewHeaderBannerItem1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[20]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (Guideline) bindings[19]
            , (View) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            );
        // Clearing the binding tags that mapBindings used to find these views returns the views'
        // tag slots to the layout.
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.item1Line1.setTag(null);
        this.item1Line2.setTag(null);
        this.item1Line3.setTag(null);
        this.item1Line4.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Runs after the field initializer, so the first pass sees only the 0x4 bit, which still
        // enters every block of executeBindings.
        invalidateAll();
    }

    /**
     * Sets only the 0x4 bit. executeBindings tests with masks 0x5, 0x7 and 0x4, so this alone
     * forces a full rebind including the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any setter or invalidateAll has left a bit that executeBindings has not yet
     * taken.
     */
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
     * Returns false for any id other than banner or presenter so the caller can tell the variable
     * belongs to no slot here.
     */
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

    /**
     * Bit 0x1 marks the banner. The rebind is only requested, so several setter calls before the
     * next pass share one executeBindings run.
     */
    public void setBanner(@Nullable com.midanor.dtview.bean.BannerInfo1 Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }
    /**
     * Bit 0x2 marks the presenter. A presenter change alone reaches only the 0x7 blocks, so
     * banner-only colours and drawables are not recomputed.
     */
    public void setPresenter(@Nullable com.midanor.dtview.utils.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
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
        // Copying and zeroing the mask under the lock means a setter called during this pass
        // leaves its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once keeps the whole pass on one banner and presenter even if a
        // setter runs concurrently.
        BannerInfo1 banner = mBanner;
        Presenter presenter = mPresenter;
        List<String> bannerTimePointList = null;
        int bannerCurrentProcess = 0;
        List<String> bannerProcessList = null;
        String bannerTimePointListIndex0 = null;
        String bannerProcessListIndex0 = null;
        String bannerProcessListIndexSizeSub1 = null;
        String bannerTimePointListLast = null;
        String tvTime4Text = null;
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
        int presenterHandleImageView3Banner = 0;
        int presenterHandleImageView4Banner = 0;
        int presenterHandleTVTime4Banner = 0;
        int presenterHandleTVTime2VisibleBanner = 0;
        int presenterHandleTVTime3VisibleBanner = 0;
        String presenterHandleTVTime2Banner = null;
        String presenterHandleTVTime3Banner = null;
        String presenterHandleTVInfo2Banner = null;
        String presenterHandleTVInfo3Banner = null;
        String presenterHandleTVInfo4Banner = null;

        // Entered for any dirty bit. The inner 0x5 block covers banner or full invalidation, and
        // the presenter calls below also rerun on banner changes because they take the banner as
        // argument.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // With a null banner the step stays 0 and both lists stay null, so every step
                // comparison below runs against a size of 0.
                if (banner != null) {
                    // read banner.getTimePointList()
                    bannerTimePointList = banner.getTimePointList();
                    // read banner.getCurrentProcess()
                    bannerCurrentProcess = banner.getCurrentProcess();
                    // read banner.getProcessList()
                    bannerProcessList = banner.getProcessList();
                }
                if (bannerTimePointList != null && !bannerTimePointList.isEmpty()) {
                    // read bannerTimePointList.get(0)
                    bannerTimePointListIndex0 = bannerTimePointList.get(0);
                }
                // Steps 1 and 2 decide the second and third markers directly. The fourth and fifth
                // markers are decided relative to the list size further down.
                boolean bannerCurrentProcessGe1 = bannerCurrentProcess >= 1;
                boolean bannerCurrentProcessGe2 = bannerCurrentProcess >= 2;
                int bannerProcessListSize = 0;
                if (bannerProcessList != null && !bannerProcessList.isEmpty()) {
                    bannerProcessListSize = bannerProcessList.size();
                    bannerProcessListIndex0 = bannerProcessList.get(0);
                }

                // Reached steps get the first colour of each pair and unreached steps the second,
                // and the same choice is repeated for each line, marker and caption.
                tvInfo2Color = bannerCurrentProcessGe1
                        ? getColorFromResource(this.tvInfo2, R.color.orange_866022)
                        : getColorFromResource(this.tvInfo2, R.color.orange_c7871e);
                item1Line1Color = getColorFromResource(this.item1Line1,
                        bannerCurrentProcessGe1 ? R.color.orange_f39a09 : R.color.orange_fba10e);
                imageView2Drawable = getDrawableFromResource(this.imageView2,
                        bannerCurrentProcessGe1 ? R.drawable.dtview_ic_cycle_orange : R.drawable.dtview_ic_cycle_gray);
                item1Line2Color = getColorFromResource(this.item1Line2,
                        bannerCurrentProcessGe2 ? R.color.orange_f39a09 : R.color.orange_fba10e);
                imageView3Drawable = bannerCurrentProcessGe2
                        ? getDrawableFromResource(this.imageView3, R.drawable.dtview_ic_cycle_orange)
                        : getDrawableFromResource(this.imageView3, R.drawable.dtview_ic_cycle_gray);
                tvInfo3Color = bannerCurrentProcessGe2
                        ? getColorFromResource(this.tvInfo3, R.color.orange_866022)
                        : getColorFromResource(this.tvInfo3, R.color.orange_c7871e);

                // Example with 5 process entries at step 2: size - 1 is 4 and size - 2 is 3, so
                // the last marker is grey and tvTime5 invisible (2 != 4), the fourth marker is
                // grey (2 < 3), and the second marker shows because 5 > 2.
                boolean bannerProcessSizeGt4 = bannerProcessListSize > 4;
                int bannerProcessSizeSub1 = bannerProcessListSize - 1;
                boolean bannerProcessSizeGt2 = bannerProcessListSize > 2;
                int bannerProcessSizeSub2 = bannerProcessListSize - 2;
                // With an empty or null process list the size is 0, so size - 1 is -1 and size - 2
                // is -2, and step 0 then counts as reaching the fourth marker because 0 >= -2.
                boolean bannerCurrentProcessEqProcessSizeSub1 = bannerCurrentProcess == bannerProcessSizeSub1;
                boolean bannerCurrentProcessGeProcessSizeSub2 = bannerCurrentProcess >= bannerProcessSizeSub2;

                // The same value also drives tvInfo2 visibility, so the second marker and its
                // caption hide together when there are two or fewer steps.
                imageView2Visibility = bannerProcessSizeGt2 ? View.VISIBLE : View.GONE;
                // The emptiness guard keeps the size - 1 index from reaching -1.
                if (bannerProcessList != null && !bannerProcessList.isEmpty()) {
                    // read bannerProcessList.get(bannerProcessList.size() - 1)
                    bannerProcessListIndexSizeSub1 = bannerProcessList.get(bannerProcessSizeSub1);
                }
                // INVISIBLE rather than GONE keeps the last time slot's space in the layout when
                // it is hidden.
                tvTime5Visibility = bannerCurrentProcessEqProcessSizeSub1 ? View.VISIBLE : View.INVISIBLE;
                imageView5Drawable = getDrawableFromResource(this.imageView5,
                        bannerCurrentProcessEqProcessSizeSub1 ? R.drawable.dtview_ic_cycle_orange : R.drawable.dtview_ic_cycle_gray);
                item1Line4Color = getColorFromResource(this.item1Line4,
                        bannerCurrentProcessEqProcessSizeSub1 ? R.color.orange_f39a09 : R.color.orange_fba10e);
                tvInfo5Color = getColorFromResource(this.tvInfo5,
                        bannerCurrentProcessEqProcessSizeSub1 ? R.color.orange_866022 : R.color.orange_c7871e);
                imageView4Drawable = getDrawableFromResource(this.imageView4,
                        bannerCurrentProcessGeProcessSizeSub2 ? R.drawable.dtview_ic_cycle_orange : R.drawable.dtview_ic_cycle_gray);
                tvInfo4Color = getColorFromResource(this.tvInfo4,
                        bannerCurrentProcessGeProcessSizeSub2 ? R.color.orange_866022 : R.color.orange_c7871e);
                item1Line3Color = getColorFromResource(this.item1Line3,
                        bannerCurrentProcessGeProcessSizeSub2 ? R.color.orange_f39a09 : R.color.orange_fba10e);

                // the last step shows the last time point, every other step a placeholder
                if (bannerCurrentProcessEqProcessSizeSub1) {
                    // At the last step with an empty or null time list the text stays null.
                    if (bannerTimePointList != null && !bannerTimePointList.isEmpty()) {
                        bannerTimePointListLast = bannerTimePointList.get(bannerTimePointList.size() - 1);
                    }
                } else {
                    // Any step other than the last gets this fixed placeholder string.
                    bannerTimePointListLast = "09-09";
                }
                // tvTime4 shows the fourth time point only at step 3 of a list longer than four entries
                if (bannerProcessSizeGt4 && bannerCurrentProcess == 3) {
                    // Needs the process list to have more than 4 entries and the current step to
                    // be exactly 3, and then reads index 3 of the time-point list.
                    tvTime4Text = bannerTimePointList != null ? bannerTimePointList.get(3) : null;
                } else {
                    tvTime4Text = "09-09";
                }
            }

            // With no presenter these values keep their defaults, 0 for visibilities, which equals
            // View.VISIBLE, and null for texts, so the affected views are shown with empty text.
            if (presenter != null) {
                // read presenter.handleImageView3(banner)
                presenterHandleImageView3Banner = presenter.handleImageView3(banner);
                // read presenter.handleTVTime4(banner)
                presenterHandleTVTime4Banner = presenter.handleTVTime4(banner);
                // read presenter.handleTVTime2(banner)
                presenterHandleTVTime2Banner = presenter.handleTVTime2(banner);
                // read presenter.handleTVTime3Visible(banner)
                presenterHandleTVTime3VisibleBanner = presenter.handleTVTime3Visible(banner);
                // read presenter.handleTVTime3(banner)
                presenterHandleTVTime3Banner = presenter.handleTVTime3(banner);
                // read presenter.handleTVInfo4(banner)
                presenterHandleTVInfo4Banner = presenter.handleTVInfo4(banner);
                // read presenter.handleTVTime2Visible(banner)
                presenterHandleTVTime2VisibleBanner = presenter.handleTVTime2Visible(banner);
                // read presenter.handleTVInfo2(banner)
                presenterHandleTVInfo2Banner = presenter.handleTVInfo2(banner);
                // read presenter.handleImageView4(banner)
                presenterHandleImageView4Banner = presenter.handleImageView4(banner);
                // read presenter.handleTVInfo3(banner)
                presenterHandleTVInfo3Banner = presenter.handleTVInfo3(banner);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Only on banner or full invalidation: presenter-only changes leave these drawables,
            // colours and texts as they were.
            ImageViewBindingAdapter.setImageDrawable(this.imageView2, imageView2Drawable);
            this.imageView2.setVisibility(imageView2Visibility);
            ImageViewBindingAdapter.setImageDrawable(this.imageView3, imageView3Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.imageView4, imageView4Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.imageView5, imageView5Drawable);
            // Each line colour int is wrapped in a colour drawable before becoming the view
            // background.
            ViewBindingAdapter.setBackground(this.item1Line1, Converters.convertColorToDrawable(item1Line1Color));
            ViewBindingAdapter.setBackground(this.item1Line2, Converters.convertColorToDrawable(item1Line2Color));
            ViewBindingAdapter.setBackground(this.item1Line3, Converters.convertColorToDrawable(item1Line3Color));
            ViewBindingAdapter.setBackground(this.item1Line4, Converters.convertColorToDrawable(item1Line4Color));
            // Captions use the first and last process entries, times the first and last time
            // points, and the middle texts come from the presenter block.
            TextViewBindingAdapter.setText(this.tvInfo1, bannerProcessListIndex0);
            this.tvInfo2.setTextColor(tvInfo2Color);
            // The caption reuses the second marker's visibility.
            this.tvInfo2.setVisibility(imageView2Visibility);
            this.tvInfo3.setTextColor(tvInfo3Color);
            this.tvInfo4.setTextColor(tvInfo4Color);
            TextViewBindingAdapter.setText(this.tvInfo5, bannerProcessListIndexSizeSub1);
            this.tvInfo5.setTextColor(tvInfo5Color);
            TextViewBindingAdapter.setText(this.tvTime1, bannerTimePointListIndex0);
            TextViewBindingAdapter.setText(this.tvTime4, tvTime4Text);
            TextViewBindingAdapter.setText(this.tvTime5, bannerTimePointListLast);
            this.tvTime5.setVisibility(tvTime5Visibility);
        }
        // Text and visibility values returned by the presenter are applied here.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageView3.setVisibility(presenterHandleImageView3Banner);
            this.imageView4.setVisibility(presenterHandleImageView4Banner);
            // The handleImageView3 result is reused for the third line and the third caption, so
            // those views and the third marker share one visibility.
            this.item1Line3.setVisibility(presenterHandleImageView3Banner);
            TextViewBindingAdapter.setText(this.tvInfo2, presenterHandleTVInfo2Banner);
            TextViewBindingAdapter.setText(this.tvInfo3, presenterHandleTVInfo3Banner);
            this.tvInfo3.setVisibility(presenterHandleImageView3Banner);
            TextViewBindingAdapter.setText(this.tvInfo4, presenterHandleTVInfo4Banner);
            this.tvInfo4.setVisibility(presenterHandleImageView4Banner);
            TextViewBindingAdapter.setText(this.tvTime2, presenterHandleTVTime2Banner);
            this.tvTime2.setVisibility(presenterHandleTVTime2VisibleBanner);
            TextViewBindingAdapter.setText(this.tvTime3, presenterHandleTVTime3Banner);
            this.tvTime3.setVisibility(presenterHandleTVTime3VisibleBanner);
            this.tvTime4.setVisibility(presenterHandleTVTime4Banner);
        }
        // The listener is set only when invalidateAll's bit is set, such as the first pass, since
        // the callback object never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // banner
        com.midanor.dtview.bean.BannerInfo1 banner = mBanner;
        // presenter
        com.midanor.dtview.utils.Presenter presenter = mPresenter;

        // Clicks do nothing unless both a presenter and a banner are set. The sourceId is not
        // checked because this binding has one callback.
        if (presenter != null && banner != null) {
            presenter.onClick(callbackArg_0, banner.getTitle(), banner.getContentUrl(), true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
