/*
 * View click listener bound to one AuthIdentitySuccessActivity instance; the constructor only
 * stores that activity, and the click handling runs in a native onClick.
 */
package com.midanor.dtuser.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class AuthIdentitySuccessActivity$2
  implements View.OnClickListener
{
  final AuthIdentitySuccessActivity this$0;
  
  static
  {
    SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", AuthIdentitySuccessActivity$2.class);
  }
  
  AuthIdentitySuccessActivity$2(AuthIdentitySuccessActivity activity)
  {
    this.this$0 = activity;
  }
  
  public native void onClick(View view);
}
