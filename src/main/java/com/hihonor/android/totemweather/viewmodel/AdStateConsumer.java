/*
 * Handles the outcome of an ad-loading stream for one city. The constructor chosen fixes the role:
 * one instance consumes the list of loaded AdState objects and the other consumes the error. Both
 * paths reconcile the per-city ad cache in AdCacheManager according to the forceRefresh and
 * allowStale flags. They then push a list to the view model, either through refreshAdLists or
 * directly into its list LiveData. The success path also stamps load times, evicts states without
 * express content and clears the city's loading flag; the error path clears that flag last, after
 * the cache work.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.AdLoadState;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * accept treats its argument as a List of AdState in mode 0 and as a Throwable otherwise, so an
 * instance given the other kind of value fails with a ClassCastException.
 */
final class AdStateConsumer implements Consumer {
    /**
     * Chooses the branch in accept: the first constructor sets 0 and the second sets 1, and
     * nothing else writes it.
     */
    public final int mode;
    final AdvertiseViewModel advertiseViewModel;
    /**
     * When true, the call refreshes the single ad in adState: a successful result replaces that ad
     * in the cache, and an empty result or an error evicts it.
     */
    final boolean forceRefresh;
    /**
     * City captured when the consumer was built; evictions and cache reads use its code, while
     * several cache writes use the view model's current city instead.
     */
    final CityInfo city;
    /**
     * The ad being refreshed. It is read only on forceRefresh paths, and when it or its id is null
     * no replace or evict is done.
     */
    final AdState adState;
    /**
     * When true, every incoming state gets a fresh load time. On an empty result or an error, the
     * cached ads are re-stamped and kept rather than cleared.
     */
    final boolean allowStale;
    final Context context;

    /**
     * Builds the mode-0 instance that consumes the loaded list.
     */
    public AdStateConsumer(AdvertiseViewModel advertiseViewModel, boolean forceRefresh, CityInfo info, AdState adState, boolean allowStale, Context context) {
        this.mode = 0;
        this.advertiseViewModel = advertiseViewModel;
        this.forceRefresh = forceRefresh;
        this.city = info;
        this.adState = adState;
        this.allowStale = allowStale;
        this.context = context;
    }

    /**
     * Builds the mode-1 instance that consumes an error; only the parameter order tells it apart
     * from the other constructor.
     */
    public AdStateConsumer(boolean forceRefresh, CityInfo info, boolean allowStale, AdvertiseViewModel advertiseViewModel, AdState adState, Context context) {
        this.mode = 1;
        this.forceRefresh = forceRefresh;
        this.city = info;
        this.allowStale = allowStale;
        this.advertiseViewModel = advertiseViewModel;
        this.adState = adState;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        // Stays null unless a clear or stale branch reads the cache; while it is null, the clear
        // branches skip the refresh.
        ArrayList cachedAds = null;
        // Keeps this initial value when the view model has no city or the city has no code, and is
        // then passed to setLoadState unchanged.
        String loadCityCode = "";
        switch (this.mode) {
        case 0: {
            List list = (List) obj;
            Preconditions.checkParameterNotNull(list, "adStateList");
            long currentTime = System.currentTimeMillis();
            ArrayList filterList = CollectionUtils.toArrayList((Collection) list);
            // Stamps states never loaded, marked by a negative load time; with allowStale every
            // state is stamped. Example: with allowStale false, load times -1 and 5000 become now
            // and 5000.
            for (Object obj2 : filterList) {
                AdState filterState = (AdState) obj2;
                if (filterState.getLoadTime() < 0 || this.allowStale) {
                    filterState.setLoadTime(currentTime);
                }
            }
            // Splits the states by express content: those with it are kept, and those without are
            // evicted by ad id from the captured city's cache, if that city has a code.
            ArrayList validList = new ArrayList();
            for (Object element : filterList) {
                AdState state = (AdState) element;
                boolean hasExpressContent = state.hasExpressContent();
                if (!hasExpressContent && this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null) {
                        AdCacheManager.removeCachedAd(cityCode, state.getAdId());
                    }
                }
                if (hasExpressContent) {
                    validList.add(element);
                }
            }
            // Clears the loading flag under the view model's current city code before the cache is
            // touched, so every success path, empty or not, ends with the flag reset.
            BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
            if (cityInfo != null) {
                String cityCode = cityInfo.getCityCode();
                if (cityCode != null) {
                    loadCityCode = cityCode;
                }
            }
            AdCacheManager.setLoadState(loadCityCode, AdLoadState.NOT_LOADING);
            // True when at least one state has express content, which is also exactly when
            // validList is non-empty, so get(0) below has an element.
            boolean hasContent = false;
            if (!filterList.isEmpty()) {
                Iterator iterator = filterList.iterator();
                while (iterator.hasNext()) {
                    if (((AdState) iterator.next()).hasExpressContent()) {
                        hasContent = true;
                        break;
                    }
                }
            }
            if (hasContent) {
                // Single-ad refresh: each kept state is stamped again with the current time, the
                // first one takes the refreshed ad's slot, and the captured city's whole cached
                // list is republished.
                if (this.forceRefresh) {
                    if (validList.size() == 0 && this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null && this.adState != null) {
                            String adId = this.adState.getAdId();
                            if (adId != null) {
                                AdCacheManager.removeCachedAd(cityCode, adId);
                            }
                        }
                    }
                    for (Object obj3 : validList) {
                        AdState state = (AdState) obj3;
                        state.setLoadTime(System.currentTimeMillis());
                    }
                    ArrayList mergedList = CollectionUtils.toArrayList(validList);
                    // Replace the ad being refreshed with the first newly loaded one
                    if (this.adState != null) {
                        String adId = this.adState.getAdId();
                        if (adId != null && this.city != null) {
                            String cityCode = this.city.getCityCode();
                            if (cityCode != null) {
                                AdCacheManager.INSTANCE.replaceAd(cityCode, adId, (AdState) mergedList.get(0));
                            }
                        }
                    }
                    // Republishes from the cache rather than from validList, so the view gets the
                    // replaced entry together with the city's other cached ads.
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, AdCacheManager.getCachedAds(cityCode));
                        }
                    }
                } else if (this.allowStale) {
                    if (validList.size() > 0) {
                        BaseInfo info = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
                        if (info != null) {
                            String cityCode = info.getCityCode();
                            if (cityCode != null) {
                                AdCacheManager.INSTANCE.saveAds(cityCode, validList);
                            }
                        }
                    }
                    for (Object obj4 : validList) {
                        AdState state = (AdState) obj4;
                        state.setLoadTime(System.currentTimeMillis());
                    }
                    ArrayList newAdStateList = CollectionUtils.toArrayList(validList);
                    BaseInfo info = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
                    if (info != null) {
                        String cityCode = info.getCityCode();
                        if (cityCode != null) {
                            AdCacheManager.storeAds(cityCode, newAdStateList);
                        }
                    }
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, AdCacheManager.getCachedAds(cityCode));
                        }
                    }
                } else {
                    // Plain load: the kept states are published directly and the cache is not
                    // touched.
                    AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, validList);
                }
            } else {
                // No state had express content. With forceRefresh, the refreshed ad is evicted and
                // the captured city's remaining cached ads are republished.
                if (this.forceRefresh) {
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null && this.adState != null) {
                            String adId = this.adState.getAdId();
                            if (adId != null) {
                                AdCacheManager.removeCachedAd(cityCode, adId);
                            }
                        }
                    }
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, AdCacheManager.getCachedAds(cityCode));
                        }
                    }
                } else if (!this.allowStale) {
                    // Without allowStale, the city's cache is cleared and then read back, and
                    // refreshAdLists gets whatever getCachedAds returns after the clear.
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            AdCacheManager.clearCache(cityCode);
                        }
                    }
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            cachedAds = AdCacheManager.getCachedAds(cityCode);
                        }
                    }
                    if (cachedAds != null) {
                        AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, cachedAds);
                    }
                } else {
                    // With allowStale, the cached ads are kept: each gets a fresh load time, the
                    // copy is stored under the view model's city, and the re-read cache is set on
                    // the list LiveData instead of going through refreshAdLists.
                    ArrayList newAdStateList = null;
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            ArrayList cached = AdCacheManager.getCachedAds(cityCode);
                            for (Object obj5 : cached) {
                                AdState state = (AdState) obj5;
                                state.setLoadTime(System.currentTimeMillis());
                            }
                            newAdStateList = CollectionUtils.toArrayList(cached);
                        }
                    }
                    BaseInfo info = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
                    if (info != null) {
                        String cityCode = info.getCityCode();
                        if (cityCode != null) {
                            // newAdStateList is null when the captured city or its code is null;
                            // an empty list is then stored under the view model's city.
                            AdCacheManager.storeAds(cityCode, newAdStateList == null ? new ArrayList() : newAdStateList);
                        }
                    }
                    // LiveData.setValue must be called on the main thread, so this consumer has to
                    // receive results there.
                    MutableLiveData mutableListData = AdvertiseViewModel.getListData(this.advertiseViewModel);
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            cachedAds = AdCacheManager.getCachedAds(cityCode);
                        }
                    }
                    mutableListData.setValue(cachedAds);
                }
                Logger2.logDebug("AdvertiseViewModel", "empty ad list");
            }
            return;
        }
        default: {
            // Error path: it logs the message, then makes the same three-way choice as the
            // empty-result case. In the stale branch it republishes through refreshAdLists and
            // does nothing when the captured city has no code.
            Throwable throwable = (Throwable) obj;
            Preconditions.checkParameterNotNull(throwable, "throwable");
            LogUtils.debugConcatenated("throwable->", throwable.getMessage(), "AdvertiseViewModel");
            if (this.forceRefresh) {
                if (this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null && this.adState != null) {
                        String adId = this.adState.getAdId();
                        if (adId != null) {
                            AdCacheManager.removeCachedAd(cityCode, adId);
                        }
                    }
                }
                if (this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null) {
                        AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, AdCacheManager.getCachedAds(cityCode));
                    }
                }
            } else if (!this.allowStale) {
                if (this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null) {
                        AdCacheManager.clearCache(cityCode);
                    }
                }
                if (this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null) {
                        cachedAds = AdCacheManager.getCachedAds(cityCode);
                    }
                }
                if (cachedAds != null) {
                    AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, cachedAds);
                }
            } else {
                // Re-stamps every cached ad of the captured city with the current time, then
                // stores that copy under the view model's city.
                if (this.city != null) {
                    String cityCode = this.city.getCityCode();
                    if (cityCode != null) {
                        ArrayList cached = AdCacheManager.getCachedAds(cityCode);
                        for (Object obj6 : cached) {
                            AdState state = (AdState) obj6;
                            state.setLoadTime(System.currentTimeMillis());
                        }
                        cachedAds = CollectionUtils.toArrayList(cached);
                    }
                }
                if (cachedAds != null) {
                    BaseInfo info = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
                    if (info != null) {
                        String cityCode = info.getCityCode();
                        if (cityCode != null) {
                            AdCacheManager.storeAds(cityCode, cachedAds);
                        }
                    }
                    if (this.city != null) {
                        String cityCode = this.city.getCityCode();
                        if (cityCode != null) {
                            AdvertiseViewModel.refreshAdLists(this.advertiseViewModel, this.context, this.city, AdCacheManager.getCachedAds(cityCode));
                        }
                    }
                }
            }
            // Unlike the success path, the loading flag is reset only after the cache work, so if
            // a step above throws, the flag is left as it was.
            BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(this.advertiseViewModel);
            if (cityInfo != null) {
                String cityCode = cityInfo.getCityCode();
                if (cityCode != null) {
                    loadCityCode = cityCode;
                }
            }
            AdCacheManager.setLoadState(loadCityCode, AdLoadState.NOT_LOADING);
            return;
        }
        }
    }
}
