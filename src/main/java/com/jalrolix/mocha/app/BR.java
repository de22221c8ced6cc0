/*
 * Holds the binding id constant _all, equal to 0, which DataBinderMapperImpl maps back to its
 * name.
 */
package com.jalrolix.mocha.app;

public class BR {
  public static final int _all = 0;
}
