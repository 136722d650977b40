/*
 * Another dialog button listener holding its SetLegalAvatarActivity, with the dialog and the
 * button index handled by a native onClick.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class SetLegalAvatarActivity$5
  implements DialogInterface.OnClickListener
{
  final SetLegalAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetLegalAvatarActivity$5.class);
  }
  
  SetLegalAvatarActivity$5(SetLegalAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(DialogInterface dialog, int which);
}
