/*
 * Second AndPermission Action for a SuggestActivity, separate from SuggestActivity$2, taking the
 * permission name list; its body is native.
 */
package com.midanor.dtfeedback.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.yanzhenjie.permission.Action;

import java.util.List;

class SuggestActivity$3 implements Action {
    /**
     * Final reference to the outer activity, supplied by the constructor.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$3.class);
    }

    SuggestActivity$3(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onAction(List<String> permissions);
}
