/*
 * Permission callback implementing com.yanzhenjie.permission Action for SetLegalAvatarActivity;
 * the permission name list it receives is handled in a native onAction.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SetLegalAvatarActivity$2
  implements Action
{
  final SetLegalAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetLegalAvatarActivity$2.class);
  }
  
  SetLegalAvatarActivity$2(SetLegalAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onAction(List<String> permissions);
}
