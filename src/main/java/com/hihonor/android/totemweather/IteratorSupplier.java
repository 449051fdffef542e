/*
 * Supplies a fresh iterator over the stored source on each invoke(): kind 0 treats the source as
 * an object array, and any other kind treats it as an Iterable.
 */
package com.hihonor.android.totemweather;

public final class IteratorSupplier implements Provider {
    public final int kind;
    public final Object source;

    public IteratorSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Preconditions.iteratorOf((Object[]) this.source);
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}
