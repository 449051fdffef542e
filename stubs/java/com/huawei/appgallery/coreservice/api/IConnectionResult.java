// Stand-in for com.huawei.appgallery.coreservice.api.IConnectionResult of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appgallery.coreservice.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** Outcome of connecting to the market service. */
public interface IConnectionResult {
    String getErrorMessage();

    PendingIntent getResolution();

    int getStatusCode();

    boolean hasResolution();

    void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
