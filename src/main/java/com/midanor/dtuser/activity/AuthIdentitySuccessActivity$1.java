/*
 * Click listener that keeps a reference to its AuthIdentitySuccessActivity from construction
 * onward and handles each view click in a native onClick.
 */
package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class AuthIdentitySuccessActivity$1
  implements View.OnClickListener
{
  final AuthIdentitySuccessActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", AuthIdentitySuccessActivity$1.class);
  }
  
  AuthIdentitySuccessActivity$1(AuthIdentitySuccessActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(View view);
}
