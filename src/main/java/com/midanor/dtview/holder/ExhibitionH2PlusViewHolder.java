/*
 * Shows a data bean's exhibition services as a two-column grid in one RecyclerView, under the
 * title handled by the base holder. The constructor finds the list once; initData rebuilds the
 * adapter and layout manager on each bind.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH2PlusAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH2PlusViewHolder extends BaseExhibitionViewHolder {
    private RecyclerView mRvH2Services;
    private ExhibitionH2PlusAdapter mAdapter;

    /**
     * The decoration is added only here, so it is added at most once for the holder's lifetime
     * rather than on each bind.
     */
    public ExhibitionH2PlusViewHolder(View itemView, boolean addDecoration) {
        super(itemView);
        mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (addDecoration) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {

        // A null or empty list hides the title and grid before returning, so those of an earlier
        // bind are not left on screen.
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mRvH2Services.setVisibility(View.GONE);
            return;
        }
        mRlTitle.setVisibility(View.VISIBLE);
        mRvH2Services.setVisibility(View.VISIBLE);

        super.initData(dataBean, context);
        // A fresh adapter and a GridLayoutManager with a span count of 2 are set on every bind.
        // With the default span sizes, each item takes one of the two cells in a row.
        mAdapter = new ExhibitionH2PlusAdapter(dataBean.getExhibitionService(), context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRvH2Services.setLayoutManager(gridLayoutManager);
        mRvH2Services.setAdapter(mAdapter);
    }
}
