/*
 * Binds each CardItemInfo to a row showing its name and image, and turns a tap on the row into a
 * launch of BindCardActivity. The list is the caller's own reference, so changes made by the
 * activity appear after it calls notifyDataSetChanged. The extras written on tap, "title" from the
 * name and "img" from the image id, are the keys BindCardActivity reads.
 */
package com.yx.dtcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yx.dtcard.R;
import com.yx.dtcard.activity.BindCardActivity;
import com.yx.dtcard.info.CardItemInfo;

import java.util.List;

public class AddCardItemAdapter extends RecyclerView.Adapter<AddCardItemAdapter.ViewHolder> {
    private List<CardItemInfo> mData;
    private Context mContext;

    public AddCardItemAdapter(List<CardItemInfo> data,Context context){
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dtcard_adapter_add_card_item,parent,false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardItemInfo cardItemInfo = mData.get(position);
        holder.mTvCardName.setText(cardItemInfo.getName());
        Glide.with(mContext).load(cardItemInfo.getBgId()).into(holder.mIvCard);
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows rather than the one it was first bound to.
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BindCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",cardItemInfo.getName());
                // Passes the resource id, not the image, so BindCardActivity loads the same
                // drawable itself with Glide.
                bundle.putInt("img",cardItemInfo.getBgId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout mLlItem;
        private ImageView mIvCard;
        private TextView mTvCardName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_card_item);
            mIvCard = itemView.findViewById(R.id.iv_card);
            mTvCardName = itemView.findViewById(R.id.tv_card_name);
        }
    }
}
