/*
 * Handler subclass created as the mHandler field of a SetAvatarActivity; every message sent to it
 * goes to the native handleMessage.
 */
package com.midanor.dtuser.activity;

import android.os.Handler;
import android.os.Message;

import com.j2c.enhance.SoLoad1337414219;

class SetAvatarActivity$1
  extends Handler
{
  final SetAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$1.class);
  }
  
  SetAvatarActivity$1(SetAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void handleMessage(Message msg);
}
