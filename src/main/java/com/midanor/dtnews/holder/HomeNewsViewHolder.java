/*
 * A home-page card holding a nested RecyclerView of news rows plus a "more" link that opens the
 * full news screen. Each initData clears the shared Items list, refills it from the given
 * NewsListInfo and registers fresh binders carrying the like listener passed in. It then sets the
 * layout manager and attaches the adapter. An empty or null info clears the nested list instead.
 */
package com.midanor.dtnews.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.component.NewsBigImagesViewBinder;
import com.midanor.dtnews.component.NewsMultiImageViewBinder;
import com.midanor.dtnews.component.NewsSmallImageViewBinder;
import com.midanor.dtnews.component.NewsTextViewBinder;
import com.midanor.dtnews.component.NewsType;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.decoration.GeneralDecoration;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeNewsViewHolder extends RecyclerView.ViewHolder {
    /**
     * One list instance is kept for the holder's life and given to the adapter, so clear()
     * followed by addAll() replaces the rows in place.
     */
    private Items mItems = new Items();
    private LinearLayout mLlMore;
    private RequestManager mRequestManager;
    private RecyclerView mRvNews;
    private MultiTypeAdapter mMultiTypeAdapter;

    public HomeNewsViewHolder(View itemView) {
        super(itemView);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mRvNews = (RecyclerView) itemView.findViewById(R.id.rv_news);
        // Glide is bound to the item view's context, and this manager is given to the multi-image
        // binder.
        mRequestManager = Glide.with(itemView.getContext());
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Added once per holder, so a rebind does not stack another divider.
        mRvNews.addItemDecoration(new GeneralDecoration
                .Builder()
                .paddingLeft(15)
                .paddingRight(15)
                .color("#f7f7f7")
                .build());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void initData(NewsListInfo info, final Context context,
                         BaseNewsViewHolder.onNewsLikeClickListener mOnNewsLikeClickListener) {
        mLlMore.setOnClickListener(v -> Routers.open(context, "router://NewsActivity"));
        // Cleared before the null check so a recycled card never shows the previous data's rows.
        mItems.clear();

        // A null info, null data or empty data leaves an empty nested list; the layout manager and
        // adapter are not attached in this branch.
        if (info == null || info.getData() == null || info.getData().isEmpty()) {
            mMultiTypeAdapter.setItems(mItems);
            mMultiTypeAdapter.notifyDataSetChanged();
            return;
        }
        mItems.addAll(info.getData());
        // New binders are built on every bind so the like listener passed this time is the one
        // they use.
        NewsTextViewBinder mNewsTextViewBinder = new NewsTextViewBinder();
        mNewsTextViewBinder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);

        NewsSmallImageViewBinder mNewsSmallImageViewBinder = new NewsSmallImageViewBinder();
        mNewsSmallImageViewBinder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);

        NewsBigImagesViewBinder mNewsImagesViewBinder = new NewsBigImagesViewBinder();
        mNewsImagesViewBinder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);

        NewsMultiImageViewBinder mNewsMultiImageViewBinder = new NewsMultiImageViewBinder(mRequestManager);
        mNewsMultiImageViewBinder.setOnNewsLikeClickListener(mOnNewsLikeClickListener);
        mMultiTypeAdapter.register(NewsListInfo.DataBean.class).to(mNewsTextViewBinder,
                mNewsSmallImageViewBinder,
                mNewsImagesViewBinder,
                mNewsMultiImageViewBinder)
                .withClassLinker(new ClassLinker<NewsListInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<NewsListInfo.DataBean, ?>> index(@NonNull NewsListInfo.DataBean newsDataBean) {
                        if (NewsType.NEWS_TEXT.getIndex() == newsDataBean.getType()) {
                            return NewsTextViewBinder.class;
                        } else if (NewsType.NEWS_BIG_IMG.getIndex() == newsDataBean.getType()) {
                            return NewsBigImagesViewBinder.class;
                        } else if (NewsType.NEWS_MULTI_IMG.getIndex() == newsDataBean.getType()) {
                            return NewsMultiImageViewBinder.class;
                        } else if (NewsType.NEWS_SMALL_IMG.getIndex() == newsDataBean.getType()) {
                            return NewsSmallImageViewBinder.class;
                        } else {
                            // Unknown type values fall back to the text-only binder, as in the
                            // full news list.
                            return NewsTextViewBinder.class;
                        }
                    }
                });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRvNews.setLayoutManager(mLayoutManager);
        // Items go to the adapter before it is attached, so the first layout already sees the
        // rows.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
        mRvNews.setAdapter(mMultiTypeAdapter);
    }
}
