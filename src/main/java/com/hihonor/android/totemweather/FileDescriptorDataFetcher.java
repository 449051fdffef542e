/*
 * Opens a content Uri read-only and hands back either the AssetFileDescriptor itself or the
 * ParcelFileDescriptor inside it, chosen by kind. getDataClass, openData and closeData all switch
 * on the same field, so the object opened matches the class reported and the cast used when
 * closing.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A data fetcher that opens an asset or parcel file descriptor for a local Uri.
 */
public final class FileDescriptorDataFetcher extends LocalUriFetcher {
    /**
     * 0 selects AssetFileDescriptor; any other value selects ParcelFileDescriptor.
     */
    public final int kind;

    public FileDescriptorDataFetcher(ContentResolver contentResolver, Uri uri, int i) {
        super(contentResolver, uri);
        this.kind = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    protected final void closeData(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    protected final Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        // Both branches open the Uri the same way. When the resolver returns null, the result is a
        // FileNotFoundException naming the Uri.
        switch (this.kind) {
            case 0:
                AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor != null) {
                    return openAssetFileDescriptor;
                }
                throw new FileNotFoundException(LogUtils.concatUri("FileDescriptor is null for: ", uri));
            default:
                AssetFileDescriptor openAssetFileDescriptor2 = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor2 != null) {
                    // Only the inner descriptor is returned, so a start offset or length that the
                    // asset descriptor carries is not passed on.
                    return openAssetFileDescriptor2.getParcelFileDescriptor();
                }
                throw new FileNotFoundException(LogUtils.concatUri("FileDescriptor is null for: ", uri));
        }
    }
}
