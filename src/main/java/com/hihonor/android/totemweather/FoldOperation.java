/*
 * Two-argument function exposed as two shared instances. Selector 0 adds a KeyedItem to a
 * CoroutineContext with plus and returns the new context, as a fold step would. Any other selector
 * returns the Boolean first argument unchanged.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;

final class FoldOperation extends Lambda<Object> implements Function2 {
    public static final FoldOperation foldInstance = new FoldOperation(0);
    public static final FoldOperation filterInstance = new FoldOperation(1);
    public final int selector;

    public FoldOperation(int i) {
        // Arity 2 matches invoke(Object, Object).
        super(2);
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        switch (i) {
            case 0:
                return ((CoroutineContext) obj).plus((KeyedItem) obj2);
            default:
                boolean booleanValue = (Boolean) obj;
                KeyedItem element = (KeyedItem) obj2;
                return booleanValue;
        }
    }
}
