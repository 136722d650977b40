/*
 * Provides the Login module's mapping hook, whose map call registers no routes at all.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Login {
    public static final void map() {


    }
}
