/*
 * Binds a list of services into icon-and-name cells, tinting each icon according to the item's
 * status before Glide loads the image. A tap writes the service name into OpenUrlUtil's static
 * fields and then opens the item's URL together with its authentication string, level, type,
 * status and operate code. A long press goes to an optional callback registered with
 * setOnSubscribeLongClick. The text colour from setSubscribeTextColor applies only to cells bound
 * after it is set.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

public class SubscribeH4PlusAdapter extends RecyclerView.Adapter<SubscribeH4PlusAdapter.ViewHolder> {

    private Context mContext;
    private List<SubscribeExhibitionInfo.DataBean> mData;
    private OnSubscribeLongClick mOnSubscribeLongClick;
    /**
     * Parsed with Color.parseColor on every bind, so it must be in a form that method accepts,
     * such as "#RRGGBB", or it throws IllegalArgumentException; when empty, the layout's own
     * colour is kept.
     */
    private String mSubscribeTextColor;
    private String mMoreIconUrl;
    private String mMoreName;

    public SubscribeH4PlusAdapter(List<SubscribeExhibitionInfo.DataBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setOnSubscribeLongClick(OnSubscribeLongClick onSubscribeLongClick) {
        mOnSubscribeLongClick = onSubscribeLongClick;
    }

    public void setSubscribeTextColor(String subscribeTextColor) {
        mSubscribeTextColor = subscribeTextColor;
    }

    public void setMoreIconUrl(String moreIconUrl) {
        mMoreIconUrl = moreIconUrl;
    }

    public void setMoreName(String moreName) {
        mMoreName = moreName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_subscribe_h4_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubscribeExhibitionInfo.DataBean dataBean = mData.get(position);
        holder.tvService.setText(dataBean.getServiceName());
        if (!Tools.isEmpty(mSubscribeTextColor)) {
            holder.tvService.setTextColor(Color.parseColor(mSubscribeTextColor));
        }
        // The filter is chosen from the item's status and set on the view before Glide loads the
        // icon into it.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService,dataBean.getStatus());
        Glide.with(mContext).load(dataBean.getServiceImg()).into(holder.ivService);
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUrlUtil.mName = dataBean.getServiceName();
                OpenUrlUtil.mTitle = dataBean.getServiceName();
                OpenUrlUtil.openUrl(mContext, dataBean.getUrl(), dataBean.getServiceAuthenticationStr(),
                        dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getOperateCode());
            }
        });

        holder.llService.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnSubscribeLongClick != null) {
                    mOnSubscribeLongClick.onSubscribeLongClick(view);
                }
                // Returning true consumes the long press even when no callback is set, so the tap
                // listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items, so nothing is bound.
        return mData == null ? 0 : mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        TextView tvService;
        LinearLayout llService;

        ViewHolder(View root) {
            super(root);
            ivService = (ImageView) root.findViewById(R.id.iv_service);
            tvService = (TextView) root.findViewById(R.id.tv_service);
            llService = (LinearLayout) root.findViewById(R.id.ll_service);
        }
    }

    /**
     * Lets the host react to a long press on a service cell; it receives the pressed cell's view.
     */
    public interface OnSubscribeLongClick {
        void onSubscribeLongClick(View v);
    }
}
