/*
 * Screen listing the user's shipping addresses, reloaded through ReceivingAddressController every
 * time it resumes. initAddress receives the list, sorts the default address first and binds it to
 * a ReceivingAddressAdapter. The adapter's delete and check events send requests through the
 * controller and store the affected index. deleteAddress and updateData later change the local
 * list at that stored index. The add button opens EditAddressActivity in add mode.
 */
package com.midanor.dtaddress.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midanor.annotation.Router;
import com.midanor.dtaddress.R;
import com.midanor.dtaddress.adapter.ReceivingAddressAdapter;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Router("ReceivingAddressActivity")
public class ReceivingAddressActivity extends BaseActivity implements
        ReceivingAddressAdapter.OnDeleteItemListener, ReceivingAddressAdapter.OnMyCheckedChangeListener {

    private ReceivingAddressAdapter mReceivingAddressAdapter;
    private ListView lvAddress;
    private LinearLayout llEmpty;
    /**
     * Index of the item being deleted, kept until deleteAddress removes it locally.
     */
    private int position;
    /**
     * Index being made the default, kept until updateData applies it.
     */
    private int mSelectedPosition;
    private boolean isChange;
    private ReceivingAddressController mReceivingAddressController;
    private List<AddressInfo.DataBean> mData = new ArrayList<>();
    private List<String> mAddressIds = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.dtaddress_activity_receiving_address;
    }

    @Override
    protected void findView() {
        lvAddress = (ListView) findViewById(R.id.lv_receiving_address);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("地址管理");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("新增");
        mReceivingAddressController = new ReceivingAddressController(this);
    }

    @Override
    protected void initListener() {
        // Opens the edit screen in add mode; only "classname" is passed.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("classname", "addAddress");

                Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows addresses that were added or changed in the edit screen.
        if (mReceivingAddressController != null) {
            mReceivingAddressController.getAllAddress();
        }
    }

    @Override
    public void deleteItemListener(int position) {
        this.position = position;
        mReceivingAddressController.deleteAddress(mData.get(position).getId() + "");
    }

    public void deleteAddress() {
        // Removes the item at the stored index, so it relies on mData not having changed since
        // deleteItemListener ran.
        mData.remove(position);
        mReceivingAddressAdapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            setEmpty();
        }
    }

    public void initAddress(AddressInfo addressInfo) {
        // With no response or no data, the empty view is shown instead of the list.
        if (addressInfo == null || addressInfo.getData() == null) {
            lvAddress.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mData.clear();
        if (addressInfo.getData() != null) {
            for (int i = 0; i < addressInfo.getData().size(); i++) {
                mData.add(addressInfo.getData().get(i));
                mAddressIds.add(addressInfo.getData().get(i).getId() + "");
            }
            if (mData.size() > 0) {
                lvAddress.setVisibility(View.VISIBLE);
                // Puts the default address (isDefault 1) ahead of the others (0).
                Collections.sort(mData, new Comparator<AddressInfo.DataBean>() {
                    @Override
                    public int compare(AddressInfo.DataBean u1, AddressInfo.DataBean u2) {
                        return u1.getIsDefault() > u2.getIsDefault() ? -1 : 1;
                    }
                });
                // A new adapter is created on each load, with the listeners attached again.
                mReceivingAddressAdapter = new ReceivingAddressAdapter(this, mData, mReceivingAddressController);
                lvAddress.setAdapter(mReceivingAddressAdapter);
                mReceivingAddressAdapter.setOnDeleteItemListener(this);
                mReceivingAddressAdapter.setOnMyCheckedChangeListener(this);

                llEmpty.setVisibility(View.GONE);

            } else {
                lvAddress.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setEmpty() {
        lvAddress.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    public void updateData() {

        // Only the selected index becomes 1 and all others become 0, so exactly one item stays the
        // default locally.
        for (int i = 0; i < mData.size(); i++) {
            if (mSelectedPosition == i) {
                mData.get(i).setIsDefault(1);
            } else {
                mData.get(i).setIsDefault(0);
            }
        }
        mReceivingAddressAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onCheckedChanged(int position) {
        // Acts only when the item is not already the default, so checking the current default
        // sends no request.
        if (mData.get(position).getIsDefault() == 0) {
            mSelectedPosition = position;
            mReceivingAddressController.setDefaultAddress(mData.get(position).getId() + "");
        }
    }
}
