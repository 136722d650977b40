/*
 * Binds a row of three service tiles (left, centre and right) from the first three entries of a
 * data bean's exhibition-service list. The constructor sizes the row once. initData runs on each
 * bind. It hides the title and the row for a null or empty list; otherwise it shows them, lets the
 * superclass bind, and fills the tiles in order. Each tile cancels its Glide target from the
 * previous bind, loads its entry's image as a bitmap background tinted by status, and gets a click
 * listener that opens the entry's URL through OpenUrlUtil; tiles past the end of the list are
 * blanked.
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

public class ExhibitionH3ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem, mLlLeft;
    private TextView mTvLeft, mTvLeftIntro;
    /**
     * One Glide target per tile, kept across binds so it can be cleared before the next load into
     * the same tile.
     */
    private SimpleTarget<Bitmap> mLeftTarget, mCenterTarget, mRightTarget;
    private LinearLayout mLlCenter;
    private TextView mTvCenterName, mTvCenterIntro;
    private LinearLayout mLLRight;
    private TextView mTvRight, mTvRightIntro;

    public ExhibitionH3ViewHolder(View view) {
        super(view);
        mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) view.findViewById(R.id.tv_leftIntro);
        mLlCenter = (LinearLayout) view.findViewById(R.id.ll_center);
        mTvCenterName = (TextView) view.findViewById(R.id.tv_centerName);
        mTvCenterIntro = (TextView) view.findViewById(R.id.tv_centerIntro);
        mLLRight = (LinearLayout) view.findViewById(R.id.ll_right);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvRightIntro = (TextView) view.findViewById(R.id.tv_rightIntro);

        // Full screen width by 0.4 of it, cast to int: a 720-pixel-wide screen yields a
        // 288-pixel-tall row.
        mLlItem.setLayoutParams(new LinearLayout.LayoutParams((Tools.getScreenWidth())
                ,(int) ((Tools.getScreenWidth()) * 0.4)));
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        // A null or empty list hides the section and returns early, skipping the superclass bind
        // and leaving the tiles' previous content in place but hidden.
        if (dataBean.getExhibitionService()==null || dataBean.getExhibitionService().isEmpty()){
            mRlTitle.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            return ;
        }else{
            mRlTitle.setVisibility(View.VISIBLE);
            mLlItem.setVisibility(View.VISIBLE);
        }

        super.initData(dataBean, context);
            if (dataBean.getExhibitionService().size() > 0) {
                // The left target is cleared inside this branch, while the centre and right
                // targets are cleared before their size checks.
                if (mLeftTarget != null) {
                    Glide.clear(mLeftTarget);
                }
                // Loading as a bitmap into a SimpleTarget lets the result become a LinearLayout
                // background instead of an ImageView source.
                mLeftTarget = Glide.with(context).load(dataBean.getExhibitionService().get(0).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlLeft.setBackgroundDrawable(drawable);
                        // The status of the same entry drives the colour filter, applied once the
                        // bitmap is in place.
                        ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                    }
                });
                mLlLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every value is read from index 0 at click time through the captured
                        // dataBean, so the click follows whatever the list holds then.
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int appType = dataBean.getExhibitionService().get(0).getType();
                        String serviceAuthenticationStr = dataBean.getExhibitionService().get(0).getServiceAuthenticationStr();
                        String operateCode = dataBean.getExhibitionService().get(0).getOperateCode();
                        // The static title field is set immediately before openUrl, so it holds
                        // this tile's service name when openUrl runs and keeps it afterwards.
                        OpenUrlUtil.mTitle =  dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context,url,serviceAuthenticationStr,level,appType,status,operateCode);
                    }
                });
                mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            } else {
                // Blanking resets a recycled tile: no background, clicks off, and an empty name
                // and intro.
                mLlLeft.setBackgroundDrawable(null);
                mLlLeft.setClickable(false);
                mTvLeft.setText("");
                mTvLeftIntro.setText("");
            }
            // Clearing before the size check also stops an old centre load when this bind has
            // fewer than two entries, so that image is not painted onto a blanked tile.
            if (mCenterTarget != null) {
                Glide.clear(mCenterTarget);
            }
            // With entries [a, b] the centre shows b and the right tile is blanked; with [a] only
            // the left tile is filled.
            if (dataBean.getExhibitionService().size() > 1) {
                mCenterTarget = Glide.with(context).load(dataBean.getExhibitionService().get(1).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlCenter.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLlCenter,dataBean.getExhibitionService().get(1).getStatus());
                    }
                });
                mLlCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Index 1 here matches the entry whose image and text this bind put on the
                        // centre tile.
                        int level = dataBean.getExhibitionService().get(1).getLevel();
                        String url = dataBean.getExhibitionService().get(1).getUrl();
                        int status = dataBean.getExhibitionService().get(1).getStatus();
                        int appType = dataBean.getExhibitionService().get(1).getType();
                        String serviceAuthenticationStr = dataBean.getExhibitionService().get(1).getServiceAuthenticationStr();
                        String operateCode = dataBean.getExhibitionService().get(1).getOperateCode();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                        OpenUrlUtil.openUrl(context,url,serviceAuthenticationStr,level,appType,status,operateCode);
                    }
                });
                mTvCenterName.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvCenterIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            } else {
                mLlCenter.setBackgroundDrawable(null);
                mLlCenter.setClickable(false);
                mTvCenterName.setText("");
                mTvCenterIntro.setText("");
            }
            // The right tile follows the same clear-then-check order as the centre tile, using the
            // third entry.
            if (mRightTarget != null) {
                Glide.clear(mRightTarget);
            }
            // Needs at least three entries; entries beyond index 2 are not shown by this holder.
            if (dataBean.getExhibitionService().size() > 2) {
                mRightTarget = Glide.with(context).load(dataBean.getExhibitionService().get(2).getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLLRight.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLLRight, dataBean.getExhibitionService().get(2).getStatus());
                    }
                });
                mLLRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(2).getLevel();
                        String url = dataBean.getExhibitionService().get(2).getUrl();
                        int status = dataBean.getExhibitionService().get(2).getStatus();
                        int appType = dataBean.getExhibitionService().get(2).getType();
                        String serviceAuthenticationStr = dataBean.getExhibitionService().get(2).getServiceAuthenticationStr();
                        String operateCode = dataBean.getExhibitionService().get(2).getOperateCode();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                        OpenUrlUtil.openUrl(context,url,serviceAuthenticationStr,level,appType,status,operateCode);
                    }
                });
                mTvRight.setText(dataBean.getExhibitionService().get(2).getServiceName());
                mTvRightIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
            } else {
                // Right tile reset for lists of one or two entries.
                mLLRight.setBackgroundDrawable(null);
                mLLRight.setClickable(false);
                mTvRight.setText("");
                mTvRightIntro.setText("");
        }
    }
}
