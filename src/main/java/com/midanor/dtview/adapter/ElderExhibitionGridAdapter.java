/*
 * Shows exhibition services as grid cells with an image and a name. Tapping a cell sets
 * OpenUrlUtil's shared name and title to the service name, then opens the service url with its
 * authentication string, level, type, status and operate code. Data comes straight from the list
 * passed in and is read by position at bind time.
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
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ElderExhibitionGridAdapter extends RecyclerView.Adapter<ElderExhibitionGridAdapter.ViewHolder> {
    /**
     * Kept as given, so later changes to the list show only after the adapter is notified. A null
     * list throws in getItemCount.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public ElderExhibitionGridAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> mData, Context context) {
        this.mData = mData;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_elder_exhibition_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        holder.tvService.setText(info.getServiceName());

        // The click is bound to ll_service rather than itemView. Each rebind replaces the previous
        // listener with one for the current item.
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statics are overwritten on each tap, so openUrl sees the tapped service's
                // name.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(), info.getLevel(), info.getType(), info.getStatus(), info.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three views once per holder, so binding never calls findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llService;
        ImageView ivService;
        TextView tvService;

        public ViewHolder(View itemView) {
            super(itemView);
            llService = (LinearLayout)itemView.findViewById(R.id.ll_service);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
        }
    }
}
