package com.hihonor.android.totemweather;

import java.io.IOException;

/**
 * Reads one int value, such as the EXIF orientation, from an image source through the given
 * header parser.
 */
interface IntReader {
    int read(ImageHeaderParser parser) throws IOException;
}
