/*
 * Shows a search result as one section per category. Each section has a title and a nested list
 * backed by a new ContentAdapter in all-results mode. getItemViewType maps a section's category
 * code to a type. As a side effect it stores that section's hits in the matching list field, and
 * onBindViewHolder calls it again right before the init method that reads the field. Callers
 * should set the word before binding, because each nested adapter copies mWord when it is created.
 * Sections with no hits are hidden rather than removed from the count.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    /**
     * These values are also the type codes ContentAdapter uses to choose text and click handling.
     */
    private static final int SERVICE = 1;
    private static final int GUIDE = 2;
    private static final int NEWS = 3;
    private static final int SPECIAL = 4;
    private List<SearchInfo.DataBean.ResultsBean> mData;
    private Context mContext;
    private String mWord;
    /**
     * Working lists written by getItemViewType. Each one holds the hits of the section most
     * recently typed with that category.
     */
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mAppBeanList;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mGuideBeanList;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mNewsBeanList;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mSpecialBeanList;

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    public void setWord(String word) {
        mWord = word;
    }

    /**
     * A null list is ignored, so the previous results stay; nothing is notified here.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean> beanList) {
        if (beanList == null) {
            return;
        }
        mData = beanList;
    }

    /**
     * Reads mData by position, so it must not be called before setData. Codes "01" to "04" map to
     * the four types, and any other code is treated as a service section.
     */
    @Override
    public int getItemViewType(int position) {
        SearchInfo.DataBean.ResultsBean data = mData.get(position);
        switch (data.getCategoryCode()) {
            case "01":
                // Overwrites the field on every call. Later binds therefore see only the hits of
                // the section typed last.
                mAppBeanList = data.getHits();
                return SERVICE;
            case "02":
                mGuideBeanList = data.getHits();
                return GUIDE;
            case "03":
                mNewsBeanList = data.getHits();
                return NEWS;
            case "04":
                mSpecialBeanList = data.getHits();
                return SPECIAL;
            default:
                mAppBeanList = data.getHits();
                return SERVICE;
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Calling getItemViewType here, not trusting the earlier call, refreshes the list field
        // for this position. For example, with codes "02" and "01", binding position 0 first
        // stores row 0's hits in mGuideBeanList and then builds the guide section from them.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case SERVICE:
                initAppRecycleView(holder);
                break;
            case GUIDE:
                initGuideRecycleView(holder);
                break;
            case NEWS:
                initNewsRecycleView(holder);
                break;
            case SPECIAL:
                initSpecialRecycleView(holder);
                break;
            default:
                break;

        }
    }


    /**
     * Empty or missing hits hide the title, the top view, the nested list and the row itself.
     * Otherwise all four are shown again, because recycled holders may have been hidden.
     */
    private void initSpecialRecycleView(SearchResultViewHolder holder) {
        if (mSpecialBeanList == null || mSpecialBeanList.isEmpty()) {
            holder.mTvCategory.setVisibility(View.GONE);
            holder.mVTop.setVisibility(View.GONE);
            holder.mRvContent.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mTvCategory.setVisibility(View.VISIBLE);
            holder.mRvContent.setVisibility(View.VISIBLE);
            holder.mVTop.setVisibility(View.VISIBLE);
            holder.mTvCategory.setText("专题");
            // A new layout manager and ContentAdapter are created on every bind, so the nested
            // list always reflects the current list field and mWord.
            holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRvContent.setAdapter(new ContentAdapter(mContext, mSpecialBeanList, SPECIAL, mWord));
        }
    }

    /**
     * Same pattern as the special section, with the guide list, its own title text and the GUIDE
     * type code.
     */
    private void initGuideRecycleView(SearchResultViewHolder holder) {
        if (mGuideBeanList == null || mGuideBeanList.isEmpty()) {
            holder.mTvCategory.setVisibility(View.GONE);
            holder.mVTop.setVisibility(View.GONE);
            holder.mRvContent.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mTvCategory.setVisibility(View.VISIBLE);
            holder.mRvContent.setVisibility(View.VISIBLE);
            holder.mVTop.setVisibility(View.VISIBLE);
            holder.mTvCategory.setText("事项");
            holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRvContent.setAdapter(new ContentAdapter(mContext, mGuideBeanList, GUIDE, mWord));
        }
    }

    /**
     * Also reached for unknown category codes, since getItemViewType falls back to SERVICE for
     * them.
     */
    private void initAppRecycleView(SearchResultViewHolder holder) {
        if (mAppBeanList == null || mAppBeanList.isEmpty()) {
            holder.mTvCategory.setVisibility(View.GONE);
            holder.mVTop.setVisibility(View.GONE);
            holder.mRvContent.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mTvCategory.setVisibility(View.VISIBLE);
            holder.mRvContent.setVisibility(View.VISIBLE);
            holder.mVTop.setVisibility(View.VISIBLE);
            holder.mTvCategory.setText("服务");
            holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRvContent.setAdapter(new ContentAdapter(mContext, mAppBeanList, SERVICE, mWord));
        }
    }

    /**
     * Same pattern with the news list. The NEWS type makes ContentAdapter add the stored access
     * token to opened URLs.
     */
    private void initNewsRecycleView(SearchResultViewHolder holder) {
        if (null == mNewsBeanList || mNewsBeanList.isEmpty()) {
            holder.mTvCategory.setVisibility(View.GONE);
            holder.mVTop.setVisibility(View.GONE);
            holder.mRvContent.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mTvCategory.setVisibility(View.VISIBLE);
            holder.mRvContent.setVisibility(View.VISIBLE);
            holder.mVTop.setVisibility(View.VISIBLE);
            holder.mTvCategory.setText("新闻");
            holder.mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRvContent.setAdapter(new ContentAdapter(mContext, mNewsBeanList, NEWS, mWord));
        }
    }

    @Override
    public int getItemCount() {
        // One row per category in mData, whether or not that category has hits.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the section's top view, its category title and the nested RecyclerView that lists the
     * hits.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private View mVTop;
        private TextView mTvCategory;
        private RecyclerView mRvContent;

        private SearchResultViewHolder(View itemView) {
            super(itemView);
            mVTop = itemView.findViewById(R.id.v_top);
            mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            mRvContent = (RecyclerView) itemView.findViewById(R.id.rv_content);
        }
    }
}
