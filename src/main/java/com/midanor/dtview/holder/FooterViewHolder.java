/*
 * Shows one footer text line in a list row and picks its text size from the "elderMode" boolean
 * preference: 16 when it is true, 12 when it is false or unset.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.FooterInfo;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvFooterContent;

    public FooterViewHolder(View itemView) {
        super(itemView);
        mTvFooterContent = itemView.findViewById(R.id.tv_footer_content);
    }

    /**
     * The size is set again on every bind, so a recycled row never keeps the size from the other
     * mode. With one argument, setTextSize uses sp units.
     */
    public void initData(FooterInfo FooterInfo, Context context) {
        if(SharedPreferencesUtil.getBoolean("elderMode",false)){
            mTvFooterContent.setTextSize(16);
        }else{
            mTvFooterContent.setTextSize(12);
        }
        mTvFooterContent.setText(FooterInfo.getTvFooterContent());
    }
}
