/*
 * Form screen for adding or editing a shipping address. getIntentData reads the mode and any
 * existing values from the intent extras, and initView fills the form from them. initView also
 * asks EditAddressController for the region tree, and initCity turns that tree into nested
 * province, city and district lists for a three-level picker. A second picker sets the address
 * type. saveAddress checks the inputs, fills one AddAddress body and passes it to the controller's
 * addAddress or updateAddress, depending on the mode.
 */
package com.midanor.dtaddress.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.midanor.dtaddress.R;
import com.midanor.dtaddress.bean.AddressTypeInfo;
import com.midanor.dtaddress.controller.EditAddressController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.ScrollEditText;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvSave;
    private EditText mEtUserName;
    private EditText mEtPhone;
    private TextView mTvShengShiXian;
    private LinearLayout mLlShengShiXian;
    private EditText mEtStreet;
    private EditText mEtPostcode;
    private ScrollEditText mEtAddress;
    private LinearLayout mLlAddressType;
    private TextView mTvAddressType;
    private SwitchCompat mSwitch;

    /**
     * Mode from the "classname" extra, either "addAddress" or "updateAddress"; saveAddress treats
     * any value other than "addAddress", including null, as an update.
     */
    private String addOrUpdateAddr;
    private String addressId;
    private String userName;
    private String userPhone;
    private String province;
    private String city;
    private String district;
    private String userStreet;
    private String userPostcode;
    private String userAddress;
    private String userAddressType;
    /**
     * 1 when this address is the default, otherwise 0; starts from the "isDefault" extra, then
     * follows the switch and is sent as a string on save.
     */
    private int isDefault;


    /**
     * Both pickers are rebuilt on every click, so these fields only hold the latest instance,
     * which onBackPressed dismisses.
     */
    private OptionsPickerView mCityPicker;

    private OptionsPickerView mAddressTypePicker;

    private EditAddressController mEditAddressController;

    private AddAddress mAddAddress;

    /**
     * Parallel lists filled by initCity: index i of the province lists matches element i of the
     * city lists, and element [i][j] of the area lists belongs to city j of province i, so a
     * picker selection (i, j, k) reads the name and the code at the same indexes.
     */
    private List<String> mListAddressType = new ArrayList<>();
    private ArrayList<String> mListProvinceCode = new ArrayList<>();
    private ArrayList<String> mListProvinceName = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCityCode = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCityName = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListAreaCode = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListAreaName = new ArrayList<>();
    /**
     * Static, so these codes are shared by every instance of this activity; they are set from the
     * extras and overwritten by each city picker selection.
     */
    private static String provinceCode;
    private static String cityCode;
    private static String regionCode;


    @Override
    public int initLayout() {
        return R.layout.dtaddress_activity_edit_address;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSave = (TextView) findViewById(R.id.tv_right);
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvShengShiXian = (TextView) findViewById(R.id.tv_sheng_shi_xian);
        mLlShengShiXian = (LinearLayout) findViewById(R.id.ll_sheng_shi_xian);
        mEtStreet = (EditText) findViewById(R.id.et_street);
        mEtPostcode = (EditText) findViewById(R.id.tv_postcode);
        mEtAddress = (ScrollEditText) findViewById(R.id.et_address);
        mLlAddressType = (LinearLayout) findViewById(R.id.ll_address_type);
        mTvAddressType = (TextView) findViewById(R.id.tv_address_type);
        mSwitch = (SwitchCompat) findViewById(R.id.mySwitch);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");
        // Must run before the mode check below, because it sets addOrUpdateAddr and the values
        // used to prefill the form.
        getIntentData();
        mAddAddress = new AddAddress();

        if ("updateAddress".equals(addOrUpdateAddr)) {
            mTvTitle.setText("修改地址");
            mEtUserName.setText(userName);
            mEtPhone.setText(userPhone);
            // With no district, only province and city are joined for display.
            if (Tools.isEmpty(district)) {
                mTvShengShiXian.setText(province + city);
            } else {
                mTvShengShiXian.setText(province + city + district);
            }
            mEtStreet.setText(userStreet);
            mEtPostcode.setText(userPostcode);
            mEtAddress.setText(userAddress);
            // Stored type codes map to labels; any other or null code leaves the label as the
            // layout sets it, and saveAddress later reads that label as the type.
            if ("3".equals(userAddressType)) {
                mTvAddressType.setText("户籍地址");
            } else if ("4".equals(userAddressType)) {
                mTvAddressType.setText("居住地址");
            } else if ("5".equals(userAddressType)) {
                mTvAddressType.setText("邮寄地址");
            }
            if (1 == isDefault) {
                mSwitch.setChecked(true);
            } else {
                mSwitch.setChecked(false);
            }
        } else if ("addAddress".equals(addOrUpdateAddr)) {
            mTvTitle.setText("新增地址");
        }
        // Requests the region tree; the city picker only opens once initCity has filled the lists.
        mEditAddressController = new EditAddressController(this);
        mEditAddressController.getAllCity();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mLlShengShiXian.setOnClickListener(this);
        mLlAddressType.setOnClickListener(this);

        // Keeps isDefault at 1 or 0 to match the switch, so saveAddress sends the switch's current
        // state.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.ll_sheng_shi_xian) {
            showCityPickerView();
        } else if (id == R.id.ll_address_type) {
            showTypePickerView();
        } else if (id == R.id.tv_right) {
            saveAddress();
        }
    }

    private void showCityPickerView() {
        // Hides the soft keyboard first so it does not cover the picker.
        if (Tools.isShow(this)) {
            Tools.hideInput(mLlShengShiXian);
        }
        mCityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // All six values are cleared first, so a level the selection does not reach stays
                // empty instead of keeping a value from an earlier choice or from the extras.
                province = "";
                provinceCode = "";
                city = "";
                cityCode = "";
                district = "";
                regionCode = "";
                // A negative index means nothing was chosen at that level; each code is read at
                // the same indexes as its name.
                if (options1 >= 0 && mListProvinceName.size() > 0) {
                    province = mListProvinceName.get(options1);
                    provinceCode = mListProvinceCode.get(options1);
                }

                if (options1 >= 0 && option2 >= 0) {
                    // Empty entries are the placeholders initCity adds for missing children, so
                    // city or district comes out as "" for them.
                    city = Tools.isEmpty(mListCityName.get(options1).get(option2)) ? "" : mListCityName.get(options1).get(option2);
                    cityCode = Tools.isEmpty(mListCityCode.get(options1).get(option2)) ? "" : mListCityCode.get(options1).get(option2);
                }
                if (options1 >= 0 && option2 >= 0 && options3 >= 0) {

                    district = Tools.isEmpty(mListAreaName.get(options1).get(option2).get(options3)) ? "" : mListAreaName.get(options1).get(option2).get(options3);
                    regionCode = Tools.isEmpty(mListAreaCode.get(options1).get(option2).get(options3)) ? "" : mListAreaCode.get(options1).get(option2).get(options3);
                }

                // Parts are joined with no separator; for example, a province whose only city
                // entry is a placeholder shows just the province name.
                mTvShengShiXian.setText(province + city + district);
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.grey_f2))
                .setTextColorCenter(getResources().getColor(R.color.blue_14a6e0))
                .setCancelColor(getResources().getColor(R.color.grey_a2))
                .setContentTextSize(14)
                .setSubmitColor(getResources().getColor(R.color.blue_14a6e0))
                .setSubCalSize(14)
                .setItemHeightMultiplier(1.9f)
                .setOutSideCancelable(false)
                .build();
        // The picker is built even when no region data has arrived, but it is shown only after
        // initCity has filled the lists.
        if (mListProvinceName.isEmpty() && mListCityName.isEmpty() && mListAreaName.isEmpty()) {
            return;
        }
        mCityPicker.setPicker(mListProvinceName, mListCityName, mListAreaName);
        mCityPicker.show();


    }

    private void showTypePickerView() {
        if (Tools.isShow(this)) {
            Tools.hideInput(mLlAddressType);
        }

        // The type list is parsed from the JSON string resource every time this picker opens.
        mListAddressType = new Gson().fromJson(getResources().getString(R.string.type), AddressTypeInfo.class).getType();
        mAddressTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The stored code is the index plus 4: choosing index 0 gives "4" and index 1
                // gives "5", which are codes initView maps to labels.
                userAddressType = (options1 + 4) + "";
                mTvAddressType.setText(mListAddressType.get(options1));
            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setCancelText("返回")
                .setSubmitText("完成")
                .setItemHeightMultiplier(1.2f)
                .setOutSideCancelable(true)
                .build();
        // With an empty type list, the picker is built but not shown.
        if (mListAddressType.isEmpty()) {
            return;
        }
        mAddressTypePicker.setPicker(mListAddressType);
        mAddressTypePicker.show();
    }

    private void saveAddress() {

        // All values are trimmed, so input made only of whitespace counts as empty.
        String userName = mEtUserName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String street = mEtStreet.getText().toString().trim();
        String postcode = mEtPostcode.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String type = mTvAddressType.getText().toString().trim();

        // Province is checked through the field, not the label, so the region counts as set only
        // after a picker selection or a "province" extra; the type is checked through its label
        // text.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(street) || TextUtils.isEmpty(address) || TextUtils.isEmpty(province) || TextUtils.isEmpty(postcode) || TextUtils.isEmpty(type)) {
            Tools.showToast("您的地址输入不全，请仔细检查");
            return;
        }
        // Counts chars of the trimmed text, so a detailed address of five characters is rejected.
        if (address.length() < 6) {
            Tools.showToast("详细收货地址不要少于6个字");
            return;
        }

        // Format checks run after the emptiness checks, and each failure shows one toast and
        // stops, so only the first problem is reported.
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("您输入的手机号格式不对，请重新输入");
            return;
        }
        if (!RegExUtil.isPostCode(postcode)) {
            Tools.showToast("您输入的邮编格式不对，请重新输入");
            return;
        }
        // Attaches the stored access token; if none is stored, the empty string is sent.
        mAddAddress.setToken(SharedPreferencesUtil.getString("access_token", ""));
        mAddAddress.setReceiverName(userName);
        mAddAddress.setMobile(phone);
        mAddAddress.setZipCode(postcode);
        mAddAddress.setDetails(address);
        mAddAddress.setProvince(province);
        mAddAddress.setProvinceCode(provinceCode);
        mAddAddress.setCity(city);
        mAddAddress.setCityCode(cityCode);
        mAddAddress.setDistrict(district);
        mAddAddress.setDistrictCode(regionCode);
        mAddAddress.setStreet(street);
        // Sent as "1" or "0".
        mAddAddress.setIsDefault(isDefault + "");
        mAddAddress.setAddressType(userAddressType);
        // Only "addAddress" creates a new address; every other mode updates the one whose id came
        // from the extras.
        if ("addAddress".equals(addOrUpdateAddr)) {
            mEditAddressController.addAddress(mAddAddress);
        } else {
            mAddAddress.setId(addressId);
            mEditAddressController.updateAddress(mAddAddress);
        }
    }

    private void getIntentData() {
        // Reads every value from the extras; ReceivingAddressActivity passes only "classname" for
        // a new address, so the other strings are null then and isDefault falls back to 0.
        Bundle bundle = this.getIntent().getExtras();
        addOrUpdateAddr = bundle.getString("classname");
        addressId = bundle.getString("address_id");
        userName = bundle.getString("user_name");
        userPhone = bundle.getString("user_phone");
        province = bundle.getString("province");
        provinceCode = bundle.getString("provinceCode");
        city = bundle.getString("city");
        cityCode = bundle.getString("cityCode");
        district = bundle.getString("district");
        regionCode = bundle.getString("districtCode");
        userStreet = bundle.getString("user_street");
        userPostcode = bundle.getString("user_postcode");
        userAddress = bundle.getString("user_address");
        userAddressType = bundle.getString("user_address_type");
        isDefault = bundle.getInt("isDefault", 0);
    }


    @Override
    public void onBackPressed() {
        // Open pickers are dismissed before the activity finishes on back.
        if (mCityPicker != null && mCityPicker.isShowing()) {
            mCityPicker.dismiss();
        }
        if (mAddressTypePicker != null && mAddressTypePicker.isShowing()) {
            mAddressTypePicker.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Builds the picker lists from the region tree at most once: once provinces are loaded, later
     * calls return immediately.
     */
    public void initCity(CityLocationInfo location) {
        if (mListProvinceName.size() > 0) {
            return;
        }
        mListProvinceCode.clear();
        mListCityCode.clear();
        mListAreaCode.clear();
        mListProvinceName.clear();
        mListCityName.clear();
        mListAreaName.clear();
        ArrayList<String> pCode = new ArrayList<>();
        ArrayList<String> pName = new ArrayList<>();
        // First pass collects each province's code and name at matching indexes.
        for (int i = 0; i < location.getData().getChildren().size(); i++) {
            String code = location.getData().getChildren().get(i).getCode();
            String name = location.getData().getChildren().get(i).getText();
            pCode.add(code);
            pName.add(name);
        }
        // The newly built lists replace the cleared ones instead of being filled in place.
        mListProvinceCode = pCode;
        mListProvinceName = pName;

        // Second pass builds each province's city lists and per-city district lists, appended in
        // province order so they line up with the province lists.
        for (int i = 0; i < location.getData().getChildren().size(); i++) {
            //该省城市code的集合
            ArrayList<String> cCode = new ArrayList<>();
            //该省城市name的集合
            ArrayList<String> cName = new ArrayList<>();
            ArrayList<ArrayList<String>> cAreaCode = new ArrayList<>();    //该省各城市的地区code集合
            ArrayList<ArrayList<String>> cAreaName = new ArrayList<>();    //该省各城市的地区name集合
            // A province without cities gets one empty city and an empty district list, so
            // mListCityName.get(i) still has an entry; a province with two cities, the first with
            // three districts, yields cName of size 2 and cAreaName.get(0) of size 3.
            if (location.getData().getChildren().get(i).getChildren() != null) {
                for (int j = 0; j < location.getData().getChildren().get(i).getChildren().size(); j++) {
                    //遍历该省的城市
                    String cityCodeInfo = location.getData().getChildren().get(i).getChildren().get(j).getCode();
                    String cityNameInfo = location.getData().getChildren().get(i).getChildren().get(j).getText();
                    cCode.add(cityCodeInfo);
                    cName.add(cityNameInfo);
                    ArrayList<String> areaCode = new ArrayList<>();    //该城市的所有地区code
                    ArrayList<String> areaName = new ArrayList<>();    //该城市的所有地区name
                    if (location.getData().getChildren().get(i).getChildren().get(j).getChildren() != null) {
                        for (int l = 0; l < location.getData().getChildren().get(i).getChildren().get(j).getChildren().size(); l++) {
                            String areaCodeInfo = location.getData().getChildren().get(i).getChildren().get(j).getChildren().get(l).getCode();
                            String areaNameInfo = location.getData().getChildren().get(i).getChildren().get(j).getChildren().get(l).getText();
                            areaCode.add(areaCodeInfo);
                            areaName.add(areaNameInfo);
                        }
                    } else {
                        // A city without districts gets one empty district, which the selection
                        // handler turns into district "".
                        areaCode.add("");
                        areaName.add("");
                    }
                    cAreaCode.add(areaCode);
                    cAreaName.add(areaName);
                }
            } else {
                cCode.add("");
                cName.add("");
                cAreaCode.add(new ArrayList<String>());
                cAreaName.add(new ArrayList<String>());

            }
            mListCityCode.add(cCode);
            mListCityName.add(cName);
            mListAreaCode.add(cAreaCode);
            mListAreaName.add(cAreaName);
        }
    }
}
