/*
 * Builds the search screen's start page from at most two rows: row 0 lists hot search words and
 * row 1 lists the search history. Each row fills a FlexboxLayout with one tagged word view per
 * entry, and clicks are forwarded to optional listeners. The hot-word, history-word and
 * click-listener setters only store values. The row count and the row contents are therefore read
 * from these fields when the RecyclerView next binds.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtsearch.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context mContext;
    /**
     * Hot words come as a plain array, while history entries are SearchData objects whose getData
     * gives the displayed text.
     */
    private String[] mHotWords;
    private List<SearchData> mHistoryWords;
    private OnHotItemClick mOnHotItemClick;
    private OnHistoryItemClick mOnHistoryItemClick;
    private OnDeleteImageClick mOnDeleteImageClick;

    public SearchAdapter(Context context) {
        mContext = context;
    }

    public void setHotSearchWords(String[] words) {
        mHotWords = words;
    }

    public void setHistorySearchWords(List<SearchData> words) {
        mHistoryWords = words;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        // The delete listener is attached on every row, but the icon is only visible on the
        // history row.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteImageClick != null) {
                    mOnDeleteImageClick.onDeleteClick(v);
                }
            }
        });

        // The title is made visible again on every bind because recycled holders may carry other
        // state.
        holder.mTvTitle.setVisibility(View.VISIBLE);
        // Position alone decides the content: 0 is always hot words and 1 is always history, and
        // any other position is left as inflated.
        switch (position) {
            case 0:
                initHotSearch(holder);
                break;
            case 1:
                initHistorySearch(holder);
                break;
            default:
                break;
        }
    }

    /**
     * With no hot words the whole row is hidden, but getItemCount still counts it, so row 0 stays
     * in place for the history row.
     */
    private void initHotSearch(SearchViewHolder holder) {
        holder.mTvTitle.setText("热门搜索");
        holder.mIvDelete.setVisibility(View.GONE);
        if (null != mHotWords && 0 != mHotWords.length) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mLlTitle.setVisibility(View.VISIBLE);
            holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps a rebind from stacking a second set of word views onto the old
            // ones.
            holder.mFlexBoxLayout.removeAllViews();
            for (int i = 0; i < mHotWords.length; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_word);
                textView.setText(mHotWords[i]);
                // The tag holds the word's index, so a listener receiving only the View can look
                // up the word. For example, the third word is tagged 2.
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnHotItemClick) {
                            mOnHotItemClick.onHotClick(v);
                        }
                    }
                });
                holder.mFlexBoxLayout.addView(view);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.mLlTitle.setVisibility(View.GONE);
            holder.mFlexBoxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as the hot row, but the delete icon is shown so the history can be cleared
     * through the delete listener.
     */
    private void initHistorySearch(SearchViewHolder holder) {

        holder.mTvTitle.setText("历史记录");
        holder.mIvDelete.setVisibility(View.VISIBLE);

        if (null != mHistoryWords && 0 != mHistoryWords.size()) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mLlTitle.setVisibility(View.VISIBLE);
            holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
            holder.mFlexBoxLayout.removeAllViews();
            for (int i = 0; i < mHistoryWords.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_word);
                textView.setText(mHistoryWords.get(i).getData());
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnHistoryItemClick) {
                            mOnHistoryItemClick.onHistoryClick(v);
                        }
                    }
                });
                holder.mFlexBoxLayout.addView(view);
            }
        } else {
            // Only the item view is hidden here; the title and flex box keep whatever visibility
            // they had.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The hot row is always counted and the history row only when history exists. For example,
        // a null or empty list gives 1 and three entries give 2.
        if (mHistoryWords == null || mHistoryWords.isEmpty()) {
            return 1;
        }
        return 2;
    }

    /**
     * Listeners are read when a click happens, so they can be set before or after binding; a null
     * listener makes that click do nothing.
     */
    public void setOnHotItemClick(OnHotItemClick listener) {
        mOnHotItemClick = listener;
    }

    public void setOnHistoryItemClick(OnHistoryItemClick listener) {
        mOnHistoryItemClick = listener;
    }

    public void setOnDeleteClick(OnDeleteImageClick listener) {
        mOnDeleteImageClick = listener;
    }

    /**
     * Holds the title bar, its text, the delete icon and the flex container that receives the word
     * views.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlTitle;
        private TextView mTvTitle;
        private ImageView mIvDelete;
        private FlexboxLayout mFlexBoxLayout;

        private SearchViewHolder(View itemView) {
            super(itemView);
            mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mFlexBoxLayout = (FlexboxLayout) itemView.findViewById(R.id.rv_search);
        }
    }

    /**
     * Each callback receives only the clicked View; for word views its tag carries the word's
     * index.
     */
    public interface OnHotItemClick {
        void onHotClick(View view);
    }

    public interface OnHistoryItemClick {
        void onHistoryClick(View view);
    }

    public interface OnDeleteImageClick {
        void onDeleteClick(View view);
    }
}
