/*
 * Wraps an IConnectionResult and forwards equals, every getter, hasResolution and
 * startResolutionForResult to it unchanged. hashCode is the only method computed locally.
 */
package com.huawei.appgallery.agd.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.huawei.appgallery.coreservice.api.IConnectionResult;

import java.util.Arrays;

public class ConnectionResult implements IConnectionResult {
    /**
     * Must not be null, because every method dereferences it without a check.
     */
    private IConnectionResult delegate;

    public ConnectionResult(IConnectionResult iConnectionResult) {
        this.delegate = iConnectionResult;
    }

    @Override
    public boolean equals(Object obj) {
        return this.delegate.equals(obj);
    }

    @Override
    public String getErrorMessage() {
        return this.delegate.getErrorMessage();
    }

    @Override
    public PendingIntent getResolution() {
        return this.delegate.getResolution();
    }

    @Override
    public int getStatusCode() {
        return this.delegate.getStatusCode();
    }

    @Override
    public boolean hasResolution() {
        return this.delegate.hasResolution();
    }

    @Override
    public int hashCode() {
        // Hashes the delegate's status code, resolution and error message together, so wrappers
        // whose delegates report equal values get equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.delegate.getStatusCode()), this.delegate.getResolution(), this.delegate.getErrorMessage()});
    }

    @Override
    public void startResolutionForResult(Activity activity, int i) throws IntentSender.SendIntentException {
        this.delegate.startResolutionForResult(activity, i);
    }
}
