/*
 * Lazy sequence that holds either a source sequence with a mapping function (kind 0) or a Provider
 * with a next-value function (kind 1). iterator builds a MappingIterator or a
 * GeneratorSequenceIterator to match. Both constructors reject a null function, naming the
 * parameter that was checked.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformingSequence implements SequenceSource {
    private final Object source;
    private final Function1 transformer;
    public final int kind;

    public TransformingSequence(SequenceSource sequenceSource, Function1 function) {
        kind = 0;
        Preconditions.checkParameterNotNull(function, "transformer");
        source = sequenceSource;
        transformer = function;
    }

    public TransformingSequence(Provider provider, Function1 function) {
        kind = 1;
        Preconditions.checkParameterNotNull(function, "getNextValue");
        source = provider;
        transformer = function;
    }

    /**
     * Only valid for a kind 0 instance, whose source was stored as a SequenceSource; on other
     * instances the cast may fail.
     */
    public static final SequenceSource getSequenceSource(TransformingSequence sequence) {
        return (SequenceSource) sequence.source;
    }

    public static final Function1 getTransformerFunction(TransformingSequence sequence) {
        return sequence.transformer;
    }

    /**
     * Only valid for a kind 1 instance, whose source was stored as a Provider.
     */
    public static final Provider getIterableSource(TransformingSequence sequence) {
        return (Provider) sequence.source;
    }

    public static final Function1 getNextFunction(TransformingSequence sequence) {
        return sequence.transformer;
    }

    @Override
    public final Iterator iterator() {
        // Each call creates a new iterator, so iteration starts afresh every time.
        return switch (kind) {
            case 0 -> new MappingIterator(this);
            default -> new GeneratorSequenceIterator(this);
        };
    }
}
