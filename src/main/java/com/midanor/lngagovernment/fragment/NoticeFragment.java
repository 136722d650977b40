/*
 * Shows a paged list of NoticeInfo items in the recycler view inherited from
 * BaseRecyclerViewFragment, with NoticeController fetching each page. Refresh and updateView both
 * ask for page 1, and load-more asks for the base class's current page, always with the base class
 * page size. The controller is created in initView, so those callbacks depend on initView having
 * run first.
 */
package com.midanor.lngagovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.binder.NoticeBinder;
import com.midanor.lngagovernment.controller.NoticeController;

public class NoticeFragment extends BaseRecyclerViewFragment {
	private NoticeController mNoticeController;

	public static NoticeFragment sNoticeFragmentInstance() {
		NoticeFragment noticeFragment = new NoticeFragment();
		return noticeFragment;
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mNoticeController = new NoticeController(this);
		setShowEmptyView(true);
		setEmptyViewResId(R.drawable.bg_msg_empty);
		mRecyclerView.setPadding(0,  Tools.dp2px(Tools.px2dp(12)),0,0);
	}

	@Override
	public void registerBinder() {
		// Each NoticeInfo in the adapter's items is drawn by NoticeBinder; other item types have
		// no binder registered here.
		mMultiTypeAdapter.register(NoticeInfo.class, new NoticeBinder());
	}

	@Override
	public void onBaseRefresh() {
		// A refresh always restarts from page 1 rather than the current page.
		mNoticeController.getNoticeListData(1, getPageSize());
	}

	@Override
	public void onBaseLoadMore() {
		// getPage() comes from the base class, which decides which page comes next.
		mNoticeController.getNoticeListData(getPage(), getPageSize());
	}

	@Override
	public void updateView() {
		mNoticeController.getNoticeListData(1, getPageSize());
	}
}
