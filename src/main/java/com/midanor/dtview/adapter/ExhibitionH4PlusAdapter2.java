/*
 * Binds hot exhibition entries into cells with an image and a name, and opens the entry's URL
 * through OpenUrlUtil on tap. The theme colour is read from shared preferences once, in the
 * constructor, with a default when none is stored. At bind time it decides the name's text colour.
 * The status value decides whether the image gets the ColorFilterUtil filter or has its filter
 * cleared.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionH4PlusAdapter2 extends RecyclerView.Adapter<ExhibitionH4PlusAdapter2.ViewHolder> {

    private List<ExhibitionInfo.Exhibition> mData;
    private Context mContext;
    /**
     * Captured once at construction, so a theme change saved later only shows in a newly created
     * adapter.
     */
    private String mThemeColor;

    public ExhibitionH4PlusAdapter2(List<ExhibitionInfo.Exhibition> data, Context context) {
        mData = data;
        mContext = context;
        mThemeColor = SharedPreferencesUtil.getString("theme_color","#0877F0");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_home_hot_exhibition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExhibitionInfo.Exhibition info = mData.get(position);
        holder.tvService.setText(info.getServiceName());

        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        // Only status 4 gets the filter; in that branch the text colour is left as it was, so a
        // recycled cell keeps the colour from its previous bind.
        if(4 == info.getStatus()){
            ColorFilterUtil.setImageViewColorFilter(holder.ivService,info.getStatus());
        }else {
            // Clears any filter a status-4 entry left on this recycled ImageView.
            holder.ivService.clearColorFilter();
            // The check ignores case, so "#ffffff" also counts as a white theme: white themes get
            // dark #333333 text, every other theme gets white text.
            if(mThemeColor.equalsIgnoreCase("#FFFFFF")){
                holder.tvService.setTextColor(Color.parseColor("#333333"));
            }else {
                holder.tvService.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        // The listener is replaced each bind and captures this entry.
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Holds the image, name and container views looked up once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivService;
        TextView tvService;
        LinearLayout llService;

        public ViewHolder(View holderView) {
            super(holderView);
            ivService = (ImageView) holderView.findViewById(R.id.iv_service);
            tvService = (TextView) holderView.findViewById(R.id.tv_service);
            llService = (LinearLayout) holderView.findViewById(R.id.ll_service);
        }
    }
}
