package com.midanor.lngagovernment;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.standin.StandInTestBase;

/**
 * Robolectric starts this in place of the manifest's MainApp (its "Test" + application name
 * rule): the server setting points at the stand-in server before the app starts, and Retrofit
 * answers on the main thread as on a phone.
 */
public class TestMainApp extends MainApp {
    @Override
    public void onCreate() {
        MainThreadAnswers.install();
        getSharedPreferences("config", MODE_PRIVATE).edit()
                .putString(GlobalConstant.IP, StandInTestBase.SERVER).commit();
        super.onCreate();
    }
}
