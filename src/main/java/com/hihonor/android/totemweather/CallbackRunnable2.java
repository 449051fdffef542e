/*
 * Runs one deferred callback chosen by kind. It holds both arguments as plain Objects and casts
 * them only when run. Kinds 0 to 3 pass a List to one of four static methods on m3; any other kind
 * hands an Intent and a Context to AnalyticsCloudConfigReceiver.a.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;

import com.hihonor.hianalytics.receiver.AnalyticsCloudConfigReceiver;

import java.util.List;

public final class CallbackRunnable2 implements com.hihonor.hianalytics.threads.a {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable2(int i, Object first, Object second) {
        kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = kind;
        Object argument = second;
        Object receiver = first;
        // The casts depend on kind. For kinds 0 to 3, first must be an m3 and second a List;
        // otherwise first must be an Intent and second a Context. A mismatch fails here with
        // ClassCastException.
        switch (i) {
            case 0:
                com.hihonor.hianalytics.hnha.m3.i((com.hihonor.hianalytics.hnha.m3) receiver, (List) argument);
                return;
            case 1:
                com.hihonor.hianalytics.hnha.m3.l((com.hihonor.hianalytics.hnha.m3) receiver, (List) argument);
                return;
            case 2:
                com.hihonor.hianalytics.hnha.m3.k((com.hihonor.hianalytics.hnha.m3) receiver, (List) argument);
                return;
            case 3:
                com.hihonor.hianalytics.hnha.m3.j((com.hihonor.hianalytics.hnha.m3) receiver, (List) argument);
                return;
            default:
                // The order is swapped in this branch: second is passed as the Context and first
                // as the Intent.
                AnalyticsCloudConfigReceiver.a((Context) argument, (Intent) receiver);
                return;
        }
    }
}
