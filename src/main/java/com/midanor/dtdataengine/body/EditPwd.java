package com.midanor.dtdataengine.body;

/**
 * Changes the password of the logged-in user.
 */
public class EditPwd {

    private String token;
    private String oldPwd;
    private String newPwd;

    public EditPwd(String token, String oldPwd, String newPwd) {
        this.token = token;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
