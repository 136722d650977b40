/*
 * Binds ServiceInfo.DataBean items into ElderExhibitionHorizontalViewHolder rows inflated from the
 * elder horizontal exhibition layout. onCreateViewHolder inflates the row and keeps its Context.
 * onBindViewHolder passes the item and that Context to the holder's initData, then hands over the
 * header click listener if one was set on the binder.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ElderBaseExhibitionViewHolder;
import com.midanor.dtview.holder.ElderExhibitionHorizontalViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ElderExhibitionHorizontalViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ElderExhibitionHorizontalViewHolder> {

    private Context mContext;
    private ElderBaseExhibitionViewHolder.onElderExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public void setOnExhibitionHeaderClickListener(ElderBaseExhibitionViewHolder.onElderExhibitionHeaderClickListener
                                                           mOnExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = mOnExhibitionHeaderClickListener;
    }

    @NonNull
    @Override
    protected ElderExhibitionHorizontalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_elder_home_exhibition_horizontal, parent, false);
        // Overwritten on every create and used by later binds; a holder is always created before
        // it is bound, so the field is set by the time initData reads it.
        mContext = root.getContext();
        return new ElderExhibitionHorizontalViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull ElderExhibitionHorizontalViewHolder holder, @NonNull
            ServiceInfo.DataBean item) {
        holder.initData(item, mContext);
        // A null listener is not passed on, so a recycled holder keeps whatever listener it was
        // given on an earlier bind.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }
}
