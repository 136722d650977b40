/*
 * Second Action callback for SetAvatarActivity; it keeps the activity from construction and passes
 * the reported permission names to a native onAction.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SetAvatarActivity$3
  implements Action
{
  final SetAvatarActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$3.class);
  }
  
  SetAvatarActivity$3(SetAvatarActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onAction(List<String> permissions);
}
