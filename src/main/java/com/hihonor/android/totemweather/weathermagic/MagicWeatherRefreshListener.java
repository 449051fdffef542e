/*
 * Handles the start of a pull-to-refresh for the weather home fragment and reports to the swipe
 * layout that it waits for the end and is always enabled. When the refresh starts, it logs and
 * tracks the action, then either asks for location permission and ends the refresh at once, or
 * clears the ad caches for the current city code and asks the data view model to refresh the home
 * rain map. A delayed handler message is queued before the caches are cleared. Both the swipe
 * layout and the view model must be set up before use; if not, a property-access exception is
 * thrown.
 */
package com.hihonor.android.totemweather.weathermagic;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.ActionTracker;
import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.CardAdCache;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.viewmodel.WeatherDataViewModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public final class MagicWeatherRefreshListener implements HwSwipeRefreshLayout.Callback {

    final MagicWeatherFragment fragment;

    MagicWeatherRefreshListener(MagicWeatherFragment magicWeatherFragment) {
        this.fragment = magicWeatherFragment;
    }

    @Override
    public final void onRefreshStart() {
        FragmentActivity activity;
        MagicWeatherFragment magicWeatherFragment = this.fragment;
        // Ignores the gesture unless the fragment is attached to a live activity and is neither
        // detached nor being removed, since every later step needs the activity and the fragment's
        // views.
        if (magicWeatherFragment.getActivity() != null && magicWeatherFragment.isAdded() && !magicWeatherFragment.isDetached() && !magicWeatherFragment.isRemoving()) {
            ActionTracker.recordRefresh();
            EventTracker.putWithDefaults(EventTracker.INSTANCE, "IS_CITY_LIST_MERGE", Boolean.FALSE, null, 12);
            Logger2.info("MagicWeather-Fragment", "onRefreshStart");
            FragmentActivity activity2 = magicWeatherFragment.getActivity();
            // Starts true and is cleared unless the city is a location city that lacks any
            // location permission; a null city counts as not a location city.
            boolean needsPermission = true;
            if (activity2 != null) {
                CityInfo cityInfo = MagicWeatherFragment.getCityInfo(magicWeatherFragment);
                if (!(cityInfo != null ? cityInfo.isLocationCity() : false) || FloatFormatter.hasAllLocationPermissions(activity2)) {
                    needsPermission = false;
                }
                if (!needsPermission) {
                    activity = null;
                } else {
                    activity = activity2;
                }
                // Reaching here with a non-null activity means permission is missing: the
                // permission request with code 104 goes out and the refresh indicator is stopped
                // at once, so no data reload follows.
                if (activity != null) {
                    CoroutineContextUtils.requestLocationPermission(activity, 104);
                    HwSwipeRefreshLayout swipeRefreshLayout = MagicWeatherFragment.getSwipeRefreshLayout(magicWeatherFragment);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.notifyRefreshStatusEnd();
                        return;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
                        // Never reached at run time: the helper throws, and the throw null only
                        // satisfies the compiler's flow checks.
                        throw null;
                    }
                }
            }
            // Queues message 2 with a 15000 ms delay (15 seconds) on the fragment handler before
            // the reload starts.
            MagicWeatherFragment.getMessageHandler(magicWeatherFragment).sendEmptyMessageDelayed(2, 15000L);
            AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
            CityInfo cityInfo2 = MagicWeatherFragment.getCityInfo(magicWeatherFragment);
            String str = "";
            String cityCode;
            // A missing city or a null city code becomes the empty string, so the cache calls
            // always get a non-null key.
            if (cityInfo2 == null || (cityCode = cityInfo2.getCityCode()) == null) {
                cityCode = "";
            }
            AdCacheManager.resetCity(cityCode);
            CardAdCache cardAdCache = CardAdCache.INSTANCE;
            CityInfo cityInfo3 = MagicWeatherFragment.getCityInfo(magicWeatherFragment);
            String cardCityCode;
            if (cityInfo3 == null || (cardCityCode = cityInfo3.getCityCode()) == null) {
                cardCityCode = "";
            }
            CardAdCache.clear(cardCityCode);
            CityInfo cityInfo4 = MagicWeatherFragment.getCityInfo(magicWeatherFragment);
            if (cityInfo4 != null) {
                String reloadCityCode = cityInfo4.getCityCode();
                if (reloadCityCode != null) {
                    str = reloadCityCode;
                }
            }
            // The general ad cache is cleared last, after the city reset and the card cache clear,
            // all with the same city code.
            AdCacheManager.clearCache(str);
            CityInfo cityInfo5 = MagicWeatherFragment.getCityInfo(magicWeatherFragment);
            if (cityInfo5 != null) {
                WeatherDataViewModel dataViewModel = MagicWeatherFragment.getDataViewModel(magicWeatherFragment);
                if (dataViewModel != null) {
                    // Passes the current weather info and activity along with the city; without a
                    // city no rain map is refreshed.
                    WeatherDataViewModel.refreshHomeRainMap(dataViewModel, cityInfo5,
                        MagicWeatherFragment.getWeatherInfo(magicWeatherFragment), magicWeatherFragment.getActivity());
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("mDataViewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public final boolean needToWait() {
        // Returning true keeps the swipe indicator running until something ends it, rather than
        // letting the layout end it by itself.
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onScrollUp() {
    }
}
