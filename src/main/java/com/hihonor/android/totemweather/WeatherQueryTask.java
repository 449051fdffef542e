package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import org.json.JSONException;

/**
 * The parser's first, synchronous step: requests the city header of the task and fills the city
 * fields of the weather info from it, with the stored weather of the task's city as the previous
 * data. JSON errors propagate to the caller.
 */
final class WeatherQueryTask extends ParseTask {
    final JsonWeatherParserBase parser;
    final WeatherTaskInfo taskInfo;

    WeatherQueryTask(JsonWeatherParserBase parser, WeatherInfo info, WeatherTaskInfo taskInfo, int parseType) {
        super(info, parseType);
        this.parser = parser;
        this.taskInfo = taskInfo;
    }

    @Override
    protected final void parse() throws JSONException {
        // As in parseWeatherInfo, there is no previous data without a task.
        WeatherInfo oldInfo = taskInfo != null
                ? WeatherDataManager.getInstance(parser.getContext()).queryWeatherInfo(taskInfo.getCityInfo())
                : null;
        parser.applyAlert(parser.buildTaskJson(taskInfo), weatherInfo, oldInfo);
    }
}
