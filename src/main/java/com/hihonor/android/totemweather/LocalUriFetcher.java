package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher implements DataFetcher {
    private static final String TAG = "LocalUriFetcher";
    private final ContentResolver resolver;
    private final Uri uri;

    private Object data;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(Priority priority, ResultCallback9 callback) {
        try {
            // The field is set before the callback runs so cleanup can release the resource even if
            // onSuccess throws. Only FileNotFoundException is reported to the callback; other
            // exceptions propagate to the caller.
            data = openData(resolver, uri);
            callback.onSuccess(data);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to open Uri", e);
            }
            callback.onFailure(e);
        }
    }

    @Override
    public final void cleanup() {
        // Null when openData failed or loadData never ran, so there is nothing to release.
        if (data != null) {
            try {
                // Close failures are swallowed, so cleanup never throws.
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Releases the data opened by {@link #openData(ContentResolver, Uri)}.
     *
     * @param data The opened resource.
     * @throws IOException if there is an error closing the opened resource.
     */
    protected abstract void closeData(Object data) throws IOException;

    /**
     * Returns the opened resource corresponding to the given Uri.
     *
     * @param contentResolver The {@link ContentResolver} to use to open the resource.
     * @param uri The Uri pointing to the desired resource.
     * @throws FileNotFoundException if the resource cannot be found.
     */
    protected abstract Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;

    /**
     * Loading finishes inside loadData, so there is nothing in flight to cancel.
     */
    @Override
    public final void cancel() {
        // Do nothing.
    }

    @Override
    public final DataSource2 getDataSource() {
        return DataSource2.LOCAL;
    }
}
