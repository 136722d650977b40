/*
 * View click listener bound to one SuggestActivity; the click handling has a native body.
 */
package com.midanor.dtfeedback.activity;

import android.view.View;

import com.j2c.enhance.SoLoad1337414219;

class SuggestActivity$1 implements View.OnClickListener {
    /**
     * Enclosing activity, assigned once in the constructor and final afterwards.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$1.class);
    }

    SuggestActivity$1(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onClick(View v);
}
