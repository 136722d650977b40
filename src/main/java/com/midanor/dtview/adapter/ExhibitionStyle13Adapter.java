/*
 * Binds a list of exhibition service beans to RecyclerView rows inflated from dtview_item_style13,
 * showing each service's name, its owner city and its image. RecyclerView calls onCreateViewHolder
 * to inflate a row and cache its child views in the holder, then calls onBindViewHolder for each
 * position to fill those views from the bean at that index. Tapping anywhere on the row writes the
 * service name into OpenUrlUtil's static fields and then opens the bean's URL with its
 * authentication string, level, type, status and operate code.
 */
package com.midanor.dtview.adapter;

import android.support.annotation.NonNull;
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
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionStyle13Adapter extends RecyclerView.Adapter<ExhibitionStyle13Adapter.ExhibitionStyle13ViewHolder> {

    /**
     * Kept by reference as passed in, so the caller's list is the one read; null is allowed and
     * shows as zero rows.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;

    public ExhibitionStyle13Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ExhibitionStyle13ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_item_style13, parent, false);
        ExhibitionStyle13ViewHolder viewHolder = new ExhibitionStyle13ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExhibitionStyle13ViewHolder holder, final int position) {
        // The position indexes mData directly, so it is valid only while getItemCount still
        // matches the list's size.
        final ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);

        String city = bean.getOwnerCityName();
        // The owner city name must be non-null here because contains is called on it; every
        // occurrence of 本级 is stripped, so "A本级" shows as "A", and a name without it is shown
        // unchanged.
        if (city.contains("本级")) {
            city = bean.getOwnerCityName().replace("本级", "");
        }
        holder.tvService.setText(bean.getServiceName());
        holder.tvDistrict.setText(city);

        Glide.with(holder.itemView.getContext()).load(bean.getServiceImg()).into(holder.ivService);
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, bean.getStatus());


        // A new listener is set on every bind and replaces the one left by a recycled row, so a
        // click always uses this position's bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static fields are assigned before openUrl runs; being static, they keep the
                // values of the most recently clicked item.
                OpenUrlUtil.mName = bean.getServiceName();
                OpenUrlUtil.mTitle = bean.getServiceName();
                OpenUrlUtil.openUrl(holder.itemView.getContext(), bean.getUrl(), bean.getServiceAuthenticationStr(),
                        bean.getLevel(), bean.getType(), bean.getStatus(), bean.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps references to the row's child views, found once when the row is created, so binding
     * does not repeat the lookups.
     */
    static class ExhibitionStyle13ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTag;

        TextView tvDistrict;

        TextView tvService;

        ImageView ivService;


        public ExhibitionStyle13ViewHolder(View itemView) {
            super(itemView);

            ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tvDistrict = (TextView) itemView.findViewById(R.id.tv_district);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);


        }
    }

}
