/*
 * Holds the data binding resource id table; _all is its only entry.
 */
package com.evmelix.common;

public class BR {
  public static final int _all = 0;
}
