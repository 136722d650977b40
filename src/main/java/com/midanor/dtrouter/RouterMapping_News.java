/*
 * Registers the NewsActivity route by its plain name, with no path parameters and a fresh
 * ExtraTypes.
 */
package com.midanor.dtrouter;

public final class RouterMapping_News {
    public static final void map() {
        ExtraTypes types;

        //NewsActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("NewsActivity", com.midanor.dtnews.activity.NewsActivity.class, null, types);

    }
}
