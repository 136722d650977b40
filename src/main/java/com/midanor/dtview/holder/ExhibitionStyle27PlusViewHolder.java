/*
 * Binds an exhibition entry through setData. It sets the title from the exhibition name, then
 * shows the services in a vertical RecyclerView. The list's divider decoration is built once in
 * the constructor with drawLast(false) and a left padding of 16. The stored service position is
 * handed to each new adapter when setData runs, so setServicePosition must be called before
 * setData to take effect.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionStyle27PlusAdapter;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.List;

public class ExhibitionStyle27PlusViewHolder extends BaseExhibitionViewHolder2 {
	private RecyclerView mRvH4Services;
	private int mServicePosition;
    public ExhibitionStyle27PlusViewHolder(View itemView, boolean isShowTab) {
        super(itemView);
	    mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
	    GeneralDecoration itemDecoration = new GeneralDecoration.Builder()
			    .drawLast(false)
			    .paddingLeft(16)
			    .build();
	    mRvH4Services.addItemDecoration(itemDecoration);
	    
    }

	@Override
	public void setData(ServiceInfo.DataBean bean) {
		super.setData(bean);
		setTitleName(bean.getExhibitionName());
		// A null service list returns after the title is set and clears any adapter bound
		// before.
		if (bean == null || bean.getExhibitionService() == null) {
			mRvH4Services.setAdapter(null);
			return;
		}
		List<ServiceInfo.DataBean.ExhibitionServiceBean> data = bean.getExhibitionService();
		// Each bind builds a new adapter with the current position, so the adapter from an earlier
		// bind keeps the value it was given.
		ExhibitionStyle27PlusAdapter adapter = new ExhibitionStyle27PlusAdapter(data, mContext, mServicePosition);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mRvH4Services.setLayoutManager(layoutManager);
		mRvH4Services.setAdapter(adapter);
	}
	
	/**
	 * Only stored here, so a change reaches the list on the next setData.
	 */
	public void setServicePosition(int position) {
		this.mServicePosition = position;
	}
}
