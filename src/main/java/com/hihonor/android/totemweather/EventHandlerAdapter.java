/*
 * Wraps an EventHandler so it can also act as a Transformer and an ImageTransformer. transform
 * forwards to the wrapped handler, and decode decides whether the requested settings need a new
 * ContextCollectFlow.
 */
package com.hihonor.android.totemweather;

final class EventHandlerAdapter implements EventHandler, Transformer, ImageTransformer {
    private final EventHandler handler;

    public EventHandlerAdapter(EventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object transform(ValueCollector collector, SuspendCallback continuation) {
        return this.handler.transform(collector, continuation);
    }

    /**
     * Returns this when i is 0, 1 or -2 with DROP_OLDEST, or 0 or -3 with SUSPEND. Any other
     * combination, such as i = 1 with SUSPEND, wraps this in a new ContextCollectFlow with the
     * given context. The context is not used in the cases that return this.
     */
    @Override
    public final Transformer decode(ExecutionContext context, int i, OverflowPolicy bufferOverflow) {
        if (((i >= 0 && i < 2) || i == -2) && bufferOverflow == OverflowPolicy.DROP_OLDEST) {
            return this;
        }
        return (i == 0 || i == -3) && bufferOverflow == OverflowPolicy.SUSPEND ? this : new ContextCollectFlow(this, context, i, bufferOverflow);
    }
}
