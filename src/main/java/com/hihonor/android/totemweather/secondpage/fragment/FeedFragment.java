/*
 * Shows a single web view page whose address comes from the "news_url" argument, stamped with the
 * "message_id" argument. It removes the adapter's ad when ads become available, and starts
 * observing view models each time the page becomes visible.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;

import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.WebviewStyle2Item;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends BaseContentFragment {
    private String newsUrl;
    /**
     * It stays null without arguments. With arguments it is 0 when "message_id" is absent,
     * following Bundle.getLong's default.
     */
    public Long time;

    @Override
    public final void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.newsUrl = arguments.getString("news_url");
            this.time = Long.valueOf(arguments.getLong("message_id"));
        }
    }

    @Override
    public final boolean isAirQualityTab() {
        return true;
    }

    @Override
    public final void onAdsChanged(boolean hasAds) {
        // This does nothing when no adapter exists yet or when hasAds is false.
        if (getAdapter() != null && hasAds) {
            getAdapter().removeAd();
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // Observation starts only after the base class has handled visibility.
        observeViewModels();
    }

    @Override
    public final void initBeforeView() {
    }

    @Override
    public final List buildDataList(ForecastData state) {
        // The result is always exactly one web view item; the ForecastData argument is not read.
        ArrayList arrayList = new ArrayList();
        WebviewStyle2Item webviewStyle2Item = new WebviewStyle2Item();
        webviewStyle2Item.setWebviewUrl(this.newsUrl);
        webviewStyle2Item.setTimestamp(this.time);
        arrayList.add(webviewStyle2Item);
        return arrayList;
    }
}
