/*
 * Binds a message row showing a title, an app name, an app icon, an unread marker and an arrow.
 * When the row is clicked, it records the message time per user and per app. The arrow and marker
 * drawables and the click listener are held on the binder, so every row shares them. isRead
 * compares a stored time with a message's creation time, using the same key as the click handler.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

import me.drakeet.multitype.ItemViewBinder;

public class MessageCommonViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageCommonViewBinder.MessageCommonViewHolder> {

    /**
     * Middle part of the preference key built as user id + DATE + app id. The click handler and
     * isRead both use it.
     */
    public static final String DATE = "date";

    private Context mContext;
    private boolean mIsRead;
    private onMessageCommonClickListener mOnMessageCommonClickListener;
    /**
     * Both drawable ids stay 0 until their setters are called, and they are applied on every bind.
     */
    private @DrawableRes int mArrowImgRes;
    private @DrawableRes int mNotificationImgRes;

    @NonNull
    @Override
    protected MessageCommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_message_item_common, parent, false);
        mContext = itemView.getContext();
        return new MessageCommonViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageCommonViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        holder.mTvMessage.setText(item.getTitle());
        holder.mTvCategory.setText(item.getAppName());
        Glide.with(mContext).load(item.getAppIcon()).into(holder.mIvCategory);

        // An isRead value of exactly 1 hides the marker with INVISIBLE, which keeps its space so
        // the row does not shift. Any other value shows the marker.
        holder.mIvNotification.setVisibility(1 == item.getIsRead() ? View.INVISIBLE : View.VISIBLE);

        try {
            // Resources.NotFoundException from an unknown drawable id is caught and printed, so
            // the text and icon already set stay bound.
            holder.mIvArrow.setImageResource(mArrowImgRes);
            holder.mIvNotification.setImageResource(mNotificationImgRes);
         } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The tag holds the adapter position at bind time and is only updated when the row is
        // bound again.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is recorded when no listener is set, so the time is written only
                // together with a listener callback.
                if (mOnMessageCommonClickListener != null) {
                    // 与用户相关
                    String user_id = SharedPreferencesUtil.getString("user_id", "");
                    // The creation time is stored before the listener runs, so the saved value for
                    // this user and app is already current inside the callback.
                    SharedPreferencesUtil.putString(user_id + DATE + item.getAppId(), item.getCreateTime()).apply();
                    mOnMessageCommonClickListener.onMessageCommonClick(v);
                }
            }
        });
    }

    private boolean isRead(String createTime, String appId) {
        String user_id = SharedPreferencesUtil.getString("user_id", "");
        // True only when the stored time for this user and app equals createTime exactly. When
        // nothing is stored, createTime is compared with a fixed default string. A null createTime
        // throws NullPointerException.
        return createTime.equals(SharedPreferencesUtil.getString(user_id + DATE+ appId, "1970-01-01 00:00:00"));
    }

    @Deprecated
    public void setRead(boolean isRead) {
        mIsRead = isRead;
    }

    public void setArrowImgRes(@DrawableRes int imgRes) {
        mArrowImgRes = imgRes;
    }

    public void setNotificationImgRes(@DrawableRes int imgRes) {
        mNotificationImgRes = imgRes;
    }

    public void setOnMessageCommonClickListener(onMessageCommonClickListener onMessageCommonClickListener) {
        mOnMessageCommonClickListener = onMessageCommonClickListener;
    }

    class MessageCommonViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvArrow;
        private TextView mTvCategory;
        private ImageView mIvCategory;
        private TextView mTvMessage;
        private ImageView mIvNotification;

        public MessageCommonViewHolder(View itemView) {
            super(itemView);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvMessage = itemView.findViewById(R.id.tv_message);
            mIvCategory = itemView.findViewById(R.id.iv_category);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mIvNotification = itemView.findViewById(R.id.iv_notification);
        }
    }

    public interface onMessageCommonClickListener {
        void onMessageCommonClick(View view);
    }
}
