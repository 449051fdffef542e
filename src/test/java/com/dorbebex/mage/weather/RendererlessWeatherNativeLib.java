package com.dorbebex.mage.weather;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's WeatherNativeLib. The mage-weather renderer library is not on this machine, so its class
 * initialiser's System.loadLibrary threw UnsatisfiedLinkError and the weather engine could not be built.
 * Named as a shadow, the class is instrumented (its loadLibrary becomes a no-op) and its natives are answered
 * here: the engine entry points hold nothing and the background bitmap is not drawn.
 */
@Implements(value = WeatherNativeLib.class, isInAndroidSdk = false)
public class RendererlessWeatherNativeLib {

    @Implementation
    protected static void entryPoint(Context context) {
    }

    @Implementation
    protected static void exitPoint() {
    }

    @Implementation
    protected static void setBgBitmap(Bitmap bitmap) {
    }
}
