/*
 * Runnable that checks a request for all URLs of one service and hands it to the client's grsApi.
 * It uses the same check order as the single-URL task: a null callback is logged only, missing
 * base info or service name reports -6, and an unfinished init reports -7.
 */
package com.hihonor.framework.network.grs;

import com.hihonor.framework.common.Logger;

final class AsyncGetGrsUrlsTask implements Runnable {

    final MageWeatherUtil grsClient;

    final IQueryUrlsCallBack callBack;

    final String serviceName;

    AsyncGetGrsUrlsTask(final MageWeatherUtil grsClient,
                        final IQueryUrlsCallBack callBack, final String serviceName) {
        this.grsClient = grsClient;
        this.callBack = callBack;
        this.serviceName = serviceName;
    }

    @Override
    public final void run() {

        if (callBack == null) {
            Logger.w("f", "IQueryUrlsCallBack is must not null for process continue.");
        } else if (grsClient.grsBaseInfo == null || serviceName == null) {
            this.callBack.onCallBackFail(-6);
        } else if (grsClient.isInitCompleted()) {
            grsClient.grsApi.ayncGetGrsUrls(serviceName, callBack, grsClient.context);
        } else {
            Logger.i("f", "ayncGetGrsUrls: grs init task has not completed.");
            this.callBack.onCallBackFail(-7);
        }
    }
}
