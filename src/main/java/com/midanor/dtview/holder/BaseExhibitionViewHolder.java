/*
 * Binds an exhibition's name and title color onto a title row, and a flag can hide that row.
 * Callers set display options with setExtraData and setTitleLeft before initData, because initData
 * reads mIsShowTitle at bind time. The image id, the more and left-title flags and the header
 * listener are only stored, in protected fields that subclasses can read. The subscribe label is
 * hidden on construction.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

/**
 * 首页应用推荐ViewHolder
 */

public class BaseExhibitionViewHolder extends RecyclerView.ViewHolder {
    protected TextView mTvTitle;
    protected RelativeLayout mRlTitle;
    protected int mImgResId;
    protected boolean mIsShowMore;
    /**
     * Defaults to true, so a holder that never receives extra data still shows its title row.
     */
    protected boolean mIsShowTitle = true;
    protected boolean mIsTitleLeft;
    protected onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    protected TextView mTvSubscribe;

    public BaseExhibitionViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        mTvSubscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
        // Hidden on every construction. Nothing in this class makes it visible again, so a
        // subclass that wants it must show it.
        mTvSubscribe.setVisibility(View.GONE);

    }

    public void setExtraData( @DrawableRes int imgResId, boolean isShowMore, boolean isShowTitle) {
        this.mImgResId = imgResId;
        this.mIsShowMore = isShowMore;
        this.mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft(boolean isTitleLeft) {
        this.mIsTitleLeft = isTitleLeft;
    }

    /**
     * The title row is only ever set to GONE here, never back to visible.
     */
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        if (!mIsShowTitle) {
            mRlTitle.setVisibility(View.GONE);
        }

        // When the exhibition name is null, both the text and the color stay as an earlier bind
        // left them.
        if(dataBean.getExhibitionName() !=null){
            mTvTitle.setText(dataBean.getExhibitionName());
            // A missing or malformed color is caught and logged, as in BaseExhibitionViewHolder2, so
            // the title keeps its current color instead of failing the bind.
            try {
                mTvTitle.setTextColor(Color.parseColor(dataBean.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void setOnExhibitionHeaderClickListener(onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface onExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View v);
    }
}
