package com.hihonor.android.totemweather;

/**
 * A loaded image resource (a bitmap, drawable or bytes) that can be pooled and recycled: its
 * value, the value's class, its size in bytes, and the release of what it holds.
 */
public interface ResourceInterface {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
