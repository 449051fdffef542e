/*
 * Single-method callback that receives a Bitmap once it is ready.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
