/*
 * Handler subclass stored as the mHandler field of a SetLegalAvatarActivity; all message handling
 * runs in a native handleMessage.
 */
package com.midanor.dtuser.activity;

import android.os.Handler;
import android.os.Message;

import com.j2c.enhance.SoLoad1337414219;

class SetLegalAvatarActivity$1
  extends Handler
{
  final SetLegalAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetLegalAvatarActivity$1.class);
  }
  
  SetLegalAvatarActivity$1(SetLegalAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void handleMessage(Message msg);
}
