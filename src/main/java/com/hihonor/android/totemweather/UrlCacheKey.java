/*
 * Cache key built from a URL or a non-empty URL string, always paired with the shared default
 * headers. Its identity is the URL's string form: equals compares that string and the headers,
 * hashCode combines both and caches the result, and updateDiskCacheKey feeds the string's bytes in
 * CacheKey.CHARSET to a digest. toUrl separately builds a percent-encoded URL and caches it.
 */
package com.hihonor.android.totemweather;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

/**
 * url缓存key
 */
public final class UrlCacheKey implements CacheKey {
    /**
     * Each constructor sets exactly one of url and urlString; getUrlString uses urlString first
     * and falls back to url.toString().
     */
    private final URL url;
    private final String urlString;
    private final Headers2 headers;
    private String cachedUrlString;
    private URL cachedUrl;
    private volatile byte[] cachedKeyBytes;
    private int cachedHash;

    public UrlCacheKey(URL url) {
        LazyHeaders defaultHeaders = Headers2.DEFAULT_HEADERS;
        AppContext.checkNotNull(url);
        this.url = url;
        urlString = null;
        AppContext.checkNotNull(defaultHeaders);
        this.headers = defaultHeaders;
    }

    public UrlCacheKey(String urlString) {
        LazyHeaders defaultHeaders = Headers2.DEFAULT_HEADERS;
        url = null;
        // A null or empty string is rejected with IllegalArgumentException.
        if (TextUtils.isEmpty(urlString)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.urlString = urlString;
            AppContext.checkNotNull(defaultHeaders);
            this.headers = defaultHeaders;
            return;
        }
    }

    public String getUrlString() {
        String result = this.urlString;
        if (result == null) {
            URL sourceUrl = this.url;
            AppContext.checkNotNull(sourceUrl);
            result = sourceUrl.toString();
        }

        return result;
    }

    public Map getHeaders() {
        return this.headers.getHeaderMap();
    }

    public URL toUrl() throws MalformedURLException {
        if (this.cachedUrl == null) {
            if (TextUtils.isEmpty(this.cachedUrlString)) {
                String source = this.urlString;
                if (TextUtils.isEmpty(source)) {
                    URL sourceUrl = this.url;
                    AppContext.checkNotNull(sourceUrl);
                    source = sourceUrl.toString();
                }

                // Characters in the allow list stay as they are, and others are percent-encoded;
                // for example, "a b" becomes "a%20b". Because '%' is allowed, existing escapes are
                // not encoded again.
                this.cachedUrlString = Uri.encode(source, "@#&=*+-_.,:!?()/~'%;$");
            }

            // new URL can throw MalformedURLException, but the encoded string is already cached,
            // so a retry reuses it.
            this.cachedUrl = new URL(this.cachedUrlString);
        }

        return this.cachedUrl;
    }

    @Override
    public String toString() {
        return this.getUrlString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The bytes are computed once and reused. volatile publishes the array to other threads,
        // and a race only recomputes the same bytes.
        if (this.cachedKeyBytes == null) {
            this.cachedKeyBytes = this.getUrlString().getBytes(CacheKey.CHARSET);
        }

        messageDigest.update(this.cachedKeyBytes);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UrlCacheKey) {
            UrlCacheKey other = (UrlCacheKey) obj;
            // Both keys share DEFAULT_HEADERS, so equality comes down to the URL string: a key
            // made from a URL equals one made from that URL's toString text.
            if (this.getUrlString().equals(other.getUrlString()) && this.headers.equals(other.headers)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not computed yet, so a combined hash of exactly 0 is recomputed
        // on every call. The result is urlHash*31 + headersHash.
        if (this.cachedHash == 0) {
            int hash = this.getUrlString().hashCode();
            this.cachedHash = hash;
            this.cachedHash = hash * 31 + this.headers.hashCode();
        }

        return this.cachedHash;
    }
}
