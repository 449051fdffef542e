/*
 * Runnable that calls one of two static methods on a Room MultiInstanceInvalidationClient, chosen
 * by the type fixed at construction.
 */
package com.hihonor.android.totemweather;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationRunnable implements Runnable {
    public final int type;
    public final MultiInstanceInvalidationClient client;

    public InvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int i) {
        this.type = i;
        this.client = multiInstanceInvalidationClient;
    }

    @Override
    public final void run() {
        int i = this.type;
        MultiInstanceInvalidationClient client = this.client;
        // Type 0 calls a; every other value calls b. The client is held until run executes.
        switch (i) {
            case 0:
                MultiInstanceInvalidationClient.a(client);
                return;
            default:
                MultiInstanceInvalidationClient.b(client);
                return;
        }
    }
}
