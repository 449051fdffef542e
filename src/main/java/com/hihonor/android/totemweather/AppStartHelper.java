/*
 * Maps the source of an app launch to a numeric channel code, records it in PreferenceStore under
 * "app_start_channel" and returns it.
 */
package com.hihonor.android.totemweather;

import java.util.HashMap;

public abstract class AppStartHelper {
    /**
     * Filled on the first call that does not come from the calendar package, and maps view or
     * widget names to channels 2 through 21.
     */
    private static HashMap<String, Integer> channelByViewName = new HashMap<>();

    public static int getAppStartChannel(String appWidgetClassName, String appPackageName, String clickableViewName, boolean isOneKeyEnabled, boolean hasGivenHomeAddress, boolean hasGivenHomeAddressAndWork) {
        int i;
        if ("com.hihonor.calendar".equals(appPackageName)) {
            i = 1;
        } else {
            // Built only while empty, so the table is created once and then reused.
            if (channelByViewName.isEmpty()) {
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("MiniCardWeatherHomeView", 2);
                hashMap.put("SmallCardWeatherHomeView", 3);
                hashMap.put("MediumCardWeatherHomeView", 4);
                hashMap.put("LargeCardWeatherHomeView", 5);
                hashMap.put("AodDualCityWidgetHomeView", 6);
                hashMap.put("HonorDualCityWidgetHomeView", 7);
                hashMap.put("MulanDualCityWidgetHomeView", 8);
                hashMap.put("AbroadCityWidgetHomeView", 9);
                hashMap.put("HwDualCityWidgetHomeView", 10);
                hashMap.put("ImmersionDualCityWidgetHomeView", 11);
                hashMap.put("yoyo_card_tomorrow", 12);
                hashMap.put("yoyo_card_ultraviolet", 13);
                hashMap.put("yoyo_card_air_quality", 14);
                hashMap.put("yoyo_card_dress_suggestion", 15);
                hashMap.put("yoyo_card_alarm", 16);
                hashMap.put("yoyo_card_des_city", 17);
                hashMap.put("yoyo_card_radar", 18);
                hashMap.put("yoyo_allergy", 19);
                hashMap.put("yoyo_typhoon", 20);
                hashMap.put("yoyo_travel_assistant", 21);
                channelByViewName = hashMap;
            }
            // The clicked view name wins over the widget class name; for example, a click on
            // "yoyo_typhoon" gives 20 whatever widget hosted it.
            Integer channel = channelByViewName.get(clickableViewName);
            if (channel != null) {
                i = channel;
            } else {
                Integer channel2 = channelByViewName.get(appWidgetClassName);
                if (channel2 != null) {
                    i = channel2;
                } else {
                    // When neither name is known, the flags are checked in this order, so a caller
                    // with both home-and-work and one-key set gets 22, not 24. The launcher
                    // package gives 25 and anything else gives 99.
                    if (hasGivenHomeAddressAndWork) {
                        i = 22;
                    } else if (hasGivenHomeAddress) {
                        i = 23;
                    } else if (isOneKeyEnabled) {
                        i = 24;
                    } else if ("com.hihonor.android.launcher".equals(appPackageName)) {
                        i = 25;
                    } else {
                        i = 99;
                    }
                }
            }
        }
        // Every path, including the calendar's 1, overwrites the stored channel before returning.
        PreferenceStore.instance.put(i, "app_start_channel");
        Logger2.d("AppStartHelper", "getAppStartChannel, channel:" + i);
        return i;
    }
}
