/*
 * Acts as one of several model loaders, chosen by kind: 0 takes byte arrays, 1 takes data:image
 * strings, 2 takes files, 3 takes media-store URIs, and any other kind turns a string path or URI
 * into a Uri for a wrapped loader. canHandle filters models, and load wraps each model in a
 * ResponseHolder keyed by that model, with a fetcher built from source. Each branch casts source,
 * so its type must match the kind.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class DataLoaderFactory implements ResourceLoader {
    public final int kind;
    private final Object source;

    public DataLoaderFactory(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final boolean canHandle(Object model) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // Matching is by prefix only, so any model whose toString starts with data:image
                // is accepted.
                return model.toString().startsWith("data:image");
            case 2:
                return true;
            case 3:
                return com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isMediaStoreUri((Uri) model);
            default:
                return true;
        }
    }

    @Override
    public final ResponseHolder load(Object model, int width, int height, RequestOptions options) {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                byte[] bArr = (byte[]) model;
                return new ResponseHolder(new ObjectKey(bArr), new ByteArrayDataFetcher(bArr, (WeatherListener4) obj));
            case 1:
                return new ResponseHolder(new ObjectKey(model), new LocalDataFetcher2(model.toString(), (DataUrlConverter) obj));
            case 2:
                File file = (File) model;
                return new ResponseHolder(new ObjectKey(file), new FileFetcher(file, (ObservableMarker) obj));
            case 3:
                Uri uri = (Uri) model;
                return new ResponseHolder(new ObjectKey(uri), new UriDataFetcher((Context) obj, uri));
            default:
                ResponseHolder responseHolder = null;
                String str = (String) model;
                Uri uri2 = null;
                if (!TextUtils.isEmpty(str)) {
                    if (str.charAt(0) == '/') {
                        uri2 = Uri.fromFile(new File(str));
                    } else {
                        uri2 = Uri.parse(str);
                        if (uri2.getScheme() == null) {
                            uri2 = Uri.fromFile(new File(str));
                        }
                    }
                }
                // Returns null when the string is empty or the wrapped loader refuses the URI.
                if (uri2 != null) {
                    ResourceLoader loader = (ResourceLoader) obj;
                    if (loader.canHandle(uri2)) {
                        responseHolder = loader.load(uri2, width, height, options);
                    }
                }
                return responseHolder;
        }
    }
}
