/*
 * Binds one exhibition entry as a two-column grid of services. The constructor only finds the
 * RecyclerView and adds no decoration. For a non-empty list, initData shows the title and grid and
 * calls the base binding. It then installs a new adapter and a GridLayoutManager with a span count
 * of 2, replacing whatever the previous bind left.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.Exhibition2V2ViewPlusAdapter;

public class ExhibitionV2V2ViewHolder extends BaseExhibitionViewHolder {
	private RecyclerView mRvH2Services;
    private Exhibition2V2ViewPlusAdapter mAdapter;

	public ExhibitionV2V2ViewHolder(View itemView) {
		super(itemView);
		mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
	}

	@Override
	public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
		// A null or empty list hides the title and grid, so those of a previous bind are not
		// shown.
		if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
			mRlTitle.setVisibility(View.GONE);
			mRvH2Services.setVisibility(View.GONE);
			return;
		}
		mRlTitle.setVisibility(View.VISIBLE);
		mRvH2Services.setVisibility(View.VISIBLE);
		// The base binding runs only for a non-empty list, after both views are already visible.
		super.initData(dataBean, context);
		mAdapter = new Exhibition2V2ViewPlusAdapter(dataBean.getExhibitionService(), context);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
		mRvH2Services.setLayoutManager(layoutManager);
		mRvH2Services.setAdapter(mAdapter);
	}
}
