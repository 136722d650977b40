/*
 * Requests a QR code through the public getQrCode and has a private updateQrCode that takes the
 * result. Both are native methods, backed by the library that the static block loads when the
 * class is first used.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.QrCode;
import com.j2c.enhance.SoLoad1337414219;

public class QuickAccessController extends BaseController {
    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", QuickAccessController.class);
    }

    public QuickAccessController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    private native void updateQrCode(QrInfo qrInfo);

    public native void getQrCode(QrCode qrCode);
}
