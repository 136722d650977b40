/*
 * Shows service app groups, followed by a footer row, for the city code kept in shared
 * preferences, with ServiceController doing the fetching. findView binds the widgets. initView
 * sets up pull-to-refresh and the adapter before it creates the controller. The finished rows come
 * back through initServiceData, which swaps the whole list. updateView and a pull both refetch.
 * The search text and the voice icon open search screens by router URL.
 */
package com.midanor.lngagovernment.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.AllAppH2PlusViewBinder;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.ServiceController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {

	private TextView mTvSearch;
	private ImageView mIvSearchVoice;
	private TextView mTvTitle;
	private TextView mTvRightOfLeft;
	private PtrClassicFrameLayout mPtrServiceView;
	private RecyclerView mRvServiceView;
	private ServiceController mServiceController;
	private MultiTypeAdapter mMultiTypeAdapter;
	private FrameLayout mFlHeadLeft;

	@Override
	public void findView(View view) {
		mTvSearch = (TextView) view.findViewById(R.id.tv_search);
		mIvSearchVoice = (ImageView) view.findViewById(R.id.iv_search_voice);
		mPtrServiceView = (PtrClassicFrameLayout)view.findViewById(R.id.ptr_service_view);
		mRvServiceView = (RecyclerView) view.findViewById(R.id.rv_service_view);
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		initPtr();
		initRecyclerView();
		mServiceController = new ServiceController(this);
	}

	@Override
	public void initListener() {
		mTvSearch.setOnClickListener(this);
		mIvSearchVoice.setOnClickListener(this);
	}

	@Override
	public void updateView() {
		// Does nothing until the fragment has an activity and initView has created the controller.
		// This keeps an early updateView from dereferencing a null controller.
		if(mActivity!=null&&mServiceController!=null){
			mServiceController.fetchUserInfo();
			// The stored city code is read fresh on every call, so a city changed elsewhere is
			// picked up on the next update. The literal is only the fallback when none is stored.
			String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
			mServiceController.fetchServiceAppData(cityCode);
		}
	}

	private void initPtr(){
		mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
		mPtrServiceView.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
				mServiceController.fetchServiceAppData(cityCode);
				// The pull indicator is closed on a fixed 2000 ms timer, not when the fetch
				// returns, so slow data can arrive after the spinner is gone.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPtrServiceView.refreshComplete();
						mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
					}
				}, 2000);
			}
		});
	}

	private void initRecyclerView() {
		mMultiTypeAdapter = new MultiTypeAdapter();
		AllAppH2PlusViewBinder allAppViewBinder = new AllAppH2PlusViewBinder();
		// The group binder is told to hide its "more" entry and its own decoration, because this
		// fragment adds the spacing below.
		allAppViewBinder.setShowMore(false);
		allAppViewBinder.setShowDecoration(false);
		mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, allAppViewBinder);
		mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
		mRvServiceView.setLayoutManager(new LinearLayoutManager(mActivity));
		// Spacing depends on adapter position. Row 0 gets 10dp above and below, middle rows get
		// 10dp below, and the last row gets 23dp below, leaving room for the footer text. For
		// example, with 4 items, rows 1 and 2 get 10dp and row 3 gets 23dp.
		mRvServiceView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
					// The first-row test comes first, so a list with a single item gets the 10dp
					// first-row spacing, not the 23dp last-row spacing.
					if (parent.getChildAdapterPosition(view) == 0) {
						outRect.top = Tools.dp2px(10);
						outRect.bottom = Tools.dp2px(10);
					} else if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
						outRect.bottom = Tools.dp2px(10);
					} else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
						//内含底部文案高度
						outRect.bottom = Tools.dp2px(23);
					}
			}
		});
		mRvServiceView.setAdapter(mMultiTypeAdapter);
	}

	public void initServiceData(Items items){
		// Replaces the whole list and redraws every row. Nothing is diffed or appended.
		mMultiTypeAdapter.setItems(items);
		mMultiTypeAdapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		// Clicks from views with any other id are ignored.
		switch (v.getId()) {
			case R.id.tv_search:
				Routers.open(mActivity, "router://SearchActivity");
				break;
			case R.id.iv_search_voice:
				Routers.open(mActivity,"router://SearchVoiceActivity");
				break;
		}
	}

	@Override
	public int initLayout() {
		return  R.layout.fragment_service;
	}
}
