/*
 * Builds an AssetUriModelLoader over its AssetManager and passes this factory into the loader.
 */
package com.hihonor.android.totemweather;

import android.content.res.AssetManager;

public final class AssetLoaderFactory implements LoaderFactory, Sentinel {

    public final int kind;
    private final AssetManager assetManager;

    public AssetLoaderFactory(AssetManager assetManager, int i) {
        this.kind = i;
        this.assetManager = assetManager;
    }

    @Override // com.hihonor.android.totemweather.LoaderFactory
    public final ResourceLoader build(ConverterRegistry converterRegistry) {
        // Case 0 and every other kind return the same loader type, so kind does not change the
        // result.
        switch (this.kind) {
            case 0:
                return new AssetUriModelLoader(this.assetManager, this);
            default:
                return new AssetUriModelLoader(this.assetManager, this);
        }
    }
}
