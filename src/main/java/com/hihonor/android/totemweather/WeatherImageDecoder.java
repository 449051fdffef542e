/*
 * A Glide ResourceDecoder that decodes bitmaps through the platform ImageDecoder, which requires
 * API 28 or later. Type 0 takes a ByteBuffer; any other type takes an InputStream, which is first
 * read into a ByteBuffer.
 */
package com.hihonor.android.totemweather;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WeatherImageDecoder implements ResourceDecoder {
    public final int type;
    private final BitmapImageDecoderResourceDecoder decoder;

    public WeatherImageDecoder(int i) {
        this.type = i;
        // Both branches build the same decoder class, so type only changes how the input is turned
        // into an ImageDecoder source.
        if (i != 1) {
            this.decoder = new BitmapImageDecoderResourceDecoder();
        } else {
            this.decoder = new BitmapImageDecoderResourceDecoder();
        }
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        int i3 = this.type;
        BitmapImageDecoderResourceDecoder decoder = this.decoder;
        switch (i3) {
            case 0:
                return decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
            default:
                // ByteBufferUtil.fromStream reads the whole stream into memory before decoding.
                return decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) obj)), i, i2, options);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        // The casts are the only check: a wrong input type throws ClassCastException, and any
        // matching input is accepted.
        switch (this.type) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) obj;
                return true;
            default:
                InputStream stream = (InputStream) obj;
                return true;
        }
    }
}
