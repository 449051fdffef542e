/*
 * Combines a predicate and a second operand into one androidx Predicate whose test delegates by
 * mode. Modes 0 and 1 pass both predicates and the tested object to Predicate.b or Predicate.c;
 * any other mode passes a Class, the predicate and the object to IntentSanitizer.Builder.p.
 */
package com.hihonor.android.totemweather;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final int mode;
    public final Predicate first;
    public final Object second;

    public CombinedPredicate(Predicate predicate, Predicate predicate2, int i) {
        this.mode = i;
        this.first = predicate;
        this.second = predicate2;
    }

    /**
     * Fixes mode to 2 so test takes the Class branch; the other constructor must get 0 or 1, since
     * any other mode casts second to Class.
     */
    public CombinedPredicate(Class cls, Predicate predicate) {
        this.mode = 2;
        this.second = cls;
        this.first = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int i = this.mode;
        Predicate predicate = this.first;
        Object other = this.second;
        switch (i) {
            case 0:
                return Predicate.b(predicate, (Predicate) other, obj);
            case 1:
                return Predicate.c(predicate, (Predicate) other, obj);
            default:
                return IntentSanitizer.Builder.p((Class) other, predicate, obj);
        }
    }
}
