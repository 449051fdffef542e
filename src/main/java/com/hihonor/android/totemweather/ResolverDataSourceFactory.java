/*
 * Builds URI data fetchers and loaders that share one ContentResolver, with behaviour chosen by
 * the mode given at construction. createDataSource returns a FileDescriptorDataFetcher for modes 0
 * and 1, passing the mode along. For any other mode it returns a ContentUriFetcher. createLoader
 * returns a UriResourceLoader wrapping this factory in every mode.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.net.Uri;

public final class ResolverDataSourceFactory implements ValidatorSource, UriResolver {
    public final int mode;
    private final ContentResolver resolver;

    public ResolverDataSourceFactory(ContentResolver resolver, int mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    public final UriDataFetcher createDataSource(Uri uri) {
        switch (this.mode) {
            case 0:
                return new FileDescriptorDataFetcher(this.resolver, uri, 0);
            case 1:
                return new FileDescriptorDataFetcher(this.resolver, uri, 1);
            default:
                return new ContentUriFetcher(this.resolver, uri);
        }
    }

    @Override
    public final ResourceLoader createLoader(ValidationContext context) {
        switch (this.mode) {
            case 0:
                return new UriResourceLoader(this);
            case 1:
                return new UriResourceLoader(this);
            default:
                return new UriResourceLoader(this);
        }
    }
}
