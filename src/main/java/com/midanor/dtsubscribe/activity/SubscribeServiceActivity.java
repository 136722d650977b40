/*
 * Screen for viewing and editing subscribed services. Subscriptions appear in a four-column grid
 * above a list of service categories. initView sets up both adapters and asks SubscribeController
 * to fetch data, which arrives through setSubscribeData and setServiceData. Tapping tv_edit enters
 * edit mode. In edit mode, onSubscribeClick adds an item, onCancelSubscribeClick removes one and
 * onDrag reorders them. All three work on the one mSubscribeInfoList that was handed to both
 * SubscribeAdapter and the category binder. tv_right leaves edit mode, redraws the six header
 * icons and sends the list to the controller.
 */
package com.midanor.dtsubscribe.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.util.PositionUtil;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.AllAppH2PlusViewBinder;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Router("SubscribeServiceActivity")
public class SubscribeServiceActivity extends BaseActivity implements View.OnClickListener,
        View.OnDragListener, SubscribeAdapter.OnDragListener,
        SubscribeAdapter.OnCancelSubscribeListener, AllAppH2PlusViewHolder.OnSubscribeClickListener {

    private CardView mCvSubscribeHeader;
    private RecyclerView mRvCategory;
    private RecyclerView mRvSubscribe;
    private LinearLayout mLlSubscribe;
    private TextView mTvEdit;
    private SubscribeController mSubscribeController;
    /**
     * Target slot from the latest drag location, or -1 when there is none.
     */
    private int mNewPosition = -1;
    /**
     * Current index of the dragged item, first set by onDragPosition and then moved along with
     * each reorder.
     */
    private int mCurrentPosition = -1;
    /**
     * The toast text in onSubscribeClick must stay equal to this.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 11;
    private SubscribeAdapter mSubscribeAdapter;
    private MultiTypeAdapter mMultiTypeAdapter;
    private AllAppH2PlusViewBinder mAllAppH2PlusViewBinder;
    private List<SubscribeInfo> mSubscribeInfoList;
    /**
     * Header icons for the first six subscriptions, filled in findView.
     */
    private ImageView[] mImageViews = new ImageView[6];

    @Override
    protected int initLayout() {
        return R.layout.dtsubscribe_activity_subscribe_service;
    }

    @Override
    protected void findView() {
        mTvEdit = (TextView) findViewById(R.id.tv_edit);

        mImageViews[0] = (ImageView) findViewById(R.id.iv_0);
        mImageViews[1] = (ImageView) findViewById(R.id.iv_1);
        mImageViews[2] = (ImageView) findViewById(R.id.iv_2);
        mImageViews[3] = (ImageView) findViewById(R.id.iv_3);
        mImageViews[4] = (ImageView) findViewById(R.id.iv_4);
        mImageViews[5] = (ImageView) findViewById(R.id.iv_5);

        mCvSubscribeHeader = (CardView) findViewById(R.id.cv_subscribeHeader);
        mRvCategory = (RecyclerView) findViewById(R.id.rv_category);
        mRvSubscribe = (RecyclerView) findViewById(R.id.rv_subscribe);
        mLlSubscribe = (LinearLayout) findViewById(R.id.ll_subscribe);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // mTvLeft, mTvRight, mIvBack and mTvBack come from BaseActivity.
        initDefaultTitle("全部分类");
        mTvLeft.setText("取消");
        mTvRight.setText("完成");

        mSubscribeAdapter = new SubscribeAdapter(this);
        mRvSubscribe.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        initRecyclerView();

        //获取网络数据
        mSubscribeController = new SubscribeController(this);
        // Until setSubscribeData runs, mSubscribeInfoList is null.
        mSubscribeController.fetchSubscribeService();
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllAppH2PlusViewBinder = new AllAppH2PlusViewBinder();
        // The binder starts without the "more" entry and with decoration on. Its subscribe buttons
        // are toggled later by updateView.
        mAllAppH2PlusViewBinder.setShowMore(false);
        mAllAppH2PlusViewBinder.setShowDecoration(true);
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, mAllAppH2PlusViewBinder);
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter positions are always below the item count, and so is NO_POSITION (-1).
                // Every child, the footer included, gets a 10dp bottom gap.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.bottom = Tools.dp2px(10.0F);
                }
            }
        });
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    protected void initListener() {
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mAllAppH2PlusViewBinder.setOnSubscribeClickListener(this);
    }

    /**
     * 增加订阅
     */
    @Override
    public void onSubscribeClick(View v) {
        SubscribeInfo subscribeInfo = (SubscribeInfo) v.getTag();
        // The size is checked before adding, so the list never grows past MAX_SUBSCRIBE_NUMBER
        // through this path. For example, 10 items become 11, and an 11th tap is refused.
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            // The category list is redrawn too, because its binder was given this same list in
            // setSubscribeData.
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            Tools.showToast("最多只能订阅11个应用.");
        }
    }

    /**
     * 取消订阅
     */
    @Override
    public void onCancelSubscribeClick(View v) {
        // The tag is unboxed to an int, so remove(int) deletes by index rather than by object.
        int position = (Integer) v.getTag();
        mSubscribeInfoList.remove(position);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            updateView(true);//完成
            // Done: the header icons are refreshed and the new order is pushed to the controller.
            // Cancel only leaves edit mode, with no refresh or push.
            if (mSubscribeInfoList != null) {
                initImageView(mSubscribeInfoList);
                mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
            }

        } else if (id == R.id.tv_left) {
            updateView(true);//取消
        } else if (id == R.id.tv_edit) {
            updateView(false);//编辑
        }
    }

    @Override
    public void onDragPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * true shows the normal view: the subscribe panel collapses to height 0, the header card and
     * back controls show, and the left and right texts hide. false does the reverse and turns on
     * the per-item subscribe buttons.
     */
    private void updateView(boolean isNotEdit) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                isNotEdit ? 0 : FrameLayout.LayoutParams.WRAP_CONTENT);
        mLlSubscribe.setLayoutParams(params);

        mAllAppH2PlusViewBinder.setShowSubscribe(!isNotEdit);
        mMultiTypeAdapter.notifyDataSetChanged();

        mCvSubscribeHeader.setVisibility(isNotEdit ? View.VISIBLE : View.GONE);

        mTvRight.setVisibility(isNotEdit ? View.INVISIBLE : View.VISIBLE);
        mTvLeft.setVisibility(isNotEdit ? View.INVISIBLE : View.VISIBLE);
        mIvBack.setVisibility(isNotEdit ? View.VISIBLE : View.INVISIBLE);
        mTvBack.setVisibility(isNotEdit ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSubscribeData(List<SubscribeInfo> subscribeAppInfoList) {
        mSubscribeInfoList = subscribeAppInfoList;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
    }

    public void initImageView(List<SubscribeInfo> subscribeInfoList) {
        // With 3 subscriptions, iv_0 to iv_2 load images and iv_3 to iv_5 become INVISIBLE, which
        // keeps their space in the layout.
        for (int i = 0; i < mImageViews.length; i++) {
            if (subscribeInfoList.size() > i) {
                Glide.with(this)
                        .load(subscribeInfoList.get(i).getImgUrl())
                        .into(mImageViews[i]);

                mImageViews[i].setVisibility(View.VISIBLE);
            } else {
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 服务集合
     */
    public void setServiceData(Items categoryItems) {
        // A footer is appended to the caller's Items before they are shown, so the passed
        // collection is changed.
        FooterInfo footerInfo = new FooterInfo();
        footerInfo.setTvFooterContent("敬请期待更多城市服务");
        categoryItems.add(footerInfo);
        mMultiTypeAdapter.setItems(categoryItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The local state is the view being dragged. It is made visible again when the drag ends.
        View view = (View) event.getLocalState();
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                // A slot past the end of the list is dropped. For example, with 5 items, a
                // position of 7 becomes -1 and nothing moves.
                if (mNewPosition >= mSubscribeInfoList.size() && mSubscribeInfoList.size() != MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }
                if (mNewPosition != -1) {
                    // The adapter is notified before the list move. mCurrentPosition then follows
                    // the dragged item, so the next location event moves it from its new slot.
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    // Example: with mCurrentPosition 2 and a new slot 5, the adapter is told 2→5,
                    // the item is removed at 2 and inserted at 5, and tracking continues from 5.
                    mSubscribeInfoList.add(mNewPosition, mSubscribeInfoList.remove(mCurrentPosition));
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                view.setVisibility(View.VISIBLE);
                break;
        }

        // Returning true, including for ACTION_DRAG_STARTED, keeps the RecyclerView receiving the
        // rest of the drag's events.
        return true;
    }
}
