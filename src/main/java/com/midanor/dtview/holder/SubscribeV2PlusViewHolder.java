/*
 * Shows a subscription section with a title, a subscribe button, a two-row horizontal staggered
 * grid and an empty-state image. initData picks the title color from the first item, switches
 * between the grid and the empty image, and creates a new adapter.
 * setOnExhibitionHeaderClickListener stores the listener for the button and passes it to the
 * current adapter. Because initData replaces the adapter, a listener set earlier reaches only the
 * old adapter.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeV2PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;
import com.midanor.dtview.view.VerticalRecycleView;

public class SubscribeV2PlusViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvTitle;
    private TextView mTvSubscribe;
    private VerticalRecycleView mRvH2Subscribe;
    private ImageView mIvEmpty;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private SubscribeV2PlusAdapter mSubscribeV2PlusAdapter;

    public SubscribeV2PlusViewHolder(View itemView, boolean hasDecoration) {
        super(itemView);

        mTvSubscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mRvH2Subscribe = (VerticalRecycleView) itemView.findViewById(R.id.rv_subscribe);
        mIvEmpty = (ImageView) itemView.findViewById(R.id.empty);
        // The decoration is added once here rather than on each bind, so repeated initData calls
        // do not stack decorations.
        if (hasDecoration) {
            mRvH2Subscribe.addItemDecoration(new SubscribeGridItemDecoration(itemView.getContext()));
        }
    }

    public void setTitleLeft(boolean left) {
    }

    public void initData(@NonNull final SubscribeExhibitionInfo data, Context context) {
        mTvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, not at bind time, so setting it after
                // initData still affects the button.
                mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
            }
        });

        if (data.getData() != null && !data.getData().isEmpty()) {
            // The title color comes from the first item only. An empty color falls back to
            // #666666; any other value goes to Color.parseColor, which throws
            // IllegalArgumentException on a format it does not recognise.
            if (TextUtils.isEmpty(data.getData().get(0).getColor())) {
                mTvTitle.setTextColor(Color.parseColor("#666666"));
            } else {
                mTvTitle.setTextColor(Color.parseColor(data.getData().get(0).getColor()));
            }
            mRvH2Subscribe.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            mSubscribeV2PlusAdapter = new SubscribeV2PlusAdapter(data.getData(),context);
            // Two spans with HORIZONTAL orientation give two rows that scroll sideways.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvH2Subscribe.setLayoutManager(staggeredGridLayoutManager);
            mRvH2Subscribe.setAdapter(mSubscribeV2PlusAdapter);
        } else {
            mTvTitle.setTextColor(Color.parseColor("#666666"));
            mRvH2Subscribe.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void setOnExhibitionHeaderClickListener(final OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
        // Until a non-empty initData has run there is no adapter, so only the button gets the
        // listener.
        if(mSubscribeV2PlusAdapter == null){
            return;
        }
        mSubscribeV2PlusAdapter.setOnExhibitionHeaderClickListener(onExhibitionHeaderClickListener);

    }


    public void setExtraData(@DrawableRes int extraData, boolean isList, boolean subscribeViewVisible) {
    }


    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
