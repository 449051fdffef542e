/*
 * One Consumer class serves several steps of a card-ad load, and the kind value picks which step.
 * Kind 0 takes the Disposable at subscription and marks the current city LOADING in CardAdCache.
 * Kind 1 takes the merged AdState list, clears the state and, if any entry has content, stores and
 * publishes the list. Kind 2 takes a load error, logs it and clears the state. Any other kind also
 * takes a Disposable, but it marks LOADING in AdCacheManager instead. Load state is keyed by the
 * city code, or "" when no city or code is known.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AdLoadState;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.CardAdCache;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class AdLoadConsumer implements Consumer {
    /**
     * Selects the behaviour: 0 subscribe for CardAdCache, 1 success, 2 error, and any other value
     * subscribe for AdCacheManager.
     */
    public final int kind;

    final AdvertiseViewModel model;

    public AdLoadConsumer(AdvertiseViewModel debug2, int i) {

        this.kind = i;
        this.model = debug2;
    }

    /**
     * Only kind 0 writes to CardAdCache here; every other kind falls to the AdCacheManager branch.
     * Kinds 1 and 2 never call this from accept.
     */
    public final void onSubscribe(Disposable disposable) {
        String str;
        String str2;
        switch (kind) {
            case 0:
                Preconditions.checkParameterNotNull(disposable, "<unused var>");

                Logger2.info("AdvertiseViewModel", "onSubscribe");

                CardAdCache cardAdCache = CardAdCache.INSTANCE;
                BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(model);
                if (cityInfo == null || (str2 = cityInfo.getCityCode()) == null) {
                    str2 = "";
                }
                CardAdCache.updateLoadState(str2, AdLoadState.LOADING);
                return;
            default:
                Preconditions.checkParameterNotNull(disposable, "<unused var>");
                Logger2.info("AdvertiseViewModel", "onSubscribe");
                AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
                BaseInfo cityInfo2 = AdvertiseViewModel.getCityInfo(model);
                if (cityInfo2 == null || (str = cityInfo2.getCityCode()) == null) {
                    str = "";
                }
                AdCacheManager.updateLoadState(str, AdLoadState.LOADING);
                return;
        }
    }

    @Override
    public final void accept(Object ost) {
        String str3;
        switch (kind) {
            case 0:
                onSubscribe((Disposable) ost);
                return;
            case 1:
                String str4;
                List<AdState> list = (List) ost;
                Preconditions.checkParameterNotNull(list, "adStateList");

                CardAdCache cardAdCache = CardAdCache.INSTANCE;
                BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(model);
                if (cityInfo == null || (str4 = cityInfo.getCityCode()) == null) {
                    str4 = "";
                }
                // The state is cleared before any content check, so even an empty list ends
                // LOADING for the city.
                CardAdCache.updateLoadState(str4, AdLoadState.NOT_LOADING);
                // z is true for an empty list, and then both content scans below are skipped.
                boolean z = list instanceof Collection && list.isEmpty();
                boolean z3 = false;
                if (!z) {
                    Iterator<AdState> it = list.iterator();
                    while (it.hasNext()) {
                        // A single entry with express content is enough to store and publish the
                        // whole list.
                        if (it.next().hasExpressContent()) {
                            z3 = true;
                            break;
                        }
                    }
                }
                if (z3) {
                    // LiveData.setValue must run on the main thread, so this consumer has to be
                    // observed there. The shown cards are kept for dismissAd and loadAdsForCity.
                    CardAdCache.storeAds(str4, list);
                    AdvertiseViewModel.getCardAdsData(model).setValue(CollectionUtils.toArrayList((Collection) list));
                } else {
                    // With no express content, a second scan looks for GW content and, on a match,
                    // takes the same store-and-publish path.
                    boolean z2 = false;
                    if (!z) {
                        Iterator<AdState> it2 = list.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                if (it2.next().hasGwContent()) {
                                    z2 = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (z2) {
                        CardAdCache.storeAds(str4, list);
                        AdvertiseViewModel.getCardAdsData(model).setValue(CollectionUtils.toArrayList((Collection) list));
                    } else {
                        // With no content at all, nothing is stored and cardAdsData keeps its
                        // previous value.
                        Logger2.info("AdvertiseViewModel", "empty ad list");
                    }
                }
                return;
            case 2:
                Throwable th = (Throwable) ost;
                Preconditions.checkParameterNotNull(th, "throwable");
                LogUtils.logInfoConcat("throwable->", th.getMessage(), "AdvertiseViewModel");
                CardAdCache cardAdCache2 = CardAdCache.INSTANCE;
                BaseInfo cityInfo2 = AdvertiseViewModel.getCityInfo(model);
                if (cityInfo2 == null || (str3 = cityInfo2.getCityCode()) == null) {
                    str3 = "";
                }
                // Failure clears LOADING just as success does, so the city is not left marked
                // LOADING after an error.
                CardAdCache.updateLoadState(str3, AdLoadState.NOT_LOADING);
                return;
            default:
                onSubscribe((Disposable) ost);
                return;
        }
    }
}
