/*
 * Models an arithmetic run of ints whose last value is fixed once in the constructor, so
 * iteration, emptiness, equality and hashing all work from first, last and step alone.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

/**
 * The ints from first towards last in steps of step. last is the last value actually reached, so
 * (1, 8, 3) holds 1, 4, 7 and reports 7 as last.
 */
public class IntProgression implements Iterable<Integer> {
    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because lastElement negates a negative step, and -Integer.MIN_VALUE overflows
        // back to itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * The last value of start, start + step, ... that does not pass end; end itself when the
     * progression is empty.
     */
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // For (1, 8, 3): floorMod(8,3)=2 and floorMod(1,3)=1, so the difference mod 3 is 1 and
            // last is 8-1=7; a start at or past end returns end, which leaves the progression
            // empty or single-valued.
            return start >= end ? end : end - floorMod(floorMod(end, step) - floorMod(start, step), step);
        }
        // Mirror case for negative steps: (10, 1, -4) gives floorMod(10,4)=2 and floorMod(1,4)=1,
        // so last is 1+1=2 and the values are 10, 6, 2.
        return start <= end ? end : end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step);
    }

    private static int floorMod(int value, int divisor) {
        // Java's % keeps the sign of the dividend, so -7 % 3 is -1, which is shifted here to 2.
        int mod = value % divisor;
        return mod >= 0 ? mod : mod + divisor;
    }

    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return last;
    }

    public final int getStep() {
        return step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntProgression)) {
            return false;
        }
        IntProgression that = (IntProgression) other;
        // Every empty progression equals every other, whatever its bounds; hashCode returns -1 for
        // all of them to match.
        return (isEmpty() && that.isEmpty()) || (first == that.first && last == that.last && step == that.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * (31 * first + last) + step;
    }

    @Override
    public String toString() {
        // A descending progression prints its step as a positive number after downTo.
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + (-step);
    }
}
