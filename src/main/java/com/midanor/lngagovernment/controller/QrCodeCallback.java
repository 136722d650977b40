/*
 * Receives the result of a QR code request for a QuickAccessController. Both the success and
 * failure handlers are native, backed by the library that the static block loads when the class is
 * first used.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1337414219;

class QrCodeCallback implements IRequestCallback<QrInfo> {
    final QuickAccessController controller;

    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QrCodeCallback.class);
    }

    QrCodeCallback(QuickAccessController controller) {
        this.controller = controller;
    }

    @Override
    public native void onFetchSuccess(QrInfo qrInfo);

    @Override
    public native void onFetchFail(ErrorMessage errorMessage);
}
