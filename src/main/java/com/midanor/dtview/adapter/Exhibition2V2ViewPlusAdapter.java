/*
 * Binds exhibition service entries into cells whose background is the service image, with the name
 * and intro text shown over it. Each holder keeps the Glide target of its current image request.
 * The previous request is cleared before a new one starts, so a recycled cell only ever paints the
 * bitmap for the entry it now shows. A tap opens the entry's URL through OpenUrlUtil.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class Exhibition2V2ViewPlusAdapter extends RecyclerView.Adapter<Exhibition2V2ViewPlusAdapter.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    public Exhibition2V2ViewPlusAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        mData = data;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_2v2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);

        // Cancels the load started for the entry this holder showed before recycling; without it
        // the old bitmap could arrive after the new one and overwrite the background.
        if (holder.mImageTarget != null) {
            Glide.clear(holder.mImageTarget);
        }
        // The image is loaded as a raw bitmap into a SimpleTarget because it becomes the layout's
        // background drawable, not the content of an ImageView; until it arrives the layout keeps
        // its existing background.
        holder.mImageTarget = Glide.with(mContext).load(info.getServiceImg()).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable bd = new BitmapDrawable(resource);
                holder.mLlUpperRight.setBackgroundDrawable(bd);
                // The status-based filter is applied inside the callback, after the new background
                // drawable is in place.
                ColorFilterUtil.setViewColorFilter(holder.mLlUpperRight,info.getStatus());
            }
        });

        holder.mTvUpperRight.setText(info.getServiceName());
        holder.mTvUpperRightIntro.setText(info.getIntro());

        // The listener is replaced on each bind and reads the entry captured here, so it always
        // matches the current position.
        holder.mLlUpperRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				int level = info.getLevel();
                String openUrl = info.getUrl();
                int status = info.getStatus();
                int type = info.getType();
                String serviceAuthenticationStr = info.getServiceAuthenticationStr();
        		// The local named serviceId holds getOperateCode(), passed last to openUrl as the
        		// other adapters do; only mTitle is set here, so OpenUrlUtil.mName keeps whatever
        		// value the previous caller left.
        		String serviceId = info.getOperateCode();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.openUrl(mContext, openUrl, serviceAuthenticationStr,level,type,status,serviceId);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mLlUpperRight;
        TextView mTvUpperRight;
        TextView mTvUpperRightIntro;
        /**
         * The holder's current Glide target; null until the first bind, and afterwards the handle
         * that the next bind clears.
         */
        SimpleTarget<Bitmap> mImageTarget;

        public ViewHolder(View holderView) {
            super(holderView);
            mLlUpperRight = (LinearLayout) holderView.findViewById(R.id.ll_upperRight);
            mTvUpperRight = (TextView) holderView.findViewById(R.id.tv_upperRight);
            mTvUpperRightIntro = (TextView) holderView.findViewById(R.id.tv_upperRightIntro);
        }
    }
}
