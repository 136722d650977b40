/*
 * Registers the single SubscribeServiceActivity route by plain name, with no path parameters and
 * its own ExtraTypes.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Subscribe {
    public static final void map() {
        ExtraTypes types;

        //SubscribeServiceActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("SubscribeServiceActivity", com.midanor.dtsubscribe.activity.SubscribeServiceActivity.class, null, types);

    }
}
