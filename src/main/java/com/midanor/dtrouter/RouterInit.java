/*
 * Registers all app routes by calling each module's mapping class once, in turn; of the eleven
 * called, the Login mapping registers no routes.
 */
package com.midanor.dtrouter;

public final class RouterInit {
    public static final void init() {
        RouterMapping_App.map();
        RouterMapping_Hybrid.map();
        RouterMapping_Search.map();
        RouterMapping_User.map();
        RouterMapping_News.map();
        RouterMapping_Feedback.map();
        RouterMapping_CityLocation.map();
        RouterMapping_Auth.map();
        RouterMapping_Address.map();
        RouterMapping_Login.map();
        RouterMapping_Subscribe.map();
    }
}
