package com.hihonor.android.totemweather;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders pairs by their first component, ascending (the positions of placeholders in a text).
 */
final class PairComparator implements Comparator<Pair<Integer, Integer>> {
    @Override
    public final int compare(Pair<Integer, Integer> a, Pair<Integer, Integer> b) {
        return Integer.compare(a.getFirst(), b.getFirst());
    }
}
