/*
 * Checks image headers for animated WebP or AVIF and decodes animated sources into drawable
 * resources. The two public factories each wrap a new instance in an ImageDecoderLoader and differ
 * only in the int they pass, 0 or 1. isAnimatedStream and isAnimatedBuffer share the parser list
 * and differ only in input type. decodeAnimated is static and uses neither field.
 */
package com.hihonor.android.totemweather;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoders {
    /**
     * Despite its name, this holds the list of header parsers handed to
     * ImageHeaderParserUtils.getType to detect the format.
     */
    private final List byteBufferFactory;
    /**
     * Array pool lent to getType for stream reads only; the buffer check does not use it.
     */
    private final ArrayPool options;

    private AnimatedImageDecoders(List list, ArrayPool options) {
        this.byteBufferFactory = list;
        this.options = options;
    }

    public static ResourceDecoder createDecoder(List list, ArrayPool options) {
        return new ImageDecoderLoader(new AnimatedImageDecoders(list, options), 0);
    }

    static ResourceInterface decodeAnimated(ImageDecoder.Source source, int width, int height,
            RequestOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new ImageSizeListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        }
        // Any other drawable, such as a still image decoded as a bitmap drawable, fails the decode
        // with this IOException instead of returning a resource.
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    public static ResourceDecoder createAnimatedDecoder(List list, ArrayPool options) {
        return new ImageDecoderLoader(new AnimatedImageDecoders(list, options), 1);
    }

    final boolean isAnimatedStream(InputStream inputStream) throws IOException {
        List list = this.byteBufferFactory;
        ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(list, inputStream, this.options);
        if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
            return true;
        }
        // Animated WebP counts on every API level, but animated AVIF counts only when SDK_INT is
        // 31 or more, so on API 30 an ANIMATED_AVIF header gives false.
        return Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
    }

    final boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
        ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(this.byteBufferFactory,
                byteBuffer);
        if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
    }

}
