/*
 * Mutable holder for one page's index, title, start and end times, size, rank and total, each with
 * a plain getter and setter. Numbers start at zero and the title starts non-null, but setTitle
 * accepts null, so getTitle can then return null.
 */
package com.hihonor.android.totemweather;

public final class PageInfo {
    private int index;
    private String title = "";
    private long startTime;
    private long endTime;
    private int size;
    private int rank;
    private int total;

    public final int getIndex() {
        return index;
    }

    public final String getTitle() {
        return title;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final int getSize() {
        return size;
    }

    public final int getRank() {
        return rank;
    }

    public final int getTotal() {
        return total;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final void setStartTime(long j) {
        startTime = j;
    }

    public final void setEndTime(long j) {
        endTime = j;
    }

    public final void setSize(int i) {
        size = i;
    }

    public final void setRank(int i) {
        rank = i;
    }

    public final void setTotal(int i) {
        total = i;
    }
}
