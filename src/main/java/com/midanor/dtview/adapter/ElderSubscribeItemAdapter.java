/*
 * Binds a list of service entries into cells with a name and an icon, and can switch every cell
 * into a subscribe mode that marks each entry as added or addable. The owner passes the data and
 * context to the constructor, then sets the mode flag, the list of already subscribed entries and
 * a click listener. These values are read only at bind time, so the owner must rebind the list
 * after changing them. In subscribe mode, a tap on an entry that is not yet added goes to the
 * listener. The tapped view carries a SubscribeInfo built from the entry as its tag. In normal
 * mode, a tap opens the entry's URL through OpenUrlUtil.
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

public class ElderSubscribeItemAdapter extends RecyclerView.Adapter<ElderSubscribeItemAdapter.ViewHolder> {

    private List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> mData;
    private Context mContext;
    /**
     * Chooses the mode for every cell: true gives a grey background, a visible add/added mark and
     * taps reported to the listener; false gives a white background, a hidden mark and taps that
     * open the URL.
     */
    private boolean mIsShowSubscribe;
    /**
     * Entries already subscribed, matched against the data by service id; null counts as none
     * added.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    public ElderSubscribeItemAdapter(List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    /**
     * Neither setter notifies the adapter, so cells already bound keep their old look until the
     * owner triggers a rebind.
     */
    public void setShowSubscribe(boolean isShowSubscribe) {
        mIsShowSubscribe = isShowSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_elder_subscribe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Computed once per bind and captured by the click listener below, so a later change to
        // the subscribed list only affects taps after the cell is rebound.
        final boolean isAdded = isAdded(mData.get(position));
        final ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
 		ColorFilterUtil.setImageViewColorFilter(holder.ivService,info.getStatus());
        Glide.with(mContext).load(info.getImg()).into(holder.ivService);
        // A new SubscribeInfo is built on every bind from the entry's image URL, name and id, and
        // stored as the cell's tag below so the listener can read it from the view it receives.
        final SubscribeInfo subscribeInfo = new SubscribeInfo();
        subscribeInfo.setImgUrl(mData.get(position).getImg());
        subscribeInfo.setName(mData.get(position).getServiceName());
        subscribeInfo.setServiceId(mData.get(position).getServiceId());

        holder.rlService.setBackgroundResource(mIsShowSubscribe ? R.color.grey_f2 : R.color.white);
        if (mIsShowSubscribe) {
            holder.ivOperate.setVisibility(View.VISIBLE);
            holder.ivOperate.setImageResource(isAdded ? R.drawable.dtview_ic_added : R.drawable.dtview_ic_add);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space reserved, so the cell layout does
            // not shift between modes.
            holder.ivOperate.setVisibility(View.INVISIBLE);
        }

        holder.rlService.setTag(subscribeInfo);
        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowSubscribe) {
                    // Taps on already added entries do nothing in subscribe mode, and so do all
                    // taps while no listener is set.
                    if (!isAdded && mOnSubscribeClickListener != null)
                        mOnSubscribeClickListener.onSubscribeClick(v);
                } else {
                    // mName and mTitle are static fields shared by every adapter; each tap
                    // overwrites both with this entry's name just before openUrl is called.
                    OpenUrlUtil.mName = info.getServiceName();
                    OpenUrlUtil.mTitle = info.getServiceName();
                    OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(),info.getLevel(),info.getType(),info.getStatus(),info.getOperateCode());
                }
            }
        });

    }

    /**
     * Linear scan over the subscribed list that stops at the first matching service id, e.g. with
     * three subscribed entries where the second matches, it returns true after two comparisons;
     * null list or no match returns false.
     */
    private boolean isAdded(ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean data) {
        if (mSubscribeInfoList == null) {
            return false;
        }

        boolean isAdded = false;
        for (int i = 0; i < mSubscribeInfoList.size(); i++) {
            if (mSubscribeInfoList.get(i).getServiceId() == data.getServiceId()) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the four child views once per inflated cell so binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvService;
        ImageView ivOperate;
        ImageView ivService;
        RelativeLayout rlService;

        public ViewHolder(View holderView) {
            super(holderView);
            ivOperate = (ImageView) holderView.findViewById(R.id.iv_operate);
            ivService = (ImageView) holderView.findViewById(R.id.iv_icon);
            tvService = (TextView) holderView.findViewById(R.id.tv_intro);
            rlService = (RelativeLayout) holderView.findViewById(R.id.item);

        }
    }

    /**
     * Receives the tapped cell view; the entry's SubscribeInfo is available from its getTag().
     */
    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }

    /**
     * The field is read when a tap happens, not at bind time, so setting or replacing the listener
     * takes effect without rebinding.
     */
    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }
}
