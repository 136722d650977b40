/*
 * Feeds notices into a vertically scrolling HomeNewsBanner. setData groups the notices into pages
 * of two with transformData, passes the pages to the banner with a factory for
 * YXElderHomeNoticeItemViewHolder, and then starts or stops auto turning depending on whether any
 * notices exist.
 */
package com.midanor.dtview.holder;

import android.view.View;

import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.HomeNewsBanner;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtview.R;

import java.util.ArrayList;
import java.util.List;

public class YXElderHomeNoticeViewHolder extends BaseViewHolderWrapper<NoticeResp> {
    private HomeNewsBanner mHomeNewsBanner;

    public YXElderHomeNoticeViewHolder(View itemView) {
        super(itemView);
        mHomeNewsBanner = (HomeNewsBanner) itemView.findViewById(R.id.banner);
    }

    @Override
    public void setData(NoticeResp data) {
        // A null response or a null list returns early, leaving the banner's current pages and
        // turning state as they were.
        if (data == null || data.getData() == null) {
            return;
        }
        mHomeNewsBanner.setPages(new BannerHolderCreator<YXElderHomeNoticeItemViewHolder>() {
            @Override
            public YXElderHomeNoticeItemViewHolder createHolder() {
                return new YXElderHomeNoticeItemViewHolder();
            }
        }, transformData(data), TransformerType.VERTICAL);
        // An empty list stops looping and turning. A non-empty list starts turning with 4000L as
        // the interval argument. Both branches first check isTurning, so a repeated setData does
        // not restart a banner that is already running.
        if (data.getData().size() < 1) {
            if (mHomeNewsBanner.isTurning()) {
                mHomeNewsBanner.setCanLoop(false);
                mHomeNewsBanner.stopTurning();
            }
        } else {
            if (!mHomeNewsBanner.isTurning()) {
                mHomeNewsBanner.setCanLoop(true);
                mHomeNewsBanner.startTurning(4000L);
            }
        }
    }

    /**
     * Splits the list into pages of two and rounds up the page count for an odd total. For
     * example, 5 notices give pageCount 2 plus 1 = 3 and remainder 1: pages hold indices 0–1, 2–3
     * and 4. An empty list gives an empty page list.
     */
    private List<List<NoticeInfo>> transformData(NoticeResp data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        int total = data.getData().size();
        int pageCount = total / 2;
        int remainder = total % 2;
        if (remainder != 0) {
            pageCount++;
        }
        List<List<NoticeInfo>> banners = new ArrayList<>(pageCount);
        for (int page = 1; page <= pageCount; page++) {
            // Only the last page of an odd total is short. It holds the remainder, which is always
            // 1.
            if (page == pageCount && remainder != 0) {
                List<NoticeInfo> noticeInfos = new ArrayList<>(remainder);
                int startPos = (page - 1) * 2;
                for (int index = startPos; index < (startPos + remainder); index++) {
                    noticeInfos.add(data.getData().get(index));
                }
                // Pages are added in order, so inserting at page - 1 is the same as appending.
                banners.add((page - 1), noticeInfos);
            } else {
                List<NoticeInfo> noticeInfos = new ArrayList<>(2);
                int startPos = (page - 1) * 2;
                for (int index = startPos; index < (page * 2); index++) {
                    noticeInfos.add(data.getData().get(index));
                }
                banners.add((page - 1), noticeInfos);
            }
        }
        return banners;
    }
}
