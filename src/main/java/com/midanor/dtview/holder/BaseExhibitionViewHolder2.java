/*
 * Binds an exhibition's title on top of the shared title row logic in BaseTitleViewHolder.
 */
package com.midanor.dtview.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;

/**
 * 首页更多应用
 */

public class BaseExhibitionViewHolder2 extends BaseTitleViewHolder<ServiceInfo.DataBean> {

    protected BaseExhibitionViewHolder2(View view) {
        super(view);

    }


    /**
     * super.setData first stores the data, wires the item click and applies title visibility. Then
     * the exhibition name is applied, and a non-empty title set through setTitleName overrides it.
     * For example, name "Apps" with title name "More" shows "More".
     */
    @Override
    public void setData(ServiceInfo.DataBean data) {
        super.setData(data);
        if (mIsShowTitle) {
            if (data.getExhibitionName() != null) {
                mTvTitle.setText(data.getExhibitionName());
            }

            if (!TextUtils.isEmpty(mTitleName)) {
                mTvTitle.setText(mTitleName);
            }
            if (data.getColor() != null) {
                try {
                    mTvTitle.setTextColor(Color.parseColor(data.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mRlExhibitionTitle.setVisibility(View.GONE);
        }
    }

}
