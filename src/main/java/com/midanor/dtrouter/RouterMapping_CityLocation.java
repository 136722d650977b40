/*
 * Registers the single SelectCityActivity route by plain name, with no path parameters and its own
 * fresh ExtraTypes.
 */
package com.midanor.dtrouter;

public final class RouterMapping_CityLocation {
    public static final void map() {
        ExtraTypes types;

        //SelectCityActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("SelectCityActivity", com.midanor.dtcitylocation.activity.SelectCityActivity.class, null, types);

    }
}
