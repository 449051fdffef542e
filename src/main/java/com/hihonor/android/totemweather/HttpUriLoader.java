package com.hihonor.android.totemweather;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles only Uri objects whose scheme is http or https, and forwards them to the delegate
 * wrapped in a GlideUrl.
 */
public final class HttpUriLoader implements ResourceLoader {
    private static final Set allowedSchemes;

    private final ResourceLoader delegate;

    static {
        Set set1 = new HashSet();
        set1.add("http");
        set1.add("https");
        allowedSchemes = Collections.unmodifiableSet(set1);
    }

    public HttpUriLoader(ResourceLoader resourceLoader) {
        delegate = resourceLoader;
    }

    @Override
    public final ResponseHolder load(Object obj, int i, int i2, RequestOptions options) {
        return delegate.load(new GlideUrl(((Uri) (obj)).toString()), i, i2, options);
    }

    @Override
    public final boolean canHandle(Object obj) {
        // obj is cast to Uri, so any other type throws ClassCastException. A null scheme is not in
        // the set, so it gives false.
        return allowedSchemes.contains(((Uri) (obj)).getScheme());
    }
}
