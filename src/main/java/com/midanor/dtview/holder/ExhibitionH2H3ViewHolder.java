/*
 * Binds up to five exhibition services into a fixed block of two h2 panels and three h3 panels.
 * Item i of the exhibition list fills slot i, in the order h2 left, h2 right, h3 left, h3 center,
 * h3 right. The constructor resolves every panel and text view once. initData runs on each bind:
 * it first cancels the image loads of the previous bind, then either hides the whole block for a
 * null or empty list or fills each slot. Each filled slot loads its image through Glide into a
 * SimpleTarget kept in a field so the next bind can clear it, and opens its service through
 * OpenUrlUtil on click.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

/**
 * Slots past the end of the list are blanked rather than hidden, so the block keeps its five
 * places whatever the count. For example, a list of three fills h2 left, h2 right and h3 left, and
 * leaves h3 center and h3 right with no background, no text and clicking turned off.
 */
public class ExhibitionH2H3ViewHolder extends BaseExhibitionViewHolder {
    /**
     * Outer container of all five panels; it is hidden together with the title when there is
     * nothing to show, and shown again on the next non-empty bind.
     */
    private LinearLayout mLlItem;

    //h2
    private LinearLayout mLlH2Left;
    private TextView mTvH2LeftName;
    private TextView mTvH2LeftIntro;
    private LinearLayout mLlH2Right;
    private TextView mTvH2RightName;
    private TextView mTvH2RightIntro;

    //h3
    private LinearLayout mLlH3Left;
    private TextView mTvH3LeftName;
    private TextView mTvH3LeftIntro;
    private LinearLayout mLlH3Center;
    private TextView mTvH3CenterName;
    private TextView mTvH3CenterIntro;
    private LinearLayout mLlH3Right;
    private TextView mTvH3RightName;
    private TextView mTvH3RightIntro;

    /**
     * Glide targets of the last bind, one per slot. Each stays null until its slot first gets an
     * item, and is kept so clearTarget can cancel that request at the start of the next bind.
     */
    private SimpleTarget<Bitmap> mH2LeftTarget;
    private SimpleTarget<Bitmap> mH2RightTarget;
    private SimpleTarget<Bitmap> mH3LeftTarget;
    private SimpleTarget<Bitmap> mH3CenterTarget;
    private SimpleTarget<Bitmap> mH3RightTarget;

    /**
     * Resolves every view once per holder so initData, which runs on each bind, does no lookups.
     * The casts rely on the layout declaring each id with the matching view type.
     */
    public ExhibitionH2H3ViewHolder(View itemView) {
        super(itemView);

        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        //h2
        mLlH2Left = (LinearLayout) itemView.findViewById(R.id.ll_h2_left);
        mTvH2LeftName = (TextView) itemView.findViewById(R.id.tv_h2_left);
        mTvH2LeftIntro = (TextView) itemView.findViewById(R.id.tv_h2_left_intro);
        mLlH2Right = (LinearLayout) itemView.findViewById(R.id.ll_h2_right);
        mTvH2RightName = (TextView) itemView.findViewById(R.id.tv_h2_right);
        mTvH2RightIntro = (TextView) itemView.findViewById(R.id.tv_h2_right_intro);

        //h3
        mLlH3Left = (LinearLayout) itemView.findViewById(R.id.ll_h3_left);
        mTvH3LeftName = (TextView) itemView.findViewById(R.id.tv_h3_left);
        mTvH3LeftIntro = (TextView) itemView.findViewById(R.id.tv_h3_left_intro);
        mLlH3Center = (LinearLayout) itemView.findViewById(R.id.ll_h3_center);
        mTvH3CenterName = (TextView) itemView.findViewById(R.id.tv_h3_center);
        mTvH3CenterIntro = (TextView) itemView.findViewById(R.id.tv_h3_center_intro);
        mLlH3Right = (LinearLayout) itemView.findViewById(R.id.ll_h3_right);
        mTvH3RightName = (TextView) itemView.findViewById(R.id.tv_h3_right);
        mTvH3RightIntro = (TextView) itemView.findViewById(R.id.tv_h3_right_intro);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        // Clearing comes before the early return, so a load started for an earlier item cannot
        // finish later and paint its bitmap over this item or over a hidden block.
        clearTarget(mH2LeftTarget);
        clearTarget(mH2RightTarget);
        clearTarget(mH3LeftTarget);
        clearTarget(mH3CenterTarget);
        clearTarget(mH3RightTarget);
        // The null check comes first so isEmpty is never called on null; both cases hide the title
        // and panels and skip the base initData.
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            return;
        }

        mRlTitle.setVisibility(View.VISIBLE);
        mLlItem.setVisibility(View.VISIBLE);
        super.initData(dataBean, context);
        //h2
        if (dataBean.getExhibitionService().size() > 0) {
            // into returns the target it was given, and that target is stored for clearing on the
            // next bind. The panel keeps whatever background it had until onResourceReady runs.
            mH2LeftTarget = Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The bitmap is wrapped as a drawable and set as the background, and only then
                    // is the color filter for this item's status applied to the panel; the status
                    // is read from the list at that moment, not at bind time.
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH2Left.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH2Left, dataBean.getExhibitionService().get(0).getStatus());
                }
            });
            // The listener reads every value from the captured list at click time. Setting a click
            // listener also makes the panel clickable again if an earlier, shorter list had turned
            // clicking off.
            mLlH2Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int type = dataBean.getExhibitionService().get(0).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(0).getOperateCode();
                    // mTitle is a static field, so one value is shared by every slot and holder;
                    // it is set to this item's name just before openUrl is called.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            });
            mTvH2LeftName.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvH2LeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
        } else {
            // With no item for this slot the panel loses its background and text and is made
            // unclickable, so a recycled holder does not keep showing an item from an earlier,
            // longer list.
            mLlH2Left.setBackgroundDrawable(null);
            mLlH2Left.setClickable(false);
            mTvH2LeftName.setText("");
            mTvH2LeftIntro.setText("");
        }

        // Same steps as the h2 left slot, for the item at index 1; a list of one item leaves this
        // slot blank.
        if (dataBean.getExhibitionService().size() > 1) {
            mH2RightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH2Right.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH2Right, dataBean.getExhibitionService().get(1).getStatus());
                }
            });
            mLlH2Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(1).getLevel();
                    String url = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int type = dataBean.getExhibitionService().get(1).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(1).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            });
            mTvH2RightName.setText(dataBean.getExhibitionService().get(1).getServiceName());
            mTvH2RightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
        } else {
            mLlH2Right.setBackgroundDrawable(null);
            mLlH2Right.setClickable(false);
            mTvH2RightName.setText("");
            mTvH2RightIntro.setText("");
        }

        //h3
        if (dataBean.getExhibitionService().size() > 2) {
            // The h3 row starts at index 2, after the two h2 items; with exactly two items, all
            // three h3 panels are blank.
            mH3LeftTarget = Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Left.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Left, dataBean.getExhibitionService().get(2).getStatus());
                }
            });
            mLlH3Left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(2).getLevel();
                    String url = dataBean.getExhibitionService().get(2).getUrl();
                    int status = dataBean.getExhibitionService().get(2).getStatus();
                    int type = dataBean.getExhibitionService().get(2).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(2).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            });
            mTvH3LeftName.setText(dataBean.getExhibitionService().get(2).getServiceName());
            mTvH3LeftIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
        } else {
            mLlH3Left.setBackgroundDrawable(null);
            mLlH3Left.setClickable(false);
            mTvH3LeftName.setText("");
            mTvH3LeftIntro.setText("");
        }


        // Index 3 fills the center panel, so the h3 row keeps list order from left to right.
        if (dataBean.getExhibitionService().size() > 3) {
            mH3CenterTarget = Glide.with(context).load(dataBean.getExhibitionService().get(3).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Center.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Center, dataBean.getExhibitionService().get(3).getStatus());
                }
            });
            mLlH3Center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(3).getLevel();
                    String url = dataBean.getExhibitionService().get(3).getUrl();
                    int status = dataBean.getExhibitionService().get(3).getStatus();
                    int type = dataBean.getExhibitionService().get(3).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(3).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(3).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            });
            mTvH3CenterName.setText(dataBean.getExhibitionService().get(3).getServiceName());
            mTvH3CenterIntro.setText(dataBean.getExhibitionService().get(3).getIntro());
        } else {
            mLlH3Center.setBackgroundDrawable(null);
            mLlH3Center.setClickable(false);
            mTvH3CenterName.setText("");
            mTvH3CenterIntro.setText("");
        }

        // Index 4 is the last item shown; a list of six or more still fills only these five
        // panels.
        if (dataBean.getExhibitionService().size() > 4) {
            mH3RightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(4).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mLlH3Right.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLlH3Right, dataBean.getExhibitionService().get(4).getStatus());
                }
            });
            mLlH3Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int level = dataBean.getExhibitionService().get(4).getLevel();
                    String url = dataBean.getExhibitionService().get(4).getUrl();
                    int status = dataBean.getExhibitionService().get(4).getStatus();
                    int type = dataBean.getExhibitionService().get(4).getType();
                    String operateCode = dataBean.getExhibitionService().get(4).getOperateCode();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(4).getServiceAuthenticationStr();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(4).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, type, status, operateCode);
                }
            });
            mTvH3RightName.setText(dataBean.getExhibitionService().get(4).getServiceName());
            mTvH3RightIntro.setText(dataBean.getExhibitionService().get(4).getIntro());
        } else {
            mLlH3Right.setBackgroundDrawable(null);
            mLlH3Right.setClickable(false);
            mTvH3RightName.setText("");
            mTvH3RightIntro.setText("");
        }
    }

    /**
     * Cancels the Glide request bound to the target. A null target means this slot has never
     * started a load in this holder, so there is nothing to clear.
     */
    private void clearTarget(SimpleTarget<Bitmap> target) {
        if (target != null) {
            Glide.clear(target);
        }
    }
}
