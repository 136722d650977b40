/*
 * Runnable that captures an image path together with the activity at construction, so the path it
 * uses cannot change later.
 */
package com.midanor.dtuser.activity;

import com.j2c.enhance.SoLoad1337414219;

class SetLegalAvatarActivity$6
  implements Runnable
{
  final SetLegalAvatarActivity this$0;
  final String val$imagePath;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SetLegalAvatarActivity$6.class);
  }
  
  SetLegalAvatarActivity$6(SetLegalAvatarActivity activity, String imagePath)
  {
    this.this$0 = activity;
    val$imagePath = imagePath;
  }
  
  public native void run();
}
