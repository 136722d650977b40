/*
 * An animation listener tied to an enclosing QuickAccessActivity$5 instance rather than to the
 * activity itself. Its three callbacks, for start, repeat and end, are all native.
 */
package com.midanor.lngagovernment.activity;

import android.view.animation.Animation;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$5$1 implements Animation.AnimationListener {
	public native void onAnimationEnd(Animation animation);

	public native void onAnimationRepeat(Animation animation);

	public native void onAnimationStart(Animation animation);

	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$5$1.class);
	}

	/**
	 * Reaching the activity goes through this Runnable's own this$0 field.
	 */
	final QuickAccessActivity$5 this$1;

	QuickAccessActivity$5$1(QuickAccessActivity$5 quickaccessactivity$5) {
		this$1 = quickaccessactivity$5;
	}
}
