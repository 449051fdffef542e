/*
 * Turns a map of header names to lists of value factories into a plain map from name to string.
 * The result is built on the first request and reused after that. The constructor keeps an
 * unmodifiable view of the given map, and getHeaderMap builds the result once under a
 * double-checked lock on the volatile cachedHeaders and returns it read-only. Equality and the
 * hash use only the source map.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements Headers2 {
    private final Map headers;

    private volatile Map cachedHeaders;

    LazyHeaders(Map map0) {
        headers = Collections.unmodifiableMap(map0);
    }

    private HashMap buildHeaders() {
        HashMap headerMap = new HashMap();
        for (Map.Entry item : (Set<Map.Entry>) headers.entrySet()) {
            StringBuilder values = new StringBuilder();
            List header = (List) item.getValue();
            int count = header.size();
            // Values are joined with commas and empty ones are skipped, so ["a", "", "b"] gives
            // "a,b". A name whose values are all empty is left out of the result.
            for (int i = 0; i < count; i++) {
                // Each list element must be both a TodayCardListener and a StringHeaderFactory, or
                // the casts throw ClassCastException.
                String headerValue = ((StringHeaderFactory) (TodayCardListener) header.get(i))
                        .getValue();
                if (!TextUtils.isEmpty(headerValue)) {
                    if (values.length() > 0) {
                        values.append(',');
                    }
                    values.append(headerValue);
                }
            }

            String headerValue = values.toString();
            if (!TextUtils.isEmpty(headerValue)) {
                headerMap.put(item.getKey(), headerValue);
            }
        }

        return headerMap;
    }

    @Override
    public final Map getHeaderMap() {
        if (cachedHeaders == null) {
            synchronized (this) {
                if (cachedHeaders == null) {
                    // Later changes to the map given to the constructor show through the view but
                    // never reach this cached result.
                    cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }

        return cachedHeaders;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + headers + "}";
    }
}
