/*
 * Shows one notice as a list row and opens its detail screen when tapped. The constructor finds
 * the date, title and content views and sets the fixed category label and icon on inherited views.
 * setData lets the base class handle the item first, then fills these views. Each call installs a
 * new click listener, so a reused row opens the notice it was last bound to.
 */
package com.midanor.dtview.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeItemViewHolder extends BaseMessageNoticeViewHolder<NoticeInfo> {

    private TextView mTvNoticeTitle;
    private TextView mTvDate;
    private TextView mTvNoticeContent;

    public NoticeItemViewHolder(View itemView) {
        super(itemView);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mTvNoticeTitle = itemView.findViewById(R.id.tv_notice_title);
        mTvNoticeContent = itemView.findViewById(R.id.tv_notice_content);
        mTvCategory.setText("最新公告");
        mIvCategory.setBackgroundResource(R.drawable.dtview_ic_notice);
    }

    @Override
    public void setData(NoticeInfo noticeInfo) {
        super.setData(noticeInfo);
        // Both formatters are built on each call. One gives the full year, month and day for the
        // date view; the other gives month-day and hour:minute for the inherited time view.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // The Date constructor reads the publish timestamp as milliseconds since the epoch.
        Date date = new Date(noticeInfo.getPublishTimesTamp());
        mTvDate.setText(formatter.format(date));
        mTvTime.setText(timeFormatter.format(date));
        mTvNoticeTitle.setText(noticeInfo.getTitle());
        mTvNoticeContent.setText(noticeInfo.getText());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Title and content are URL-encoded so characters such as & or = cannot split the
                // query string. The time value comes from getPublishTime, not the timestamp used
                // above, and is added without encoding.
                Routers.open(mContext, "router://NoticeDetailActivity?title=" + Uri.encode(noticeInfo.getTitle())
                        + "&time=" + noticeInfo.getPublishTime()
                        + "&content=" + Uri.encode(noticeInfo.getText()));

            }
        });
    }
}
