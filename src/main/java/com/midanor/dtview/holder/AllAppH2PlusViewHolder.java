/*
 * Binds one service category as a header text plus a nested two-column grid of its services, and
 * passes subscribe clicks from that grid outward. Callers must call setSubscribeData before
 * initData, because initData hands the stored flag and list to a newly built AllAppH2PlusAdapter.
 * Calling setSubscribeData afterwards changes nothing until the next initData. The holder
 * registers itself as the adapter's subscribe listener and forwards each click to whatever
 * OnSubscribeClickListener is set when the click happens.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppH2PlusAdapter;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.decoration.GridItemDecoration;

import java.util.List;

/**
 * 首页应用置顶
 */

public class AllAppH2PlusViewHolder extends RecyclerView.ViewHolder implements AllAppH2PlusAdapter.OnSubscribeClickListener {
    private ImageView mIvIcon;
    private TextView mTvCenter;
    private LinearLayout mLlItemHeader;
    private RecyclerView mRvH2Services;
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private List<SubscribeInfo> mSubscribeInfo;
    private boolean mIsShowSubscribe;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    /**
     * The grid decoration is added once here rather than in initData, so rebinding a recycled
     * holder does not add a second decoration.
     */
    public AllAppH2PlusViewHolder(View itemView, boolean isShowDecorate) {
        super(itemView);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mTvCenter = (TextView) itemView.findViewById(R.id.tv_center);
        mLlItemHeader = (LinearLayout) itemView.findViewById(R.id.ll_itemHeader);
        mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (isShowDecorate) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }

    }

    public void setExtraData(@DrawableRes int imgResId, boolean isShowMore, boolean isShowTitle) {
        this.mImgResId = imgResId;
        this.mIsShowMore = isShowMore;
        this.mIsShowTitle = isShowTitle;
    }

    public void setSubscribeData(boolean isShowSubscribe, List<SubscribeInfo> mSubscribeInfoList) {
        this.mSubscribeInfo = mSubscribeInfoList;
        this.mIsShowSubscribe = isShowSubscribe;
    }

    /**
     * A null category object leaves the earlier text in place, which on a recycled holder is the
     * previous row's name. A null service list returns before any adapter is set, so the grid
     * keeps the adapter from an earlier bind.
     */
    public void initData(@NonNull ServiceAppInfo.ServiceAppInfoBean dataBean, Context context) {
        if (dataBean.getServiceCategoryDataBo() != null) {
            mTvCenter.setText(dataBean.getServiceCategoryDataBo().getName());
        }

        if (dataBean.getServiceInfoDos() == null) {
            return;
        }

        AllAppH2PlusAdapter adapter = new AllAppH2PlusAdapter(dataBean.getServiceInfoDos(), context);
        adapter.setShowSubscribe(mIsShowSubscribe);
        adapter.setSubscribeInfoList(mSubscribeInfo);
        adapter.setOnSubscribeClickListener(this);
        // A new layout manager and adapter are created on every bind. A span count of 2 puts two
        // services in each row, so five services fill three rows and leave one cell empty.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mRvH2Services.setLayoutManager(manager);
        mRvH2Services.setAdapter(adapter);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }


    /**
     * The adapter calls this because initData registered this holder. With no outer listener set,
     * the click does nothing.
     */
    @Override
    public void onSubscribeClick(View v) {
        if (mOnSubscribeClickListener != null) {
            mOnSubscribeClickListener.onSubscribeClick(v);
        }
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        this.mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View v);
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View v);
    }
}
