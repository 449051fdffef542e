/*
 * Builds and caches, per package name, a cache key derived from the installed app's versionCode,
 * so keys differ between app versions. If the package info cannot be read, a random UUID string is
 * used instead. Nothing here removes entries, so the first key stored for a package is kept for
 * the life of the process.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AppVersionSignatures {

    /**
     * Shared by all threads; maps package name to its CacheKey.
     */
    private static final ConcurrentHashMap signatureCache = new ConcurrentHashMap();

    public static CacheKey getVersionSignature(Context context) {
        String packageName = context.getPackageName();
        CacheKey cacheKeyFinalized = (CacheKey) signatureCache.get(packageName);
        if (cacheKeyFinalized == null) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName2 = context.getPackageName();
                packageInfo = packageManager.getPackageInfo(packageName2, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // Example: versionCode 42 gives the key string "42"; a failed lookup gives a random
            // UUID string, which never matches a key built in another process.
            CacheKey cacheKeyObtain = new ObjectKey(String.valueOf(packageInfo != null ? packageInfo.versionCode : UUID.randomUUID().toString()));
            // putIfAbsent settles races: if two threads build keys at once, both return whichever
            // key was stored first.
            CacheKey existingKey = (CacheKey) signatureCache.putIfAbsent(packageName, cacheKeyObtain);
            cacheKeyFinalized = existingKey == null ? cacheKeyObtain : existingKey;
        }
        return cacheKeyFinalized;
    }
}
