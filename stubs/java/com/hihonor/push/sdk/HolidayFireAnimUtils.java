// Stand-in for the push SDK's service request (com.hihonor.push.sdk.HolidayFireAnimUtils, the name the files use).
package com.hihonor.push.sdk;

import android.os.Bundle;

/**
 * A request to the push service: the calling package, the request bundle and extras.
 */
public class HolidayFireAnimUtils {
    public final String packageName;

    public final Bundle bundle;

    public final Bundle extras;

    public HolidayFireAnimUtils(String packageName, Bundle bundle, Bundle extras) {
        this.packageName = packageName;
        this.bundle = bundle;
        this.extras = extras;
    }
}
