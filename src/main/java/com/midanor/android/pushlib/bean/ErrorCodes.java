/*
 * Integer codes carried by RegisterResult: 0 on success, -1 otherwise.
 */
package com.midanor.android.pushlib.bean;

public class ErrorCodes {
    public static final int SUCCESS = 0;
    public static final int UNDEFINED = -1;
}
