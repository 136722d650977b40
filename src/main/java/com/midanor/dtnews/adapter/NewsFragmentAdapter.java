/*
 * Lists news items in a RecyclerView. Each row shows the title, "publishTime | excerpter" and an
 * optional picture loaded with Glide, and a tap opens the item's url in a page titled 新闻详情. Rows
 * come from the list given to setNewsList, and a null list shows no rows.
 */
package com.midanor.dtnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

import java.util.List;

public class NewsFragmentAdapter extends RecyclerView.Adapter<NewsFragmentAdapter.NewsFragmentViewHolder> {
    private Context mContext;
    private List<NewsListInfo.DataBean> mNewsList;


    public NewsFragmentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the reference. The RecyclerView redraws the new rows only once the adapter is
     * notified of the change.
     */
    public void setNewsList(List<NewsListInfo.DataBean> newsList) {
        this.mNewsList = newsList;
    }

    @Override
    public NewsFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsFragmentViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .dtnews_fragment_news_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsFragmentViewHolder holder, int position) {
        final NewsListInfo.DataBean newsInfo = mNewsList.get(position);
        holder.tvHomeRecommendTitle.setText(newsInfo.getTitle());
        holder.tvHomeRecommendFrom.setText(newsInfo.getPublishTime() + " | " + newsInfo.getExcerpter());
        // Visibility is set in both branches because holders are reused. Otherwise a picture row
        // could keep the view hidden by an earlier item without a picture.
        if (Tools.isEmpty(newsInfo.getPic1())) {
            holder.ivHomeRecommendPic.setVisibility(View.GONE);
        } else {
            holder.ivHomeRecommendPic.setVisibility(View.VISIBLE);
            // The placeholder drawable shows until the picture has loaded.
            Glide.with(mContext)
                    .load(newsInfo.getPic1())
                    .placeholder(R.drawable.dtnews_temp_pic)
                    .into(holder.ivHomeRecommendPic);
        }
        holder.rlHomeRecommendLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read when the row is tapped, not when it is bound, so a token
                // stored later still applies. With no stored token the url opens unchanged;
                // otherwise the text from Tools.tokenQuery is appended to the url.
                String token = SharedPreferencesUtil.getString("access_token", "");
                token = (token.isEmpty() ? "" : Tools.tokenQuery(newsInfo.getUrl(), token));
                // The shared static name and title are set on every tap, right before openUrl is
                // called.
                OpenUrlUtil.mName = "新闻详情";
                OpenUrlUtil.mTitle = "新闻详情";
                OpenUrlUtil.openUrl(mContext, newsInfo.getUrl() + token, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }

    /**
     * Holds the four row views, looked up once for each inflated row.
     */
    static class NewsFragmentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlHomeRecommendLine;
        private TextView tvHomeRecommendTitle;
        private TextView tvHomeRecommendFrom;
        private ImageView ivHomeRecommendPic;

        public NewsFragmentViewHolder(View itemView) {
            super(itemView);
            rlHomeRecommendLine = (RelativeLayout) itemView.findViewById(R.id.rl_home_recommend_line);
            tvHomeRecommendTitle = (TextView) itemView.findViewById(R.id.tv_home_recommend_title);
            tvHomeRecommendFrom = (TextView) itemView.findViewById(R.id.tv_home_recommend_from);
            ivHomeRecommendPic = (ImageView) itemView.findViewById(R.id.iv_home_recommend_pic);
        }
    }
}
