/*
 * Renders one common message row: the title, the app name, the app icon loaded through Glide, and
 * a notification icon shown only while the message's isRead value is not 1. onCreateViewHolder
 * keeps the row Context for Glide, and onBindViewHolder fills the MessageCommonViewHolder views
 * and installs a click handler. On a tap, if a click listener has been set, the message's
 * createTime is saved in SharedPreferences under a key built from the stored user id, DATE and the
 * app id, and then the listener receives the tapped view. isRead compares a createTime against
 * that saved value.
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

/**
 * 常规消息的ViewBinder
 */
public class ElderMessageCommonViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean,
        ElderMessageCommonViewBinder.MessageCommonViewHolder> {

    private Context mContext;

    private boolean mIsRead;

    private int mNotificationImgRes;

    /**
     * Middle part of the per-user, per-app preference key; for user_id "u1" and app id "a2" the
     * key becomes "u1datea2".
     */
    public static final String DATE = "date";

    @NonNull
    @Override
    protected MessageCommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_elder_message_item_common, parent, false);
        mContext = root.getContext();
        return new MessageCommonViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageCommonViewHolder holder, @NonNull final MessageInfo.DataBeanX.DataBean item) {
        holder.mTvMessage.setText(item.getTitle());
        holder.mTvCategory.setText(item.getAppName());
        Glide.with(mContext).load(item.getAppIcon()).into(holder.mIvCategory);
        // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows keep the same
        // layout; only an isRead value of exactly 1 hides the icon.
        holder.mIvNotification.setVisibility(1 == item.getIsRead() ? View.INVISIBLE : View.VISIBLE);

        //防止impossible exception
        try {
            // The resource id comes from setNotificationImgRes. A NotFoundException is only
            // logged, so the bind still finishes with the text and icon views already filled.
            holder.mIvNotification.setImageResource(mNotificationImgRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The tag holds the adapter position at bind time, so the click listener can read it from
        // the view it receives.
        holder.itemView.setTag(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is stored when no listener is set, so the last-seen time is written only
                // for clicks that are passed on.
                if (mOnMessageCommonClickListener != null) {
                    String key = SharedPreferencesUtil.getString("user_id", "") + DATE + item.getAppId();
                    SharedPreferencesUtil.putString(key, item.getCreateTime()).apply();
                    mOnMessageCommonClickListener.onMessageCommonClick(view);
                }
            }
        });
    }

    /**
     * Builds the same user id + DATE + id key as the click handler and returns true only when
     * createTime equals the saved time. With nothing saved, the default value is compared instead.
     * A null createTime would throw.
     */
    private boolean isRead(String createTime, String id) {
        String key = SharedPreferencesUtil.getString("user_id", "") + DATE + id;
        String time = SharedPreferencesUtil.getString(key, "1970-01-01 00:00:00");
        return createTime.equals(time);
    }

    @Deprecated
    public void setRead(boolean read) {
        mIsRead = read;
    }

    /**
     * 设置是否已读icon资源
     */
    public void setNotificationImgRes(@DrawableRes int notificationImgRes) {
        this.mNotificationImgRes = notificationImgRes;
    }

    /**
     * Looks up the row's child views once in the constructor, so binds reuse them instead of
     * searching the view tree again.
     */
    class MessageCommonViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvArrow;
        private TextView mTvMessage;
        private ImageView mIvCategory;
        private TextView mTvCategory;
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

    /**
     * 设置点击回调
     */
    public void setOnMessageCommonClickListener(onMessageCommonClickListener onMessageCommonClickListener) {
        this.mOnMessageCommonClickListener = onMessageCommonClickListener;
    }

    private onMessageCommonClickListener mOnMessageCommonClickListener;

    public interface onMessageCommonClickListener {
        void onMessageCommonClick(View view);
    }
}
