/*
 * Turns WeatherListener3 events into WidgetDataManager work. Location results become messages on
 * the manager's main handler, and data-ready and temperature-unit events become work-handler
 * messages. City and switch events either refresh the one affected city or request a full refresh.
 * The class holds no state beyond the manager reference.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.os.Bundle;
import android.os.Message;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.WeatherListener3;

import java.util.List;

final class WidgetCallbacks implements WeatherListener3 {
    final WidgetDataManager manager;

    WidgetCallbacks(WidgetDataManager dataManager) {
        manager = dataManager;
    }

    @Override
    public final void onLocationChanged(String updateTimeAction) {
        Message msg = new Message();
        msg.what = 117;
        Bundle data = new Bundle();
        data.putString("update_time_action", updateTimeAction);
        msg.setData(data);
        // Sending at uptime 0 puts the message at the head of the queue, ahead of pending
        // messages. The error path below uses an ordinary send.
        WidgetDataManager.getMainHandler(manager).sendMessageAtTime(msg, 0);
    }

    @Override
    public final void onLocationError(String updateTimeAction) {
        Message msg = new Message();
        msg.what = 103;
        Bundle data = new Bundle();
        data.putString("update_time_action", updateTimeAction);
        msg.setData(data);
        WidgetDataManager.getMainHandler(manager).sendMessage(msg);
    }

    @Override
    public final void onDataReady() {
        WidgetDataManager.getWorkHandler(manager).sendEmptyMessage(106);
    }

    @Override
    public final void onDataCleared() {
        WidgetDataManager.requestRefresh(manager);
    }

    @Override
    public final void onWeatherInfoChange(CityInfo cityinfo, String weatherinfo, int resultcode) {
        WidgetDataManager.refreshOnCityInfoChange(manager, cityinfo);
    }

    @Override
    public final void onUpdateCityInfo(CityInfo cityinfo) {
        WidgetDataManager.requestRefresh(manager);
    }

    @Override
    public final void onAddCityInfo(CityInfo cityinfo) {
        WidgetDataManager.refreshOnCityInfoChange(manager, cityinfo);
    }

    @Override
    public final void onDeleteCityInfo(long cityId) {
        final WidgetDataManager widgetDataManager = manager;
        // Each cached city whose id matches is refreshed, so a duplicated entry is refreshed more
        // than once. A null list ends the call with no refresh.
        List<CityInfo> cityInfos = WidgetDataManager.getCityInfos(widgetDataManager);
        if (cityInfos == null) {
            return;
        }
        for (CityInfo cityInfo : cityInfos) {
            if (cityId == cityInfo.getCityId()) {
                WidgetDataManager.refreshOnCityInfoChange(widgetDataManager, cityInfo);
            }
        }
    }

    @Override
    public final void onWidgetSwitchChange(int appSwitchState) {
        WidgetDataManager.requestRefresh(manager);
    }

    @Override
    public final void onTempUnitChange(int tempUnit) {
        final WidgetDataManager widgetDataManager = manager;
        // An unchanged unit does nothing. The hasMessages check keeps at most one 104 pending on
        // the work handler, so a burst of unit changes collapses into one.
        if (WidgetDataManager.getTempUnit(widgetDataManager) == tempUnit) {
            return;
        }
        if (!WidgetDataManager.getWorkHandler(widgetDataManager).hasMessages(104)) {
            WidgetDataManager.getWorkHandler(widgetDataManager).sendEmptyMessage(104);
        }
    }
}
