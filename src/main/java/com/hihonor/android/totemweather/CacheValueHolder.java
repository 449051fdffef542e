/*
 * Keeps a cache string and a value string: setValue replaces the value only when the new one
 * differs ignoring case, and clearCache resets the cache to null.
 */
package com.hihonor.android.totemweather;

public final class CacheValueHolder {
    private String cache;
    private String value = "";

    public void setValue(String value) {
        if (!this.value.equalsIgnoreCase(value)) {
            this.value = value;
        }
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        this.cache = null;
    }

    public String getCache() {
        return cache;
    }

}
