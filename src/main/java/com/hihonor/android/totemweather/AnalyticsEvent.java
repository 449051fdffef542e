/*
 * Collects an analytics event ID with an insertion-ordered map of string parameters and sends it
 * through HiAnalyticsHelper. Callers fill the map with the put methods and can add shared fields
 * with withCommonParams or the larger withDeviceInfo set. Then they either send at once with one
 * of the report methods or queue an AnalyticsReportTask on WeatherExecutors with a mode number.
 * Each report method returns silently when statistics are disabled or when the analytics instance
 * it asks for is null.
 */
package com.hihonor.android.totemweather;

import android.os.Build;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;

public final class AnalyticsEvent {
    private final String eventId;
    /**
     * Raw ordered map, so keys are sent in the order they were first put; it is the caller's map
     * itself, not a copy.
     */
    private final LinkedHashMap params;

    /**
     * Keeps the given map by reference, so later changes the caller makes to it are seen here.
     */
    public AnalyticsEvent(String eventId, LinkedHashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    public AnalyticsEvent(String eventId) {
        this(eventId, new LinkedHashMap<>());
    }

    /**
     * Sends with first argument 0 to the opt instance; nothing is queued or retried when it
     * returns early.
     */
    public static void reportEvent(AnalyticsEvent event) {
        // Check if the statistics feature is enabled
        if (!AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
            return;
        }

        HiAnalyticsHelper analyticsHelper = HiAnalyticsHelper.getInstance();
        HiAnalyticsInstance analyticsInstance = analyticsHelper.getAppOptInstance();
        if (analyticsInstance == null) {
            return;
        }

        analyticsInstance.onEvent(0, event.eventId, event.params);
    }

    /**
     * Uses str.equals on the event ID, so a null ID throws NullPointerException. For any other ID
     * it behaves like reportEvent.
     */
    public static void reportEventIfAllowed(AnalyticsEvent event) {
        String str = event.eventId;
        // This event is reported even when statistics are disabled
        if (str.equals("8007000011") || AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
            HiAnalyticsHelper analyticsHelper = HiAnalyticsHelper.getInstance();
            HiAnalyticsInstance analyticsInstance = analyticsHelper.getAppOptInstance();
            if (analyticsInstance == null) {
                return;
            }

            analyticsInstance.onEvent(0, str, event.params);
        }
    }

    /**
     * Unlike reportEvent, this uses the tech instance. It calls onReport(0) right after onEvent,
     * so the event is recorded before the report is asked for.
     */
    public static void reportAndFlush(AnalyticsEvent event) {
        if (!AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
            return;
        }

        HiAnalyticsHelper analyticsHelper = HiAnalyticsHelper.getInstance();
        HiAnalyticsInstance analyticsInstance = analyticsHelper.getAppTechInstance();
        if (analyticsInstance == null) {
            return;
        }

        analyticsInstance.onEvent(0, event.eventId, event.params);
        analyticsInstance.onReport(0);
    }

    /**
     * Same checks and instance as reportEvent; only the first onEvent argument differs (1 instead
     * of 0).
     */
    public static void reportEventType1(AnalyticsEvent event) {
        if (!AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
            return;
        }

        HiAnalyticsHelper analyticsHelper = HiAnalyticsHelper.getInstance();
        HiAnalyticsInstance analyticsInstance = analyticsHelper.getAppOptInstance();
        if (analyticsInstance == null) {
            return;
        }

        String eventId = event.eventId;
        LinkedHashMap map = event.params;
        analyticsInstance.onEvent(1, eventId, map);
    }

    /**
     * Writes into this event's own map and returns a new event sharing that map, so this event
     * changes too. A vendorId put earlier is kept, and the other keys are overwritten. gaid is set
     * to an empty string only when isChinaAds is false.
     */
    public final AnalyticsEvent withCommonParams() {
        if (!params.containsKey("vendorId")) {
            String vendorId = WeatherSettings.getRecentVendorId();
            params.put("vendorId", vendorId);
        }

        String countryCode = WeatherSettings.getCountryCode();
        params.put("countryCode", countryCode);

        String deviceModel = WeatherSettings.getDeviceModel();
        params.put("brand", deviceModel);

        params.put("os", "android");

        // Falls back to an empty string when the property is unset.
        String hbcRegion = SystemPropertiesEx.get("hbc.region", "");
        params.put("hbcRegion", hbcRegion);

        boolean x = Preconditions.isChinaAds();
        if (!x) {
            params.put("gaid", "");
        }

        return new AnalyticsEvent(eventId, params);
    }

    /**
     * Shares the same map, so a put on either event shows in both.
     */
    public final AnalyticsEvent copy() {
        return new AnalyticsEvent(eventId, params);
    }

    /**
     * Adds id, t, p, s, eventId, rom_ver, magic_ver and version on top of the keys
     * withCommonParams sets. Like withCommonParams, it mutates this map and returns a new event
     * over the same map.
     */
    public final AnalyticsEvent withDeviceInfo() {
        // Define constants for parameter keys
        final String keyId = "id";
        final String keyT = "t";
        final String keyP = "p";
        final String keyS = "s";
        final String keyEventId = "eventId";
        final String keyRomVer = "rom_ver";
        final String keyMagicVer = "magic_ver";
        final String keyVendorId = "vendorId";
        final String keyOs = "os";
        final String keyBrand = "brand";
        final String keyCountryCode = "countryCode";
        final String keyVersion = "version";
        final String keyHbcRegion = "hbcRegion";
        final String keyGaid = "gaid";

        // Create value constants
        final String valueId = "YOUR_APP_ID";
        final String valueP = "totemweather";
        final String valueVersion = "17.1.8.332";

        // Add parameters to the params map
        params.put(keyId, valueId);
        // XXX writes the offset as "+08:00", or "Z" when the offset is zero, and SSS adds
        // milliseconds.
        params.put(keyT, ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
        params.put(keyP, valueP);
        // s is given the same value as p.
        params.put(keyS, valueP);
        params.put(keyEventId, eventId);
        params.put(keyRomVer, Build.DISPLAY);

        // Get magic version with a fallback value of "unknown"
        String magicVersion = "unknown";
        // If the property read throws, the warning is logged and magic_ver stays "unknown".
        try {
            magicVersion = SystemPropertiesEx.get("ro.build.version.magic", "unknown");
        } catch (Exception e) {
            Logger2.warn("MagicUtil", "getMagicVersion Exception:" + e);
        }
        params.put(keyMagicVer, magicVersion);

        if (!params.containsKey(keyVendorId)) {
            String recentVendorId = WeatherSettings.getRecentVendorId();
            params.put(keyVendorId, recentVendorId);
        }

        params.put(keyOs, "android");
        String deviceModel = WeatherSettings.getDeviceModel();
        params.put(keyBrand, deviceModel);

        String countryCode = WeatherSettings.getCountryCode();
        params.put(keyCountryCode, countryCode);

        params.put(keyVersion, valueVersion);

        String hbcRegion = SystemPropertiesEx.get("hbc.region", "");
        params.put(keyHbcRegion, hbcRegion);

        boolean x = Preconditions.isChinaAds();
        if (!x) {
            params.put(keyGaid, "");
        }

        return new AnalyticsEvent(eventId, params);
    }

    public final void submitInBackground() {
        WeatherExecutors.executeSerial(new AnalyticsReportTask(this, 2));
    }

    public final void submitDelayed() {
        WeatherExecutors.executeSerial(new AnalyticsReportTask(this, 3));
    }

    public final void submitAsync() {
        WeatherExecutors.executeSerial(new AnalyticsReportTask(this, 1));
    }

    /**
     * Stored as text, e.g. true becomes "true".
     */
    public final void putBoolean(String key, boolean value) {
        String valueString = String.valueOf(value);
        this.params.put(key, valueString);
    }

    /**
     * Takes the value before the key, the reverse of putBoolean and putString; putInt(3, "level")
     * stores "level" -> "3".
     */
    public final void putInt(int value, String key) {
        Integer valueInteger = Integer.valueOf(value);
        String valueString = valueInteger.toString();
        this.params.put(key, valueString);
    }

    /**
     * Same argument order as putInt; the value is stored as its decimal text.
     */
    public final void putLong(long value, String key) {
        Long valueLong = Long.valueOf(value);
        String valueString = valueLong.toString();
        this.params.put(key, valueString);
    }

    public final void putString(String key, String value) {
        this.params.put(key, value);
    }
}
