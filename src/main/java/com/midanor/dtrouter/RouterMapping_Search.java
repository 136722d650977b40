/*
 * Registers the two search routes, SearchActivity and SearchVoiceActivity, by plain name. Neither
 * takes path parameters, and each uses its own ExtraTypes with a null transfer.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Search {
    public static final void map() {
        ExtraTypes types;

        //SearchActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("SearchActivity", com.midanor.dtsearch.activity.SearchActivity.class, null, types);

        //SearchVoiceActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("SearchVoiceActivity", com.midanor.dtsearch.activity.SearchVoiceActivity.class, null, types);

    }
}
