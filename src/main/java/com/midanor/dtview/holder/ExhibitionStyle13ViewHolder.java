/*
 * Binds one exhibition entry as a vertical list of services spaced by a Style13Decoration. The
 * decoration is added once in the constructor, so repeated binds never add more. initData hides
 * the title and list for a null or empty service list and returns before the base binding.
 * Otherwise it shows both, calls super.initData, and then builds a new adapter and
 * LinearLayoutManager.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionStyle13Adapter;
import com.midanor.dtview.decoration.Style13Decoration;

public class ExhibitionStyle13ViewHolder extends BaseExhibitionViewHolder {
	private RecyclerView mRvStyle13Services;
	private ExhibitionStyle13Adapter mAdapter;

	public ExhibitionStyle13ViewHolder(View itemView, boolean isShowTab) {
		super(itemView);
		mRvStyle13Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
		mRvStyle13Services.addItemDecoration(new Style13Decoration(itemView.getContext()));
	}

	@Override
	public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
		if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
			mRlTitle.setVisibility(View.GONE);
			mRvStyle13Services.setVisibility(View.GONE);
			return;
		} else {
			mRlTitle.setVisibility(View.VISIBLE);
			mRvStyle13Services.setVisibility(View.VISIBLE);
		}
		super.initData(dataBean, context);
		// A new adapter on every bind replaces the one from the holder's previous entry rather
		// than updating it in place.
		mAdapter = new ExhibitionStyle13Adapter(dataBean.getExhibitionService());
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		mRvStyle13Services.setLayoutManager(layoutManager);
		mRvStyle13Services.setAdapter(mAdapter);
	}
}
