/*
 * A gesture listener that overrides only onFling, natively, for a QuickAccessActivity fixed at
 * construction. onFling gets the down and current motion events plus the x and y velocities, and
 * returns whether it consumed the fling.
 */
package com.midanor.lngagovernment.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.j2c.enhance.SoLoad1337414219;

class QuickAccessActivity$4 extends GestureDetector.SimpleOnGestureListener {

	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$4.class);
	}

	final QuickAccessActivity this$0;

	QuickAccessActivity$4(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}

	public native boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1);
}
