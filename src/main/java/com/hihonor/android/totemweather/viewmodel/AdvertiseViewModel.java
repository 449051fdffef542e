/*
 * Holds the ad state for the weather home page and exposes it through three LiveData streams: one
 * AdState, a list of card ads and a list of list-layout ads. Ads are requested through
 * tryRequestAd or loadAdsForCity. tryRequestAd makes one picture-text request with a 10-second
 * timeout. loadAdsForCity zips two Single loads under a 2-second timeout. Both do their work on IO
 * threads and deliver results on the main thread. Both check per-city caches (AdCacheManager for
 * the list, CardAdCache for cards) and skip the network when the cached ad was already shown.
 * cloudConfigValue is read from two preference files, and a value of 0 blocks every request.
 * registerPrefsListeners makes later changes reload ads, and onCleared removes those
 * registrations.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.AdPictureCallback;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdSlotParams;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.CardAdCache;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.DispatchingCallback;
import com.hihonor.android.totemweather.EmptyLists;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PreferenceChangeListener;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.SubscribeTask;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.HomePageAdSwitch;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWLoad;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AdvertiseViewModel extends ViewModel {
    /**
     * Each private *Data field and its *LiveData partner point to the same MutableLiveData,
     * assigned in the constructor. The private field is written inside the class and through the
     * static accessors. The partner is what the public getters hand out.
     */
    private MutableLiveData adStateData;

    private MutableLiveData adStateLiveData;

    private MutableLiveData cardAdsData;

    private MutableLiveData cardAdsLiveData;

    /**
     * Last city given to tryRequestAd, loadAdsForCity or registerPrefsListeners.
     * Preference-triggered reloads and dismissAd use it. When it or its code is null, cache calls
     * use an empty key.
     */
    private CityInfo cityInfo;

    /**
     * Passed on each ad SDK request. The constructor fills it from AdSettings, and
     * setAdSwitchEnabled can change it later.
     */
    private boolean adSwitchEnabled;

    /**
     * 0 means no ad request is made in either load path. Any other value is passed to the ad SDK
     * with each request.
     */
    private int cloudConfigValue;

    private SharedPreferences prefs;

    private MutableLiveData listData;

    private MutableLiveData listLiveData;

    /**
     * Kept in a final field so the same instance that registerPrefsListeners adds can be removed
     * again in onCleared.
     */
    private final PreferenceChangeListener prefsListener =
            new PreferenceChangeListener(this);

    private final SettingObserver settingObserver = new SettingObserver(this);

    public AdvertiseViewModel() {
        adSwitchEnabled = true;
        adStateData = new MutableLiveData();
        adStateLiveData = adStateData;
        cardAdsData = new MutableLiveData();
        cardAdsLiveData = cardAdsData;
        listData = new MutableLiveData();
        listLiveData = listData;
        boolean z = false;

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = WeatherApplication.getInstance().getSharedPreferences("com.hihonor.android.totemweather_preferences", 0);

        if (prefs != null) {
            cloudConfigValue = prefs.getInt("config_form_cloud", 0);
        }
        // A missing key and a stored 0 both read as 0, so either case falls back to the second
        // preference file. For example, with no config_form_cloud in the first file, the second
        // file's value is used.
        if (cloudConfigValue == 0) {
            SharedPreferences sharedPreferences2 =
                    WeatherApplication.getInstance().getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0);
            if (sharedPreferences2 != null) {
                cloudConfigValue = sharedPreferences2.getInt("config_form_cloud", 0);
            }
        }

        // The switch is on only when getAdsSwitchState() returns exactly 1. Any other value turns
        // it off.
        if (AdSettings.getAdsSwitchState() == 1) {
            z = true;
        }

        adSwitchEnabled = z;
    }

    /**
     * Try Load Ad
     *
     * @param context        Context
     * @param cityInfo       CityInfo
     * @param requestAd      requestAd
     * @param forceRefresh   Boolean
     * @return boolean
     */
    public final boolean tryRequestAd(Context context, CityInfo cityInfo, AdState requestAd,
                                      boolean forceRefresh) {
        this.cityInfo = cityInfo;
        String string = "";

        boolean isSame = false;
        AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
        String cityCode = cityInfo == null || cityInfo.getCityCode() == null ? string : cityInfo.getCityCode();
        // Cached ad states for this city, used only to check whether requestAd is one of them.
        ArrayList c = AdCacheManager.getAdStates(cityCode);
        // When the caller passes an ad, the cached states are searched for one whose
        // SecondaryAdsManager key matches it. The comparison tolerates null. A match marks this as
        // a refresh of an ad already held, and that later shrinks the request to one ad.
        if ((requestAd != null ? requestAd.getExpressAd() : null) != null) {
            boolean z5 = false;
            for (Object item : CollectionUtils.toMutableList(c)) {
                AdState adState = (AdState) item;
                if (adState.getExpressAd() != null) {
                    SecondaryAdsManager secondaryAdsManager = SecondaryAdsManager.instance;
                    PictureTextExpressAd expressAd = adState.getExpressAd();
                    secondaryAdsManager.getClass();
                    z5 = Preconditions.equalsNullable(SecondaryAdsManager.buildAdKey(expressAd),
                            SecondaryAdsManager.buildAdKey(requestAd.getExpressAd()));
                    if (z5) {
                        break;
                    }
                }
            }
            isSame = z5;
        }
        boolean isPalAd = isSame;
        // This branch runs when the ad is not a known one, the refresh is not forced, and the
        // stored home-ad switch status (default 1) is not 1. If the city's ad was shown, its cache
        // is cleared and the states without ads are published. No request is made either way.
        if (!isSame && !forceRefresh && EventTracker.INSTANCE.getInt("mmkv_home_ad_switch_status", 1) != 1) {
            String cityCode2 = cityInfo == null || cityInfo.getCityCode() == null ? string : cityInfo.getCityCode();
            if (AdCacheManager.hasShown(cityCode2)) {
                if (cityInfo != null && cityInfo.getCityCode() != null) {
                    string = cityInfo.getCityCode();
                    AdCacheManager.clearAds(string);
                }
                listData.setValue(AdCacheManager.getAdStatesWithoutAds(string));
            }
            return false;
        }
        // A cloud config of 0 means no request is made. Observers get an empty AdState (not
        // shown, not closed, no ad id) and an empty list.
        if (cloudConfigValue == 0) {
            adStateData.setValue(new AdState(cityCode, null, null, false, false, ""));
            listData.setValue(new ArrayList());
            return false;
        }
        // An already-shown city ad is not requested again unless the call is forced or refreshes a
        // known ad. Instead the cache is cleared and the resulting states are republished.
        if (!isPalAd && !forceRefresh) {
            String cityCode3 = cityInfo == null || cityInfo.getCityCode() == null ? string : cityInfo.getCityCode();
            if (AdCacheManager.hasShown(cityCode3)) {
                Logger2.debug("AdvertiseViewModel", "mAdState has shown");
                if (!(cityInfo == null || cityInfo.getCityCode() == null)) {
                    string = cityInfo.getCityCode();
                    AdCacheManager.clearAds(string);
                }
                listData.setValue(AdCacheManager.getAdStates(string));
                return false;
            }
        }
        AdSlotParams adSlotParams = new AdSlotParams();
        adSlotParams.value = "";
        // The calling package name is sent with the request only when the context is a
        // DataMoniterActivity. Otherwise the value stays empty.
        if (context instanceof DataMoniterActivity) {
            adSlotParams.value = ((DataMoniterActivity) context).getCallingPackageName();
        }
        // These three counts go to obtainAdSdkAdWithParams as adCount, adType and the third count.
        // A refresh of a known ad asks for 1, 1, 1; a normal load asks for 4, 8, 5.
        int size = isPalAd ? 1 : 4;
        int size2 = isPalAd ? 1 : 8;
        int size3 = isPalAd ? 1 : 5;
        // The city's sequence id is sent as the ad site, or 0 when there is no city.
        int sequenceId = cityInfo != null ? (int) cityInfo.getSequenceId() : 0;
        // Single.create is lazy, so the SDK call only starts when the chain below subscribes.
        Single create = Single.create(emitter -> obtainAdSdkAdWithParams(context, sequenceId, this, adSlotParams,
                size, size2, size3, emitter));
        // Loading runs on an IO thread. If no result arrives within 10 seconds, RxJava's timeout
        // signals a TimeoutException to the second AdStateConsumer. A successful result is mapped
        // by AdStateMapper, then handed on the main thread to the first AdStateConsumer.
        create.subscribeOn(Schedulers.io())
                .timeout((long) 10, TimeUnit.SECONDS)
                .map(new AdStateMapper(cityInfo, this)).doOnSubscribe(new AdLoadConsumer(this, 3)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdStateConsumer(this, isPalAd, cityInfo, requestAd, forceRefresh, context), new AdStateConsumer(isPalAd, cityInfo, forceRefresh, this, requestAd, context));
        return true;
    }

    /**
     * Removes one ad from the card cache for the current city, then publishes the remaining card
     * states, or a new empty list when the cache returns null. It then clears the city's list
     * cache.
     */
    public final void dismissAd(String adId) {
        CardAdCache cardAdCache = CardAdCache.INSTANCE;
        CityInfo cityInfo = this.cityInfo;

        String c = "";

        CardAdCache.removeAd(cityInfo != null && cityInfo.getCityCode() != null ? cityInfo.getCityCode() : c, adId);
        MutableLiveData mutableLiveData = cardAdsData;
        CityInfo cityInfo2 = this.cityInfo;

        String cityCode;

        if (cityInfo2 == null || cityInfo2.getCityCode() == null) {
            cityCode = c;
        } else {
            cityCode = cityInfo2.getCityCode();
        }
        List b = CardAdCache.getAdStates(cityCode);
        if (b == null) {
            b = new ArrayList();
        }
        mutableLiveData.setValue(b);
        AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
        CityInfo cityInfo3 = this.cityInfo;
        AdCacheManager.clearAds(cityInfo3 != null && cityInfo3.getCityCode() != null ? cityInfo3.getCityCode() : c);

        // The list is emptied in place without setValue, so observers of listLiveData are not
        // notified until the next publish.
        List listValue = (List) this.listData.getValue();
        if (listValue != null) {
            listValue.clear();
        }
    }

    /**
     * Card path: uses CardAdCache, publishes to cardAdsData, and only falls back to adStateData
     * when cloudConfigValue is 0.
     */
    public final void loadAdsForCity(Context context, CityInfo cityInfo2) {
        String string = "";
        cityInfo = cityInfo2;
        // When the stored home-ad switch status (default 1) is not 1, no request is made. If the
        // city's cards were shown, the cached states are stripped of their ads (adShow false, both
        // ad objects null) and republished.
        boolean b = EventTracker.INSTANCE.getInt("mmkv_home_ad_switch_status", 1) == 1;
        if (!b) {
            CardAdCache cardAdCache = CardAdCache.INSTANCE;
            CityInfo cityInfo3 = this.cityInfo;
            String cityCode = cityInfo3 == null || cityInfo3.getCityCode() == null ? string : cityInfo3.getCityCode();
            if (CardAdCache.hasShown(cityCode)) {
                CityInfo cityInfo4 = this.cityInfo;
                if (!(cityInfo4 == null || cityInfo4.getCityCode() == null)) {
                    string = cityInfo4.getCityCode();
                }
                List b2 = CardAdCache.getAdStates(string);
                if (b2 != null) {
                    Iterator it = b2.iterator();
                    while (it.hasNext()) {
                        AdState adState = (AdState) it.next();
                        adState.setAdShow(false);
                        adState.setExpressAd(null);
                        adState.setGwAd(null);
                    }
                }
                cardAdsData.setValue(b2);
            }
            return;
        }
        // Only adStateData gets the empty AdState here; cardAdsData keeps its current value.
        if (cloudConfigValue == 0) {
            MutableLiveData mutableLiveData = adStateData;
            CityInfo cityInfo5 = this.cityInfo;
            if (cityInfo5 != null && cityInfo5.getCityCode() != null) {
                string = cityInfo5.getCityCode();
            }
            mutableLiveData.setValue(new AdState(string, null, null, false, false, ""));
            return;
        }
        CardAdCache cardAdCache4 = CardAdCache.INSTANCE;
        CityInfo cityInfo6 = this.cityInfo;
        // An already-shown city gets its cached ads republished as new AdState copies with adShow
        // set to true. The ad objects, the user-closed flag and the ad id are kept.
        if (CardAdCache.hasShown(cityInfo6 == null || cityInfo6.getCityCode() == null ? string : cityInfo6.getCityCode())) {
            Logger2.debug("AdvertiseViewModel", "mAdState has shown");
            CityInfo cityInfo7 = this.cityInfo;
            if (cityInfo7 != null && cityInfo7.getCityCode() != null) {
                string = cityInfo7.getCityCode();
            }
            List cachedAds = CardAdCache.getAdStates(string);
            ArrayList arrayList = new ArrayList();
            if (cachedAds != null) {
                for (Object item : cachedAds) {
                    AdState adState2 = (AdState) item;
                    PictureTextExpressAd expressAd = adState2.getExpressAd();
                    BaseGW gwAd = adState2.getGwAd();
                    boolean isUserClosed = adState2.getUserClosed();
                    String adId = adState2.getAdId();
                    arrayList.add(new AdState(string, expressAd, gwAd, true, isUserClosed, adId));
                }
            }
            cardAdsData.setValue(arrayList);
            return;
        }
        AdSlotParams adSlotParams = new AdSlotParams();
        adSlotParams.value = "";
        if (context instanceof DataMoniterActivity) {
            adSlotParams.value = ((DataMoniterActivity) context).getCallingPackageName();
        }
        SubscribeTask subscribeTask = new SubscribeTask(context, cityInfo != null ? (int) cityInfo.getSequenceId() : 0, this, adSlotParams, 1);
        // Both sources subscribe on IO threads, so they load concurrently.
        Single subscribeOn = Single.create(subscribeTask).subscribeOn(Schedulers.io());
        Single subscribeOn2 = Single.create(new DispatchingCallback(0xb)).subscribeOn(Schedulers.io());
        // Single.zip emits only after both sources succeed, and AdListMerger combines their
        // results. An error from either source, or the 2-second timeout, goes to the error
        // consumer.
        Single.zip(subscribeOn, subscribeOn2, new AdListMerger(this)).timeout((long) 2, TimeUnit.SECONDS).doOnSubscribe(new AdLoadConsumer(this, 0)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdLoadConsumer(this, 1), new AdLoadConsumer(this, 2));
    }

    public final MutableLiveData getAdStateLiveData() {
        return adStateLiveData;
    }

    public final MutableLiveData getCardAdsLiveData() {
        return cardAdsLiveData;
    }

    public final MutableLiveData getListLiveData() {
        return listLiveData;
    }

    /**
     * 0 means ad requests are turned off.
     */
    public final int getCloudConfigValue() {
        return cloudConfigValue;
    }

    /**
     * Empties the current card list in place, which does not notify observers. It then clears the
     * card cache for the given city; nothing is cleared when the city or its code is null.
     */
    public final void clearCardAds(Context context, CityInfo cityInfo2) {
        if (cardAdsData.getValue() != null) {
            List mList = (List<AdState>) cardAdsData.getValue();
            assert mList != null;
            mList.clear();
        }

        if (cityInfo2 != null) {
            String cityCode = cityInfo2.getCityCode();
            if (cityCode != null) {
                CardAdCache cardAdCache = CardAdCache.INSTANCE;
                CardAdCache.clearAds(cityCode);
            }
        }
    }

    /**
     * Same pattern as clearCardAds, but for the list-layout LiveData and AdCacheManager.
     */
    public final void clearListAds(Context context, CityInfo cityInfo2) {
        if (listData.getValue() != null) {
            List mList = (List<AdState>) listData.getValue();
            assert mList != null;
            mList.clear();
        }

        if (cityInfo2 != null) {
            String cityCode = cityInfo2.getCityCode();
            if (cityCode != null) {
                AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
                AdCacheManager.clearAds(cityCode);
            }
        }
    }


    /**
     * One listener watches both preference files, so a config_form_cloud change in either one
     * reaches onPreferenceChanged. The settings observer keeps adSwitchEnabled in step with the
     * personalised-ads switch (Settings.System "state_of_ads_switch").
     */
    public final void registerPrefsListeners(CityInfo cityInfo2) {
        cityInfo = cityInfo2;
        SharedPreferences sharedPreferences2 =
                WeatherApplication.getInstance().getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0);
        SharedPreferences mPreference = prefs;
        PreferenceChangeListener preferenceChangeListener = prefsListener;
        if (mPreference != null) {
            mPreference.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        }
        // The second file is registered unconditionally, while prefs may be null and is registered
        // only when present.
        sharedPreferences2.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        WeatherApplication.getInstance().getContentResolver().registerContentObserver(
                Settings.System.getUriFor("state_of_ads_switch"), false, settingObserver);
    }

    /**
     * Removes the two preference listeners and the settings observer that registerPrefsListeners
     * added. Android calls this when the ViewModel's owner is gone for good.
     */
    @Override
    protected final void onCleared() {
        super.onCleared();

        WeatherApplication.getInstance().getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0)
                .unregisterOnSharedPreferenceChangeListener(prefsListener);
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        WeatherApplication.getInstance().getContentResolver().unregisterContentObserver(settingObserver);
    }

    /**
     * These static accessors give code outside the class access to the private fields.
     */
    public static final CityInfo getCityInfo(AdvertiseViewModel advertiseViewModel) {
        return advertiseViewModel.cityInfo;
    }

    public static final MutableLiveData getCardAdsData(AdvertiseViewModel advertiseViewModel) {
        return advertiseViewModel.cardAdsData;
    }


    public static final MutableLiveData getListData(AdvertiseViewModel advertiseViewModel) {
        return advertiseViewModel.listData;
    }

    /**
     * Only config_form_cloud is handled. On a real change, the new value is taken and ads reload
     * with it through the list or card path.
     */
    public static void onPreferenceChanged(AdvertiseViewModel viewModel, SharedPreferences sharedPreferences, String key) {
        if (Preconditions.equalsNullable("config_form_cloud", key)) {
            int value = sharedPreferences.getInt("config_form_cloud", 0);
            // Rewriting the same value triggers nothing. Only a real change, such as 0 becoming
            // non-zero, reloads ads.
            if (value != viewModel.cloudConfigValue) {
                viewModel.cloudConfigValue = value;
                if (AdSettings.isCloudStyleConfig(WeatherApplication.getInstance())) {
                    WeatherApplication application = WeatherApplication.getInstance();
                    // requestAd is null here, so no cached ad can match. A city whose ad was
                    // already shown gets the cached states republished instead of a new request.
                    viewModel.tryRequestAd(application, viewModel.cityInfo, null, false);
                } else {
                    WeatherApplication application = WeatherApplication.getInstance();
                    viewModel.loadAdsForCity(application, viewModel.cityInfo);
                }
            }
        }
    }

    /**
     * Fixed-count request: counts 1, 2, 1 and a final false. obtainAdSdkAdWithParams passes caller
     * counts and true. Both hand the emitter to AdPictureCallback together with the site, the
     * cloud config and the calling package.
     */
    public static void obtainAdSdkAd(Context context, int adSite, AdvertiseViewModel advertiseViewModel, AdSlotParams adSlotParams, SingleEmitter singleEmitter) {
        Logger2.debug("AdvertiseViewModel", " AdSDK obtainAd");
        AdSettings.loadPictureTextAd(context,
                new AdPictureCallback(singleEmitter, adSite, advertiseViewModel.cloudConfigValue, (String) adSlotParams.value),
                advertiseViewModel.adSwitchEnabled, adSite, advertiseViewModel.cloudConfigValue, 1, 2, 1, false);
    }

    public static void obtainAdSdkAdWithParams(Context context, int adSite, AdvertiseViewModel advertiseViewModel, AdSlotParams adSlotParams, int adCount, int adType, int of, SingleEmitter singleEmitter) {
        Logger2.debug("AdvertiseViewModel", " AdSDK obtainAd");
        AdSettings.loadPictureTextAd(context,
                new AdPictureCallback(singleEmitter, adSite, advertiseViewModel.cloudConfigValue, (String) adSlotParams.value),
                advertiseViewModel.adSwitchEnabled, adSite, advertiseViewModel.cloudConfigValue, adCount, adType, of, true);
    }

    /**
     * A game ad is loaded only when the game-center group flag is true and the HOMEPAGE_GAME_AD
     * config allows it. Otherwise the Single succeeds with EmptyLists.INSTANCE.
     */
    public static void obtainGameAd(SingleEmitter singleEmitter) {
        boolean inGroup = EventTracker.getBoolean(null, "DMP_IS_IN_GAME_CENTER_GROUP", false);
        boolean gameAdOpen = false;
        if (inGroup) {
            ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("HOMEPAGE_GAME_AD");
            boolean isOpen;
            // When configItemBean is null this falls to the else branch. There no HomePageAdSwitch
            // is parsed, so isOpen becomes false. An enabled config takes its answer from
            // hasOpen().
            if (configItemBean != null && !configItemBean.isEnabled()) {
                Logger2.debug("AdvertiseRepository", "getHomeGameAdOpen is false");
                isOpen = false;
            } else {
                HomePageAdSwitch homePageAdSwitch;
                if (configItemBean != null) {
                    homePageAdSwitch = configItemBean.parseConfigValue(HomePageAdSwitch.class);
                } else {
                    homePageAdSwitch = null;
                }
                if (homePageAdSwitch != null) {
                    isOpen = homePageAdSwitch.hasOpen();
                } else {
                    isOpen = false;
                }
                StringBuildLog.debugConcatBool("getHomeGameAdOpen is ", isOpen, "AdvertiseRepository");
            }
            if (isOpen) {
                gameAdOpen = true;
            }
        }
        if (gameAdOpen) {
            Logger2.debug("AdvertiseViewModel", " GameSDK obtainAd");
            // GameAdLoadListener holds the emitter, so the load result reaches the Single through
            // it.
            GameAdLoadListener loadListener = new GameAdLoadListener(singleEmitter);
            Resource.Builder builder = new Resource.Builder().setResourceId("10020").setJumpType(1).setMediaType("035")
                    .setTemplateType("02").setRenderType(1);
            new PictureTextGWLoad.Builder().setPictureTextGWLoadListener(loadListener).setResource(builder.build()).build()
                    .loadGW();
        } else {
            Logger2.debug("AdvertiseViewModel", " GameSDK obtainAd switch off");
            // The emit is skipped once the subscriber has disposed, for example after an upstream
            // timeout.
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onSuccess(EmptyLists.INSTANCE);
            }
        }
    }

    /**
     * Splits merged ads between the two layouts. More than 2 ads (Math.max(1, 2) is 2) go to the
     * list, and the card cache is cleared. Otherwise the list cache is cleared and cards get the
     * ads: none, up to 2 on a tablet, or 1 elsewhere. For example, 3 ads fill the list. 2 ads on a
     * phone show only the first as a card, while a tablet shows both.
     */
    public static final void refreshAdLists(AdvertiseViewModel advertiseViewModel,
                                            Context context,
                                            CityInfo cityInfo,
                                            ArrayList additionalList) {
        int size = additionalList.size();
        if (size > Math.max(1, 2)) {
            advertiseViewModel.listData.setValue(
                    CollectionUtils.toMutableList(additionalList)
            );
            advertiseViewModel.clearCardAds(context, cityInfo);
            return;
        }
        advertiseViewModel.clearListAds(context, cityInfo);
        // With zero ads, cards get an empty mutable list rather than keeping their old value.
        if (size == 0) {
            advertiseViewModel.cardAdsData.setValue(
                    CollectionUtils.toMutableList(additionalList)
            );
            return;
        }
        if (DeviceEnv.isTablet) {
            advertiseViewModel.cardAdsData.setValue(
                    CollectionUtils.toMutableList(
                            (Collection) CollectionUtils.take(
                                    additionalList,
                                    Math.min(2, additionalList.size())
                            )
                    )
            );
            return;
        }
        advertiseViewModel.cardAdsData.setValue(
                CollectionUtils.toMutableList(
                        (Collection) CollectionUtils.take(
                                additionalList,
                                Math.min(1, additionalList.size())
                        )
                )
        );
    }

    /**
     * Lets code outside the class change the switch. The new value takes effect on the next SDK
     * request.
     */
    public static final void setAdSwitchEnabled(AdvertiseViewModel viewModel, boolean enabled) {
        viewModel.adSwitchEnabled = enabled;
    }
}
