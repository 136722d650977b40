/*
 * Abstract holder that caches the item view's context for subclasses and declares setData as their
 * single bind entry point.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mT;
    protected Context mContext;
    BaseViewHolder(View view) {
        super(view);
        mContext = view.getContext();
    }

    public abstract void setData(T data);
}
