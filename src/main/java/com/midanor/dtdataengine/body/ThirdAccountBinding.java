package com.midanor.dtdataengine.body;

/**
 * Binds the account of a connected platform to an existing user.
 */
public class ThirdAccountBinding {

    private String label;
    private String mobile;
    private String password;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
