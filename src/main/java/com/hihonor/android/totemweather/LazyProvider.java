/*
 * Creates the listener on the first get using double-checked locking. The volatile field lets
 * later calls skip the lock, and the second check inside synchronized stops two threads from both
 * calling source.create().
 */
package com.hihonor.android.totemweather;

final class LazyProvider {

    private final ServiceWrapper source;

    private volatile NetworkEventListener2 instance;

    LazyProvider(ServiceWrapper source) {
        this.source = source;
    }

    public final NetworkEventListener2 get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = this.source.create();
                }

                // If source.create() returns null, TimeUtils2 is used instead, so get() never
                // returns null.
                if (this.instance == null) {
                    this.instance = new TimeUtils2();
                }
            }
        }

        return this.instance;
    }
}
