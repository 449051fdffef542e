/*
 * Lets a GIF decoder that works on ByteBuffers accept InputStreams. handles checks the stream
 * header against the given parsers, and decode reads the whole stream into memory and wraps it for
 * the ByteBuffer decoder. Width, height and options pass through unchanged.
 */
package com.hihonor.android.totemweather;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    private final ArrayPool arrayPool;
    private final ResourceDecoder gifDecoder;
    private final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List list, ByteBufferGifDecoder byteBufferGifDecoder, ArrayPool arrayPool) {
        this.parsers = list;
        this.gifDecoder = byteBufferGifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final ResourceInterface decode(Object obj, int i, int i2, RequestOptions requestOptions)
        throws IOException {
        byte[] bArr;
        InputStream inputStream = (InputStream) obj;
        ByteArrayOutputStream byteArrayOutputStream =
            new ByteArrayOutputStream(16384);
        try {
            // Reads in 16 KiB chunks until read returns -1, so the full stream is held in memory
            // before decoding starts, however long it is.
            byte[] bArr2 = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            byteArrayOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bArr = null;
        }
        ResourceInterface resourceInterface = null;
        if (bArr != null) {
            resourceInterface = this.gifDecoder.decode(ByteBuffer.wrap(bArr), i, i2, requestOptions);
        }
        return resourceInterface;
    }

    @Override
    public final boolean handles(Object obj, RequestOptions requestOptions) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // Claims the source only when the ANIMATE_FLAG option is false and the header parses as
        // GIF; every other case returns false.
        if (!((Boolean) requestOptions.get(DecodeKeys.ANIMATE_FLAG)).booleanValue()) {
            List parsers2 = this.parsers;
            if (Preconditions.getImageType(this.arrayPool,
                inputStream, parsers2) == ImageHeaderParser.ImageType.GIF) {
                return true;
            }
        }
        return false;
    }

}
