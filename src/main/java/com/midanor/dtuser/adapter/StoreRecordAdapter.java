/*
 * Fills the rows of a list of saved records, each showing the saved item's title and a delete
 * button. The delete button's click goes to the registered OnCollectionClick, which reads the
 * record id from the button's tag.
 */
package com.midanor.dtuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the favourites list: the saved item's title and a delete button. The delete button
 * carries the record id (Integer) as its tag and is handed to OnCollectionClick.
 */
public class StoreRecordAdapter extends BaseAdapter {

    private final Context mContext;
    private List<NewsCollectionInfo.DataBeanXX.DataBeanX> mData = new ArrayList<>();
    private OnCollectionClick mOnCollectionClick;

    public StoreRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<NewsCollectionInfo.DataBeanXX.DataBeanX> data) {
        // Keeps the caller's list, not a copy, and does not call notifyDataSetChanged. A null list
        // becomes an empty one, so getCount never fails.
        mData = data == null ? new ArrayList<NewsCollectionInfo.DataBeanXX.DataBeanX>() : data;
    }

    public void setOnCollectionClick(OnCollectionClick onCollectionClick) {
        mOnCollectionClick = onCollectionClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dtuser_item_store_record, parent, false);
        }
        NewsCollectionInfo.DataBeanXX.DataBeanX item = mData.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_record_title);
        // A record without inner data shows an empty title.
        title.setText(item.getData() == null ? "" : item.getData().getTitle());
        View delete = convertView.findViewById(R.id.tv_record_delete);
        // Set on every bind because rows are reused; a recycled row would otherwise delete the
        // record it showed before.
        delete.setTag(item.getId());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCollectionClick != null) {
                    mOnCollectionClick.onCollectionCLick(v);
                }
            }
        });
        return convertView;
    }

    public interface OnCollectionClick {
        void onCollectionCLick(View view);
    }
}
