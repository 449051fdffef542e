/*
 * Wraps a delegate and forwards each call to it. The exceptions are execute and enqueue, which
 * pass a CancelHandler built from the owner and this wrapper, and call set(owner, savedValue) on
 * the object that CancellableContinuation.e() returns. enqueue makes that set call before
 * delegating. execute makes it only after the delegate returns a non-null state.
 */
package com.hihonor.android.totemweather;

final class ScopedContinuation implements WeatherRequestApi, ResultCallback4 {
    final CancellableContinuation owner;
    public final CancellableContinuation2 delegate;
    /**
     * Always null: the only constructor assigns null, so both set calls store null.
     */
    public final Object savedValue;

    public ScopedContinuation(CancellableContinuation owner, CancellableContinuation2 delegate) {
        this.owner = owner;
        this.delegate = delegate;
        this.savedValue = null;
    }

    @Override
    public final void onResult(Segment segment, int index) {
        this.delegate.onResult(segment, index);
    }

    @Override
    public final CityState execute(Object value, AdContext adContext) {
        Unit2 unit = (Unit2) value;
        CancellableContinuation owner = this.owner;
        CancelHandler handler = new CancelHandler(owner, this, 1);

        // Receives the handler built from this wrapper in place of the caller's adContext, which
        // is not used.
        CityState state = this.delegate.execute(unit, handler);
        // A null state skips the set call, leaving that value untouched.
        if (state != null) {
            CancellableContinuation.e().set(owner, this.savedValue);
        }
        return state;
    }

    @Override
    public final QueueContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void handle(AbstractResource resource, Object value) {
        // The incoming value is ignored, and the delegate always receives Unit2.INSTANCE.
        Unit2 unit = Unit2.INSTANCE;
        this.delegate.handle(resource, unit);
    }

    @Override
    public final void enqueue(Object value, AdContext adContext) {
        // Like handle, enqueue ignores the incoming value and passes Unit2.INSTANCE.
        Unit2 unit = Unit2.INSTANCE;

        // Unlike execute, the set happens before delegating, so it takes effect even if the
        // delegate throws.
        CancellableContinuation.e().set(this.owner, this.savedValue);

        CancellableContinuation owner = this.owner;
        CancelHandler handler = new CancelHandler(owner, this, 0);

        this.delegate.enqueue(unit, handler);
    }

    @Override
    public final void initialize(AdContext adContext) {
        this.delegate.initialize(adContext);
    }

    @Override
    public final void resumeWith(Object value) {
        this.delegate.resumeWith(value);
    }

    @Override
    public final void remove(Object value) {
        this.delegate.remove(value);
    }
}
