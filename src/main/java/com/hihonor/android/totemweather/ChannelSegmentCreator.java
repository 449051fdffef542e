/*
 * Kotlin function-reference object whose two-argument invoke builds a new Segment2 from a numeric
 * id and a previous Segment2, reusing that segment's channel.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class ChannelSegmentCreator extends FunctionReferenceImpl implements BinaryFunction {
    public static final ChannelSegmentCreator INSTANCE = new ChannelSegmentCreator();

    ChannelSegmentCreator() {
        // Arity 2 and the signature string describe the referenced createSegment function of
        // ChannelSymbols.
        super(2, ChannelSymbols.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        long id = ((Number) o).longValue();
        Segment2 p2 = (Segment2) o1;
        return new Segment2(id, p2, p2.getChannel(), 0);
    }
}
