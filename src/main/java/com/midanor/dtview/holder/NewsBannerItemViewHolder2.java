/*
 * Builds a banner page that shows only the first entry of a news list: its title, a line with its
 * source and publish time, and a tap on the title that opens its URL. createView stores the
 * context and the two text views that updateView and its click handler use later, so createView
 * must be called first.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

import java.util.List;

public class NewsBannerItemViewHolder2 implements BannerHolder<List<NewsBannerInfo.DataBean>> {

    private TextView mTvTime;
    private TextView mTvNewest;
    private Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.dtview_news_banner_item2, null);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTvNewest = (TextView) itemView.findViewById(R.id.tv_newest);
        return itemView;
    }

    @Override
    public void updateView(Context context, int position, final List<NewsBannerInfo.DataBean> data) {
        // The checks run in this order so get(0) is never called on an empty list. An entry with a
        // null or empty title goes to the else branch.
        if (!data.isEmpty() && data.get(0) != null && !Tools.isEmpty(data.get(0).getTitle())) {
            mTvNewest.setText(data.get(0).getTitle());

            mTvTime.setText(data.get(0).getExcerpter() + " " + data.get(0).getPublishTime());

            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty token means the bare URL is opened; otherwise the tokenQuery suffix
                    // is appended, as in the single-item news holder.
                    String s = SharedPreferencesUtil.getString("access_token", "");
                    String access_token ;
                    if(s.isEmpty()){
                        access_token = "";
                    }else {
                        access_token = Tools.tokenQuery(data.get(0).getUrl(), s);
                    }
                    OpenUrlUtil.mName = "新闻详情";
                    OpenUrlUtil.mTitle = "新闻详情";
                    OpenUrlUtil.openUrl(mContext,data.get(0).getUrl()+access_token,false);

                }
            });
        } else {
            // Clearing both texts and installing a listener that does nothing stops a reused page
            // from showing or opening the previous entry.
            mTvNewest.setText("");
            mTvTime.setText("");
            mTvNewest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
