/*
 * Lets the user pick a city and then an area within it from two lists, or take the located area,
 * and returns the choice as locationName and cityCode. initCityLocation fills the city list,
 * moving entries whose code contains 99 to the front; selectCity copies the chosen city's areas
 * into mCityChildren with the same reordering, and selectCounty picks one area. The confirm button
 * or the location icon leads to backActivity, which sets the result and saves name, code and both
 * positions in shared preferences, which initView reads back to restore the selection.
 */
package com.midanor.dtcitylocation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcitylocation.R;
import com.midanor.dtcitylocation.adapter.AreaAdapter;
import com.midanor.dtcitylocation.adapter.CityAdapter;
import com.midanor.dtcitylocation.controller.CityLocationController;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.util.ArrayList;
import java.util.List;

public class SecondaryCityActivity extends BaseActivity implements View.OnClickListener {
    public static final int PICK_SIMPLE_LOCATION_CODE = 10086;
    private TextView tvCurrentLocation;
    private ImageView ivLocation;
    private ListView lvCity;
    private ListView lvAreaInCity;
    private CityAdapter cityAdapter;
    private View vLine;
    private AreaAdapter areaAdapter;
    /**
     * Top-level cities as shown, with codes containing 99 moved ahead of the rest; mCityPosition
     * indexes this reordered list.
     */
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mCityList = new ArrayList<>();
    /**
     * Areas of the selected city in shown order; the adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX> mCityChildren = new ArrayList<>();
    private CityLocationController mCityLocationController;
    /**
     * Pending result; an empty name and code together mean nothing was chosen, and backActivity
     * then finishes without a result.
     */
    private String locationName;
    private String cityCode;
    /**
     * Selected indexes in the reordered lists, -1 for none; restored from preferences in initView
     * and saved in backActivity.
     */
    private int mCityPosition = -1;
    private int mAreaPosition = -1;
    @Override
    public int initLayout() {
        return R.layout.dtcitylocation_activity_city_secondary;
    }

    @Override
    protected void findView() {
        tvCurrentLocation = findViewById(R.id.tv_current_location);
        ivLocation = findViewById(R.id.iv_location);
        vLine = findViewById(R.id.line);
        lvCity = findViewById(R.id.lv_city);
        lvAreaInCity = findViewById(R.id.lv_area_in_city);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // true 定位开启，false 定位关闭
        boolean isServiceOpen = new StandardChecker().hasPermission(SecondaryCityActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        initDefaultTitle("区域选择");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("确定");
        // 定位到的区域
        String address = "";
        if (getIntent() !=null) {
            address = getIntent().getStringExtra("address");
        }
        // The location icon becomes clickable only when the coarse location permission is granted
        // and the caller passed a non-empty address.
        if (!isServiceOpen || TextUtils.isEmpty(address)) {
            tvCurrentLocation.setText("定位未开通");
        } else {
            tvCurrentLocation.setText("当前定位："+address);
            ivLocation.setOnClickListener(this);
        }
        cityAdapter = new CityAdapter(this, mCityList);
        lvCity.setAdapter(cityAdapter);
        areaAdapter = new AreaAdapter(this, mCityChildren);
        lvAreaInCity.setAdapter(areaAdapter);
        mCityLocationController = new CityLocationController(this);
        mCityLocationController.getLocation("210000",false);
        mCityPosition = SharedPreferencesUtil.getInt("cityPosition",-1);
        mAreaPosition = SharedPreferencesUtil.getInt("areaPosition",-1);
    }

    @Override
    protected void initListener() {
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving to another city clears the area highlight, since the old area index does
                // not belong to the new city's list.
                if (mCityPosition != position) {
                    areaAdapter.setSelectedPosition(-1);
                }
                mCityPosition = position;
                selectCity(position);
                // A city without areas is itself the final choice, named by the first three
                // characters of its text; a city with areas clears the pending result until an
                // area is picked.
                if (mCityList.get(position).getChildren()==null||mCityList.get(position).getChildren().isEmpty()) {
                    locationName = mCityList.get(position).getText().substring(0,3);
                    cityCode = mCityList.get(position).getCode();
                } else {
                    locationName = "";
                    cityCode = "";
                }

            }
        });
        lvAreaInCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAreaPosition = position;
                selectCounty(position);
            }
        });
        mTvRight.setOnClickListener(this);

    }
    /**
     * 描述：选择市级 (一→二)
     *
     * @param position
     */
    private void selectCity(int position) {
        // A negative position, as when none was saved, or an empty list only refreshes the city
        // column and leaves the area list as it was.
        if (mCityList.isEmpty() || position < 0) {
            cityAdapter.notifyDataSetChanged();
        } else {
            mCityChildren.clear();
            cityAdapter.setSelectedPosition(position);
            if (mCityList.get(position).getChildren()!= null) {
                int size = mCityList.get(position).getChildren().size();
                for (int i = 0; i < size; i++) {
                    // Inserting each area whose code contains 99 at index 0 puts those ahead of
                    // the others in reverse source order, while the rest keep theirs: source A,
                    // B99, C, D99 shows as D99, B99, A, C. reorderedAreaIndex depends on this
                    // exact order.
                    if (mCityList.get(position).getChildren().get(i).getCode().contains("99")) {
                        mCityChildren.add(0,mCityList.get(position).getChildren().get(i));
                    } else {
                        mCityChildren.add(mCityList.get(position).getChildren().get(i));
                    }

                }

            }
            lvCity.smoothScrollToPosition(position);
            cityAdapter.notifyDataSetChanged();
            areaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 描述：点击返回 (三→终)
     *
     * @param v
     */
    private void backActivity(View v) {
        if (v.getId() == R.id.iv_location) {
            // Only the location icon searches for the saved AdCode; the confirm button goes
            // straight to the result check with whatever selection is pending.
            String adCode = SharedPreferencesUtil.getString("AdCode", "");
            // 是否从市级列表中重新定位到的位置
            boolean isFounded = false;
            for (int i = 0; i < mCityList.size(); i++) {
                CityLocationInfo.DataBean.ChildrenBeanXX bean = mCityList.get(i);
                if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                    for (int j = 0; j < bean.getChildren().size(); j++) {
                        CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX childrenBeanX = bean.getChildren().get(j);
                        if (adCode.equals(childrenBeanX.getCode())) {
                            locationName = childrenBeanX.getText();
                            cityCode = adCode;
                            mCityPosition = i;
                            mAreaPosition = reorderedAreaIndex(bean.getChildren(), j);
                            isFounded = true;
                            break;
                        }

                    }
                }

            }
            // 列表中没有找到，指定默认展示为辽宁省
            if (!isFounded) {
                // No city lists the saved code, so a fixed default name and code are returned with
                // both positions on the first entries.
                locationName = "辽宁省";
                cityCode = "219900";
                mCityPosition = 0;
                mAreaPosition = 0;
            }
        }
        // 判断市级列表中是否选择系了定位
        if (TextUtils.isEmpty(locationName) && TextUtils.isEmpty(cityCode)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("locationName", locationName);
            intent.putExtra("cityCode", cityCode);
            setResult(Activity.RESULT_OK, intent);
            Log.d("SecondaryCityActivity", "TTT------>locationName" + locationName);
            Log.d("SecondaryCityActivity", "TTT------>cityCode" + cityCode);
            // These saved positions are what initView reads back, so the next visit reopens with
            // the same city and area selected.
            SharedPreferencesUtil.putString("locationName", locationName).apply();
            SharedPreferencesUtil.putString("cityCode", cityCode).apply();
            SharedPreferencesUtil.putInt("cityPosition", mCityPosition).apply();
            SharedPreferencesUtil.putInt("areaPosition", mAreaPosition).apply();
            finish();
        }
    }


    /**
     * 源列表中的下标换算为 selectCity 重排后列表中的下标
     */
    private int reorderedAreaIndex(List<CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX> children, int index) {
        // A marked area (code contains 99) lands after every later marked one, so its index counts
        // marked areas after it; an unmarked area follows all marked ones and earlier unmarked
        // ones. For source A, B99, C, D99: C at 2 counts B99, D99 and A, giving 3; B99 at 1 counts
        // D99, giving 1.
        boolean marked = children.get(index).getCode().contains("99");
        int pos = 0;
        for (int k = 0; k < children.size(); k++) {
            boolean m = children.get(k).getCode().contains("99");
            if (marked ? (m && k > index) : (m || k < index)) {
                pos++;
            }
        }
        return pos;
    }

    /**
     * 描述：选择区级 (二→三)
     *
     * @param position
     */
    private void selectCounty(int position) {
        if (mCityChildren.isEmpty() || position < 0) {
            areaAdapter.notifyDataSetChanged();
        } else {
            lvAreaInCity.smoothScrollToPosition(position);
            // An area text containing 本级 is cut before its last 本, so XX本级 yields the name XX; the
            // code is used unchanged.
            if (mCityChildren.get(position).getText().contains("本级")) {
                locationName = mCityChildren.get(position).getText().substring(0,mCityChildren.get(position).getText().lastIndexOf("本"));
            } else {
                locationName = mCityChildren.get(position).getText();
            }
            cityCode = mCityChildren.get(position).getCode();
            areaAdapter.setSelectedPosition(position);
            areaAdapter.notifyDataSetInvalidated();

        }
    }

    /**
     * 赋值省市列表
     *
     * @param locationInfo
     */
    public void initCityLocation(CityLocationInfo locationInfo) {
        // Rebuilds the city list with the same front-moving rule for codes containing 99, then
        // reapplies the restored positions; at -1 both selections only refresh their adapters.
        mCityList.clear();
        int size = locationInfo.getData().getChildren().size();
        for (int i = 0; i < size; i++) {
            if (locationInfo.getData().getChildren().get(i).getCode().contains("99")) {
                mCityList.add(0,locationInfo.getData().getChildren().get(i));
            } else {
                mCityList.add(locationInfo.getData().getChildren().get(i));
            }

        }
        selectCity(mCityPosition);
        selectCounty(mAreaPosition);
    }

    @Override
    public void onClick(View v) {
        backActivity(v);
    }
}
