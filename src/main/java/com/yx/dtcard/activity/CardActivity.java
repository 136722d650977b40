/*
 * Lists the user's cards as styled tiles, each with a name, an info line and a background image,
 * and offers an add-card row. initView builds MyCardItemAdapter over mData before getData fills
 * the list and notifies it, so the order of those two calls matters.
 */
package com.yx.dtcard.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.yx.dtcard.R;
import com.yx.dtcard.adapter.MyCardItemAdapter;
import com.yx.dtcard.info.CardItemInfo;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends BaseActivity {
    private RecyclerView mRvCard;
    private LinearLayout mLlAddCard;

    private MyCardItemAdapter mCardItemAdapter;
    private List<CardItemInfo> mData = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtcard_activity_card;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mRvCard = findViewById(R.id.rv_card);
        mLlAddCard = findViewById(R.id.ll_add_card);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("我的电子证照");
        initRv();
        getData();
    }

    @Override
    protected void initListener() {
        mLlAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRv(){
        mCardItemAdapter = new MyCardItemAdapter(mData,this);
        // Adds 12 dp above every card, the first included, whereas AddCardActivity pads only its
        // first row.
        mRvCard.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = Tools.dp2px(12);
            }
        });
        mRvCard.setLayoutManager(new LinearLayoutManager(this));
        mRvCard.setAdapter(mCardItemAdapter);
    }

    private void getData(){
        mData.clear();
        // This card sets no text colors, so MyCardItemAdapter falls back to #333333 for the name
        // and #888888 for the info line.
        CardItemInfo idCardInfo = new CardItemInfo();
        idCardInfo.setName("身份证");
        idCardInfo.setInfo("420************278");
        idCardInfo.setBgId(R.drawable.dtcard_bg_card_item);

        CardItemInfo residenceCardInfo = new CardItemInfo();
        residenceCardInfo.setName("居住证");
        residenceCardInfo.setInfo("330************057");
        // Explicit colors override those defaults. They must be strings Color.parseColor accepts,
        // such as #RRGGBB, or binding this row throws.
        residenceCardInfo.setTvNameColor("#ffffff");
        residenceCardInfo.setTvInfoColor("#BBDBFF");
        residenceCardInfo.setBgId(R.drawable.dtcard_bg_card_item1);

        // Added in this order, so idCardInfo is position 0 and the top tile.
        mData.add(idCardInfo);
        mData.add(residenceCardInfo);
        mCardItemAdapter.notifyDataSetChanged();
    }
}
