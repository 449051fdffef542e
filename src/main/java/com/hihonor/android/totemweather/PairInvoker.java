/*
 * Two-argument function that ignores its constructor arguments and returns
 * elementContext.plus(optionalPayload) after casting both inputs.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.internal.Lambda;

final class PairInvoker extends Lambda implements BinaryFunction {
    PairInvoker(StringRef stringRef, boolean flag) {
        super(2);
    }

    @Override
    public final Object invoke(Object elementContext, Object optionalPayload) {
        return ((ElementContext) elementContext).plus((OptionalPayload) optionalPayload);
    }
}
