/*
 * Describes one image request as a URL plus a cache key. Which constructor ran decides whether the
 * instance is bound to an image engine or to a bitmap loader. Calling submit on an engine-bound
 * instance stamps the loader with the URL and key, then hands the engine a new loader-bound
 * instance of this class.
 */
package com.hihonor.android.totemweather;

public final class ImageRequestBuilder {

    private final Object requestTarget;

    private final String cacheKey;

    private final String url;

    public final BitmapLoader getRequestBuilder() {
        return (BitmapLoader) requestTarget;
    }

    public final String getBuilderTag() {
        return ((BitmapLoader) requestTarget).getKey();
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public final String getUrl() {
        return url;
    }

    public final void submit(BitmapLoader bitmapLoader) {
        // Only an engine-built instance may reach this line; on a loader-built one this cast
        // throws.
        ImageLoadEngine imageLoadEngine = (ImageLoadEngine) requestTarget;
        if (imageLoadEngine != null) {
            bitmapLoader.setKey(url, cacheKey);
            imageLoadEngine.loadImage(new ImageRequestBuilder(url, cacheKey, bitmapLoader));
        } else {
            Logger2.d("ImageRequestBuilder", "ImageRequestBuilder into engine is null");
        }
    }

    public ImageRequestBuilder(String url, String cacheKey, BitmapLoader bitmapLoader) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.requestTarget = bitmapLoader;
    }

    public ImageRequestBuilder(ImageLoadEngine imageLoadEngine, String cacheKey, String url) {
        this.requestTarget = imageLoadEngine;
        this.cacheKey = cacheKey;
        this.url = url;
    }
}
