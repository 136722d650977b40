/*
 * A dialog button listener bound only to a QuickAccessActivity, with no other captured value. Its
 * native onClick receives the dialog and the clicked button value.
 */
package com.midanor.lngagovernment.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$8 implements DialogInterface.OnClickListener {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$8.class);
	}
	final QuickAccessActivity this$0;

	QuickAccessActivity$8(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}
	public native void onClick(DialogInterface dialoginterface, int i);

}
