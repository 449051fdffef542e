package com.hihonor.android.totemweather.secondpage.activity;

import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.AppUtils;
import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.DispatchingCallback;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.AdsStateCenter;
import kotlin.Lazy;
import com.hihonor.android.totemweather.LiveDataObserver2;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherStateHelper;
import com.hihonor.android.totemweather.SubTabItem;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.UikitModeType;
import com.hihonor.android.totemweather.AllergyPagerAdapter;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.UikitModeBuilder;
import com.hihonor.android.totemweather.CityInfoListener;
import com.hihonor.android.totemweather.LazyKt;
import com.hihonor.android.totemweather.MaskMode;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.ViewStyle;
import com.hihonor.android.totemweather.RemoteCallbackService;
import com.hihonor.android.totemweather.ViewSupplier;
import com.hihonor.android.totemweather.secondpage.assets.WeatherVendorTabConfig;
import com.hihonor.android.totemweather.secondpage.fragment.AirPressureFragment;
import com.hihonor.android.totemweather.secondpage.fragment.AirQualityFragment;
import com.hihonor.android.totemweather.secondpage.fragment.AllergyContainerFragment;
import com.hihonor.android.totemweather.secondpage.fragment.CloudCoverFragment;
import com.hihonor.android.totemweather.secondpage.fragment.DailyWeatherFragment;
import com.hihonor.android.totemweather.secondpage.fragment.DayForecastFragment;
import com.hihonor.android.totemweather.secondpage.fragment.FeedFragment;
import com.hihonor.android.totemweather.secondpage.fragment.FeelingTempFragment;
import com.hihonor.android.totemweather.secondpage.fragment.FlowerMapFragment;
import com.hihonor.android.totemweather.secondpage.fragment.HumidityFragment;
import com.hihonor.android.totemweather.secondpage.fragment.MoonPhaseFragment;
import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;
import com.hihonor.android.totemweather.secondpage.fragment.RainFallMapFragment;
import com.hihonor.android.totemweather.secondpage.fragment.SunriseAndSunsetFragment;
import com.hihonor.android.totemweather.secondpage.fragment.TidalFragment;
import com.hihonor.android.totemweather.secondpage.fragment.TodayWeatherFragment;
import com.hihonor.android.totemweather.secondpage.fragment.TomoFragment;
import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;
import com.hihonor.android.totemweather.secondpage.fragment.TyphoonFragment;
import com.hihonor.android.totemweather.secondpage.fragment.UVRaysFragment;
import com.hihonor.android.totemweather.secondpage.fragment.VisibilityFragment;
import com.hihonor.android.totemweather.secondpage.fragment.WindFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;
import com.hihonor.android.totemweather.secondpage.viewmodel.SingleLiveEvent;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.IndexedValue;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.ObserverAdapter;
import com.hihonor.android.totemweather.AdsStateListener;
import com.hihonor.android.totemweather.AdRequestParams;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherElementUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.Triple;

public final class SecondPageActivity extends BaseFragmentActivity implements CityInfoListener, AdsStateListener {

	public static final int DEFAULT_INDEX = 0;

	private HwToolbar toolbar;

	private HnSubTabWidget tabWidget;

	private HwViewPager viewPager;

	/**
	 * Tag to (tab item, fragment, argument bundle) for every tab the last refreshTabs built.
	 * Because it is a LinkedHashMap, its insertion order is the on-screen tab order, and the
	 * positions that selectPage, onNewIntent and updateTabIcons work with are indices in that
	 * order.
	 */
	private LinkedHashMap<String, Triple<SubTabItem, Fragment, Bundle>> tabFragments = new LinkedHashMap<>();

	/**
	 * Tab tag the page was opened with, taken from the deep link's tabTag query parameter or from
	 * the bundle. Each candidate tab passes it to WeatherValidator.isTabEnabled, and
	 * shouldInterceptTab compares requests against it.
	 */
	private String tabTag;

	/**
	 * Tag of the selected tab. handleIntent fills it from the intent only when it is empty and
	 * lets a saved-instance tag override it; selectPage uses it to choose the starting tab and
	 * onSaveInstanceState persists it.
	 */
	private String currentTag;

	/**
	 * Weather source id. The bundle's weather_source or the loaded weather's mVenderId replaces
	 * this starting value; the typhoon tab receives it in its arguments and the rain map and AQI
	 * link defaults branch on it.
	 */
	private int vendorId = 10001;

	private WeatherVendorTabConfig tabConfig;

	/**
	 * Day flag and icon code of the last weather seen; both feed the background chosen in
	 * updateNavigationIcon, and the bundle's isDay falls back to true when missing.
	 */
	private boolean isDay = true;

	/**
	 * Starts at -1, so any weather whose icon code is not -1 counts as a change in refreshTabs.
	 */
	private int weatherIcon = -1;

	/**
	 * Set only by updateCityHeader. The typhoon and rain map tabs require it, and the flower,
	 * news, tomo and alert tabs need it unless isTabEnabled allows them by tag.
	 */
	private boolean isChineseCity;

	/**
	 * Owns the sub tabs and their pages. It is created in onCreate only when the tab widget was
	 * found, so every use checks it for null and a missing adapter turns all tab building and
	 * selection into no-ops.
	 */
	private AllergyPagerAdapter pagerAdapter;

	/**
	 * -1 means no usable id came in; the value is passed to loadCityWeatherById and compared in
	 * onWeatherInfoChange to decide whether a title update belongs to this page.
	 */
	private long cityId = -1;

	/**
	 * Title and subtitle shown by onCreate before any city info arrives; a bundle without these
	 * keys sets them to null.
	 */
	private String cityName = "";

	private String cityDate = "";

	/**
	 * Links handed in by the launcher. When empty, the flower and news tabs fall back on links
	 * taken from the weather's feeds instead.
	 */
	private String flowerUrl;

	private String feedUrl;

	private RemoteCallbackService stateHolder;

	/**
	 * Sub-tab ids passed to the life index and allergy fragments and used by shouldInterceptTab to
	 * decide whether a request matches the page's entry point.
	 */
	private String lifeIndexTypeId;

	private String allergyTypeId;

	/**
	 * Non-null only while the weather data callback is registered; onDestroy unregisters only in
	 * that case and then clears it, so the two calls stay paired.
	 */
	private WeatherServiceAgent vendorHelper;

	/**
	 * Tab item of the tidal tab from the most recent build that included it.
	 */
	private SubTabItem tidalTab;

	/**
	 * Pair from the view model's getLastLocation, read at the start of each refreshTabs. Its
	 * second element is cast to Drawable and, when non-null, becomes the selected background of
	 * the travel assistant tab.
	 */
	private Pair travelIconPair;

	/**
	 * Day value from the bundle's date key; the daily weather tab gets it, and it is 0 when the
	 * bundle had none.
	 */
	private long dateMillis;

	/**
	 * From the bundle's key_is_yoyo_from, false by default; while it is false shouldInterceptTab
	 * returns true for every request.
	 */
	private boolean isYoyoFrom;

	/**
	 * Listener currently on the view pager. selectPage removes it before adding a fresh one, so
	 * repeated rebuilds never stack listeners or leave one holding an older tab map.
	 */
	private TabPageChangeListener pageChangeListener;

	/**
	 * View model created through the supplier on the first getViewModel call; later calls return
	 * that same instance for the activity's lifetime.
	 */
	private final Lazy viewModelLazy = LazyKt.lazy(new ViewSupplier(this, 1));

	/**
	 * Tags already added to the adapter during the current build. selectPage skips any tag found
	 * here, so refreshTabs must clear it first or the tabs would vanish after a rebuild.
	 */
	private final LinkedHashSet addedTags = new LinkedHashSet();

	/**
	 * Passed to bindService as the connection when the page runs on the external screen, so it
	 * receives that service's connection callbacks.
	 */
	private final HolidayFireAnimUtils notSupportConnection = new HolidayFireAnimUtils(this);

	private final FireworkListener backCallback = new FireworkListener(this);

	/**
	 * Acts only when ads tactics for the key "2" are enabled. A status of -1 asks
	 * WeatherStateHelper for the insert number instead; if that is also -1 no refresh happens,
	 * otherwise the number goes to the view model's refreshTab. Example: status -1 with the helper
	 * returning 3 refreshes with 3, while status 5 refreshes with 5 without asking the helper.
	 */
	@Override
	public final void onAdsStateChange(int adStatus) {
		if (WeatherStateHelper.isAdsTacticsEnable("2")) {
			if (adStatus == -1) {
				adStatus = WeatherStateHelper.getAdsInsertNum("2");
			}
			if (adStatus != -1) {
				getViewModel().refreshTab(adStatus);
			}
		}
	}

	/**
	 * Restyles every tab so that only currentPosition looks selected. Each tab text view gets a
	 * background and a selected flag, and its compound drawables at indices 0 and 3 (left and
	 * bottom in the platform's left, top, right, bottom order) get an alpha: the selected travel
	 * tab hides them at 0, other selected tabs show them at 255, an unselected travel tab keeps
	 * 255, and other unselected tabs dim to 153. With a null adapter the page count is 0 and
	 * nothing changes.
	 */
	private final void updateTabIcons(int currentPosition) {
		Fragment subFragment;
		AllergyPagerAdapter allergyPagerAdapter = pagerAdapter;
		int pageCount = allergyPagerAdapter != null ? allergyPagerAdapter.getCount() : 0;

		for (int i = 0; i < pageCount; i++) {
			// Default background for every position; only the selected position replaces it before
			// the assignment at the end of the loop.
			Drawable tabIcon = AppCompatResources.getDrawable(this, R.drawable.tab_unselected);

			if (i == currentPosition) {
				tabIcon = AppCompatResources.getDrawable(this, R.drawable.tab_selected);

				AllergyPagerAdapter adapter = pagerAdapter;
				boolean isTravelFragment = false;
				if (adapter != null) {
					// The fragment at each position decides the travel styling; this lines up with
					// tab positions because selectPage adds pages in the same map order the tab
					// widget shows.
					subFragment = adapter.getItem(i);
				} else {
					subFragment = null;
				}

				if (subFragment instanceof TravelAssistantFragment) {
					isTravelFragment = true;
				}
				if (isTravelFragment) {
					HnSubTabWidget hnSubTabWidget = tabWidget;
					if (hnSubTabWidget != null) {
						TextView textView = hnSubTabWidget.getTabTextView(i);
						if (textView != null) {
							Drawable[] compoundDrawables = textView.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable lootIcon = compoundDrawables[0];
								if (lootIcon != null) {
									lootIcon.setAlpha(0);
								}
							}
						}
					}

					HnSubTabWidget hnSubTabWidget2 = tabWidget;
					if (hnSubTabWidget2 != null) {
						TextView textView2 = hnSubTabWidget2.getTabTextView(i);
						if (textView2 != null) {
							Drawable[] compoundDrawables = textView2.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable nextIcon = compoundDrawables[3];
								if (nextIcon != null) {
									nextIcon.setAlpha(0);
								}
							}
						}
					}

					// The travel icon pair's second element wins when present; a null pair or a
					// null second element falls back to the tab_travel_spring_festval drawable.
					Pair pair = travelIconPair;
					if (pair != null) {
						Drawable second = (Drawable) pair.getSecond();
						tabIcon = second != null ? second : AppCompatResources.getDrawable(this, R.drawable.tab_travel_spring_festval);
					} else {
						tabIcon = AppCompatResources.getDrawable(this, R.drawable.tab_travel_spring_festval);
					}
				} else {
					HnSubTabWidget hnSubTabWidget3 = tabWidget;
					if (hnSubTabWidget3 != null) {
						TextView textView3 = hnSubTabWidget3.getTabTextView(i);
						if (textView3 != null) {
							Drawable[] compoundDrawables = textView3.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable lootIcon = compoundDrawables[0];
								if (lootIcon != null) {
									lootIcon.setAlpha(255);
								}
							}
						}
					}

					HnSubTabWidget hnSubTabWidget4 = tabWidget;
					if (hnSubTabWidget4 != null) {
						TextView textView4 = hnSubTabWidget4.getTabTextView(i);
						if (textView4 != null) {
							Drawable[] compoundDrawables = textView4.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable nextIcon = compoundDrawables[3];
								if (nextIcon != null) {
									nextIcon.setAlpha(255);
								}
							}
						}
					}
				}

				HnSubTabWidget hnSubTabWidget5 = tabWidget;
				if (hnSubTabWidget5 != null) {
					View childAt = hnSubTabWidget5.getTabTextView(i);
					if (childAt != null) {
						childAt.setSelected(true);
					}
				}
			} else {
				AllergyPagerAdapter adapter2 = pagerAdapter;
				boolean isTravelFragment = false;
				if (adapter2 != null) {
					subFragment = adapter2.getItem(i);
				} else {
					subFragment = null;
				}

				if (subFragment instanceof TravelAssistantFragment) {
					isTravelFragment = true;
				}

				if (isTravelFragment) {
					HnSubTabWidget hnSubTabWidget6 = tabWidget;
					if (hnSubTabWidget6 != null) {
						TextView textView5 = hnSubTabWidget6.getTabTextView(i);
						if (textView5 != null) {
							Drawable[] compoundDrawables = textView5.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable lootIcon = compoundDrawables[0];
								if (lootIcon != null) {
									lootIcon.setAlpha(255);
								}
							}
						}
					}

					HnSubTabWidget hnSubTabWidget7 = tabWidget;
					if (hnSubTabWidget7 != null) {
						TextView textView6 = hnSubTabWidget7.getTabTextView(i);
						if (textView6 != null) {
							Drawable[] compoundDrawables = textView6.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable nextIcon = compoundDrawables[3];
								if (nextIcon != null) {
									nextIcon.setAlpha(255);
								}
							}
						}
					}

					// An unselected travel tab keeps its icons fully opaque and only loses its
					// special background, unlike other unselected tabs which are dimmed.
					tabIcon = AppCompatResources.getDrawable(this, R.drawable.tab_unselected);
				} else {
					HnSubTabWidget hnSubTabWidget8 = tabWidget;
					if (hnSubTabWidget8 != null) {
						TextView textView7 = hnSubTabWidget8.getTabTextView(i);
						if (textView7 != null) {
							Drawable[] compoundDrawables = textView7.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable lootIcon = compoundDrawables[0];
								if (lootIcon != null) {
									// 153 out of 255 leaves the icons of unselected tabs at 60
									// percent opacity, while the selected tab keeps 255.
									lootIcon.setAlpha(153);
								}
							}
						}
					}

					HnSubTabWidget hnSubTabWidget9 = tabWidget;
					if (hnSubTabWidget9 != null) {
						TextView textView8 = hnSubTabWidget9.getTabTextView(i);
						if (textView8 != null) {
							Drawable[] compoundDrawables = textView8.getCompoundDrawables();
							if (compoundDrawables != null) {
								Drawable nextIcon = compoundDrawables[3];
								if (nextIcon != null) {
									nextIcon.setAlpha(153);
								}
							}
						}
					}
				}

				HnSubTabWidget hnSubTabWidget10 = tabWidget;
				if (hnSubTabWidget10 != null) {
					View childAt = hnSubTabWidget10.getTabTextView(i);
					if (childAt != null) {
						childAt.setSelected(false);
					}
				}
			}

			// Runs after both branches so each tab ends with either the default unselected
			// background or the one chosen for the selected position.
			HnSubTabWidget hnSubTabWidget11 = tabWidget;
			if (hnSubTabWidget11 != null) {
				View childAt = hnSubTabWidget11.getTabTextView(i);
				if (childAt != null) {
					childAt.setBackground(tabIcon);
				}
			}
		}
	}

	/**
	 * Reads page parameters from an intent and an optional saved-state bundle. A weather deep link
	 * contributes only tabTag and cityId from its query and leaves every other field as it was;
	 * any other intent reads the SECOND_PAGE_PARAM bundle, and a missing bundle changes nothing.
	 * The saved bundle is read last, so a non-empty KEY_CURRENT_TAG beats whatever the intent
	 * asked for.
	 */
	private final void handleIntent(Intent intent, Bundle bundle) {
		Bundle bundle2 = null;
		if (isWeatherSchemeIntent(intent)) {
			String str = null;
			Uri data = intent != null ? intent.getData() : null;
			if (data != null) {
				str = data.getQueryParameter("tabTag");
			}
			tabTag = str;

			// getData is fetched again here; a null intent or URI leaves the id text null, which
			// the parse below turns into -1 like a bad number does.
			String cityId = (intent == null || (data = intent.getData()) == null) ? null : data.getQueryParameter("cityId");
			// A missing or non-numeric cityId parameter gives -1.
			try {
				this.cityId = cityId != null ? Long.parseLong(cityId) : -1;
			} catch (NumberFormatException e) {
				this.cityId = -1;
			}

		} else {
			if (intent != null) {
				bundle2 = intent.getBundleExtra("SECOND_PAGE_PARAM");
			}
			if (bundle2 != null) {
				tabTag = bundle2.getString("tabTag");
				// Bundle getters return 0 for missing int and long keys, so an absent
				// weather_source, cityId or weather_icon becomes 0, not the field defaults 10001,
				// -1 and -1.
				vendorId = bundle2.getInt("weather_source");
				cityId = bundle2.getLong("cityId");
				// getString returns null for a missing key, so cityName and cityDate can become
				// null even though both start as empty strings.
				cityName = bundle2.getString("cityName");
				cityDate = bundle2.getString("cityDate");
				weatherIcon = bundle2.getInt("weather_icon");
				isYoyoFrom = bundle2.getBoolean("key_is_yoyo_from", false);
				bundle2.getBoolean("fromHome", false);

				bundle2.getLong("time");
				dateMillis = bundle2.getLong("date");

				feedUrl = bundle2.getString("feed_url");
				bundle2.getString("air_map_url");
				bundle2.getString("rain_map_url");
				bundle2.getString("typhoon_map_url");
				flowerUrl = bundle2.getString("flower_url");
				lifeIndexTypeId = bundle2.getString("life_index_type_id");
				bundle2.getString("alarm_id");
				isDay = bundle2.getBoolean("isDay", true);
				// String.valueOf on a missing allergyType yields the four-letter text null rather
				// than a null reference, and that text is what the allergy tab and
				// shouldInterceptTab see.
				allergyTypeId = String.valueOf(bundle2.getString("allergyType"));

				// currentTag is filled from tabTag only when it is still empty, so a tag already
				// chosen on this instance stays; onNewIntent assigns tabTag itself right after
				// calling this.
				currentTag = TextUtils.isEmpty(currentTag) ? tabTag : currentTag;
			}
		}

		// onCreate passes its saved-state bundle and onNewIntent passes null, so the tag restore
		// happens only when the activity is recreated.
		if (bundle != null) {
			String restoredTag = bundle.getString("KEY_CURRENT_TAG");
			if (!TextUtils.isEmpty(restoredTag)) {
				currentTag = restoredTag;
			}
		}
	}

	/**
	 * Static entry so code outside this class can close the page with the same exit animation the
	 * back key uses.
	 */
	public static void finishPage(SecondPageActivity secondPageActivity) {
		secondPageActivity.finishWithTransition();
	}

	// Rebuilds the tab list from the vendor tab config and the current weather data.
	public static void refreshTabs(SecondPageActivity secondPageActivity, WeatherInfo weatherInfo) {
		// Clearing addedTags first is required: selectPage skips any tag still in the set, so tags
		// left from the previous build would keep those tabs out of the new adapter.
		secondPageActivity.addedTags.clear();
		SecondPageWeatherViewModel viewModel = secondPageActivity.getViewModel();
		// Read before updateNavigationIcon and the tab build; updateTabIcons later uses its
		// drawable for the selected travel tab.
		secondPageActivity.travelIconPair = viewModel.getLastLocation();
		secondPageActivity.updateNavigationIcon();

		// A null weather keeps the previous vendor id, city name, icon and day flag; otherwise all
		// four follow the new weather.
		if (weatherInfo != null) {
			secondPageActivity.vendorId = weatherInfo.mVenderId;
			secondPageActivity.cityName = weatherInfo.mCityNativeName;
			if (weatherInfo.getCurrentWeatherIcon() != secondPageActivity.weatherIcon || secondPageActivity.isDay != weatherInfo.isDayTimeAtObsTimeDay()) {
				secondPageActivity.weatherIcon = weatherInfo.getCurrentWeatherIcon();
				secondPageActivity.isDay = weatherInfo.isDayTimeAtObsTimeDay();
			}
		}

		// Publishes layout heights in WeatherUtils2 statics. getHeight is 0 before layout and a
		// missing view counts as 0; the tab area adds the 16dp dimension, so a 120 px tab widget
		// with a 48 px dimension gives 168.
		HnSubTabWidget hnSubTabWidget = secondPageActivity.tabWidget;
		int h = hnSubTabWidget != null ? hnSubTabWidget.getHeight() : 0;
		HwToolbar hwToolbar = secondPageActivity.toolbar;
		WeatherUtils2.toolbarHeight = hwToolbar != null ? hwToolbar.getHeight() : 0;
		WeatherUtils2.tabAreaHeight = h + (int) AppUtils.getDimension(R.dimen.dimen_16dp);
		WeatherUtils2.statusBarHeight = AppUtils.getStatusBarHeight(secondPageActivity);

		// A new map instead of clear(), so the previous map object stays untouched for anything
		// still holding it until selectPage installs a listener with the new one.
		secondPageActivity.tabFragments = new LinkedHashMap();
		// With no vendor config or no config map the new map stays empty, and selectPage then
		// clears the adapter and shows no tabs.
		WeatherVendorTabConfig weatherVendorTabConfig = secondPageActivity.tabConfig;
		if (weatherVendorTabConfig != null) {
			Map<String, Pair<Integer, Boolean>> b = weatherVendorTabConfig.getTabConfigMap();
			if (b != null) {
				// Tabs are tried in the config map's iteration order and only those passing their
				// checks are put, so screen order is config order with gaps. The second element of
				// each value pair is the flag given to isSupported, isTabEnabled and the weather's
				// show checks; the first element is not read here.
				for (Map.Entry<String, Pair<Integer, Boolean>> next : b.entrySet()) {
					String key = next.getKey();
					Pair<Integer, Boolean> value = next.getValue();
					// Each candidate gets its own argument bundle holding at least tab_tag; some
					// cases add further keys before the put.
					Bundle bundle = new Bundle();
					bundle.putString("tab_tag", key);

					SubTabItem tab = null;

					// The hash code chooses the case and each case confirms the key with equals,
					// so an unknown key, or one that only shares a hash with a known key, reaches
					// break and adds no tab.
					switch (key.hashCode()) {
						case -1790422023:
							if (key.equals("travel_assistant")) {
								// The travel assistant tab depends only on simplified script and
								// isChinaAds; the config flag, the weather data and tabTag play no
								// part.
								if (BuildersKt.isSimplifiedScript() && Preconditions.isChinaAds()) {
									Logger2.d("SecondPageActivity", "initAdapter list add travel assist");

									HnSubTabWidget hnSubTabWidget2 = secondPageActivity.tabWidget;
									if (hnSubTabWidget2 != null) {
										String title = ConfigDataHelper.getTravelAssistantTitle(secondPageActivity);
										ColorStateList colorStateList = secondPageActivity.getColorStateList(R.color.sec_tab_travel_color);
										// The only tab built with a color state list for its label
										// instead of an icon resource.
										SubTabItem rb = new SubTabItem(hnSubTabWidget2, title, colorStateList);
										tab = rb;
									}

									TravelAssistantFragment fragment = new TravelAssistantFragment();
									// In every case a tab is put only when a SubTabItem was made,
									// which needs the tab widget; without the widget no case adds
									// anything.
									if (tab != null) {
										secondPageActivity.tabFragments.put("travel_assistant", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -1271629221:
							if (key.equals("flower")) {
								// Offered when region, city and the weather's flower flag all
								// agree, or when isTabEnabled allows it by tag; the second branch
								// works even with null weather.
								if ((Preconditions.isChinaAds() && secondPageActivity.isChineseCity && weatherInfo != null && weatherInfo.isFlowerShowInSecondPage(value.getSecond()))
										|| WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {

									String flowerUrl;
									// The bundle's flower_url wins; otherwise the original link of
									// the topic feed for period 2 is used, and with no link from
									// either source the tab is skipped entirely.
									if (TextUtils.isEmpty(secondPageActivity.flowerUrl)) {
										Feed topicFeed = weatherInfo != null ? weatherInfo.getTopicFeedInPeriod(2) : null;
										flowerUrl = topicFeed != null ? topicFeed.originalLink : null;
									} else {
										flowerUrl = secondPageActivity.flowerUrl;
									}

									if (!TextUtils.isEmpty(flowerUrl)) {
										Logger2.d("SecondPageActivity", "initAdapter list add flowers");

										HnSubTabWidget hnSubTabWidget3 = secondPageActivity.tabWidget;
										if (hnSubTabWidget3 != null) {
											String string = secondPageActivity.getString(R.string.flower_map);
											SubTabItem rb2 = new SubTabItem(hnSubTabWidget3, string, R.drawable.icon_sec_flower);
											tab = rb2;
										}

										FlowerMapFragment fragment = new FlowerMapFragment();
										bundle.putString("flower_url", flowerUrl);
										if (tab != null) {
											secondPageActivity.tabFragments.put("flower", new Triple(tab, fragment, bundle));
										}
									}
								}
							}
							break;
						case -1196074707:
							if (key.equals("cloud_cover")) {
								// Cloud cover has no weather data check at all: the config flag or
								// the tag alone decides.
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add cloud");

									HnSubTabWidget hnSubTabWidget4 = secondPageActivity.tabWidget;
									if (hnSubTabWidget4 != null) {
										String string2 = secondPageActivity.getString(R.string.cloud_cover_title);
										SubTabItem rb3 = new SubTabItem(hnSubTabWidget4, string2, R.drawable.icon_sec_cloud);
										tab = rb3;
									}

									CloudCoverFragment fragment = new CloudCoverFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("cloud_cover", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -1158110531:
							// Like the other data tabs below, the weather must be non-null and its
							// data check must pass before the flag or tag is consulted, so
							// isTabEnabled cannot bring back a tab whose data is invalid.
							if (key.equals("moon_phase") && weatherInfo != null && weatherInfo.isMoonDataValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add moonPhase");

									HnSubTabWidget hnSubTabWidget5 = secondPageActivity.tabWidget;
									if (hnSubTabWidget5 != null) {
										String string3 = secondPageActivity.getString(R.string.moon_phase_title);
										SubTabItem rb4 = new SubTabItem(hnSubTabWidget5, string3, R.drawable.icon_sec_moon);
										tab = rb4;
									}

									MoonPhaseFragment fragment = new MoonPhaseFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("moon_phase", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -933764681:
							if (key.equals("feeling_temp") && weatherInfo != null && weatherInfo.isFeelingTempValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add feel temp");

									HnSubTabWidget hnSubTabWidget6 = secondPageActivity.tabWidget;
									if (hnSubTabWidget6 != null) {
										String string4 = secondPageActivity.getString(R.string.totemweather_item_feel_like);
										SubTabItem rb5 = new SubTabItem(hnSubTabWidget6, string4, R.drawable.icon_sec_feels_temp);
										tab = rb5;
									}

									FeelingTempFragment fragment = new FeelingTempFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("feeling_temp", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -911645824:
							if (key.equals("allergy")) {
								// Allergy ignores both the config flag and the tag; it needs the
								// config switch to be on and allergy data for this weather, and
								// hands allergyTypeId to its fragment.
								if (ConfigDataHelper.isSwitchOn() && AllergyHelper.hasAllergyData(secondPageActivity, weatherInfo)) {
									Logger2.d("SecondPageActivity", "initAdapter list add allergy");

									HnSubTabWidget hnSubTabWidget7 = secondPageActivity.tabWidget;
									if (hnSubTabWidget7 != null) {
										String string5 = secondPageActivity.getString(R.string.allergy_forecast);
										SubTabItem rb6 = new SubTabItem(hnSubTabWidget7, string5, R.drawable.allergy_home_icon);
										tab = rb6;
									}

									AllergyContainerFragment fragment = new AllergyContainerFragment();
									bundle.putString("allergy_type_id", secondPageActivity.allergyTypeId);
									if (tab != null) {
										secondPageActivity.tabFragments.put("allergy", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -911077937:
							if (key.equals("life_index") && weatherInfo != null) {
								// The life index list is built from the application instance and
								// the weather only to check it is non-empty; a null or empty list
								// logs and skips the tab.
								Collection list = IndexBeanFactory.buildLifeIndexBean(WeatherApplication.getInstance(), weatherInfo).getLifeIndices();
								if (list == null || list.isEmpty()) {
									Logger2.d("SecondPageActivity", "initAdapter TAB_LIFE_INDEX list size = 0");
								} else if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									HnSubTabWidget hnSubTabWidget8 = secondPageActivity.tabWidget;
									if (hnSubTabWidget8 != null) {
										String string6 = secondPageActivity.getString(R.string.life_index);
										SubTabItem rb7 = new SubTabItem(hnSubTabWidget8, string6, R.drawable.icon_sec_index);
										tab = rb7;
									}

									MultiSecondTabFragment fragment = new MultiSecondTabFragment();
									// The type id may be null here; the fragment receives it
									// exactly as stored.
									bundle.putString("life_index_type_id", secondPageActivity.lifeIndexTypeId);
									if (tab != null) {
										secondPageActivity.tabFragments.put("life_index", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -852985295:
							if (key.equals("typhoon")) {
								// Typhoon ignores both the config flag and the tag; the vendor id
								// placed in its arguments is the value current at build time.
								if (Preconditions.isChinaAds() && secondPageActivity.isChineseCity) {
									Logger2.d("SecondPageActivity", "initAdapter list add mWeatherTyphoons");

									HnSubTabWidget hnSubTabWidget9 = secondPageActivity.tabWidget;
									if (hnSubTabWidget9 != null) {
										String string7 = secondPageActivity.getString(R.string.weather_typhoon_path);
										SubTabItem rb8 = new SubTabItem(hnSubTabWidget9, string7, R.drawable.icon_sec_typhoon);
										tab = rb8;
									}

									TyphoonFragment fragment = new TyphoonFragment();
									bundle.putInt("mVendorId", secondPageActivity.vendorId);
									if (tab != null) {
										secondPageActivity.tabFragments.put("typhoon", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -751706763:
							if (key.equals("15d_weather")) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add forecast");

									HnSubTabWidget hnSubTabWidget10 = secondPageActivity.tabWidget;
									if (hnSubTabWidget10 != null) {
										String string8 = secondPageActivity.getString(R.string.tab_weather_forecast);
										SubTabItem rb9 = new SubTabItem(hnSubTabWidget10, string8, R.drawable.icon_sec_forecast);
										tab = rb9;
									}

									DayForecastFragment fragment = new DayForecastFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("15d_weather", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case -66784153:
							if (key.equals("uv_rays") && weatherInfo != null && weatherInfo.isUvIndexValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add UVRays");

									HnSubTabWidget hnSubTabWidget11 = secondPageActivity.tabWidget;
									if (hnSubTabWidget11 != null) {
										String string9 = secondPageActivity.getString(R.string.uvrays);
										SubTabItem rb10 = new SubTabItem(hnSubTabWidget11, string9, R.drawable.icon_sec_uvrays);
										tab = rb10;
									}

									UVRaysFragment fragment = new UVRaysFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("uv_rays", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 110355706:
							if (key.equals("tidal")) {
								// Tidal needs valid tidal data, WeatherInfoUtils.isEnabled,
								// isChinaAds and a China time zone before the flag or tag check,
								// and after that also a non-empty weather list from the view
								// model.
								if (weatherInfo != null && weatherInfo.isTidalValid()) {
									if (WeatherInfoUtils.isEnabled() && Preconditions.isChinaAds() && AppUtils.isChinaTimeZone(weatherInfo.mTimeZone)) {
										if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
											Collection value2 = (Collection) secondPageActivity.getViewModel().getWeatherListLive().getValue();
											if (value2 != null && !value2.isEmpty()) {
												Logger2.d("SecondPageActivity", "initAdapter list add tidal");

												HnSubTabWidget hnSubTabWidget12 = secondPageActivity.tabWidget;
												if (hnSubTabWidget12 != null) {
													String string10 = secondPageActivity.getString(R.string.tide_title);
													SubTabItem rb11 = new SubTabItem(hnSubTabWidget12, string10, R.drawable.icon_sec_tidal);
													tab = rb11;
												}

												secondPageActivity.tidalTab = tab;
												TidalFragment fragment = new TidalFragment();
												tab = secondPageActivity.tidalTab;
												if (tab != null) {
													secondPageActivity.tabFragments.put("tidal", new Triple(tab, fragment, bundle));
												}
											}
										}
									}
								}
							}
							break;
						case 538678222:
							if (key.equals("daily_weather")) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add daily weather");

									HnSubTabWidget hnSubTabWidget13 = secondPageActivity.tabWidget;
									if (hnSubTabWidget13 != null) {
										String string11 = secondPageActivity.getString(R.string.daily_weather_title);
										SubTabItem rb12 = new SubTabItem(hnSubTabWidget13, string11, R.drawable.icon_sec_daily_weather);
										tab = rb12;
									}

									DailyWeatherFragment fragment = new DailyWeatherFragment();
									// Carries the date from the bundle; 0 when the bundle did not
									// supply one.
									bundle.putLong("date", secondPageActivity.dateMillis);
									if (tab != null) {
										secondPageActivity.tabFragments.put("daily_weather", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 548027571:
							if (key.equals("humidity") && weatherInfo != null && weatherInfo.isHumidityValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add feel humidity");

									HnSubTabWidget hnSubTabWidget14 = secondPageActivity.tabWidget;
									if (hnSubTabWidget14 != null) {
										String string12 = secondPageActivity.getString(R.string.humidity_title);
										SubTabItem rb13 = new SubTabItem(hnSubTabWidget14, string12, R.drawable.icon_sec_hum);
										tab = rb13;
									}

									HumidityFragment fragment = new HumidityFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("humidity", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 973556008:
							if (key.equals("rainMap") && weatherInfo != null) {
								// The rain map is considered only for these four time zone ids
								// compared exactly; any other zone, including null, skips both the
								// link default and the tab.
								if (Preconditions.equalsNullable("Asia/Shanghai", weatherInfo.mTimeZone) || Preconditions.equalsNullable("Asia/Taipei", weatherInfo.mTimeZone)
										|| Preconditions.equalsNullable("Asia/Hong_Kong", weatherInfo.mTimeZone) || Preconditions.equalsNullable("Asia/Macau", weatherInfo.mTimeZone)) {
									// An empty rain map link is filled in on the WeatherInfo
									// object itself with a default picked by vendor, so everyone
									// holding that object sees the change; other vendors keep the
									// empty link.
									if (TextUtils.isEmpty(weatherInfo.mRainMapLink)) {
										if (AbstractWeatherParser.isCode10001Or20001(secondPageActivity.vendorId)) {
											Logger2.d("SecondPageActivity", "\u5b9e\u9645\u52a0\u8f7d\u5730\u5740:\u6ca1\u6709\u964d\u96e8\u5730\u56fe\u94fe\u63a5");
											weatherInfo.mRainMapLink = secondPageActivity.getString(R.string.hf_rain_normal_link);
										} else if (secondPageActivity.vendorId == 10004) {
											weatherInfo.mRainMapLink = secondPageActivity.getString(R.string.cy_rain_normal_link_release);
										}
									}
									// Unlike the flower and news tabs, isChinaAds and
									// isChineseCity are required here, and only the weather's show
									// check is alternated with the tag.
									if (Preconditions.isChinaAds() && secondPageActivity.isChineseCity && (weatherInfo.isRainMapShowInSecondPage(value.getSecond())
											|| WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond()))) {
										Logger2.d("SecondPageActivity", "initAdapter list add rain map");

										HnSubTabWidget hnSubTabWidget15 = secondPageActivity.tabWidget;
										if (hnSubTabWidget15 != null) {
											String string13 = secondPageActivity.getString(R.string.rainfall_map);
											SubTabItem rb14 = new SubTabItem(hnSubTabWidget15, string13, R.drawable.icon_sec_rainmap);
											tab = rb14;
										}

										RainFallMapFragment fragment = new RainFallMapFragment();
										if (tab != null) {
											secondPageActivity.tabFragments.put("rainMap", new Triple(tab, fragment, bundle));
										}
									}
								}
							}
							break;
						case 1236660992:
							if (key.equals("sunrise_sunset") && weatherInfo != null && weatherInfo.isSunriseSunsetValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add sun rise");

									HnSubTabWidget hnSubTabWidget16 = secondPageActivity.tabWidget;
									if (hnSubTabWidget16 != null) {
										String string14 = secondPageActivity.getString(R.string.totemweather_sunrise_and_sunset);
										SubTabItem rb15 = new SubTabItem(hnSubTabWidget16, string14, R.drawable.icon_sec_sunrise);
										tab = rb15;
									}

									SunriseAndSunsetFragment fragment = new SunriseAndSunsetFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("sunrise_sunset", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 1453389578:
							if (key.equals("air_quality") && weatherInfo != null) {
								// The same defaulting as the rain map: an empty AQI map link gets
								// a vendor default written into the weather object before the
								// validity checks run.
								if (TextUtils.isEmpty(weatherInfo.mAqiMap)) {
									if (AbstractWeatherParser.isCode10001Or20001(secondPageActivity.vendorId)) {
										Logger2.d("SecondPageActivity", "\u5b9e\u9645\u52a0\u8f7d\u5730\u5740:\u6ca1\u6709aqi\u94fe\u63a5");
										weatherInfo.mAqiMap = secondPageActivity.getString(R.string.hf_aqi_normal_link);
									} else if (AbstractWeatherParser.isCode10004(secondPageActivity.vendorId)) {
										weatherInfo.mAqiMap = secondPageActivity.getString(R.string.cy_aqi_normal_link_release);
									}
								}

								// AQI data must be valid and not hidden; the tag cannot override
								// either condition.
								if (weatherInfo.isAQIValid() && !weatherInfo.shouldHideAirAQI()) {
									if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
										HnSubTabWidget hnSubTabWidget17 = secondPageActivity.tabWidget;
										if (hnSubTabWidget17 != null) {
											String string15 = secondPageActivity.getString(R.string.weather_air_quality);
											SubTabItem rb16 = new SubTabItem(hnSubTabWidget17, string15, R.drawable.icon_sec_airquality);
											tab = rb16;
										}

										AirQualityFragment fragment = new AirQualityFragment();
										if (tab != null) {
											secondPageActivity.tabFragments.put("air_quality", new Triple(tab, fragment, bundle));
										}
									}
								}
							}
							break;
						case 1475547950:
							if (key.equals("current_weather")) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add currentWeather");

									HnSubTabWidget hnSubTabWidget18 = secondPageActivity.tabWidget;
									if (hnSubTabWidget18 != null) {
										String string16 = secondPageActivity.getString(R.string.tab_hours_weather);
										SubTabItem rb17 = new SubTabItem(hnSubTabWidget18, string16, R.drawable.icon_sec_today);
										tab = rb17;
									}

									TodayWeatherFragment fragment = new TodayWeatherFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("current_weather", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 1941332754:
							if (key.equals("visibility") && weatherInfo != null && weatherInfo.isVisibilityValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add feel visibility");

									HnSubTabWidget hnSubTabWidget19 = secondPageActivity.tabWidget;
									if (hnSubTabWidget19 != null) {
										String string17 = secondPageActivity.getString(R.string.visibility_title);
										SubTabItem rb18 = new SubTabItem(hnSubTabWidget19, string17, R.drawable.icon_sec_vis);
										tab = rb18;
									}

									VisibilityFragment fragment = new VisibilityFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("visibility", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 2116329882:
							if (key.equals("air_pressure") && weatherInfo != null && weatherInfo.isAirPressureValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add air pressure");

									HnSubTabWidget hnSubTabWidget20 = secondPageActivity.tabWidget;
									if (hnSubTabWidget20 != null) {
										String string18 = secondPageActivity.getString(R.string.air_pressure_title);
										SubTabItem rb19 = new SubTabItem(hnSubTabWidget20, string18, R.drawable.icon_sec_pressure);
										tab = rb19;
									}

									AirPressureFragment fragment = new AirPressureFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("air_pressure", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 3377875:
							if (key.equals("news")) {
								if ((Preconditions.isChinaAds() && secondPageActivity.isChineseCity && weatherInfo != null && weatherInfo.isFeedShowInSecondPage(value.getSecond()))
										|| WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {

									String str5;
									// The bundle's feed_url wins; otherwise the first common
									// feed's original link is used, and an empty list, a null
									// first item or an empty link skips the tab.
									if (!TextUtils.isEmpty(secondPageActivity.feedUrl)) {
										str5 = secondPageActivity.feedUrl;
									} else {
										List<Feed> feedList = weatherInfo != null ? weatherInfo.getCommonFeedInfoList() : null;
										if (feedList != null && !feedList.isEmpty()) {
											Feed firstFeed = feedList.get(0);
											str5 = firstFeed != null ? firstFeed.originalLink : null;
										} else {
											str5 = null;
										}
									}

									if (!TextUtils.isEmpty(str5)) {
										Logger2.d("SecondPageActivity", "initAdapter list add news");

										HnSubTabWidget hnSubTabWidget21 = secondPageActivity.tabWidget;
										if (hnSubTabWidget21 != null) {
											String string19 = secondPageActivity.getString(R.string.notification_feed_title);
											SubTabItem rb20 = new SubTabItem(hnSubTabWidget21, string19, R.drawable.icon_sec_news);
											tab = rb20;
										}

										FeedFragment feedFragment = new FeedFragment();
										bundle.putString("news_url", str5);

										// The message id always comes from the first common feed,
										// even when the link came from feed_url; it is left out
										// when that feed or its id is null.
										if (weatherInfo != null && weatherInfo.getCommonFeedInfoList() != null && !weatherInfo.getCommonFeedInfoList().isEmpty()) {
											Feed cf = weatherInfo.getCommonFeedInfoList().get(0);
											if (cf != null && cf.messageId != null) {
												bundle.putLong("message_id", cf.messageId.longValue());
											}
										}
										if (tab != null) {
											secondPageActivity.tabFragments.put("news", new Triple(tab, feedFragment, bundle));
										}
									}
								}
							}
							break;
						case 3565917:
							if (key.equals("tomo")) {
								if ((Preconditions.isChinaAds() && secondPageActivity.isChineseCity && weatherInfo != null && weatherInfo.isTomoShowInSecondPage(value.getSecond()))
										|| WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add tomo");

									HnSubTabWidget hnSubTabWidget22 = secondPageActivity.tabWidget;
									if (hnSubTabWidget22 != null) {
										String string20 = secondPageActivity.getString(R.string.tomorrow_weather);
										SubTabItem rb21 = new SubTabItem(hnSubTabWidget22, string20, R.drawable.icon_sec_flower);
										tab = rb21;
									}

									TomoFragment fragment = new TomoFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("tomo", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 3649544:
							if (key.equals("wind") && weatherInfo != null && weatherInfo.isWindDataValid()) {
								if (WeatherInfoUtils.isSupported(value.getSecond()) || WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add wind");

									HnSubTabWidget hnSubTabWidget23 = secondPageActivity.tabWidget;
									if (hnSubTabWidget23 != null) {
										String string21 = secondPageActivity.getString(R.string.totemweather_air_wind);
										SubTabItem rb22 = new SubTabItem(hnSubTabWidget23, string21, R.drawable.icon_sec_wind);
										tab = rb22;
									}

									WindFragment fragment = new WindFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("wind", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						case 92899676:
							if (key.equals("alert")) {
								if ((Preconditions.isChinaAds() && secondPageActivity.isChineseCity && weatherInfo != null && weatherInfo.isAlarmShowInSecondPage(value.getSecond()))
										|| WeatherValidator.isTabEnabled(secondPageActivity.tabTag, key, value.getSecond())) {
									Logger2.d("SecondPageActivity", "initAdapter list add mWeatherAlarms");

									HnSubTabWidget hnSubTabWidget24 = secondPageActivity.tabWidget;
									if (hnSubTabWidget24 != null) {
										String string22 = secondPageActivity.getString(R.string.warning_weather_notification);
										SubTabItem rb23 = new SubTabItem(hnSubTabWidget24, string22, R.drawable.icon_sec_alarm);
										tab = rb23;
									}

									// Alerts reuse the multi-tab fragment but, unlike life_index,
									// get no type id beyond tab_tag.
									MultiSecondTabFragment fragment = new MultiSecondTabFragment();
									if (tab != null) {
										secondPageActivity.tabFragments.put("alert", new Triple(tab, fragment, bundle));
									}
								}
							}
							break;
						default:
							break;
					}

				}
			}
		}

		// Runs even when no tab was put, which leaves the adapter cleared.
		secondPageActivity.selectPage(secondPageActivity.tabFragments);
	}

	/**
	 * Rebuilds the adapter's tabs from the map and selects one. If currentTag names an entry, all
	 * entries are added unselected except the current one when it sits at index 0; a current entry
	 * further along is selected afterwards through selectSubTab. Otherwise the first entry is
	 * added selected. Example: keys current_weather, 15d_weather, wind with currentTag wind add
	 * all three unselected, set index 2, select wind and restyle icons for 2.
	 */
	private final void selectPage(Map<String, Triple<SubTabItem, Fragment, Bundle>> tabFragmentMap) {
		int count = 0;

		// Existing tabs are removed only when there are some; with no adapter the count is 0 and
		// nothing is removed.
		AllergyPagerAdapter adapter = pagerAdapter;
		if (adapter != null) {
			count = adapter.getCount();
		}
		if (count > 0) {
			AllergyPagerAdapter adapter2 = pagerAdapter;
			if (adapter2 != null) {
				adapter2.removeAllSubTabs();
			}
		}

		int index2 = 0;
		// An empty or null tag never counts as present, even if the map held such a key.
		boolean hasCurrentTag = tabFragmentMap.containsKey(currentTag) && !TextUtils.isEmpty(currentTag);

		LinkedHashSet linkedHashSet = addedTags;
		if (hasCurrentTag) {
			Iterator iterator = CollectionUtils.withIndex(tabFragmentMap.entrySet()).iterator();

			while (iterator.hasNext()) {
				Object next = iterator.next();

				int i = ((IndexedValue) next).getIndex();
				Map.Entry entry = (Map.Entry) ((IndexedValue) next).getValue();

				String str = (String) entry.getKey();
				Triple nc = (Triple) entry.getValue();

				if (Preconditions.equalsNullable(str, currentTag)) {
					if (i == 0) {
						if (!linkedHashSet.contains(str)) {
							AllergyPagerAdapter adapter3 = pagerAdapter;
							if (adapter3 != null) {
								adapter3.addSubTab((SubTabItem) nc.getFirst(), (Fragment) nc.getSecond(), (Bundle) nc.getThird(), true);
							}
							linkedHashSet.add(str);
						}
					} else if (!linkedHashSet.contains(str)) {
						AllergyPagerAdapter adapter4 = pagerAdapter;
						if (adapter4 != null) {
							adapter4.addSubTab((SubTabItem) nc.getFirst(), (Fragment) nc.getSecond(), (Bundle) nc.getThird(), false);
						}
						linkedHashSet.add(str);
					}
					// Records the position of the current tag; continue skips the generic add
					// below, which the branches above already did for this entry.
					index2 = i;
					continue;
				}

				if (!linkedHashSet.contains(str)) {
					AllergyPagerAdapter adapter4 = pagerAdapter;
					if (adapter4 != null) {
						adapter4.addSubTab((SubTabItem) nc.getFirst(), (Fragment) nc.getSecond(), (Bundle) nc.getThird(), false);
					}
					linkedHashSet.add(str);
				}
			}
		} else {
			Iterator iterator2 = CollectionUtils.withIndex(tabFragmentMap.entrySet()).iterator();

			while (iterator2.hasNext()) {
				Object next2 = iterator2.next();

				int i = ((IndexedValue) next2).getIndex();
				Map.Entry entry = (Map.Entry) ((IndexedValue) next2).getValue();

				String str = (String) entry.getKey();
				Triple nc = (Triple) entry.getValue();

				if (i == 0) {
					if (!linkedHashSet.contains(str)) {
						AllergyPagerAdapter adapter3 = pagerAdapter;
						if (adapter3 != null) {
							adapter3.addSubTab((SubTabItem) nc.getFirst(), (Fragment) nc.getSecond(), (Bundle) nc.getThird(), true);
						}
						linkedHashSet.add(str);
					}
				} else if (!linkedHashSet.contains(str)) {
					AllergyPagerAdapter adapter4 = pagerAdapter;
					if (adapter4 != null) {
						adapter4.addSubTab((SubTabItem) nc.getFirst(), (Fragment) nc.getSecond(), (Bundle) nc.getThird(), false);
					}
					linkedHashSet.add(str);
				}
			}
		}

		StringBuildLog.debugConcatenated("selectPage mCurrentTag : ", currentTag, "SecondPageActivity");

		HwViewPager hwViewPager = viewPager;
		// viewPager is used without a null check, so this must run only after onCreate has found
		// the pager.
		hwViewPager.setAutoRtlLayoutEnabled(true);

		HwViewPager hwViewPager2 = viewPager;
		// Only one page-change listener stays registered; the new one is built with this build's
		// map.
		if (pageChangeListener != null) {
			hwViewPager2.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new TabPageChangeListener(this, tabFragmentMap);
		hwViewPager2.addOnPageChangeListener(pageChangeListener);

		// Index 0 was already added selected, so selectSubTab is needed only when the current tab
		// sits further along.
		if (index2 > 0) {
			AllergyPagerAdapter adapter5 = pagerAdapter;
			if (adapter5 != null) {
				Triple nd = (Triple) tabFragmentMap.get(currentTag);
				adapter5.selectSubTab(nd != null ? (SubTabItem) nd.getFirst() : null);
			}
		}

		// Icons follow index2, which stays 0 when no current tag matched and the first tab was
		// selected.
		updateTabIcons(index2);
	}

	/**
	 * Chooses the activity background from the current weather icon, the day flag and, when
	 * weather is loaded, a triple of the normalized sun and moon elevation with today's sunrise
	 * and sunset. Today is the forecast day index for the present time in milliseconds; with no
	 * weather or no matching day the triple stays null. A null style object skips the change.
	 */
	private final void updateNavigationIcon() {
		Triple triple = null;

		if (getViewModel().getWeatherInfoEventLive().getValue() != null) {
			WeatherInfo weatherInfo = (WeatherInfo) getViewModel().getWeatherInfoEventLive().getValue();

			if (weatherInfo != null) {
				WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo.getWeatherDayInfoByDayIndex(weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
				float normalizeElevation = WeatherElementUtils.normalizeElevation(weatherInfo.mSunElevationAngle, weatherInfo.mMoonElevationAngle);
				if (weatherDayInfoByDayIndex != null) {
					triple = new Triple(normalizeElevation, weatherDayInfoByDayIndex.mSunRise, weatherDayInfoByDayIndex.mSunSet);
				}
			}
		}

		int sunnyNightBackground = WeatherIconResolver.getSunnyNightBackground(weatherIcon, triple, isDay);
		ViewStyle uikitModeCompat = getMUikitModeCompat();
		if (uikitModeCompat != null) {
			uikitModeCompat.setBackgroundDrawable(AppCompatResources.getDrawable(this, sunnyNightBackground));
		}
	}

	/**
	 * Static so outside code can push a city into the header. A null city clears isChineseCity,
	 * which keeps region-limited tabs out of the next build, and leaves a null title and a null
	 * time zone for the formatter. The subtitle is the text formatNoYearTimeAndWeek returns for
	 * the city's time zone.
	 */
	public static void updateCityHeader(SecondPageActivity secondPageActivity, CityInfo cityInfo) {
		boolean isChinaCity = false;
		if (cityInfo != null) {
			isChinaCity = cityInfo.isChineseCity();
		}
		secondPageActivity.isChineseCity = isChinaCity;

		ActionBar actionBar = secondPageActivity.getActionBar();
		if (actionBar != null) {
			String displayName = cityInfo != null ? cityInfo.getDisplayName(secondPageActivity) : null;
			actionBar.setTitle(displayName);
		}

		ActionBar actionBar2 = secondPageActivity.getActionBar();
		if (actionBar2 != null) {
			TimeZone timeZone = cityInfo != null ? cityInfo.getTimeZone() : null;
			String time = DateUtils2.formatNoYearTimeAndWeek(secondPageActivity, timeZone);
			actionBar2.setSubtitle(time);
		}
	}

	/**
	 * Finishes first and then overrides the transition, which the platform applies to this finish.
	 * On the external screen no custom animation is set; right-to-left layouts get the slide pair
	 * with the opposite directions.
	 */
	private final void finishWithTransition() {
		finish();
		if (!PolicyState.getInstance().isOnExternalScreen()) {
			if (BuildersKt.isRtl()) {
				overridePendingTransition(R.anim.secondary_slide_in_right, R.anim.secondary_slide_out_left);
			} else {
				overridePendingTransition(R.anim.secondary_slide_in_left, R.anim.secondary_slide_out_right);
			}
		}
	}

	// Accepts only weather://com.hihonor.android.totemweather/secondpage deep links.
	private static boolean isWeatherSchemeIntent(Intent intent) {
		// Checks scheme, host, authority and path in that order, logs the first part that fails
		// and returns false; a null intent or URI returns false without logging. Host and
		// authority must both match, so a URI carrying user info or a port fails at the authority
		// step.
		if (intent != null && intent.getData() != null) {
			Uri data = intent.getData();
			if (data != null) {
				if (!TextUtils.isEmpty(data.getScheme()) && TextUtils.equals(data.getScheme(), "weather")) {
					if (!TextUtils.isEmpty(data.getHost())
							&& TextUtils.equals(data.getHost(), "com.hihonor.android.totemweather")) {
						if (!TextUtils.isEmpty(data.getAuthority())
								&& TextUtils.equals(data.getAuthority(), "com.hihonor.android.totemweather")) {
							if (!TextUtils.isEmpty(data.getPath()) && TextUtils.equals(data.getPath(), "/secondpage")) {
								return true;
							}
							Logger2.e("SecondPageActivity", "path null or invalid");
							return false;
						}
						Logger2.e("SecondPageActivity", "authority null or invalid");
						return false;
					}
					Logger2.e("SecondPageActivity", "host null or invalid");
					return false;
				}
				Logger2.e("SecondPageActivity", "scheme null or invalid");
			}
		}
		return false;
	}

	/**
	 * Every view model access goes through here, creating the instance on first use.
	 */
	private final SecondPageWeatherViewModel getViewModel() {
		return (SecondPageWeatherViewModel) viewModelLazy.getValue();
	}

	/**
	 * Returns false only for a page opened with isYoyoFrom set whose tabTag equals a non-empty
	 * targetTabTag, and then only when that tab is neither life_index nor allergy or targetSubTag
	 * matches the expected sub tab. For life_index that is the tag built from lifeIndexTypeId via
	 * stringToInt with -1 and isChinaAds; for allergy it is allergyTypeId. Example: opened on
	 * allergy with type 3, a request for allergy with 3 gives false and with 4 gives true.
	 */
	public final boolean shouldInterceptTab(String targetTabTag, String targetSubTag) {
		if (!isYoyoFrom || TextUtils.isEmpty(targetTabTag)) return true;
		if (!Preconditions.equalsNullable(targetTabTag, tabTag)) return true;
		if (!Preconditions.equalsNullable(tabTag, "life_index") && !Preconditions.equalsNullable(tabTag, "allergy")) return false;
		return Preconditions.equalsNullable(tabTag, "life_index") ? !Preconditions.equalsNullable(targetSubTag, MultiSecondTabFragment.getSecondTabTag(AppUtils.stringToInt(-1, lifeIndexTypeId), Preconditions.isChinaAds())) : !Preconditions.equalsNullable(targetSubTag, allergyTypeId);
	}

	/**
	 * Empty: adding a city does not change this page.
	 */
	@Override
	public final void onAddCityInfo(CityInfo cityInfo) {
	}

	/**
	 * Startup order matters: the intent and saved state are read and the style object is stored
	 * before super.onCreate; deep links failing the signature check and external-screen launches
	 * end early without any layout; only then are the layout, view model loads, toolbar, pager,
	 * adapter and observers set up, with the city observed before the weather.
	 */
	@Override
	protected final void onCreate(Bundle bundle) {
		// Submitted on every creation, including ones that finish early below.
		new AnalyticsEvent("800701010035").withCommonParams().submitInBackground();
		// Runs before super.onCreate with the saved bundle, so a restored KEY_CURRENT_TAG is
		// already in currentTag before any tab exists.
		handleIntent(getIntent(), bundle);
		UikitModeBuilder styleBuilder = new UikitModeBuilder(this);
		styleBuilder.setListener(UikitModeType.MODE_FULLSCREEN);
		styleBuilder.setCancelable();
		styleBuilder.setMarginTop(R.id.blur_top);
		styleBuilder.setCornerRadius(R.id.toolbar);
		styleBuilder.setMode(MaskMode.MODE_MASK_NIGHT);
		setMUikitModeCompat(styleBuilder.build());
		super.onCreate(bundle);
		// Only deep links are signature-checked; bundle launches skip this. A failed check
		// finishes before any layout or view model work is done.
		if (isWeatherSchemeIntent(getIntent()) && !Preconditions.isSignMatch(this, getIntent())) {
			Logger2.d("SecondPageActivity", "isSignMatch false finish and return");
			finish();
			return;
		}
		// On the external screen the page binds to the named system service with
		// notSupportConnection and returns without setting a layout; any failure while binding is
		// only logged.
		if (PolicyState.getInstance().isOnExternalScreen()) {
			Logger2.d("SecondPageActivity", "showNotSupportPage");
			try {
				ComponentName name = new ComponentName("com.hihonor.systemserver",
						"com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService");
				Intent intent = new Intent("com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService");
				intent.setComponent(name);
				// Flag 1 is the platform's BIND_AUTO_CREATE, so the service is created if it is
				// not already running.
				bindService(intent, notSupportConnection, 1);
			} catch (Throwable e) {
				StringBuildLog.debugConcatenated("showNotSupportPage exception: ", e.getMessage(), "SecondPageActivity");
			}
			return;
		}
		// When the privacy status is true the privacy policy page is launched for a result and
		// marked as coming from here; setup below continues without waiting for it.
		if (WeatherSettings.getPrivacyStatus(this)) {
			ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
					new DispatchingCallback(9));
			Intent intent = new Intent(this, PrivacyPolicyActivity.class);
			intent.putExtra("fromSecondPage", true);
			launcher.launch(intent);
		}
		setContentView(R.layout.second_page_layout);
		// A null config is only logged here; later builds then produce an empty tab list.
		tabConfig = getViewModel().getVendorTabConfig();
		StringBuildLog.debugConcatBool("mTabConfigAssets is null ? ", tabConfig == null, "SecondPageActivity");
		// The life index type id counts only when the page opened on life_index; otherwise an
		// empty string is passed to the conversion.
		String lifeIndexTag = MultiSecondTabFragment.getSecondTabTag(AppUtils.stringToInt(-1, Preconditions.equalsNullable(tabTag, "life_index") ? lifeIndexTypeId : ""), Preconditions.isChinaAds());
		SecondaryAdsManager adsManager = SecondaryAdsManager.INSTANCE;
		String pageTag = tabTag == null ? "" : tabTag;
		adsManager.onCreate(this);
		AdRequestParams params = new AdRequestParams(pageTag, lifeIndexTag, "", "bindLifecycle");
		// A cached ads config, when present, is matched to ad positions now, before any tab
		// exists.
		SecondaryAdsValue adsValue = SecondaryAdsManager.checkAndGetAdsConfigCache(params, false);
		if (adsValue != null) {
			SecondaryAdsManager.preMatchAdsPosToAds(params, adsValue);
		}
		// Values these loads publish reach the observers registered below once the page is
		// started, as LiveData delivers to started owners.
		getViewModel().loadWeather();
		// cityId is -1 here when no usable id came in with the intent.
		getViewModel().loadCityWeatherById(cityId);
		toolbar = (HwToolbar) findViewById(R.id.toolbar);
		setActionBar(toolbar);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ActionBar actionBar1 = getActionBar();
		if (actionBar1 != null) {
			actionBar1.setDisplayShowHomeEnabled(false);
		}
		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(new ViewClickListener(this, 7));
		}
		ActionBar actionBar2 = getActionBar();
		if (actionBar2 != null) {
			// Initial title and subtitle from the bundle; updateCityHeader and onWeatherInfoChange
			// can replace them later.
			actionBar2.setTitle(cityName);
		}
		ActionBar actionBar3 = getActionBar();
		if (actionBar3 != null) {
			actionBar3.setSubtitle(cityDate);
		}
		// Toolbar start and end padding depend on the device: tablets use 34 and 48dp in landscape
		// and 38 and 52dp in portrait, foldables get 24dp at the end plus a start padding in
		// landscape, other phones get none. Top and bottom padding are kept.
		if (DeviceEnv.enabled) {
			float startPadding;
			float endPadding;
			if (DeviceEnv.isTablet) {
				if (AppUtils.isLandscape(this)) {
					startPadding = getResources().getDimension(R.dimen.dimen_34dp);
					endPadding = getResources().getDimension(R.dimen.dimen_48dp);
				} else {
					startPadding = getResources().getDimension(R.dimen.dimen_38dp);
					endPadding = getResources().getDimension(R.dimen.dimen_52dp);
				}
			} else {
				PolicyState.getInstance();
				boolean foldable = HwFoldScreenManagerEx.isFoldable();
				endPadding = 0.0F;
				if (foldable) {
					if (AppUtils.isLandscape(this)) {
						startPadding = getResources().getDimension(R.dimen.weather_home_rain_animation_marginBottom);
						endPadding = getResources().getDimension(R.dimen.dimen_24dp);
					} else {
						endPadding = getResources().getDimension(R.dimen.dimen_24dp);
						startPadding = 0.0F;
					}
				} else {
					startPadding = 0.0F;
				}
			}
			if (toolbar != null) {
				toolbar.setPaddingRelative((int) startPadding, toolbar.getPaddingTop(), (int) endPadding, toolbar.getPaddingBottom());
			}
		}
		tabWidget = (HnSubTabWidget) findViewById(R.id.tab_layout);
		viewPager = (HwViewPager) findViewById(R.id.view_pager);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		HnSubTabWidget hnSubTabWidget = tabWidget;
		// Without the tab widget no adapter is created and all later tab work is skipped.
		if (hnSubTabWidget != null) {
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			pagerAdapter = new AllergyPagerAdapter(supportFragmentManager, viewPager, hnSubTabWidget);
		}
		LiveData finishEvent = getViewModel().getFinishEvent();
		LiveDataObserver2 finishObserver = new LiveDataObserver2(this, 0);
		finishEvent.observe(this, new ObserverAdapter(6, finishObserver));
		// The city before the weather: values loaded before the page starts reach the observers in
		// this order, and the tabs the weather builds read the city's isChineseCity.
		LiveData cityLive = getViewModel().getCityInfoLive();
		LiveDataObserver2 cityObserver = new LiveDataObserver2(this, 2);
		cityLive.observe(this, new ObserverAdapter(8, cityObserver));
		SingleLiveEvent weatherEvent = getViewModel().getWeatherInfoEventLive();
		LiveDataObserver2 weatherObserver = new LiveDataObserver2(this, 1);
		weatherEvent.observe(this, new ObserverAdapter(7, weatherObserver));
		// Registers for weather data callbacks only when the agent instance exists, and keeps it
		// so onDestroy knows to unregister.
		if ((vendorHelper = WeatherServiceAgent.getInstance(getApplicationContext())) != null) {
			WeatherDataObserver.getInstance().registerCallback(this, this);
		}
		int adsState = AdsStateCenter.INIT_STATE;
		// Paired with removeListener in onDestroy; onAdsStateChange is called while registered.
		AdsStateCenter.getInstance().addListener(this);
	}

	/**
	 * Empty: deleting a city does not change this page.
	 */
	@Override
	public final void onDeleteCityInfo(long j) {
	}

	/**
	 * Undoes onCreate's registrations: the ads listener unconditionally, the weather data callback
	 * only when vendorHelper shows it was registered.
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		int adsState = AdsStateCenter.INIT_STATE;
		AdsStateCenter.getInstance().removeListener(this);
		if (vendorHelper != null) {
			WeatherDataObserver.getInstance().unregisterCallback(this);
			vendorHelper = null;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the platform's back key: it finishes with the slide animation and consumes
		// the event. Other keys get the default handling.
		if (keyCode != 4) return super.onKeyDown(keyCode, event);
		Logger2.d("SecondPageActivity", "onBackPressed\uff1a SecondPageActivity finish");
		finishWithTransition();
		return true;
	}

	/**
	 * Empty: refresh status, temperature unit, time, city update and widget switch callbacks leave
	 * this page unchanged.
	 */
	@Override
	public final void onRefreshStatusChange(long j, int i) {
	}

	@Override
	public final void onTempUnitChange(int i) {
	}

	@Override
	public final void onTimeChange() {
	}

	@Override
	public final void onUpdateCityInfo(CityInfo cityInfo) {
	}

	@Override
	public final void onWidgetSwitchChange(int i) {
	}

	/**
	 * Reuses the running page for a new launch: the intent's fields are applied, currentTag is
	 * forced to the new tabTag, and the existing tabs are searched without being rebuilt. A found
	 * tag is selected and icons restyled at its index; a missing one selects nothing. Example:
	 * tabs current_weather and wind with an intent for wind give index 1.
	 */
	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent, null);
		// Overrides any tag handleIntent kept, so a new intent moves to its own tab; a null tabTag
		// matches no entry.
		currentTag = tabTag;

		boolean exists = tabFragments.containsKey(currentTag) && !TextUtils.isEmpty(currentTag);
		int index = 0;

		if (exists) {
			Iterator iterator = CollectionUtils.withIndex(tabFragments.entrySet()).iterator();
			while (true) {
				if (!iterator.hasNext()) break;
				Object next = iterator.next();

				int i = ((IndexedValue) next).getIndex();
				Map.Entry entry = (Map.Entry) ((IndexedValue) next).getValue();

				String str = (String) entry.getKey();
				if (Preconditions.equalsNullable(str, currentTag)) {
					index = i;
				}
			}
		}

		// The tab item lookup is what skips a tag with no tab; an empty map skips everything.
		if (index >= 0 && !tabFragments.isEmpty()) {
			Triple nc = (Triple) tabFragments.get(currentTag);
			if ((nc != null ? (SubTabItem) nc.getFirst() : null) != null) {
				AllergyPagerAdapter adapter = pagerAdapter;
				if (adapter != null) {
					Triple nd = (Triple) tabFragments.get(currentTag);
					adapter.selectSubTab(nd != null ? (SubTabItem) nd.getFirst() : null);
				}
				updateTabIcons(index);
			}
		}
		updateNavigationIcon();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Recomputed on every resume, so the sun and moon triple reflects the time of day when the
		// page returns.
		updateNavigationIcon();
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// handleIntent reads this back on recreation so the same tab reopens.
		outState.putString("KEY_CURRENT_TAG", currentTag);
	}

	/**
	 * Updates the title only for this page's city and only when its display name differs from the
	 * one shown; other cities and a null city are ignored.
	 */
	@Override
	public final void onWeatherInfoChange(CityInfo cityInfo, String str, int i) {
		CharSequence title = null;
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			title = actionBar.getTitle();
		}

		if (cityInfo != null && cityInfo.getCityId() == cityId && !TextUtils.equals(title, cityInfo.getDisplayName(this))) {
			ActionBar actionBar2 = getActionBar();
			if (actionBar2 != null) {
				actionBar2.setTitle(cityInfo.getDisplayName(this));
			}
		}
	}

	/**
	 * Stored and returned exactly as set from outside this class.
	 */
	public final RemoteCallbackService getStateHolder() {
		return stateHolder;
	}

	public final void setStateHolder(RemoteCallbackService remoteCallbackService) {
		stateHolder = remoteCallbackService;
	}

	/**
	 * Static accessors give outside classes access to private members without exposing them as
	 * public fields.
	 */
	public static final FireworkListener getBackCallback(SecondPageActivity secondPageActivity) {
		return secondPageActivity.backCallback;
	}

	public static final HolidayFireAnimUtils getNotSupportConnection(SecondPageActivity secondPageActivity) {
		return secondPageActivity.notSupportConnection;
	}

	public static final String getCurrentTag(SecondPageActivity secondPageActivity) {
		return secondPageActivity.currentTag;
	}

	/**
	 * Changes the selection that onSaveInstanceState will save and the next selectPage will
	 * honour, without moving the pager.
	 */
	public static final void setCurrentTag(SecondPageActivity secondPageActivity, String str) {
		secondPageActivity.currentTag = str;
	}

	/**
	 * Restyles the tabs for position i without changing the adapter's selection.
	 */
	public static final void refreshTabIcons(SecondPageActivity secondPageActivity, int i) {
		secondPageActivity.updateTabIcons(i);
	}
}
