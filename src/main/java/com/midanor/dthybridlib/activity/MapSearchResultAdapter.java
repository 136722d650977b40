/*
 * ListView adapter over a list of map search results. Each row shows a PoiItem's title in text1
 * and its snippet in text2 of the platform two-line layout. A tap on a row passes that row's item
 * to the listener, which may be set at any time after construction.
 */
package com.midanor.dthybridlib.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * The nearby places found by the map search: name and address per row; a tap picks the place.
 */
public class MapSearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PoiItem> mItems;
    private ISearchResultClickListener mSearchResultClickListener;

    public interface ISearchResultClickListener {
        void searchResultListener(PoiItem item);
    }

    public MapSearchResultAdapter(Context context, ArrayList<PoiItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setSearchResultClickListener(ISearchResultClickListener listener) {
        mSearchResultClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list shows no rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; a reused row gets its
            // texts and click listener replaced below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final PoiItem item = mItems.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        // A new listener is set on every bind, so the item it captures matches the row's current
        // position after recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // taps, and taps before any listener is set do nothing.
                if (mSearchResultClickListener != null) {
                    mSearchResultClickListener.searchResultListener(item);
                }
            }
        });
        return convertView;
    }
}
