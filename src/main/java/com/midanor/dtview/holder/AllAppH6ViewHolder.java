/*
 * Shows a data bean's exhibition services as a vertical list with a divider between rows. The
 * layout manager and divider are set once in the constructor, so initData only swaps in a new
 * AllAppH6Adapter built from the bean.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppH6Adapter;
import com.midanor.dtview.view.DividerListItemDecoration;

/**
 * 首页三方应用
 */

public class AllAppH6ViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRvH4Services;

    public AllAppH6ViewHolder(Context context, View itemView) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvH4Services.setLayoutManager(manager);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_mine_list_divider);
        // Done in the constructor so that recycling and rebinding never stack a second divider.
        mRvH4Services.addItemDecoration(new DividerListItemDecoration(context, 1, drawable1));
    }

    public void initData(ServiceInfo.DataBean dataBean, Context context) {

        AllAppH6Adapter adapter = new AllAppH6Adapter(dataBean.getExhibitionService(), context);
        mRvH4Services.setAdapter(adapter);
    }
}
