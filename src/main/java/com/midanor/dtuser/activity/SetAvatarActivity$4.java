/*
 * Dialog button listener for SetAvatarActivity; onClick receives the dialog and the index of the
 * pressed button and runs natively.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class SetAvatarActivity$4
  implements DialogInterface.OnClickListener
{
  final SetAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$4.class);
  }
  
  SetAvatarActivity$4(SetAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(DialogInterface dialog, int which);
}
