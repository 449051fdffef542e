/*
 * Tests a value against a stored string, with kind choosing how: kinds 1, 2, 4 and 5 compare
 * strings for equality, while kinds 0, 3, 6, 7 and every other kind pass the value and string to
 * IntentSanitizer.Builder helpers.
 */
package com.hihonor.android.totemweather;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate for the sanitizer.
 */
public final class SanitizerPredicate implements Predicate {
    /**
     * kind of predicate.
     */
    public final int kind;

    /**
     * predicate value.
     */
    public final String value;

    /**
     * constructor.
     *
     * @param value predicate value.
     * @param kind  kind of predicate
     */
    public SanitizerPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * test value.
     *
     * @param value value to be tested
     * @return test result
     */
    @Override
    public final boolean test(Object value) {
        // Each branch casts the argument to the type its check takes, a Uri, String or
        // ComponentName, so a value of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.g((Uri) value, this.value);
            case 1:
                // A null argument gives false here rather than an exception.
                return this.value.equals((String) value);
            case 2:
                return this.value.equals((String) value);
            case 3:
                return IntentSanitizer.Builder.n((Uri) value, this.value);
            case 4:
                return this.value.equals((String) value);
            case 5:
                return this.value.equals((String) value);
            case 6:
                return IntentSanitizer.Builder.m(this.value, (ComponentName) value);
            case 7:
                return IntentSanitizer.Builder.k((Uri) value, this.value);
            // Any unlisted kind, negative ones included, takes this Uri branch.
            default:
                return IntentSanitizer.Builder.c((Uri) value, this.value);
        }
    }
}
