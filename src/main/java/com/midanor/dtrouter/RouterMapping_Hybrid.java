/*
 * Registers the three routes of the hybrid module, each keyed by its activity's simple class name
 * with no path parameters. Each mapping builds a new ExtraTypes and sets its transfer to null
 * before passing it to Routers.map.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Hybrid {
    public static final void map() {
        ExtraTypes types;

        //BankBridgeActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("BankBridgeActivity", com.midanor.dthybrid.BankBridgeActivity.class, null, types);

        //BridgeActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("BridgeActivity", com.midanor.dthybrid.BridgeActivity.class, null, types);

        //CcbActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("CcbActivity", com.midanor.dthybrid.CcbActivity.class, null, types);

    }
}
