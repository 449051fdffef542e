/*
 * Turns one ChartCurrentWeatherItem's list of WeatherSecondHourlyInfo entries into a
 * LineChartSecondInfo and hands it to the SecondLineChartDraggableView found under
 * R.id.second_chart_current. bindItem first settles a high and a low temperature, either from the
 * item or by scanning the hourly entries. It then makes one chart point per entry at or after the
 * reference time, with a time label, icon, detail text and rain text, and builds the y ruler from
 * the points' temperatures. The ruler bounds are kept in yMin and yMax, and the background
 * gradient's colours and proportions are then built from them with interpolateColor. yMin, yMax
 * and the current-hour values are then passed to the view's offset and selection setters.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.ChartCurrentWeatherItem;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.WeatherApplication;
import java.util.Collections;
import com.hihonor.android.totemweather.FeatureUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Binds a ChartCurrentWeatherItem into the second-page line chart: hourly temperature points, time
 * labels, icons, a five-degree y ruler and a background gradient built from the temperature colour
 * stops.
 */
public final class ChartCurrentWeatherViewHolder extends BasicViewHolder {
    private String logTag = "ChartCurrentWeatherViewHolder";

    /**
     * Lowest y ruler value, in the displayed unit; set during bindItem and read later in the same
     * call for the gradient start and the view's top offset. It survives between binds, so a bind
     * with no chart points reuses the previous value, or 0 on the first bind.
     */
    private int yMin;

    /**
     * Highest y ruler value, set only when the ruler is built; it is used as the gradient end and
     * passed to setYLength, with the same carry-over between binds as yMin.
     */
    private int yMax;

    public ChartCurrentWeatherViewHolder(View view) {
        super(view);
    }

    /**
     * 根据温度值获取渐变色
     */
    private final Pair<Float, Integer> interpolateColor(float temperature) {
        // The colour-stop list is fetched again on every call and is walked in list order, so its
        // temperatures are expected to rise. Out-of-range temperatures get the nearest end colour.
        // bindItem only checks the result against null, which happens when the matching segment
        // has zero width or no segment matches, for example a NaN temperature, which fails every
        // comparison.
        ArrayList<Pair<Float, Integer>> colorStops = AppUtils.getTemperatureColorStops();

        // 处理超出范围的情况
        if (temperature < ((Number) ((Pair) CollectionUtils.first(colorStops)).getFirst()).floatValue()) {
            return new Pair(temperature, ((Pair) CollectionUtils.first(colorStops)).getSecond());
        }

        if (temperature > ((Number) ((Pair) CollectionUtils.last(colorStops)).getFirst()).floatValue()) {
            return new Pair(temperature, ((Pair) CollectionUtils.last(colorStops)).getSecond());
        }

        // 查找温度所在的区间
        int index = 0;
        // index follows the loop position so that colorStops.get(index + 1) is the upper end of
        // the current segment; the last stop has no successor and is skipped by the size check.
        for (Pair<Float, Integer> stop : colorStops) {
            if (index < colorStops.size() - 1) {
                float currentTemp = ((Number) stop.getFirst()).floatValue();
                float nextTemp = ((Number) ((Pair) colorStops.get(index + 1)).getFirst()).floatValue();

                // Both ends are inclusive, so a temperature equal to an inner stop matches the
                // lower segment first and gets exactly that stop's colour (ratio 1).
                if (temperature <= nextTemp && currentTemp <= temperature) {
                    float range = nextTemp - ((Number) stop.getFirst()).floatValue();
                    if (range == 0f) {
                        return null;
                    }

                    // 线性插值计算颜色
                    float ratio = (temperature - ((Number) stop.getFirst()).floatValue()) / range;

                    // Only the red, green and blue channels are blended and Color.rgb builds an
                    // opaque colour, so any alpha in the stops is dropped. With stops (0, red 200)
                    // and (10, red 100), temperature 5 gives ratio 0.5 and red (100 - 200) * 0.5 +
                    // 200 = 150; the int cast truncates fractions.
                    int startR = Color.red(((Number) stop.getSecond()).intValue());
                    int startG = Color.green(((Number) stop.getSecond()).intValue());
                    int startB = Color.blue(((Number) stop.getSecond()).intValue());

                    int endR = Color.red(
                            ((Number) ((Pair) colorStops.get(index + 1)).getSecond()).intValue());
                    int endG = Color.green(
                            ((Number) ((Pair) colorStops.get(index + 1)).getSecond()).intValue());
                    int endB = Color.blue(
                            ((Number) ((Pair) colorStops.get(index + 1)).getSecond()).intValue());

                    int r = (int) ((endR - startR) * ratio + startR);
                    int g = (int) ((endG - startG) * ratio + startG);
                    int b = (int) ((endB - startB) * ratio + startB);

                    try {
                        int color = Color.rgb(r, g, b);
                        return new Pair(temperature, color);
                    } catch (Exception e) {
                        LogUtils.e(logTag, "total addLineItem error:" + e);
                    }
                }
            }
            index++;
        }

        // 未找到所在区间时返回 null
        return null;
    }

    /**
     * Does nothing unless the item is a ChartCurrentWeatherItem. Everything below runs in one
     * pass, and the later steps depend on values computed earlier in it: the high/low pair, the
     * reference time, the curve list and then the ruler.
     */
    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData basicItem) {
        if (basicItem instanceof ChartCurrentWeatherItem) {
            Context context = getRootView().getContext();
            SecondLineChartDraggableView secondLineChartDraggableView
                    = (SecondLineChartDraggableView) basicViewHolder.findCachedView(R.id.second_chart_current);
            LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();
            ArrayList<CurveData> curveDataList = new ArrayList<>();
            ChartCurrentWeatherItem chartCurrentItem = (ChartCurrentWeatherItem) basicItem;
            Collection<?> items = chartCurrentItem.getItems();
            // With no hourly entries the chart is only reset, and none of the setters below run.
            if (items == null || items.isEmpty()) {
                secondLineChartDraggableView.resetData();
            } else {
                if (chartCurrentItem.isEmpty()) {
                    // A visibility value of 0 is View.VISIBLE, so the title is shown when the item
                    // reports itself empty.
                    basicViewHolder.findCachedView(R.id.chart_current_title)
                            .setVisibility(0);
                }
                secondLineChartDraggableView.setExtraInfo(chartCurrentItem.moduleName);
                secondLineChartDraggableView.setCardType(chartCurrentItem.tabTag);
                secondLineChartDraggableView.setSubType(chartCurrentItem.secondTabTag);
                ArrayList<Bitmap> bitmapList = new ArrayList<>();
                ArrayList<Integer> resArr = new ArrayList<>();
                // qMax receives the low temperature and highTemp the high one; both feed the
                // per-point text and qMax also decides later whether the first gradient entry is
                // dropped.
                float qMax;
                float highTemp;
                // If either bound is missing, both are recomputed from the entries' mTemp instead
                // of using the one that is present.
                if (chartCurrentItem.getHighTemp() == null
                        || chartCurrentItem.getLowTemp() == null) {
                    WeatherSecondHourlyInfo maxTemperatureData = null;
                    if (chartCurrentItem.getItems() != null) {
                        Iterator iterator = chartCurrentItem.getItems().iterator();
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException();
                        }

                        // Max scan with Float.compare. Ties keep the earlier entry, and because
                        // Float.compare ranks NaN above every number, a NaN temperature would be
                        // picked. Items are known to be non-empty here, so the
                        // NoSuchElementException branch is not reached. For temperatures 18, 23,
                        // 21 this gives 23.
                        Object maxCandidate = iterator.next();
                        if (iterator.hasNext()) {
                            float mTemp = ((WeatherSecondHourlyInfo) maxCandidate).mTemp;
                            do {
                                Object candidate = iterator.next();
                                float candidateTemp = ((WeatherSecondHourlyInfo) candidate).mTemp;
                                if (Float.compare(mTemp, candidateTemp) < 0) {
                                    maxCandidate = candidate;
                                    mTemp = candidateTemp;
                                }
                            } while (iterator.hasNext());
                        }

                        maxTemperatureData = (WeatherSecondHourlyInfo) maxCandidate;
                    }

                    WeatherSecondHourlyInfo minTemperatureData = null;
                    if (chartCurrentItem.getItems() != null) {
                        Iterator minIterator = chartCurrentItem.getItems().iterator();
                        if (!minIterator.hasNext()) {
                            throw new NoSuchElementException();
                        }

                        // Same scan with the comparison reversed, giving the minimum; for 18, 23,
                        // 21 it is 18.
                        Object minCandidate = minIterator.next();
                        if (minIterator.hasNext()) {
                            float mTemp = ((WeatherSecondHourlyInfo) minCandidate).mTemp;
                            do {
                                Object candidate = minIterator.next();
                                float candidateTemp = ((WeatherSecondHourlyInfo) candidate).mTemp;
                                if (Float.compare(mTemp, candidateTemp) > 0) {
                                    minCandidate = candidate;
                                    mTemp = candidateTemp;
                                }
                            } while (minIterator.hasNext());
                        }

                        minTemperatureData = (WeatherSecondHourlyInfo) minCandidate;
                    }

                    float maxTemp = maxTemperatureData != null ? maxTemperatureData.mTemp : 0.0F;
                    if (minTemperatureData != null) {
                        qMax = minTemperatureData.mTemp;
                        highTemp = maxTemp;
                    } else {
                        qMax = 0.0F;
                        highTemp = maxTemp;
                    }
                } else {
                    // This branch runs only when both bounds are present, so the null fallbacks to
                    // 0 are never taken here.
                    highTemp = chartCurrentItem.getHighTemp() != null
                            ? ((Number) chartCurrentItem.getHighTemp()).floatValue() : 0.0F;
                    if (chartCurrentItem.getLowTemp() != null) {
                        qMax = ((Number) chartCurrentItem.getLowTemp()).floatValue();
                    } else {
                        qMax = 0.0F;
                    }
                }

                long currentTimeMillis = System.currentTimeMillis();
                // timeInMillis is the reference point used for every hour offset below. Entries
                // before it are left off the chart, and an offset of 24 hours is labelled with the
                // tomorrow string.
                Long hourStartTime = DateUtils2.getDayStartMillis(currentTimeMillis, chartCurrentItem.getTimeZone());
                long timeInMillis = hourStartTime.longValue();
                // Whole hours since the reference, truncated: 14 h 40 min gives 14.
                long currentHourInterval = (currentTimeMillis - timeInMillis) / 3600000L;
                ArrayList<String> describeList = new ArrayList<>();
                ArrayList<String> timeList = new ArrayList<>();
                // currentHourIndex is the hour offset of the first kept entry; currentTimePostion
                // is the fractional x position of the current moment; isAllHourSold stays true
                // only while no kept entry lies in a later hour than now.
                int currentHourIndex = 0;
                float currentTimePostion = 0.0f;
                int removedCount = 0;
                boolean isAllHourSold = true;
                int j = 0;
                int hourlyItemsSize = chartCurrentItem.getItems().size();

                while (j < hourlyItemsSize) {
                    Object hourlyItem = chartCurrentItem.getItems().get(j);
                    WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) hourlyItem;
                    // Skipped entries are counted so that j - removedCount gives kept entries
                    // contiguous x positions starting at 0.
                    if (weatherSecondHourlyInfo.mDateTime < timeInMillis) {
                        removedCount++;
                    } else {
                        long timeInterval = (weatherSecondHourlyInfo.mDateTime - timeInMillis) / 3600000L;
                        int currentHourItemXAxis = j - removedCount;
                        if (currentHourItemXAxis == 0) {
                            currentHourIndex = (int) timeInterval;
                        }
                        String timeStringIn24;
                        // Offset 24 is labelled with the tomorrow string at hour 0. Other offsets
                        // use hour % 24, so an offset of 25 is labelled as hour 1. The 12-hour
                        // path formats the reference time plus that wrapped hour in the item's
                        // time zone.
                        if (((int) timeInterval) == 24) {
                            String hourUnit = context.getResources().getString(R.string.tomorrow_date);
                            timeStringIn24 = DateUtils2.formatLabeledHour(context, (int) (timeInterval % 24), hourUnit);
                        } else {
                            int hourOfDay = ((int) timeInterval) % 24;
                            if (DateFormat.is24HourFormat(context)) {
                                timeStringIn24 = DateUtils2.formatHourTime(context, (int) (timeInterval % 24));
                            } else {
                                timeStringIn24 = DateUtils2.formatDateTimeText(hourOfDay * 3600000L + timeInMillis, context,
                                        chartCurrentItem.getTimeZone());
                            }
                        }

                        // For the entry in the current hour, the position is its x index plus the
                        // minutes already elapsed in that hour: x 5, offset 14 and 14.5 hours
                        // elapsed give 5 + 14.5 - 14 = 5.5. The division by 3.6E06 is done in
                        // double, so the fraction is kept.
                        if (currentHourInterval == timeInterval) {
                            currentTimePostion = (float) currentHourItemXAxis
                                    + (float) ((currentTimeMillis - timeInMillis) / 3.6E06) - timeInterval;
                        }

                        if (timeInterval > currentHourInterval) {
                            isAllHourSold = false;
                        }

                        timeList.add(timeStringIn24);
                        int imageResId = WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(
                                weatherSecondHourlyInfo.mWeatherIcon, weatherSecondHourlyInfo.isDayTime()));
                        int intTemperature = FloatFormatter.toDisplayTemp(weatherSecondHourlyInfo.mTemp);
                        Bitmap bitmap = AppUtils.drawableToBitmap(
                                AppCompatResources.getDrawable(getRootView().getContext(), imageResId));
                        // A bitmap and its resource id are added together, or not at all, so
                        // bitmapList and resArr stay parallel. They can be shorter than
                        // curveDataList, which receives imageResId in every case.
                        if (bitmap != null) {
                            bitmapList.add(bitmap);
                            resArr.add(Integer.valueOf(imageResId));
                        }

                        String rainPercent;
                        // Only entries later than now get rain text. A non-rain weather code
                        // forces the probability to 0, and zero or negative gives an empty string.
                        // Entries at or before now get null instead, so they are kept apart from
                        // the empty string.
                        if (currentTimeMillis < weatherSecondHourlyInfo.mDateTime) {
                            float rainProbability = weatherSecondHourlyInfo.mRainProbability;
                            if (!FloatFormatter.isRainWeatherCode(weatherSecondHourlyInfo.mWeatherIcon)) {
                                rainProbability = 0.0f;
                            }
                            rainPercent = Float.compare(rainProbability, 0.0F) > 0
                                    ? AppUtils.formatPercent(rainProbability + "%") : "";
                        } else {
                            rainPercent = null;
                        }

                        // The text is built from the same high/low pair, so every point carries
                        // the same text.
                        String tempStr = context.getString(R.string.chart_second_temp_hightest_lowest,
                                Integer.valueOf(FloatFormatter.toDisplayTemp(highTemp)),
                                Integer.valueOf(FloatFormatter.toDisplayTemp(qMax)));
                        String weatherDesc = WeatherInfoUtils.getWeatherDescription(
                                weatherSecondHourlyInfo.mWeatherIcon, getRootView().getContext());
                        describeList.add(weatherDesc);
                        // isAbroad holds the result of AppUtils.isChinaTimeZone for the item's
                        // zone and gates the AQI text in both region branches.
                        boolean isAbroad = AppUtils.isChinaTimeZone(chartCurrentItem.getTimeZone().getID());
                        String detail;
                        if (FeatureUtils.isOverseasRegion()) {
                            StringBuilder builder = new StringBuilder();
                            String windDirection = weatherSecondHourlyInfo.mWindDirection;
                            // A null wind direction is shown as direction 0. A non-numeric one
                            // makes Integer.parseInt throw NumberFormatException, which leaves
                            // bindItem with the chart not updated.
                            String windText = builder.append(windDirection != null
                                    ? WeatherInfoUtils.getWindDirectionText(Integer.parseInt(windDirection), context)
                                    : WeatherInfoUtils.getWindDirectionText(0, context)).append(" ")
                                    .append(context.getString(R.string.wind_power_unit,
                                            String.valueOf(weatherSecondHourlyInfo.mWindPower)))
                                    .toString();
                            detail = StringUtils.concat(weatherDesc, " ", windText);
                            int aqi = weatherSecondHourlyInfo.mAqi;
                            // Only a non-negative AQI is appended. The detail is then rebuilt as
                            // description, wind, the chart_second_air_pressure label and the
                            // formatted AQI number, replacing the plain description-plus-wind
                            // text.
                            if (aqi >= 0 && isAbroad) {
                                String aqiText = AppUtils.formatNumber(aqi);
                                StringBuilder detailBuilder = new StringBuilder();
                                detailBuilder.append(weatherDesc).append(" ");
                                detailBuilder.append(windText).append(" ");
                                detailBuilder.append(context.getString(R.string.chart_second_air_pressure))
                                        .append(aqiText);
                                detail = detailBuilder.toString();
                            }
                        } else {
                            StringBuilder builder = new StringBuilder();
                            String windDirection = weatherSecondHourlyInfo.mWindDirection;
                            String windDirectionText = builder.append(windDirection != null
                                    ? WeatherInfoUtils.getWindDirectionTextNew(context, Integer.parseInt(windDirection))
                                    : WeatherInfoUtils.getWindDirectionTextNew(context, 0)).toString();
                            String windPowerText = context.getString(R.string.wind_power_unit,
                                    String.valueOf(weatherSecondHourlyInfo.mWindPower));
                            int aqi = weatherSecondHourlyInfo.mAqi;
                            // With an AQI available, the four-argument template is used. From AQI
                            // level 3 upward, with the level tip feature enabled, the bare level
                            // text is inserted; otherwise the level text is first wrapped in
                            // hourly_weather_air. Without an AQI, the three-argument template is
                            // used.
                            if (aqi >= 0 && isAbroad) {
                                String aqiText = LifeIndexHelper.getAqiLevelText(aqi, WeatherApplication.getInstance());
                                if (AppUtils.getAqiLevel(weatherSecondHourlyInfo.mAqi) >= 3
                                        && FeatureUtils.isAqiLevelTipEnabled()) {
                                    detail = context.getString(R.string.hourly_weather_one_tip_for_china_zone,
                                            weatherDesc, windDirectionText, windPowerText, aqiText);
                                } else {
                                    detail = context.getString(R.string.hourly_weather_one_tip_for_china_zone,
                                            weatherDesc, windDirectionText, windPowerText,
                                            context.getString(R.string.hourly_weather_air, aqiText));
                                }
                            } else {
                                detail = context.getString(R.string.hourly_weather_one_tip,
                                        weatherDesc, windDirectionText, windPowerText);
                            }
                        }

                        // The y value is the display-rounded integer temperature, and the ruler
                        // below is computed from these values rather than from the raw floats.
                        curveDataList.add(new CurveData(currentHourItemXAxis, intTemperature,
                                intTemperature + context.getResources().getString(R.string.temperature_unit), null,
                                tempStr, Integer.valueOf(imageResId), detail, null, rainPercent));
                    }

                    j++;
                }

                lineChartSecondInfo.setMTimeZone(chartCurrentItem.getTimeZone().getID());
                lineChartSecondInfo.setCurveDataList(curveDataList);
                lineChartSecondInfo.setXTopBitmapData(bitmapList);
                lineChartSecondInfo.setXTopBitmapDrawnId(resArr);
                List<String> yLeftData;
                // With no kept points the ruler is empty, and yMin and yMax keep whatever an
                // earlier bind left in them.
                if (curveDataList.isEmpty()) {
                    yLeftData = Collections.EMPTY_LIST;
                } else {
                    Iterator minIterator = curveDataList.iterator();
                    if (!minIterator.hasNext()) {
                        throw new NoSuchElementException();
                    }

                    int minItemY = ((CurveData) minIterator.next()).getItemY();
                    while (minIterator.hasNext()) {
                        int itemY = ((CurveData) minIterator.next()).getItemY();
                        if (minItemY > itemY) {
                            minItemY = itemY;
                        }
                    }

                    // 纵坐标下限：最低温减 10 后按 5 取整
                    int iMin = minItemY - 10;
                    // Integer division rounds toward zero: a minimum of 18 gives 8, then 5; a
                    // minimum of -3 gives -13, then -10. The lower bound is therefore 10 or less
                    // below the lowest point.
                    if (iMin % 5 != 0) {
                        iMin = (iMin / 5) * 5;
                    }

                    this.yMin = iMin;
                    Iterator maxIterator = curveDataList.iterator();
                    if (!maxIterator.hasNext()) {
                        throw new NoSuchElementException();
                    }

                    int maxItemY = ((CurveData) maxIterator.next()).getItemY();
                    while (maxIterator.hasNext()) {
                        int itemY = ((CurveData) maxIterator.next()).getItemY();
                        if (maxItemY < itemY) {
                            maxItemY = itemY;
                        }
                    }

                    // The count leaves room above the highest point: minimum 18 and maximum 23
                    // give iMin 5, (23 - 5) / 5 + 3 = 6 ticks labelled 5° to 30°, and yMax = 5 * 5
                    // + 5 = 30.
                    int rulerCount = (maxItemY - iMin) / 5 + 3;
                    if (rulerCount > 0) {
                        this.yMax = (rulerCount - 1) * 5 + iMin;
                    }

                    ArrayList<String> yRulerInfos = new ArrayList<>(rulerCount);
                    for (int rulerIndex = 0; rulerIndex < rulerCount; rulerIndex++) {
                        yRulerInfos.add(rulerIndex * 5 + iMin + "°");
                    }

                    yLeftData = yRulerInfos;
                }

                lineChartSecondInfo.setYLeftData(yLeftData);
                // The gradient spans the ruler, not the data. Proportions are each stop's distance
                // from startTemp divided by endTemp - startTemp, so 0 is the bottom of the ruler
                // and 1 is the top.
                float startTemp = (float) this.yMin;
                float endTemp = (float) this.yMax;
                ArrayList<Pair<Float, Integer>> colorStops = AppUtils.getTemperatureColorStops();
                ArrayList<Triple<Float, Integer, Float>> colorTriples = new ArrayList<>();
                // The ruler bounds and qMax are converted only when the unit setting is not
                // Celsius, before they are compared with the colour stop temperatures.
                if (!WeatherSettings.isCelsius()) {
                    startTemp = FloatFormatter.fahrenheitToCelsius(startTemp);
                }

                if (!WeatherSettings.isCelsius()) {
                    endTemp = FloatFormatter.fahrenheitToCelsius(endTemp);
                }

                // transfromTemp is the low temperature in the same scale as the converted ruler
                // bounds, used only for the first-entry removal check below.
                float transfromTemp = WeatherSettings.isCelsius() ? qMax : FloatFormatter.fahrenheitToCelsius(qMax);

                boolean isNeedTopAndBottom = false;
                // interpolateColor returns a colour even outside the stop range, so this check
                // only fails for a zero-width segment or NaN. If the first stop is below the ruler
                // bottom, its colour is pinned at proportion 0; otherwise it is placed at its own
                // proportion.
                if (interpolateColor(startTemp) != null) {
                    Pair pair = (Pair) CollectionUtils.first(colorStops);
                    if (((Number) pair.getFirst()).floatValue() < startTemp) {
                        colorTriples.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf(0.0F)));
                    } else {
                        // A zero span happens only when yMin equals yMax, which the ruler step
                        // above never produces; the stop is then logged and left out.
                        float total = endTemp - startTemp;
                        if (total == 0.0F) {
                            LogUtils.e(logTag, "total is zero when total = 0");
                        } else {
                            float quotient = (((Number) pair.getFirst()).floatValue() - startTemp) / total;
                            colorTriples.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf(quotient)));
                        }
                    }
                }

                // Only stops strictly inside the ruler range are added here, so a stop exactly at
                // a bound is added only by the first-stop or last-stop step. With stops -10, 0,
                // 10, 20, 30 and a range of 5 to 30, this adds 10 at 0.2 and 20 at 0.6.
                for (Object colorStop : colorStops) {
                    Pair pair = (Pair) colorStop;
                    if (((Number) pair.getFirst()).floatValue() > startTemp
                            && ((Number) pair.getFirst()).floatValue() < endTemp) {
                        float total = endTemp - startTemp;
                        if (total == 0.0F) {
                            LogUtils.e(logTag, "total is zero when total = 0");
                        } else {
                            float quotient = (((Number) pair.getFirst()).floatValue() - startTemp) / total;
                            colorTriples.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf(quotient)));
                        }
                    }
                }

                // The last stop is pinned at proportion 1 when it lies below the ruler top, and is
                // otherwise placed at its own proportion. In the example above, 30 gives (30 - 5)
                // / 25 = 1.0, so the list reads -10 at 0, 10 at 0.2, 20 at 0.6 and 30 at 1.0.
                if (interpolateColor(endTemp) != null) {
                    Pair pair = (Pair) CollectionUtils.last(colorStops);
                    if (((Number) pair.getFirst()).floatValue() < endTemp) {
                        colorTriples.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf(1.0F)));
                    } else {
                        float total = endTemp - startTemp;
                        if (total == 0.0F) {
                            LogUtils.e(logTag, "total is zero when total = 0");
                        } else {
                            float quotient = (((Number) pair.getFirst()).floatValue() - startTemp) / total;
                            colorTriples.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf(quotient)));
                        }
                    }
                }

                // 低温之上的色段从第三段起出现时，去掉第一个色段
                if (!colorTriples.isEmpty()) {
                    Iterator tripleIterator = colorTriples.iterator();
                    while (tripleIterator.hasNext()) {
                        Triple triple = (Triple) tripleIterator.next();
                        // indexOf returns the position of the first equal Triple. In the example,
                        // with a low of 18, the entry at index 2 (20) is above 18, so the -10
                        // entry is removed and the gradient starts at proportion 0.2.
                        if (((Number) triple.getFirst()).floatValue() > transfromTemp
                                && colorTriples.indexOf(triple) > 1) {
                            isNeedTopAndBottom = true;
                            break;
                        }
                    }
                }

                if (isNeedTopAndBottom) {
                    colorTriples.remove(0);
                }

                // The colour and proportion lists are built from the same triples in the same
                // order, so they stay index-aligned for the chart.
                ArrayList<Integer> colorArray = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(colorTriples));
                for (Triple triple : colorTriples) {
                    colorArray.add(Integer.valueOf(((Number) triple.getSecond()).intValue()));
                }

                lineChartSecondInfo.setBgColorArray(CollectionUtils.toIntArray(colorArray));

                ArrayList<Float> colorProportion = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(colorTriples));

                for (Triple triple : colorTriples) {
                    colorProportion.add(Float.valueOf(((Number) triple.getThird()).floatValue()));
                }

                lineChartSecondInfo.setBgColorProportion(colorProportion);
                lineChartSecondInfo.setXBottomData(timeList);
                // 30 is passed as a fixed alpha proportion for the gradient, independent of the
                // data.
                lineChartSecondInfo.setBgColorAlphaProportion(30);

                // Per-point weather descriptions are shown above the chart only in the overseas
                // build; elsewhere that data is not set.
                if (FeatureUtils.isOverseasRegion()) {
                    lineChartSecondInfo.setDescribeTopData(describeList);
                }

                secondLineChartDraggableView.setTopOffset(this.yMin);
                secondLineChartDraggableView.setTimeOffset(currentHourIndex);
                secondLineChartDraggableView.setYLength(this.yMax);
                // If no kept entry is later than the current hour, the chart selects the whole
                // current-hour offset, for example 14. Otherwise it selects the fractional
                // position found for the entry in the current hour, for example 5.5. That position
                // stays 0 when no kept entry falls in the current hour.
                secondLineChartDraggableView.selectIndex(lineChartSecondInfo, isAllHourSold ? currentHourInterval
                                : currentTimePostion);
            }
        }
    }
}
