/*
 * Renders a multi-image news row for one NewsListInfo.DataBean in a multitype list. Each time a
 * holder is created, the elder-mode preference picks the elder or regular layout. The Glide
 * RequestManager given to the constructor is shared by every holder this binder creates. Binding
 * passes the bean and the inflated view's context to the holder and attaches the like listener if
 * one was set.
 */
package com.midanor.dtnews.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtnews.holder.NewsMultiImageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsMultiImageViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsMultiImageViewHolder> {
    private Context mContext;
    private RequestManager mRequestManager;
    private boolean isElder;
    private BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener;

    public NewsMultiImageViewBinder(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    protected NewsMultiImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        View view;
        if (isElder) {
            view = inflater.inflate(R.layout.dtnews_item_elder_multi_image, parent, false);
        } else {
            view = inflater.inflate(R.layout.dtnews_item_multi_image, parent, false);
        }
        // mContext is assigned only here, so binding depends on a holder having been created
        // first, which RecyclerView always does before it binds a holder.
        mContext = view.getContext();
        return new NewsMultiImageViewHolder(view, mRequestManager);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsMultiImageViewHolder holder, @NonNull NewsListInfo.DataBean dataBean) {
        holder.initData(dataBean, mContext);
        if (mOnNewsLikeClickListener != null) {
            holder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);
        }
    }

    public void setOnNewsLikeClickListener(BaseNewsViewHolder.onNewsLikeClickListener onNewsLikeClickListener) {
        mOnNewsLikeClickListener = onNewsLikeClickListener;
    }
}
