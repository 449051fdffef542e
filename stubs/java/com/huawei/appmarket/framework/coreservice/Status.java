// Stand-in for com.huawei.appmarket.framework.coreservice.Status of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appmarket.framework.coreservice;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

/** Status of a market request: a code and the response, if any. */
public class Status<T> {
    /** The market service is not connected. */
    public static final int NOT_CONNECTED = 1;

    private final int statusCode;

    private final T response;

    public Status(int statusCode, T response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getResponse() {
        return response;
    }

    /** There is no market to resolve anything with; nothing starts. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        Log.i("Status", "no app market: resolution " + requestCode + " not started");
    }
}
