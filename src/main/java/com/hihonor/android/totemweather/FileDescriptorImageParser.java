/*
 * Glide helper that reads an image's orientation or type from a rewindable ParcelFileDescriptor.
 * Each call rewinds the descriptor, wraps it in a pooled RecyclableBufferedInputStream and runs
 * the given header parser. Afterwards it releases the buffer and rewinds again, on success and on
 * failure alike, so the next reader starts at offset 0.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

final class FileDescriptorImageParser implements ImageTypeParser, IntReader {
    final ParcelFileDescriptorRewinder fileSource;
    final ArrayPool byteArrayPool;

    public FileDescriptorImageParser(ParcelFileDescriptorRewinder source, ArrayPool arrayPool) {
        this.fileSource = source;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public final int read(ImageHeaderParser imageHeaderParser) throws IOException {
        ArrayPool arrayPool = this.byteArrayPool;
        ParcelFileDescriptorRewinder source = this.fileSource;
        RecyclableBufferedInputStream stream = null;
        int orientation;
        try {
            // The FileInputStream shares the descriptor's position, which is why rewindAndGet must
            // run first. The stream is never closed, and release only returns the buffer to the
            // ArrayPool.
            FileInputStream fileInputStream = new FileInputStream(source.rewindAndGet().getFileDescriptor());
            stream = new RecyclableBufferedInputStream(fileInputStream, arrayPool);
            orientation = imageHeaderParser.getOrientation(stream, arrayPool);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            // Rewinds before rethrowing so a failed read leaves the descriptor at its start.
            source.rewindAndGet();
            throw th;
        }
        stream.release();
        source.rewindAndGet();
        return orientation;
    }

    @Override
    public final ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
        ParcelFileDescriptorRewinder source = this.fileSource;
        RecyclableBufferedInputStream stream = null;
        ImageType imageType;
        try {
            FileInputStream fileInputStream = new FileInputStream(source.rewindAndGet().getFileDescriptor());
            stream = new RecyclableBufferedInputStream(fileInputStream, this.byteArrayPool);
            // Unlike read, this call passes no ArrayPool to the parser.
            imageType = imageHeaderParser.getImageType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            source.rewindAndGet();
            throw th;
        }
        stream.release();
        source.rewindAndGet();
        return imageType;
    }
}
