package com.hihonor.android.totemweather;

/**
 * Wraps a bitmap that is already decoded, together with the shared pool, into a decoded resource.
 */
public final class BitmapResourceDecoder implements ResourceDecoder {

    private final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /** Returns {@code true}. */
    @Override
    public boolean handles(Object source, RequestOptions options) {
        return true;
    }

    @Override
    public DecodedResource decode(Object source,
                                  int width, int height, RequestOptions options) {
        // The source must be a FrameBitmapSource or the cast throws. Width, height and options are
        // ignored.
        return BitmapResourceFactory.wrapBitmap(((FrameBitmapSource) (BitmapSource) source).getBitmap(), bitmapPool);
    }

}
