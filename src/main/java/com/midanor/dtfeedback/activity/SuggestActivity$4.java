/*
 * Dialog button listener bound to a SuggestActivity; onClick gets the dialog and the button or
 * item index, such as DialogInterface.BUTTON_POSITIVE, which is -1.
 */
package com.midanor.dtfeedback.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class SuggestActivity$4 implements DialogInterface.OnClickListener {
    /**
     * Outer activity, stored once and never reassigned.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$4.class);
    }

    SuggestActivity$4(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int i);
}
