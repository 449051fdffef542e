/*
 * Holds data for one tide station for the MCP weather interface, kept by @Keep, with snake_case
 * fields and plain getters and setters. parseMcpTidal builds one instance per WeatherTidalInfo: it
 * copies the station fields, getToDayTidal picks today's TidalDayInfo, and each hourly entry of
 * that day becomes a CityDataQuery in hourly. The instance that parseMcpTidal is called on is
 * never changed, so any instance can do the conversion.
 */
package com.hihonor.android.totemweather.mcp;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.CityDataQuery;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class McpTidalInfo {
    private String date_time;
    private String flood;
    /**
     * Each entry carries one hourly reading: mDateTime in cityAliases, mFenchao in rootTag,
     * mHeight in cityDataSource, mType in locator.
     */
    private List<CityDataQuery> hourly;
    private String latitude;
    private String longitude;
    private String sea_level;
    private String station_id;
    private String station_name;
    private String station_name_cn;
    private String tide_size;

    /**
     * Returns the first day whose mDate DateUtils2 judges to be today. A null or empty list, or a
     * list with no day dated today, yields a newly created TidalDayInfo instead of null.
     */
    private final TidalDayInfo getToDayTidal(List<? extends TidalDayInfo> weekTidalInfos) {
        if (weekTidalInfos != null && !weekTidalInfos.isEmpty()) {
            for (TidalDayInfo info : weekTidalInfos) {
                if (DateUtils2.isDateStringToday(info.mDate)) {
                    return info;
                }
            }
        }
        return new TidalDayInfo();
    }

    public final String getDate_time() {
        return date_time;
    }

    public final String getFlood() {
        return flood;
    }

    public final List<CityDataQuery> getHourly() {
        return hourly;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final String getSea_level() {
        return sea_level;
    }

    public final String getStation_id() {
        return station_id;
    }

    public final String getStation_name() {
        return station_name;
    }

    public final String getStation_name_cn() {
        return station_name_cn;
    }

    public final String getTide_size() {
        return tide_size;
    }

    /**
     * A null list is rejected by Preconditions, and an empty list gives an empty result. Example:
     * two stations, each with a today entry holding three hourly readings, give two results, each
     * with three hourly entries.
     */
    public final ArrayList<McpTidalInfo> parseMcpTidal(List<? extends WeatherTidalInfo> weatherTidalInfos) {
        Iterable<? extends WeatherTidalInfo> weatherTidalList = weatherTidalInfos;
        Preconditions.checkParameterNotNull(weatherTidalList,
                "weatherTidalInfos");
        Iterable<? extends WeatherTidalInfo> weatherTidalsList = weatherTidalList;
        // Capacity comes from collectionSizeOrDefault and only sizes the list.
        ArrayList<McpTidalInfo> tidal = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(weatherTidalsList));
        Iterator<? extends WeatherTidalInfo> weatherTidals = weatherTidalsList.iterator();
        while (weatherTidals.hasNext()) {
            WeatherTidalInfo availableTidal = weatherTidals.next();
            McpTidalInfo todayTidal = new McpTidalInfo();
            WeatherTidalInfo tidalInfo = availableTidal;
            // station_name takes the English name and station_name_cn takes mStationName;
            // sea_level is read from mSealLevel.
            todayTidal.station_name = tidalInfo.mStationNameEn;
            todayTidal.station_name_cn = tidalInfo.mStationName;
            todayTidal.sea_level = tidalInfo.mSealLevel;
            todayTidal.station_id = tidalInfo.mStationId;
            todayTidal.latitude = tidalInfo.mLat;
            todayTidal.longitude = tidalInfo.mLon;
            TidalDayInfo todayWeather = todayTidal.getToDayTidal(tidalInfo.mTidalDayInfos);
            todayTidal.date_time = todayWeather.mDate;
            todayTidal.tide_size = todayWeather.mTideSize;
            todayTidal.flood = todayWeather.mFlood;
            List<TidalHourlyInfo> tidalHourlyInfos = todayWeather.mTidalHourlyInfos;
            // For a station with no day dated today, this list comes from the new TidalDayInfo
            // returned by getToDayTidal.
            Preconditions.checkNotNullParam(tidalHourlyInfos,
                    "mTidalHourlyInfos");
            Iterable<TidalHourlyInfo> hourList = tidalHourlyInfos;
            ArrayList<CityDataQuery> hourlyList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(hourList));
            Iterator<TidalHourlyInfo> hours = hourList.iterator();
            while (hours.hasNext()) {
                TidalHourlyInfo hour = hours.next();
                CityDataQuery cityDataQuery = new CityDataQuery();
                TidalHourlyInfo hourInfo = hour;
                cityDataQuery.setCityAliases(hourInfo.mDateTime);
                cityDataQuery.setRootTag(hourInfo.mFenchao);
                cityDataQuery.setCityDataSource(hourInfo.mHeight);
                cityDataQuery.setLocator(hourInfo.mType);
                hourlyList.add(cityDataQuery);
            }
            // hourly gets the list built by CollectionUtils.toList from hourlyList.
            todayTidal.hourly = CollectionUtils.toList(hourlyList);
            tidal.add(todayTidal);
        }
        // The returned list is a new ArrayList filled from tidal by CollectionUtils.toCollection.
        ArrayList<McpTidalInfo> mcpTidal = new ArrayList<>();
        CollectionUtils.toCollection(tidal, mcpTidal);
        return mcpTidal;
    }

    /**
     * Setters assign directly without validation; setHourly keeps the caller's list reference.
     */
    public final void setDate_time(String data) {
        date_time = data;
    }

    public final void setFlood(String data) {
        flood = data;
    }

    public final void setHourly(List<CityDataQuery> datas) {
        hourly = datas;
    }

    public final void setLatitude(String data) {
        latitude = data;
    }

    public final void setLongitude(String data) {
        longitude = data;
    }

    public final void setSea_level(String data) {
        sea_level = data;
    }

    public final void setStation_id(String data) {
        station_id = data;
    }

    public final void setStation_name(String data) {
        station_name = data;
    }

    public final void setStation_name_cn(String data) {
        station_name_cn = data;
    }

    public final void setTide_size(String data) {
        tide_size = data;
    }

}
