// Stand-in for com.huawei.appgallery.agd.api.AgdApiClient of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appgallery.agd.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.coreservice.api.IConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the market's download service. There is no market app here: connect always ends, on the
 * main thread, in onConnectionFailed with status {@link #SERVICE_MISSING}; the client is never connected.
 */
public class AgdApiClient {
    /** Status code of a failed connection: the market service is not there. */
    public static final int SERVICE_MISSING = 1;

    private final List<ConnectionCallbacks> callbacks;

    private AgdApiClient(Builder builder) {
        this.callbacks = new ArrayList<>(builder.callbacks);
    }

    public void connect() {
        final List<ConnectionCallbacks> targets = new ArrayList<>(callbacks);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionCallbacks target : targets) {
                target.onConnectionFailed(new ConnectionResult(new Missing()));
            }
        });
    }

    public void disconnect() {
        callbacks.clear();
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    /** Builds an {@link AgdApiClient}. */
    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return this;
        }

        public AgdApiClient build() {
            return new AgdApiClient(this);
        }
    }

    /** Connection events of the client. */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed(ConnectionResult connectionResult);

        void onConnectionSuspended(int cause);
    }

    /** The result of a connection to a market that is not there: no resolution. */
    private static final class Missing implements IConnectionResult {
        @Override
        public String getErrorMessage() {
            return "no app market service";
        }

        @Override
        public PendingIntent getResolution() {
            return null;
        }

        @Override
        public int getStatusCode() {
            return SERVICE_MISSING;
        }

        @Override
        public boolean hasResolution() {
            return false;
        }

        @Override
        public void startResolutionForResult(Activity activity, int requestCode) {
        }
    }
}
