/*
 * Shows picked screenshot paths plus an empty-string slot that acts as the add button. Empty
 * entries show the add placeholder, have no delete icon and, when tapped, ask the listener to add
 * up to the remaining number of images. Other entries can be deleted in place. The list is held by
 * reference, so deletions change the caller's list too. Only the last visible item shows the count
 * tip, and at most MAX_COUNT items are shown.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtfeedback.R;

import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ViewHolder> {

    /**
     * Caps the visible items and is the denominator in the count tip.
     */
    private final int MAX_COUNT = 6;

    private List<String>    mData;
    private Context         mContext;
    private OnClickListener mListener;

    public ScreenshotAdapter(List<String> data, Context context, OnClickListener listener) {
        mData = data;
        mContext = context;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtfeedback_item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String path = mData.get(position);
        Glide.with(mContext).load(path)
            .placeholder(R.drawable.dtfeedback_add_screenshot).into(holder.mIvScreenshot);
        // Only the last visible item shows the tip; others keep their space as INVISIBLE so item
        // sizes stay the same.
        if (position == getItemCount() - 1) {
            holder.mTvTip.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTip.setVisibility(View.INVISIBLE);
        }
        // Subtraction runs before string joining because evaluation goes left to right: size 4
        // gives "3/6", and size 1 gives the add-image prompt.
        holder.mTvTip.setText(mData.size() == 1 ? "添加图片" : (mData.size() - 1 + "/" + MAX_COUNT));
        holder.mIvScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty-path slot responds to a tap on the image; real screenshots ignore
                // it.
                if (mData.get(holder.getAdapterPosition()).equals("")) {
                    // Passes the remaining room, counting the add slot as one entry: size 3 gives
                    // 6 - 3 + 1 = 4.
                    mListener.addScreenshot(MAX_COUNT - mData.size() + 1);
                }
            }
        });
        // The add slot has no delete icon; every real path gets one.
        holder.mIvDel.setVisibility(path.equals("") ? View.GONE : View.VISIBLE);
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the shared list itself, then redraws everything so the tip text and
                // the positions of later items rebind.
                mData.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size 7 shows only 6 items; smaller sizes show as they are.
        return mData.size() <= MAX_COUNT ? mData.size() : MAX_COUNT;
    }

    public void refreshData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvScreenshot;
        private ImageView mIvDel;
        private TextView  mTvTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvScreenshot = itemView.findViewById(R.id.iv_screenshot);
            mIvDel = itemView.findViewById(R.id.iv_del);
            mTvTip = itemView.findViewById(R.id.tv_tip);
        }
    }

    public interface OnClickListener {
        void addScreenshot(int position);
    }
}
