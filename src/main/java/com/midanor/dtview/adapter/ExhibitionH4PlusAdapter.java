/*
 * Binds exhibition service entries into cells with an icon, a title and an optional intro line,
 * and opens the entry's URL through OpenUrlUtil on tap. The item count is rounded up to an even
 * number. When the list is odd, one blank cell past the last entry is added. onBindViewHolder must
 * recognise that extra position and reset its views instead of reading data.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionH4PlusAdapter extends RecyclerView.Adapter<ExhibitionH4PlusAdapter.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public ExhibitionH4PlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_sy_v1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Empties and stops at the padding cell added by getItemCount(), which has no data behind
        // it, so mData.get() is never reached for it.
        if (position >= mData.size()) {
            // Each view is reset because the holder may be recycled from a real entry and would
            // otherwise still show its text, image or click action.
            holder.tvService.setText("");
            holder.tvInfo.setVisibility(View.GONE);
            // Cancelling the pending Glide request keeps a late image from filling the blank cell.
            Glide.clear(holder.ivService);
            holder.ivService.setImageDrawable(null);
            holder.rlService.setOnClickListener(null);
            return;
        }

        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        // TextUtils.isEmpty is true for both null and "", so either hides the intro line.
        if (TextUtils.isEmpty(info.getIntro())) {
            holder.tvInfo.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled holder may have had the line hidden for
            // an entry without intro.
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText(info.getIntro());
        }
        ColorFilterUtil.setImageViewColorFilter(holder.ivService,info.getStatus());
        Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        holder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, info.getUrl(), info.getServiceAuthenticationStr(), info.getLevel(), info.getType(), info.getStatus(), info.getOperateCode());

            }
        });
    }

    @Override
    public int getItemCount() {
        // Odd sizes gain one padding cell: 5 entries give 6 cells with position 5 blank, 4 entries
        // give 4, and an empty list gives 0.
        if (mData.size() % 2 == 0) {
            return mData.size();
        } else {
            return mData.size() + 1;
        }
    }

    /**
     * Caches the icon, title, intro and container views for each inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivService;
        TextView tvService;
        TextView tvInfo;
        RelativeLayout rlService;

        public ViewHolder(View holderView) {
            super(holderView);
            ivService = (ImageView) holderView.findViewById(R.id.iv_service);
            tvService = (TextView) holderView.findViewById(R.id.tv_item_title);
            tvInfo = (TextView) holderView.findViewById(R.id.tv_item_info);
            rlService = (RelativeLayout) holderView.findViewById(R.id.rl_service);

        }
    }
}
