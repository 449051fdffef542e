/*
 * Shared loader that accepts any model; load wraps it in an ObjectKey as its identity and a
 * LocalDataFetcher for its data, ignoring the size arguments and the options.
 */
package com.hihonor.android.totemweather;

public final class PictureTextModelLoaderFactory implements ResourceLoader {

    private static final PictureTextModelLoaderFactory instance = new PictureTextModelLoaderFactory();

    public static PictureTextModelLoaderFactory getInstance() {
        return instance;
    }

    @Override
    public final boolean canHandle(Object obj) {
        return true;
    }

    @Override
    public final ResponseHolder load(Object obj, int i, int i2, RequestOptions requestOptions) {
        return new ResponseHolder(new ObjectKey(obj), new LocalDataFetcher(obj));
    }
}
