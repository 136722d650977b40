/*
 * Tells DiffUtil how two Items lists differ, so a RecyclerView can apply targeted updates instead
 * of a full refresh. Two entries count as the same item when their runtime classes match. Their
 * contents count as unchanged only when they are one of five known bean types and equals reports
 * them equal; any other type is always reported as changed, so it is rebound on every diff.
 */
package com.midanor.lngagovernment.adapter;

import android.support.v7.util.DiffUtil;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;

import me.drakeet.multitype.Items;

/**
 * 手动判断列表中哪些数据发生了变化：同类型视为同一项，内容通过equals比较
 */
public class DiffCallBack extends DiffUtil.Callback {

    /**
     * Either list may be null; the size methods then report zero, so DiffUtil never asks for items
     * at positions in a null list.
     */
    private Items mOldData;
    private Items mNewData;

    public DiffCallBack(Items mOldData, Items mNewData) {
        this.mOldData = mOldData;
        this.mNewData = mNewData;
    }

    @Override
    public int getOldListSize() {
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldData.get(oldItemPosition);
        Object newItem = mNewData.get(newItemPosition);
        // Identity is the class alone: old [BannerInfo, ExhibitionInfo] against new [BannerInfo,
        // ServiceInfo.DataBean] pairs the two banners and treats the second slot as a removal plus
        // an insertion.
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = mOldData.get(oldItemPosition);
        Object newItem = mNewData.get(newItemPosition);
        // Requiring an identical class first makes each cast below valid for both items, even when
        // the matching branch names a superclass.
        if (oldItem.getClass() == newItem.getClass() ) {
            if (oldItem instanceof BannerInfo) {
                return compareBannerInfo((BannerInfo) oldItem, (BannerInfo) newItem);
            }  else if (oldItem instanceof ExhibitionInfo) {
                return compareExhibitionInfo((ExhibitionInfo) oldItem, (ExhibitionInfo) newItem);
            } else if (oldItem instanceof NewsBannerInfo) {
                return compareNewsBannerInfo((NewsBannerInfo) oldItem, (NewsBannerInfo) newItem);
            } else if (oldItem instanceof SubscribeExhibitionInfo) {
                return compareSubscribe((SubscribeExhibitionInfo) oldItem, (SubscribeExhibitionInfo) newItem);
            } else if (oldItem instanceof ServiceInfo.DataBean) {
                return compareServiceInfo((ServiceInfo.DataBean) oldItem, (ServiceInfo.DataBean) newItem);
            }
        }
        // Reached for classes outside the five branches, which makes DiffUtil report a change
        // every time.
        return false;
    }

    private boolean compareServiceInfo(ServiceInfo.DataBean oldItem, ServiceInfo.DataBean newItem) {
        return oldItem.equals(newItem);
    }

    private boolean compareSubscribe(SubscribeExhibitionInfo oldItem, SubscribeExhibitionInfo newItem) {
        return oldItem.equals(newItem);
    }

    private boolean compareNewsBannerInfo(NewsBannerInfo oldItem, NewsBannerInfo newItem) {
        return oldItem.equals(newItem);
    }

    private boolean compareExhibitionInfo(ExhibitionInfo oldItem, ExhibitionInfo newItem) {
        return oldItem.equals(newItem);
    }




    private boolean compareBannerInfo(BannerInfo oldItem, BannerInfo newItem) {
        return oldItem.equals(newItem);
    }
}
