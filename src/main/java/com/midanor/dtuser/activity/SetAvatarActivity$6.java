/*
 * Runnable that captures an image path string together with the activity, so the path it works on
 * is fixed when the task is built.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;

class SetAvatarActivity$6
  implements Runnable
{
  final SetAvatarActivity this$0;
  final String val$imagePath;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetAvatarActivity$6.class);
  }
  
  SetAvatarActivity$6(SetAvatarActivity activity, String imagePath)
  {
    this.this$0 = activity;
    val$imagePath = imagePath;
  }
  
  public native void run();
}
