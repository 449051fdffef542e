/*
 * Reads navigation extras from the task's intent when the state changes and starts a weather page
 * through a NavigateHandler or FeedUrlNavigateHandler, with navigatorType choosing one of two
 * flows. Type 0, logged as KeyguardNavigator, reports a click and maps the business extra to a tab
 * tag. It then opens the located city's page or, with no located city, asks the tracker for a city
 * id to launch. Any other type, logged as NotificationNavigator, reports a push open and picks a
 * travel, allergy or feed-URL navigator from the push type. Both flows log and swallow every
 * exception.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;

public final class IntentNavigationHandler extends AbstractActionTask {
    /**
     * Keeps the navigator started by the most recent onStateChanged call.
     */
    private DeviceUtils currentNavigator;
    /**
     * 0 selects the keyguard flow, and every other value selects the notification flow.
     */
    public final int navigatorType;

    public IntentNavigationHandler(NavigatorBuilder builder, int type) {
        super(builder);
        navigatorType = type;
    }

    /**
     * The state argument is used only as the default for the goto_cityId extra when the intent
     * lacks it.
     */
    @Override
    public final void onStateChanged(int state) {
        switch (navigatorType) {
            case 0: {
                Intent intent = getIntent();
                if (intent != null) {
                    Bundle cityIds = new Bundle();
                    try {
                        String sourceId = intent.getStringExtra("key_feed_url");
                        String urlType = intent.getStringExtra("key_weather_push_type");
                        // Because cityId falls back to state, cityKey is always a decimal number
                        // string. For example, state 0 with no extra gives "0".
                        long cityId = intent.getLongExtra("goto_cityId", state);
                        String cityKey = String.valueOf(cityId);
                        String url = intent.getStringExtra("key_original_url");
                        String business = intent.getStringExtra("business");
                        String widgetType = intent.getStringExtra("widgetType");
                        AnalyticsUtils.reportActionViewType("click", widgetType);
                        // Only a non-empty business extra adds a tabTag, and the tag is looked up
                        // in openMethodMap.
                        if (!TextUtils.isEmpty(business)) {
                            cityIds.putString("tabTag", (String) WeatherValidator.openMethodMap.get(business));
                        }
                        // The flow continues when all three feed values are valid. Otherwise it
                        // continues only if the key_from extra equals keyguard or the push type is
                        // valid.
                        if (!ParseUtils.isValidString(sourceId) || !ParseUtils.isValidString(cityKey) || !ParseUtils.isValidString(url)) {
                            SparseIntArray navigateIndexes = WeatherValidator.pageStatIds;
                            boolean hasFrom = intent.hasExtra("key_from");
                            if ((!hasFrom || !TextUtils.equals(intent.getStringExtra("key_from"), "keyguard")) && !ParseUtils.isValidString(urlType)) {
                                Logger2.e("KeyguardNavigator", "parseFeedUrl fail");
                                return;
                            }
                        }
                        // A missing settings object or an empty current city list aborts before
                        // any city lookup.
                        if (getSettings() == null || getSettings().getCurCityInfoList() == null || getSettings().getCurCityInfoList().isEmpty()) {
                            Logger2.e("KeyguardNavigator", "handleNavigate data wrong");
                            return;
                        }
                        // Only the location city in the list is used. Its weather is queried from
                        // WeatherDataManager, and weatherInfo stays null when there is no such
                        // city.
                        CityInfo locatedCity = CityListUtils.findLocationCity(getSettings().getCurCityInfoList());
                        WeatherInfo weatherInfo = null;
                        if (locatedCity != null) {
                            weatherInfo = WeatherDataManager.getInstance(AppContext.getAppContext()).queryWeatherInfo(locatedCity);
                        } else {
                            Logger2.e("KeyguardNavigator", "parseFeedUrl cityInfo is null");
                        }
                        // With no location city, the tracker supplies a city id to launch
                        // directly. A non-positive id is only logged and is still passed on.
                        // Nothing launches when the tracker is null or the context is not an
                        // Activity.
                        if (locatedCity == null) {
                            Logger2.d("KeyguardNavigator", "no location city");
                            NavigateResultCallback infoReport = getTracker();
                            if (infoReport != null) {
                                long key = infoReport.beforeKeyguardNavigate();
                                if (key <= 0) {
                                    Logger2.d("KeyguardNavigator", "getCityId error");
                                }
                                if (getContext() instanceof Activity) {
                                    DeviceUtils.launchCity((Activity) getContext(), key);
                                }
                            }
                        } else {
                            // Handler mode 1 receives the city key, the weather and the located
                            // city, then navigates with the bundle holding any tab tag.
                            NavigateHandler navigateExecutor = new NavigateHandler(1);
                            navigateExecutor.setExtraString(cityKey);
                            navigateExecutor.setWeatherInfoAlt(weatherInfo);
                            navigateExecutor.setCityInfoAlt(locatedCity);
                            currentNavigator = navigateExecutor;
                            navigateExecutor.navigate(getContext(), cityIds);
                        }
                    } catch (BadParcelableException e) {
                        Logger2.logException("KeyguardNavigator", "parseFeedUrl BadParcelableException.");
                    } catch (Exception e2) {
                        Logger2.logException("KeyguardNavigator", "parseFeedUrl Exception");
                    }
                }
                return;
            }
            default: {
                Intent intent = getIntent();
                if (intent != null) {
                    try {
                        String sourceId = intent.getStringExtra("key_feed_url");
                        String urlType = intent.getStringExtra("key_weather_push_type");
                        long cityId = intent.getLongExtra("goto_cityId", state);
                        String cityKey = String.valueOf(cityId);
                        String url = intent.getStringExtra("key_original_url");
                        String keySource = intent.getStringExtra("key_from");
                        String business = intent.getStringExtra("business");
                        // -1 is the default for a missing extra and is turned into null, so the
                        // analytics report receives no message id.
                        Long messageId = intent.getLongExtra("key_message_id", -1L);
                        if (messageId.longValue() == -1L) {
                            messageId = null;
                        }
                        if (!ParseUtils.isValidString(sourceId) || !ParseUtils.isValidString(cityKey) || !ParseUtils.isValidString(url)) {
                            SparseIntArray navigateIndexes = WeatherValidator.pageStatIds;
                            boolean hasFrom = intent.hasExtra("key_from");
                            if ((!hasFrom || !TextUtils.equals(intent.getStringExtra("key_from"), "keyguard")) && !ParseUtils.isValidString(urlType)) {
                                Logger2.e("NotificationNavigator", "handleNavigate fail");
                                return;
                            }
                        }
                        if (getSettings() == null || getSettings().getCurCityInfoList() == null || getSettings().getCurCityInfoList().isEmpty()) {
                            Logger2.e("NotificationNavigator", "handleNavigate data wrong");
                            return;
                        }
                        // This report runs only after both early checks pass. The keyguard flow
                        // reports its click before them.
                        AnalyticsUtils.reportPushUrlOpen(keySource, business, messageId, sourceId);
                        List<CityInfo> cityList = getSettings().getCurCityInfoList();
                        CityInfo cityInfo = CityListUtils.findLocationCity(cityList);
                        WeatherInfo weatherInfo = null;
                        if (cityInfo != null) {
                            weatherInfo = WeatherDataManager.getInstance(AppContext.getAppContext()).queryWeatherInfo(cityInfo);
                        } else {
                            Logger2.e("NotificationNavigator", "handleNavigate cityInfo is null");
                        }
                        // travel uses handler mode 2 with the whole city list and an empty bundle.
                        // allergy uses mode 0 with the original intent. Any other push type goes
                        // to the feed URL handler. Unlike the keyguard flow, these navigators
                        // start even when cityInfo and weatherInfo are null.
                        if (TextUtils.equals(urlType, "travel")) {
                            NavigateHandler mostFrom = new NavigateHandler(2);
                            mostFrom.setCityInfoSecondary(cityInfo);
                            mostFrom.setWeatherInfoSecondary(weatherInfo);
                            mostFrom.setExtraList(cityList);
                            currentNavigator = mostFrom;
                            mostFrom.navigate(getContext(), new Bundle());
                        } else if (TextUtils.equals(urlType, "allergy")) {
                            NavigateHandler mAllergyNavigator = new NavigateHandler(0);
                            mAllergyNavigator.setWeatherInfo(weatherInfo);
                            mAllergyNavigator.setExtraIntent(intent);
                            mAllergyNavigator.setCityInfo(cityInfo);
                            currentNavigator = mAllergyNavigator;
                            mAllergyNavigator.navigate(getContext(), new Bundle());
                        } else {
                            FeedUrlNavigateHandler mUrlNavigator = new FeedUrlNavigateHandler();
                            mUrlNavigator.setSourceId(sourceId);
                            mUrlNavigator.setUrl(url);
                            mUrlNavigator.setCityKey(cityKey);
                            mUrlNavigator.setCityInfo(cityInfo);
                            mUrlNavigator.setWeatherInfo(weatherInfo);
                            currentNavigator = mUrlNavigator;
                            Bundle cityIds = new Bundle();
                            if (!TextUtils.isEmpty(business)) {
                                // This branch looks the tab tag up in secondaryTagMap, not
                                // openMethodMap.
                                cityIds.putString("tabTag", (String) WeatherValidator.secondaryTagMap.get(business));
                            }
                            currentNavigator.navigate(getContext(), cityIds);
                        }
                    } catch (BadParcelableException e) {
                        Logger2.logException("NotificationNavigator", "NotificationNavigator BadParcelableException.");
                    } catch (Exception e2) {
                        Logger2.logException("NotificationNavigator", "NotificationNavigator Exception");
                    }
                }
                return;
            }
        }
    }
}
