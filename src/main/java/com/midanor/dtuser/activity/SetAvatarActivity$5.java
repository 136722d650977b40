/*
 * Another dialog button listener holding its SetAvatarActivity; the pressed dialog and the button
 * index go to the native onClick.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class SetAvatarActivity$5
  implements DialogInterface.OnClickListener
{
  final SetAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$5.class);
  }
  
  SetAvatarActivity$5(SetAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(DialogInterface dialog, int which);
}
