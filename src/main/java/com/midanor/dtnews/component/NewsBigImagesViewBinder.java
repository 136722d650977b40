/*
 * Turns one NewsListInfo.DataBean into a large-image news row for a multitype adapter. Creating a
 * holder reads the elder-mode preference to choose an elder or regular layout and keeps the
 * inflated view's context. Binding passes the bean and that context to the holder, then attaches
 * whichever click and like listeners were set beforehand. A setter called later reaches a row only
 * when that row is bound again, because the listeners are handed over at bind time.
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
import com.midanor.dtnews.holder.NewsImagesViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsBigImagesViewBinder extends ItemViewBinder<NewsListInfo.DataBean, NewsImagesViewHolder> {

    private Context mContext;
    private boolean mIsShowLikeNum = false;
    private boolean mIsShowCommentNum = false;

    private BaseNewsViewHolder.onNewsClickListener mOnNewsClickListener;
    private BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener;
    private boolean isElder;
    public NewsBigImagesViewBinder() {
    }

    @NonNull
    @Override
    protected NewsImagesViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The preference is read on each holder creation, not once per binder, so switching elder
        // mode affects only holders created afterwards while holders already created keep their
        // old layout.
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        View view;
        if (isElder) {
            view = inflater.inflate(R.layout.dtnews_item_elder_big_image, parent, false);
        } else {
            view = inflater.inflate(R.layout.dtnews_item_big_image, parent, false);
        }
        mContext = view.getContext();
        return new NewsImagesViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsImagesViewHolder holder, @NonNull NewsListInfo.DataBean dataBean) {
        holder.initData(dataBean, mContext);
        // A null listener is skipped rather than passed, so nothing is set on the holder for that
        // listener.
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
