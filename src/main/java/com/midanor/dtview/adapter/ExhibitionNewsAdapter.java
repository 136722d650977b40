/*
 * Shows at most the first three news entries. Each entry gets a title, a line joining its publish
 * time and excerpter, and a picture loaded with Glide. No click handling is attached.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtview.R;

import java.util.List;

public class ExhibitionNewsAdapter extends RecyclerView.Adapter<ExhibitionNewsAdapter.NewsExhibitionItemViewHolder> {
    private List<NewsBannerInfo.DataBean> mData;
    private Context mContext;

    /**
     * Unlike the other adapters here, the context comes first and the list second.
     */
    public ExhibitionNewsAdapter(Context context, List<NewsBannerInfo.DataBean> data) {
        mData = data;
        mContext = context;
    }


    @Override
    public NewsExhibitionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_news_exhibition_item, parent, false);
        return new NewsExhibitionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsExhibitionItemViewHolder holder, int position) {
        holder.mTvTitle.setText(mData.get(position).getTitle());
        // Built by string concatenation, so a null time or excerpter appears as the text "null",
        // e.g. "null | Editor".
        holder.mTvTime.setText(mData.get(position).getPublishTime() + " | " + mData.get(position).getExcerpter());
        Glide.with(mContext).load(mData.get(position).getPic1()).into(holder.mIvNews);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: null gives 0, 2 entries give 2, 7 entries give 3, so binds
        // never go past index 2.
        if (mData == null) {
            return 0;
        } else if (mData.size() <= 3) {
            return mData.size();
        } else {
            return 3;
        }
    }

    /**
     * Caches the title, time and picture views once per inflated cell.
     */
    static class NewsExhibitionItemViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvTitle;
        private TextView mTvTime;
        private ImageView mIvNews;

        private NewsExhibitionItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvNews = (ImageView) itemView.findViewById(R.id.iv_news);
        }
    }
}
