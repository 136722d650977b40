/*
 * Shows service apps in a RecyclerView; each row has a name, an icon tinted by status, and an
 * optional add marker. In normal mode a click opens the service url through OpenUrlUtil. In
 * subscribe mode the rows turn grey and show an added or add icon, chosen by matching service ids
 * against the subscribe list. A click on a row not yet added passes the view to the
 * OnSubscribeClickListener, which can read the SubscribeInfo stored in the row's tag. The setters
 * do not notify the adapter, so changes show only after the next rebind.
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
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;

import java.util.List;

public class AllAppH2PlusAdapter extends RecyclerView.Adapter<AllAppH2PlusAdapter.ViewHolder> {
    /**
     * The backing list is read by position at bind time. A null list throws in getItemCount.
     */
    private List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> mData;
    private Context mContext;
    private boolean mIsShowSubscribe;
    /**
     * When this list is null, no row counts as added.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    public AllAppH2PlusAdapter(List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> allServiceList, Context context) {
        mData = allServiceList;
        mContext = context;
    }

    public void setShowSubscribe(boolean mIsShowSubscribe) {
        this.mIsShowSubscribe = mIsShowSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> mSubscribeInfoList) {
        this.mSubscribeInfoList = mSubscribeInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // isAdded is computed once per bind and captured by the click listener. The mode flag, by
        // contrast, is read again on every click.
        final boolean isAdded = isAdded(mData.get(position));
        final ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        Glide.with(mContext).load(info.getImg()).into(holder.ivService);
        // The tag copy carries the image, name and service id for the subscribe listener, which
        // receives only the clicked view.
        final SubscribeInfo info1 = new SubscribeInfo();
        info1.setImgUrl(mData.get(position).getImg());
        info1.setName(mData.get(position).getServiceName());
        info1.setServiceId(mData.get(position).getServiceId());

        holder.rlService.setBackgroundResource(mIsShowSubscribe ? R.color.grey_f2 : R.color.white);
        if (mIsShowSubscribe) {
            holder.ivOperate.setVisibility(View.VISIBLE);
            holder.ivOperate.setImageResource(isAdded ? R.drawable.dtview_ic_added : R.drawable.dtview_ic_add);
        } else {
            holder.ivOperate.setVisibility(View.INVISIBLE);
        }

        holder.rlService.setTag(info1);

        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowSubscribe) {
                    // A row that is already added ignores the click. Nothing happens either when
                    // no listener has been set.
                    if (!isAdded) {
                        if (mOnSubscribeClickListener != null) {
                            mOnSubscribeClickListener.onSubscribeClick(v);
                        }
                    }
                } else {
                    // The static name and title are set before openUrl so that they describe this
                    // item when it runs.
                    OpenUrlUtil.mName = info.getServiceName();
                    OpenUrlUtil.mTitle = info.getServiceName();
                    OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(), info.getLevel(), info.getType(), info.getStatus(), info.getOperateCode());
                }
            }
        });
    }

    private boolean isAdded(ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean currentItem) {         //判断当前项是否被订阅
        if (mSubscribeInfoList == null) return false;
        // Linear scan by service id that returns true at the first match.
        for (int i = 0; i < mSubscribeInfoList.size(); i++) {
            if (mSubscribeInfoList.get(i).getServiceId() == currentItem.getServiceId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * ivService is iv_icon, tvService is tv_intro, and rlService is the clickable item root.
     * ivOperate shows the add state.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivOperate;
        ImageView ivService;
        TextView tvService;
        RelativeLayout rlService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivOperate = (ImageView) itemView.findViewById(R.id.iv_operate);
            ivService = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvService = (TextView) itemView.findViewById(R.id.tv_intro);
            rlService = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }
}
