/*
 * Immutable value of a position, a code and a text, with equals, hashCode and toString built from
 * all three fields.
 */
package com.hihonor.android.totemweather;

public final class AdsCloseItem {
    private final int position;
    private final int code;
    private final String text;

    public AdsCloseItem(int position, int i, String str) {
        // A null text is rejected here, so hashCode can call text.hashCode() without a null check.
        Preconditions.checkParameterNotNull(str, "text");
        this.position = position;
        this.code = i;
        this.text = str;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsCloseItem)) {
            return false;
        }
        AdsCloseItem adsCloseItem = (AdsCloseItem) obj;
        return this.position == adsCloseItem.position && this.code == adsCloseItem.code && Preconditions.equalsNullable(this.text, adsCloseItem.text);
    }

    public final int hashCode() {
        // The position hash times 31 is combined with code by ExceptionLogger.combineHash, and the
        // text hash is then added to that result.
        int iCombineHash = ExceptionLogger.combineHash(this.code, Integer.hashCode(this.position) * 31, 31);
        return this.text.hashCode() + iCombineHash;
    }

    public final String toString() {
        // The printed name is AdsCloseItemBean, not the class name, so log text will not match the
        // class name.
        StringBuilder sbM = new StringBuilder("AdsCloseItemBean(position=");
        sbM.append(this.position);
        sbM.append(", code=");
        sbM.append(this.code);
        sbM.append(", text=");
        return StringUtils.concat(sbM, this.text, ")");
    }
}
