/*
 * Shows the image and title of the card picked in AddCardActivity above a RecyclerView of label
 * and value rows, with a confirm button below. The title and image id arrive as the "title" and
 * "img" extras that AddCardItemAdapter puts in the launching intent. The rows are three fixed
 * label/value pairs built in getData and shown through BindCardAdapter, which reads the same mData
 * list.
 */
package com.yx.dtcard.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.yx.dtcard.R;
import com.yx.dtcard.adapter.BindCardAdapter;
import com.yx.dtcard.info.CardItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BindCardActivity extends BaseActivity {
    private ImageView mIvCard;
    private RecyclerView mRvInfo;
    private TextView mTvConfirm;

    private String mTitle;
    /**
     * Drawable resource id from the "img" extra, loaded into mIvCard with Glide.
     */
    private int mImgId;

    private BindCardAdapter mBindCardAdapter;
    private List<CardItemInfo> mData = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.dtcard_activity_bind_card;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mIvCard = findViewById(R.id.iv_card);
        mRvInfo = findViewById(R.id.rv_info);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvConfirm.setBackground(Tools.getButtonBg());
        // Order matters: the intent extras set the title and image first, then initRv creates
        // mBindCardAdapter, which getData needs before it can notify it.
        getIntentData();
        initRv();
        getData();
    }

    @Override
    protected void initListener() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void getIntentData(){
        // Returns early when there is no launching intent, leaving the title and image unset.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("title");
        // Bundle.getInt returns 0 when "img" is absent.
        mImgId = bundle.getInt("img");
        setTitle(mTitle);
        Glide.with(this).load(mImgId).into(mIvCard);
    }

    private void initRv(){
        mBindCardAdapter = new BindCardAdapter(mData,this);
        // Puts 24 dp above every row, the first included.
        mRvInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = Tools.dp2px(24);
            }
        });
        // Adds the GeneralDecoration with 35 padding on each side and drawLast(true).
        // AddCardActivity uses 15 and leaves drawLast unset.
        mRvInfo.addItemDecoration(new GeneralDecoration.Builder()
                .paddingLeft(35).paddingRight(35)
                .color("#f5f5f5")
                .drawLast(true)
                .build());
        mRvInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvInfo.setAdapter(mBindCardAdapter);
    }

    /**
     * Builds three label/value rows, and BindCardAdapter reads each one through getTvLeft and
     * getTvRight. Clearing first keeps a second call from doubling them, and the notify call needs
     * the adapter made in initRv.
     */
    private void getData(){
        CardItemInfo itemInfo1 = new CardItemInfo();
        itemInfo1.setTvLeft("授权方");
        itemInfo1.setTvRight("省公安厅");

        CardItemInfo itemInfo2 = new CardItemInfo();
        itemInfo2.setTvLeft("授权用户名");
        itemInfo2.setTvRight("张三");

        CardItemInfo itemInfo3 = new CardItemInfo();
        itemInfo3.setTvLeft("授权时间");
        itemInfo3.setTvRight("2022-03-11 09:29");

        mData.clear();
        mData.add(itemInfo1);
        mData.add(itemInfo2);
        mData.add(itemInfo3);
        mBindCardAdapter.notifyDataSetChanged();
    }
}
