/*
 * Registers the four routes of the app module, each a plain name with no path parameters, mapped
 * to the activity class of the same name. Each route gets its own new ExtraTypes with a null
 * transfer, so no extra-type setup is shared between routes.
 */
package com.midanor.dtrouter;

public final class RouterMapping_App {
    public static final void map() {
        ExtraTypes types;

        //AboutUsActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("AboutUsActivity", com.midanor.lngagovernment.activity.AboutUsActivity.class, null, types);

        //MainActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("MainActivity", com.midanor.lngagovernment.activity.MainActivity.class, null, types);

        //NoticeActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("NoticeActivity", com.midanor.lngagovernment.activity.NoticeActivity.class, null, types);

        //NoticeDetailActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("NoticeDetailActivity", com.midanor.lngagovernment.activity.NoticeDetailActivity.class, null, types);

    }
}
