/*
 * Binds ServiceAppInfo.ServiceAppInfoBean items to ElderSubscribeViewHolder rows inflated from the
 * all-app H2-plus layout. Setters store the subscription flag, a subscription list and two click
 * listeners. Each onBindViewHolder pushes the subscription state into the holder, lets it render
 * the item with the Context kept from onCreateViewHolder, and then attaches any listeners that are
 * set. A value changed through a setter reaches a row only when that row is next bound.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.holder.ElderSubscribeViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ElderSubscribeViewBinder extends ItemViewBinder<ServiceAppInfo.ServiceAppInfoBean, ElderSubscribeViewHolder> {

    private Context mContext;
    private boolean mIsShowSubscribe;
    private List<SubscribeInfo> mSubscribeInfoList;
    private int mImgResId;
    private ElderSubscribeViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private ElderSubscribeViewHolder.OnSubscribeClickListener mOnSubscribeClickListener;
    private int height;
    private ViewGroup mParent;
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    @NonNull
    @Override
    protected ElderSubscribeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_all_app_item_h2_plus, parent, false);
        mContext = root.getContext();
        // The parent is remembered so that bind can read its measured height; that height is 0
        // until the parent has been measured.
        this.mParent = parent;
        return new ElderSubscribeViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ElderSubscribeViewHolder holder, @NonNull ServiceAppInfo
            .ServiceAppInfoBean item) {
        // Runs before initData, so the holder already has the show-subscribe flag and list when it
        // renders the item.
        holder.setSubscribeData(mIsShowSubscribe, mSubscribeInfoList);
        holder.initData(item, mContext);
        if(mParent!=null) {
            height = mParent.getMeasuredHeight();
        }

        // Each listener is passed only when non-null, so a holder keeps a listener it was given on
        // an earlier bind.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
        if (mOnSubscribeClickListener != null) {
            holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
        }
    }

    public void setOnSubscribeClickListener(ElderSubscribeViewHolder.OnSubscribeClickListener
                                                    mOnSubscribeClickListener) {
        this.mOnSubscribeClickListener = mOnSubscribeClickListener;
    }
    public void setOnExhibitionHeaderClickListener(ElderSubscribeViewHolder.OnExhibitionHeaderClickListener
            mOnExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = mOnExhibitionHeaderClickListener;
    }

    public void setShowSubscribe(boolean isShowSubscribe) {
        this.mIsShowSubscribe = isShowSubscribe;

    }

    /**
     * The field stores this same list object, so later changes to it are seen by rows bound
     * afterwards.
     */
    public void setSubscribeInfoList(List<SubscribeInfo> list) {
        this.mSubscribeInfoList = list;
    }


    public void setImgResId(@DrawableRes int imgResId) {
        this.mImgResId = imgResId;
    }

}
