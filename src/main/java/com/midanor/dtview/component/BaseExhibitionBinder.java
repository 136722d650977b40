/*
 * Extends BaseViewBinder with a more text, a show-more flag and a show-title flag, which are only
 * stored here. Both flags start true and the more text starts null.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtview.holder.BaseViewHolderWrapper;

public class BaseExhibitionBinder<T, R extends BaseViewHolderWrapper<T>> extends BaseViewBinder<T, R> {
	
	private String mMoreText;
	private boolean mIsShowMore = true;
	private boolean mIsShowTitle = true;
	
	public String getMoreText() {
		return mMoreText;
	}
	
	public void setMoreText(String moreText) {
		mMoreText = moreText;
	}
	
	public boolean isShowMore() {
		return mIsShowMore;
	}
	
	public void setShowMore(boolean showMore) {
		mIsShowMore = showMore;
	}
	
	public boolean isShowTitle() {
		return mIsShowTitle;
	}
	
	public void setShowTitle(boolean showTitle) {
		mIsShowTitle = showTitle;
	}
	
	/**
	 * Because this returns 0, BaseViewBinder.getItemView throws IllegalArgumentException for this
	 * class unless a subclass overrides this method.
	 */
	@Override
	public int getLayoutId() {
		return 0;
	}
	
	@NonNull
	@Override
	protected R onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return null;
	}
	
}
