/*
 * Forwards the custom tabs service's connect and disconnect events to a ConnectionListener,
 * dropping the component name; with a null listener both events do nothing.
 */
package com.huawei.android.totemweather.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Custom tabs service connection that passes connect and disconnect on to a
 * {@link ConnectionListener}.
 */
public class ListenerServiceConnection extends CustomTabsServiceConnection {
    /**
     * May be null: each callback checks it before forwarding, so the connection can be bound with
     * no one listening.
     */
    private final ConnectionListener mListener;

    public ListenerServiceConnection(ConnectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        if (mListener != null) {
            mListener.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mListener != null) {
            mListener.onServiceDisconnected();
        }
    }
}
