/*
 * A RetryInterceptor whose downgradeToHttp returns the request unchanged, so that hook never
 * rewrites a request.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import okhttp3.Request;

final class PassThroughProcessor extends RetryInterceptor {
    PassThroughProcessor(Context context, RetryPolicy retryPolicy) {
        super(context, retryPolicy);
    }

    @Override
    public final Request downgradeToHttp(Request request) {
        return request;
    }
}
