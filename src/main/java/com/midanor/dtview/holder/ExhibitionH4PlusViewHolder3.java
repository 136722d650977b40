/*
 * Binds one exhibition entry as a four-column grid of services in a RecyclerView. The constructor
 * adds a GridItemDecoration only when isShowTab is true. Because this happens once per holder,
 * rebinding never stacks decorations. initData hides the title and grid for a null or empty
 * service list and returns. Otherwise it shows both, runs the base binding and installs a fresh
 * adapter and grid layout manager.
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
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter3;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH4PlusViewHolder3 extends BaseExhibitionViewHolder {
	private RecyclerView mRvH4Services;
	private ExhibitionH4PlusAdapter3 mAdapter;

	public ExhibitionH4PlusViewHolder3(View itemView, boolean isShowTab) {
		super(itemView);
		mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
		if (isShowTab) {
			mRvH4Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
		}
	}

	@Override
	public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
		if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
			mRlTitle.setVisibility(View.GONE);
			mRvH4Services.setVisibility(View.GONE);
			return;
		} else {
			mRlTitle.setVisibility(View.VISIBLE);
			mRvH4Services.setVisibility(View.VISIBLE);
		}
		super.initData(dataBean, context);
		if (mIsShowTitle) {
			((LinearLayout.LayoutParams) mRvH4Services.getLayoutParams()).topMargin = Tools.dp2px(1.0f);
		}
		mAdapter = new ExhibitionH4PlusAdapter3(dataBean.getExhibitionService(), context);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
		mRvH4Services.setLayoutManager(layoutManager);
		mRvH4Services.setAdapter(mAdapter);
	}
}
