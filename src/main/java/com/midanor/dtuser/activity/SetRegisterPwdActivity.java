/*
 * Activity with two password inputs, each paired with a show-password ImageView, plus two String
 * fields and a SetRegistrationPwdController. It listens to its own clicks and text changes.
 * Reading intent data, the view hooks, the watcher callbacks and finishRegister are all native.
 */
package com.midanor.dtuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtuser.controller.SetRegistrationPwdController;
import com.j2c.enhance.SoLoad1337414219;

//个人-设置登录密码页面-设置登录密码
public class SetRegisterPwdActivity
  extends BaseActivity
  implements View.OnClickListener, TextWatcher
{
  /**
   * mEtPhone and mEtVcode are Strings, not EditTexts, so they hold text values rather than views.
   */
  private EditText mEtFirstInputPwd;
  private String mEtPhone;
  private EditText mEtSecondInputPwd;
  private String mEtVcode;
  private ImageView mIvBack;
  private ImageView mIvFirstShowPwd;
  private ImageView mIvSecondShowPwd;
  private SetRegistrationPwdController mSetRegistrationPwdController;
  private TextView mTvBack;
  private TextView mTvComplete;
  private TextView mTvTitle;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetRegisterPwdActivity.class);
  }
  
  /**
   * Private native steps; no Java code shown calls them.
   */
  private native void finishRegister();
  
  private native void getIntentData();
  
  /**
   * Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order for each
   * edit of an EditText this watcher is attached to.
   */
  public native void afterTextChanged(Editable editable);
  
  public native void beforeTextChanged(CharSequence text, int start, int count, int after);
  
  protected native void findView();
  
  protected native int initLayout();
  
  protected native void initListener();
  
  protected native void initView(@Nullable Bundle savedInstanceState);
  
  /**
   * One handler for every view that uses this activity as its click listener; the View argument
   * tells which view was tapped.
   */
  public native void onClick(View view);
  
  public native void onTextChanged(CharSequence text, int start, int before, int count);
}
