/*
 * A second Action of the same shape as QuickAccessActivity$2, also bound to a QuickAccessActivity.
 * Its native onAction gets a list of strings.
 */
package com.midanor.lngagovernment.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class QuickAccessActivity$3 implements Action {


	static {
		SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessActivity$3.class);
	}
	final QuickAccessActivity this$0;

	QuickAccessActivity$3(QuickAccessActivity quickaccessactivity) {
		this$0 = quickaccessactivity;
	}

	public native void onAction(List<String> list);

}
