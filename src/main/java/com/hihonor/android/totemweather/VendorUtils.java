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
}
