/*
 * Shows exhibition services as tiles that reuse the exhibition layout. A tile's background cycles
 * through four coloured shapes by position. Its icon, name and status colour filter come from each
 * entry. A click opens the entry's URL directly through OpenUrlUtil using the entry's
 * authentication, level, type, status and operate-code values, so no listener is involved.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

public class YXElderExhibitionH4PlusAdapter2 extends RecyclerView.Adapter<YXElderExhibitionH4PlusAdapter2.ViewHolder> {

    private List<ExhibitionInfo.Exhibition> mData;
    private Context mContext;
    /**
     * Icon edge in dp, kept as a string. When it is empty the layout's size stays. Otherwise it is
     * parsed on every bind, and non-numeric text makes Integer.parseInt throw.
     */
    private String mIconSize;
    /**
     * Passed to TextView.setTextSize, so it is in sp.
     */
    private int mFontSize;


    public YXElderExhibitionH4PlusAdapter2(List<ExhibitionInfo.Exhibition> data, Context context,String iconSize,int fontSize) {
        this.mData = data;
        this.mContext = context;
        this.mIconSize = iconSize;
        this.mFontSize = fontSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.elder_dtview_home_hot_exhibition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ExhibitionInfo.Exhibition info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        holder.tvService.setTextSize(mFontSize);
        // The status value is passed to ColorFilterUtil along with the whole tile view, not just
        // the icon.
        ColorFilterUtil.setViewColorFilter(holder.rlService,info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);

        if (!Tools.isEmpty(mIconSize)){
            // The cast requires a RelativeLayout parent. Width and height take the same converted
            // value, so an icon size of "36" gives a square of Tools.dp2px(36).
            RelativeLayout.LayoutParams mIvLayoutParams = (RelativeLayout.LayoutParams) holder.ivService.getLayoutParams();
            mIvLayoutParams.width = Tools.dp2px(Integer.parseInt(mIconSize));
            mIvLayoutParams.height = Tools.dp2px(Integer.parseInt(mIconSize));
            holder.ivService.setLayoutParams(mIvLayoutParams);
        }

        // The colour repeats every four tiles: position 6 gives 6%4 = 2, green, and position 7
        // gives 3, yellow.
        if (position%4==0){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_purple);
        }else if(position%4==1){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_blue);
        }else if(position%4==2){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_green);
        }else if(position%4==3){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_yellow);
        }


        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenUrlUtil's name and title fields are static and shared, so they are filled
                // with this entry's name right before openUrl reads them.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, info.getUrl(),info.getServiceAuthenticationStr()
                        ,info.getLevel(),info.getType(),info.getStatus(),info.getOperateCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never indexes into it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the icon, name and tile container looked up once per inflated view, so binding avoids
     * repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        RelativeLayout rlService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_service);
            tvService = itemView.findViewById(R.id.tv_service);
            rlService = itemView.findViewById(R.id.rl_service);

        }
    }

}
