/*
 * Shows one category's news list in a pull-to-refresh RecyclerView, where each row is drawn by one
 * of four binders picked from the item's type. Pull-down, pull-up and onResume all call
 * NewsController.fetchNewsDataList with the current categoryId, pageSize and the stored city code.
 * The list that comes back is handed to setData. setData either shows the empty view or fills the
 * adapter, and turns load-more on or off. initView dereferences the RecyclerView, so findView must
 * run before it, and setId must be called before the first fetch or a null category is sent.
 */
package com.midanor.dtnews.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.component.NewsBigImagesViewBinder;
import com.midanor.dtnews.component.NewsMultiImageViewBinder;
import com.midanor.dtnews.component.NewsSmallImageViewBinder;
import com.midanor.dtnews.component.NewsTextViewBinder;
import com.midanor.dtnews.component.NewsType;
import com.midanor.dtnews.controller.NewsController;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsFragment extends BaseFragment implements BaseNewsViewHolder.onNewsClickListener,
        BaseNewsViewHolder.onNewsLikeClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout mLlEmpty;
    private RecyclerView mRvNewsView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;
    private NewsController mNewsController;
    /**
     * Stays null until setId is called; it is passed to the controller unchanged on every fetch
     * and like.
     */
    private String categoryId;
    /**
     * Number of items to request, not a page index: each load-more asks for the whole list again
     * at a larger size. Refresh resets it to 10, and two load-mores raise it to 30.
     */
    private int pageSize = 10;
    private RequestManager mRequestManager;

    public NewsFragment() {

    }

    public void setId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int initLayout() {
        return R.layout.dtnews_fragment_news;
    }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.pfl_news);
        mLlEmpty = (LinearLayout)view.findViewById(R.id.ll_empty);
        mRvNewsView = (RecyclerView) view.findViewById(R.id.rv_news);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Created before initNewsRecyclerView because the multi-image binder is built with this
        // manager; Glide.with(fragment) ties its requests to this fragment's lifecycle.
        mRequestManager = Glide.with(this);
        initNewsRecyclerView();
        mItems = new Items();
        // The controller receives this fragment; updateView and the like handler skip or fail
        // without it, so it must exist before any fetch.
        mNewsController = new NewsController(this);
        initPtr();
    }

    private void initPtr() {
        // With auto load-more off, more items are requested only by the user's pull-up gesture,
        // not by scrolling to the bottom.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 10 shrinks the list back to its first block of items.
                pageSize = 10;
                // "219900" is the fallback when no city code has been stored; the same key and
                // fallback are read in every fetch path.
                String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
                mNewsController.fetchNewsDataList(categoryId, pageSize, cityCode);
                // The refresh indicator closes after 2000 ms whatever the fetch result, because it
                // is not tied to the response.
                mSmartRefreshLayout.finishRefresh(2000);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the full list again at 10 more items, e.g. 20 -> 30, rather than only
                // the next 10.
                pageSize = pageSize + 10;
                String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
                mNewsController.fetchNewsDataList(categoryId, pageSize, cityCode);
                mSmartRefreshLayout.finishLoadmore(2000);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment returns to the foreground, so likes or city changes
        // made elsewhere show up.
        updateView();
    }

    @Override
    public void updateView() {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        // Skips the fetch before the fragment is attached or before initView has created the
        // controller.
        if (mActivity != null && mNewsController != null) {
            mNewsController.fetchNewsDataList(categoryId, pageSize, cityCode);
        }
    }

    private void initNewsRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        NewsTextViewBinder mNewsTextViewBinder = new NewsTextViewBinder();
        mNewsTextViewBinder.setOnNewsLikeClickListener(this);

        NewsSmallImageViewBinder mNewsSmallImageViewBinder = new NewsSmallImageViewBinder();
        mNewsSmallImageViewBinder.setOnNewsLikeClickListener(this);

        NewsBigImagesViewBinder mNewsImagesViewBinder = new NewsBigImagesViewBinder();
        mNewsImagesViewBinder.setOnNewsLikeClickListener(this);

        NewsMultiImageViewBinder mNewsMultiImageViewBinder = new NewsMultiImageViewBinder(mRequestManager);
        mNewsMultiImageViewBinder.setOnNewsLikeClickListener(this);
        // One item class is mapped to four binders; the ClassLinker below picks the binder per
        // item from its numeric type.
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
                            // Any type value that matches none of the four NewsType indexes is
                            // drawn as a text-only row.
                            return NewsTextViewBinder.class;
                        }
                    }
                });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mRvNewsView.setLayoutManager(mLayoutManager);
        // Fills the whole RecyclerView background with grey_f5 and adds a 9dp top gap above the
        // first row only.
        mRvNewsView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.drawColor(getResources().getColor(R.color.grey_f5));
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    // 0 代表第一行
                    outRect.top = Tools.dp2px(9);
                }
            }
        });
        // Second decoration, built with 15 left and right padding and the light grey #f5f5f5.
        mRvNewsView.addItemDecoration(new GeneralDecoration
                .Builder()
                .paddingLeft(15)
                .paddingRight(15)
                .color("#f5f5f5")
                .build());
        mRvNewsView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * An empty list hides the RecyclerView and does not touch the adapter, so its previous rows
     * stay hidden behind the empty view.
     */
    public void setData(Items items) {
        mItems = items;
        if (mItems.size() == 0) {
            mRvNewsView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            // No load-more on an empty result, since there is nothing to extend.
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            // A full result means more may exist: asking for 20 and getting 20 keeps load-more on,
            // while getting 17 turns it off.
            mSmartRefreshLayout.setEnableLoadmore(mItems.size()>=pageSize);
            mRvNewsView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewsClick(View itemView) {
    }

    @Override
    public void onNewsLikeClick(View view, NewsListInfo.DataBean newsDataBean) {
        // Logged-out users are routed to the login screen and no like is sent.
        if (!Tools.isLogin()) {
            Routers.open(mActivity, "router://LoginActivity");
        } else {
            String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
            // The same categoryId, pageSize and city code the list was fetched with go along with
            // the item id.
            mNewsController.likeNews(newsDataBean.getId(), categoryId, pageSize, cityCode);
        }
    }

}
