/*
 * Shows a list of card types the user can add, each with a name and image, in a RecyclerView.
 * initView builds the adapter over the shared mData list and then fills that list, so the adapter
 * shows the items only after getData notifies it. A tap on an item is handled in
 * AddCardItemAdapter, which opens BindCardActivity for that card.
 */
package com.yx.dtcard.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.yx.dtcard.R;
import com.yx.dtcard.adapter.AddCardItemAdapter;
import com.yx.dtcard.info.CardItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AddCardActivity extends BaseActivity {
    private TextView mTvSearch;
    private RecyclerView mRvAddCard;

    /**
     * Owned by this activity and passed by reference to the adapter, so filling it here is what
     * the adapter displays.
     */
    private List<CardItemInfo> mData = new ArrayList<>();
    private AddCardItemAdapter mAddCardItemAdapter;

    @Override
    protected int initLayout() {
        return R.layout.dtcard_activity_add_card;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mTvSearch = findViewById(R.id.tv_search);
        mRvAddCard = findViewById(R.id.rv_add_card);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("添加证照");
        initRv();
        getData();
    }

    @Override
    protected void initListener() {
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRv(){
        mAddCardItemAdapter = new AddCardItemAdapter(mData,this);
        // Adds 10 dp above the first item only, spacing the list from the top edge; later items
        // get no extra top offset.
        mRvAddCard.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = Tools.dp2px(10);
                }
            }
        });
        mRvAddCard.addItemDecoration(new GeneralDecoration.Builder()
                .paddingLeft(15).paddingRight(15)
                .color("#f5f5f5")
                .build());

        mRvAddCard.setLayoutManager(new LinearLayoutManager(this));
        mRvAddCard.setAdapter(mAddCardItemAdapter);
    }

    /**
     * Clears before adding, so a repeated call leaves ten rows rather than twenty. All ten entries
     * are the same CardItemInfo instance, so changing one changes every row.
     */
    private void getData(){
        CardItemInfo info = new CardItemInfo();
        info.setName("身份证");
        info.setBgId(R.drawable.dtcard_ic_add_card);
        mData.clear();
        for (int i = 0;i<10;i++) {
           mData.add(info);
        }
        mAddCardItemAdapter.notifyDataSetChanged();
    }
}
