/*
 * Binds one exhibition entry as a vertical list of services, spaced with the same
 * Style13Decoration the style-13 holder uses and added once in the constructor. initData hides the
 * title and list for a null or empty service list without calling the base binding. Otherwise it
 * makes both visible, runs super.initData and installs a new adapter and LinearLayoutManager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionStyle14Adapter;
import com.midanor.dtview.decoration.Style13Decoration;

public class ExhibitionStyle14ViewHolder extends BaseExhibitionViewHolder {
	private RecyclerView mRvStyle14Services;
	private ExhibitionStyle14Adapter mAdapter;

	public ExhibitionStyle14ViewHolder(View itemView, boolean isShowTab) {
		super(itemView);
		mRvStyle14Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
		mRvStyle14Services.addItemDecoration(new Style13Decoration(itemView.getContext()));
	}

	@Override
	public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
		if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
			mRlTitle.setVisibility(View.GONE);
			mRvStyle14Services.setVisibility(View.GONE);
			return;
		} else {
			mRlTitle.setVisibility(View.VISIBLE);
			mRvStyle14Services.setVisibility(View.VISIBLE);
		}
		super.initData(dataBean, context);
		// A fresh adapter per bind replaces the previous entry's list instead of mutating it.
		mAdapter = new ExhibitionStyle14Adapter(dataBean.getExhibitionService());
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		mRvStyle14Services.setLayoutManager(layoutManager);
		mRvStyle14Services.setAdapter(mAdapter);
	}
}
