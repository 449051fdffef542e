/*
 * Converts a list of picture-text express ads from the ad SDK into AdState entries. Only ads whose
 * promotion purpose is 0 or 2 are kept; rejected ads are evicted by id from the captured city's
 * cache. Each kept ad is wrapped with the view model's current city code. The result is a new
 * list, empty when no ad passes the filter.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * RxJava Function applied to each emitted ad list; its only state is the captured city and view
 * model.
 */
final class AdStateMapper implements Function {
    final CityInfo info;
    final AdvertiseViewModel viewModel;

    AdStateMapper(CityInfo info, AdvertiseViewModel viewModel) {
        this.info = info;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        List pteAdList = (List) obj;
        Preconditions.checkParameterNotNull(pteAdList, "pteAdList");
        ArrayList filteredAds = new ArrayList();
        // Example: ads with purposes 0, 1 and 2 yield two AdState entries, and the purpose-1 ad's
        // id is removed from the captured city's cache.
        for (Object element : pteAdList) {
            PictureTextExpressAd ad = (PictureTextExpressAd) element;
            boolean z = false;
            // Only ads with promotion purpose 0 or 2 are kept; the rest are dropped from the city's cache
            if (ad != null && CollectionUtils.asList(new Integer[]{0, 2}).contains(ad.getPromotionPurpose())) {
                z = true;
            }
            // Nothing is evicted when the captured city or its code is null; the rejected ad is
            // still dropped.
            if (!z && this.info != null) {
                String cityCode = this.info.getCityCode();
                if (cityCode != null) {
                    String adId = ad.getAdId();
                    Preconditions.checkNotNullParam(adId, "getAdId(...)");
                    AdCacheManager.removeCachedAd(cityCode, adId);
                }
            }
            if (z) {
                filteredAds.add(element);
            }
        }
        ArrayList validAdStateList;
        if (!filteredAds.isEmpty()) {
            ArrayList adStates = new ArrayList(CollectionUtils.sizeOf(filteredAds));
            for (Object item : filteredAds) {
                PictureTextExpressAd ad = (PictureTextExpressAd) item;
                // The city code is read from the view model once per ad, not from the captured
                // city; a missing code becomes the empty string.
                BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(this.viewModel);
                String cityCode = cityInfo != null ? cityInfo.getCityCode() : null;
                if (cityCode == null) {
                    cityCode = "";
                }
                String adId = ad.getAdId();
                Preconditions.checkNotNullParam(adId, "getAdId(...)");
                adStates.add(new AdState(cityCode, ad, null, true, false, adId));
            }
            validAdStateList = CollectionUtils.toArrayList(adStates);
        } else {
            validAdStateList = new ArrayList();
        }
        return validAdStateList;
    }
}
