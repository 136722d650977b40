/*
 * Integer ids for data-binding variables, which DataBinderMapperImpl maps back to names.
 */
package com.yx.dtlogin;

public class BR {
  public static final int _all = 0;

  public static final int banner = 2;

  public static final int presenter = 1;
}
