/*
 * Base for binders whose holders extend BaseViewHolderWrapper. The layout id is fetched from the
 * subclass once, at construction, and getItemView inflates it. Each bind attaches the click
 * listener where the holder allows it and passes the item to holder.setData.
 */
package com.midanor.dtview.component;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.holder.BaseViewHolderWrapper;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, R extends BaseViewHolderWrapper<T>> extends ItemViewBinder<T,
		R> {
	
	/**
	 * Layout resource id
	 */
	@LayoutRes
	private int mLayoutId;
	private BaseViewHolderWrapper.OnViewHolderClickListener<T> mViewHolderClickListener;
	
	public BaseViewBinder() {
		// getLayoutId runs inside this constructor, before any subclass constructor body, so it
		// must not depend on subclass fields that are set there.
		mLayoutId = getLayoutId();
	}
	
	public BaseViewBinder(BaseViewHolderWrapper.OnViewHolderClickListener<T> viewHolderClickListener) {
		mViewHolderClickListener = viewHolderClickListener;
		mLayoutId = getLayoutId();
	}
	
	public View getItemView(LayoutInflater inflater, ViewGroup parent) {
		// A layout id of 0 is rejected here rather than passed to inflate.
		if (mLayoutId == 0) {
			throw new IllegalArgumentException("You must return a layout id.");
		}
		
		return inflater.inflate(mLayoutId, parent, false);
	}
	
	@Override
	protected void onBindViewHolder(@NonNull R holder, @NonNull T data) {
		// The listener goes only to holders that report isClickable(); setData runs in either
		// case.
		if (null != mViewHolderClickListener &&
				holder.isClickable()) {
			holder.setOnViewHolderClickListener(mViewHolderClickListener);
		}
		
		holder.setData(data);
	}
	
	public abstract int getLayoutId();
	
	public BaseViewHolderWrapper.OnViewHolderClickListener getViewHolderClickListener() {
		return mViewHolderClickListener;
	}
	
	public void setViewHolderClickListener(BaseViewHolderWrapper.OnViewHolderClickListener<T> viewHolderClickListener) {
		mViewHolderClickListener = viewHolderClickListener;
	}
	
}
