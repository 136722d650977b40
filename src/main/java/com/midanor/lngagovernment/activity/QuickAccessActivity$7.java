/*
 * A Runnable that captures a QuickAccessActivity and one View at construction. Its native run
 * takes no arguments and so works from those two final fields.
 */
package com.midanor.lngagovernment.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$7 implements Runnable {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$7.class);
	}

	final QuickAccessActivity this$0;

	final View val$view;

	QuickAccessActivity$7(QuickAccessActivity quickaccessactivity, View view1) {
		this$0 = quickaccessactivity;
		val$view = view1;
	}

	public native void run();
}
