/*
 * Kotlin function objects that narrow a KeyedItem to a subtype or to null: resourceFilter keeps
 * AbstractResource items and dispatcherFilter keeps AbstractDispatcher items.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TypeFilter extends Lambda implements Function1 {
    public static final TypeFilter resourceFilter = new TypeFilter(0);
    public static final TypeFilter dispatcherFilter = new TypeFilter(1);
    public final int kind;

    public TypeFilter(int i) {
        // Arity 1 for the Lambda base, matching invoke's single argument.
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AbstractResource none = null;
        // Any kind other than 0 acts like 1; an item that does not match, or a null input, gives
        // null rather than an exception.
        switch (i) {
            case 0:
                KeyedItem it = (KeyedItem) obj;
                return it instanceof AbstractResource ? (AbstractResource) it : none;
            default:
                KeyedItem it2 = (KeyedItem) obj;
                return it2 instanceof AbstractDispatcher ? (AbstractDispatcher) it2 : none;
        }
    }
}
