/*
 * Exposes card, refresh and lifecycle actions of MagicWeatherFragment to outside callers by
 * reading the fragment's state through its static accessors. Exposure reporting reads the current
 * city and the adapter's view type for a position, then reports through the shared ExposureManager
 * only when that type is not yet exposed for the city. The post methods push numbered tasks onto
 * the UI thread of the hosting activity and do nothing once the fragment has no activity. onPause
 * cancels queued handler messages and winds down the text effect and the rain and cloud
 * animations.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.ActionRunnable3;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MagicWeatherTask;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherHomeScrollController;
import com.hihonor.android.totemweather.background.surface.SurfaceManager;
import com.hihonor.android.totemweather.entity.BaseInfo;

/**
 * MagicWeatherController
 */
public final class MagicWeatherController {

    /**
     * The single fragment every method reads from and posts work to; fixed for the life of the
     * controller.
     */
    final MagicWeatherFragment fragment;

    public MagicWeatherController(MagicWeatherFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * reportExposure
     *
     * @param position card position
     */
    public void reportExposure(int position) {
        int itemViewType;
        Logger2.debug("MagicWeather-Fragment", "--report-- exp home card position " + position);
        // Without a city there is no city code to key exposure on, so nothing is logged beyond the
        // debug line.
        if (MagicWeatherFragment.getCityInfo(this.fragment) == null) {
            return;
        }
        MagicWeatherAdapter adapter = MagicWeatherFragment.getAdapter(this.fragment);
        if (adapter != null) {
            itemViewType = adapter.getItemViewType(position);
        } else {
            // -1 stands in for the view type when no adapter is set; it is not 401 or 402, so the
            // lookup still goes on with -1 as the type.
            itemViewType = -1;
        }
        // Cards of these two view types are left out of exposure reporting altogether.
        if (itemViewType == 401 || itemViewType == 402) {
            return;
        }
        int defaultType = ExposureManager.ZERO;
        ExposureManager config = (ExposureManager) ExposureManager.getInstanceHolder().getValue();
        BaseInfo cityInfo = MagicWeatherFragment.getCityInfo(this.fragment);
        Preconditions.checkNotNull(cityInfo);
        String cityCode = cityInfo.getCityCode();
        Preconditions.checkNotNullExpressionValue(cityCode, "getCityCode(...)");
        // Deduplicates reports: a view type is reported at most once per city code, as far as
        // ExposureManager.isExposed tracks it, so scrolling the same card into view again sends
        // nothing.
        if (!config.isExposed(itemViewType, cityCode)) {
            // Fetches the singleton and the city info again rather than reusing the earlier
            // locals; both point to the same holder and fragment, so the city code is the same.
            ExposureManager reportConfig = (ExposureManager) ExposureManager.getInstanceHolder().getValue();
            BaseInfo reportCityInfo = MagicWeatherFragment.getCityInfo(this.fragment);
            Preconditions.checkNotNull(reportCityInfo);
            String reportCityCode = reportCityInfo.getCityCode();
            Preconditions.checkNotNullExpressionValue(reportCityCode, "getCityCode(...)");
            reportConfig.reportExposure(itemViewType, reportCityCode);
        }
    }

    /**
     * isCardShown
     *
     * @return boolean
     */
    public boolean isCardShown() {
        // Queries the fragment with a null ad state and the flag set to true; a null result counts
        // as not shown.
        Boolean fetchAdsData = MagicWeatherFragment.fetchAdsData(this.fragment, null, true);
        if (fetchAdsData != null) {
            return fetchAdsData;
        }
        return false;
    }

    /**
     * onCardEvent
     *
     * @param adState adState
     */
    public void onCardEvent(AdState adState) {
        // Forwards the ad state with the flag false; the returned Boolean is unboxed but its value
        // is dropped, so callers get nothing back.
        Boolean fetchAdsData = MagicWeatherFragment.fetchAdsData(this.fragment, adState, false);
        if (fetchAdsData != null) {
            fetchAdsData.booleanValue();
        }
    }

    /**
     * postUpdateCards
     */
    public void postUpdateCards() {
        MagicWeatherFragment magicWeatherFragment = this.fragment;
        // getActivity is null once the fragment is detached, and then the update is simply skipped
        // instead of queued.
        Activity activity = magicWeatherFragment.getActivity();
        if (activity != null) {
            // runOnUiThread runs the task at once when called on the UI thread and otherwise posts
            // it; 10 picks the fragment action this task performs.
            activity.runOnUiThread(new MagicWeatherTask(magicWeatherFragment, 10));
        }
    }

    /**
     * postUpdateTitle
     */
    public void postUpdateTitle() {
        MagicWeatherFragment magicWeatherFragment = this.fragment;
        Activity activity = magicWeatherFragment.getActivity();
        if (activity != null) {
            // Same path as postUpdateCards, but with task code 11.
            activity.runOnUiThread(new MagicWeatherTask(magicWeatherFragment, 11));
        }
    }

    /**
     * postSetRefreshing
     *
     * @param refreshing boolean
     */
    public void postSetRefreshing(boolean refreshing) {
        Fragment magicWeatherFragment = this.fragment;
        Activity activity = magicWeatherFragment.getActivity();
        if (activity != null) {
            // Passes the refreshing flag along with action code 5 so the swipe indicator state is
            // changed on the UI thread.
            activity.runOnUiThread(new ActionRunnable3(5, magicWeatherFragment, refreshing));
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        MagicWeatherFragment magicWeatherFragment = this.fragment;
        // Drops pending messages 1 and 3 so no delayed work fires while the fragment is paused;
        // the text effect is paused in between.
        MagicWeatherFragment.getMessageHandler(magicWeatherFragment).removeMessages(1);
        SurfaceManager.getInstance().pauseTextEffect();
        MagicWeatherFragment.getMessageHandler(magicWeatherFragment).removeMessages(3);
        WeatherHomeScrollController weatherHomeScrollController =
            MagicWeatherFragment.getHomeCardController(magicWeatherFragment);
        if (weatherHomeScrollController != null) {
            // Each step fetches the home card controller afresh and skips it when null, so a
            // partly built fragment can still pause.
            weatherHomeScrollController.resetRainState();
        }
        WeatherHomeScrollController homeCardController =
            MagicWeatherFragment.getHomeCardController(magicWeatherFragment);
        if (homeCardController != null) {
            homeCardController.clearRainCache();
        }
        WeatherHomeScrollController homeCardController2 =
            MagicWeatherFragment.getHomeCardController(magicWeatherFragment);
        if (homeCardController2 != null) {
            homeCardController2.setRainDropFallSwitchOpen(false);
        }
        if (magicWeatherFragment.getActivity() != null) {
            FragmentActivity activity = magicWeatherFragment.getActivity();
            WeatherHome weatherHome = null;
            // Only a WeatherHome host has a cloud animation to stop; with any other activity this
            // step is skipped.
            if (activity instanceof WeatherHome) {
                weatherHome = (WeatherHome) activity;
            }
            if (weatherHome != null) {
                weatherHome.stopCloudAnimation();
            }
        }
        WeatherHomeScrollController homeCardController3 =
            MagicWeatherFragment.getHomeCardController(magicWeatherFragment);
        if (homeCardController3 != null) {
            // The rain cache is cleared a second time, after the cloud animation has been stopped.
            homeCardController3.clearRainCache();
        }
    }
}
