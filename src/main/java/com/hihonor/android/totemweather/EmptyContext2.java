package com.hihonor.android.totemweather;

/**
 * Singleton that is both a context element and its own key.
 */
final class EmptyContext2 implements oh, ph {
    public static final EmptyContext2 INSTANCE = new EmptyContext2();

    private EmptyContext2() {
    }

    @Override
    public final Object q(Object initial, uu operation) {
        // Fold over this single element: the operation runs once, on initial and this.
        return operation.invoke(initial, this);
    }

    @Override
    public final oh w(ph key) {
        return zv.y(this, key);
    }

    @Override
    public final ph getKey() {
        return this;
    }

    @Override
    public final qh n(ph key) {
        return zv.f0(this, key);
    }

    @Override
    public final qh p(qh context) {
        return zv.k0(this, context);
    }
}
