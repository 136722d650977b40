/*
 * Lists the services passed in the intent's list extra and acts on the one chosen when the user
 * confirms. A tap records the service's name and url and highlights it; confirming with nothing
 * chosen just closes. A url starting with http opens in BridgeActivity through the router, and any
 * other value goes back to the caller as locationName and cityCode, the same extras
 * SecondaryCityActivity returns.
 */
package com.midanor.dtcitylocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.R;
import com.midanor.dtcitylocation.adapter.ServiceAdapter;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtrouter.Routers;

import java.util.ArrayList;

@Router(value = "SelectCityActivity")
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    public static final int PICK_SIMPLE_LOCATION_CODE = 10086;
    private TextView tvCurrentLocation;
    private ListView lvCity;
    private ServiceAdapter serviceAdapter;
    private String pageId;
    private String serviceName;
    private int mCityPosition;
    private ArrayList<ExhibitionInfo.Exhibition> data = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.dtcitylocation_activity_city_location;
    }

    @Override
    protected void findView() {
        tvCurrentLocation = findViewById(R.id.tv_current_location);
        lvCity = findViewById(R.id.lv_city);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("城市服务");
        mTvRight.setText("确定");
        mTvRight.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            // The extra replaces the empty default list, and the adapter is built on whatever the
            // extra holds.
            data = getIntent().getParcelableArrayListExtra("list");
        }
        serviceAdapter = new ServiceAdapter(this, data);
        lvCity.setAdapter(serviceAdapter);
    }

    @Override
    protected void initListener() {
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityPosition = position;
                serviceName = data.get(position).getServiceName();
                pageId = data.get(position).getUrl();
                serviceAdapter.setSelectedPosition(mCityPosition);
                serviceAdapter.notifyDataSetInvalidated();
            }
        });
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            if (Tools.isEmpty(serviceName)) {
                finish();
            } else {
                // Any value starting with http, https included, is opened through the router with
                // the url placed after url= in the route, and no result is set.
                if (pageId.startsWith("http")) {
                    Routers.open(SelectCityActivity.this,"router://BridgeActivity?" +
                            "url=" + pageId) ;
                    finish();
                } else {
                    // Otherwise the service name and its url field go back under locationName and
                    // cityCode.
                    Intent intent = new Intent();
                    intent.putExtra("locationName", serviceName);
                    intent.putExtra("cityCode", pageId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
