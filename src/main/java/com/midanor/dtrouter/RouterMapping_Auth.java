/*
 * Registers two routes whose patterns end in an :isAuth path parameter. setBooleanExtra marks
 * isAuth as a boolean extra, and splitting the string "isAuth" on commas yields the one-element
 * array {"isAuth"}.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Auth {
    public static final void map() {
        ExtraTypes types;

        //AuthActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setBooleanExtra("isAuth".split(","));
        Routers.map("AuthActivity/:isAuth", com.midanor.dtauth.activity.AuthActivity.class, null, types);

        //GongAnBuAuthActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setBooleanExtra("isAuth".split(","));
        Routers.map("GongAnBuAuthActivity/:isAuth", com.midanor.dtauth.activity.GongAnBuAuthActivity.class, null, types);

    }
}
