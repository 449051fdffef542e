/*
 * Holds the inputs of one network request and turns them into a task. createCallable derives a
 * version code from the URL path and picks the matching Callable, passing the stored fields along.
 * The constructor sets every private field and the methods shown only read them.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.Uri;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.concurrent.Callable;

/**
 * 网络请求参数，按接口版本创建请求任务
 */
public class ApiRequest {
    protected ServiceSession session;

    private String url;

    private BaseMarker config; // 参数

    private int requestType; // 类型

    private Context context;

    private String appId;

    private GrsBaseInfo grsInfo;

    private RequestListener listener;

    public ApiRequest(String url, int requestType, BaseMarker config, Context context, String appId, GrsBaseInfo grsInfo, RequestListener listener) {
        this.url = url;
        this.config = config;
        this.requestType = requestType;
        this.context = context;
        this.appId = appId;
        this.grsInfo = grsInfo;
        this.listener = listener;
    }

    /**
     * Empty URL gives 3, a path containing "1.0" gives 2, one containing "2.0" gives 1, anything
     * else gives 3. The "1.0" test runs first, so a path such as /v2.1.0/x yields 2.
     */
    private int resolveApiVersion() {
        int v;
        if (url.isEmpty()) {
            v = 3;
        } else {
            String path = Uri.parse(url).getPath();
            if (path.contains("1.0")) {
                v = 2;
            } else if (path.contains("2.0")) {
                v = 1;
            } else {
                v = 3;
            }
        }

        return v;
    }

    public final BaseMarker getConfig() {
        return config;
    }

    public final Context getContext() {
        return context;
    }

    public final String getUrl() {
        return url;
    }

    public final int getRequestType() {
        return requestType;
    }

    public final String getAppId() {
        return appId;
    }

    public final RequestListener getListener() {
        return listener;
    }

    /**
     * When StringUtils.matchesVersion accepts code 3, no task is built and null is returned, so
     * callers must handle null. Code 2 builds ApiV1Callable and the rest build ApiV2Callable,
     * which alone gets the listener; for example /api/1.0/query gives 2 and so an ApiV1Callable.
     */
    public final Callable createCallable() {
        if (StringUtils.matchesVersion(3, resolveApiVersion())) {
            return null;
        }
        if (StringUtils.matchesVersion(2, resolveApiVersion())) {
            return new ApiV1Callable(url, requestType, config, context, appId, grsInfo);
        }
        return new ApiV2Callable(url, requestType, config, context, appId, grsInfo, listener);
    }

}
