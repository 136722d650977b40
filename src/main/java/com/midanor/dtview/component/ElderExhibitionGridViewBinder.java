/*
 * Binds a ServiceInfo.DataBean into the elder home exhibition grid layout.
 * ElderExhibitionGridViewHolder.initData fills the row using the context saved at inflation. The
 * header click listener set on this binder is forwarded to each holder on bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ElderBaseExhibitionViewHolder;
import com.midanor.dtview.holder.ElderExhibitionGridViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ElderExhibitionGridViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
		ElderExhibitionGridViewHolder> {
	
	private Context mContext;
	private ElderBaseExhibitionViewHolder.onElderExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
	
	@NonNull
	@Override
	protected ElderExhibitionGridViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
	                                                           @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.dtview_elder_home_exhibition_grid, parent, false);
		// The context from the most recently inflated view is shared by all later binds.
		mContext = view.getContext();
		return new ElderExhibitionGridViewHolder(view);
	}
	
	@Override
	protected void onBindViewHolder(@NonNull ElderExhibitionGridViewHolder holder, @NonNull
			ServiceInfo.DataBean dataBean) {
		holder.initData(dataBean, mContext);
		// The listener is passed only when it is set, so clearing it to null later does not remove
		// it from holders already bound. A listener set later reaches each row the next time that
		// row is bound.
		if(mOnExhibitionHeaderClickListener != null) {
			holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
		}
	}
	
	public void setOnExhibitionHeaderClickListener(ElderBaseExhibitionViewHolder
			                                               .onElderExhibitionHeaderClickListener
			                                               onExhibitionHeaderClickListener) {
		mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
	}
}
