/*
 * Binds a data bean's whole exhibition-service list into a nested RecyclerView laid out as two
 * vertical staggered columns. The constructor adds a grid decoration once, when asked to. initData
 * hides the title and the list for a null or empty list. Otherwise it shows them, lets the
 * superclass bind, and installs a fresh adapter and layout manager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

/**
 * H4样式的holder 以两列瀑布流展示服务应用
 */
public class ExhibitionH4PlusViewHolder extends BaseExhibitionViewHolder {

    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter mAdapter;


    public ExhibitionH4PlusViewHolder(View view, boolean isDecoration) {
        super(view);
        mRvH4Services = (RecyclerView) view.findViewById(R.id.rv_services);

        // The decoration is added in the constructor rather than in initData, so rebinding does
        // not stack another decoration on the list.
        if (isDecoration) {
            mRvH4Services.addItemDecoration(new SubscribeGridItemDecoration(view.getContext()));
        }


    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, final Context context) {
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mRvH4Services.setVisibility(View.GONE);
            return ;
        }else{
            mRlTitle.setVisibility(View.VISIBLE);
            mRvH4Services.setVisibility(View.VISIBLE);
        }
        super.initData(dataBean, context);
        // A new adapter and staggered layout manager are created on every bind, replacing those
        // set for the previous item.
        mAdapter = new ExhibitionH4PlusAdapter(dataBean.getExhibitionService(), context);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvH4Services.setLayoutManager(staggeredGridLayoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
