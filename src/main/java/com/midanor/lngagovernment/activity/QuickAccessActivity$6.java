/*
 * An animation listener bound directly to a QuickAccessActivity. Android calls its three native
 * callbacks at the start, on each repeat and at the end of any animation it is attached to.
 */
package com.midanor.lngagovernment.activity;

import android.view.animation.Animation;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$6 implements Animation.AnimationListener {

	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$6.class);
	}

	final QuickAccessActivity this$0;

	QuickAccessActivity$6(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}

	public native void onAnimationEnd(Animation animation);

	public native void onAnimationRepeat(Animation animation);

	public native void onAnimationStart(Animation animation);
}
