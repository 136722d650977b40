/*
 * A Runnable that captures a QuickAccessActivity and one View at construction. Its native run
 * takes no arguments, so it works from those captured fields.
 */
package com.midanor.lngagovernment.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$5 implements Runnable {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$5.class);
	}
	final QuickAccessActivity this$0;

	final View val$view;

	QuickAccessActivity$5(QuickAccessActivity quickaccessactivity, View view1) {
		this$0 = quickaccessactivity;
		val$view = view1;
	}
	public native void run();

}
