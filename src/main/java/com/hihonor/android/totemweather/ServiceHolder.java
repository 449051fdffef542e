/*
 * Lazily created process-wide singleton that creates a GameOrderApi through HttpClientManager on
 * the first getService call and returns that same service afterward.
 */
package com.hihonor.android.totemweather;

public final class ServiceHolder {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed holder
     * to other threads.
     */
    private static volatile ServiceHolder instance;
    private GameOrderApi service;

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    ServiceHolder holder = new ServiceHolder();
                    instance = holder;
                }
            }
        }
        return instance;
    }

    public GameOrderApi getService() {
        if (service == null) {
            service = (GameOrderApi) HttpClientManager.getInstance().createApiService();
        }
        return service;
    }
}
