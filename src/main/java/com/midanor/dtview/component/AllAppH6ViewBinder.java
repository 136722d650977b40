/*
 * Inflates the exhibition item layout for each ServiceInfo.DataBean and leaves all filling to
 * AllAppH6ViewHolder.initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.AllAppH6ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class AllAppH6ViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
		AllAppH6ViewHolder> {
	private Context mContext;
	
	@NonNull
	@Override
	protected AllAppH6ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
	                                                @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus2, parent, false);
		// The context of the most recently inflated view is kept and reused for every later bind,
		// including binds of holders that were created earlier.
		mContext = view.getContext();
		return new AllAppH6ViewHolder(mContext, view);
	}
	
	@Override
	protected void onBindViewHolder(@NonNull AllAppH6ViewHolder holder, @NonNull
			ServiceInfo.DataBean dataBean) {
		holder.initData(dataBean, mContext);
	}
}
