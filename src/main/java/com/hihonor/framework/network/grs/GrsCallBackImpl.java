/*
 * Data callback that resolves one URL for a service and key from a service-session result, with
 * fallbacks. onResult uses the parsed URL, then the cached URL passed in. Failing both, it reports
 * -5 for response status 1 or 0 and queries the local configuration for any other status.
 * onComplete skips parsing and tries the cached URL, then the local configuration. A miss on every
 * source it tries reports -5.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.DataCallback;
import com.hihonor.android.totemweather.GrsCacheManager;
import com.hihonor.android.totemweather.GrsLocalConfig;
import com.hihonor.android.totemweather.ServiceSession;
import com.hihonor.framework.common.Logger;

final class GrsCallBackImpl implements DataCallback {
    String serviceName;
    String grsParasKey;
    IQueryUrlCallBack callBack;
    String cachedUrl;
    Context context;
    GrsBaseInfo grsBaseInfo;
    GrsCacheManager cacheManager;

    GrsCallBackImpl(String serviceName, String grsParasKey, IQueryUrlCallBack callBack, String cachedUrl, Context context, GrsBaseInfo grsBaseInfo, GrsCacheManager cacheManager) {
        this.serviceName = serviceName;
        this.grsParasKey = grsParasKey;
        this.callBack = callBack;
        this.cachedUrl = cachedUrl;
        this.context = context;
        this.grsBaseInfo = grsBaseInfo;
        this.cacheManager = cacheManager;
    }

    @Override
    public final void onResult(ServiceSession response) {
        String url = GrsApiManager.getServiceNameUrl(response.getResult(), this.serviceName, this.grsParasKey);
        // TextUtils.isEmpty treats null and "" alike, so an empty parsed URL falls through to the
        // cached one.
        if (!TextUtils.isEmpty(url)) {
            this.callBack.onCallBackSuccess(url);
        } else if (!TextUtils.isEmpty(this.cachedUrl)) {
            this.callBack.onCallBackSuccess(this.cachedUrl);
        } else if (!TextUtils.isEmpty(this.cachedUrl) || response.getStatus() == 1 || response.getStatus() == 0) {
            callBack.onCallBackFail(-5);

        } else {
            Logger.i(GrsApiManager.TAG, "GrsCallBackImpl access local config for return a domain.");
            GrsLocalConfig localConfig = GrsLocalConfig.getInstance(this.context.getPackageName(), this.grsBaseInfo);
            // queryUrl takes the cache manager before the base info, unlike queryUrls in the
            // map-based callback.
            String urlLocal = localConfig.queryUrl(this.context, this.cacheManager, this.grsBaseInfo, this.serviceName, this.grsParasKey);
            if (!TextUtils.isEmpty(urlLocal)) {
                this.callBack.onCallBackSuccess(urlLocal);
            } else {
                this.callBack.onCallBackFail(-5);
            }
        }

    }

    @Override
    public final void onComplete() {


        // Without a response there is no status to check, so when no cached URL exists the local
        // configuration is tried on every call.
        if (!TextUtils.isEmpty(this.cachedUrl)) {
            this.callBack.onCallBackSuccess(this.cachedUrl);
        } else if (TextUtils.isEmpty(this.cachedUrl)) {
            Logger.i(GrsApiManager.TAG, "onFailure GrsCallBackImpl access local config for return a domain.");
            GrsLocalConfig localConfig = GrsLocalConfig.getInstance(this.context.getPackageName(), this.grsBaseInfo);
            String urlLocal = localConfig.queryUrl(this.context, this.cacheManager, this.grsBaseInfo, this.serviceName, this.grsParasKey);
            if (!TextUtils.isEmpty(urlLocal)) {
                this.callBack.onCallBackSuccess(urlLocal);
            } else {
                this.callBack.onCallBackFail(-5);
            }
        } else {
            callBack.onCallBackFail(-3);
        }
    }
}
