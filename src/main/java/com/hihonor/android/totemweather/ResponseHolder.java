/*
 * Holds a CacheKey request and its DataFetcher observer, plus an item list. The item list is
 * always the immutable empty list, because the final field is set only here.
 */
package com.hihonor.android.totemweather;

import java.util.Collections;
import java.util.List;

public final class ResponseHolder {
    public final DataFetcher observer;
    public final CacheKey request;
    public final List items;

    public ResponseHolder(CacheKey request, DataFetcher observer) {
        List list = Collections.emptyList();
        // The request goes through checkNotNull before it is stored, while the observer is stored
        // unchecked and may be null.
        AppContext.checkNotNull(request);
        this.request = request;
        AppContext.checkNotNull(list);
        this.items = list;
        this.observer = observer;
    }
}
