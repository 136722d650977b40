/*
 * Maps the lowercase strings "always", "auto" and "none" to constants. Any other string returns
 * null, and a null argument throws NullPointerException from the switch.
 */
package com.midanor.dthybridlib.internal.bean;

public enum TransparentHeaderMode {
    ALWAYS, AUTO, NONE;

    public static TransparentHeaderMode get(String value) {
        switch (value) {
            case "always":
                return ALWAYS;
            case "auto":
                return AUTO;
            case "none":
                return NONE;
            default:
                return null;
        }
    }
}
