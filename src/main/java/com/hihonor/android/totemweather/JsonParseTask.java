/*
 * Fills its WeatherInfo from JSON, with kind choosing the parser variant. Kind 0 casts the parser
 * to BigJsonWeatherParser, builds the overseas JSON for the task, parses weather into the info
 * and, in the UI process, may load tidal info. Any other kind casts it to JsonWeatherParserBase
 * and only applies alert data, passing along the city's stored WeatherInfo when a task is given.
 * The parser's actual class must match the kind.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonParseTask extends ParseTask {
    final AbstractWeatherParser parser;

    private WeatherTaskInfo taskInfo;

    public final int kind;

    public JsonParseTask(AbstractWeatherParser parser, WeatherInfo info, WeatherTaskInfo taskInfo,
            int kindobj) {
        // The WeatherInfo handed to super is read back through the inherited weatherInfo field
        // that parse writes into.
        super(info, 1);
        this.kind = kindobj;
        this.parser = parser;
        this.taskInfo = taskInfo;
    }

    @Override // com.hihonor.android.totemweather.ParseTask
    protected final void parse() {
        int i = this.kind;
        AbstractWeatherParser abstractWeatherParser = this.parser;
        if (i == 0) {
            JSONObject weatherObject;
            try {
                weatherObject = BigJsonWeatherParser.toOverseaJson((BigJsonWeatherParser) abstractWeatherParser
                        , this.taskInfo);
            } catch (ErrorMessageException e) {
                Logger2.error("BigJsonWeatherParser"
                        , e.getClass().getSimpleName() + " occurred when getting JSON object: "
                                + e.getMessage());
                // If the JSON cannot be built, mStatus is set to 1024 and parsing returns before
                // parseWeather, so nothing else in the info is filled.
                this.weatherInfo.mStatus = 1024;
                return;
            } catch (JSONException e2) {
                Logger2.error("BigJsonWeatherParser"
                        , e2.getClass().getSimpleName() + " occurred when getting JSON object: "
                                + e2.getMessage());
                this.weatherInfo.mStatus = 1024;
                return;
            }
            BigJsonWeatherParser.parseWeather((BigJsonWeatherParser) abstractWeatherParser
                    , weatherObject, this.weatherInfo, this.taskInfo);
            // Tidal data is built only in the UI process, and only when the parsed weather reports
            // tide, Preconditions.isChinaAds is true and the info's time zone counts as a China
            // time zone; otherwise the skip is logged with the city name.
            if (AppUtils.isProcessUi()) {
                boolean hasTideInfo = this.weatherInfo.mHasTide;
                boolean cnAds = Preconditions.isChinaAds();
                boolean cnTimeZone = AppUtils.isChinaTimeZone(this.weatherInfo.mTimeZone);
                if (hasTideInfo && cnAds && cnTimeZone) {
                    Logger2.debug("BigJsonWeatherParser"
                            , "hasTide to loadWeatherTidalInfo");
                    WeatherInfo weatherInfo = this.weatherInfo;
                    weatherInfo.mTidalInfoList = ((BigJsonWeatherParser) abstractWeatherParser).buildWeatherList(weatherInfo, false, weatherInfo.mCityLat, weatherInfo.mCityLon, true);
                } else {
                    StringBuildLog.appendAndDebug(StringUtils.builderOf("don't to loadWeatherTidalInfo hasTideInfo:",
                            hasTideInfo, ", cityName:"), this.weatherInfo
                            .mCityName, "BigJsonWeatherParser");
                }
            }
        } else {
            // On this path JSON errors are only logged, and mStatus is left unchanged, unlike kind
            // 0.
            try {
                JSONObject rootObject = ((JsonWeatherParserBase) abstractWeatherParser).buildTaskJson(this.taskInfo);
                // Without a task info, no stored WeatherInfo is looked up and applyAlert receives
                // null as its third argument.
                WeatherInfo weatherInfo2 = this.taskInfo != null
                        ? WeatherDataManager.getInstance(((JsonWeatherParserBase) abstractWeatherParser).context).queryWeatherInfo(this.taskInfo.getCityInfo()) : null;
                ((JsonWeatherParserBase) abstractWeatherParser).applyAlert(rootObject, this.weatherInfo, weatherInfo2);
            } catch (ErrorMessageException e3) {
                Logger2.error("JsonWeatherParser"
                        , e3.getClass().getSimpleName() + " occurred when getting JSON object: "
                                + e3.getMessage());
            } catch (JSONException e4) {
                Logger2.error("JsonWeatherParser"
                        , e4.getClass().getSimpleName() + " occurred when getting JSON object: "
                                + e4.getMessage());
            }
        }
    }
}
