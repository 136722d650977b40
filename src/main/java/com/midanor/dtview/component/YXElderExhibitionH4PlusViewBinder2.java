/*
 * Creates and fills list item holders for exhibition entries with the elder hot-exhibition layout,
 * passing on the display settings held by the binder. The decoration flag is read only when a
 * holder is created, so setShowDecoration must run before holders exist. Icon size and font size
 * are read again on each bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.YXElderExhibitionH4PlusViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class YXElderExhibitionH4PlusViewBinder2 extends ItemViewBinder<ExhibitionInfo,YXElderExhibitionH4PlusViewHolder2> {

    private boolean mIsShowDecoration;
    private String mIconSize;
    private int mFontSize;
    private Context mContext;


    @NonNull
    @Override
    protected YXElderExhibitionH4PlusViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.dtview_elder_home_hot_exhibition_h4, viewGroup, false);
        // Kept so onBindViewHolder can hand a context to the holder; each newly inflated item
        // overwrites it.
        mContext = itemView.getContext();
        return new YXElderExhibitionH4PlusViewHolder2(itemView,mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull YXElderExhibitionH4PlusViewHolder2 holder, @NonNull ExhibitionInfo item) {
        holder.initData(item,mContext,mIconSize,mFontSize);
    }

    public void setShowDecoration(boolean isShowDecoration) {
        mIsShowDecoration = isShowDecoration;
    }

    public void setIconSize(String iconSize) {
        mIconSize = iconSize;
    }

    public void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }
}
