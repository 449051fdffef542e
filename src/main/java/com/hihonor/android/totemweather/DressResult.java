package com.hihonor.android.totemweather;

/**
 * A dressing suggestion as a card shows it: the clothing icon, the temperature-change text and the suggestion text.
 */
public final class DressResult {
    private final int resId;

    /**
     * How much tomorrow's high differs from today's, e.g. "5° warmer"; "" when not shown.
     */
    public final String tempContent;

    /**
     * The dressing suggestion text.
     */
    public final String content;

    public DressResult(int resId, String tempContent, String content) {
        this.resId = resId;
        this.tempContent = tempContent;
        this.content = content;
    }

    /**
     * The drawable of the clothing icon.
     *
     * @return drawable res id, greater than 0 when there is an icon
     */
    public int getResId() {
        return resId;
    }
}
