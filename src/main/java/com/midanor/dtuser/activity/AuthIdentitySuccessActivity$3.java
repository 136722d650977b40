/*
 * Holds its AuthIdentitySuccessActivity from construction and acts as a View.OnClickListener whose
 * onClick is native, so what a click does is not visible in Java.
 */
package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class AuthIdentitySuccessActivity$3
  implements View.OnClickListener
{
  final AuthIdentitySuccessActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", AuthIdentitySuccessActivity$3.class);
  }
  
  AuthIdentitySuccessActivity$3(AuthIdentitySuccessActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(View view);
}
