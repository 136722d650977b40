/*
 * Adapts whole NewsListInfo objects into home news rows for a multitype adapter: holder creation
 * inflates the home news layout and wraps it in a HomeNewsViewHolder, and binding hands each item,
 * the stored context and the like listener to the holder's initData, which does the filling.
 */
package com.midanor.dtnews.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtnews.holder.HomeNewsViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HomeNewsViewBinder extends ItemViewBinder<NewsListInfo, HomeNewsViewHolder> {

    private Context mContext;

    private BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener;

    public HomeNewsViewBinder(Context context, BaseNewsViewHolder.onNewsLikeClickListener onNewsLikeClickListener) {
        mContext = context;
        mOnNewsLikeClickListener = onNewsLikeClickListener;
    }

    @NonNull
    @Override
    protected HomeNewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtnews_home_news, parent, false);
        // This replaces the context given to the constructor with the inflated view's context, so
        // every bind after the first holder creation passes the parent's context instead.
        mContext = view.getContext();
        return new HomeNewsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeNewsViewHolder holder, @NonNull NewsListInfo newsListInfo) {
        holder.initData(newsListInfo, mContext, mOnNewsLikeClickListener);
    }
}
