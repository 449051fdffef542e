package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads the image type, orientation and bitmap from one of three sources. The constructor fixes
 * sourceType: 0 is a ByteBuffer, 1 is a stream and 2 is a file descriptor.
 */
public final class ImageTypeReader {
    private final hc0 arrayPool;
    private final List parsers;
    private final Object source;
    public final int sourceType;

    /**
     * This is the ByteBuffer source; unlike the other constructors, it does not check the pool or
     * the parser list for null.
     */
    public ImageTypeReader(hc0 arrayPool2, ByteBuffer source2, List list) {
        this.sourceType = 0;
        this.source = source2;
        this.parsers = list;
        this.arrayPool = arrayPool2;
    }

    /**
     * Only the stream source (type 1) has anything to release here; the other types return without
     * doing anything.
     */
    public final void close() {
        switch (this.sourceType) {
            case 1:
                ((com.bumptech.glide.load.data.a) this.source).c();
                return;
            default:
                return;
        }
    }

    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                return BitmapFactory.decodeStream(ga.f(ga.c((ByteBuffer) obj)), null, options);
            case 1:
                return BitmapFactory.decodeStream(((com.bumptech.glide.load.data.a) obj).e(), null, options);
            default:
                // The default branch serves sourceType 2, the file-descriptor source.
                return BitmapFactory.decodeFileDescriptor(((com.bumptech.glide.load.data.a) obj).d().getFileDescriptor(), null, options);
        }
    }

    public final int getOrientation() throws IOException {
        hc0 arrayPool2 = this.arrayPool;
        List list = this.parsers;
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                return n6.C(arrayPool2, ga.c((ByteBuffer) obj), list);
            case 1:
                return n6.B(arrayPool2, ((com.bumptech.glide.load.data.a) obj).e(), list);
            default:
                return n6.D(list, (com.bumptech.glide.load.data.a) obj, arrayPool2);
        }
    }

    public final ImageHeaderParser$ImageType getImageType() throws IOException {
        hc0 pool = this.arrayPool;
        List list = this.parsers;
        Object obj = this.source;
        switch (this.sourceType) {
            case 0:
                return n6.L(list, ga.c((ByteBuffer) obj));
            case 1:
                return n6.J(pool, ((com.bumptech.glide.load.data.a) obj).e(), list);
            default:
                return n6.K(list, (com.bumptech.glide.load.data.a) obj, pool);
        }
    }

    /**
     * File-descriptor source; both the pool and the parser list must be non-null.
     */
    public ImageTypeReader(ParcelFileDescriptor source2, List list, hc0 arrayPool2) {
        this.sourceType = 2;
        AppContext.ensureNotNull(arrayPool2);
        this.arrayPool = arrayPool2;
        AppContext.ensureNotNull(list);
        this.parsers = list;
        this.source = new com.bumptech.glide.load.data.a(source2);
    }

    /**
     * Stream source; the stream wrapper is built with the same pool that parsing uses.
     */
    public ImageTypeReader(hc0 arrayPool2, LimitInputStream inputStream, List list) {
        this.sourceType = 1;
        AppContext.ensureNotNull(arrayPool2);
        this.arrayPool = arrayPool2;
        AppContext.ensureNotNull(list);
        this.parsers = list;
        this.source = new com.bumptech.glide.load.data.a(inputStream, arrayPool2);
    }
}
