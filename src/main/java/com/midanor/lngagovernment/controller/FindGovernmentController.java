/*
 * Starts a fetch of exhibition data for an activity through fetchHotServiceData, a native method.
 * The static block loads its library when the class is first used, so the library is present
 * before any instance exists.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.j2c.enhance.SoLoad1337414219;

public class FindGovernmentController extends BaseController {
    private static final String FIND_GOVERNMENT = "findGovernment";

    private ExhibitionInfo mExhibitionInfo;

    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", FindGovernmentController.class);
    }


    public FindGovernmentController(BaseActivity baseActivity) {
        super(baseActivity);
    }


    public native void fetchHotServiceData(String tag, int recommend);



}
