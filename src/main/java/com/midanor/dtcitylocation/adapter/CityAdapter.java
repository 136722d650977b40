/*
 * Backs the list of province cities. getView takes a row from AreaAdapter.ViewHolder.row, reads
 * its holder from the view tag, and restyles every row on each call, so a recycled row never keeps
 * an old highlight. The chosen index lives only in selectedPosition. setSelectedPosition does not
 * notify the list, so the change shows only when the list next calls getView.
 */
package com.midanor.dtcitylocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midanor.dtcitylocation.R;
import com.midanor.dtdataengine.bean.CityLocationInfo;

import java.util.List;

/**
 * Lists the cities of the province and highlights the one whose index equals selectedPosition.
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mData;
    /**
     * -1 matches no index, so no row is highlighted until a city is chosen.
     */
    private int selectedPosition = -1;

    public CityAdapter(Context context, List<CityLocationInfo.DataBean.ChildrenBeanXX> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so the list handed to the constructor has to be non-null.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = AreaAdapter.ViewHolder.row(mContext, view);
        AreaAdapter.ViewHolder holder = (AreaAdapter.ViewHolder) view.getTag();
        holder.tvCityArea.setText(mData.get(i).getText());
        boolean selected = selectedPosition == i;
        // Both colours are set on every call, because a reused row would otherwise keep the
        // colours of the city it showed before.
        holder.tvCityArea.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_1e91fc : R.color.grey_666));
        view.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.grey_f5));
        // The check mark is hidden on every row. A chosen city is marked only by blue text and a
        // white background, while other rows stay grey.
        holder.ivSelected.setVisibility(View.GONE);
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
