/*
 * Returns the simple class name of the held receiver, looked up again on each get() call.
 */
package com.hihonor.android.totemweather;

final class ReceiverClassNameSupplier extends ReceiverNameSupplier {
    ReceiverClassNameSupplier(Object obj) {
        super(obj);
    }

    @Override
    public final String get() {
        return this.receiver.getClass().getSimpleName();
    }
}
