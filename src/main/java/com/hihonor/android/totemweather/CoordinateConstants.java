/*
 * Holds a fixed X and Y offset set once at class load; the tablet flag read there does not change
 * them.
 */
package com.hihonor.android.totemweather;

import java.util.TimeZone;

public abstract class CoordinateConstants {
  public static final float OFFSET_X;
  
  public static final float OFFSET_Y;
  
  static {
    boolean isTablet = DeviceEnv.isTablet;
    OFFSET_X = -349.59998F;
    OFFSET_Y = -146.2F;
    TimeZone.getTimeZone("GMT+0:00");
  }
}
