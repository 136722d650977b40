/*
 * A dialog button listener of the same shape as QuickAccessActivity$8, bound only to a
 * QuickAccessActivity. Its native onClick gets the dialog and the clicked button value.
 */
package com.midanor.lngagovernment.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$9 implements DialogInterface.OnClickListener {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$9.class);
	}
	final QuickAccessActivity this$0;

	QuickAccessActivity$9(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}
	public native void onClick(DialogInterface dialoginterface, int i);

}
