/*
 * Model loader that accepts file URIs whose first path segment is android_asset and builds a
 * fetcher that reads the rest of the path from the AssetManager.
 */
package com.hihonor.android.totemweather;

import android.content.res.AssetManager;
import android.net.Uri;

public final class AssetUriModelLoader implements vf0 {
    private final AssetManager assetManager;
    private final Sentinel factory;

    public AssetUriModelLoader(AssetManager assetManager2, Sentinel sentinel) {
        this.assetManager = assetManager2;
        this.factory = sentinel;
    }

    @Override
    public final boolean a(Object obj) {
        Uri uri = (Uri) obj;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final ResponseHolder b(Object obj, int i, int i2, yj0 options) {
        Uri uri = (Uri) obj;
        String assetPath = uri.toString().substring(22);
        // The whole URI serves as the cache key.
        ObjectKey key = new ObjectKey(uri);
        // The factory's kind selects fetcher variant 0 or 1; the cast requires the factory to be
        // an AssetLoaderFactory.
        AssetFetcher fetcher = ((AssetLoaderFactory) this.factory).kind == 0 ? new AssetFetcher(this.assetManager, assetPath, 0) : new AssetFetcher(this.assetManager, assetPath, 1);
        return new ResponseHolder(key, fetcher);
    }
}
