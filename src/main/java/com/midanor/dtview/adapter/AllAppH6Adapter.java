/*
 * Lists exhibition services as rows with an icon, a name and a right arrow, and opens a service's
 * url on click. When the last row's name equals a fixed label, the arrow gives way to a switch and
 * a lock icon. Toggling that switch saves the elderMode preference and broadcasts the ELDER_MODE
 * action with the saved value.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.view.YXMyClickButton;

import java.util.List;

public class AllAppH6Adapter extends RecyclerView.Adapter<AllAppH6Adapter.ViewHolder> {

    /**
     * A null list shows zero rows, but binding still reads it by position.
     */
    List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;

    private Context mContext;
    private LayoutInflater inflater;

    public AllAppH6Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> mData, Context context) {
        this.mContext = context;
        this.mData = mData;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dtview_adapter_all_app_h6_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);

        Glide.with(mContext).load(bean.getServiceImg()).into(holder.mIvLeft);
        ColorFilterUtil.setImageViewColorFilter(holder.mIvLeft, bean.getStatus());
        holder.mTvLeft.setText(bean.getServiceName());
        holder.mTvLeft.setTextColor(ContextCompat.getColor(mContext,R.color.black_333));

        holder.itemView.setTag(bean.getServiceName());
        // Only the last position qualifies, so a matching name anywhere else still shows the
        // arrow. Both branches set visibility because a recycled holder may carry the other state.
        if (mData.size() - 1 == position && bean.getServiceName().equals("长辈模式")){
            holder.mSeekBar.setVisibility(View.VISIBLE);
            holder.mIvRight.setVisibility(View.GONE);
            // The lock drawable replaces the service image requested just above.
            Glide.with(mContext).load(R.drawable.ic_lock).into(holder.mIvLeft);
        }else{
            holder.mSeekBar.setVisibility(View.GONE);
            holder.mIvRight.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getServiceImg()).into(holder.mIvLeft);
        }

        // A switch listener is set on every bind, including rows where the switch is hidden.
        holder.mSeekBar.setOnMbClickListener(new YXMyClickButton.OnMClickListener() {
            @Override
            public void onClick(boolean isSwitchOpen) {
                changeUiVersion(isSwitchOpen);
            }
        });
        holder.mSeekBar.startGO(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static name and title must be set before openUrl runs, since the call itself
                // takes no name.
                OpenUrlUtil.mName = bean.getServiceName();
                OpenUrlUtil.mTitle = bean.getServiceName();
                OpenUrlUtil.openUrl(mContext, bean.getUrl(), bean.getServiceAuthenticationStr(), bean.getLevel(), bean.getType(), bean.getStatus(), bean.getOperateCode());
            }
        });
    }



    /**
     * commit writes synchronously, so reading elderMode back straight afterwards returns the value
     * just saved. That value is sent as the content extra.
     */
    private void changeUiVersion(boolean isSwitchOpen) {
        SharedPreferencesUtil.putBoolean("elderMode", isSwitchOpen).commit();
        Intent intent = new Intent();
        intent.setAction("ELDER_MODE");
        intent.putExtra("content", SharedPreferencesUtil.getBoolean("elderMode", false));
        // Any receiver registered for the ELDER_MODE action gets the new state.
        mContext.sendBroadcast(intent);
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Set up once per holder: the name takes the remaining row width (width 0, weight 1) after a 9
     * dp left margin. The right-hand text stays hidden.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLeft;
        TextView mTvLeft;
        ImageView mIvRight;
        TextView mTvRight;
        YXMyClickButton mSeekBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLeft = (ImageView) itemView.findViewById(R.id.iv_left);
            mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
            mIvRight = (ImageView) itemView.findViewById(R.id.iv_right);
            mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
            mSeekBar = (YXMyClickButton) itemView.findViewById(R.id.seek_right);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Tools.dp2px(9), 0, 0, 0);
            layoutParams.weight = 1;
            mTvLeft.setLayoutParams(layoutParams);
            mIvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.GONE);
            mIvRight.setImageResource(R.drawable.ic_elder_mine_common_right_arrow);

            // setTextSize with one argument uses sp units, so this is 16 sp.
            mTvLeft.setTextSize(16);
        }


    }
}
