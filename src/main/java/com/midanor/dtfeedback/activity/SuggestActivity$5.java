/*
 * Second dialog listener for a SuggestActivity; the index argument tells which button was pressed,
 * for example BUTTON_NEGATIVE, which is -2.
 */
package com.midanor.dtfeedback.activity;

import android.content.DialogInterface;

import com.j2c.enhance.SoLoad1337414219;

class SuggestActivity$5 implements DialogInterface.OnClickListener {
    /**
     * Outer activity reference fixed by the constructor.
     */
    final SuggestActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", SuggestActivity$5.class);
    }

    SuggestActivity$5(SuggestActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int i);
}
