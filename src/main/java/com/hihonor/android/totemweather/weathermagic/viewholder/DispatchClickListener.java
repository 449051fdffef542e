/*
 * Routes a click to MagicWeatherFragment.navigateWeatherLink, with type choosing what data holds
 * and which link is opened. Type 0 expects a list of WeatherData, 1 a CityWeatherItem, and any
 * other value a DetailItem. The fragment is stored as a WeatherNotifyMarker but is cast to
 * MagicWeatherFragment on use, and the link codes passed along are fixed per type.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.CityWeatherItem;
import com.hihonor.android.totemweather.DetailItem;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherData;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import java.util.List;

final class DispatchClickListener extends SafeClickListener {
    public final int type;
    final WeatherNotifyMarker fragment;
    final Object data;

    public DispatchClickListener(WeatherNotifyMarker weatherNotifyMarker, Object obj, int i) {
        this.type = i;
        fragment = weatherNotifyMarker;
        data = obj;
    }

    @Override
    public final void onSafeClick(View view) {
        Object obj = data;
        WeatherNotifyMarker weatherNotifyMarker = fragment;
        switch (type) {
            case 0:
                if (weatherNotifyMarker != null) {
                    List list = (List) obj;
                    // An empty list means there is no link to open, so the click is ignored. Only
                    // the first element's mobile link is used.
                    if (!list.isEmpty()) {
                        String weatherMobileLink = ((WeatherData) list.get(0)).getWeatherMobileLink();
                        Bundle bundle = new Bundle();
                        ((MagicWeatherFragment) weatherNotifyMarker).
                                navigateWeatherLink(3, weatherMobileLink, bundle);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (weatherNotifyMarker != null) {
                    Bundle bundle2 = new Bundle();
                    // The rain map link is passed both as the link argument and in the bundle
                    // under rain_map_url.
                    bundle2.putString("rain_map_url", ((CityWeatherItem) obj).getRainMapLink());
                    ((MagicWeatherFragment) weatherNotifyMarker).
                            navigateWeatherLink(32, ((CityWeatherItem) obj).getRainMapLink(),
                                    bundle2);
                    return;
                }
                return;
            default:
                ((MagicWeatherFragment) weatherNotifyMarker).navigateWeatherLink(12,
                        ((DetailItem) obj).getLink(), new Bundle());
                return;
        }
    }
}
