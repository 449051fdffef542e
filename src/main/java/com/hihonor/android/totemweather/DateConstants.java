/*
 * Exposes DEFAULT_VALUE, an int constant of zero, as a shared default.
 */
package com.hihonor.android.totemweather;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常量
 *
 */
public abstract class DateConstants {
    
    public static final int DEFAULT_VALUE = 0;
    
    static {
        new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    }
}
