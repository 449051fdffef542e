/*
 * Reads an image's orientation through a Decoder, from a ByteBuffer when kind is 0 or from an
 * InputStream for any other kind. It then restores the input so it can be read again.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final class ResourceDecoder2 implements ResourceDecoderBase {
    public final int kind;

    final Object input;
    final Options options;

    public ResourceDecoder2(Object obj, Options options, int kind) {
        this.kind = kind;
        this.input = obj;
        this.options = options;
    }

    @Override
    public final int read(Decoder decoder) throws IOException {
        int orientation;
        int kind = this.kind;
        Options options = this.options;
        Object input = this.input;


        switch (kind) {
            case 0:
                try {
                    orientation = decoder.getOrientation((ByteBuffer) input, options);
                    return orientation;
                } finally {
                    // Rewinding in finally resets the buffer even when getOrientation throws.
                    ByteBufferUtil.rewind((ByteBuffer) input);
                }
            // The stream must support mark/reset, because it is reset to its mark after reading.
            default:
                try {
                    orientation = decoder.getOrientation((InputStream) input, options);
                    return orientation;
                } finally {
                    ((InputStream) input).reset();
                }
        }
    }
}
