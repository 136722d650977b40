package com.midanor.dtcitylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreaAdapter.ViewHolder holder;
        if (view == null) {
            holder = new AreaAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dtcitylocation_item_city_of_area, null);
            holder.ivSelected = (ImageView) view.findViewById(R.id.iv_city_area_selected);
            holder.tvCityArea = (TextView) view.findViewById(R.id.tv_area_in_city);
            view.setTag(holder);
        } else {
            holder = (AreaAdapter.ViewHolder) view.getTag();
        }
        holder.tvCityArea.setText(mData.get(i).getServiceName());
        boolean selected = selectedPosition == i;
        holder.tvCityArea.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_1e91fc : R.color.grey_666));
        holder.ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
