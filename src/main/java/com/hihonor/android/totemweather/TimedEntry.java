/*
 * Ordered only by timestamp, ascending; flag and label never affect the comparison.
 */
package com.hihonor.android.totemweather;

final class TimedEntry implements Comparable {
    boolean flag;
    String label;
    long timestamp;

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.timestamp, ((TimedEntry) obj).timestamp);
    }
}
