/*
 * Callback for an OkGo file download, bound to one PreviewActivity; its single behavior, handling
 * the finished file, has a native body.
 */
package com.midanor.dtfeedback.activity;

import com.j2c.enhance.SoLoad1337414219;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

class PreviewActivity$1 extends FileCallback {
    /**
     * Outer activity, fixed at construction; holding it keeps that activity reachable for as long
     * as this callback is held.
     */
    final PreviewActivity this$0;

    // Loads the native implementations of this class's methods.
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", PreviewActivity$1.class);
    }

    PreviewActivity$1(PreviewActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public native void onSuccess(File file, Call call, Response response);
}
