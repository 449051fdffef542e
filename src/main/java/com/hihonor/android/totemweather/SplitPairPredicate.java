package com.hihonor.android.totemweather;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.reflection.Predicate2;

/**
 * Predicate2 that delegates to EmbeddingAdapter for a split pair rule.
 */
public final class SplitPairPredicate implements Predicate2 {

    /** Dispatch mode. */
    public final int mode;

    /** Rule passed to the adapter. */
    public final SplitPairRule rule;

    /**
     * Create predicate.
     *
     * @param rule rule instance
     * @param mode mode
     */
    public SplitPairPredicate(SplitPairRule rule, int mode) {
        this.mode = mode;
        this.rule = rule;
    }

    /**
     * Mode 0 delegates to EmbeddingAdapter.c() and any other mode to EmbeddingAdapter.h(). value
     * must be a Pair, or the cast throws ClassCastException.
     */
    @Override
    public final boolean test(Object value) {
        boolean result;

        switch(this.mode) {
            case 0:
                result = EmbeddingAdapter.c(this.rule, (Pair) value);
                break;
            default:
                result = EmbeddingAdapter.h(this.rule, (Pair) value);
        }

        return result;
    }
}
