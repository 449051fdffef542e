/*
 * A mutable holder for a title, subtitle and count. The count is a boxed Integer, so unset fields
 * read as null rather than 0.
 */
package com.hihonor.android.totemweather;

public final class TrackInfo {
    private String title;
    private String subtitle;
    private Integer count;

    public final Integer getCount() {
        return count;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCount(Integer num) {
        this.count = num;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }
}
