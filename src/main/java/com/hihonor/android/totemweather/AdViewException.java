/*
 * Ad report event that tags the given string with a fixed view name, and the constructor used
 * decides which name.
 */
package com.hihonor.android.totemweather;

public final class AdViewException extends AdReportEvent {
    public AdViewException(String str, int i) {
        super("AdsViewCustomBase", str);
    }

    public AdViewException(String str) {
        super("SecondAdSmallView", str);
    }
}
