/*
 * Binds a list of service entries into rows inflated from one layout. Each row gets a square icon,
 * a status colour filter, the service name and a click that opens the entry through OpenUrlUtil.
 * When the last entry carries a fixed service name, its row shows a YXMyClickButton toggle in
 * place of the arrow. Flipping that toggle stores an elder-mode flag in preferences and broadcasts
 * it. The mType value passed at construction reshapes rows after the common binding, and type 1
 * also caps the count at two.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class YXElderAllAppH6Adapter extends RecyclerView.Adapter<YXElderAllAppH6Adapter.ViewHolder> {

    private Context mContext;
    List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    private LayoutInflater inflater;
    /**
     * Row style chosen at construction with no setter. 0 keeps rows as the common binding leaves
     * them, 1 swaps the images for a coloured card label and limits the list to two rows, and 2
     * shows both images and hides the card. Any other value acts like 0.
     */
    private int mType = 0;
    /**
     * Icon edge in dp, 30 unless the four-argument constructor supplies another. It is applied to
     * both width and height, so icons stay square.
     */
    private int mIvLeftWidth = 30;
    /**
     * Read only inside onBindViewHolder, so setColor takes effect for rows bound after the call or
     * after a refresh.
     */
    private String mColor;

    public YXElderAllAppH6Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context) {
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(context);
    }

    public YXElderAllAppH6Adapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context, int type,int width) {
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(context);
        this.mType = type;
        this.mIvLeftWidth = width;
    }

    public void setColor(String color){
        this.mColor = color;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.elder_dtview_adapter_all_app_h6_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceInfo.DataBean.ExhibitionServiceBean bean = mData.get(position);

        // The cast requires the icon's parent to be a LinearLayout. Size is reapplied on every
        // bind because holders are recycled; with the default 30 both sides become
        // Tools.dp2px(30).
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) holder.mIvLeft.getLayoutParams();
        iconLayoutParams.width = Tools.dp2px(mIvLeftWidth);
        iconLayoutParams.height = Tools.dp2px(mIvLeftWidth);
        holder.mIvLeft.setLayoutParams(iconLayoutParams);

        ColorFilterUtil.setImageViewColorFilter(holder.mIvLeft,bean.getStatus());
        holder.mTvLeft.setText(bean.getServiceName());
        holder.mTvLeft.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
        // The service name is stored as the row view's tag, so other code can tell rows apart by
        // name.
        holder.itemView.setTag(bean.getServiceName());

        // The position test runs first, so only the final row's name is compared with the fixed
        // literal. With five entries, only position 4 can get the toggle and the lock drawable
        // instead of the service image and arrow.
        if (mData.size()-1==position && bean.getServiceName().equals("长辈模式")){
            holder.mSeekBar.setVisibility(View.VISIBLE);
            holder.mIvRight.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_lock).into(holder.mIvLeft);
        }else{
            holder.mSeekBar.setVisibility(View.GONE);
            holder.mIvRight.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getServiceImg()).into(holder.mIvLeft);
        }

        // The listener is attached to every row, even where the toggle is hidden, and is replaced
        // on each rebind of a recycled holder.
        holder.mSeekBar.setOnMbClickListener(new YXMyClickButton.OnMClickListener() {
            @Override
            public void onClick(boolean isElderMode) {
                changeUiVersion(isElderMode);
            }
        });

        // Called with false on every bind, whatever the row or the stored mode.
        holder.mSeekBar.startGO(false);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static fields are shared by every caller of OpenUrlUtil, so they are set
                // immediately before openUrl to carry this row's name as both name and title.
                OpenUrlUtil.mName = bean.getServiceName();
                OpenUrlUtil.mTitle = bean.getServiceName();
                OpenUrlUtil.openUrl(mContext,bean.getUrl(),
                        bean.getServiceAuthenticationStr(),bean.getLevel(),bean.getType(),bean.getStatus(),bean.getOperateCode());
            }
        });


        // Runs after the common binding, so it overrides visibilities set above, including the
        // toggle row's arrow.
        if (mType==1){
            holder.mIvLeft.setVisibility(View.GONE);
            holder.mIvRight.setVisibility(View.GONE);
            holder.mCvRight.setVisibility(View.VISIBLE);
            // The card colour is left unchanged when mColor is empty or malformed.
            if (!Tools.isEmpty(mColor)){
                try {
                    holder.mCvRight.setCardBackgroundColor(Color.parseColor(mColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.mTvRight.setVisibility(View.VISIBLE);
            // TextView.setTextSize takes sp, so labels in types 1 and 2 render at 22sp. Type 0
            // keeps the layout's size.
            holder.mTvLeft.setTextSize(22);
            holder.mTvRight.setText("打开");
        }
        // Shows both images and hides the card and its label, giving the icon, name and arrow row
        // at the larger text size.
        if(mType == 2){
            holder.mCvRight.setVisibility(View.GONE);
            holder.mTvRight.setVisibility(View.GONE);
            holder.mIvLeft.setVisibility(View.VISIBLE);
            holder.mIvRight.setVisibility(View.VISIBLE);
            holder.mTvLeft.setTextSize(22);
        }


    }


    /**
     * Commits the flag under "elderMode", then sends action "ELDER_MODE" with extra "content". The
     * extra and the log line read the flag back from preferences, so they report the stored value
     * rather than the argument.
     */
    private void changeUiVersion(boolean isChecked){
        SharedPreferencesUtil.putBoolean("elderMode",isChecked).commit();
        Intent intent = new Intent();
        intent.setAction("ELDER_MODE");
        intent.putExtra("content", SharedPreferencesUtil.getBoolean("elderMode",false));
        mContext.sendBroadcast(intent);
        Log.i("TAG","changeUiVersion: "+SharedPreferencesUtil.getBoolean("elderMode",false));

    }



    @Override
    public int getItemCount() {
        if (mData == null){
            return 0;
        }
        // Only type 1 is capped: seven entries give 2 rows, one entry gives 1, and types 0 and 2
        // with seven entries give 7.
        if (mType==1 && mData.size()>=2){
            return 2;
        }
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLeft;
        TextView mTvLeft;
        ImageView mIvRight;
        CardView mCvRight;
        TextView mTvRight;
        YXMyClickButton mSeekBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLeft = itemView.findViewById(R.id.iv_left);
            mTvLeft = itemView.findViewById(R.id.tv_left);
            mIvRight = itemView.findViewById(R.id.iv_right);
            mCvRight = itemView.findViewById(R.id.cv_text);
            mTvRight = itemView.findViewById(R.id.tv_right);
            mSeekBar = itemView.findViewById(R.id.seek_right);
            // Width 0 with weight 1 lets the name fill the space left between the icon and the
            // right-side views, with a 9dp gap after the icon. This assumes a LinearLayout parent.
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.setMargins(Tools.dp2px(9),0,0,0);
            textLayoutParams.weight = 1;
            mTvLeft.setLayoutParams(textLayoutParams);
            // These are starting visibilities only; onBindViewHolder changes them per row and per
            // mType on every bind.
            mIvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.GONE);
            mIvRight.setImageResource(R.drawable.ic_elder_mine_common_right_arrow);
        }
    }

}
