/*
 * Keeps the weather home screen in step with its pager. Drag offsets are passed to the selected
 * fragment. Selecting a page switches the shared view model's city, then refreshes the title,
 * display name, temperature status and location permission for that city before storing the new
 * position and fragment.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    final WeatherHome home;

    HomePageChangeListener(WeatherHome home) {
        this.home = home;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Logger2.logDebug("WeatherHome", "onPageScrolled:------------ " + state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The selected fragment may be null, so each use of it is guarded.
        if (WeatherHome.getSelectFragment(home) != null) {
            WeatherHome.getSelectFragment(home).updateFireAreaOnDrag(positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // The view model must switch first, because the city id and city info read below come from
        // it.
        WeatherHome.getSharedViewModel(home).selectCityByIndex(position);
        CityInfo cityInfo;

        WeatherHome.setCurrentCityId(home, (int) WeatherHome.getSharedViewModel(home).getDisplayCityId());
        WeatherHome.markPageChange(home);
        home.notifyFragmentDataChanged();
        home.showTitleByStatus(1);
        // The fragment at the new position is looked up and stored here, so the later
        // refreshHomeCard reaches the page now shown.
        WeatherHome.setSelectFragment(home, (MagicWeatherFragment) WeatherHome.getPagerAdapter(home).findFragmentAt(position));
        cityInfo = WeatherHome.getSharedViewModel(home).getCurrentCityInfo();
        WeatherHome.refreshDisplayName(home, cityInfo);
        home.updateWeatherTempStatus();
        LogUtils.appendAndLogInfo(new StringBuilder("onPageSelected").append(position).append("cityInfo is "),
                cityInfo != null ? cityInfo.getDisplayName(home) : " ", "WeatherHome");
        WeatherHome.checkLocationPermissionForCity(home, cityInfo);
        // This comparison runs before setSelectPosition, so event 31 and the first-screen report
        // fire only when the position really changed.
        if (WeatherHome.getSelectPosition(home) != position) {
            Preconditions.reportDefaultEvent(31, home);
            home.reportShowFirstScreenIfNeed();
        }

        WeatherHome.setSelectPosition(home, position);
        if (WeatherHome.getSelectFragment(home) != null) {
            WeatherHome.getSelectFragment(home).refreshHomeCard();
        }

        if (WeatherHome.getSdTemperatureNon(home) != null && ((View) WeatherHome.getSdTemperatureNon(home)).getVisibility() == View.VISIBLE) {
            ((View) WeatherHome.getSdTemperatureNon(home)).setVisibility(View.GONE);
        }
    }
}
