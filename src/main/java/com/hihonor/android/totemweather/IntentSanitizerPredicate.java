/*
 * Predicate class serving eleven IntentSanitizer.Builder checks, chosen by $state from 0 to 10.
 * Each check is given the argument cast to the type it takes, and any other $state falls through
 * to Predicate.d.
 */
package com.hihonor.android.totemweather;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    public final int $state;

    public IntentSanitizerPredicate(int state) {
        this.$state = state;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast depends on $state, so a mismatched argument, such as a Uri passed with state 2,
        // throws ClassCastException.
        switch (this.$state) {
            case 0:
                return IntentSanitizer.Builder.f(obj);
            case 1:
                return IntentSanitizer.Builder.l(obj);
            case 2:
                return IntentSanitizer.Builder.e((String) obj);
            case 3:
                return IntentSanitizer.Builder.i((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.a((String) obj);
            case 5:
                return IntentSanitizer.Builder.j((String) obj);
            case 6:
                return IntentSanitizer.Builder.h((String) obj);
            case 7:
                return IntentSanitizer.Builder.o((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.b((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.d((ComponentName) obj);
            default:
                return Predicate.d(obj);
        }
    }
}
