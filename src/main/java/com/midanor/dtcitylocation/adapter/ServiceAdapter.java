/*
 * Backs the service picker with the same recycled row as the city list, built by
 * AreaAdapter.ViewHolder.row with its holder taken from the view tag. Each getView call resets the
 * text colour and the check mark, so a reused row shows only its own state. setSelectedPosition
 * only stores the index, and the mark moves only when the list redraws its rows.
 */
package com.midanor.dtcitylocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midanor.dtcitylocation.R;
import com.midanor.dtdataengine.bean.ExhibitionInfo;

import java.util.ArrayList;

/**
 * Lists the city services to pick from and marks the one whose index equals selectedPosition.
 * A missing list (the page opened without the "list" extra) shows no rows.
 */
public class ServiceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ExhibitionInfo.Exhibition> mData;
    /**
     * -1 matches no index, so no service is marked at first.
     */
    private int selectedPosition = -1;

    public ServiceAdapter(Context context, ArrayList<ExhibitionInfo.Exhibition> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getView index mData directly. The list asks for rows only below getCount,
        // which is 0 for a null list.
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
        holder.tvCityArea.setText(mData.get(i).getServiceName());
        boolean selected = selectedPosition == i;
        holder.tvCityArea.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_1e91fc : R.color.grey_666));
        // Unlike the city list, the chosen service keeps the plain row background and shows the
        // check mark as well as the blue text.
        holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
