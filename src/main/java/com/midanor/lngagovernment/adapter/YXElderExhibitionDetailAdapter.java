/*
 * Lists the services of an exhibition as icon-and-label rows and opens the matching service when a
 * row is tapped. Each row's icon is tinted by the service status and loaded with Glide. A tap
 * passes the service's url, authentication string, level, type, status and operate code to
 * OpenUrlUtil.
 */
package com.midanor.lngagovernment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.lngagovernment.R;

import java.util.List;

public class YXElderExhibitionDetailAdapter extends RecyclerView.Adapter<YXElderExhibitionDetailAdapter.ViewHolder> {
    List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;
    private String mColor;

    public YXElderExhibitionDetailAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        mContext = context;
        mData = data;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_elder_exhibition_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);
        // The filter is chosen from the service status and set before Glide loads the image into
        // the same view.
        ColorFilterUtil.setImageViewColorFilter(holder.mIvService,bean.getStatus());

        holder.mTvService.setText(bean.getServiceName());
        // Tagging the row with the service name lets the name be read back from the view with
        // getTag.
        holder.itemView.setTag(bean.getServiceName());

        Glide.with(mContext).load(bean.getServiceImg()).into(holder.mIvService);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and title are written to shared static fields of OpenUrlUtil before
                // openUrl is called, and each tap overwrites the values left by the previous one.
                OpenUrlUtil.mName = bean.getServiceName();
                OpenUrlUtil.mTitle = bean.getServiceName();
                OpenUrlUtil.openUrl(mContext, bean.getUrl(), bean.getServiceAuthenticationStr(), bean.getLevel(), bean.getType(), bean.getStatus(), bean.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvService;
        ImageView mIvService;
        TextView mTvInfo;

        public ViewHolder(View view) {
            super(view);
            mIvService = (ImageView) view.findViewById(R.id.iv_service);
            mTvService = (TextView) view.findViewById(R.id.tv_service);
            mTvInfo = (TextView) view.findViewById(R.id.tv_info);
        }
    }
}
