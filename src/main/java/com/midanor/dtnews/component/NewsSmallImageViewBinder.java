/*
 * Builds small-image news rows for NewsListInfo.DataBean items in a multitype list. Holder
 * creation reads the elder-mode preference, inflates one of two layouts and keeps the view's
 * context for later binds. Binding hands the bean and context to the holder and then registers the
 * click and like listeners set on the binder. With no explicit constructor, listeners and the
 * width id can be configured only through setters after construction.
 */
package com.midanor.dtnews.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtnews.holder.NewsSmallImageViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsSmallImageViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsSmallImageViewHolder> {

    private Context mContext;
    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;
    private BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener;
    private int mNewsFromWidthId;
    private boolean isElder;

    @NonNull
    @Override
    protected NewsSmallImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        View view;
        if (isElder) {
            view = inflater.inflate(R.layout.dtnews_item_small_image, parent, false);
        } else {
            view = inflater.inflate(R.layout.dtnews_item_home, parent, false);
        }
        mContext = view.getContext();
        return new NewsSmallImageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsSmallImageViewHolder holder, @NonNull NewsListInfo.DataBean dataBean) {
        holder.initData(dataBean, mContext);
        // Listeners are registered on every bind, so a recycled holder picks up the binder's
        // current listeners when it is bound to a new item.
        if (mOnNewsClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnNewsClickListener);
        }
        if (mOnNewsLikeClickListener != null) {
            holder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);
        }
    }

    public void setOnNewsClickListener(BaseNewsViewHolder.onNewsClickListener onNewsClickListener) {
        mOnNewsClickListener = onNewsClickListener;
    }

    public void setOnNewsLikeClickListener(BaseNewsViewHolder.onNewsLikeClickListener onNewsLikeClickListener) {
        mOnNewsLikeClickListener = onNewsLikeClickListener;
    }

    public void setNewsFromWidthId(int newsFromWidthId) {
        mNewsFromWidthId = newsFromWidthId;
    }
}
