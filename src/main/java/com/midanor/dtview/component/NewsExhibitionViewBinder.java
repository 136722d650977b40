/*
 * Shows a list of news entries as a vertical RecyclerView nested inside one row of the outer list.
 * onCreateViewHolder inflates the layout and keeps its context. Each onBindViewHolder gives the
 * inner list a new LinearLayoutManager and a new ExhibitionNewsAdapter over the item's data.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionNewsAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 *专题热点，新闻展示
 */

public class NewsExhibitionViewBinder extends ItemViewBinder<NewsBannerInfo,
        NewsExhibitionViewBinder.NewsExhibitionViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected NewsExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_news_exhibition, parent, false);
        // The context is captured when a view is created and reused by later binds, so it is set
        // before any bind runs.
        mContext = view.getContext();
        return new NewsExhibitionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsExhibitionViewHolder holder,
                                    @NonNull NewsBannerInfo item) {
        holder.mRvNews.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh adapter is built on every bind, so a recycled holder drops its previous item's
        // entries entirely.
        holder.mRvNews.setAdapter(new ExhibitionNewsAdapter(mContext, item.getData()));
    }

    static class NewsExhibitionViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvNews;

        private NewsExhibitionViewHolder(View itemView) {
            super(itemView);
            mRvNews = itemView.findViewById(R.id.rv_news);
        }
    }
}
