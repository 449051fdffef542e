/*
 * An OkHttp interceptor that adds an app version header and a uuid header to outgoing requests.
 * The version is read once, in the constructor. The uuid is the one passed in, or, when that is
 * empty, AppContext's uuid fetched on each request.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class VersionHeaderInterceptor implements Interceptor {
    private String versionHeader;
    private String uuid;

    public VersionHeaderInterceptor(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        try {
            // If the package lookup fails, the exception is swallowed and the version code stays
            // 0, so the header is built from 0.
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        this.versionHeader = ExceptionLogger.appendIntAndString(sb, i, "");
        this.uuid = str;
    }

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();
        String c = TextUtils.isEmpty(this.uuid) ? AppContext.getUuid() : this.uuid;
        Request.Builder httpRequestBuilder = request.newBuilder();
        // An apkVer header the caller already set is kept; the header is added only when it is
        // missing or empty.
        boolean isEmpty = TextUtils.isEmpty(request.header("apkVer"));
        if (!TextUtils.isEmpty(c)) {
            // x-uuid is omitted when both uuid sources are empty. addHeader appends, so an x-uuid
            // the caller already set stays alongside it.
            httpRequestBuilder.addHeader("x-uuid", c);
        }
        if (isEmpty) {
            httpRequestBuilder.addHeader("apkVer", this.versionHeader);
        }
        return interceptorChain.proceed(httpRequestBuilder.build());
    }
}
