/*
 * Shows the user's feedback entries as rows and opens a detail screen for the tapped row. setData
 * swaps in the list and redraws. onBindViewHolder fills each row's time, reply status and content.
 * A row click turns that row's bean into JSON with Gson and starts FeedbackDetailActivity with it
 * under FEEDBACK_DETAIL. Until setData runs the list is null, and the adapter reports zero rows.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity;
import com.google.gson.Gson;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.FeedbackViewHolder> {

    /**
     * Intent extra key for the JSON of the tapped entry; the detail screen has to read it under
     * this same name.
     */
    public static final String FEEDBACK_DETAIL = "FeedbackDetail";

    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData;
    private Context mContext;

    public FeedbackListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list only
     * appear after another notify call.
     */
    public void setData(List<FeedbackInfo.DataBean.FeedbackDoListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        holder.mTvTime.setText(DateUtil.dateToSecondString(mData.get(position).getCreateTime()));
        // Status 0 shows the waiting-for-reply text; any other value, such as 1 or 2, shows the
        // replied text.
        holder.mTvStatus.setText(mData.get(position).getStatus() == 0 ? "等待回复" : "已回复");
        // The colour follows the same status test, so waiting rows stand out from replied ones.
        holder.mTvStatus.setTextColor(mData.get(position).getStatus() == 0 ? Color.parseColor("#ff6335") : Color.parseColor("#a2a2a2"));
        holder.mTvContent.setText(mData.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                // Reads the holder's current adapter position at click time instead of the bound
                // position, so the row that is in the holder when tapped is the one sent.
                intent.putExtra(FEEDBACK_DETAIL, new Gson().toJson(mData.get(holder.getAdapterPosition())));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before the first setData gives zero rows, so binding never reads it.
        return mData == null ? 0 : mData.size();
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;
        private TextView mTvStatus;
        private TextView mTvContent;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
