/*
 * Integer ids for the binding variable names, which DataBinderMapperImpl maps back to strings.
 */
package com.midanor.dtfeedback;

public class BR {
    public static final int _all = 0;

    public static final int banner = 2;

    public static final int presenter = 1;
}
