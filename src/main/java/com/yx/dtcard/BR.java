/*
 * Binding property ids that DataBinderMapperImpl converts back to their names.
 */
package com.yx.dtcard;

public class BR {
  public static final int _all = 0;

  public static final int banner = 2;

  public static final int presenter = 1;
}
