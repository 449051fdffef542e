package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/**
 * Size and hash helpers for the image-loading resources, following Glide's own rules.
 */
public final class BitmapSizeUtils {
    private BitmapSizeUtils() {
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    /**
     * Bytes one pixel takes in the given config; a null or unknown config counts as ARGB_8888.
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            return 4;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }

    /**
     * Whether both sizes are positive or Target.SIZE_ORIGINAL.
     */
    public static boolean isValidSize(int width, int height) {
        return Util.isValidDimensions(width, height);
    }

    public static int hash(int value, Object object) {
        return Util.hashCode(object, value);
    }
}
