/*
 * Holds the data for the 90-day forecast item: a title, a forecast list and the time zone used
 * with it, plus its layout id and model name. It counts as an empty view when the list is null or
 * has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.List;
import java.util.TimeZone;

public final class Day90ForecastItem extends SecondItemData {
  private String title;

  private List forecastList;

  private TimeZone timeZone;

  public Day90ForecastItem() {
    // The default zone is captured at construction, so later changes to the default are not picked
    // up.
    TimeZone defaultZone = TimeZone.getDefault();
    Preconditions.checkNotNullParam(defaultZone, "getDefault(...)");
    timeZone = defaultZone;
  }

  public final List getForecastList() {
    return forecastList;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.secondary_item_day90_forecast;
  }

  @Override
  public final String getModelName() {
    return "day90_weather_forecast";
  }

  public final TimeZone getTimeZone() {
    return timeZone;
  }

  public final String getTitle() {
    return title;
  }

  @Override
  public final boolean isEmptyView() {
    boolean isEmpty = true;
    if (forecastList == null) {
      isEmpty = true;
    } else {
      Preconditions.checkNotNull(forecastList);
      isEmpty = forecastList.isEmpty();
    }

    return isEmpty;
  }

  public final void setForecastList(List forecastList) {
    this.forecastList = forecastList;
  }

  public final void setTimeZone(TimeZone timeZone) {
    Preconditions.checkParameterNotNull(timeZone, "<set-?>");
    this.timeZone = timeZone;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
