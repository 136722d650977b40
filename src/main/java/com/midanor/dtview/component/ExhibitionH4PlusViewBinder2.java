/*
 * Binds ExhibitionInfo items to ExhibitionH4PlusViewHolder2 rows inflated from the home hot
 * exhibition h4 layout. Each bind just hands the item and the stored context to the holder's
 * initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH4PlusViewBinder2 extends ItemViewBinder <ExhibitionInfo,ExhibitionH4PlusViewHolder2>{
    private Context mContext;
    private boolean mIsShowDecoration;

    @NonNull
    @Override
    protected ExhibitionH4PlusViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_home_hot_exhibition_h4, parent, false);
        // Each create replaces the single context that every later bind uses.
        mContext = root.getContext();
        // mIsShowDecoration is read only here, so changing it affects only holders created later.
        return new ExhibitionH4PlusViewHolder2(root,mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH4PlusViewHolder2 holder, @NonNull ExhibitionInfo item) {
        holder.initData((item),mContext);
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }
}
