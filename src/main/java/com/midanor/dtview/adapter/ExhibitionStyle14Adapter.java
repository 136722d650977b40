/*
 * Binds exhibition service beans to rows inflated from dtview_item_style14. Each row shows the
 * service name, the owner city with 本级 stripped, the image tinted by status, and a go text view
 * whose background also depends on the status. Only the go view is clickable: it stores the
 * service name in OpenUrlUtil's static name and title fields and then opens the bean's URL with
 * its authentication string, level, type, status and operate code. onCreateViewHolder inflates a
 * row and caches its views; onBindViewHolder fills them for each position.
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

public class ExhibitionStyle14Adapter extends RecyclerView.Adapter<ExhibitionStyle14Adapter.ExhibitionStyle14ViewHolder> {


    /**
     * Held by reference as passed in; a null list yields zero rows, so binding is never reached.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;

    public ExhibitionStyle14Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ExhibitionStyle14ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_item_style14, parent, false);
        ExhibitionStyle14ViewHolder viewHolder = new ExhibitionStyle14ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitionStyle14ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);

        String city = bean.getOwnerCityName();
        // Requires a non-null owner city name; all occurrences of 本级 are removed, so "A本级" becomes
        // "A" and other names pass through unchanged.
        if (city.contains("本级")) {
            city = bean.getOwnerCityName().replace("本级", "");
        }

        holder.tvService.setText(bean.getServiceName());
        holder.tvDistrict.setText(city);

        Glide.with(holder.itemView.getContext()).load(bean.getServiceImg()).into(holder.ivService);
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, bean.getStatus());

        // A status of exactly 4 gives the go view a grey background, and any other status, 0
        // included, gives blue. Both branches set a background, so a recycled row never keeps the
        // previous bean's.
        if (bean.getStatus() == 4) {
            holder.tvGo.setBackgroundResource(R.drawable.dtview_zj_text_grey);
        } else {
            holder.tvGo.setBackgroundResource(R.drawable.dtview_zj_text_blue);
        }

        // The listener goes on the go view only, not the whole row, and is replaced on every bind
        // so that it captures this position's bean.
        holder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are set first, so they already hold this service's name when
                // openUrl is called.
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

    static class ExhibitionStyle14ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per inflated row; the fields they fill are declared below the
         * constructor.
         */
        public ExhibitionStyle14ViewHolder(View itemView) {
            super(itemView);

            ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tvDistrict = (TextView) itemView.findViewById(R.id.tv_district);
            tvService = (TextView) itemView.findViewById(R.id.tv_service);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            tvGo = (TextView) itemView.findViewById(R.id.tv_go);
        }

        ImageView ivTag;

        TextView tvDistrict;

        TextView tvService;

        ImageView ivService;

        TextView tvGo;
    }

}
