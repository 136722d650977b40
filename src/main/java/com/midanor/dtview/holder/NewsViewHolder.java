/*
 * Holds a list row whose only job is to expose its nested RecyclerView publicly, so an adapter can
 * set it up.
 */
package com.midanor.dtview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtview.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView lvNews;

    public NewsViewHolder(View itemView) {
        super(itemView);
        lvNews = (RecyclerView) itemView.findViewById(R.id.lv_news);
    }
}
