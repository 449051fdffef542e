// Stand-in for the GRS SDK's client core (com.hihonor.framework.network.grs.GrsClientCore).
package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * One router client per app and request info; lookups go through GrsApiManager.
 */
public class GrsClientCore extends MageWeatherUtil {
    public GrsClientCore(GrsBaseInfo baseInfo) {
        super(null, baseInfo);
    }

    public GrsClientCore(Context context, GrsBaseInfo baseInfo) {
        super(context, baseInfo);
    }

    public boolean isSameInfo(GrsClientCore other) {
        return other != null && grsBaseInfo != null && grsBaseInfo.sameAs(other.grsBaseInfo);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return grsApi.synGetGrsUrl(serviceName, key, context);
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        grsApi.ayncGetGrsUrl(key, serviceName, callBack, context);
    }
}
