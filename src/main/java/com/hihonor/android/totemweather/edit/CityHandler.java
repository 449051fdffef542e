/*
 * Handles messages for the edit-city screen on the looper it was created on, turning each message
 * code into a call on EditCityActivity's static hooks. It holds the activity only weakly, so a
 * message that arrives after the activity is gone is dropped. Search results arrive as message 206
 * with the city list in obj.
 */
package com.hihonor.android.totemweather.edit;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * CityHandler 处理消息
 */
final class CityHandler extends Handler {
    /**
     * Weak so that queued messages do not keep a finished activity in memory.
     */
    private final WeakReference activityRef;

    CityHandler(EditCityActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EditCityActivity activity = (EditCityActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 204:
                EditCityActivity.initUsualCityGrid(activity);
                // Zero delay still queues 207 behind messages already waiting, so view setup runs
                // in a later pass after the grid is built.
                sendEmptyMessageDelayed(207, 0L);
                break;
            case 205:
                EditCityActivity.updateUsualCities(activity);
                break;
            case 207:
                EditCityActivity.initViewsIfNeeded(activity);
                break;
            case 208:
                EditCityActivity.onSearchError(activity, msg.arg1);
                break;
            case 206:
                Logger2.info("EditCityActivity", "MSG_CITY_QUERY_FINISH");
                // The last element of a non-empty result is treated as a marker that holds the
                // name the search was run for, not as a result city.
                ArrayList<CityInfo> results = AppUtils.toCityInfoList(msg.obj);
                int size = results.size();
                if (size > 0) {
                    int lastIndex = size - 1;
                    CityInfo lastCity = results.get(lastIndex);
                    String searchCity = lastCity.mCityName;
                    String curSearchName = EditCityActivity.getCityName(activity);
                    // Results whose marker name differs from the current search name are
                    // discarded, and a null marker name counts as current. For example, results
                    // tagged "Par" that arrive after the user typed "Paris" are ignored.
                    if (searchCity != null && !searchCity.equals(curSearchName)) {
                        Logger2.warn(
                                "EditCityActivity", "result from searchCityName is not the same as CurrentSearchCityName");
                        break;
                    }
                    // The marker is removed before the list is shown. An empty list is passed on
                    // unchanged.
                    results.remove(lastIndex);
                    EditCityActivity.onSearchResult(activity, results);
                    break;
                }
                EditCityActivity.onSearchResult(activity, results);
                break;
            default:
                Logger2.info("EditCityActivity", "mHandler handleMessage default");
                break;
        }
        super.handleMessage(msg);
    }
}
