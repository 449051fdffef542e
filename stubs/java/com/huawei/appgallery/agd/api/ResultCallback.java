// Stand-in for com.huawei.appgallery.agd.api.ResultCallback of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;

/** Receives the status of a market request. */
public interface ResultCallback<T> {
    void onResult(Status<T> status);
}
