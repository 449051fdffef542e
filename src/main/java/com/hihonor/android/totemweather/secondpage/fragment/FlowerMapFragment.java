/*
 * Shows a single web view page whose address comes from the "flower_url" argument. It removes the
 * adapter's ad when ads become available, and starts observing view models whenever the page
 * becomes visible.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;

import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.WebviewStyle2Item;

import java.util.ArrayList;
import java.util.List;

public class FlowerMapFragment extends BaseContentFragment {
    /**
     * It stays null when the fragment has no arguments or the key is absent, and the web view item
     * then gets a null address.
     */
    private String flowerUrl;

    @Override
    public final void initData() {
        Bundle args = getArguments();
        if (args != null) {
            flowerUrl = args.getString("flower_url");
        }
    }

    @Override
    public final void initBeforeView() {

    }

    @Override
    public final List buildDataList(ForecastData state) {
        // The ForecastData argument is not read; the list always holds just the one web view item.
        List list = new ArrayList<>();
        WebviewStyle2Item item = new WebviewStyle2Item();
        item.setWebviewUrl(flowerUrl);
        list.add(item);
        return list;
    }

    @Override
    public final boolean isAirQualityTab() {
        return true;
    }

    @Override
    public final void onAdsChanged(boolean isAds) {
        // An ad change that arrives before the adapter exists is ignored.
        if (getAdapter() == null) {
            return;
        }

        if (isAds) {
            getAdapter().removeAd();
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        observeViewModels();
    }
}
