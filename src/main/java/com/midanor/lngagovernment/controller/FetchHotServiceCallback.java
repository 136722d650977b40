/*
 * Receives the result of an exhibition info request on behalf of a FindGovernmentController. Both
 * the success and failure handlers are native methods, so the static block loads their library
 * when the class is first used.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.j2c.enhance.SoLoad1337414219;

class FetchHotServiceCallback implements IRequestCallback<ExhibitionInfo> {
    final FindGovernmentController controller;

    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", FetchHotServiceCallback.class);
    }

    FetchHotServiceCallback(FindGovernmentController controller) {
        this.controller = controller;
    }

    @Override
    public native void onFetchSuccess(ExhibitionInfo exhibitionInfo);

    @Override
    public native void onFetchFail(ErrorMessage errorMessage);
}
