/*
 * Contract for holding a Bitmap, reporting whether it is loaded or cached, and toggling
 * visibility.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

public interface BitmapHolder {
    void setVisible(boolean visible);

    boolean isLoaded();

    boolean isCached();

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);
}
