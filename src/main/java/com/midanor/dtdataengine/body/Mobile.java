/*
 * Wraps a single mobile string, set once in the constructor.
 */
package com.midanor.dtdataengine.body;

public class Mobile {

    private String mobile;

    public Mobile(String mobile) {
        this.mobile = mobile;
    }
}
