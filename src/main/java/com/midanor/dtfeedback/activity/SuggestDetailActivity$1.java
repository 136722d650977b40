/*
 * View click listener bound to one SuggestDetailActivity, whose click handling has a native body.
 */
package com.midanor.dtfeedback.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class SuggestDetailActivity$1 implements View.OnClickListener {
    /**
     * Outer activity, assigned once; because the listener holds it, the activity stays alive while
     * the listener is registered.
     */
    final SuggestDetailActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestDetailActivity$1.class);
    }

    SuggestDetailActivity$1(SuggestDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onClick(View v);
}
