/*
 * Builds one alert card for this tab and toggles it when the ad state changes. When hasAds()
 * reports ads, the card is set expanded and hidden; otherwise it is set collapsed and visible. The
 * data list is then pushed back to the adapter.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;

import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.SecondaryAlertItem;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TomoFragment extends BaseContentFragment {
    @Override
    public final void initData() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final List<SecondItemData> buildDataList(ForecastData forecastData) {
        List<SecondItemData> dataSrc = new ArrayList<>();
        SecondaryAlertItem alertItem = new SecondaryAlertItem();
        // The card is added unconditionally; nothing from forecastData is read.
        dataSrc.add(alertItem);
        return dataSrc;
    }

    @Override
    public final void onAdsChanged(boolean hasBanner) {
        List<SecondItemData> dataList = getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            // The card state follows hasAds(), not the hasBanner argument.
            boolean dynamicResult = hasAds();
            for (SecondItemData item : dataList) {
                if (item instanceof SecondaryAlertItem) {
                    SecondaryAlertItem alertItem = (SecondaryAlertItem) item;
                    alertItem.setExpanded(dynamicResult);
                    alertItem.setVisible(!dynamicResult);
                }
            }

            ContentFragmentAdapter adapter = getAdapter();
            // The view is refreshed only when the adapter exists and already shows items, so an
            // empty adapter is not populated from here.
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.setDataAndRefreshView(dataList);
            }
        }
    }

    @Override
    public final void initBeforeView() {
    }
}
