/*
 * Integer ids for the bindable properties, matching the names in DataBinderMapperImpl.
 */
package com.midanor.dtview;

public class BR {
  public static final int _all = 0;

  public static final int banner = 2;

  public static final int presenter = 1;
}
