/*
 * Adapts animated-image decoding to two input kinds, chosen by type: 0 takes a ByteBuffer and any
 * other value takes an InputStream. handles() asks the shared AnimatedImageDecoders instance
 * whether the input is animated. decode() wraps the input in an ImageDecoder source and passes it,
 * with the two size arguments and the options, to the static decodeAnimated.
 */
package com.hihonor.android.totemweather;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final class ImageDecoderLoader implements ResourceDecoder {
    private final AnimatedImageDecoders decoder;
    public final int type;

    public ImageDecoderLoader(AnimatedImageDecoders animatedImageDecoders, int i) {
        this.type = i;
        this.decoder = animatedImageDecoders;
    }

    @Override
    public final ResourceInterface decode(Object obj, int i, int i2, RequestOptions rq) throws IOException {
        ImageDecoder.Source source;
        switch (this.type) {
            case 0:
                source = ImageDecoder.createSource((ByteBuffer) obj);
                break;
            default:
                // Stream input is first read fully into a direct buffer, and the source is built
                // from that buffer.
                source = ImageDecoder.createSource(BufferIoUtils.readToDirectBuffer((InputStream) obj));
                break;
        }
        return AnimatedImageDecoders.decodeAnimated(source, i, i2, rq);
    }

    @Override
    public final boolean handles(Object obj, RequestOptions rq) throws IOException {
        switch (this.type) {
            case 0:
                return this.decoder.isAnimatedBuffer((ByteBuffer) obj);
            default:
                return this.decoder.isAnimatedStream((InputStream) obj);
        }
    }
}
