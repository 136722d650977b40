/*
 * Fills a nested RecyclerView with an ExhibitionInfo's data as a two-column grid. On the home page
 * a GridItemDecoration is added once in the constructor. Each initData either clears the list for
 * null data or installs a newly created adapter.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.YXElderExhibitionH4PlusAdapter2;
import com.midanor.dtview.decoration.GridItemDecoration;

public class YXElderExhibitionH4PlusViewHolder2 extends RecyclerView.ViewHolder {

    private RecyclerView mRvH4Services;
    private YXElderExhibitionH4PlusAdapter2 mAdapter;

    public YXElderExhibitionH4PlusViewHolder2(final View itemView, final boolean isHomePage) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (isHomePage) {
            mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    /**
     * Replaces the adapter and the layout manager on every bind, so no item state from the
     * previous binding carries over.
     */
    public void initData(@NonNull final ExhibitionInfo info, final Context context, String className, int targetPageType) {
        // Null data clears the previous adapter and returns.
        if (info.getData() == null) {
            mRvH4Services.setAdapter(null);
            return;
        }
        // The class name and target page type are only passed on to the adapter.
        mAdapter = new YXElderExhibitionH4PlusAdapter2(info.getData(), context, className, targetPageType);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRvH4Services.setLayoutManager(gridLayoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
