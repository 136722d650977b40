/*
 * Binds a notice response to a vertically scrolling banner in a list row. The constructor looks
 * the banner up once. setData hands the notice list to the banner, with a creator that makes one
 * HomeNoticeItemViewHolder per page, and then starts or stops automatic turning depending on
 * whether the list has any items. When the response or its list is null nothing happens, so the
 * banner keeps whatever it showed before.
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

public class HomeNoticeViewHolder extends BaseViewHolderWrapper<NoticeResp> {
    private HomeNewsBanner mHomeNewsBanner;

    public HomeNoticeViewHolder(View itemView) {
        super(itemView);
        mHomeNewsBanner = (HomeNewsBanner)itemView.findViewById(R.id.banner);
    }

    @Override
    public void setData(NoticeResp data) {
        if (data != null) {
            if (data.getData() != null) {
                // Pages are rebuilt on every bind, even for an empty list, so stale notices are
                // replaced rather than left in place.
                mHomeNewsBanner.setPages(new BannerHolderCreator<HomeNoticeItemViewHolder>() {
                    @Override
                    public HomeNoticeItemViewHolder createHolder() {
                        return new HomeNoticeItemViewHolder();
                    }
                }, data.getData(),TransformerType.VERTICAL);

                // isTurning guards both branches so repeated binds do not call start or stop
                // again. An empty list turns off looping only if turning was running, and a
                // non-empty list starts turning with 4000L only if it was stopped.
                if (data.getData().size() < 1) {
                    if (mHomeNewsBanner.isTurning()) {
                        mHomeNewsBanner.setCanLoop(false);
                        mHomeNewsBanner.stopTurning();
                    }
                }else {
                    if (!mHomeNewsBanner.isTurning()) {
                        mHomeNewsBanner.setCanLoop(true);
                        mHomeNewsBanner.startTurning(4000L);
                    }
                }
            }
        }
    }

    private List<List<NoticeInfo>> transformData(NoticeResp data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        int size = data.getData().size() / 2;
        int other = data.getData().size() % 2;

        if (other != 0) {
            ++size;
        }
        List<List<NoticeInfo>> mData = new ArrayList<>(size);

        for (int i = 1; i <= size; i++) {

            if (i == size && other != 0) {
                List<NoticeInfo> chunk = new ArrayList<>(other);
                for (int j = (i - 1) * 2; j < (i - 1) * 2 + other; j++) {
                    chunk.add(data.getData().get(j));
                }
                mData.add(i - 1, chunk);
            } else {
                List<NoticeInfo> chunk = new ArrayList<>(2);
                for (int j = (i - 1) * 2; j < i * 2; j++) {
                    chunk.add(data.getData().get(j));
                }
                mData.add(i - 1, chunk);
            }
        }

        return mData;
    }

}
