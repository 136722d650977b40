/*
 * A permission-library Action bound to a QuickAccessActivity fixed at construction. Its native
 * onAction receives a list of strings.
 */
package com.midanor.lngagovernment.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class QuickAccessActivity$2 implements Action {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$2.class);
	}
	final QuickAccessActivity this$0;

	QuickAccessActivity$2(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}

	public native void onAction(List<String> list);

}
