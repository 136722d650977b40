/*
 * Shows a list of AuthInfo rows in a RecyclerView. Each row has a title, an icon loaded through
 * Glide from the item's resource id, and either a prompt text or a status image, depending on
 * whether the item is authed. The ViewHolder looks up the row views once per inflated layout, and
 * onBindViewHolder fills them for each position. Taps are passed to an optional
 * OnAuthClickListener with the position and the item.
 */
package com.midanor.dtuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtuser.R;
import com.midanor.dtview.bean.AuthInfo;

import java.util.List;

public class AuthItemAdapter extends RecyclerView.Adapter<AuthItemAdapter.ViewHolder> {

    private Context mContext;
    private List<AuthInfo> mData;
    private OnAuthClickListener listener;

    public void setListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    public AuthItemAdapter(Context context, List<AuthInfo> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only the list reference is replaced; rows refresh only when the caller notifies the adapter
     * of the change.
     */
    public void setData(List<AuthInfo> datas) {
        mData = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtuser_item_auth2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AuthInfo item = mData.get(position);
        holder.tvTitle.setText(item.getText());
        Glide.with(holder.itemView.getContext())
                .load(item.getResId())
                .into(holder.mIvIcon);
        // Both branches set the visibility of both views, so a recycled holder never keeps the
        // previous row's state. INVISIBLE rather than GONE keeps the hidden view's space in the
        // layout.
        if (item.isAuthed()) {
            holder.tvAuth.setVisibility(View.INVISIBLE);
            holder.mIvAuthenticationStatus.setVisibility(View.VISIBLE);
            holder.mIvAuthenticationStatus.setImageResource(com.midanor.dtview.R.drawable.dtuser_ic_authorized);
        } else {
            holder.tvAuth.setVisibility(View.VISIBLE);
            holder.mIvAuthenticationStatus.setVisibility(View.INVISIBLE);
        }
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    // The position is read at tap time, so it reflects moves since binding. The
                    // item is the one captured when this row was bound.
                    listener.onClick(holder.getAdapterPosition(), item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        ImageView mIvIcon;
        TextView tvTitle;
        TextView tvAuth;
        ImageView mIvAuthenticationStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_auth_item);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_authentication_icon);
            mIvAuthenticationStatus = (ImageView) itemView.findViewById(R.id.iv_authentication_status);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_authentication_name);
            tvAuth = (TextView) itemView.findViewById(R.id.tv_authorize);
        }
    }

    public interface OnAuthClickListener {
        void onClick(int position, AuthInfo item);
    }
}
