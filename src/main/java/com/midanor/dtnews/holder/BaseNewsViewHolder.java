/*
 * Binds the title, source line, like count and view count shared by every news row, and wires the
 * like and title taps. A title tap opens the article URL, with a token suffix when logged in, and
 * then reports a read event. A like tap is handed to the listener that the binder set. Subclasses
 * call initData first and then add their own images. setShowLikeNum and setShowCommentNum take
 * effect only on the next initData.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtnews.R;

import java.math.BigDecimal;

public class BaseNewsViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvNewsTitle;
    private TextView mTvNewsFrom;
    private TextView mTvNewsLike;
    private TextView mTvNewsComment;
    private RelativeLayout mRlNews;
    private onNewsLikeClickListener mOnNewsLikeClickListener;
    private onNewsClickListener mOnNewsClickListener;
    /**
     * Both default to visible and are read only when initData binds a row.
     */
    private boolean mIsShowLikeNum = true;
    private boolean mIsShowCommentNum = true;


    public interface onNewsClickListener {

        void onNewsClick(View itemView);
    }

    public interface onNewsLikeClickListener {

        void onNewsLikeClick(View view, NewsListInfo.DataBean newsDataBean);

    }

    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        mRlNews = (RelativeLayout) itemView.findViewById(R.id.rl_news_line);
        mTvNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
        mTvNewsFrom = (TextView) itemView.findViewById(R.id.tv_news_from);
        mTvNewsLike = (TextView) itemView.findViewById(R.id.tv_news_like);
        mTvNewsComment = (TextView) itemView.findViewById(R.id.tv_news_comment);
    }

    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        // Stores the row's adapter position on the row layout view.
        mRlNews.setTag(getAdapterPosition());
        mTvNewsTitle.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String url = dataBean.getUrl();
                if (Tools.isLogin()) {
                    // The token suffix is added only when logged in; Tools.tokenQuery is handed
                    // the URL and the stored access token.
                    url = url + Tools.tokenQuery(url, SharedPreferencesUtil.getString("access_token", ""));
                }
                OpenUrlUtil.openUrl(context, url, false);
                // The read point is reported with the plain URL, not the tokenised one.
                addReadPoint(context, "readNewsInformation", dataBean.getUrl());
            }
        });

        mTvNewsLike.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A row with no listener set ignores like taps.
                if (mOnNewsLikeClickListener != null) {
                    mOnNewsLikeClickListener.onNewsLikeClick(v, dataBean);
                }
            }
        });

        mTvNewsTitle.setText(dataBean.getTitle());
        mTvNewsFrom.setText(dataBean.getPublishTime() + " | " + dataBean.getExcerpter());
        mTvNewsLike.setVisibility(mIsShowLikeNum ? View.VISIBLE : View.GONE);
        mTvNewsComment.setVisibility(mIsShowCommentNum ? View.VISIBLE : View.GONE);
        // Chooses the filled or outline like icon from isLiked on every bind, so a recycled row
        // never keeps the previous item's icon.
        Drawable drawable = dataBean.isLiked() ? DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.dtnews_ic_liked)) : DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.dtnews_ic_like));
        mTvNewsLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        double likeNum = dataBean.getLikeNum();
        // A zero count shows only the icon with no text; any other value goes through format.
        if (0.0 == likeNum) {
            mTvNewsLike.setText("");
        } else {
            mTvNewsLike.setText(BaseNewsViewHolder.format(likeNum));
        }

        double pv = dataBean.getPv();

        if (0.0 == pv) {
            mTvNewsComment.setText("");
        } else {
            mTvNewsComment.setText(BaseNewsViewHolder.format(pv));
        }

    }

    /**
     * Shortens a count for display, e.g. 999 -> "999", 1234 -> 1.234 -> "1.2K", 12345 -> 1.2345 ->
     * "1.2W". Values between 1 and 999 are truncated, not rounded, so 999.6 gives "999". 9999
     * rounds to "10.0K".
     */
    public static String format(double num) {
        if (num > 0 && num < 1000) {
            return String.valueOf((int) num);
        }
        if (num >= 1000 && num < 10000) {
            return new BigDecimal(num / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "K";

        }
        // Every value of 10000 or more, and also 0 or a negative value, ends here, so format(0)
        // gives "0.0W"; initData avoids this by not formatting zero.
        return new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
    }
    public void addReadPoint(final Context context, String menuCode, String pointParams) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // With no stored token nothing is reported, so logged-out reads earn no points.
        if (Tools.isEmpty(accessToken)) {
            return;
        }
        DataRepository.sRemoteBusinessDataRepository.addReadOrSharePoint(accessToken, menuCode, pointParams, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Shows a toast of the display text and the point amount, only when the point data and a
     * non-empty display text are present.
     */
    private void showCustomToast(Context context,PointInfo pointInfo){
        if (pointInfo != null && pointInfo.getPointData() != null && !Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
            CustomToast.makeText(context, pointInfo.getPointData().getDisplayText(), "积分+" + pointInfo.getPointData().getPoint(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setShowLikeNum(boolean isShowLikeNum) {
        this.mIsShowLikeNum = isShowLikeNum;
    }

    public void setShowCommentNum(boolean isShowCommentNum) {
        this.mIsShowCommentNum = isShowCommentNum;
    }

    public void setOnMessageHeaderClickListener(onNewsClickListener onNewsClickListener) {
        mOnNewsClickListener = onNewsClickListener;
    }

    public void setOnNewsLikeClickListener(onNewsLikeClickListener onNewsLikeClickListener) {
        mOnNewsLikeClickListener = onNewsLikeClickListener;
    }
}
