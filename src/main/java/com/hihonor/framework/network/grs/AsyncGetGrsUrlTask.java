/*
 * Runnable that checks a single-URL lookup request and hands it to the client's grsApi once
 * initialization has finished. The checks run in a fixed order. A null callback is only logged.
 * Missing base info, key or service name reports -6. An unfinished init reports -7.
 */
package com.hihonor.framework.network.grs;

import com.hihonor.framework.common.Logger;

final class AsyncGetGrsUrlTask implements Runnable {

    final MageWeatherUtil grsClient;

    final IQueryUrlCallBack callBack;

    final String grsParasKey;

    final String serviceName;

    AsyncGetGrsUrlTask(final MageWeatherUtil grsClient,
                       final IQueryUrlCallBack callBack, final String grsParasKey, final String serviceName) {
        this.grsClient = grsClient;
        this.callBack = callBack;
        this.grsParasKey = grsParasKey;
        this.serviceName = serviceName;
    }

    @Override
    public final void run() {

        // With no callback there is nowhere to report an outcome, so the request is logged and
        // dropped instead of failing.
        if (callBack == null) {
            Logger.w("f", "IQueryUrlCallBack is must not null for process continue.");
        } else if (grsClient.grsBaseInfo == null || grsParasKey == null || serviceName == null) {
            this.callBack.onCallBackFail(-6);
        } else if (grsClient.isInitCompleted()) {
            grsClient.grsApi.ayncGetGrsUrl(grsParasKey, serviceName, callBack, grsClient.context);
        } else {
            Logger.i("f", "ayncGetGrsUrl: grs init task has not completed.");
            this.callBack.onCallBackFail(-7);
        }
    }
}
