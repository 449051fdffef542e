package com.hihonor.android.totemweather;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;

/**
 * Interface to parse the image header to determine its type.
 */
interface ImageTypeParser {
    /**
     * May throw IOException while the parser reads the header.
     */
    ImageType parseImageType(ImageHeaderParser parser) throws IOException;
}
