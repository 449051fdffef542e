/*
 * Extends BaseAssetFetcher with a type code fixed at construction, which decides the data class
 * that getDataClass reports: 0 gives AssetFileDescriptor and any other value gives InputStream.
 */
package com.hihonor.android.totemweather;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.InputStream;

public final class AssetFetcher extends BaseAssetFetcher {
    public final int type;

    public AssetFetcher(AssetManager assetManager, String str, int i) {
        super(assetManager, str);
        this.type = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.type) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }
}
