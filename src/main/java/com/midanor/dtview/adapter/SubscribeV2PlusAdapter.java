/*
 * Shows the services as fixed-size cells and pads the list with placeholder cells after the data.
 * getItemCount reports more positions than there are items. onBindViewHolder shows the real icon
 * and name for positions inside the data and a placeholder image for the rest. A real cell opens
 * its service through OpenUrlUtil, and a placeholder passes the tap to the listener given to
 * setOnExhibitionHeaderClickListener.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;

import java.util.List;

public class SubscribeV2PlusAdapter extends RecyclerView.Adapter<SubscribeV2PlusAdapter.ViewHolder> {


    private List<SubscribeExhibitionInfo.DataBean> mData;
    private Context mContext;
    private SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener;
    /**
     * One LayoutParams instance is built in the constructor and applied to every cell, so all
     * cells have the same size.
     */
    private LinearLayout.LayoutParams layoutParams;

    public SubscribeV2PlusAdapter(List<SubscribeExhibitionInfo.DataBean> data, Context context) {
        mData = data;
        mContext = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The cell width is two ninths of the screen width and the height is three pixels less;
        // e.g. 1080 pixels gives 2160 / 9 = 240 wide by 237 high.
        int i = screenWidth * 2;
        int cellWidth = i / 9;
        int cellHeight = cellWidth - 3;
        layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_subscribe_v1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.llService.setLayoutParams(layoutParams);
        // Equivalent to position >= mData.size(): any padded position beyond the data.
        if (position + 1 > mData.size()) {
            //超出数据的位置显示占位图
            holder.ivService.setVisibility(View.GONE);
            holder.tvService.setVisibility(View.GONE);
            holder.ivPlaceholder.setVisibility(View.VISIBLE);
            holder.ivPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called directly, so it has to be set before a placeholder
                    // can be tapped.
                    onExhibitionHeaderClickListener.onExhibitionHeaderClick(v);
                }
            });
            return;
        } else {
            // A recycled holder may last have been a placeholder, so the real views are shown
            // again and the placeholder is hidden.
            holder.ivService.setVisibility(View.VISIBLE);
            holder.tvService.setVisibility(View.VISIBLE);
            holder.ivPlaceholder.setVisibility(View.GONE);
        }
        final SubscribeExhibitionInfo.DataBean dataBean = mData.get(position);
        holder.tvService.setText(dataBean.getServiceName());
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, dataBean.getStatus());
        Glide.with(mContext).load(dataBean.getServiceImg()).into(holder.ivService);
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUrlUtil.mName = dataBean.getServiceName();
                OpenUrlUtil.mTitle = dataBean.getServiceName();
                OpenUrlUtil.openUrl(mContext, dataBean.getUrl(), dataBean.getServiceAuthenticationStr(),
                        dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getOperateCode());
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mData==null||mData.size()==0){
            return 0;
        }
        // Fewer than ten items are padded to ten cells; e.g. 4 items leave positions 4 to 9 as
        // placeholders.
        if(mData.size()<10){
            return 10;
        }
        // Ten or more items get one or two placeholders so the total is even: 10 items give 12
        // positions, and 11 items also give 12.
        return isEvenNumber(mData.size())?mData.size()+2:mData.size()+1;
    }

    private boolean isEvenNumber(int number){
        return number % 2 == 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        LinearLayout llService;
        ImageView ivPlaceholder;

        public ViewHolder(View root) {
            super(root);
            ivService = (ImageView) root.findViewById(R.id.iv_service);
            tvService = (TextView) root.findViewById(R.id.tv_service);
            llService = (LinearLayout) root.findViewById(R.id.ll_service);
            ivPlaceholder = (ImageView) root.findViewById(R.id.iv_placeholder);
        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.onExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }
}
