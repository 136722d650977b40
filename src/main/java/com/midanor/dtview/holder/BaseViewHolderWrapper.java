/*
 * Adds item click handling to BaseViewHolder. setData stores the data and registers this holder as
 * the item view's click listener. Each click reports the view, the bound data and the adapter
 * position to an optional listener.
 */
package com.midanor.dtview.holder;

import android.view.View;

public class BaseViewHolderWrapper<T> extends BaseViewHolder<T> implements View.OnClickListener {

    private OnViewHolderClickListener<T> mOnViewHolderClickListener;
    private boolean clickable = true;
    public BaseViewHolderWrapper(View view) {
        super(view);
    }

    @Override
    public void setData(T data) {
        this.mT = data;
        itemView.setClickable(clickable);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With clickable false the listener is skipped, even though this holder stays registered
        // on the view.
        if (clickable && mOnViewHolderClickListener != null){
            mOnViewHolderClickListener.onViewHolderClick(v,mT,getAdapterPosition());
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // Can be called before any bind. It updates the view right away as well as the stored flag
        // that setData reapplies.
        if (itemView != null)
            itemView.setClickable(clickable);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setOnViewHolderClickListener(OnViewHolderClickListener<T> onViewHolderClickListener){
        this.mOnViewHolderClickListener = onViewHolderClickListener;
    }
    public interface OnViewHolderClickListener<T> {
        void onViewHolderClick(View view, T t, int position);
    }
}
