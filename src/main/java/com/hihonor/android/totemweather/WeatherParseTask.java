/*
 * Runs one section of a weather response parse: the type chosen at construction picks which
 * JsonWeatherParserBase builder produces a JSON object or array, and the matching apply method
 * writes it into the shared WeatherInfo held by ParseTask. The constructors differ only in the
 * integer handed to the superclass; parse then dispatches on type alone. Types 0, 1, 3, 4, 5, 6, 7
 * and 8 let JSONException reach the caller, while type 2, type 9 and the default case log failures
 * and return.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONException;

final class WeatherParseTask extends ParseTask {
    final JsonWeatherParserBase parser;

    public final int type;

    public WeatherParseTask(JsonWeatherParserBase parser, WeatherInfo info, int i, int i2) {
        // Passes 7 to the superclass whatever the type.
        super(info, 7);
        this.type = i;
        this.parser = parser;
    }

    public WeatherParseTask(JsonWeatherParserBase parser, WeatherInfo info, int i) {
        // Maps type to the superclass value: 1 to 4, 2 to 11, 3 to 3, 4 to 6, 7 to 8, 9 to 14, 10
        // to 9, and any other type, e.g. 0 or 5, to 5.
        super(info, i == 1 ? 4 : i == 2 ? 11 : i == 3 ? 3 : i == 4 ? 6 : i == 7 ? 8 : i == 9 ? 14 : i == 10 ? 9 : 5);
        this.type = i;
        this.parser = parser;
    }

    @Override
    protected final void parse() throws JSONException {
        JsonWeatherParserBase jsonWeatherParserBase = this.parser;
        switch (this.type) {
            case 0:
                jsonWeatherParserBase.applyAirQuality(jsonWeatherParserBase.buildAirQualityJson(), this.weatherInfo);
                return;
            case 1: {
                JSONArray array = jsonWeatherParserBase.buildDailyArray();
                jsonWeatherParserBase.applyDaily(this.weatherInfo, array);
                return;
            }
            case 2:
                try {
                    // Sun is applied before current conditions inside one try, so an exception
                    // from the sun step also skips current conditions; either failure is only
                    // logged.
                    jsonWeatherParserBase.applySun(jsonWeatherParserBase.buildSunJson(), this.weatherInfo);
                    jsonWeatherParserBase.applyCurrent(jsonWeatherParserBase.buildWeatherJson(), this.weatherInfo);
                } catch (Exception e) {
                    Logger2.error("JsonWeatherParser", "astronomy api exception");
                }
                return;
            case 3:
                jsonWeatherParserBase.applyWarning(jsonWeatherParserBase.buildAlertJson(), this.weatherInfo);
                return;
            case 4: {
                JSONArray array = jsonWeatherParserBase.buildHourlyArray();
                jsonWeatherParserBase.applyHourly(this.weatherInfo, array);
                return;
            }
            case 5: {
                JSONArray array = jsonWeatherParserBase.buildAlarmArray();
                jsonWeatherParserBase.applyAlarm(this.weatherInfo, array);
                return;
            }
            // The two life index sources (6 and 8) both go through applyMinute.
            case 6: {
                JSONArray array = jsonWeatherParserBase.buildWarningArray();
                jsonWeatherParserBase.applyMinute(this.weatherInfo, array);
                return;
            }
            case 7:
                Logger2.info("JsonWeatherParser", "ParseNewCastForecasts run");
                jsonWeatherParserBase.applyForecast(jsonWeatherParserBase.buildForecastJson(), this.weatherInfo);
                return;
            case 8: {
                JSONArray array = jsonWeatherParserBase.buildMinuteArray();
                jsonWeatherParserBase.applyMinute(this.weatherInfo, array);
                return;
            }
            case 9:
                try {
                    // declares JSONException for the catch below
                    if (false) {
                        throw (JSONException) null;
                    }
                    WeatherInfo weatherInfo = this.weatherInfo;
                    // Builds the tidal list from the city's stored latitude and longitude; on any
                    // failure mTidalInfoList keeps its previous value.
                    weatherInfo.mTidalInfoList = jsonWeatherParserBase.buildWeatherList(weatherInfo, false, weatherInfo.mCityLat, weatherInfo.mCityLon, true);
                } catch (ErrorMessageException | JSONException e) {
                    Logger2.warn("JsonWeatherParser",
                            e.getClass().getSimpleName() + " requestTidal when getting JSON object: " + e.getMessage());
                } catch (Exception exception) {
                    ExceptionLogger.logExceptionMessage(exception, new StringBuilder("requestTidal Unexpected exception occurred: "), "JsonWeatherParser");
                }
                return;
            default:
                // Index data is parsed only when the tracked pushTyphoonNum value differs from
                // "-1", which is also the default, so an unset value skips this branch; this
                // default covers type 10 and every unlisted type.
                if (!"-1".equals(EventTracker.getString(EventTracker.INSTANCE, "pushTyphoonNum", "-1", 4))) {
                    try {
                        JSONArray array = jsonWeatherParserBase.buildIndexArray();
                        jsonWeatherParserBase.applyIndex(this.weatherInfo, array);
                    } catch (ErrorMessageException | JSONException e) {
                        Logger2.warn("JsonWeatherParser",
                                e.getClass().getSimpleName() + " occurred when getting JSON object: " + e.getMessage());
                    } catch (Exception exception) {
                        ExceptionLogger.logExceptionMessage(exception, new StringBuilder("Unexpected exception occurred: "), "JsonWeatherParser");
                    }
                }
                return;
        }
    }
}
