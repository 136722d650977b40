/*
 * Binds CommonSettingInfo items into setting rows. Each bind applies the binder's left margin,
 * then CommonSettingViewHolder.initData fills the row using the context saved from the most recent
 * inflation. The click listener is forwarded only when one is set.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.holder.CommonSettingViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CommonSettingViewBinder extends ItemViewBinder<CommonSettingInfo, CommonSettingViewHolder> {

    private int mMarginLeft;
    private Context mContext;
    private CommonSettingViewHolder.onSettingClickListener mOnSettingClickListener;

    @NonNull
    @Override
    protected CommonSettingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_common_setting_item, parent, false);
        mContext = view.getContext();
        return new CommonSettingViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonSettingViewHolder holder, @NonNull CommonSettingInfo commonSettingInfo) {
        // The margin is applied before initData, and every row gets the same value; it is 0 until
        // setMarginLeft is called.
        holder.setMarginLeft(mMarginLeft);
        holder.initData(commonSettingInfo, mContext);
        // If this field is later set to null, holders already bound keep their listener.
        if (mOnSettingClickListener != null) {
            holder.setOnSettingClickListener(mOnSettingClickListener);
        }
    }

    public void setMarginLeft(int marginLeft){
        mMarginLeft = marginLeft;
    }

    public void setOnSettingClickListener(CommonSettingViewHolder.onSettingClickListener onSettingClickListener) {
        mOnSettingClickListener = onSettingClickListener;
    }
}
