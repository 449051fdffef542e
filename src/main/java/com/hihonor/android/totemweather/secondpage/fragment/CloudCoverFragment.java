/*
 * Builds the card list for the cloud-cover secondary page from ForecastData: an hourly cloud-cover
 * chart, a stargazing life-index card, a today-versus-yesterday comparison and an about card,
 * appended in that order. All cards except the about card are added only when their data checks
 * pass. The comparison reuses WeatherSummaryItem, storing today's cloud cover as the minimum
 * temperature and yesterday's as the maximum. For some vendor ids, today's value is first replaced
 * by the maximum of up to 24 hourly values.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.CloudCoverChartItem;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherItemPredicate;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudCoverFragment extends BaseContentFragment {
    /**
     * 默认显示
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void initData() {
        // 空实现
    }

    @Override
    public final void initBeforeView() {
        // 空实现
    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        // A raw list holding several item types; the caller gets them in the order they are added
        // below.
        List wets = new ArrayList();
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        ArrayList<WeatherSecondHourlyInfo> hourlyList = forecastData.getHourlyList();

        // Build out hourly cloud cover card
        CloudCoverChartItem cloudCoverItem = new CloudCoverChartItem();
        cloudCoverItem.items = hourlyList;
        // The time zone comes from the weather info, falls back to the city info, and is otherwise
        // left unset; the stargazing description reuses it.
        if (forecastData.getWeatherInfo() != null) {
            cloudCoverItem.timeZone = forecastData.getWeatherInfo().getTimeZone();
        } else if (forecastData.getCityInfo() != null) {
            cloudCoverItem.timeZone = forecastData.getCityInfo().getTimeZone();
        }
        // The chart item is built even when it is not added, because its timeZone feeds the
        // stargazing card; it is added only when the hourly list is non-null and no entry matches
        // WeatherItemPredicate(27).
        if (hourlyList != null
                && hourlyList.stream().noneMatch(new WeatherItemPredicate(27))) {
            wets.add(cloudCoverItem);
        }

        // Build out stargazing card
        Map lifeIndexMap = forecastData.getLifeIndexMap();
        if (lifeIndexMap != null) {
            // An empty description from the life-index map drops the stargazing card and logs a
            // warning.
            String desc = WeatherUtils.buildLifeIndexDesc(
                    requireContext(), getTabTag(),
                    34,
                    lifeIndexMap, cloudCoverItem.timeZone);
            if (!TextUtils.isEmpty(desc)) {
                LifeIndexItem uvIndexItem = new LifeIndexItem();
                uvIndexItem.setTitle(
                        getString(R.string.secondary_lifeindex_desc,
                                getString(R.string.secondary_lifeindex_stargazing))
                );
                uvIndexItem.setIconRes(R.drawable.icon_life_index_look_stars);
                uvIndexItem.setDescription(desc);
                wets.add(uvIndexItem);
            } else {
                Logger2.warning("CloudCoverFragment", "stargazing contentDesc is null");
            }
        } else {
            Logger2.warning("CloudCoverFragment", "stargazing lifeIndexMap null");
        }

        // Build out daily compare card
        WeatherSummaryItem summary = new WeatherSummaryItem();
        summary.setTitle(getString(R.string.daily_compare));

        if (weatherInfo != null) {
            // Yesterday is the index before today; either lookup can return null, and each use is
            // guarded separately.
            int todayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo todayData = weatherInfo.getWeatherDayInfoByDayIndex(todayIndex);
            WeatherDayInfo yesterdayData = weatherInfo
                    .getWeatherDayInfoByDayIndex(todayIndex - 1);
            if (todayData != null) {
                // For vendor ids that pass this check, today's value becomes the maximum of the
                // first min(size, 24) hourly entries, or 0 when the list is null or empty.
                // Example: hourly 10, 55, 40 gives 55. The value is written into the
                // WeatherDayInfo object that weatherInfo returned.
                if (AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                    int maxCloudCover = 0;
                    if (hourlyList != null && !hourlyList.isEmpty()) {
                        int size = hourlyList.size() > 24 ? 24 : hourlyList.size();
                        for (int i = 0; i < size; i++) {
                            if (maxCloudCover < hourlyList.get(i).mCloudCover) {
                                maxCloudCover = hourlyList.get(i).mCloudCover;
                            }
                        }
                    }
                    todayData.mCloudCover = maxCloudCover;
                }
                // The minimum-temperature slot holds today and the maximum slot holds yesterday;
                // multiplying by 1.0f turns the int into a float.
                summary.setMinTemp(todayData.mCloudCover * 1.0f);
            }
            if (yesterdayData != null) {
                summary.setMaxTemp(yesterdayData.mCloudCover * 1.0f);
            }
            summary.setWeatherCode(1);
            if (todayData != null && yesterdayData != null) {
                Context context = requireContext();
                Float rainTomorrow = summary.getMinTemp();
                Float rainYesterday = summary.getMaxTemp();
                String cloudTitle = "";
                if (context != null && rainTomorrow != null && rainYesterday != null) {
                    cloudTitle = context.getString(R.string.cloud_cover_title);
                    // The difference picks a phrase: 0 is similar, up to 10 is slightly, above 10
                    // up to 20 is plain more or less, and above 20 is much. Example: today 70 and
                    // yesterday 45 differ by 25, giving much more; today 30 and yesterday 38
                    // differ by 8, giving slightly less.
                    float isSimilar = Math.abs(rainTomorrow - rainYesterday);
                    if (isSimilar == 0) {
                        if (!TextUtils.isEmpty(cloudTitle)) {
                            cloudTitle = WeatherUtils.
                                    buildResourceText(context.getString(R.string.compare_similar), cloudTitle);
                        }
                    } else if (isSimilar > 0 && isSimilar <= 10) {
                        boolean isMore = (rainTomorrow - rainYesterday) > 0;
                        if (!TextUtils.isEmpty(cloudTitle)) {
                            if (isMore) {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_slightly_more), cloudTitle);
                            } else {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_slightly_less), cloudTitle);
                            }
                        }
                    } else if (isSimilar > 10 && isSimilar <= 20) {
                        boolean isMuchMore = (rainTomorrow - rainYesterday) > 0;
                        if (!TextUtils.isEmpty(cloudTitle)) {
                            if (isMuchMore) {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_more), cloudTitle);
                            } else {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_less), cloudTitle);
                            }
                        }
                    } else {
                        boolean isMuchMore = (rainTomorrow - rainYesterday) > 0;
                        if (!TextUtils.isEmpty(cloudTitle)) {
                            if (isMuchMore) {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_much_more), cloudTitle);
                            } else {
                                cloudTitle = WeatherUtils.
                                        buildResourceText(context.getString(R.string.compare_much_less), cloudTitle);
                            }
                        }
                    }
                }
                // The subtitle is set only when both days exist, and it stays "" if either stored
                // value is null.
                summary.setSubtitle(cloudTitle);
            }
            // The comparison card needs a non-null weatherInfo and a passing range check; without
            // today's or yesterday's data the corresponding value is never set.
            if (FloatFormatter.isCompareTempDataInRange(summary, DEFAULT_INDEX)) {
                wets.add(summary);
            }
        }

        // Build out about cloud cover card
        AboutLifeIndexItem aboutObj = new AboutLifeIndexItem();
        // The about card is always appended, so the returned list is never empty.
        aboutObj.setTitle(WeatherUtils.buildResourceText(
                getString(R.string.about_life_index),
                getString(R.string.cloud_cover_title))
        );
        aboutObj.setDescription(getString(R.string.about_cloud_cover_content));
        wets.add(aboutObj);
        return wets;
    }
}
