/*
 * Data callback that turns a service-session result into a map of URLs for one service. It falls
 * back first to the URLs supplied at construction and then to the local configuration. onResult
 * prefers the map parsed from the response. onComplete skips parsing and goes straight to the
 * fallbacks. Each branch ends in one success or failure call on the query callback, with -5 when
 * no non-empty map is found.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

import com.hihonor.android.totemweather.DataCallback;
import com.hihonor.android.totemweather.GrsCacheManager;
import com.hihonor.android.totemweather.GrsLocalConfig;
import com.hihonor.android.totemweather.ServiceSession;
import com.hihonor.framework.common.Logger;

import java.util.Map;

final class AsyncGrsCallBackImpl implements DataCallback {
    String serviceName;
    Map localUrls;
    IQueryUrlsCallBack callBack;
    Context context;
    GrsBaseInfo grsBaseInfo;
    GrsCacheManager cacheManager;

    AsyncGrsCallBackImpl(String serviceName, Map localUrls, IQueryUrlsCallBack callBack, Context context, GrsBaseInfo grsBaseInfo, GrsCacheManager cacheManager) {
        this.serviceName = serviceName;
        this.localUrls = localUrls;
        this.callBack = callBack;
        this.context = context;
        this.grsBaseInfo = grsBaseInfo;
        this.cacheManager = cacheManager;
        Logger.i(GrsApiManager.TAG, "AyncGrsCallBackImpl init serviceName:" + serviceName + " localUrls:" + localUrls + " callback:" + callBack + " context:" + context + " grsBaseInfo:" + grsBaseInfo + "cacheManager:" + cacheManager);
    }

    @Override
    public final void onResult(ServiceSession response) {
        Logger.i(GrsApiManager.TAG, "AyncGrsCallBackImpl  response :" + response);
        Logger.i(GrsApiManager.TAG, "onResponse url:" + response.getUrl() + "+response.getResult()" + response.getResult());
        // The parsed map is taken from the response result for this service only, and its
        // emptiness decides whether any fallback is used.
        Map<String, String> urlMap = GrsApiManager.getServiceNameUrls(response.getResult(), this.serviceName);

        if (!urlMap.isEmpty()) {
            this.callBack.onCallBackSuccess(urlMap);
        } else if (this.localUrls != null && !this.localUrls.isEmpty()) {
            this.callBack.onCallBackSuccess(this.localUrls);
        } else if (this.localUrls == null) {
            Logger.i(GrsApiManager.TAG, "onResponse access local config for return a domain.");
            GrsLocalConfig localConfig = GrsLocalConfig.getInstance(this.context.getPackageName(), this.grsBaseInfo);
            Map localUrls = localConfig.queryUrls(this.context, this.grsBaseInfo, this.cacheManager, this.serviceName);
            // As in onComplete, a null or empty local config result is reported as -5.
            if (localUrls != null && !localUrls.isEmpty()) {
                this.callBack.onCallBackSuccess(localUrls);
            } else {
                this.callBack.onCallBackFail(-5);
            }
        } else {
            // Reached only when localUrls is non-null but empty and the response gave no URLs.
            this.callBack.onCallBackFail(-5);
        }
    }

    @Override
    public final void onComplete() {

        // No response is available here, so the supplied URLs are tried first. Unlike onResult,
        // the local configuration is queried whether localUrls is null or merely empty.
        if (this.localUrls != null && !this.localUrls.isEmpty()) {
            this.callBack.onCallBackSuccess(this.localUrls);
        } else {
            Logger.i(GrsApiManager.TAG, "onFailure access local config for return a domain.");
            GrsLocalConfig localConfig = GrsLocalConfig.getInstance(this.context.getPackageName(), this.grsBaseInfo);
            Map localUrls = localConfig.queryUrls(this.context, this.grsBaseInfo, this.cacheManager, this.serviceName);
            if (localUrls != null && !localUrls.isEmpty()) {
                this.callBack.onCallBackSuccess(localUrls);
            } else {
                callBack.onCallBackFail(-5);
            }
        }

    }

}
