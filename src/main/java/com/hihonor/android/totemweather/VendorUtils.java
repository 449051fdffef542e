package com.hihonor.android.totemweather;

/**
 * What a weather vendor's data holds, by vendor id.
 */
public final class VendorUtils {
    private VendorUtils() {
    }

    /**
     * Whether the vendor's daily forecast carries the total rainfall: only the Accu parser
     * (vendors 10001 and 20001) fills WeatherDayDataInfo.mTotalLiquid.
     */
    public static boolean supportsTotalLiquid(int vendorId) {
        return AbstractWeatherParser.isCode10001Or20001(vendorId);
    }

    /**
     * Whether the vendor's hourly forecast carries visibility: every vendor parser fills it
     * (Accu 10001/20001, BigJson 10002, WVendor 10003, Caiyun 10004), so any known vendor id.
     */
    public static boolean isVisibilityVendor(int vendorId) {
        return AbstractWeatherParser.isKnownVendorCode(vendorId);
    }
}
