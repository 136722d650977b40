/*
 * Base holder for an exhibition section: it finds the shared title bar, icon and title views, and
 * initData fills the title and icon from a ServiceInfo.DataBean. The grid and horizontal
 * subclasses override initData to bind the section's service list and call this version to fill
 * the header. mIsShowTitle can only hide the title bar here; making it visible again is done by
 * those subclasses.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ElderBaseExhibitionViewHolder extends RecyclerView.ViewHolder {
    protected RelativeLayout mRlTitle;
    protected ImageView mIvIcon;
    protected TextView mTvTitle;
    /**
     * Defaults to true; when false, initData hides the title bar, but this class never sets it
     * back to VISIBLE.
     */
    protected boolean mIsShowTitle = true;
    protected ElderBaseExhibitionViewHolder.onElderExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public ElderBaseExhibitionViewHolder(View view) {
        super(view);
        mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_elder_exhibition_title);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_elder_exhibition_icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_elder_exhibition_name);
    }

    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        if (!mIsShowTitle) {
            mRlTitle.setVisibility(View.GONE);
        }
        //切掉exhibitionName开头的两个字符（如“1 ”）
        if (!Tools.isEmpty(dataBean.getExhibitionName())) {
            String temp = dataBean.getExhibitionName().substring(2);
            mTvTitle.setText(temp);
        }
        // Likewise, an empty image URL leaves the previously loaded icon in place.
        if (!Tools.isEmpty(dataBean.getExhibitionImg())) {
            Glide.with(context).load(dataBean.getExhibitionImg()).into(mIvIcon);
        }
    }

    public void setOnExhibitionHeaderClickListener(ElderBaseExhibitionViewHolder.onElderExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface onElderExhibitionHeaderClickListener {
        void onElderExhibitionHeaderClick(View view);
    }
}
