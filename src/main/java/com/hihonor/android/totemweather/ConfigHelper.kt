/*
 * Keeps the list of remote config keys, picks the splash-ad config for a channel, and tracks
 * splash open counts in preferences. The open count is a JSON Triple stored under one preference
 * key. Its first value is local midnight of the counted day, its second is the number of opens
 * that day, and its third survives day changes and is set to 1 by resetOpenCount. fetchConfigs
 * sends the default key list to the config-version endpoint on the IO scheduler. It hands the
 * response to ConfigVersionRequest together with this helper, the caller's string and the request
 * start time.
 */
package com.hihonor.android.totemweather

import com.google.gson.reflect.TypeToken
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import kotlin.Triple

class ConfigHelper {
    companion object {
        @JvmStatic
        fun getDefaultConfigKeys(): List<String> {
            return defaultConfigKeys()
        }

        @JvmStatic
        fun getSplashConfigForChannel(
            channel: Int,
            config: ConfigItemBean?
        ): ConfigItemBean.SplashConfigValue? {
            // The value is returned only when the item has the splash-ad category, is enabled,
            // parses, and has its open status set. A channel of 0 skips the channel filter, and
            // any other channel must appear in showChannel. For example, channel 3 with
            // showChannel [1, 3] returns the value, while [1, 2] returns null.
            return config?.let {
                if (it.configCategory == "SPLASH_SCREEN_AD" && it.isEnabled) {
                    it.parseConfigValue(ConfigItemBean.SplashConfigValue::class.java)?.let { value ->
                        if (value.isStatusOpen) {
                            if (channel != 0) {
                                if (channel in value.showChannel) value else null
                            } else value
                        } else null
                    }
                } else null
            }
        }

        private fun defaultConfigKeys(): List<String> {
            return listOf(
                "WEATHER_DATA_ACCESS_CONTROL",
                "SELF_SECOND_PAGE_STRATEGY",
                "LOCATION_PERMISSION_SWITCH",
                "SPLASH_SCREEN_AD",
                "AD_SWITCH_STYLE",
                "ALARM_SWITCH",
                "DYNAMIC_ANIMATION_SWITCH",
                "CARD_ROTATION_PLAY",
                "SECONDARY_PAGE_AD",
                "MASK_LAYER_SWITCH",
                "ADD_CARD_POP_UP",
                "HOMEPAGE_GAME_AD",
                "SECOND_PAGE_IN_BROWSER_MODE",
                "WEATHER_CLOCK_NEW_PLAN_SWITCH",
                "DUAL_CITY_WEATHER_RULE",
                "DAILY_WEATHER_DEFAULT_STYLE",
                "FUZZY_FIT_SWITCH",
                "GPS_GUIDE_POPUP",
                "AMS_ACCESS_SWITCH",
                "LOCATION_CONFIG_PARAM",
                "TRAVEL_ASSISTANT_TAB",
                "HOME_PAGE_AD",
                "HOLIDAY_EASTER_EGG",
                "NEW_DEVICE_PROTECTION_STRATEGY",
                "TRAVEL_ASSISTANT_YOYO_CARD",
                "TRAVEL_ASSISTANT_HOME_PAGE_CARD",
                "RAIN_DROP_FALL_SWITCH",
                "ZUIMEI_SEARCH_INTERFACE",
                "ALLERGY_CONFIG",
                "OVERSEA_CLASSIC_TOOL_SWITCH",
                "AD_FREQUENCY_STRATREGY",
                "AD_SWITCH_SHOW",
                "AD_FREQUENCY_STRATREGY",
                "TOMORROW_WEATHER_CARD",
                "YOYO_ALARM_CARD",
                "NOWCAST_CARD",
                "TYPHOON_CARD",
                "FORCE_REFRESH_CONFIGS",
                "AMS_NOTICE_COUNTDOWN_POPUP",
                "HOME_PAGE_CARD_ORDER",
                "THIRDPARTY_APP_RETURN_METHOD"
            )
        }

        @JvmStatic
        fun getOpenCountTriple(): Triple<Long,Int,Int> {
            val str = PreferenceStore.getString("key_ads_splash_WeatherOpenCount", "")
            // When parsing returns null, the elvis fallback gives (0, 0, 0), so callers never get
            // null.
            return JsonUtils.parseJsonType<Triple<Long,Int,Int>>(str, object: TypeToken<Triple<Long,Int,Int>>() {}.type) ?:
            Triple(0L,0,0)
        }

        @JvmStatic
        fun incrementOpenCount() {
            val str = PreferenceStore.getString("key_ads_splash_WeatherOpenCount", "")
            Logger2.d("ConfigDataStorage", "cacheOpenMapStr==$str")
            var triple = JsonUtils.parseJsonType<Triple<Long,Int,Int>>(str, object: TypeToken<Triple<Long,Int,Int>>() {}.type) ?:
            Triple(0L,0,0)
            val calendar = Calendar.getInstance()
            // Fields 11 to 14 are Calendar's hour of day, minute, second and millisecond, so
            // zeroing them gives local midnight of today as the day key.
            calendar.set(11, 0)
            calendar.set(12, 0)
            calendar.set(13, 0)
            calendar.set(14, 0)
            val timeInMillis = calendar.timeInMillis
            // On the same day the count goes up, for example (midnight, 3, 2) becomes (midnight,
            // 4, 2). On a new day it restarts at 1 and keeps the third value: (newMidnight, 1, 2).
            triple = if (timeInMillis == triple.first) {
                triple.copy(second = triple.second + 1)
            } else {
                Triple(timeInMillis,1,triple.third)
            }
            PreferenceStore.putString("key_ads_splash_WeatherOpenCount", JsonUtils.toJsonString(triple))
        }

        @JvmStatic
        fun resetOpenCount() {
            val parse: Triple<Long,Int,Int> = JsonUtils.parseJsonType<Triple<Long,Int,Int>>(
                PreferenceStore.getString("key_ads_splash_WeatherOpenCount", ""),
                object: TypeToken<Triple<Long,Int,Int>>() {}.type
            ) ?: Triple(0L,0,0)
            // The stored day and that day's count are kept; only the third value changes, to 1.
            PreferenceStore.putString("key_ads_splash_WeatherOpenCount", JsonUtils.toJsonString(parse.copy(third = 1)))
        }
    }

    fun fetchConfigs(str: String, adContext: AdContext) {
        // The start time is taken before the request is built, so the time it passes on includes
        // the network round trip.
        val currentTimeMillis = System.currentTimeMillis()
        // The same list instance is both sent in the version query and given to
        // ConfigVersionRequest, so both work with identical keys.
        val configList = defaultConfigKeys()
        // The request and its subscriber both run on the IO scheduler, and this method returns at
        // once without waiting for the response.
        RetrofitHolder.getInstance().create(WeatherApi::class.java).queryConfigItemsVersion(configList, NetworkInterceptor.buildOsVersionHeaders())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ConfigVersionRequest(
                    adContext,
                    configList,
                    str,
                    currentTimeMillis,
                    this
                )
            )
    }
}
