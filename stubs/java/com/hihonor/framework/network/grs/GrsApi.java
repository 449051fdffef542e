// Stand-in for the GRS SDK's static entry (com.hihonor.framework.network.grs.GrsApi).
package com.hihonor.framework.network.grs;

import android.app.Application;
import android.content.Context;

import com.hihonor.framework.common.Logger;

/**
 * Static lookups for the running application.
 */
public final class GrsApi {
    private GrsApi() {
    }

    /**
     * The URL of serviceName/key for the running application; "" when the settings know none.
     */
    public static String synGetGrsUrl(String serviceName, String key) {
        Context context = currentApplication();
        return new GrsClient(context, new GrsBaseInfo(context)).synGetGrsUrl(serviceName, key);
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            Logger.w(GrsApiManager.TAG, "no running application", e);
            return null;
        }
    }
}
