/*
 * Renders each CardItemInfo as a card tile, with name and info text over a background image loaded
 * with Glide. Text colors come from the item as strings, fall back to fixed defaults when missing,
 * and then pass through Color.parseColor. The list is the one CardActivity fills, held by
 * reference.
 */
package com.yx.dtcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtcard.R;
import com.yx.dtcard.info.CardItemInfo;

import java.util.List;

public class MyCardItemAdapter extends RecyclerView.Adapter<MyCardItemAdapter.ViewHolder> {
    private List<CardItemInfo> mData;
    private Context mContext;

    public MyCardItemAdapter(List<CardItemInfo> data,Context context){
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dtcard_adapter_my_card_item,parent,false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardItemInfo cardItemInfo = mData.get(position);
        // When Tools.isEmpty reports the stored color empty, the defaults #333333 and #888888
        // apply. For example, the idCardInfo item in CardActivity sets no colors and gets both
        // defaults, while the residenceCardInfo values #ffffff and #BBDBFF are used as given.
        String nameColor = Tools.isEmpty(cardItemInfo.getTvNameColor()) ? "#333333" : cardItemInfo.getTvNameColor();
        String infoColor = Tools.isEmpty(cardItemInfo.getTvInfoColor()) ? "#888888" : cardItemInfo.getTvInfoColor();

        holder.mTvCardName.setText(cardItemInfo.getName());
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so a bad
        // stored color fails this bind.
        holder.mTvCardName.setTextColor(Color.parseColor(nameColor));
        holder.mTvCardInfo.setText(cardItemInfo.getInfo());
        holder.mTvCardInfo.setTextColor(Color.parseColor(infoColor));
        Glide.with(mContext).load(cardItemInfo.getBgId()).into(holder.mIvCardBg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIvCardBg;
        private TextView mTvCardName,mTvCardInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCardBg = itemView.findViewById(R.id.iv_bg);
            mTvCardName = itemView.findViewById(R.id.tv_card_name);
            mTvCardInfo = itemView.findViewById(R.id.tv_card_info);
        }
    }
}
