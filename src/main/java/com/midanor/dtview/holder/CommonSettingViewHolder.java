/*
 * Binds one settings row in a RecyclerView list from a CommonSettingInfo. Each of the four views
 * (left and right icon, left and right text) is shown or hidden by the info's flags, then given
 * its image, color, text and size. The left margin on the left text comes from a value the caller
 * stores with setMarginLeft, so it must be set before initData to take effect. Clicks anywhere on
 * the row go to the registered onSettingClickListener.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;

public class CommonSettingViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvLeft;
    private TextView mTvLeft;
    private ImageView mIvRight;
    private TextView mTvRight;
    /**
     * Left margin in dp, passed through Tools.dp2px in initData; stays 0 until setMarginLeft is
     * called.
     */
    private int mMarginLeft;
    /**
     * Optional; while it is null, clicks on the row do nothing.
     */
    private onSettingClickListener mOnSettingClickListener;

    public CommonSettingViewHolder(View itemView) {
        super(itemView);
        mIvLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mIvRight = (ImageView) itemView.findViewById(R.id.iv_right);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
    }

    /**
     * Visibility is set before content, so hidden views still receive their image, color and text.
     * If a lookup in the try block throws Resources.NotFoundException, the remaining image and
     * color steps are skipped, but text, size and click setup below still run.
     */
    public void initData(CommonSettingInfo commonSettingInfo, Context context) {
        mIvLeft.setVisibility(commonSettingInfo.isLeftImgShow() ? View.VISIBLE : View.GONE);
        mTvLeft.setVisibility(commonSettingInfo.isLeftTextShow() ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(commonSettingInfo.isRightImgShow() ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(commonSettingInfo.isRightTextShow() ? View.VISIBLE : View.GONE);
        try {
            mIvLeft.setImageResource(commonSettingInfo.getIvLeftResId());
            mIvRight.setImageResource(commonSettingInfo.getIvRightResId());
            mTvLeft.setTextColor(ContextCompat.getColor(context,commonSettingInfo.getTvLeftColorId()));
            mTvRight.setTextColor(ContextCompat.getColor(context,commonSettingInfo.getTvRightColorId()));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dp2px(mMarginLeft), 0, 0, 0);
        // Zero width with weight 1 makes the left text take whatever horizontal space the other
        // views leave in the LinearLayout row, offset by the configured left margin.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dp2px(mMarginLeft), 0, 0, 0);
        params.weight = 1.0f;
        mTvLeft.setLayoutParams(params);

        mTvLeft.setText(commonSettingInfo.getTvLeft());
        mTvRight.setText(commonSettingInfo.getTvRight());
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        mTvLeft.setTextSize(commonSettingInfo.getTvLeftTextSize());
        mTvRight.setTextSize(commonSettingInfo.getTvRightTextSize());

        // The tag is the left text, so a listener that receives only the clicked view can read
        // which row was tapped.
        itemView.setTag(commonSettingInfo.getTvLeft());

        // The click handler reads mOnSettingClickListener only when a click happens, so a listener
        // registered after binding still receives clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSettingClickListener != null) {
                    mOnSettingClickListener.onSettingClick(v);
                }
            }
        });


    }

    /**
     * Affects only rows bound after this call, because initData reads the value.
     */
    public void setMarginLeft(int marginLeft) {
        this.mMarginLeft = marginLeft;
    }


    public void setOnSettingClickListener(onSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
    }

    public interface onSettingClickListener {
        void onSettingClick(View view);
    }
}
