/*
 * One class whose three Object fields hold different objects depending on the constructor, with
 * each method casting them to the types it expects. It serves as a service-name query, a geoip
 * country lookup, a drawable transform that delegates to two converters, and a weather data
 * reader. Calling a method on an instance whose constructor stored other types throws
 * ClassCastException. getGeoipCountry builds a fresh query with the first constructor and sends it
 * through the client context's request client.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.SettingInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.framework.network.grs.GrsApiManager;
import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDataQuery implements ResourceConverter {
    /**
     * Held as Object because each constructor stores a different type in these fields; the
     * constructor comments say which methods each layout supports.
     */
    private Object context;
    private Object data;
    private Object settings;

    /**
     * Service-query layout: settings is an empty mutable name set, data the base info and context
     * the Context. It is used by getContext, getGrsBaseInfo, buildServiceListJson and
     * getServiceSet.
     */
    public WeatherDataQuery(Context context, GrsBaseInfo grsBaseInfo) {
        this.settings = new HashSet();
        this.data = grsBaseInfo;
        this.context = context;
    }

    /**
     * Geoip layout: data holds the Context, context holds the base info and settings holds the
     * client context, crossed relative to the parameter names. It is used by getGeoipCountry.
     */
    public WeatherDataQuery(Context context, GrsClientContext grsClientContext, GrsBaseInfo grsBaseInfo) {
        this.data = context;
        this.context = grsBaseInfo;
        this.settings = grsClientContext;
    }

    /**
     * Weather layout: data is the application context, or the given context when that is null, or
     * null for a null argument. context and settings get the CityManager and WeatherCacheManager
     * instances. It is used by release, queryTempUnit and queryWeatherInfo.
     */
    public WeatherDataQuery(Context context) {
        if (context == null) {
            this.data = null;
        } else {
            this.data = context.getApplicationContext();
            if (this.data == null) {
                this.data = context;
            }
        }
        this.context = CityManager.getInstance();
        this.settings = WeatherCacheManager.getInstance();
    }

    /**
     * Free layout for transform, getMap and getCountryCode, which cast the stored values to a
     * BitmapPool and converters, a Map, or a String.
     */
    public WeatherDataQuery(Object data, Object context, Object settings) {
        this.data = data;
        this.context = context;
        this.settings = settings;
    }

    /**
     * Valid only for the weather layout, where context holds the CityManager.
     */
    public final void release() {
        ((CityManager) this.context).clearMonitorCache();
    }

    public final Context getContext() {
        return (Context) this.context;
    }

    /**
     * A bitmap drawable is rewrapped as a bitmap resource that uses data as its BitmapPool and is
     * passed to the converter in context. A GIF goes unchanged to the converter in settings. Any
     * other drawable yields null.
     */
    @Override
    public final ResourceInterface transform(ResourceInterface resourceInterface, RequestOptions requestOptions) {
        Drawable drawable = (Drawable) resourceInterface.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceConverter) this.context).transform(BitmapResource2.wrapBitmap(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.data), requestOptions);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceConverter) this.settings).transform(resourceInterface, requestOptions);
        }
        return null;
    }

    public final Map getMap() {
        return (Map) this.settings;
    }

    public final String getCountryCode() {
        return (String) this.data;
    }

    /**
     * Returns the cached geoip country-code service URL unless that URL is empty or its stored
     * timestamp has expired. In either of those cases it makes a synchronous request and returns
     * the URL from the response.
     */
    public final String getGeoipCountry() {
        long countryCodetime;
        String serviceNameUrl = GrsApiManager.getServiceNameUrl(((GrsClientContext) this.settings).getCountryPreferences().getString("geoipCountryCode", ""), "geoip.countrycode", "ROOT");
        Logger2.i("GeoipCountry", "geoIpCountry is: " + serviceNameUrl);
        String timeString = ((GrsClientContext) this.settings).getCountryPreferences().getString("geoipCountryCodetime", "0");
        // The timestamp must be all digits; a missing, empty or non-numeric value is taken as 0
        // and passed to isSpExpired.
        if (TextUtils.isEmpty(timeString) || !timeString.matches("\\d+")) {
            countryCodetime = 0;
        } else {
            try {
                countryCodetime = Long.parseLong(timeString);
            } catch (NumberFormatException e) {
                Logger2.w("GeoipCountry", "convert urlParamKey from String to Long catch NumberFormatException.", e);
                countryCodetime = 0;
            }
        }
        if (TextUtils.isEmpty(serviceNameUrl) || BuildersKt.isSpExpired(countryCodetime)) {
            // The fresh query carries only geoip.countrycode, so its buildServiceListJson posts
            // that single service instead of the local list.
            WeatherDataQuery weatherDataQuery = new WeatherDataQuery((Context) this.data, (GrsBaseInfo) this.context);
            ((Set) weatherDataQuery.settings).add("geoip.countrycode");
            RequestListener servicePrefs = ((GrsClientContext) this.settings).getServicePreferences();
            if (servicePrefs != null) {
                // Merges the stored service list with the geoip service list and writes it back
                // only when the merge produced a non-empty string; a JSONException leaves the
                // stored list as it was.
                String localServices = servicePrefs.getString("services", "");
                String s = null;
                try {
                    s = DeviceUtils.mergeServices(localServices, weatherDataQuery.buildServiceListJson());
                } catch (JSONException e) {
                    Logger2.w("GeoipCountry", "getGeoipCountry merge services occure jsonException.", e);
                }
                if (!TextUtils.isEmpty(s)) {
                    servicePrefs.putString("services", s);
                }
            }
            ServiceSession response = ((GrsClientContext) this.settings).getRequestClient().syncRequest(weatherDataQuery, "geoip.countrycode", servicePrefs);
            // With no response, the cached URL is returned even though it was empty or expired.
            String serviceNameUrl2 = response != null ? GrsApiManager.getServiceNameUrl(response.getResult(), "geoip.countrycode", "ROOT") : serviceNameUrl;
            Logger2.i("GeoipCountry", "sync request to query geoip.countrycode is:" + serviceNameUrl2);
            return serviceNameUrl2;
        }
        return serviceNameUrl;
    }

    public final GrsBaseInfo getGrsBaseInfo() {
        return (GrsBaseInfo) this.data;
    }

    /**
     * Builds {"services":[...]}. An empty set falls back to the services configured locally for
     * the package and base info, and an empty local list gives an empty result. Otherwise it lists
     * the set's names; for example {geoip.countrycode} gives {"services":["geoip.countrycode"]}.
     */
    public final String buildServiceListJson() {
        String str = "";
        int size = ((Set) this.settings).size();
        if (size == 0) {
            Logger2.i("GrsRequestInfo", "creatJsonString:" + ((Context) this.context).getPackageName());
            HashSet services = LocalServiceConfig.getInstance(((Context) this.context).getPackageName(), (GrsBaseInfo) this.data).getServices();
            if (!services.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                Iterator it = services.iterator();
                while (it.hasNext()) {
                    jsonArray.put((String) it.next());
                }
                try {
                    jsonObject.put("services", jsonArray);
                } catch (JSONException e) {
                    // A JSONException returns the empty result, not partial JSON.
                    return str;
                }
                Logger2.i("GrsRequestInfo", "post service list is:%s", jsonObject.toString());
                str = jsonObject.toString();
            }
            return str;
        }
        Logger2.v("GrsRequestInfo", "getGeoipService enter");
        JSONObject jsonObject2 = new JSONObject();
        JSONArray jsonArray2 = new JSONArray();
        // Names are added in the set's iteration order, which is unspecified for a HashSet, so the
        // array order can vary between runs.
        for (String str2 : (Set<String>) this.settings) {
            jsonArray2.put(str2);
        }
        try {
            jsonObject2.put("services", jsonArray2);
        } catch (JSONException e) {
            return str;
        }
        Logger2.v("GrsRequestInfo", "post query service list is:%s", jsonObject2.toString());
        str = jsonObject2.toString();
        return str;
    }

    public final Set getServiceSet() {
        return (Set) this.settings;
    }

    /**
     * Reads temp_unit from the first settings row, or the default_temp_unit resource when there is
     * no row, and returns only 0 or 1. A null Context, a caught error or an out-of-range value
     * gives 0.
     */
    public final int queryTempUnit() {
        WeatherCacheManager weatherCacheManager = (WeatherCacheManager) this.settings;
        Context context = (Context) this.data;
        weatherCacheManager.getClass();
        int i = 0;
        if (context != null) {
            Cursor cursor = null;
            try {
                try {
                    cursor = context.getContentResolver().query(SettingInfo.CONTENT_URI, null, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        i = Integer.parseInt(context.getResources().getString(R.string.default_temp_unit));
                    } else {
                        i = cursor.getInt(cursor.getColumnIndex("temp_unit"));
                        // Values other than 0 or 1 have bit 24 flipped by XOR with 16777216. For
                        // example 16777217 becomes 1, while a result still outside 0 and 1 is
                        // forced to 0 below.
                        if (!(i == 0 || i == 1)) {
                            i ^= 16777216;
                        }
                    }
                } catch (OperationCanceledException e) {
                    Logger2.error("WeatherDataCachePool", "getTemperatureUnitflag has an error >>> OperationCanceledException");
                } catch (NumberFormatException e) {
                    Logger2.error("WeatherDataCachePool", "parsing default tem unit from string to int gets an error: NumberFormatException");
                } catch (SecurityException e) {
                    Logger2.error("WeatherDataCachePool", "getTemperatureUnitflag has an error >>> SecurityException");
                } catch (Exception e) {
                    Logger2.error("WeatherDataCachePool", "an exception occurs: Exception");
                }
                // Anything except 1 ends as 0, including the initial 0 kept when an exception
                // interrupted the read.
                if (i != 0) {
                    if (i != 1) {
                        i = 0;
                    }
                }
            } finally {
                // Closing in finally releases the cursor on every path, including the caught
                // exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        ExceptionLogger.logDebugWithInt("queryTempUnit = ", i, "WeatherDataQuery");
        return i;
    }

    /**
     * Loads the cached weather for the city and passes the config list of each supplier whose
     * vendor id matches, in list order, to setSecondPageConfigs. A null WeatherInfo throws at the
     * vendor id comparison.
     */
    public final WeatherInfo queryWeatherInfo(CityInfo cityInfo) {
        WeatherInfo weatherInfo = ((WeatherCacheManager) this.settings).getWeatherInfo((Context) this.data, cityInfo);
        List readSupplierList = ApiInfoCache.readSupplierList((Context) this.data);
        Iterator it = readSupplierList.iterator();
        while (it.hasNext()) {
            ApiInfo apiInfo = (ApiInfo) it.next();
            if (weatherInfo.mVenderId == apiInfo.getVenderId()) {
                weatherInfo.setSecondPageConfigs(apiInfo.getConfigList());
            }
        }
        return weatherInfo;
    }
}
