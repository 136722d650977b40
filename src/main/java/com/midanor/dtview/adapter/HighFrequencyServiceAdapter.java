/*
 * Shows service entries as square tiles, each a quarter of the screen wide, with the service name,
 * its image tinted by status, and a tap that opens the service's URL. onCreateViewHolder inflates
 * the item layout and ViewHolder looks up its three views once, then onBindViewHolder fills them
 * per position from the list passed to the constructor. A tap stores the service name in
 * OpenUrlUtil's static mName and mTitle just before calling openUrl.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class HighFrequencyServiceAdapter extends RecyclerView.Adapter<HighFrequencyServiceAdapter.ViewHolder> {
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public HighFrequencyServiceAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> mData, Context context) {
        this.mData = mData;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dtview_v1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        // Both sides are screen width divided by 4, so four tiles fill a row; a 1080-pixel-wide
        // screen gives 270 by 270 tiles, with integer division dropping any remainder.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((Tools.getScreenWidth() / 4),
                (Tools.getScreenWidth() / 4));
        holder.itemView.setLayoutParams(layoutParams);
        holder.tvService.setText(info.getServiceName());
        // The status-based color filter is set on the view first, and then Glide loads the image
        // into that same view.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        // A new listener is attached on every bind so it captures this position's item, and a
        // recycled holder never opens the previous row's URL.
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(), info.getLevel(), info.getType(), info.getStatus(), info.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData is held by reference, so the count follows whatever list the caller passed in.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        LinearLayout llService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_service);
            tvService = itemView.findViewById(R.id.tv_service);
            llService = itemView.findViewById(R.id.ll_service);
        }
    }
}
