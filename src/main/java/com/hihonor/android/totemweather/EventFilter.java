/*
 * Base for filters that accept or reject a DataSource2. It exposes four shared instances built
 * from CacheStrategy2 with codes 0, 1, 2 and 4.
 */
package com.hihonor.android.totemweather;

public abstract class EventFilter {
  public static final EventFilter FILTER_FIRST;

  public static final EventFilter FILTER_FOURTH;

  public static final EventFilter FILTER_NONE;

  public static final EventFilter FILTER_SECOND;

  static {
    FILTER_NONE = new CacheStrategy2(0);
    FILTER_FIRST = new CacheStrategy2(1);
    FILTER_SECOND = new CacheStrategy2(2);
    FILTER_FOURTH = new CacheStrategy2(4);
  }

  public abstract boolean accept(DataSource2 source);
}
