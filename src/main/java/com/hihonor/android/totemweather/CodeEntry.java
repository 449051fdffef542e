/*
 * Holds an int code and optional text with no setters; the one-argument constructor leaves the
 * text null.
 */
package com.hihonor.android.totemweather;

public final class CodeEntry {
    private int code;
    private String text;

    public CodeEntry(int i) {
        this.code = i;
    }

    public CodeEntry(String str, int i) {
        this.text = str;
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getText() {
        return this.text;
    }
}
