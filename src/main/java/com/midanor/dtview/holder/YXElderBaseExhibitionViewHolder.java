/*
 * Base holder for an exhibition section header, built around a title card, a title text, a
 * subscribe text and a right arrow found in the item view. Callers set the flags through
 * setExtraData and setTitleLeft and register the header click listener, then call initData.
 * initData turns the flags into view visibility, writes the exhibition name into the title, and
 * sends clicks on the subscribe text to the listener along with the bound data bean.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class YXElderBaseExhibitionViewHolder extends RecyclerView.ViewHolder {
    protected int mImgResId;
    protected boolean mIsShowMore;
    /**
     * Starts as true, so the title card keeps its inflated visibility unless setExtraData passes
     * false.
     */
    protected boolean mIsShowTitle = true;
    protected boolean mIsTitleLeft;
    protected onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    protected TextView mTvTitle;
    protected TextView mTvSubscribe;
    protected ImageView mIvRight;
    protected CardView mCvTitle;

    public YXElderBaseExhibitionViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mCvTitle = (CardView) itemView.findViewById(R.id.cv_title);
        mTvSubscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
        mIvRight = (ImageView) itemView.findViewById(R.id.im_right);
    }

    /**
     * Only stores the flags. initData reads mIsShowMore and mIsShowTitle, so call this before
     * initData for the values to apply.
     */
    public void setExtraData(@DrawableRes final int imgResId, final boolean isShowMore, final boolean isShowTitle) {
        mImgResId = imgResId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft(final boolean isLeft) {
        mIsTitleLeft = isLeft;
    }

    /**
     * The title card is only ever hidden here, never made visible, so a subclass that shows it
     * must do so itself. The subscribe text and the arrow always move together: both visible or
     * both gone.
     */
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        if (!mIsShowTitle) {
            mCvTitle.setVisibility(View.GONE);
        }
        if (mIsShowMore) {
            mTvSubscribe.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            mTvSubscribe.setVisibility(View.GONE);
            mIvRight.setVisibility(View.GONE);
        }
        // A null name leaves whatever text the title already had, for example from an earlier bind
        // of a recycled holder.
        if (dataBean.getExhibitionName() != null) {
            mTvTitle.setText(dataBean.getExhibitionName());
        }
        // The click handler reads the listener field at click time rather than at bind time, so a
        // listener set after initData still receives clicks.
        mTvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(v, dataBean);
            }
        });
    }

    public void setOnExhibitionHeaderClickListener(final onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface onExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view, ServiceInfo.DataBean dataBean);
    }
}
