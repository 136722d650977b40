/*
 * Binds exhibition service beans to rows inflated from dtview_style_27_item, each showing the
 * service image tinted by status, the service name and its intro text. The context passed to the
 * constructor, not the row's own, is used both to load images with Glide and to open a service's
 * URL. Tapping the row's service container stores the service name in OpenUrlUtil's static name
 * and title fields and then calls openUrl with the bean's URL, authentication string, level, type,
 * status and operate code.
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
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionStyle27PlusAdapter extends RecyclerView.Adapter<ExhibitionStyle27PlusAdapter.ViewHolder> {

    /**
     * Must be non-null, since every bind and every click passes it to Glide or openUrl.
     */
    private Context mContext;
    /**
     * Kept by reference as passed in; null is allowed and shows as zero rows.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;   // 服务列表
    private static final int MAX_COUNT = 2;

    public ExhibitionStyle27PlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context,int exhibitionStyle) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_style_27_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        // The status-based color filter is applied before the image request starts, and both act
        // on the same image view.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        holder.tvServiceName.setText(info.getServiceName());
        holder.tvServiceIntro.setText(info.getIntro());
        // Clicks are taken on the ll_service container rather than on itemView; the listener is
        // replaced on each bind so that a recycled row opens this bean.
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                // The static fields are assigned first, so they hold this service's name by the
                // time openUrl runs.
                OpenUrlUtil.openUrl(mContext, info.getUrl(),info.getServiceAuthenticationStr(),
                        info.getLevel(), info.getType(), info.getStatus(), info.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvServiceName;
        TextView tvServiceIntro;
        LinearLayout llService;
        /**
         * Child views are found once per inflated row; the generic findViewById returns the target
         * type, so no casts are needed.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_service);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            llService = itemView.findViewById(R.id.ll_service);
            tvServiceIntro = itemView.findViewById(R.id.tv_service_intro);
        }
    }
}
