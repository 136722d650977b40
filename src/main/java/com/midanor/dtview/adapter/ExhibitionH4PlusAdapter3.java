/*
 * Binds exhibition service entries into square cells a quarter of the screen wide, each with an
 * icon and a name, and opens the entry's URL through OpenUrlUtil on tap. The icon comes from the
 * entry's image URL. When that URL is empty, a bundled drawable chosen by position is used
 * instead.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionH4PlusAdapter3 extends RecyclerView.Adapter<ExhibitionH4PlusAdapter3.ViewHolder> {

    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private Context mContext;

    /**
     * Fallback icons indexed by position. There are eight entries, so positions past 7
     * wrap around to the start of the array.
     */
    private int[] imgArray = new int[]{
            R.drawable.dtview_high_frequency_1,
            R.drawable.dtview_high_frequency_2,
            R.drawable.dtview_high_frequency_3,
            R.drawable.dtview_high_frequency_4,
            R.drawable.dtview_high_frequency_5,
            R.drawable.dtview_high_frequency_6,
            R.drawable.dtview_high_frequency_7,
            R.drawable.dtview_high_frequency_8
    };

    public ExhibitionH4PlusAdapter3(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtview_v1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        // New layout params are set on every bind with width and height both a quarter of the
        // screen width, using integer division, e.g. a 1080-pixel-wide screen gives 270 × 270
        // cells.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Tools.getScreenWidth()/4, Tools.getScreenWidth()/4);
        holder.itemView.setLayoutParams(linearParams);
        holder.tvService.setText(info.getServiceName());
        // The filter is set before either load path, so the URL image and the fallback drawable
        // both get it.
        ColorFilterUtil.setImageViewColorFilter(holder.ivService,info.getStatus());
        // Tools.isEmpty on the URL picks the branch; e.g. an entry at position 10 with no URL gets
        // imgArray[10 % 8], which is dtview_high_frequency_3.
        if(!Tools.isEmpty(info.getServiceImg())){
            Glide.with(mContext).load(info.getServiceImg()).into(holder.ivService);
        }else {
            // Without an image URL, the bundled drawable at this cell's position (wrapping) is shown instead.
            Glide.with(mContext).load(imgArray[position % imgArray.length]).into(holder.ivService);
        }
        // The listener is replaced each bind and captures this entry, whichever icon was loaded.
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
     * Looks up the icon, name and container views once per inflated cell.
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
