/*
 * Shows the search hits of one result category as a list, in one of two modes. In the all-results
 * mode each row highlights the search word, the fourth row is turned into a "more" entry that
 * opens AppSearchResultActivity, and the last row hides its divider. In the single-category mode
 * every row is a plain hit. In both modes the numeric type picks the text shown, whether the
 * region line appears and how a row click builds the URL it passes to OpenUrlUtil. Rows are read
 * from mData by position at bind time and again at click time.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.activity.AppSearchResultActivity;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private Context mContext;
    /**
     * Category code 1 to 4. It is the same set of numbers that SearchResultAdapter passes as
     * SERVICE, GUIDE, NEWS and SPECIAL.
     */
    private int mType;
    private String mWord;
    /**
     * Defaults to true, so adapters made with the list-taking constructor always render in the
     * all-results preview mode; only the first constructor can turn it off.
     */
    private boolean mIsAll = true;

    /**
     * Leaves mData and mWord null, so getItemCount returns 0 until setData supplies a list.
     */
    public ContentAdapter(Context context, int type, boolean isAll) {
        mIsAll = isAll;
        mType = type;
        mContext = context;
    }

    public ContentAdapter(Context context, List<SearchInfo.DataBean.ResultsBean.HitsBean> beanList, int type, String word) {
        mData = beanList;
        mWord = word;
        mType = type;
        mContext = context;
    }

    /**
     * Only swaps the reference; the RecyclerView is not notified here, so the caller has to
     * trigger a refresh for the new rows to appear.
     */
    public void setData(List<SearchInfo.DataBean.ResultsBean.HitsBean> beanList) {
        mData = beanList;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // The mode is fixed at construction, so every row of one adapter is bound the same way.
        if (mIsAll) {
            allSearchResult(holder, position);
        } else {
            searchResult(holder, position);
        }
    }

    /**
     * Single-category binding: no highlighting and no "more" row, so every position is a real hit.
     */
    private void searchResult(ContentViewHolder holder, int position) {
        click(mType, holder, position);
        if (mType == 1) {
            holder.mTvContent.setText(mData.get(position).getServiceName());
        } else {
            holder.mTvContent.setText(mData.get(position).getTitle());
        }
        // Visibility is set in both branches because recycled holders may carry the state of
        // another row.
        if (mType == 2) {
            holder.mTvDepartment.setVisibility(View.VISIBLE);
            holder.mTvDepartment.setText(mData.get(position).getRegionName());
        } else {
            holder.mTvDepartment.setVisibility(View.GONE);
        }
    }

    /**
     * All-results binding. It must run the department step before the position-3 check, because
     * that check hides the department line again on the "more" row.
     */
    private void allSearchResult(ContentViewHolder holder, int position) {
        click(mType, holder, position);
        // The "more" entry forwards the category type and the search word as extras, so the opened
        // screen can repeat the search for this one category.
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AppSearchResultActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("word", mWord);
                mContext.startActivity(intent);
            }
        });
        if (mType == 2) {
            holder.mTvDepartment.setVisibility(View.VISIBLE);
            holder.mTvDepartment.setText(mData.get(position).getRegionName());
        } else {
            holder.mTvDepartment.setVisibility(View.GONE);
        }
        String text;
        if (mType == 1) {
            text = mData.get(position).getServiceName();
        } else {
            text = mData.get(position).getTitle();
        }
        // Only the first match is coloured. Example: text "tax refund" and word "tax" give span 0
        // and length 3, so characters 0 to 3 turn blue. When there is no match, indexOf gives -1,
        // but the contains check skips the span.
        int span = text.indexOf(mWord);
        int length = mWord.length();
        if (text.contains(mWord)) {
            Spannable spanText = new SpannableStringBuilder(text);
            int color = ContextCompat.getColor(mContext, R.color.blue_34a0ff);
            spanText.setSpan(new ForegroundColorSpan(color), span, span + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvContent.setText(spanText);
        } else {
            holder.mTvContent.setText(text);
        }
        // The fourth row is shown as the "more" entry
        if (position == 3) {
            // On the "more" row the hit's own content is hidden. The else branch restores the
            // arrow and content because a recycled holder may have been the "more" row before.
            holder.mIvArrowRight.setVisibility(View.GONE);
            holder.mTvContent.setVisibility(View.GONE);
            holder.mTvDepartment.setVisibility(View.GONE);
            holder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            holder.mIvArrowRight.setVisibility(View.VISIBLE);
            holder.mTvContent.setVisibility(View.VISIBLE);
            holder.mTvMore.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the divider's space on the last row while not drawing
        // it.
        if (position == (mData.size() - 1)) {
            holder.mView.setVisibility(View.INVISIBLE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener captures the bind position and reads mData again when clicked, so the hit used
     * is whatever mData holds at that position at click time.
     */
    private void click(final int type, ContentViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Services set OpenUrlUtil's static name and title before the call and pass the
                // hit's authentication, level, type, status and operate code along with the URL.
                if (1 == type) {
                    OpenUrlUtil.mName = mData.get(position).getServiceName();
                    OpenUrlUtil.mTitle = mData.get(position).getServiceName();
                    OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl()
                            , mData.get(position).getServiceAuthenticationStr()
                            , mData.get(position).getLevel(), mData.get(position).getType()
                            , mData.get(position).getStatus(), mData.get(position).getOperateCode());
                } else if (3 == type) {
                    // With no stored access token nothing is appended. Otherwise Tools.tokenQuery
                    // builds a query part for this URL that is added to its end.
                    String token = SharedPreferencesUtil.getString("access_token", "");
                    String tokenParam = "";
                    if (!token.isEmpty()) {
                        tokenParam = Tools.tokenQuery(mData.get(position).getUrl(), token);
                    }
                    OpenUrlUtil.mName = "新闻详情";
                    OpenUrlUtil.mTitle = "新闻详情";
                    OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl() + tokenParam, false);
                } else if (4 == type) {
                    String url = mData.get(position).getUrl();
                    // A urlType of 2 replaces the hit's URL with a custom-scheme address built
                    // from its page info id.
                    if (2 == mData.get(position).getUrlType()) {
                        url = "lnzwfw://pageexhibition?pageexhibitionid=" + mData.get(position).getPageInfoId();
                    }
                    OpenUrlUtil.mTitle = mData.get(position).getTitle();
                    OpenUrlUtil.openUrl(mContext, url, false);
                } else {
                    // Any other type, including 2, opens the raw URL and leaves OpenUrlUtil's name
                    // and title as the last click set them.
                    OpenUrlUtil.openUrl(mContext, mData.get(position).getUrl(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks the row's views up once, so binding only sets text, listeners and visibility.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvContent;
        private ImageView mIvArrowRight;
        private TextView mTvMore;
        private View mView;
        private TextView mTvDepartment;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mIvArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
            mView = itemView.findViewById(R.id.view);
            mTvDepartment = (TextView) itemView.findViewById(R.id.tv_department);

        }
    }
}
