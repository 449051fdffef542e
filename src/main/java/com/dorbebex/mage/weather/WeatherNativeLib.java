/*
 * Loads the mage-weather native library on first use of the class and declares the native entry,
 * exit and background-bitmap calls.
 */
package com.dorbebex.mage.weather;

import android.content.Context;
import android.graphics.Bitmap;

public class WeatherNativeLib {

    static {
        System.loadLibrary("mage-weather");
    }

    public static native void entryPoint(Context context);
    public static native void exitPoint();
    public static native void setBgBitmap(Bitmap bitmap);
}
