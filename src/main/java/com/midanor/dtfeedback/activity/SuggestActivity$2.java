/*
 * AndPermission Action bound to a SuggestActivity; it is invoked with the list of permission names
 * the request concerned, and its body is native.
 */
package com.midanor.dtfeedback.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SuggestActivity$2 implements Action {
    /**
     * Activity this action works on, set once when the action is built.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$2.class);
    }

    SuggestActivity$2(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onAction(List<String> permissions);
}
