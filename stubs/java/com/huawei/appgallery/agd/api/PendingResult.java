// Stand-in part of com.huawei.appgallery.agd.api of the app-market (AppGallery) service API, which no package registry serves; there is no market here: the answer to a request.
package com.huawei.appgallery.agd.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appmarket.framework.coreservice.Status;

/** A request's coming status; here it is always "not connected", delivered on the main thread. */
public final class PendingResult<T> {
    private final Status<T> status;

    PendingResult(Status<T> status) {
        this.status = status;
    }

    public void setResultCallback(ResultCallback<T> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(status));
        }
    }
}
