/*
 * Binder interface for a post-message service. One call signals that a message channel is ready,
 * and the other delivers a message string with extras; both take a custom-tabs callback.
 * DESCRIPTOR turns the dollar-separated name into dotted form.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface IPostMessageService extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');

    void onMessageChannelReady(ICustomTabsCallback callback, Bundle bundle) throws RemoteException;

    void onPostMessage(ICustomTabsCallback callback, String str, Bundle bundle) throws RemoteException;
}
