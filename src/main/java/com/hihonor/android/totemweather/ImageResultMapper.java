package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;

/**
 * Turns the file descriptor that the image download service hands back into the decoded bitmap.
 * A missing descriptor or an undecodable file ends the single with an error, which sends the
 * request to its loader's own load().
 */
final class ImageResultMapper implements Function<Object, SingleSource<Bitmap>> {
    /**
     * The engine and type mirror the engine's other callbacks; decoding needs neither.
     */
    ImageResultMapper(ImageLoadEngine engine, int type) {
    }

    @Override
    public SingleSource<Bitmap> apply(Object result) {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) result;
        return Single.fromCallable(() -> decode(descriptor));
    }

    // The descriptor is closed once read; a null bitmap fails the single inside fromCallable.
    private Bitmap decode(ParcelFileDescriptor descriptor) throws IOException {
        if (descriptor == null) {
            throw new IOException("no image file descriptor");
        }
        try {
            return BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
        } finally {
            descriptor.close();
        }
    }
}
