package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Glow card of the secondary page (secondary_item_glow): title, probability, level, time, link
 * and time zone, as text. Only the time decides emptiness.
 */
public final class GlowBean extends SecondItemData {
    private String title;

    private String probability;

    private String level;

    private String time;

    private String link;

    private String timeZone;

    @Override
    public String getModelName() {
        // A fixed model name shared by every instance.
        return "second_glow";
    }

    @Override
    public boolean isEmptyView() {
        // Null or "" in time makes the item empty, whatever the other five texts hold.
        return TextUtils.isEmpty(time);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_glow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getProbability() {
        return probability;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /** The link, read by the view holder as the card's web page. */
    public String getUrl() {
        return link;
    }
}
