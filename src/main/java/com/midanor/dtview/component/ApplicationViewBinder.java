/*
 * Shows a SelectPageExInfo.DataBeanX as a four-column grid of applications. On every bind it gives
 * the holder's applicationSpecial list a fresh GridLayoutManager and a fresh
 * SpecialApplicationListAdapter over data.getData(). The binder's OnSubscribeListener is handed to
 * each new adapter.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SpecialApplicationListAdapter;
import com.midanor.dtview.holder.ApplicationViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ApplicationViewBinder extends ItemViewBinder<SelectPageExInfo.DataBeanX,
		ApplicationViewHolder> {

	private OnSubscribeListener onSubscribeListener;
	private Context mContext;

	public void setOnSubscribeListener(OnSubscribeListener onSubscribeListener) {
		this.onSubscribeListener = onSubscribeListener;
	}

	@NonNull
	@Override
	protected ApplicationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
			parent) {
		View view = inflater.inflate(R.layout.recyclerview_application_layout, parent, false);
		mContext = view.getContext();
		return new ApplicationViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull ApplicationViewHolder holder, @NonNull SelectPageExInfo
			.DataBeanX data) {
		// A new layout manager and adapter are built on each bind, so rebinding a row discards the
		// previous adapter and its state.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
		holder.applicationSpecial.setLayoutManager(gridLayoutManager);
		SpecialApplicationListAdapter adapter = new SpecialApplicationListAdapter(mContext, data.getData());
		holder.applicationSpecial.setAdapter(adapter);
		// The listener is read at bind time, so setting it later reaches only the adapters created
		// by later binds.
		adapter.setOnSubscribeListener(onSubscribeListener);
	}

	public interface OnSubscribeListener {
		void subscribe(int position, String id);

		void unSubscribe(int position);
	}
}
