/*
 * Binds text-only news rows for NewsListInfo.DataBean items in a multitype list. On holder
 * creation, the elder-mode preference selects the elder or regular text layout, and the inflated
 * view's context is saved for binding. On bind, the bean and context go to the holder's initData,
 * followed by the click and like listeners when they are non-null. Because listeners are attached
 * at bind time, changing them affects rows only as those rows are bound again.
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
import com.midanor.dtnews.holder.NewsTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsTextViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsTextViewHolder> {

    private Context mContext;
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;

    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;
    private BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener;
    private boolean isElder;

    public NewsTextViewBinder() {
    }

    @NonNull
    @Override
    protected NewsTextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The preference is read per holder creation rather than in the constructor, so holders
        // created after the setting changes use the matching layout while holders already created
        // keep theirs.
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        View view;
        if (isElder) {
            view = inflater.inflate(R.layout.dtnews_item_elder_text, parent, false);
        } else {
            view = inflater.inflate(R.layout.dtnews_item_text, parent, false);
        }
        mContext = view.getContext();
        return new NewsTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsTextViewHolder holder, @NonNull NewsListInfo.DataBean dataBean) {
        holder.initData(dataBean, mContext);
        if (mOnNewsClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnNewsClickListener);
        }
        if (mOnNewsLikeClickListener != null) {
            holder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);
        }
    }

    public void setShowLikeNum(boolean showLikeNum) {
        mIsShowLikeNum = showLikeNum;
    }

    public void setShowCommentNum(boolean showCommentNum) {
        mIsShowCommentNum = showCommentNum;
    }

    public void setOnNewsClickListener(BaseNewsViewHolder.onNewsClickListener onNewsClickListener) {
        mOnNewsClickListener = onNewsClickListener;
    }

    public void setOnNewsLikeClickListener(BaseNewsViewHolder.onNewsLikeClickListener onNewsLikeClickListener) {
        mOnNewsLikeClickListener = onNewsLikeClickListener;
    }
}
