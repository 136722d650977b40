/*
 * Shows exhibition services as text-only rows with no image. Tapping a row stores the service name
 * in OpenUrlUtil's static name and title. It then opens the service url with its authentication
 * string, level, type, status and operate code.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ElderExhibitionHorizontalAdapter extends RecyclerView.Adapter<ElderExhibitionHorizontalAdapter.ViewHolder> {
    /**
     * Read by position on every bind. A null list throws in getItemCount.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public ElderExhibitionHorizontalAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> mData, Context context) {
        this.mData = mData;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_elder_exhibition_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the name is bound; unlike the grid adapter, no image is loaded.
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());

        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statics are overwritten on each tap, so they always hold the last tapped
                // service.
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
     * Caches tv_service and the clickable ll_service once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvService;
        LinearLayout llService;

        public ViewHolder(View itemView) {
            super(itemView);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
            llService = (LinearLayout) itemView.findViewById(R.id.ll_service);
        }
    }
}
