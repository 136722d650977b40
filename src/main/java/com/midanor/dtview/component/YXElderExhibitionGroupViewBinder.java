/*
 * Binds a ServiceInfo group of icon-plus-text services into the elder-style group layout, for
 * blocks without a title. The click listener, icon size string and font size are binder-wide
 * settings. onBindViewHolder hands them to the holder along with the item and the context captured
 * at creation, so they take effect only for rows bound after they are set.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.YXElderExhibitionGroupItemAdapter;
import com.midanor.dtview.holder.YXElderExhibitionGroupViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 专题，icon + text，适用于无标题
 */

public class YXElderExhibitionGroupViewBinder extends ItemViewBinder<ServiceInfo,
        YXElderExhibitionGroupViewHolder> {

    private Context mContext;
    private YXElderExhibitionGroupItemAdapter.OnItemClickListener mOnItemClickListener;

    private String mIconSize;
    /**
     * The font size defaults to 0 and the icon size to null until their setters are called. Both
     * go to initData unchanged.
     */
    private int mFontSize;

    @NonNull
    @Override
    protected YXElderExhibitionGroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.elder_dtview_exhibition_group_item, parent, false);
        mContext = view.getContext();
        return new YXElderExhibitionGroupViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull YXElderExhibitionGroupViewHolder holder,
                                    @NonNull ServiceInfo item) {
        // The listener is passed even when null, so clearing it on the binder also clears it on
        // holders that are bound again.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.initData(item, mContext, mIconSize, mFontSize);
    }

    public void setOnItemClickListener(YXElderExhibitionGroupItemAdapter.OnItemClickListener
                                               listener) {
        mOnItemClickListener = listener;
    }

    public void setIconSize(String iconSize) {
        mIconSize = iconSize;
    }

    public void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }

}
