/*
 * Keeps one GrsClientCore per key, where the key is the caller's package name joined to the base
 * info's unique code, and returns it on later calls. A cached core is reused only when it reports
 * the same info as a fresh core built from the new base info; otherwise a new core replaces it.
 * The lookup, compare and replace all run under one lock, so two threads cannot interleave between
 * the read and the put.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GrsClientCache {
    /**
     * Raw map from string key to GrsClientCore, so values are cast on read. Entries are replaced
     * but never removed here.
     */
    private static ConcurrentHashMap clientCache = new ConcurrentHashMap(16);
    private static final Object lock = new Object();

    public static GrsClientCore getOrCreateClient(Context context, GrsBaseInfo baseInfo) {
        synchronized (lock) {
            int uniqueKey = baseInfo.uniqueCode();
            // The key is plain concatenation: package "a.b" with unique code 42 gives "a.b42".
            GrsClientCore clientValue = (GrsClientCore) clientCache.get(context.getPackageName() + uniqueKey);
            if (clientValue != null) {
                // This core is built from the base info alone and only serves as the comparison
                // target for isSameInfo.
                GrsClientCore clientNew = new GrsClientCore(baseInfo);
                if (clientValue.isSameInfo(clientNew)) {
                    return clientValue;
                }
                GrsClientCore value = new GrsClientCore(context, baseInfo);
                clientCache.put(context.getPackageName() + uniqueKey, value);
                return value;
            }
            GrsClientCore value2 = new GrsClientCore(context, baseInfo);
            clientCache.put(context.getPackageName() + uniqueKey, value2);
            return value2;
        }
    }
}
