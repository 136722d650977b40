/*
 * Binds one latest-announcement row. The category label and icon are fixed when the holder is
 * built, and each setData call fills the date, time, title and text from a NoticeInfo and makes a
 * tap open its detail screen.
 */
package com.midanor.lngagovernment.binder;

import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtview.holder.BaseMessageNoticeViewHolder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.NoticeDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 显示最新公告的item
 */
public class NoticeItemViewHolder extends BaseMessageNoticeViewHolder<NoticeInfo> {
    private TextView mTvDate;
    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent;

    public NoticeItemViewHolder(View itemView) {
        super(itemView);
        mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
        mTvNoticeTitle=(TextView) itemView.findViewById(R.id.tv_notice_title);
        mTvNoticeContent=(TextView) itemView.findViewById(R.id.tv_notice_content);
        mTvCategory.setText("最新公告");
        mIvCategory.setBackgroundResource(R.drawable.dtview_ic_notice);
    }

    @Override
    public void setData(final NoticeInfo noticeInfo) {
        super.setData(noticeInfo);

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // The publish timestamp is read as milliseconds since the epoch and shown twice, as a
        // year-month-day date and as a month-day hour:minute time, both in the default time zone.
        Date date = new Date(noticeInfo.getPublishTimesTamp().longValue());
        mTvDate.setText(sdf1.format(date));
        mTvTime.setText(sdf2.format(date));
        mTvNoticeTitle.setText(noticeInfo.getTitle());
        mTvNoticeContent.setText(noticeInfo.getText());
        // The listener is replaced on every bind, so a recycled row always opens the notice it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeDetailActivity.newIntent(mContext, noticeInfo);
            }
        });
    }
}
