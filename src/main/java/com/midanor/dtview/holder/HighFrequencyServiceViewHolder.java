/*
 * Shows a service list as a four-column grid under an optional title. Empty data hides both the
 * title and the grid. Otherwise the base class setup runs, the grid's top margin is adjusted when
 * the title is shown, and a new adapter and grid layout are attached.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.HighFrequencyServiceAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

public class HighFrequencyServiceViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH4Services;
    private HighFrequencyServiceAdapter mAdapter;

    /**
     * The spacing decoration is added once, here in the constructor, and only for the home page.
     * Adding it in initData would stack another copy on every bind.
     */
    public HighFrequencyServiceViewHolder(View itemView,boolean isHomePage) {
        super(itemView);
        mRvH4Services = itemView.findViewById(R.id.rv_services);
        if (isHomePage) {
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    /**
     * A new adapter and layout manager are created on every bind, so nothing from the previous
     * data is reused.
     */
    @Override
    public void initData(@NonNull ServiceInfo.DataBean mDataBean, Context context) {
        if (mDataBean.getExhibitionService() == null || mDataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mRvH4Services.setVisibility(View.GONE);
            return;
        } else {
            mRlTitle.setVisibility(View.VISIBLE);
            mRvH4Services.setVisibility(View.VISIBLE);
        }
        super.initData(mDataBean, context);
        if(mIsShowTitle){
            // The cast requires the grid's parent to be a LinearLayout, otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvH4Services.getLayoutParams();
            layoutParams.topMargin = Tools.dp2px(1);
        }
        mAdapter = new HighFrequencyServiceAdapter(mDataBean.getExhibitionService(), context);
        // The grid has four columns, so for example 10 services lay out as rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRvH4Services.setLayoutManager(manager);
        mRvH4Services.setAdapter(mAdapter);
    }

}
