/*
 * Decodes any source as a bitmap resource: handles accepts every input, and decode casts the
 * source to Bitmap and wraps it, ignoring width, height and options.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

/**
 * Decoder for bitmaps.
 */
public final class BitmapResourceDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object source, RequestOptions options) {
        return true;
    }

    @Override
    public final ResourceInterface decode(Object source, int width, int height, RequestOptions options) {
        return new BitmapResource((Bitmap) source);
    }
}
