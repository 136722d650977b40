/*
 * Shows each CardItemInfo as one row, with its left text as the label and its right text as the
 * value. It reads the list handed in by BindCardActivity without copying it.
 */
package com.yx.dtcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.dtcard.R;
import com.yx.dtcard.info.CardItemInfo;

import java.util.List;

public class BindCardAdapter extends RecyclerView.Adapter<BindCardAdapter.ViewHolder> {
    private List<CardItemInfo> mData;
    private Context mContext;

    public BindCardAdapter(List<CardItemInfo> data,Context context){
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dtcard_adapter_bind_card,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only getTvLeft and getTvRight are used here; the item's name, image and color fields are
        // ignored.
        CardItemInfo cardItemInfo = mData.get(position);
        holder.mTvInfoKey.setText(cardItemInfo.getTvLeft());
        holder.mTvInfoValue.setText(cardItemInfo.getTvRight());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built without data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per inflated row and reused on every later bind of that row.
         */
        private TextView mTvInfoKey,mTvInfoValue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvInfoKey = itemView.findViewById(R.id.tv_info_key);
            mTvInfoValue = itemView.findViewById(R.id.tv_info_value);
        }
    }
}
