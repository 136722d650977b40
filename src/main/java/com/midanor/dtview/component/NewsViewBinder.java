/*
 * Shows the latest news block as a nested vertical list. Each bind wraps the item's data in a new
 * SpecialNewsListAdapter with its own LinearLayoutManager. The refresh listener stored on the
 * binder is passed to every adapter this binder builds, and the binder itself never calls it.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SpecialNewsListAdapter;
import com.midanor.dtview.holder.NewsViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 最新新闻实现
 */

public class NewsViewBinder extends
        ItemViewBinder<SelectPageExInfo.DataBeanX, NewsViewHolder> {

    private Context mContext;

    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {this.onRefreshListener=onRefreshListener;}

    @NonNull
    @Override
    protected NewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recyclerview_news_layout, parent, false);
        // The context from the inflated view is kept and reused for the adapters and layout
        // managers built on bind.
        mContext = view.getContext();
        return new NewsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsViewHolder holder,
                                    @NonNull SelectPageExInfo.DataBeanX item) {
        SpecialNewsListAdapter specialNewsListAdapter = new SpecialNewsListAdapter(mContext,
                item.getData(),getAdapter().getItemCount());
        specialNewsListAdapter.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.lvNews.setLayoutManager(linearLayoutManager);
        holder.lvNews.setAdapter(specialNewsListAdapter);
    }

    /**
     * Implemented by the host and handed to each SpecialNewsListAdapter created in
     * onBindViewHolder.
     */
    public interface OnRefreshListener{
        void onRefresh(int position);
    }

}
