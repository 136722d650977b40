/*
 * Header holder that also shows a vertical list of an exhibition's services under a coloured title
 * card. With a null or empty service list, both the card and the list are hidden. Otherwise the
 * card is shown and tinted, the base header binding runs, and a fresh YXElderAllAppH6Adapter fills
 * the list.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.YXElderAllAppH6Adapter;
import com.midanor.dtview.decoration.GeneralDecoration;

public class YXElderExhibitionH4PlusViewHolder extends YXElderBaseExhibitionViewHolder {

    private RecyclerView mRvH4Services;
    private YXElderAllAppH6Adapter mAdapter;

    /**
     * On a white background, a divider decoration with 19 padding on the left and right and
     * drawLast disabled is added once here. Adding it in initData would stack another decoration
     * on every rebind.
     */
    public YXElderExhibitionH4PlusViewHolder(final View itemView, final boolean isWhiteBg) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        if (isWhiteBg) {
            mRvH4Services.addItemDecoration(
                    new GeneralDecoration.Builder()
                            .paddingLeft(19)
                            .paddingRight(19)
                            .drawLast(false)
                            .build());
        }
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mCvTitle.setVisibility(View.GONE);
            mRvH4Services.setVisibility(View.GONE);
        } else {
            // Set visible explicitly because a recycled holder may have been hidden by an earlier
            // bind with an empty list.
            mCvTitle.setVisibility(View.VISIBLE);
            // A missing or malformed colour string is caught and logged; the card keeps its colour.
            try {
                mCvTitle.setCardBackgroundColor(Color.parseColor(dataBean.getExhibitionColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRvH4Services.setVisibility(View.VISIBLE);
            // Runs after the visibility calls above, so a base call with mIsShowTitle false can
            // still hide the title card that was just shown.
            super.initData(dataBean, context);
            mAdapter = new YXElderAllAppH6Adapter(dataBean.getExhibitionService(), context, 1, 28);
            // The same colour string that tinted the card is passed to the adapter. If parsing
            // failed above, the adapter still receives the raw value.
            mAdapter.setColor(dataBean.getExhibitionColor());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRvH4Services.setLayoutManager(linearLayoutManager);
            mRvH4Services.setAdapter(mAdapter);
        }
    }
}
