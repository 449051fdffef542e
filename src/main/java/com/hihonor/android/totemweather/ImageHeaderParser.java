/*
 * Reads an image's type and orientation from its header, taking either a stream or a byte buffer.
 * The orientation readers also receive a Glide ArrayPool.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageType getImageType(InputStream is) throws IOException;

    ImageType getImageType(ByteBuffer buffer) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

    int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException;
}
