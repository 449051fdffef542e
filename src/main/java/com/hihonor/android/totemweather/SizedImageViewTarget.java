/*
 * ImageTarget for an ImageView that also keeps a fixed integer size given at construction.
 */
package com.hihonor.android.totemweather;

import android.widget.ImageView;

public final class SizedImageViewTarget extends ImageTarget {
    public final int size;

    public SizedImageViewTarget(ImageView imageView, int size) {
        super(imageView);
        this.size = size;
    }
}
