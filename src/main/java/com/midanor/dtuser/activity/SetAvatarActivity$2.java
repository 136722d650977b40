/*
 * Permission result callback from the com.yanzhenjie.permission Action interface, tied to one
 * SetAvatarActivity, with the permission list handled in a native onAction.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SetAvatarActivity$2
  implements Action
{
  final SetAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$2.class);
  }
  
  SetAvatarActivity$2(SetAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onAction(List<String> permissions);
}
