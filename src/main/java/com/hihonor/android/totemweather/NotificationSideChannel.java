/*
 * Binder interface for posting and cancelling notifications, including all notifications of a
 * package, where every call may throw RemoteException.
 */
package com.hihonor.android.totemweather;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {

    /**
     * Replacing each '$' with '.' yields the dotted name
     * android.support.v4.app.INotificationSideChannel.
     */
    public static final String sideChannelClassName = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void notify(String s, int i, String s1, Notification notification) throws RemoteException;

    void cancel(String s, int i, String s1) throws RemoteException;

    void cancelAll(String s) throws RemoteException;
}
