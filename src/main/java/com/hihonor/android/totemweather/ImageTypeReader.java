/*
 * Wraps one image source for Glide header parsing and bitmap decoding. The source is a ByteBuffer,
 * an InputStream behind an InputStreamRewinder, or a ParcelFileDescriptor behind a
 * ParcelFileDescriptorRewinder. The constructor used decides the kind, recorded in sourceType as
 * 0, 1 or 2. Each read rewinds the source first, so decodeBitmap, getOrientation and getImageType
 * can be called repeatedly and in any order on the same data. close does work only for the stream
 * source.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageTypeReader {
    private final ArrayPool arrayPool;
    private final List parsers;
    private final Object source;
    /**
     * 0 is the buffer, 1 the stream and 2 the descriptor; every switch sends any value other than
     * 0 or 1 to the descriptor branch.
     */
    public final int sourceType;

    /**
     * Unlike the other two constructors, this one makes no non-null checks and keeps the buffer
     * itself rather than a rewinder.
     */
    public ImageTypeReader(ArrayPool arrayPool2, ByteBuffer source2, List list) {
        this.sourceType = 0;
        this.source = source2;
        this.parsers = list;
        this.arrayPool = arrayPool2;
    }

    public final void close() {
        switch (this.sourceType) {
            case 1:
                ((InputStreamRewinder) this.source).cleanup();
                return;
            default:
                return;
        }
    }

    public final Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                // The buffer is rewound to its start and wrapped as a stream, so each decode reads
                // the whole image again.
                return BitmapFactory.decodeStream(ByteBufferUtil.toStream(ByteBufferUtil.rewind((ByteBuffer) obj)), null, options);
            case 1:
                return BitmapFactory.decodeStream(((InputStreamRewinder) obj).rewindAndGet(), null, options);
            default:
                // The descriptor is rewound and its FileDescriptor is decoded directly, without an
                // intermediate stream.
                return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) obj).rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    public final int getOrientation() throws IOException {
        ArrayPool arrayPool2 = this.arrayPool;
        List list = this.parsers;
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                return ImageHeaderParserUtils.getOrientation(list, ByteBufferUtil.rewind((ByteBuffer) obj), arrayPool2);
            case 1:
                return ImageHeaderParserUtils.getOrientation(list, ((InputStreamRewinder) obj).rewindAndGet(), arrayPool2);
            default:
                return ImageHeaderParserUtils.getOrientation(list, (ParcelFileDescriptorRewinder) obj, arrayPool2);
        }
    }

    public final ImageHeaderParser.ImageType getImageType() throws IOException {
        ArrayPool pool = this.arrayPool;
        List list = this.parsers;
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                return ImageHeaderParserUtils.getType(list, ByteBufferUtil.rewind((ByteBuffer) obj));
            case 1:
                return ImageHeaderParserUtils.getType(list, ((InputStreamRewinder) obj).rewindAndGet(), pool);
            default:
                return ImageHeaderParserUtils.getType(list, (ParcelFileDescriptorRewinder) obj, pool);
        }
    }

    /**
     * The pool and the parser list go through AppContext.ensureNotNull before they are stored; the
     * descriptor is wrapped without a check.
     */
    public ImageTypeReader(ParcelFileDescriptor source2, List list, ArrayPool arrayPool2) {
        this.sourceType = 2;
        AppContext.ensureNotNull(arrayPool2);
        this.arrayPool = arrayPool2;
        AppContext.ensureNotNull(list);
        this.parsers = list;
        this.source = new ParcelFileDescriptorRewinder(source2);
    }

    public ImageTypeReader(ArrayPool arrayPool2, LimitInputStream inputStream, List list) {
        this.sourceType = 1;
        AppContext.ensureNotNull(arrayPool2);
        this.arrayPool = arrayPool2;
        AppContext.ensureNotNull(list);
        this.parsers = list;
        // The rewinder buffers the stream with the shared pool, which lets rewindAndGet serve
        // repeated reads.
        this.source = new InputStreamRewinder(inputStream, arrayPool2);
    }
}
