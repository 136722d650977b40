/*
 * Binds a list of subscribed services to a RecyclerView grid whose items can be tapped or
 * long-pressed to drag. getItemCount adds one trailing placeholder cell unless the list holds
 * exactly 11 entries. onBindViewHolder shows only a placeholder image for that extra position, and
 * the name, icon and delete badge for every other one. A tap on a real item is forwarded to the
 * cancel-subscribe listener, and a long press starts a platform drag of the item view and reports
 * its adapter position to the drag listener. setData only stores the list reference and does not
 * notify, so changes appear only after a notify call.
 */
package com.midanor.dtsubscribe.adapter;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtsubscribe.R;
import com.midanor.dtview.bean.SubscribeInfo;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.AppViewHolder> {
    private Context mContext;
    /**
     * Shared list reference that stays null until setData is called; while null the grid shows no
     * cells at all.
     */
    private List<SubscribeInfo> mData;
    /**
     * Both listeners are optional and are null-checked before each use.
     */
    private OnDragListener mOnDragListener;
    private OnCancelSubscribeListener mOnCancelSubscribeListener;

    public SubscribeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SubscribeInfo> data) {
        mData = data;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsubscribe_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        // Eleven entries count as a full grid with no placeholder. This must match getItemCount so
        // that position == size is reached only by the placeholder cell; with 4 entries the count
        // is 5 and position 4 is the placeholder.
        boolean fullScreen = mData.size() == 11;
        //减号显示
        if (!fullScreen && position == mData.size()) {
            holder.mIvOperate.setVisibility(View.GONE);
            holder.mLlService.setVisibility(View.GONE);
            holder.mIvPlaceholder.setVisibility(View.VISIBLE);
        } else {
            holder.mIvOperate.setVisibility(View.VISIBLE);
            holder.mLlService.setVisibility(View.VISIBLE);
            holder.mIvPlaceholder.setVisibility(View.GONE);
        }
        // The trailing placeholder item ignores clicks and long clicks
        if (!fullScreen && position == mData.size()) {
            // Empty listeners replace any listeners left on this recycled holder from when it last
            // showed a real item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        } else {
            holder.mTvName.setText(mData.get(position).getName());
            holder.mIvOperate.setImageResource(R.drawable.dtsubscribe_ic_delete);
            holder.mIvOperate.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.get(position).getImgUrl()).into(holder.mIvService);
            // The bind-time position is stored as the view's tag, so the receiver of the clicked
            // view in onCancelSubscribeClick can read it back.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelSubscribeListener != null) {
                        mOnCancelSubscribeListener.onCancelSubscribeClick(v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The drag carries empty clip text; the dragged view itself is passed as local
                    // state, which drop handlers can read from the DragEvent.
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    // startDragAndDrop exists from API 24; older devices use the deprecated
                    // startDrag with the same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.startDragAndDrop(clipData, shadowBuilder, v, 0);
                    } else {
                        v.startDrag(clipData, shadowBuilder, v, 0);
                    }
                    // The source view is hidden so that only the drag shadow appears to move.
                    v.setVisibility(View.INVISIBLE);
                    if (mOnDragListener != null) {
                        // The adapter position is read at press time instead of the bound
                        // position, so it stays correct after items have been moved.
                        mOnDragListener.onDragPosition(holder.getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // For example, 4 entries give 5 cells, the last being the placeholder, while 11 entries
        // give 11 cells.
        return mData.size() == 11 ? mData.size() : mData.size() + 1;
    }

    /**
     * Holds the child views looked up once for each inflated item layout.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvService;
        private ImageView mIvPlaceholder;
        private TextView mTvName;
        private ImageView mIvOperate;
        private LinearLayout mLlService;

        private AppViewHolder(View itemView) {
            super(itemView);
            mIvService = itemView.findViewById(R.id.iv_service);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvOperate = itemView.findViewById(R.id.iv_operate);
            mLlService = itemView.findViewById(R.id.ll_service);
            mIvPlaceholder = itemView.findViewById(R.id.iv_placeholder);
        }

    }

    public interface OnDragListener {
        void onDragPosition(int position);
    }

    public void setOnDragListener(OnDragListener listener) {
        this.mOnDragListener = listener;
    }

    public void setOnCancelSubscribeListener(OnCancelSubscribeListener listener) {
        this.mOnCancelSubscribeListener = listener;
    }

    public interface OnCancelSubscribeListener {
        void onCancelSubscribeClick(View view);
    }
}
