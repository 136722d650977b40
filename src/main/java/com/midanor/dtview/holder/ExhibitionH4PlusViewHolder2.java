/*
 * Shows an ExhibitionInfo's data list as a four-column grid inside a background tinted with the
 * theme colour from shared preferences. Unlike the other exhibition holders, it extends
 * RecyclerView.ViewHolder directly and has no title handling.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ExhibitionH4PlusAdapter2;
import com.midanor.dtview.decoration.GridItemDecoration;

public class ExhibitionH4PlusViewHolder2 extends RecyclerView.ViewHolder {

    private RecyclerView mRvH4Services;
    private ExhibitionH4PlusAdapter2 mAdapter;
    private LinearLayout mLlBg;

    public ExhibitionH4PlusViewHolder2(View view, boolean isDecoration) {
        super(view);
        mLlBg = (LinearLayout) view.findViewById(R.id.ll_bg);
        mRvH4Services = (RecyclerView) view.findViewById(R.id.rv_services);
        // The stored theme colour is read only once, when the holder is created, so a later change
        // reaches only holders made afterwards; Color.parseColor throws IllegalArgumentException
        // for an unparseable string.
        mLlBg.setBackgroundColor(Color.parseColor(SharedPreferencesUtil.getString("theme_color", "#0877F0")));
        if (isDecoration) {
            mRvH4Services.addItemDecoration(new GridItemDecoration(view.getContext()));
        }
    }

    public void initData(@NonNull ExhibitionInfo dataBean, final Context context) {
        // A null data list clears the RecyclerView's adapter and returns, while an empty list still
        // installs an adapter.
        if (dataBean.getData() == null) {
            mRvH4Services.setAdapter(null);
            return;
        }

        mAdapter = new ExhibitionH4PlusAdapter2(dataBean.getData(), context);
        // Four spans per row: ten entries lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRvH4Services.setLayoutManager(gridLayoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }
}
