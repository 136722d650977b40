/*
 * Shows the subscribed apps section under a titled header from BaseTitleViewHolder. The
 * constructor sets the header text and extras, and setData builds a new four-column grid adapter
 * on each bind. A long-click listener must be set before setData to reach the adapter, because it
 * is copied only when the adapter is created.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;

public class SubscribeH4PlusViewHolder extends BaseTitleViewHolder<SubscribeExhibitionInfo> {

    private RecyclerView mRvH2Subscribe;
    private SubscribeH4PlusAdapter.OnSubscribeLongClick mOnSubscribeLongClick;

    public SubscribeH4PlusViewHolder(View itemView) {
        super(itemView);
        mRvH2Subscribe = (RecyclerView) itemView.findViewById(R.id.rv_subscribe);
        setExtraData(true, true, "订阅");
        setTitleName("我的应用");
    }

    public void setOnSubscribeLongClick(SubscribeH4PlusAdapter.OnSubscribeLongClick onSubscribeLongClick) {
        mOnSubscribeLongClick = onSubscribeLongClick;
    }

    @Override
    public void setData(SubscribeExhibitionInfo h4Data) {
        super.setData(h4Data);
        // The grid is hidden for a null response, a null list or an empty list. An empty list
        // still gets an adapter below; only a null response returns early.
        if (h4Data == null || h4Data.getData() == null || h4Data.getData().size() == 0) {
            mRvH2Subscribe.setVisibility(View.GONE);
        } else {
            mRvH2Subscribe.setVisibility(View.VISIBLE);
        }
        if (h4Data == null) {
            return;
        }
        SubscribeH4PlusAdapter subscribeH2Adapter = new SubscribeH4PlusAdapter(h4Data.getData(), mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvH2Subscribe.setLayoutManager(gridLayoutManager);

        if (mOnSubscribeLongClick != null) {
            subscribeH2Adapter.setOnSubscribeLongClick(mOnSubscribeLongClick);
        }

        mRvH2Subscribe.setAdapter(subscribeH2Adapter);

    }
}
