/*
 * Second Action callback bound to one SetLegalAvatarActivity; it stores the activity at
 * construction and processes the permission list natively.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SetLegalAvatarActivity$3
  implements Action
{
  final SetLegalAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetLegalAvatarActivity$3.class);
  }
  
  SetLegalAvatarActivity$3(SetLegalAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onAction(List<String> permissions);
}
