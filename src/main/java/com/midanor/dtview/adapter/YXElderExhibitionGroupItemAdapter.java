/*
 * Shows exhibition groups as tiles inflated from one layout. Each tile's background cycles through
 * four coloured shapes by position. The tile shows an optionally resized icon loaded with Glide
 * and the group name at a fixed text size. Clicking a tile passes the group to an optional
 * OnItemClickListener, so navigation is left to the caller.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class YXElderExhibitionGroupItemAdapter extends RecyclerView.Adapter<YXElderExhibitionGroupItemAdapter.ViewHolder> {

    private List<ServiceInfo.DataBean> mData;
    private Context mContext;
    /**
     * Icon edge in dp, kept as a string. When it is empty the layout's own size stays. Otherwise
     * Integer.parseInt runs on each bind and throws NumberFormatException for non-numeric text.
     */
    private String mIconSize;
    /**
     * Passed to TextView.setTextSize, so it is in sp.
     */
    private int mFontSize;


    public YXElderExhibitionGroupItemAdapter(List<ServiceInfo.DataBean> data, Context context,String iconSize,int fontSize) {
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
        final ServiceInfo.DataBean info = mData.get(position);

        // The background repeats every four tiles: position 5 gives 5%4 = 1, blue, and position 8
        // gives 0, purple. Position is never negative, so one of the four branches always matches.
        if (position%4==0){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_purple);
        }else if(position%4==1){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_blue);
        }else if(position%4==2){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_green);
        }else if(position%4==3){
            holder.rlService.setBackgroundResource(R.drawable.dtview_shape_elder_service_yellow);
        }

        if (!Tools.isEmpty(mIconSize)){
            // The cast requires the icon's parent to be a RelativeLayout. An icon size of "40"
            // sets both sides to Tools.dp2px(40), keeping the icon square.
            RelativeLayout.LayoutParams mIvLayoutParams = (RelativeLayout.LayoutParams) holder.ivService.getLayoutParams();
            mIvLayoutParams.width = Tools.dp2px(Integer.parseInt(mIconSize));
            mIvLayoutParams.height = Tools.dp2px(Integer.parseInt(mIconSize));
            holder.ivService.setLayoutParams(mIvLayoutParams);
        }

        holder.tvService.setText(info.getExhibitionName());
        holder.tvService.setTextSize(mFontSize);
        Glide.with(mContext).load(info.getExhibitionImg()).into(holder.ivService);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. With none set, clicks do nothing.
        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,info);
                }
            }
        });
    }

    /**
     * Optional and replaceable at any time. Only the last listener passed to
     * setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and mData.get is never reached.
        return mData == null ? 0 : mData.size();
    }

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

    /**
     * The callback receives the clicked tile view and the group bound to it at that position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, ServiceInfo.DataBean data);

    }

}
