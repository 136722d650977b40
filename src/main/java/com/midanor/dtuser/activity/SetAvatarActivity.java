/*
 * Activity built around a selected image: it keeps a File, a Bitmap, a Message and an upload
 * string in fields and holds a SetAvatarController. It implements both a view click listener and
 * ChooseImgDialog's item-click callback. Six companion classes, namely a Handler, two permission
 * Actions, two dialog listeners and a Runnable, each hold a reference to one instance. The
 * package-private static accessors read or write mFile, newBitmap and message, forward to
 * commitPhotoToServer, getCameraNo and getCameraYes, or return mHandler. Every other method is
 * native.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.j2c.enhance.SoLoad1337414219;

import java.io.File;

//个人设置页面-设置头像页面
public class SetAvatarActivity
  extends BaseActivity
  implements View.OnClickListener, ChooseImgDialog.OnChooseImgItemClick
{
  /**
   * The two request codes differ, 100 and 666, so code comparing a requestCode can tell a
   * permission request from a camera request.
   */
  private static final int CAMERA_PERMISSION_CODE = 100;
  private static final int CAMERA_REQUEST = 666;
  private static final int MESSAGE_COMMIT = 6;
  /**
   * Shared image state; the accessors below are the only Java code shown that reads or assigns
   * these outside native methods.
   */
  private File mFile;
  private ImageView mIvAvatar;
  private ImageView mIvBack;
  private SetAvatarController mSetAvatarController;
  private TextView mTvBack;
  private TextView mTvRight;
  private TextView mTvTitle;
  private Message message;
  private Bitmap newBitmap;
  private String uploadImg;
  /**
   * Built during field initialization inside the constructor, so the handler exists before any
   * lifecycle method runs, and its no-argument Handler constructor binds it to the looper of the
   * constructing thread.
   */
  private Handler mHandler = new SetAvatarActivity$1(this);
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity.class);
  }
  
  // Accessors used by the companion classes
  static File access$000(SetAvatarActivity activity)
  {
    return activity.mFile;
  }
  
  /**
   * Assigns and then returns the same value so the call can stand in for an assignment expression;
   * for example, passing file f leaves mFile equal to f and yields f.
   */
  static File access$002(SetAvatarActivity activity, File file)
  {
    activity.mFile = file;
    return file;
  }
  
  /**
   * Forwards the File unchanged with no null check, so a null argument reaches the native
   * commitPhotoToServer as null.
   */
  static void access$100(SetAvatarActivity activity, File file)
  {
    activity.commitPhotoToServer(file);
  }
  
  /**
   * Thin forwarders so package code can trigger the private getCameraNo and getCameraYes without
   * direct access.
   */
  static void access$200(SetAvatarActivity activity)
  {
    activity.getCameraNo();
  }
  
  static void access$300(SetAvatarActivity activity)
  {
    activity.getCameraYes();
  }
  
  static Bitmap access$400(SetAvatarActivity activity)
  {
    return activity.newBitmap;
  }
  
  /**
   * Same assign-and-return pattern as the File setter, applied to newBitmap.
   */
  static Bitmap access$402(SetAvatarActivity activity, Bitmap bitmap)
  {
    activity.newBitmap = bitmap;
    return bitmap;
  }
  
  static Message access$500(SetAvatarActivity activity)
  {
    return activity.message;
  }
  
  /**
   * Stores and returns the Message, letting a caller assign the field and use the new value in one
   * expression.
   */
  static Message access$502(SetAvatarActivity activity, Message msg)
  {
    activity.message = msg;
    return msg;
  }
  
  /**
   * Returns the handler created at construction; callers get that same object each time unless
   * native code reassigns the field.
   */
  static Handler access$600(SetAvatarActivity activity)
  {
    return activity.mHandler;
  }
  
  private native void avatarPreview(File file);
  
  private native void checkPermission();
  
  private native void commitPhotoToServer(File file);
  
  private native void compressImage(String imagePath);
  
  private native void getCameraNo();
  
  private native void getCameraYes();
  
  private native void imageCapture();
  
  private native void initHeaderTitle();
  
  private native void initImageConfig();
  
  public native void chooseImgItemClick(View view);
  
  protected native void findView();
  
  public native void getIntentData();
  
  public native int initLayout();
  
  protected native void initListener();
  
  protected native void initView(@Nullable Bundle savedInstanceState);
  
  /**
   * Android delivers results of activities started for a result here; requestCode is the value
   * passed when that activity was launched.
   */
  protected native void onActivityResult(int requestCode, int resultCode, Intent data);
  
  public native void onClick(View view);
  
  protected native void onDestroy();
  
  protected native void onStop();
  
  /**
   * Public entry point taking a CommonInfo, callable from outside the class, with native handling.
   */
  public native void updateAvatar(CommonInfo info);
}
