/*
 * Binds exhibition service entries into cells showing an icon and a name, and opens the entry's
 * URL through OpenUrlUtil when a cell is tapped.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionH2PlusAdapter extends RecyclerView.Adapter<ExhibitionH2PlusAdapter.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public ExhibitionH2PlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_h1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        // The status-based filter is set on the ImageView before the load starts, so it applies to
        // whatever image Glide puts into the view.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService,info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        // A new listener is attached on every bind, so a recycled cell never opens the entry it
        // showed before.
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static fields on OpenUrlUtil are overwritten with this entry's name just
                // before openUrl runs.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(),info.getLevel(),info.getType(),info.getStatus(),info.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the icon, the name text and the clickable container once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivService;
        TextView tvService;

        RelativeLayout llService;

        public ViewHolder(View holderView) {
            super(holderView);
            ivService=(ImageView)holderView.findViewById(R.id.iv_icon);
            tvService=(TextView)holderView.findViewById(R.id.tv_intro);
            llService=(RelativeLayout)holderView.findViewById(R.id.item);

        }
    }
}
