/*
 * Secondary-list entry carrying an ads config value, identified by the model name "ads" and bound
 * to the secondary ads layout; it counts as an empty view when the value is null.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;

/**
 *SecondaryAdsItem.
 *
 */
public final class SecondaryAdsItem extends SecondItemData {
    /**
     * Public and not final, so it can be replaced after construction; isEmptyView reads it on each
     * call.
     */
    public SecondaryAdsValue adsValue;

    public SecondaryAdsItem(SecondaryAdsValue ads) {
        adsValue = ads;
    }

    @Override
    public String getModelName() {
        return "ads";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_ads_view;
    }

    @Override
    public boolean isEmptyView() {
        return adsValue == null;
    }
}
