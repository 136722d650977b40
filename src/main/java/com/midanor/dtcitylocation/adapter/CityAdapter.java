package com.midanor.dtcitylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtcitylocation.R;
import com.midanor.dtdataengine.bean.CityLocationInfo;

import java.util.List;

/**
 * Lists the cities of the province and highlights the one whose index equals selectedPosition.
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mData;
    private int selectedPosition = -1;

    public CityAdapter(Context context, List<CityLocationInfo.DataBean.ChildrenBeanXX> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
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
        holder.tvCityArea.setText(mData.get(i).getText());
        boolean selected = selectedPosition == i;
        holder.tvCityArea.setTextColor(mContext.getResources().getColor(selected ? R.color.blue_1e91fc : R.color.grey_666));
        view.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.grey_f5));
        holder.ivSelected.setVisibility(View.GONE);
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
