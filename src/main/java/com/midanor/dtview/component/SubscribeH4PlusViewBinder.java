/*
 * Binds a subscription block in the H4Plus layout and leaves inflation and common binding to
 * BaseViewBinder. This class supplies the layout through getLayoutId. After super.onBindViewHolder
 * it attaches the long-click and title-click listeners stored on the binder, then tags the row
 * view with the string "Subscribe". Listeners set later apply only to rows bound after that.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;
import com.midanor.dtview.holder.BaseTitleViewHolder;
import com.midanor.dtview.holder.SubscribeH4PlusViewHolder;

/**
 * 专题，H4Plus
 */

public class SubscribeH4PlusViewBinder extends BaseViewBinder<SubscribeExhibitionInfo,
        SubscribeH4PlusViewHolder> {

    private SubscribeH4PlusAdapter.OnSubscribeLongClick mOnSubscribeLongClickListener;
    private BaseTitleViewHolder.OnTitleClickListener mOnTitleClickListener;

    @NonNull
    @Override
    protected SubscribeH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        // The view comes from BaseViewBinder.getItemView, and this class only names the layout in
        // getLayoutId.
        return new SubscribeH4PlusViewHolder(getItemView(inflater, parent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dtview_subscribe_item_h4_plus;
    }

    @Override
    protected void onBindViewHolder(@NonNull SubscribeH4PlusViewHolder holder,
                                    @NonNull SubscribeExhibitionInfo item) {
        // The shared base binding runs first, and the listeners and tag below are applied on top
        // of it.
        super.onBindViewHolder(holder, item);
        // Null listeners are not passed down, so a recycled holder keeps any listener it had
        // before.
        if (mOnSubscribeLongClickListener != null) {
            holder.setOnSubscribeLongClick(mOnSubscribeLongClickListener);
        }
        if (mOnTitleClickListener != null) {
            holder.setOnTitleClickListener(mOnTitleClickListener);
        }
        // The string tag lets other code recognise this row's view as a subscription block through
        // getTag.
        holder.itemView.setTag("Subscribe");
    }


    public void setOnSubscribeLongClickListener(SubscribeH4PlusAdapter.OnSubscribeLongClick
                                                        listener) {
        mOnSubscribeLongClickListener = listener;
    }

    public void setOnTitleClickListener(BaseTitleViewHolder.OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }
}
