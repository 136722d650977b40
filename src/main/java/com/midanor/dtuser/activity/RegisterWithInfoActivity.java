/*
 * Collects a new user's account details on the second registration screen and submits them
 * together with the phone number and SMS captcha passed in by the previous screen. On start it
 * reads those extras, then asks SetRegistrationPwdController for the ID-card type list and an
 * image captcha. initCardTypeInfo and initImageCodeInfo take those responses and fill the picker
 * lists and captcha image. A shared TextWatcher enables the Next button only while the required
 * fields are filled. Tapping Next validates the input and builds a RegisterWithInfoBody for the
 * controller.
 */
package com.midanor.dtuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BasePwdTextWatcher;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ImageCodeInfo;
import com.midanor.dtdataengine.bean.RegisterCardTypeInfo;
import com.midanor.dtdataengine.bean.RegisterCountryInfo;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.SetRegistrationPwdController;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册：填写信息
 */
public class RegisterWithInfoActivity extends BaseActivity implements View.OnClickListener ,TextWatcher{

    /**
     * Created in initView; every network call on this screen (card types, image captcha,
     * registration) goes through it.
     */
    private SetRegistrationPwdController mSetRegistrationPwdController;
    /**
     * Phone number and SMS captcha from the launching intent's extras, copied unchanged into the
     * request; they stay null when the intent carries no extras.
     */
    private String mPhone;
    private String mCaptcha;
    /**
     * Set together from the same picker index; mCardType is the code sent as idType and stays null
     * until the user confirms a type.
     */
    private String mCardName;
    private String mCardType;
    private OptionsPickerView mCardTypePicker;
    private OptionsPickerView mNationPicker;
    private String mNation;
    /**
     * Id of the image captcha currently shown; it is replaced on every refresh, so the typed code
     * is sent with the id of the latest image.
     */
    private String mCodeId;
    private String mNationId = "CHN";

    /**
     * Filled as parallel lists: the name at index i is what the picker shows, and the code at the
     * same index i is what gets sent.
     */
    private List<String> mCardNameList = new ArrayList<>();
    private List<String> mCardTypeIdList = new ArrayList<>();
    private List<String> mNationNameList = new ArrayList<>();
    private List<String> mNationIdList = new ArrayList<> ();

    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvTitle;
    private EditText mEtInputName;
    private ImageView mIvShowPwd;
    private EditText mEtInputPwd;
    private EditText mEtInputRealName;
    private EditText mEtInputIdNo;
    private EditText mEtInputEmail;
    private EditText mEtInputImageCode;
    private ImageView mIvImageCode;
    private TextView mTvNext;
    private RelativeLayout mRlChooseCardType;
    private TextView mTvCardType;
    private RelativeLayout mRlChooseNation;
    private TextView mTvNation;


    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_register_with_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtInputName = (EditText) findViewById(R.id.et_input_user_name);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_show_password);
        mEtInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        mEtInputRealName = (EditText) findViewById(R.id.et_input_real_name);
        mEtInputIdNo = (EditText) findViewById(R.id.et_input_id_no);
        mEtInputEmail = (EditText) findViewById(R.id.et_input_email);
        mEtInputImageCode = (EditText) findViewById(R.id.et_input_image_code);
        mIvImageCode = (ImageView) findViewById(R.id.iv_image_code);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mRlChooseCardType = (RelativeLayout) findViewById(R.id.rl_choose_card_type);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mRlChooseNation = (RelativeLayout) findViewById(R.id.rl_choose_nation);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("基本信息");
        // Blocks spaces in the password field, so the trim() in register() does not change what
        // the user sees.
        mEtInputPwd.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        //获取Intent数据
        getIntentData();
        mSetRegistrationPwdController = new SetRegistrationPwdController(this);
        // Both requests start as soon as the screen opens, so the card-type list and captcha image
        // can be ready before the user needs them.
        mSetRegistrationPwdController.getRegisterCardTypeInfo();
        mSetRegistrationPwdController.getImageCodeInfo();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mRlChooseCardType.setOnClickListener(this);
        mRlChooseNation.setOnClickListener(this);
        mIvImageCode.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputPwd.addTextChangedListener(this);
        // A second watcher on the password field, working alongside this activity's own watcher,
        // which still handles the Next button state.
        mEtInputPwd.addTextChangedListener(new BasePwdTextWatcher(mEtInputPwd));
        mEtInputRealName.addTextChangedListener(this);
        mTvCardType.addTextChangedListener(this);
        mTvNation.addTextChangedListener(this);
        mEtInputIdNo.addTextChangedListener(this);
        mEtInputEmail.addTextChangedListener(this);
        mEtInputImageCode.addTextChangedListener(this);
    }

    /**
     * Reads only from extras; a missing key leaves the field null, because Bundle.getString
     * returns null.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        mPhone = bundle.getString("mobile");
        mCaptcha = bundle.getString("captcha");
    }


    /**
     * 获取证件类型列表
     * @param cardInfo CardTypeInfo
     */
    public void initCardTypeInfo(RegisterCardTypeInfo cardInfo){
        // A null or empty response returns early, so any lists from an earlier response are kept
        // rather than wiped.
        if (cardInfo == null || cardInfo.getData() == null || cardInfo.getData().isEmpty()) {
            return;
        }
        // Clearing both lists before refilling keeps them the same length and index-aligned, and
        // stops a repeated response from adding duplicates.
        mCardNameList.clear();
        mCardTypeIdList.clear();
        for (int i = 0; i < cardInfo.getData().size(); i++) {
            String cardName = cardInfo.getData().get(i).getValue();
            String cardTypeId = cardInfo.getData().get(i).getCode();
            mCardNameList.add(cardName);
            mCardTypeIdList.add(cardTypeId);
        }
    }


    /**
     * 获取国籍列表
     * @param countryInfo countryInfo
     */
    public void initCountryInfo(RegisterCountryInfo countryInfo){
        if (countryInfo == null || countryInfo.getData() == null || countryInfo.getData().isEmpty()) {
            return;
        }
        mNationNameList.clear();
        mNationIdList.clear();
        for (int i = 0; i < countryInfo.getData().size(); i++) {
            String nationName = countryInfo.getData().get(i).getName();
            String nationId = countryInfo.getData().get(i).getCode();
            mNationNameList.add(nationName);
            mNationIdList.add(nationId);
        }

    }
    /**
     * Null check, so a call that comes before initView has created the controller does nothing.
     */
    public void getImageCode() {
        if (mSetRegistrationPwdController != null) {
            mSetRegistrationPwdController.getImageCodeInfo();
        }
    }


    /**
     * 获取图片验证码
     * @param imageCodeInfo imageCodeInfo
     */
    public void initImageCodeInfo(ImageCodeInfo imageCodeInfo) {
        String datas;
        if (null == imageCodeInfo || imageCodeInfo.getData() == null){
            return;
        }
        // The image arrives as Base64 text; it is decoded to raw bytes, which Glide loads straight
        // into the captcha ImageView.
        datas = imageCodeInfo.getData().getImage();
        mCodeId = imageCodeInfo.getData().getCodeId();
        final byte[] decodedBytes = Base64.decode(datas,Base64.DEFAULT);
        Glide.with(this).load(decodedBytes).into(mIvImageCode);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.iv_show_password) {
            // The selected state is flipped first, so the new state picks the input type: selected
            // shows the text and unselected hides it.
            mIvShowPwd.setSelected(!mIvShowPwd.isSelected());
            int inputType;
            // 129: 隐藏密码文本，145: 显示密码文本
            inputType = !mIvShowPwd.isSelected() ? 129 : 145;
            mEtInputPwd.setInputType(inputType);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // password.
            mEtInputPwd.setSelection(mEtInputPwd.getText().length());
        } else if (id == R.id.tv_next) {
            register();
        } else if (id == R.id.rl_choose_card_type) {
            showCardTypePicker();
        } else if (id == R.id.iv_image_code) {
            // Tapping the captcha image requests a new one; the response replaces both the image
            // and mCodeId.
            mSetRegistrationPwdController.getImageCodeInfo();
        }
    }


    /**
     * Hides the soft keyboard if it is showing, then builds a fresh picker over mCardNameList;
     * when the list is still empty, nothing is shown.
     */
    private void showCardTypePicker() {
        if (Tools.isShow(this)) {
            Tools.hideInput(mRlChooseCardType);
        }
        //条件选择器
        mCardTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against a selection while the list is empty; options1 is the index of the
                // chosen row.
                if (mCardNameList.isEmpty()) {
                    return;
                }
                // The same index reads both lists; for example, picking row 1 takes
                // mCardNameList.get(1) as the label and mCardTypeIdList.get(1) as the code.
                mCardName = mCardNameList.get(options1);
                mCardType = mCardTypeIdList.get(options1);
                Log.e("card", "the choosen card is : " + mCardName + ":" + mCardType);
                // Setting the label also fires the shared TextWatcher, which is how a chosen card
                // type can enable Next.
                mTvCardType.setText(mCardName);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.parseColor("#0284FC"))
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .setItemHeightMultiplier(1.9f)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#616161"))
                .setBgColor(Color.WHITE)
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#0078D7"))
                .build();
        // The picker is built before this check, but when there are no card types it is never
        // filled or shown.
        if (mCardNameList.isEmpty()) {
            return;
        }
        mCardTypePicker.setPicker(mCardNameList);
        mCardTypePicker.show();
    }


    /**
     * Works like showCardTypePicker over the nation lists; the chosen index sets mNation,
     * mNationId and the nation label.
     */
    private void showNationPicker() {
        if (Tools.isShow(this)) {
            Tools.hideInput(mRlChooseCardType);
        }
        //条件选择器
        mNationPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (mNationNameList.isEmpty()) {
                    return;
                }
                mNation = mNationNameList.get(options1);
                mNationId = mNationIdList.get(options1);
                mTvNation.setText(mNation);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.parseColor("#0284FC"))
                .setDividerColor(Color.parseColor("#E8E8E8"))
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .setItemHeightMultiplier(1.9f)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#616161"))
                .setBgColor(Color.WHITE)
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#0078D7"))
                .build();
        if (mNationNameList.isEmpty()) {
            return;
        }
        mNationPicker.setPicker(mNationNameList);
        mNationPicker.show();
    }

    /**
     * Checks account, password and email in that order and stops at the first failure with a
     * toast. Real name and ID number are not format-checked here; afterTextChanged only requires
     * them to be non-empty.
     */
    private void register() {
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        String account = mEtInputName.getText().toString().trim();
        String pwd = mEtInputPwd.getText().toString().trim();
        String name = mEtInputRealName.getText().toString().trim();
        String idNo = mEtInputIdNo.getText().toString().trim();
        String email = mEtInputEmail.getText().toString().trim();
        String imageCode = mEtInputImageCode.getText().toString().trim();

        if (!isFormatName(account)){
            Tools.showToast("用户名长度为2-40个大小写字母或数字，不包含特殊字符");
            return;
        }
        if (!RegExUtil.isFormatPwd(pwd)) {
            Tools.showToast("密码长度至少为8位，至少包含1个字母和1个数字");
            return;
        }
        // Email is optional: only a non-empty value is checked against the email pattern.
        if (!Tools.isEmpty(email) && !RegExUtil.isEmail(email)) {
            Tools.showToast("请输入正确的邮箱信息");
            return;
        }
        //发送请求
        RegisterWithInfoBody registryWithoutCaptchaBody = new RegisterWithInfoBody();
        registryWithoutCaptchaBody.setAccount(account);
        registryWithoutCaptchaBody.setAliDeviceId(App.sDeviceId);
        registryWithoutCaptchaBody.setCaptcha(mCaptcha);
        registryWithoutCaptchaBody.setCardNo(idNo);
        registryWithoutCaptchaBody.setEmail(email);
        registryWithoutCaptchaBody.setName(name);
        registryWithoutCaptchaBody.setPasswd(pwd);
        // The single password field is sent as both the password and its confirmation.
        registryWithoutCaptchaBody.setPasswdConfirm(pwd);
        registryWithoutCaptchaBody.setMobile(mPhone);
        registryWithoutCaptchaBody.setRegisterSource(2);
        registryWithoutCaptchaBody.setVersion("1");
        registryWithoutCaptchaBody.setType(1);
        registryWithoutCaptchaBody.setRegisterWay(0);
        registryWithoutCaptchaBody.setPhoneDeviceId(deviceUuidUtil.getUuid());
        registryWithoutCaptchaBody.setNation("CHN");
        registryWithoutCaptchaBody.setIdType(mCardType);
        registryWithoutCaptchaBody.setCode(imageCode);
        registryWithoutCaptchaBody.setCodeId(mCodeId);
        // The request is handed to the controller, which handles the response.
        mSetRegistrationPwdController.registerWithInfo(registryWithoutCaptchaBody);
    }


    /**
     * The first character may be a CJK ideograph, letter or digit, and each later one must be an
     * ASCII letter or digit. The total length is 2 to 40: "ab" passes, while "a" fails because the
     * {1,39} part needs at least one more character.
     */
    private boolean isFormatName(String account) {
        String regex = "^[\\u4E00-\\u9FA5A-Za-z0-9][a-zA-Z0-9]{1,39}$";
        boolean isFormat = account.matches(regex);
        return isFormat;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One listener serves every watched field, so each change rereads all of them. Next is enabled
     * only when user name, password, real name, ID number, card type label and image code are all
     * non-empty; email and nation are not required.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String userName = mEtInputName.getText().toString().trim();
        String pwd = mEtInputPwd.getText().toString().trim();
        String realName = mEtInputRealName.getText().toString().trim();
        String idCard = mEtInputIdNo.getText().toString().trim();
        String cardType = mTvCardType.getText().toString();
        String imageCode = mEtInputImageCode.getText().toString();
        if (!Tools.isEmpty(userName) && !Tools.isEmpty(pwd) && !Tools.isEmpty(realName)
                && !Tools.isEmpty(idCard) && !Tools.isEmpty(cardType) && !Tools.isEmpty(imageCode)){
            mTvNext.setEnabled(true);
        }else{
            mTvNext.setEnabled(false);
        }
    }
}
