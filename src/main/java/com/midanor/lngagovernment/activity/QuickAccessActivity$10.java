/*
 * A dialog button listener bound to one QuickAccessActivity and one result string, both fixed at
 * construction. Its native onClick receives the dialog and the clicked button value.
 */
package com.midanor.lngagovernment.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$10 implements DialogInterface.OnClickListener {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$10.class);
	}
	final QuickAccessActivity this$0;

	/**
	 * Final, so every click sees the string captured when the listener was built.
	 */
	final String val$result;

	QuickAccessActivity$10(QuickAccessActivity quickaccessactivity, String s) {
		this$0 = quickaccessactivity;
		val$result = s;
	}

	public native void onClick(DialogInterface dialoginterface, int i);
}
