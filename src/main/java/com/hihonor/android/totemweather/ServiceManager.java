/*
 * Process-wide singleton that wraps one ServiceConnector and forwards service checks and listener
 * registration to it, passing RemoteException up to the caller.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.RemoteException;

public final class ServiceManager {

    /**
     * Declared volatile so the double-checked lazy creation in getInstance publishes a fully built
     * object.
     */
    private volatile static ServiceManager instance;

    private ServiceConnector connector = null;

    private Context context;

    private ServiceManager(Context context, ServiceCallback callback){
        this.context = context;
        connector = new ServiceConnector(context, callback);
    }

    /**
     * Only the first call's context and callback are used; later arguments are ignored once the
     * instance exists.
     */
    public static ServiceManager getInstance(Context context, ServiceCallback callback) {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager(context, callback);
                }
            }
        }
        return instance;
    }

    public boolean isServiceAvailable(String servicePackageName) throws RemoteException {
        return connector.checkService(context, servicePackageName);
    }

    public void registerListener(StateListener listener) throws RemoteException {
        connector.register(listener);

    }

    public void unregisterListener(StateListener listener) throws RemoteException {
        connector.unregister(listener);
    }
}
