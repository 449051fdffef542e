/*
 * Builds the single card of a weather-alert tab from a WeatherAlarm passed in the fragment
 * arguments, using the alarm configuration loaded in initData. onCreate has to read the alarm
 * before buildDataList runs; without an alarm an empty card is still added. The card's expanded
 * and visible flags are always opposite, tied to whether an ad is available for the tab.
 * onAdsChanged re-applies them to the current list and refreshes the adapter.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.DateWeekTimeFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.SecondaryAlertItem;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.WeatherAlarmRepository;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 预警
 */
public class AlertFragment extends BaseContentFragment {
    /**
     * This is read from the arguments under "key_alarm" in onCreate. When it is null,
     * buildDataList leaves every card field unset.
     */
    private WeatherAlarm alarm;
    /**
     * If no configuration is available, the card gets no illustration hint.
     */
    private WeatherAlarmConfig alarmConfig;

    @Override
    public final void initData() {
        // 获取push配置信息
        alarmConfig = WeatherAlarmRepository.getInstance().getAlarmConfig();
    }

    @Override
    public final void initBeforeView() {
        // do nothing
    }

    /**
     * The new state comes from hasAds(), not from the enabled argument. The adapter is refreshed
     * only when it exists and already holds items.
     */
    @Override
    public final void onAdsChanged(boolean enabled) {
        List<SecondItemData> dataList = getDataList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        boolean adsEnabled = hasAds();
        for (SecondItemData item : dataList) {
            if (item instanceof SecondaryAlertItem) {
                SecondaryAlertItem alarmItem = (SecondaryAlertItem) item;
                alarmItem.setExpanded(adsEnabled);
                alarmItem.setVisible(!adsEnabled);
            }
        }
        ContentFragmentAdapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.setDataAndRefreshView(dataList);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarm = bundle.getParcelable("key_alarm");
        }
    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        List<Object> data = new ArrayList<>();
        SecondaryAlertItem alarmItem = new SecondaryAlertItem();
        if (alarm != null) {
            alarmItem.setDateText(alarm.mSource);
            int flag = DateWeekTimeFormatter.NO_FLAGS;
            DateTextBuilder text = new DateTextBuilder(getContext());
            text.setShowTime(true);
            text.setShowYear(false);
            text.setShowDate(true);
            // Alert times are always formatted in the Asia/Shanghai zone, whatever the device zone
            // is.
            text.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            text.setTimeMillis(alarm.mObservationtime);
            text.setFullFormat();
            alarmItem.setTimeText(text.build());
            alarmItem.setDescText(alarm.mAlarmContent);
            // The type name and level name are joined with no separator before being formatted
            // into the alarm_name string.
            String alarmName = alarm.mAlarmTypeName + alarm.mLevelName;
            String valueText = getResources().getString(R.string.alarm_name, alarmName);
            alarmItem.setValueText(valueText);
            // The level text wraps the value text in the about_life_index format.
            alarmItem.setLevelText(getString(R.string.about_life_index, valueText));
            // The alarm's own texts from the server: the grade description under "About the ..."
            // and the numbered safety guide under the guide title. An empty text hides its section.
            alarmItem.setActionText(alarm.mAlertGradeDesc);
            alarmItem.setColorText(getString(R.string.defense_guide_title));
            alarmItem.setIconText(alarm.mDefenseGuide);
            // At build time the ad state comes from the ad view model's cached ad for this tab,
            // not from hasAds().
            boolean adsEnabled = getAdViewModel().hasCachedAd(getTabTag());
            alarmItem.setExpanded(adsEnabled);
            alarmItem.setVisible(!adsEnabled);
            alarmItem.setLevel(alarm.mLevel);
            if (alarmConfig != null) {
                WeatherAlarmConfigItem configItem = alarmConfig.getCurrAlarmConfig(alarm);
                if (configItem != null) {
                    // The 2x2 illustration URL is preferred, and the plain illustration URL is
                    // used when it is empty.
                    alarmItem.setHintText(TextUtils.isEmpty(configItem.getIllustrationUrl2x2())
                            ? configItem.getIllustrationUrl() : configItem.getIllustrationUrl2x2());
                }
            }
        }
        data.add(alarmItem);
        return data;
    }
}
