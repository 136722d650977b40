/*
 * Binds a row of two side-by-side service tiles from the first two entries of a data bean's
 * exhibition-service list. The constructor sizes the row once. initData runs on each bind. It
 * hides the title and the row when the list is null or empty; otherwise it shows them, lets the
 * superclass bind, and then fills the left and right tiles in turn. For each tile it cancels the
 * Glide load left from an earlier bind, starts a bitmap load that becomes the tile's background,
 * and wires a click that opens the entry's URL through OpenUrlUtil.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionH2ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem, mLlLeft;
    private TextView mTvLeft, mTvLeftIntro;
    private LinearLayout mLLRight;
    private TextView mTvRight, mTvRightIntro;
    /**
     * Glide targets for each tile's image load, kept so the next bind can clear them before
     * starting new loads into the same tile.
     */
    private SimpleTarget<Bitmap> mLeftTarget, mRightTarget;

    public ExhibitionH2ViewHolder(View view) {
        super(view);
        mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) view.findViewById(R.id.tv_leftIntro);
        mLLRight = (LinearLayout) view.findViewById(R.id.ll_right);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvRightIntro = (TextView) view.findViewById(R.id.tv_rightIntro);

        // The row is full screen width and 0.4 of that tall, truncated to int: a 1082-pixel-wide
        // screen gives 1082 × 0.4 = 432.8, so a height of 432.
        mLlItem.setLayoutParams(new LinearLayout.LayoutParams((Tools.getScreenWidth())
                , (int) ((Tools.getScreenWidth()) * 0.4)));
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        // A null or an empty list hides the whole section and returns before the superclass bind
        // runs.
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            return ;
        }else{
            mRlTitle.setVisibility(View.VISIBLE);
            mLlItem.setVisibility(View.VISIBLE);
        }

        super.initData(dataBean, context);

        //第一个
        if (mLeftTarget != null) {
            // Clearing the previous target cancels a load that could still finish and paint an
            // earlier item's image onto this reused tile.
            Glide.clear(mLeftTarget);
            mLeftTarget = null;
        }
        if (dataBean.getExhibitionService().size() > 0) {
            // The SimpleTarget receives the decoded bitmap instead of an ImageView, so it can
            // become the LinearLayout's background; the returned target is stored for the next
            // clear.
            mLeftTarget = Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = new BitmapDrawable(resource);
                    mLlLeft.setBackgroundDrawable(drawable);
                    // The colour filter keyed on the same entry's status is applied only after the
                    // new background is in place, each time an image arrives.
                    ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());

                }
            });
            mLlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fields are read from the list when the tile is clicked, not when it is
                    // bound, so they reflect the list's contents at click time.
                    int level = dataBean.getExhibitionService().get(0).getLevel();
                    String url = dataBean.getExhibitionService().get(0).getUrl();
                    int status = dataBean.getExhibitionService().get(0).getStatus();
                    int appType = dataBean.getExhibitionService().get(0).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(0).getOperateCode();
                    // OpenUrlUtil.mTitle is a static field shared by every holder; it is assigned
                    // just before openUrl, so it holds this tile's service name during that call.
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, appType,status,operateCode);
                }
            });
            mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
            mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
        } else {
            // With no entry for this slot the tile is reset: background removed, clicks disabled
            // and both texts blanked, so a recycled holder does not keep the earlier item's tile.
            mLlLeft.setBackgroundDrawable(null);
            mLlLeft.setClickable(false);
            mTvLeft.setText("");
            mTvLeftIntro.setText("");
        }
        //第二个
        if (mRightTarget != null) {
            Glide.clear(mRightTarget);
            mRightTarget = null;
        }
        // The right tile needs a second entry; with a one-entry list only the left tile is filled
        // and this tile takes the reset branch below.
        if (dataBean.getExhibitionService().size() > 1) {
            mRightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = new BitmapDrawable(resource);
                    mLLRight.setBackgroundDrawable(drawable);
                    ColorFilterUtil.setViewColorFilter(mLLRight, dataBean.getExhibitionService().get(1).getStatus());

                }
            });
            mLLRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int level = dataBean.getExhibitionService().get(1).getLevel();
                    String url = dataBean.getExhibitionService().get(1).getUrl();
                    int status = dataBean.getExhibitionService().get(1).getStatus();
                    int appType = dataBean.getExhibitionService().get(1).getType();
                    String serviceAuthenticationStr = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                    String operateCode = dataBean.getExhibitionService().get(1).getOperateCode();
                    OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                    OpenUrlUtil.openUrl(context, url, serviceAuthenticationStr, level, appType,status,operateCode);
                }
            });
            mTvRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
            mTvRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
        } else {
            mLLRight.setBackgroundDrawable(null);
            mLLRight.setClickable(false);
            mTvRight.setText("");
            mTvRightIntro.setText("");
        }
    }
}
