/*
 * Builds a WeatherInfo for one city by running tasks against one shared WeatherInfo, each task
 * also being handed this parser. The abstract apply/build pairs are the subclass hooks, one pair
 * per data section. A query task runs first, and its error ends the parse at once. What it writes
 * into the WeatherInfo decides whether the city counts as a China region, and that choice picks
 * which further tasks go into a ParseTaskSet. The set is started and awaited, an extra round may
 * follow for mainland cities, and any recorded error is rethrown before a missing AQI falls back
 * to applyFallbackAqi.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWeatherParserBase extends AbstractWeatherParser {

    /**
     * Each apply hook writes one section into a WeatherInfo from JSON, and its build partner
     * returns the JSON object or array for that same section.
     */
    protected abstract void applyAlarm(WeatherInfo info, JSONArray array);
    protected abstract JSONArray buildAlarmArray() throws JSONException;

    protected abstract void applyAirQuality(JSONObject json, WeatherInfo info);
    protected abstract JSONObject buildAirQualityJson() throws JSONException;

    protected abstract void applyAlert(JSONObject json, WeatherInfo info, WeatherInfo oldInfo);
    protected abstract JSONObject buildAlertJson() throws JSONException;

    protected abstract void applyCurrent(JSONObject json, WeatherInfo info);
    protected abstract JSONObject buildWeatherJson() throws JSONException;

    protected abstract void applyForecast(JSONObject json, WeatherInfo info);
    protected abstract JSONObject buildForecastJson() throws JSONException;

    protected abstract void applyLifeIndex(JSONObject json, WeatherInfo info, WeatherInfo oldInfo);
    protected abstract JSONObject buildLifeIndexJson() throws JSONException;

    protected abstract void applyHourly(WeatherInfo info, JSONArray array);
    protected abstract JSONArray buildHourlyArray() throws JSONException;

    protected abstract void applySun(JSONObject json, WeatherInfo info);
    protected abstract JSONObject buildSunJson() throws JSONException;

    protected abstract void applyDaily(WeatherInfo info, JSONArray array);
    protected abstract JSONArray buildDailyArray() throws JSONException;

    protected abstract void applyMinute(WeatherInfo info, JSONArray array);
    protected abstract JSONArray buildMinuteArray() throws JSONException;

    protected abstract void applyIndex(WeatherInfo info, JSONArray array) throws JSONException;
    protected abstract JSONArray buildIndexArray() throws JSONException;

    /**
     * Called only after all task rounds have finished, and only if the AQI is still invalid at
     * that point.
     */
    protected abstract void applyFallbackAqi(WeatherInfo info);
    protected abstract JSONObject buildTaskJson(WeatherTaskInfo task) throws JSONException;

    protected abstract void applyWarning(JSONObject json, WeatherInfo info) throws JSONException;
    protected abstract JSONArray buildWarningArray() throws JSONException;

    public JsonWeatherParserBase(Context context) {
        super(context);
    }

    /**
     * The order here matters: query, region checks, early return, main task round, optional extra
     * round, then the AQI fallback. Every round's error is thrown as ErrorMessageException, so a
     * caller never gets a partly filled result when a task fails.
     */
    @Override
    protected WeatherInfo parseWeatherInfo(WeatherTaskInfo taskInfo) {
        WeatherInfo weatherInfo = new WeatherInfo();
        Logger2.d("JsonWeatherParser", "query oldWeatherInfo");
        ParseTaskSet taskGroup = new ParseTaskSet();
        // This runner has no group and its error is read straight after execute, so the query
        // finishes before the region and city checks below read weatherInfo.
        TaskRunner2 queryRunner = new TaskRunner2(new WeatherQueryTask(this, weatherInfo, taskInfo, 1), null);
        queryRunner.execute();
        ErrorMessageException queryError = queryRunner.getError();
        if (queryError != null) {
            throw queryError;
        }
        // Computed from what the query wrote into weatherInfo; most of the conditional tasks below
        // depend on this flag.
        boolean isChineseCity = AbstractWeatherParser.isChinaRegion(weatherInfo.mCountryName);
        // this city code is left out of the regional requests below
        boolean isExcludedCity = "2273659".equalsIgnoreCase(weatherInfo.getCityCode());
        // The stored location city and its weather are needed only for the short-cut below, but
        // they are fetched on every call.
        CityInfo locationCityInfo = WeatherDataManager.getInstance(this.context).queryLocationCityInfo();
        WeatherInfo locationWeatherInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(locationCityInfo);
        // When the request came from a cell id change and the location city is the city being
        // parsed, the stored weather is reused with fresh names from the location city, and no
        // task below runs.
        if (!TextUtils.isEmpty(requestUrl) && requestUrl.equals("cellid_change")
                && locationWeatherInfo.getCityCode().equals(weatherInfo.getCityCode())) {
            Logger2.d("JsonWeatherParser", "city is same ,don't need to connect other api");
            locationWeatherInfo.mStateName = locationCityInfo.mStateName;
            locationWeatherInfo.mCityName = locationCityInfo.mCityName;
            locationWeatherInfo.mCityNativeName = locationCityInfo.mCityNativeName;
            locationWeatherInfo.mProvinceName = locationCityInfo.mProvinceName;
            locationWeatherInfo.mProvinceName_cn = locationCityInfo.mProvinceName_cn;
            locationWeatherInfo.mCountryName = locationCityInfo.mCountryName;
            locationWeatherInfo.mCountryName_cn = locationCityInfo.mCountryName_cn;
            return locationWeatherInfo;
        }
        // A null taskInfo gives a null old record, which is still passed to WeatherInfoTask; the
        // task must accept a missing old record.
        WeatherInfo oldWeatherInfo = taskInfo != null
                ? WeatherDataManager.getInstance(this.context).queryWeatherInfo(taskInfo.getCityInfo())
                : null;
        // These first three tasks are queued for every city, whatever the region flags.
        taskGroup.addTask(new TaskRunner2(new WeatherInfoTask(this, weatherInfo, oldWeatherInfo), taskGroup));
        taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 3), taskGroup));
        taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 4), taskGroup));
        // Tasks 1, 10, 2 and the 6/5 branch all need the China build flag together with a
        // China-region city; task 9 also needs to be in the UI process.
        if (Preconditions.isChinaAds() && isChineseCity && Preconditions.isChinaAds()) {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 1), taskGroup));
        }
        if (Preconditions.isChinaAds() && isChineseCity && Preconditions.isChinaAds()) {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 10), taskGroup));
        }
        if (AppUtils.isProcessUi() && Preconditions.isChinaAds() && isChineseCity) {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 9), taskGroup));
        }
        // Exactly one of tasks 6 and 8 is always queued, with the same extra argument 0: task 6
        // for non-excluded Chinese cities on a China build, and task 8 in every other case.
        boolean chinaAds = Preconditions.isChinaAds();
        if (chinaAds && isChineseCity && !isExcludedCity) {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 6, 0), taskGroup));
        } else {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 8, 0), taskGroup));
        }
        // Task 5 is added on top of task 6, and only when the registered network gives a non-empty
        // country code that is not CN. A null context or an empty code skips it.
        if (Preconditions.isChinaAds() && isChineseCity && !isExcludedCity) {
            Context context = this.context;
            String countryCode;
            // registered network reports a country other than CN
            boolean isForeignNetwork = context != null
                    && !TextUtils.isEmpty(countryCode = WeatherStatUtils.getCountryCodeFromRegisterNetwork(context))
                    && !"CN".equalsIgnoreCase(countryCode);
            if (isForeignNetwork) {
                taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 5, 0), taskGroup));
            }
        }
        // Task 0 is queued for every city, after the region-dependent tasks.
        taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 0), taskGroup));
        if (Preconditions.isChinaAds() && isChineseCity) {
            taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 2), taskGroup));
        }
        // The tasks start together and this call blocks until the group is done, so the error
        // check below sees every task's outcome.
        taskGroup.startAll();
        taskGroup.awaitAll();
        ErrorMessageException groupError = taskGroup.getError();
        if (groupError != null) {
            throw groupError;
        }
        // The extra round is for Chinese cities whose province is not Taiwan, Hong Kong or Macau,
        // on a China build with flagO set. It reuses the same group and waits again.
        if (isChineseCity) {
            String provinceName = weatherInfo.mProvinceName;
            boolean isSpecialRegion = !TextUtils.isEmpty(provinceName)
                    && ("Taiwan".equalsIgnoreCase(provinceName) || "Hong Kong".equalsIgnoreCase(provinceName)
                    || "Macau".equalsIgnoreCase(provinceName));
            if (!isSpecialRegion && Preconditions.isChinaAds() && flagO) {
                taskGroup.addTask(new TaskRunner2(new WeatherParseTask(this, weatherInfo, 7), taskGroup));
                taskGroup.startAll();
                taskGroup.awaitAll();
            }
        }
        // Checked again because the extra round may record an error in the same group.
        ErrorMessageException extraError = taskGroup.getError();
        if (extraError != null) {
            throw extraError;
        }
        // A diagnostic line carrying the region flag and AQI validity; the "airQuality:true" part
        // is fixed text, not a computed value.
        Logger2.print("\u6570\u636e\u8bf7\u6c42\u5931\u8d25\u6392\u67e5",
                StringUtils.builderOf("isChineseCity:", isChineseCity, "----airQuality:true---weatherInfo.isAQIValid():")
                        .append(weatherInfo.isAQIValid()).toString());
        // Validity is tested again after the fallback, so the log below only fires when the
        // fallback also left the AQI invalid.
        if (!weatherInfo.isAQIValid()) {
            applyFallbackAqi(weatherInfo);
        }
        if (!weatherInfo.isAQIValid()) {
            Logger2.d("JsonWeatherParser", weatherInfo.getCityName() + "has no AQI");
        }
        // A null day-forecast array is logged as "null" instead of a size, so this logging cannot
        // throw on missing forecasts.
        StringBuilder builder = new StringBuilder("parseDailyForecast size: ");
        SparseArray<WeatherDayInfo> dayForecastInfos = weatherInfo.mDayForecastInfos;
        Logger2.d("JsonWeatherParser",
                builder.append(dayForecastInfos != null ? (Object) Integer.valueOf(dayForecastInfos.size()) : "null")
                        .toString());
        return weatherInfo;
    }
}
