/*
 * Static helpers for location statistics. They read the serving cell ID and the network country
 * from TelephonyManager, and report the located city to HiAnalytics. The telephony queries return
 * an empty string or null when the context is null or location permissions are missing.
 * reportWeatherStat picks the city and province names and passes them to reportCityInfo.
 * reportCityInfo formats them, hands them to reportCityInfoEvent and stamps the report time.
 * reportCityInfoEvent sends only in the China region with statistics enabled.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.receiver.DeviceStateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WeatherStatUtils {
    private static final String TAG = "HwWeatherStat";

    /**
     * Computed once at class load: true only when the locale is Chinese and the msc.config.optb
     * system property equals 156.
     */
    public static final boolean isChinaRegion = DeviceEnv.isChineseLocale && "156".equals(SystemPropertiesEx.get("msc.config.optb"));

    /**
     * Tries the legacy CellLocation first: GSM gives a gsm-prefixed cell ID and CDMA a
     * cdma-prefixed base station ID. Any other location type falls back to getAllCellInfo. Every
     * failed step yields an empty string, never null.
     */
    public static String getCellId(Context context) {
        if (context == null || !FloatFormatter.hasAllLocationPermissions(context)) {
            Logger2.info(TAG, "getCellId->current has no location permission");
            return "";
        }
        // A service that is not a TelephonyManager is treated the same as a missing one.
        Object service = context.getSystemService("phone");
        TelephonyManager tm = null;
        if (service instanceof TelephonyManager) {
            tm = (TelephonyManager) service;
        }
        if (tm == null) {
            return "";
        }
        CellLocation location = tm.getCellLocation();
        if (location == null) {
            return "";
        }
        // Permission is checked a second time after reading the location; if it is missing now, an
        // empty string is returned even though a location was read.
        if (!FloatFormatter.hasAllLocationPermissions(context)) {
            Logger2.info(TAG, "getCellId->current has no location permission");
            return "";
        }
        if (location instanceof GsmCellLocation) {
            int cid = ((GsmCellLocation) location).getCid();
            if (isCellIdValid(cid)) {
                return StringUtils.concat("gsm", cid);
            }
            return "";
        } else if (location instanceof CdmaCellLocation) {
            int baseCell = ((CdmaCellLocation) location).getBaseStationId();
            if (isCellIdValid(baseCell)) {
                return StringUtils.concat("cdma", baseCell);
            }
            return "";
        } else {
            List<CellInfo> cellInfoList = tm.getAllCellInfo();
            if (cellInfoList == null) {
                Logger2.info(TAG, "there is no cell info");
                return "";
            }
            // Takes the first registered cell in list order.
            CellInfo cellInfo = null;
            Iterator<CellInfo> it = cellInfoList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CellInfo information = it.next();
                if (information.isRegistered()) {
                    cellInfo = information;
                    break;
                }
            }
            // Falls back to the first cell only when none is registered. For an empty list
            // cellInfo stays null, and the helper logs a warning and returns an empty string.
            if (cellInfo == null && cellInfoList.size() > 0) {
                Logger2.info(TAG, "select first cell in the list");
                cellInfo = cellInfoList.get(0);
            }
            return getCellIdFromCellInfo(cellInfo);
        }
    }

    /**
     * Maps each radio type to a prefix and an ID: gsm and wcdma use getCid, cdma uses
     * getBasestationId and lte uses getCi. An invalid ID, or an unrecognized type including null,
     * yields an empty string, and only the unrecognized case logs a warning.
     */
    private static String getCellIdFromCellInfo(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            int cid = ((CellInfoGsm) cellInfo).getCellIdentity().getCid();
            if (isCellIdValid(cid)) {
                return StringUtils.concat("gsm", cid);
            }
        } else if (cellInfo instanceof CellInfoCdma) {
            int basestationId = ((CellInfoCdma) cellInfo).getCellIdentity().getBasestationId();
            if (isCellIdValid(basestationId)) {
                return StringUtils.concat("cdma", basestationId);
            }
        } else if (cellInfo instanceof CellInfoLte) {
            int cid2 = ((CellInfoLte) cellInfo).getCellIdentity().getCi();
            if (isCellIdValid(cid2)) {
                return StringUtils.concat("lte", cid2);
            }
        } else if (cellInfo instanceof CellInfoWcdma) {
            int cid3 = ((CellInfoWcdma) cellInfo).getCellIdentity().getCid();
            if (isCellIdValid(cid3)) {
                return StringUtils.concat("wcdma", cid3);
            }
        } else {
            Logger2.warn(TAG, "getCellIdFromCellInfo->unknown type cellinfo");
        }
        return "";
    }

    /**
     * Rejects -1 and Integer.MAX_VALUE as unknown IDs; for example an LTE cell reporting
     * 2147483647 is turned into an empty string by the caller.
     */
    private static boolean isCellIdValid(int cellId) {
        if (cellId == -1 || cellId == Integer.MAX_VALUE) {
            Logger2.info(TAG, "cellid is invalid");
            return false;
        }
        return true;
    }

    /**
     * Collects IDs for every cell, registered or not, and skips cells whose ID maps to an empty
     * string. Returns null when permissions, the service or the cell list are missing, and also
     * when the list is empty. Otherwise returns a list, which can still be empty if no cell had a
     * valid ID.
     */
    public static ArrayList getAllCellIds(Context context) {
        if (context == null || !FloatFormatter.hasAllLocationPermissions(context)) {
            Logger2.info(TAG, "getgetAllCellId->current has no location permission");
            return null;
        }
        TelephonyManager phone = (TelephonyManager) context.getSystemService("phone");
        if (phone == null) {
            return null;
        }
        List<CellInfo> allCellInfo = phone.getAllCellInfo();
        ArrayList<String> cellist = null;
        if (allCellInfo != null && !allCellInfo.isEmpty()) {
            ArrayList<String> cellist2 = new ArrayList<>(10);
            Iterator it = allCellInfo.iterator();
            while (true) {
                // cellist and cellist2 always refer to the same list, so each non-empty ID is
                // appended to the list that is returned.
                cellist = cellist2;
                if (!it.hasNext()) {
                    break;
                }
                CellInfo cell = (CellInfo) it.next();
                String cellidStr = getCellIdFromCellInfo(cell);
                if (!TextUtils.isEmpty(cellidStr)) {
                    cellist.add(cellidStr);
                }
                cellist2 = cellist;
            }
        }
        return cellist;
    }

    /**
     * Returns the ISO country code of the registered network as TelephonyManager reports it, or an
     * empty string when the context, permissions or service are missing.
     */
    public static String getCountryCodeFromRegisterNetwork(Context context) {
        if (context == null || !FloatFormatter.hasAllLocationPermissions(context)) {
            Logger2.info(TAG, "getCountryCodeFromRegisterNetwork->current has no location permission");
            return "";
        }
        Object service = context.getSystemService("phone");
        TelephonyManager mTelephonyManager = null;
        if (service instanceof TelephonyManager) {
            mTelephonyManager = (TelephonyManager) service;
        }
        if (mTelephonyManager != null) {
            return mTelephonyManager.getNetworkCountryIso();
        }
        return "";
    }

    /**
     * The class lock keeps concurrent callers from reading the same reporter count and storing the
     * same increment. Nothing is reported when the context is null, the privacy status is set, or
     * statistics are disabled.
     */
    public static synchronized void reportWeatherStat(final Context context) {
        if (context == null || WeatherSettings.getPrivacyStatus(context) || !AppUtils.isStatisticsServiceEnabled(AppContextHolder.getContext())) {
            return;
        }
        final CityInfo localCity = WeatherDataManager.getInstance(context).queryLocationCityInfo();
        Logger2.info(TAG, "reporter");
        // With no location city, both names are reported as null. A location city at street level
        // under China ads reports mStateName_cn in place of the city name. Every other case
        // reports mCityName. The province is always mProvinceName when a city exists.
        if (localCity == null) {
            reportCityInfo(context, null, null);
        } else if (localCity.isLocationCity() && Preconditions.isChinaAds() && FloatFormatter.isStreetLevelLocation(context, localCity)) {
            reportCityInfo(context, localCity.mStateName_cn, localCity.mProvinceName);
        } else {
            reportCityInfo(context, localCity.mCityName, localCity.mProvinceName);
        }
        // The count rises on every call that passes the first check, even when reportCityInfoEvent
        // sent nothing. With a count of 4, both the listener and reporter_count in the preferences
        // file hold 5 afterwards.
        int reportCount = DeviceStateListener.getInstance(context).getReporterCount() + 1;
        DeviceStateListener.getInstance(context).setReporterCount(reportCount);
        SharedPreferences sp = context.getSharedPreferences("com.hihonor.android.totemweather_reporter_data", 0);
        sp.edit().putInt("reporter_count", reportCount).apply();
    }

    /**
     * Builds a brace-wrapped string rather than quoted JSON. For example, Wuhan with a null
     * province gives {cityName:Wuhan,provinceName:null,isGPS:yes}, because StringBuffer.append
     * writes null as text.
     */
    public static void reportCityInfo(Context context, String localCity, String locationProvince) {
        StringBuffer buffer = new StringBuffer(1024);
        buffer.append("{cityName:");
        buffer.append(localCity);
        buffer.append(",provinceName:");
        buffer.append(locationProvince);
        buffer.append(",isGPS:yes}");
        reportCityInfoEvent(context, buffer.toString());
        // The last report time is saved even when the event was not sent because of region or
        // settings.
        WeatherSettings.setLongToSharedPrefs(context, "last_reporter_time", System.currentTimeMillis());
    }

    public static void reportCityInfoEvent(Context context, String value) {
        // Statistics are checked against the application context, not the one passed in. Any
        // exception from the analytics call is logged and swallowed.
        if (isChinaRegion && AppUtils.isStatisticsServiceEnabled(AppContextHolder.getContext())) {
            try {
                HiAnalyticsHelper.getInstance().getAppOptInstance().onEvent(context, "cityInfo", value);
            } catch (Exception e) {
                Logger2.error(TAG, "onHiAnalyticsEvent Exception ");
            }
        }
    }

    public static void reportAnalytics(Context context) {
        // Uses the same region, privacy and statistics checks as the other reporting methods, then
        // flushes report types 0 and 1 in that order; if the first flush throws, the second is
        // skipped.
        if (isChinaRegion && context != null && !WeatherSettings.getPrivacyStatus(context) && AppUtils.isStatisticsServiceEnabled(AppContextHolder.getContext())) {
            try {
                HiAnalyticsHelper.getInstance().getAppOptInstance().onReport(0);
                HiAnalyticsHelper.getInstance().getAppOptInstance().onReport(1);
                Logger2.info(TAG, "onReport Success ");
            } catch (Exception e) {
                Logger2.error(TAG, "onHiAnalyticsReport Exception ");
            }
        }
    }
}
