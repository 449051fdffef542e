/*
 * A FileUriLoaderFactory that loads InputStream when mode is 1 and ParcelFileDescriptor for any
 * other mode.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class StreamOrFdLoader extends FileUriLoaderFactory {
    public StreamOrFdLoader(Context context, int mode) {
        super(context, mode != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }
}
