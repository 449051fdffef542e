// Stand-in for com.huawei.appgallery.agd.api.AgdApi of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;

/**
 * Requests to the market's download service. With no market, every request answers with status
 * {@link Status#NOT_CONNECTED} and starts nothing.
 */
public final class AgdApi {
    private AgdApi() {
    }

    public static PendingResult<Object> registerDownloadCallback(AgdApiClient client, Object request) {
        return notConnected();
    }

    public static PendingResult<Object> unregisterDownloadCallback(AgdApiClient client, Object request) {
        return notConnected();
    }

    public static PendingResult<Object> startDownloadTaskV2(AgdApiClient client, Object request) {
        return notConnected();
    }

    public static PendingResult<Object> queryTasks(AgdApiClient client, Object request) {
        return notConnected();
    }

    public static PendingResult<Object> pauseTask(AgdApiClient client, Object request) {
        return notConnected();
    }

    public static PendingResult<Object> resumeTask(AgdApiClient client, Object request) {
        return notConnected();
    }

    private static PendingResult<Object> notConnected() {
        return new PendingResult<>(new Status<>(Status.NOT_CONNECTED, null));
    }
}
