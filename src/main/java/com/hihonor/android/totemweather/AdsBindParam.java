/*
 * Holds the inputs and outcome of binding one picture-text express ad: identity fields (tag,
 * position, adsPosition), a result code and message, and references to the bound view and callback
 * that are attached after construction. The constructor uses a bit mask to swap chosen arguments
 * for defaults. buildKey joins tag, secondTabTag and adsPosition into a lookup string. isSuccess
 * depends on the code the constructor picked. equals and hashCode cover the same fields in the
 * same order, so equal objects hash alike.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public final class AdsBindParam {

    /**
     * Non-null after construction; it is the first part of buildKey and the first input to
     * hashCode.
     */
    private final String tag;

    /**
     * Starts as "" and changes only through setSecondTabTag; it feeds buildKey and toString but is
     * left out of equals and hashCode.
     */
    private String secondTabTag;

    /**
     * Never taken from an argument: the constructor stores "0" when bit 8 of defaults is set and
     * null otherwise, and isSuccess is true only for "0".
     */
    private String code;

    private String msg;

    private String extraInfo;

    private final PictureTextExpressAd expressAd;

    /**
     * Starts null and is attached through setResultCache; unlike secondTabTag and subTag, it takes
     * part in equals and hashCode.
     */
    private SecondVideoAdView resultCache;

    private SecondaryAdView callback;

    private String adsPosition;

    private int position;

    /**
     * Starts as "" and is touched only by getSubTag and setSubTag; no other method here reads it.
     */
    private String subTag;

    // Set bits in defaults select default values instead of the passed arguments.
    public AdsBindParam(String tag, int position, String adsPosition, String msg, String extraInfo, PictureTextExpressAd expressAd, int defaults) {
        // Example: defaults = 2 | 8 = 10 gives position -1 and code "0", while adsPosition, msg,
        // extraInfo and expressAd keep the passed values; bit 1 is never tested.
        if ((defaults & 2) != 0) {
            position = -1;
        }
        if ((defaults & 4) != 0) {
            adsPosition = "";
        }
        String str;
        if ((defaults & 8) != 0) {
            str = "0";
        } else {
            str = null;
        }
        if ((defaults & 16) != 0) {
            msg = "success";
        }
        // The checks run after defaults are applied, so a null msg argument passes when bit 16
        // substitutes "success".
        Preconditions.checkParameterNotNull(tag, "tag");
        Preconditions.checkParameterNotNull(str, "code");
        Preconditions.checkParameterNotNull(msg, "msg");
        // These two are resolved after the checks: bit 32 yields "" for extraInfo and bit 64
        // yields null for expressAd.
        String extraInfo2 = (defaults & 32) != 0 ? "" : extraInfo;
        PictureTextExpressAd expressAd2 = (defaults & 64) != 0 ? null : expressAd;
        this.tag = tag;
        this.position = position;
        this.adsPosition = adsPosition;
        this.code = str;
        this.msg = msg;
        this.extraInfo = extraInfo2;
        this.expressAd = expressAd2;
        // resultCache and callback start null and subTag and secondTabTag start empty; each is
        // filled later through its setter.
        this.resultCache = null;
        this.callback = null;
        this.subTag = "";
        this.secondTabTag = "";
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final String getAdsPosition() {
        return this.adsPosition;
    }

    public final PictureTextExpressAd getExpressAd() {
        return this.expressAd;
    }

    public final String getSecondTabTag() {
        return this.secondTabTag;
    }

    public final String getSubTag() {
        return this.subTag;
    }

    @Override
    public final boolean equals(Object obj) {
        // secondTabTag and subTag are not compared, so two params that differ only there are equal
        // even though their buildKey results can differ.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsBindParam)) {
            return false;
        }
        AdsBindParam other = (AdsBindParam) obj;
        if (!Preconditions.equalsNullable(this.tag, other.tag)) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.adsPosition, other.adsPosition)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.code, other.code)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.msg, other.msg)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.extraInfo, other.extraInfo)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.expressAd, other.expressAd)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.resultCache, other.resultCache)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.callback, other.callback)) {
            return false;
        }
        return true;
    }

    public final String buildKey() {
        String str = this.secondTabTag;
        String vc = this.adsPosition;
        // Example: tag "home", secondTabTag "" and adsPosition "3" give "home--3"; a null
        // adsPosition appears as the text "null".
        return this.tag + '-' + str + '-' + vc;
    }

    public final String getTag() {
        return this.tag;
    }

    public final boolean isSuccess() {
        // Only a code of exactly "0" counts as success, and the constructor produces that only
        // through bit 8.
        return Preconditions.equalsNullable("0", this.code);
    }

    @Override
    public final int hashCode() {
        // tag, code and msg are hashed without null checks, so this relies on them being non-null;
        // adsPosition, extraInfo, expressAd, resultCache and callback contribute 0 when null. Each
        // step multiplies the running value by 31 and adds the next field.
        int result = this.tag.hashCode();
        int hashCode = Integer.valueOf(this.position).hashCode();
        String str = this.adsPosition;
        int hashCode2 = ((((result * 31 + hashCode) * 31 + (str == null ? 0 : str.hashCode())) * 31 + this.code.hashCode()) * 31 + this.msg.hashCode()) * 31;
        String extra = this.extraInfo;
        int hashCode3 = (hashCode2 + (extra == null ? 0 : extra.hashCode())) * 31;
        PictureTextExpressAd pictureTextExpressAd = this.expressAd;
        int i2 = 0;
        int result2 = (hashCode3 + (pictureTextExpressAd == null ? 0 : pictureTextExpressAd.hashCode())) * 31;
        SecondVideoAdView secondVideoAdView = this.resultCache;
        if (secondVideoAdView != null) {
            i2 = secondVideoAdView.hashCode();
        }
        SecondaryAdView secondaryAdView = this.callback;
        return ((result2 + i2) * 31) + (secondaryAdView != null ? secondaryAdView.hashCode() : 0);
    }

    public final void setCallback(SecondaryAdView secondaryAdView) {
        this.callback = secondaryAdView;
    }

    public final void setResultCache(SecondVideoAdView secondVideoAdView) {
        this.resultCache = secondVideoAdView;
    }

    public final void setAdsPosition(String str) {
        this.adsPosition = str;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setSecondTabTag(String str) {
        this.secondTabTag = str;
    }

    public final void setSubTag(String str) {
        this.subTag = str;
    }

    @Override
    public final String toString() {
        String str = this.secondTabTag;
        int i = this.position;
        String str2 = this.adsPosition;
        String str3 = this.code;
        String str4 = this.msg;
        StringBuilder sb = new StringBuilder();
        sb.append("AdsBindParam(tag='");
        sb.append(this.tag);
        sb.append("', ");
        sb.append("secondTabTag=");
        sb.append(str);
        sb.append(", ");
        sb.append("position=");
        sb.append(i);
        sb.append(", adsPosition=");
        sb.append(str2);
        sb.append(", code='");
        sb.append(str3);
        sb.append("', msg='");
        sb.append(str4);
        sb.append("', ");
        sb.append(" expressAd=");
        sb.append(this.expressAd);
        sb.append(")");
        return sb.toString();
    }
}
