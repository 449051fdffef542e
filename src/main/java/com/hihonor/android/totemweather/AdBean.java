package com.hihonor.android.totemweather;

/**
 * One row of the ad dislike list: its position in the list, the feedback reason code sent for it
 * (1890 marks the complaint row) and the text shown.
 */
public final class AdBean {
    private final int position;
    private final int code;
    private final String text;

    public AdBean(int position, int code, String text) {
        this.position = position;
        this.code = code;
        this.text = text;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCode() {
        return this.code;
    }

    public String getText() {
        return this.text;
    }
}
