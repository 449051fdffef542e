/*
 * Holds a text containing a token, plus a current substring that can be replaced in place.
 * splitAtToken splits the text around the token's first occurrence. updateCurrent swaps the
 * current substring for a new one and then tracks the replacement, and toString returns the whole
 * text.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import kotlin.Triple;

/**
 * 令牌化文本。
 */
public final class TokenizedText {
    private String current;

    private String text;

    private final String token;

    public TokenizedText(String token, String current, String text) {
        this.token = token;
        this.current = current;
        this.text = text;
    }

    public String getCurrent() {
        return current;
    }

    public Triple splitAtToken() {
        // Empty text or a missing token still gives three parts, with empty strings around the
        // token.
        if (TextUtils.isEmpty(text)) {
            return new Triple("", token, "");
        }
        int indexOf = text.indexOf(token);
        if (indexOf < 0) {
            return new Triple("", token, "");
        }
        int tokenIndex = indexOf;
        // Example: text a%b with token % gives a, %, b, because the suffix starts one token length
        // past the index.
        String prefix = text.substring(0, tokenIndex);
        Preconditions.checkNotNullParam(prefix, "substring(...)");
        String suffix = text.substring(token.length() + tokenIndex);
        Preconditions.checkNotNullParam(suffix, "substring(...)");
        return new Triple(prefix, token, suffix);
    }

    public void updateCurrent(String current) {
        String replaced = NumberFormatUtil.replaceTrimmedCore(
                this.current, current);
        // Replaces every occurrence of the old current string, and current is updated afterwards
        // so the next call replaces the new string.
        this.text = text.replace(this.current, replaced);
        this.current = replaced;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TokenizedText)) {
            return false;
        }
        TokenizedText tokenizedText = (TokenizedText) object;
        if (!Preconditions.equalsNullable(token, tokenizedText.token)
                || !Preconditions.equalsNullable(current, tokenizedText.current)
                || !Preconditions.equalsNullable(text, tokenizedText.text)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return text.hashCode() + StringBuildLog.hashScaled(current, token.hashCode() * 31, 31);
    }

    public String toString() {
        return text;
    }
}
