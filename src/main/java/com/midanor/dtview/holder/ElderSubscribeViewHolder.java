/*
 * Binds one service category: its name goes in the center text and its services go into a vertical
 * list driven by ElderSubscribeItemAdapter. setSubscribeData must be called before initData,
 * because initData hands the stored show flag and subscription list to the new adapter. Subscribe
 * clicks from the adapter come back through this holder, which implements the adapter's listener
 * and forwards them to the outer OnSubscribeClickListener if one is registered.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ElderSubscribeItemAdapter;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.List;

public class ElderSubscribeViewHolder extends RecyclerView.ViewHolder implements ElderSubscribeItemAdapter.OnSubscribeClickListener {

    private RecyclerView mRvH2Services;
    private int mImgResId;
    private TextView mTvCenter;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private OnSubscribeClickListener mOnSubscribeClickListener;
    private List<SubscribeInfo> mSubscribeInfo;
    /**
     * Defaults to false until setSubscribeData is called.
     */
    private boolean mIsShowSubscribe;


    public ElderSubscribeViewHolder(View itemView) {
        super(itemView);
        mTvCenter = (TextView) itemView.findViewById(R.id.tv_center);
        mRvH2Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        // Added once here, so rebinding does not stack further dividers.
        GeneralDecoration itemDecoration = new GeneralDecoration.Builder().paddingLeft(15).paddingRight(15).color("#f7f7f7").build();
        mRvH2Services.addItemDecoration(itemDecoration);

    }


    public void setSubscribeData(boolean isShowSubscribe, List<SubscribeInfo> subscribeInfo) {
        mSubscribeInfo = subscribeInfo;
        mIsShowSubscribe = isShowSubscribe;
    }

    public void initData(@NonNull ServiceAppInfo.ServiceAppInfoBean dataBean, Context context) {

        // A null category leaves the center text as it was from any earlier bind.
        if (dataBean.getServiceCategoryDataBo() != null) {
            mTvCenter.setText(dataBean.getServiceCategoryDataBo().getName());
        }


        // With no service list, the method returns before creating an adapter, so the list keeps
        // whatever adapter it had from an earlier bind.
        if (dataBean.getServiceInfoDos() == null) {
            return;
        }
        // A new adapter and layout manager are created on every bind.
        ElderSubscribeItemAdapter adapter = new ElderSubscribeItemAdapter(dataBean.getServiceInfoDos(), context);
        //是否显示订阅按钮及已订阅状态
        adapter.setShowSubscribe(mIsShowSubscribe);
        adapter.setSubscribeInfoList(mSubscribeInfo);
        // Registering this holder rather than the outer listener means a listener set later
        // through setOnSubscribeClickListener still receives clicks, since onSubscribeClick reads
        // the field at click time.
        adapter.setOnSubscribeClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvH2Services.setLayoutManager(layoutManager);
        mRvH2Services.setAdapter(adapter);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }

    @Override
    public void onSubscribeClick(View view) {
        if (mOnSubscribeClickListener != null) {
            mOnSubscribeClickListener.onSubscribeClick(view);
        }
    }

    public interface OnSubscribeClickListener {
        public void onSubscribeClick(View view);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

}
