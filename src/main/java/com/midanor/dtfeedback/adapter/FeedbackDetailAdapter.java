/*
 * RecyclerView adapter that shows one image per entry in the given list of image addresses, loaded
 * with Glide. It reuses the dtfeedback_item_screenshot item layout but hides its iv_del and tv_tip
 * views, so rows here offer no removal.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtfeedback.R;

import java.util.List;

/**
 * The screenshots of one feedback entry, shown read-only in the detail grid.
 */
public class FeedbackDetailAdapter extends RecyclerView.Adapter<FeedbackDetailAdapter.ViewHolder> {

    private List<String> mData;
    private Context mContext;

    public FeedbackDetailAdapter(List<String> data, Context context) {
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtfeedback_item_screenshot, parent, false);
        // The views are hidden once when the holder is created, and no bind step shows them again,
        // so recycled holders stay without them.
        view.findViewById(R.id.iv_del).setVisibility(View.GONE);
        view.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide ties the load to mContext. Loading into an ImageView that already has a request
        // cancels the earlier one, so a recycled holder does not end up with a stale image.
        Glide.with(mContext).load(mData.get(position)).into(holder.mIvScreenshot);
    }

    @Override
    public int getItemCount() {
        // The list is used as given; changes to it appear only after the adapter is notified.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvScreenshot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvScreenshot = (ImageView) itemView.findViewById(R.id.iv_screenshot);
        }
    }
}
