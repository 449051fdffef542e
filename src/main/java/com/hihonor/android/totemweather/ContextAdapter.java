/*
 * Service wrapper whose factory is a DiskCacheFactory built from the given context.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

public final class ContextAdapter extends ServiceWrapper {
    public ContextAdapter(Context context) {
        super(new DiskCacheFactory(context));
    }
}
