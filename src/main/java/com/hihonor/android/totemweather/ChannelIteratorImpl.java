/*
 * Iterates over the elements of ChannelImpl for a coroutine receiver: find acts as hasNext and
 * either takes an element at once, reports closure, or suspends the caller, while next hands out
 * the value that find stored. Receiving works by claiming a receiver index from the channel's
 * counter, mapping it to a segment id and a cell, and asking updateCellReceive what that cell
 * holds. While suspended, the pending continuation sits in the continuation field and is completed
 * by resume (an element) or cancel (closure), each of which clears it first. nextValue is the
 * state the two halves share: a received element, the closed marker, or the no-value marker.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * ChannelIteratorImpl.
 */
final class ChannelIteratorImpl implements ResultIterator, ResultCallback4 {
    /**
     * nextValue.
     */
    private Object nextValue;

    /**
     * continuation.
     */
    private CancellableContinuation2 continuation;

    /**
     * channel.
     */
    final ChannelImpl channel;

    /**
     * constructor.
     *
     * @param channel channel
     */
    public ChannelIteratorImpl(ChannelImpl channel) {
        this.channel = channel;
        // Starting at the no-value marker makes a call to next before any find fail with
        // IllegalStateException.
        this.nextValue = ChannelSymbols.getNoValue();
    }

    /**
     * onResult.
     *
     * @param segment segment
     * @param index   {@code index}
     */
    @Override
    public void onResult(SegmentNode segment, int index) {
        // Forwards the segment and cell index to the pending continuation; with none pending the
        // call does nothing.
        CancellableContinuation2 continuation = this.continuation;
        if (continuation != null) {
            continuation.onResult(segment, index);
        }
    }

    /**
     * find.
     *
     * @param continuation continuation
     * @return return java.lang.Object
     */
    @Override
    public Object find(CoroutineContinuation continuation) {
        try {
            // Starts from the channel's current receive segment; segment is advanced as cells are
            // skipped, so later lookups begin nearer the claimed index.
            AtomicReferenceFieldUpdater updater = ChannelImpl.getReceiveSegmentUpdater();
            Segment2 segment = (Segment2) updater.get(channel);
            // Each pass claims a fresh index; the loop is left only by returning, throwing, or the
            // channel becoming closed for receive.
            while (!channel.isClosedForReceive()) {
                // obtain the receiver index
                long r = ChannelImpl.getReceiversCounterUpdater().getAndIncrement(channel);
                // The index splits into a segment id and a cell: r = 2 * SEGMENT_SIZE + 5 gives
                // segment 2, cell 5.
                long id = r / ChannelSymbols.SEGMENT_SIZE;
                int i = (int) (r % ChannelSymbols.SEGMENT_SIZE);
                Segment2 segm;
                if (segment.id != id) {
                    segm = ChannelImpl.findSegmentReceive(channel, id, segment);
                    // A null segment means none was found for this id, so the claimed index is
                    // dropped and the loop claims the next one.
                    if (segm == null) {
                        continue;
                    }
                } else {
                    segm = segment;
                }
                // Passing null as the waiter means this attempt cannot park; the result is an
                // element or one of the markers checked below.
                Object result = ChannelImpl.updateCellReceive(channel, segm, i, r, null);

                if (result == ChannelSymbols.getUnreachableMarker()) {
                    throw new IllegalStateException("unreachable".toString());
                }
                // An empty cell is skipped; cleanPrev runs only when the senders counter has
                // already passed this index.
                if (result == ChannelSymbols.getEmptyMarker()) {
                    if (r < channel.getSendersCounter()) {
                        segm.cleanPrev();
                    }
                    segment = segm;
                    continue;
                }
                // No element yet: the caller is suspended through a cancellable continuation built
                // from the intercepted coroutine continuation.
                if (result == ChannelSymbols.getSuspendMarker()) {
                    // suspend until an element arrives or the channel gets closed
                    CancellableContinuation2 cont = AppHelper.getOrCreateCancellable(
                            ContinuationUtils.intercepted(continuation));
                    // Every break suspend skips the rest of the block and goes straight to
                    // returning cont.getResult(); the block never falls through.
                    suspend:
                    {
                        try {
                            // The continuation is stored before the second attempt so that this
                            // iterator, passed as the waiter, can later complete it through resume
                            // or cancel.
                            this.continuation = cont;
                            result = ChannelImpl.updateCellReceive(channel, segm, i, r, this);
                            // With this iterator as the waiter the unreachable marker is not an
                            // error: segment and cell go to the continuation through onResult and
                            // the block ends without completing it.
                            if (result == ChannelSymbols.getUnreachableMarker()) {
                                onResult(segm, i);
                                break suspend;
                            }
                        } catch (Throwable th) {
                            // Any failure while registering cancels the continuation before the
                            // throwable propagates.
                            cont.cancel();
                            throw th;
                        }
                        AdContext handler = null;
                        AdContext onUndeliveredElement = channel.onUndeliveredElement;
                        try {
                            // The retried cell turned out empty, so the claim-and-update loop
                            // repeats with this iterator as the waiter until it gets an element,
                            // the unreachable marker, or closure.
                            if (result == ChannelSymbols.getEmptyMarker()) {
                                if (r < channel.getSendersCounter()) {
                                    segm.cleanPrev();
                                }
                                Segment2 segm2 = (Segment2) ChannelImpl.getReceiveSegmentUpdater().get(channel);
                                Segment2 segm3;
                                while (true) {
                                    // Closure while retrying completes the stored continuation
                                    // here: false for a close without cause, a failure carrying
                                    // the cause otherwise, with nextValue set to the closed marker
                                    // so that next throws.
                                    if (channel.isClosedForReceive()) {
                                        CancellableContinuation2 cont2 = this.continuation;
                                        Preconditions.checkNotNull(cont2);
                                        this.continuation = null;
                                        this.nextValue = ChannelSymbols.getClosedMarker();
                                        Throwable throwable = channel.getCloseCause();
                                        if (throwable == null) {
                                            cont2.resumeWith(Boolean.FALSE);
                                            break suspend;
                                        }
                                        cont2.resumeWith(Preconditions.createFailure(throwable));
                                        break suspend;
                                    }
                                    long r2 = ChannelImpl.getReceiversCounterUpdater().getAndIncrement(channel);
                                    long id2 = r2 / ChannelSymbols.SEGMENT_SIZE;
                                    int i2 = (int) (r2 % ChannelSymbols.SEGMENT_SIZE);
                                    if (segm2.id != id2) {
                                        segm3 = ChannelImpl.findSegmentReceive(channel, id2, segm2);
                                        if (segm3 == null) {
                                            // As in the outer loop, a missing segment drops the
                                            // index and claims another.
                                            continue;
                                        }
                                    } else {
                                        segm3 = segm2;
                                    }
                                    result = ChannelImpl.updateCellReceive(channel, segm3, i2, r2, this);
                                    if (result == ChannelSymbols.getUnreachableMarker()) {
                                        onResult(segm3, i2);
                                        break suspend;
                                    }
                                    // Any result other than empty ends the retry loop, leaving the
                                    // element in result and its segment in segm3.
                                    if (result != ChannelSymbols.getEmptyMarker()) {
                                        break;
                                    }
                                    if (r2 < channel.getSendersCounter()) {
                                        segm3.cleanPrev();
                                    }
                                    segm2 = segm3;
                                }
                                // A suspend marker is not accepted once a waiter was passed and is
                                // thrown as an internal error.
                                if (result == ChannelSymbols.getSuspendMarker()) {
                                    throw new IllegalStateException("unexpected".toString());
                                }
                                // segm is pointed at the segment holding the retrieved element so
                                // that cleanPrev below acts on it.
                                segm = segm3;
                            }
                            // an element was retrieved: clean the cell and resume with true
                            segm.cleanPrev();
                            this.nextValue = result;
                            this.continuation = null;
                            if (onUndeliveredElement != null) {
                                handler = CommonUtils.wrapUndeliveredHandler(onUndeliveredElement, result,
                                        cont.getContext());
                            }
                            cont.completeResume(Boolean.TRUE, handler);
                            break suspend;
                        } catch (Throwable th) {
                            // A failure while completing cancels the continuation before
                            // rethrowing.
                            cont.cancel();
                            throw th;
                        }
                    }
                    return cont.getResult();
                }
                // Fast path: the element was already in the cell, so it is stored and true is
                // returned without suspending.
                segm.cleanPrev();
                this.nextValue = result;
                return Boolean.TRUE;
            }
            // Closed for receive: nextValue becomes the closed marker; a close cause is thrown,
            // otherwise false ends the iteration.
            this.nextValue = ChannelSymbols.getClosedMarker();
            Throwable closeCause = channel.getCloseCause();
            if (closeCause != null) {
                throw closeCause;
            }
            return Boolean.FALSE;
        } catch (Throwable thrown) {
            // Checked throwables pass out unchanged through sneakyThrow, since find declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * resume.
     *
     * @param value value
     * @return return boolean
     */
    public boolean resume(Object value) {
        // Hands value to a suspended find: the continuation must be set, is cleared before
        // resuming, and nextValue is stored first so the resumed caller's next call sees it.
        CancellableContinuation2 continuation = this.continuation;
        Preconditions.checkNotNull(continuation);
        this.continuation = null;
        nextValue = value;
        AdContext onUndeliveredElement = channel.onUndeliveredElement;
        return ChannelSymbols.tryResumeWith(continuation, Boolean.TRUE, onUndeliveredElement != null
                ? CommonUtils.wrapUndeliveredHandler(onUndeliveredElement, value, continuation.getContext()) : null);
    }

    /**
     * cancel receive iterator.
     */
    public void cancel() {
        // Ends a suspended find because the channel closed, with the same outcome as the closed
        // branch in find: false without a cause, a failure carrying it otherwise.
        CancellableContinuation2 continuation = this.continuation;
        Preconditions.checkNotNull(continuation);
        this.continuation = null;
        nextValue = ChannelSymbols.getClosedMarker();
        Throwable cause = channel.getCloseCause();
        if (cause == null) {
            continuation.resumeWith(Boolean.FALSE);
        } else {
            continuation.resumeWith(Preconditions.createFailure(cause));
        }
    }

    /**
     * next.
     *
     * @return {@code ordinaryElement}
     */
    @Override
    public Object next() {
        try {
            Object result = nextValue;
            // Calling next without a preceding find, or twice in a row, fails, because nextValue
            // is reset to the no-value marker after each read.
            if (result == ChannelSymbols.getNoValue()) {
                throw new IllegalStateException("`hasNext()` has not been invoked".toString());
            }
            nextValue = ChannelSymbols.getNoValue();
            // 仅在关闭时，抛出`closeCause`异常
            if (result == ChannelSymbols.getClosedMarker()) {
                Throwable closeCause = ChannelImpl.closeCauseOf(channel);
                throw closeCause;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
