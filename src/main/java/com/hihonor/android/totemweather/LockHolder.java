/*
 * Pairs a ReentrantLock with an int count that callers update.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.locks.ReentrantLock;

final class LockHolder {
    final ReentrantLock lock;

    int count;

    LockHolder() {
        this.lock = new ReentrantLock();
    }
}
