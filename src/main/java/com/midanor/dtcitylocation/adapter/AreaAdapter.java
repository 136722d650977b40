/*
 * List adapter that shows one row per area entry, each with the entry's text. At most one row, the
 * one at selectedPosition, is marked: its text is blue and the check image is visible. Every other
 * row has grey text and the image gone. getView gets a row from ViewHolder.row, which inflates new
 * rows and keeps their views in the row's tag, and then fills it from mData. The selection lives
 * only in the adapter, so the list must redraw its rows before a changed selection shows.
 */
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

public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied, so changes made through the caller's list show once the list
     * redraws.
     */
    private List<CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX> mData;

    /**
     * -1 matches no row because getView positions start at 0, so nothing is marked until
     * setSelectedPosition is called with a valid index.
     */
    private int selectedPosition = -1;

    OnLocationClicklistener mOnLocationClicklistener;

    public void setOnLocationClicklistener(OnLocationClicklistener onLocationClicklistener) {
        mOnLocationClicklistener = onLocationClicklistener;
    }

    public AreaAdapter(Context context, List<CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX> data) {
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
        view = ViewHolder.row(mContext, view);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tvCityArea.setText(mData.get(i).getText());
        if (selectedPosition == i) {
            holder.tvCityArea.setTextColor(mContext.getResources().getColor(R.color.blue_1e91fc));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvCityArea.setTextColor(mContext.getResources().getColor(R.color.grey_666));
            holder.ivSelected.setVisibility(View.GONE);
        }
        return view;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index, so the highlight moves when the list next calls getView for the
        // affected rows.
        selectedPosition = position;
    }

    static class ViewHolder {
        TextView tvCityArea;
        ImageView ivSelected;

        /**
         * The row to show, its holder in its tag. Only a new row is inflated and has its views
         * looked up. A recycled row reuses the holder stored in its tag.
         */
        static View row(Context context, View view) {
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.dtcitylocation_item_city_of_area, null);
                holder.ivSelected = view.findViewById(R.id.iv_city_area_selected);
                holder.tvCityArea = view.findViewById(R.id.tv_area_in_city);
                view.setTag(holder);
            }
            return view;
        }
    }

    public interface OnLocationClicklistener {
        void onLocationClick(int position, String name);
    }
}
