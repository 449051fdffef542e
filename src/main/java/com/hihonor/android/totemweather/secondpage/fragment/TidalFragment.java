/*
 * Builds the tidal tab: a chart card with hour labels and the station list, a conditions card with
 * the detail entries of today's tide day, and an about card. buildDataList stores the time zone,
 * today's index and the noTidalData flag in fields, and bindTidalChartSection reads the time zone
 * afterward, so the order of those steps matters. onRefreshTidal replaces the conditions items and
 * pushes them to the adapter's view holder when one exists. The single conditions card instance is
 * reused across builds and refreshes.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.WeatherUtils;
import android.content.Context;
import android.text.format.DateFormat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.TabTagOwner;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;
import com.hihonor.android.totemweather.secondpage.viewholder.TidalConditionsViewHolder;
import com.hihonor.android.totemweather.TidalChartBean;
import com.hihonor.android.totemweather.TidalConditionsCard;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 天气资讯 / 潮汐
 */
public class TidalFragment extends BaseContentFragment implements TabTagOwner {

    private static final String TAG = "TidalFragment";
    /**
     * Recomputed on every data build. While it is true, the conditions card is left out.
     */
    private boolean noTidalData = false;

    /**
     * Taken from the weather info or the fallback info; if both are absent, it keeps the value
     * from an earlier build, or null on the first build.
     */
    private TimeZone timeZone;

    /**
     * Reassigned only when an entry dated today is found; otherwise noTidalData is true and this
     * index is not read.
     */
    private int todayIndex = 0;

    private TidalConditionsCard tidalConditions = new TidalConditionsCard();

    private void applyTidalLevels(List<TidalDayDetailInfo> tidalDayDetailInfos) {
        // A null or empty list leaves the previous items untouched.
        if (tidalDayDetailInfos == null || tidalDayDetailInfos.isEmpty()) {
            return;
        }
        ApiInfoCache.getCachedApiInfo().getVenderId();
        tidalConditions.setItems(tidalDayDetailInfos);
        // The items are already stored before the parse loop, so a non-numeric level is only
        // logged and still kept.
        try {
            // 校验潮位数值格式
            for (int i = 0; i < tidalDayDetailInfos.size(); i++) {
                Double.parseDouble(tidalDayDetailInfos.get(i).mLevel);
            }
            tidalDayDetailInfos.size();
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "setTidalConditionsBean Exception " + e.getMessage());
        }
    }

    @Override
    public final void initBeforeView() {
    }

    @Override
    public final void initData() {
    }

    public final void onRefreshTidal(List tidalDayDetailInfos) {
        Logger2.info(TAG, "onClick: refresh tidal conditions");
        applyTidalLevels(tidalDayDetailInfos);
        ContentFragmentAdapter adapterFragment = getAdapter();
        // Without an adapter the new items stay in tidalConditions and nothing else is updated.
        if (adapterFragment == null) {
            return;
        }
        TidalConditionsViewHolder holder = adapterFragment.tidalConditionsViewHolder;
        if (holder != null) {
            holder.updateList(tidalConditions.getItems());
        }
    }

    @Override
    public final List buildDataList(ForecastData forecast) {
        ArrayList<Object> dataList = new ArrayList<>();
        WeatherInfo weather = forecast.getWeatherInfo();
        if (weather != null) {
            timeZone = weather.getTimeZone();
        } else {
            if (forecast.getFallbackInfo() != null) {
                timeZone = forecast.getFallbackInfo().getTimeZone();
            }
        }
        // 判断潮汐数据是否有效
        List<WeatherTidalInfo> weatherTidalInfos =  forecast.getTidalInfos();
        // With no stations the list comes back empty: no chart, no conditions card, no about card.
        if (weatherTidalInfos == null || weatherTidalInfos.isEmpty()) {
            Logger2.info(TAG, "weatherTidalInfos is null or empty return");
            return dataList;
        }
        // Only the first station supplies the day list and the station name.
        WeatherTidalInfo weatherTidalInfo = weatherTidalInfos.get(0);
        noTidalData = false;
        if (weatherTidalInfo.mTidalDayInfos == null || weatherTidalInfo.mTidalDayInfos.isEmpty()) {
            Logger2.info(TAG, "weatherTidalInfo.mTidalDayInfos is null or empty return");
            noTidalData = true;
        } else {
            boolean hasValidTidalData = false;
            try {
                if (weatherTidalInfos.get(0).mTidalDayInfos != null &&
                        !weatherTidalInfos.get(0).mTidalDayInfos.isEmpty()) {
                    // The first entry whose date string is today wins; e.g. for yesterday, today
                    // and tomorrow, todayIndex becomes 1. A Throwable from the check is logged and
                    // leaves noTidalData set.
                    for (int index = 0; index < weatherTidalInfos.get(0).mTidalDayInfos.size(); index++) {
                        if (DateUtils2.isDateStringToday(
                                weatherTidalInfos.get(0).mTidalDayInfos.get(index).mDate)) {
                            todayIndex = index;
                            hasValidTidalData = true;
                            break;
                        }
                    }

                }
            } catch (Throwable e) {
                Logger2.error(TAG, "checkTidalInfos exception " + e.getMessage());
            }
            if (!hasValidTidalData) {
                Logger2.info(TAG, "weatherTidalInfo.mTidalDayInfos is null or empty return");
                noTidalData = true;
            }
        }

        // get(todayIndex) is reached only when today's entry was found, so the index is in range.
        TidalDayInfo tidalDayInfo = noTidalData ? null : weatherTidalInfo.mTidalDayInfos.get(todayIndex);

        // 初始化图表
        TidalChartBean tidalChartsItem = bindTidalChartSection(weatherTidalInfos);
        tidalChartsItem.setTideListener(this);

        tidalChartsItem.setStationName(weatherTidalInfo.mStationName);
        tidalChartsItem.setStations(weatherTidalInfos);
        dataList.add(tidalChartsItem);

        // 初始化潮汐状况
        if (noTidalData == false) {
            // If the detail list is null or empty, applyTidalLevels returns early and the card
            // keeps the items from the previous build.
            applyTidalLevels(tidalDayInfo.mDetail);
            dataList.add(tidalConditions);
        }

        AboutLifeIndexItem aboutLifeIndexItem = new AboutLifeIndexItem();

        aboutLifeIndexItem.setTitle(
                WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                        getString(R.string.tide_title)));
        aboutLifeIndexItem.setDescription(getString(R.string.about_tide_content));
        aboutLifeIndexItem.setVisible(true);
        // The about card carries this fragment's tab tag, as a TabTagOwner.
        aboutLifeIndexItem.tabTag = getTabTag();
        dataList.add(aboutLifeIndexItem);

        return dataList;
    }

    /**
     * 绑定最上层潮汐图表数据
     */
    private TidalChartBean bindTidalChartSection(List<WeatherTidalInfo> weatherTidalInfos) {
        Context context = requireContext();
        // Reads the zone stored by buildDataList. Labels are made for hours 0, 6, 12 and 18 only,
        // in 24-hour or 12-hour form depending on the system setting.
        TimeZone timeZone = this.timeZone;
        TidalChartBean tidalChartBean = new TidalChartBean();
        ArrayList<String> timeLabels = new ArrayList<>();
        //当前实际时区当天时间（以0点为基准的毫秒数）
        long dayStartMs = DateUtils2.getDayStartMillis(System.currentTimeMillis(), timeZone);
        //加入要显示的时间文本
        for (int i = 0; i < 24; i++) {
            if (i % 6 == 0) {
                long targetSegmentMs = 3600000L * i + dayStartMs;
                // 根据系统时间格式确定显示格式
                if (DateFormat.is24HourFormat(context)) {
                    timeLabels.add(DateUtils2.formatHourTime(context, i));
                } else {
                    timeLabels.add(DateUtils2.formatDateTimeText(targetSegmentMs, context, timeZone));
                }
            }
        }
        tidalChartBean.setTimeLabels(timeLabels);
        return tidalChartBean;
    }

}
