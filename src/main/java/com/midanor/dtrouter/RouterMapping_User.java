/*
 * Registers the eight routes of the user module. All but one are plain names with no path
 * parameters; ChangePhoneActivity takes an :isAuth path segment, which is declared as a boolean
 * extra. Every route gets a new ExtraTypes whose transfer is set to null before Routers.map is
 * called.
 */
package com.midanor.dtrouter;

public final class RouterMapping_User {
    public static final void map() {
        ExtraTypes types;

        //AuthIdentityActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("AuthIdentityActivity", com.midanor.dtuser.activity.AuthIdentityActivity.class, null, types);

        //ChangePhoneActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        // Splitting "isAuth" on commas gives a one-element array, so only the isAuth extra is
        // typed as boolean; it has the same name as the :isAuth placeholder in the pattern below.
        types.setBooleanExtra("isAuth".split(","));
        Routers.map("ChangePhoneActivity/:isAuth", com.midanor.dtuser.activity.ChangePhoneActivity.class, null, types);

        //InformationConflictActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("InformationConflictActivity", com.midanor.dtuser.activity.InformationConflictActivity.class, null, types);

        //LoginActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("LoginActivity", com.midanor.dtuser.activity.LoginActivity.class, null, types);

        //NameAuthActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("NameAuthActivity", com.midanor.dtuser.activity.NameAuthActivity.class, null, types);

        //PersonInfoActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("PersonInfoActivity", com.midanor.dtuser.activity.PersonInfoActivity.class, null, types);

        //RecordStoreActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("RecordStoreActivity", com.midanor.dtuser.activity.RecordStoreActivity.class, null, types);

        //UserCredentialStateNotifyActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("UserCredentialStateNotifyActivity", com.midanor.dtuser.activity.UserCredentialStateNotifyActivity.class, null, types);

    }
}
