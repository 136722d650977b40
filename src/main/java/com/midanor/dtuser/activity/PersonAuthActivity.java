/*
 * Activity with two text inputs that registers itself as both a click listener and a TextWatcher.
 * Its view hooks, its click handling, the three TextWatcher callbacks and the private goToNext
 * step are all native, so this class adds no Java logic of its own beyond the field list and the
 * class-level static initializer.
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
import com.j2c.enhance.SoLoad1337414219;

public class PersonAuthActivity
  extends BaseActivity
  implements View.OnClickListener, TextWatcher
{
  /**
   * View references; they stay null until the native findView assigns them, so any use before that
   * point sees null.
   */
  private EditText mEtInputId;
  private EditText mEtInputName;
  private ImageView mIvBack;
  private ImageView mIvClearEt;
  private TextView mTvNext;
  private TextView mTvTitle;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", PersonAuthActivity.class);
  }
  
  private native void goToNext();
  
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
   * Shared handler for every view that has this activity set as its click listener; the View
   * argument identifies which one was tapped.
   */
  public native void onClick(View view);
  
  public native void onTextChanged(CharSequence text, int start, int before, int count);
}
