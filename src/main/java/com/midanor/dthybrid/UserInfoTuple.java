/*
 * Holds a token, user id and auth level, set once through the constructor with no setters.
 */
package com.midanor.dthybrid;

/**
 * 用于存储token, userId, authLevel三元组
 */
public class UserInfoTuple {
    private String token;

    private String userid;

    private String authlevel;

    public UserInfoTuple(String token, String userid, String authlevel) {
        this.token = token;
        this.userid = userid;
        this.authlevel = authlevel;
    }
}
