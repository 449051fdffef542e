/*
 * Mutable card record with a nullable integer code and a title and content that start as empty
 * strings. Both string setters reject null through Preconditions, so title and content never
 * become null.
 */
package com.hihonor.android.totemweather;

public final class CardInfo2 {
    private Integer code;
    private String title = "";
    private String content = "";

    public final String getContent() {
        return content;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getTitle() {
        return title;
    }

    public final void setContent(String value) {
        Preconditions.checkParameterNotNull(value, "<set-?>");
        content = value;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final void setTitle(String value) {
        Preconditions.checkParameterNotNull(value, "<set-?>");
        title = value;
    }
}
