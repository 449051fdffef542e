/*
 * Runs on a carousel manager's behalf in one of two modes. Mode 0 looks up the location city and
 * posts a WidgetTask of type 0 to the manager's main handler, which passes the city to
 * SmallCardCarouselManager.startAnimIfNeeded. Any other mode scans the manager's listener-to-city
 * map, starts the carousel animation on the first eligible card, counts the play and reposts
 * itself after the configured interval until the play limit is reached. Play count, last play
 * time, card config and weather info are shared manager state reached through its static
 * accessors.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.StringBuildLog;

import android.graphics.Rect;
import android.view.View;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherHomeView;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.Iterator;
import java.util.Map;

final class CarouselTask implements Runnable {
    /**
     * Selects the branch in run: 0 fetches the location city, and any other value plays the
     * carousel.
     */
    public final int mode;
    final SmallCardCarouselManager owner;

    public CarouselTask(SmallCardCarouselManager smallCardCarouselManager, int mode) {
        this.mode = mode;
        this.owner = smallCardCarouselManager;
    }

    @Override
    public final void run() {
        int i = this.mode;
        SmallCardCarouselManager smallCardCarouselManager = this.owner;
        switch (i) {
            case 0:
                // The query runs on whatever thread executes this task; only its result is handed
                // to the main handler.
                CityInfo queryLocationCityInfo =
                        WeatherDataManager.getInstance(AppContext.getContext()).queryLocationCityInfo();
                SmallCardCarouselManager.getMainHandler(smallCardCarouselManager)
                        .post(new WidgetTask(0, this, queryLocationCityInfo));
                break;
            default:
                Iterator it =
                        SmallCardCarouselManager.getCityInfoMap(smallCardCarouselManager)
                                .entrySet()
                                .iterator();
                boolean started = false;
                while (it.hasNext()) {
                    Map.Entry next = (Map.Entry) it.next();
                    WeatherChangeListener weatherChangeListener = (WeatherChangeListener) next.getKey();
                    CityInfo cityInfo = (CityInfo) next.getValue();
                    // Only a location city qualifies, and only while the manager's
                    // isWeatherSecretOn flag is set; every other entry is skipped.
                    if (cityInfo == null
                            || !cityInfo.isLocationCity()
                            || !SmallCardCarouselManager.isWeatherSecretOn(smallCardCarouselManager)) {
                        continue;
                    }
                    View cardView = (CardWeatherHomeView) weatherChangeListener;
                    // Without a card config that carries a play rule there is no interval or limit
                    // to work with, so the card is skipped.
                    if (SmallCardCarouselManager.getCardConfig(smallCardCarouselManager) == null
                            || SmallCardCarouselManager.getCardConfig(smallCardCarouselManager).getPlayRule() == null) {
                        continue;
                    }
                    // only play on a small card of which at least half is visible
                    boolean isVisible;
                    // The class test is exact, so a subclass of SmallCardWeatherHomeView counts as
                    // not visible. Example: a 200x100 view with a visible rect of 200x60 gives
                    // 12000 / 20000 = 0.6, which passes; viewArea > 0 keeps the division away from
                    // zero.
                    if (cardView.getClass() == SmallCardWeatherHomeView.class) {
                        Rect rect = new Rect();
                        boolean globalVisibleRect = cardView.getGlobalVisibleRect(rect);
                        int width = rect.width();
                        int visibleArea = rect.height() * width;
                        int viewWidth = cardView.getWidth();
                        int viewArea = cardView.getHeight() * viewWidth;
                        isVisible = globalVisibleRect
                                && !rect.isEmpty()
                                && viewArea > 0
                                && visibleArea * 1.0f / viewArea >= 0.5f;
                    } else {
                        isVisible = false;
                    }
                    if (!isVisible) {
                        continue;
                    }
                    // The last play time is recorded before the animation is started.
                    SmallCardCarouselManager.setLastPlayTime(
                            smallCardCarouselManager, System.currentTimeMillis());
                    Logger2.info("SmallCardWeatherHomeViewManager", "observer start carouselAnim");
                    weatherChangeListener.startCarouselAnim(
                            SmallCardCarouselManager.getCardConfig(smallCardCarouselManager),
                            SmallCardCarouselManager.getWeatherInfo(smallCardCarouselManager));
                    started = true;
                    // Only the first eligible card plays in a single run.
                    break;
                }
                // If no card played, the count is unchanged and the task is not reposted, so the
                // carousel stays idle until this task is posted again.
                if (started) {
                    SmallCardCarouselManager.setPlayCount(
                            smallCardCarouselManager, SmallCardCarouselManager.getPlayCount(smallCardCarouselManager) + 1);
                    StringBuildLog.appendIntAndDebug(
                            new StringBuilder("current play count: "),
                            SmallCardCarouselManager.getPlayCount(smallCardCarouselManager),
                            "SmallCardWeatherHomeViewManager");
                    // The limit is twice the rule's pause times. Example: pauseTimes 3 lets plays
                    // 1 to 5 reschedule; play 6 makes the count 6, which is not below 6, so the
                    // count resets to 0 and nothing is reposted. With intervalSeconds 5 the delay
                    // is 5000 ms.
                    if (SmallCardCarouselManager.getPlayCount(smallCardCarouselManager)
                            < SmallCardCarouselManager.getCardConfig(smallCardCarouselManager)
                            .getPlayRule()
                            .getPauseTimes()
                            * 2) {
                        SmallCardCarouselManager.getMainHandler(smallCardCarouselManager)
                                .postDelayed(
                                        this,
                                        (long) SmallCardCarouselManager.getCardConfig(smallCardCarouselManager)
                                                .getPlayRule()
                                                .getIntervalSeconds()
                                                * 1000L);
                    } else {
                        SmallCardCarouselManager.setPlayCount(smallCardCarouselManager, 0);
                        Logger2.info("SmallCardWeatherHomeViewManager", "reached the maximum carousel count");
                    }
                }
                break;
        }
    }
}
