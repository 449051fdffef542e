package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.city.adapter.DeleteListAdapter;
import com.hihonor.android.totemweather.city.search.UsualCityAdapter;
import com.hihonor.android.totemweather.city.search.UsualCityFragment;
import com.hihonor.android.totemweather.entity.WeatherAllergyHomeBean;
import com.hihonor.android.totemweather.secondpage.viewholder.AboutLifeIndexViewHolder;
import com.hihonor.android.totemweather.view.LoadingButton;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.adapter.HomeAllergyAdapter;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWRootView;

/**
 * One click listener for several views: the kind selects the case, and each case casts its two
 * objects to the types its call site passes. The home cards open their second-page tab through the
 * MagicWeatherFragment they were bound with.
 */
public final class ClickHandler implements View.OnClickListener {
    private static final String TAG = "ClickHandler";

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
                DeleteListAdapter.onDeleteClick((DeleteListAdapter) this.first,
                        (DeleteListAdapter.ViewHodler) this.second);
                return;
            case 2:
                // The group header's button clears the search history.
                UsualCityFragment.resetCities((UsualCityFragment) this.first, (UsualCityAdapter) this.second);
                return;
            case 3:
                AboutLifeIndexViewHolder.openDialog((AboutLifeIndexViewHolder) this.first,
                        (AboutLifeIndexItem) this.second);
                return;
            case 7:
                LoadingButton.applyState((LoadingButton) this.first, (WeatherCallback) this.second);
                return;
            case 8:
                HomeAllergyAdapter.jumpToSecond((WeatherAllergyHomeBean) this.first, (HomeAllergyAdapter) this.second);
                return;
            case 12:
                // Area ids as in YoyoCardNavigator: air_quality 5, uv_rays 33.
                openTab((WeatherNotifyMarker) this.second, "air_quality", 5, ((AirQualityItem2) this.first).getLink());
                return;
            case 13:
                openTab((WeatherNotifyMarker) this.first, "uv_rays", 33, "");
                return;
            case 15:
                // The "more" row opens the multi-day page like the horizontal style's more item.
                ((MagicWeatherFragment) this.first).navigateWeatherLink(4,
                        ((HomeDailyBean) this.second).getMobileLink(), new Bundle());
                return;
            case 16:
                // Tabs without an own area id use 35, as CardClickHandler does for tab cards.
                openTab((WeatherNotifyMarker) this.first, "tidal", 35, "");
                return;
            case 17:
                openTab((WeatherNotifyMarker) this.first, "wind", 35, ((WindInfoBean) this.second).getMobileLink());
                return;
            case 19:
                openTab((WeatherNotifyMarker) this.first, "air_pressure", 35, "");
                return;
            case 20:
                openTab((WeatherNotifyMarker) this.first, "visibility", 35, "");
                return;
            case 22:
                PictureTextGWRootView.invokeStartButtonClick((PictureTextGWRootView) this.first,
                        (View.OnClickListener) this.second, v);
                return;
            default:
                // Kind 9 (banner item): the banner adapter keeps no item listener to call.
                Logger2.d(TAG, "click kind " + this.kind);
                return;
        }
    }

    private static void openTab(WeatherNotifyMarker marker, String tabTag, int areaId, String link) {
        // Without a marker, nothing opens.
        if (marker == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tabTag", tabTag);
        ((MagicWeatherFragment) marker).openDetailPage(areaId, link == null ? "" : link, bundle);
    }
}
