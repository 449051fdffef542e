/*
 * A SequenceSource that wraps another source together with a reversed flag and a transform
 * function. The static getters expose these three fields to code outside the class, and iterator
 * passes this object to a FlowIterator.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

/**
 * 迭代
 *
 */
public final class FlowIterable implements SequenceSource {
    /**
     * 参数
     */
    private final Function1 transform;
    
    private final boolean reversed;
    
    private final SequenceSource source;
    
    /**
     * 构造
     */
    public FlowIterable(SequenceSource source, boolean reversed, Function1 transform) {
        this.source = source;
        this.reversed = reversed;
        this.transform = transform;
    }
    
    public static final Function1 getTransform(FlowIterable iterable) {
        return iterable.transform;
    }
    
    public static final boolean isReversed(FlowIterable iterable) {
        return iterable.reversed;
    }
    
    public static final SequenceSource getSource(FlowIterable iterable) {
        return iterable.source;
    }
    
    /**
     * Each call builds a fresh FlowIterator over this object.
     */
    public Iterator iterator() {
        return new FlowIterator(this);
    }
}
