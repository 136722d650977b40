/*
 * Binds ServiceInfo.DataBean items to ExhibitionStyle27PlusViewHolder rows. Row creation and the
 * rest of binding are left to BaseExhibitionBinder: getLayoutId names the style 27 layout, and
 * getItemView supplies the row.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ExhibitionStyle27PlusViewHolder;

public class ExhibitionStyle27PlusViewBinder extends BaseExhibitionBinder<ServiceInfo.DataBean, ExhibitionStyle27PlusViewHolder> {
    private boolean mIsShowDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.dtview_exhibition_style_27;
    }

    @NonNull
    @Override
    protected ExhibitionStyle27PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = getItemView(inflater, parent);
        // The decoration flag is captured at creation; later setShowDecoration calls leave
        // existing holders unchanged.
        return new ExhibitionStyle27PlusViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionStyle27PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        holder.setExtraData(isShowTitle(), false, "");
        // The position is taken at bind time and is not refreshed if the row moves without being
        // rebound.
        holder.setServicePosition(holder.getAdapterPosition());
        // Base binding runs last, after the extras and position are in place.
        super.onBindViewHolder(holder, item);
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }
}
