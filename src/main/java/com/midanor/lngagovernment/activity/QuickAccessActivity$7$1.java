/*
 * An animation listener tied to an enclosing QuickAccessActivity$7 instance rather than to the
 * activity. Its start, repeat and end callbacks are all native.
 */
package com.midanor.lngagovernment.activity;

import android.view.animation.Animation;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$7$1 implements Animation.AnimationListener {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$7$1.class);
	}
	/**
	 * Reaching the activity goes through this$1.this$0.
	 */
	final QuickAccessActivity$7 this$1;

	QuickAccessActivity$7$1(QuickAccessActivity$7 quickaccessactivity$7) {
		this$1 = quickaccessactivity$7;
	}

	public native void onAnimationEnd(Animation animation);

	public native void onAnimationRepeat(Animation animation);

	public native void onAnimationStart(Animation animation);

}
