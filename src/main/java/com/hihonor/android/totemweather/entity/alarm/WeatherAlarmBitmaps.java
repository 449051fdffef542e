/*
 * Resolves alarm picture URLs to drawable resource IDs bundled with the app, so an alarm image can
 * be shown from local resources instead of being downloaded. A static Lazy delegate holds
 * createUrlToDrawableMap as its factory, and that method forwards to buildUrlToDrawableMap, which
 * builds one immutable map from URL strings to R.drawable IDs. Callers go through the singleton
 * INSTANCE and call getDrawableByUrl. That method passes the URL to a precondition check, then
 * reads the map through getUrlToDrawableMap, which is where the delegate first builds the map. A
 * URL that is not an exact key gives back null rather than a fallback drawable.
 */
package com.hihonor.android.totemweather.entity.alarm;

import kotlin.Lazy;
import com.hihonor.android.totemweather.LazyKt;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Singleton holder: every piece of state is static, and the private constructor means INSTANCE is
 * the only object. getDrawableByUrl is an instance method, so callers need INSTANCE to reach it
 * even though the map behind it is shared by the whole class.
 */
public final class WeatherAlarmBitmaps {
    /**
     * Public factory used as the method reference for the Lazy delegate. Each direct call builds a
     * brand-new map through mapOf, so code that calls it itself gets no caching and pays the full
     * build cost every time. Only the delegate's stored copy is shared.
     */
    public static Map createUrlToDrawableMap() {
        // The map is returned under the raw Map type. Callers that use it directly therefore lose
        // the String-to-Integer generic types and must cast, as getUrlToDrawableMap does.
        return buildUrlToDrawableMap();
    }

    /**
     * Static fields initialise in textual order, so INSTANCE exists before
     * urlToDrawableMapDelegate is assigned. This is harmless because the constructor reads no
     * static field. If a constructor ever reached the map, it would find the delegate still null
     * during class initialisation.
     */
    public static final WeatherAlarmBitmaps INSTANCE = new WeatherAlarmBitmaps();
    /**
     * Holds the factory rather than the map itself. The entries are not built when the class loads
     * but the first time the delegate's value is requested, which happens on the first
     * getDrawableByUrl call. A Lazy returns that same stored map on every later getValue call, so
     * all lookups share one instance.
     */
    private static final Lazy urlToDrawableMapDelegate = LazyKt.lazy(WeatherAlarmBitmaps::createUrlToDrawableMap);

    /**
     * Empty private constructor that blocks other instances and has no side effects, so
     * class-initialisation order does not depend on it.
     */
    private WeatherAlarmBitmaps() {}

    /**
     * The only reader of the delegate. Every lookup goes through here, and this is where the first
     * call triggers construction of the map.
     */
    private final Map<String, Integer> getUrlToDrawableMap() {
        // The delegate is typed as a raw Lazy, so its value comes back as Object and is cast to a
        // raw Map. The String-to-Integer view holds because every entry in buildUrlToDrawableMap
        // pairs a string literal with an int resource ID autoboxed to Integer. An entry of any
        // other type would only fail later, when its value is cast in getDrawableByUrl.
        return (Map) urlToDrawableMapDelegate.getValue();
    }

    /**
     * Maps the remote alarm picture URLs to the drawables bundled with the app.
     */
    private static final Map buildUrlToDrawableMap() {
        // Each Pair is one key-value entry, and mapOf turns the whole vararg list into one map,
        // keeping the order in which the pairs are listed. If the same URL appeared twice, the
        // later pair's drawable would silently replace the earlier one. Most hazard images come as
        // a background and icon pair, but not all of them do: the key ending 25freeze-icon.png has
        // no background partner, and 90strong-convection-bg.png has no icon partner. Keys are
        // matched character for character, so their exact spelling and case matter. For example,
        // the key ending orange-Back-groud.png has a capital B, and cold-waveicon.png has no
        // hyphen before icon. Adding an entry needs a drawable of the named resource, or
        // R.drawable will not compile.
        return MapsKt.mapOf(new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/1typhoon-bg.png",
                R.drawable.typhoon_bg1),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/weather-icon.png",
                        R.drawable.weather_icon),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/1typhoon-icon.png",
                        R.drawable.typhoon_icon1),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/blue-triangle.png",
                        R.drawable.blue_triangle),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/yellow-triangle.png",
                        R.drawable.yellow_triangle),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/orange-triangle.png",
                        R.drawable.orange_triangle),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/red-triangle.png",
                        R.drawable.red_triangle),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/2rains-torm-bg.png",
                        R.drawable.rains_torm_bg2),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/2rain-storm-icon.png",
                        R.drawable.rain_storm_icon2),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/3snow-storms-bg.png",
                        R.drawable.snow_storms_bg3),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/3snow-storms-icon.png",
                        R.drawable.snow_storms_icon3),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/4cold-wave-bg.png",
                        R.drawable.cold_wave_bg4),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/4cold-waveicon.png",
                        R.drawable.cold_waveicon4),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/5high-wind-bg.png",
                        R.drawable.high_wind_bg5),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/5high-wind-icon.png",
                        R.drawable.high_wind_icon5),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/6sand-storm-bg.png",
                        R.drawable.sand_storm_bg6),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/6sand-storm-icon.png",
                        R.drawable.sand_storm_icon6),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/7high-temperature.png",
                        R.drawable.high_temperature7),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/7high-temperatureicon.png",
                        R.drawable.high_temperatureicon7),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/8drouth-bg.png",
                        R.drawable.drouth_bg8),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/8drouth-icon.png",
                        R.drawable.drouth_icon8),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/9thunder-streak-bg.png",
                        R.drawable.thunder_streak_bg9),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/9thunder-streak-icon.png",
                        R.drawable.thunder_streak_icon9),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/10hail-stone-bg.png",
                        R.drawable.hail_stone_bg10),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/10hail-stone-icon.png",
                        R.drawable.hail_stone_icon10),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/11frost-bg.png",
                        R.drawable.frost_bg11),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/11frost-icon.png",
                        R.drawable.frost_icon11),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/12heavy-fog-bg.png",
                        R.drawable.heavy_fog_bg12),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/12heavy-fog-icon.png",
                        R.drawable.heavy_fog_icon12),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/13haze-bg.png",
                        R.drawable.haze_bg13),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/13haze-icon.png",
                        R.drawable.haze_icon13),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/14icy-road-bg.png",
                        R.drawable.icy_road_bg14),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/14icy-road-icon.png",
                        R.drawable.icy_road_icon14),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/20lightning-gale-bg.png",
                        R.drawable.lightning_gale_bg20),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/20lightning-gale-icon.png",
                        R.drawable.lightning_gale_icon20),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/35forest-fire-insurance-bg.png",
                        R.drawable.forest_fire_insurance_bg35),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/35forest-fire-insurance-icon.png",
                        R.drawable.forest_fire_insurance_icon35),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/21cold-bg.png", R.drawable.cold_bg21),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/21cold-icon.png",
                        R.drawable.cold_icon21),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/22dust-haze-bg.png",
                        R.drawable.dust_haze_bg22),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/22dust-haze-icon.png",
                        R.drawable.dust_haze_icon22),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/23hypothermia-bg.png",
                        R.drawable.hypothermia_bg23),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/23hypothermia-icon.png",
                        R.drawable.hypothermia_icon23),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/15road-snow-ice-bg.png",
                        R.drawable.road_snow_ice_bg15),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/15road-snow-ice-icon.png",
                        R.drawable.road_snow_ice_icon15),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/24dry-hot-wind-bg.png",
                        R.drawable.dry_hot_wind_bg24),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/24dry-hot-wind-icon.png",
                        R.drawable.dry_hot_wind_icon24),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/68heavy-air-pollution-bg.png",
                        R.drawable.heavy_air_pollution_bg68),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/68heavy-air-pollution-icon.png",
                        R.drawable.heavy_air_pollution_icon68),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/25freeze-icon.png",
                        R.drawable.freeze_icon25),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/16sea-fog-bg.png",
                        R.drawable.sea_fog_bg16),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/16sea-fog-icon.png",
                        R.drawable.sea_fog_icon16),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/26thunder-gust-bg.png",
                        R.drawable.thunder_gust_bg26),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/26thunder-gust-icon.png",
                        R.drawable.thunder_gust_icon26),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/27sustained-hypothermia-bg.png",
                        R.drawable.sustained_hypothermia_bg27),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/27sustained-hypothermia-icon.png",
                        R.drawable.sustained_hypothermia_icon27),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/28concentrated-floating-dust-bg.png",
                        R.drawable.concentrated_floating_dust_bg28),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/28concentrated-floating-dust-icon.png",
                        R.drawable.concentrated_floating_dust_icon28),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/29tornado-bg.png",
                        R.drawable.tornado_bg29),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/29tornado-icon.png",
                        R.drawable.tornado_icon29),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/30cryogenic-damage-bg.png",
                        R.drawable.cryogenic_damage_bg30),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/30cryogenic-damage-icon.png",
                        R.drawable.cryogenic_damage_icon30),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/17sea-gale-bg.png",
                        R.drawable.sea_gale_bg17),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/17sea-galeicon.png",
                        R.drawable.sea_galeicon17),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/66low-temp-rain-snow-freezing-bg.png",
                        R.drawable.low_temp_rain_snow_freezing_bg66),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/66low-temp-rain-snow-freezing-icon.png",
                        R.drawable.low_temp_rain_snow_freezing_icon66),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/90strong-convection-bg.png",
                        R.drawable.strong_convection_bg90),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/blue-backgroud.png",
                        R.drawable.blue_backgroud),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/finally-blue-bg.png",
                        R.drawable.finally_blue_bg),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/yellow-backgroud.png",
                        R.drawable.yellow_backgroud),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/finally-yellow-bg.png",
                        R.drawable.finally_yellow_bg),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/orange-Back-groud.png",
                        R.drawable.orange_back_groud),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/finally-orange-bg.png",
                        R.drawable.finally_orange_bg),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/red-back-groud.png",
                        R.drawable.red_back_groud),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/finally-red-bg.png",
                        R.drawable.finally_red_bg),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/31heavy-snow-bg.png",
                        R.drawable.heavy_snow_bg31),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/31heavy-snow-icon.png",
                        R.drawable.heavy_snow_icon31),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/32heavy-rainfall-bg.png",
                        R.drawable.heavy_rainfall_bg32),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/32heavy-rainfall-icon.png",
                        R.drawable.heavy_rainfall_icon32),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/33strong-cooling-bg.png",
                        R.drawable.strong_cooling_bg33),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/33strong-cooling-icon.png",
                        R.drawable.strong_cooling_icon33),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/34snow-disaster-bg.png",
                        R.drawable.snow_disaster_bg34),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/34snow-disaster-icon.png",
                        R.drawable.snow_disaster_icon34),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/69forest-grassland-fire-risk-bg.png",
                        R.drawable.forest_grassland_fire_risk_bg69),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/69forest-grassland-fire-riskicon.png",
                        R.drawable.forest_grassland_fire_riskicon69),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/36thunder-bg.png",
                        R.drawable.thunder_bg36),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/36thunder-icon.png",
                        R.drawable.thunder_icon36),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/37severe-cold-bg.png",
                        R.drawable.severe_cold_bg37),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/37severe-cold-icon.png",
                        R.drawable.severe_cold_icon37),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/38sand-dust-bg.png",
                        R.drawable.sand_dust_bg38),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/38sand-dust-icon.png",
                        R.drawable.sand_dust_icon38),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/67thunderstorm-gale-sea-bg.png",
                        R.drawable.thunderstorm_gale_sea_bg67),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/67thunderstorm-gale-sea-icon.png",
                        R.drawable.thunderstorm_gale_sea_icon67),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/39lightning-at-sea-bg.png",
                        R.drawable.lightning_at_sea_bg39),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/39lightning-at-sea-icon.png",
                        R.drawable.lightning_at_sea_icon39),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/40maritime-typhoon-bg.png",
                        R.drawable.maritime_typhoon_bg40),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/40maritime-typhoon-icon.png",
                        R.drawable.maritime_typhoon_icon40),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/41low-temperature-bg.png",
                        R.drawable.low_temperature_bg41),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/41low-temperature-icon.png",
                        R.drawable.low_temperature_icon41),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/42geologic-hazard-bg.png",
                        R.drawable.geologic_hazard_bg42),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/42geologic-hazard-icon.png",
                        R.drawable.geologic_hazard_icon42),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/18-geologic-hazard-meteoro-risk-bg.png",
                        R.drawable.geologic_hazard_meteoro_risk_bg18),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/18geologic-hazard-meteoro-risk-icon.png",
                        R.drawable.geologic_hazard_meteoro_risk_icon18),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/43mountain-torrents-bg.png",
                        R.drawable.mountain_torrents_bg43),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/43mountain-torrents-icon.png",
                        R.drawable.mountain_torrents_icon43),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/44prairie-fire-insurance-bg.png",
                        R.drawable.prairie_fire_insurance_bg44),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/44prairie-fire-insurance-icon.png",
                        R.drawable.prairie_fire_insurance_icon44),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/19thunderstorm-gale-bg.png",
                        R.drawable.thunderstorm_gale_bg19),
                new Pair<>("https://contentplatform-drcn.hihonorcdn.com/weather/alarmPicture/19thunderstorm-gale-icon.png",
                        R.drawable.thunderstorm_gale_icon19));
    }

    /**
     * Returns the boxed resource ID for an exact URL match, or null when the map has no such key.
     * Callers must check for null before unboxing to int, or they get a NullPointerException.
     * Trace: a URL ending blue-triangle.png returns the Integer for R.drawable.blue_triangle. The
     * same URL ending Blue-Triangle.png returns null, because the map does no case folding. The
     * first call also pays for building the whole map through the delegate.
     */
    public final Integer getDrawableByUrl(String url) {
        // The argument name "url" is passed so the check can identify the parameter. The check
        // runs before the map is touched, so a call that fails here never triggers map
        // construction.
        Preconditions.checkParameterNotNull(url, "url");
        // Map.get matches by String equality, with no trimming, case folding or removal of query
        // strings or fragments. A known URL with "?v=2" appended therefore returns null. The cast
        // to Integer matches the boxed values stored in the map, and a null result stays null
        // through the cast.
        return (Integer) getUrlToDrawableMap().get(url);
    }
}
