/*
 * Builds one news page for a banner. createView inflates the layout and keeps the title, source,
 * comment, like and item views. updateView fills them from a news entry and makes the item open
 * the entry's URL. Because updateView writes through those kept fields, createView has to run
 * first on the same instance.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class NewsBannerItemViewHolder implements BannerHolder<NewsBannerInfo.DataBean> {

    private TextView mTextViewTitle;
    private TextView mTextViewFrom;
    private TextView mTextViewCommentNum;
    private TextView mTextViewLikeNum;
    private LinearLayout mItem;

    @Override
    public View createView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dtview_news_banner_item, null);
        mItem = (LinearLayout) itemView.findViewById(R.id.item);
        mTextViewTitle = (TextView) itemView.findViewById(R.id.top_line_title);
        mTextViewFrom = (TextView) itemView.findViewById(R.id.top_line_from);
        mTextViewCommentNum = (TextView) itemView.findViewById(R.id.top_line_comment);
        mTextViewLikeNum = (TextView) itemView.findViewById(R.id.top_line_like);
        return itemView;
    }

    @Override
    public void updateView(final Context context, int position, final NewsBannerInfo.DataBean dataBean) {
        mTextViewTitle.setText(dataBean.getTitle());
        mTextViewFrom.setText(dataBean.getExcerpter());

        int commentNum = dataBean.getCommentNum();
        int likeNum = dataBean.getLikeNum();


        // Comment counts are capped for display: 0 gives the no-comment label, anything above 99
        // shows 99+, and a count such as 42 shows as 42 followed by the comment label.
        if (commentNum == 0){
            mTextViewCommentNum.setText("暂无评论");
        }else if (commentNum > 99){
            mTextViewCommentNum.setText("99+评论");
        }else {
            mTextViewCommentNum.setText(dataBean.getCommentNum()+"评论");
        }


        // Likes have no zero case, so 0 shows as 0 plus the like label; anything above 99 is
        // capped at 99+.
        if (likeNum > 99){
            mTextViewLikeNum.setText("99+赞");
        }else {
            mTextViewLikeNum.setText(dataBean.getLikeNum()+"赞");
        }
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The news title goes into both static OpenUrlUtil fields just before openUrl is
                // called, so they hold the title of the entry tapped last.
                OpenUrlUtil.mName = dataBean.getTitle();
                OpenUrlUtil.mTitle = dataBean.getTitle();
                String s = SharedPreferencesUtil.getString("access_token", "");
                String access_token ;
                // With no stored token the URL opens unchanged; otherwise Tools.tokenQuery builds
                // a suffix from the URL and the token, and that suffix is appended to the URL.
                if(s.isEmpty()){
                    access_token = "";
                }else {
                    access_token = Tools.tokenQuery(dataBean.getUrl(), s);
                }

                OpenUrlUtil.openUrl(context,dataBean.getUrl()+access_token,false);
            }
        });

    }
}
