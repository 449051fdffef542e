/*
 * Flow-control handle: cancel stops delivery and request asks for count more items.
 */
package com.hihonor.android.totemweather;

public interface Subscription {
    void cancel();

    void request(long count);
}
