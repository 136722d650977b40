/*
 * Registers the ReceivingAddressActivity route by its plain name, with no path parameters and its
 * own fresh ExtraTypes.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Address {
    public static final void map() {
        ExtraTypes types;

        //ReceivingAddressActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("ReceivingAddressActivity", com.midanor.dtaddress.activity.ReceivingAddressActivity.class, null, types);

    }
}
