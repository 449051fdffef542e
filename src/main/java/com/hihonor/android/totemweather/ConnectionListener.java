package com.hihonor.android.totemweather;

/**
 * Told when a resource handed out earlier is given back.
 */
public interface ConnectionListener {
    void release(Object resource);
}
