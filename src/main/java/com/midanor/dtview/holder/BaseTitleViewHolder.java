/*
 * Shared title row for holders: a centered title, an optional "more" link with text, and
 * visibility driven by a show-title flag. updateView applies these flags. It runs from
 * setExtraData and after every setData, while setShowMore and setShowTitle only store a value
 * until one of those runs. Taps on the more link and on the title both go through onClick, which
 * runs the item click from BaseViewHolderWrapper first and then the title listener.
 */
package com.midanor.dtview.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtview.R;

/**
 * 页头抽取
 */

public class BaseTitleViewHolder<T> extends BaseViewHolderWrapper<T> {
    protected TextView mTvTitle;
    boolean mIsShowTitle = true;
    String mTitleName;
    String mMoreText;
    RelativeLayout mRlExhibitionTitle;
    private boolean mIsShowMore = true;
    private LinearLayout mLlMore;
    private TextView mTvMore;
    private OnTitleClickListener mOnTitleClickListener;

    BaseTitleViewHolder(View view) {
        super(view);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_center);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mRlExhibitionTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        // This holder is also the click listener for the more link and the title, so those taps
        // reach the item listener with the bound data too.
        mLlMore.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    public void setExtraData( boolean isShowTitle, boolean isShowMore, String moreText){
        this.mIsShowTitle = isShowTitle;
        this.mIsShowMore = isShowMore;
        this.mMoreText = moreText;
        updateView();
    }

    public void setShowMore(boolean isShowMore){
        this.mIsShowMore = isShowMore;
    }

    public void setTitleName(String titleName) {
        this.mTitleName = titleName;
        mTvTitle.setText(this.mTitleName);
    }

    public void setMoreText(String mMoreText) {
        this.mMoreText = mMoreText;
        mTvMore.setText(this.mMoreText);
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        mOnTitleClickListener = onTitleClickListener;
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        updateView();
    }

    private void updateView() {
        if (mIsShowTitle) {
            mRlExhibitionTitle.setVisibility(View.VISIBLE);
            mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);
            // The text is cleared when "more" is hidden. INVISIBLE rather than GONE keeps its
            // space, so the title does not shift.
            mTvMore.setText(mIsShowMore ? mMoreText : "");
        } else {
            mRlExhibitionTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The super call checks the clickable flag and the item listener. The title listener below
        // is called whatever the clickable flag is.
        super.onClick(v);
        if (mOnTitleClickListener != null) {
            mOnTitleClickListener.onExhibitionTitleClick(v);
        }
    }

    public interface OnTitleClickListener {
        void onExhibitionTitleClick(View v);
    }
}
