/*
 * Chooses once, at class load, which system-properties class name to hand out: the Honor extension
 * class when it can be loaded, otherwise the Android platform class.
 */
package com.hihonor.android.totemweather;

public abstract class SystemPropertiesProvider {
  public static final int DEFAULT_FLAG;

  private static final String SYSTEM_PROPERTIES_CLASS;

  static {
    DEFAULT_FLAG = 0;
    int hasHonorProperties = 0;
    try {
      // Class.forName also initializes the class; any error other than ClassNotFoundException
      // escapes the static initializer.
      Class.forName("com.hihonor.android.os.SystemPropertiesEx");
      hasHonorProperties = 1;
    } catch (ClassNotFoundException e) {
      // falls back to the platform class below
    }

    SYSTEM_PROPERTIES_CLASS = hasHonorProperties != 0
        ? "com.hihonor.android.os.SystemPropertiesEx" : "android.os.SystemProperties";
  }

  public static final String getClassName() {
    return SYSTEM_PROPERTIES_CLASS;
  }
}
