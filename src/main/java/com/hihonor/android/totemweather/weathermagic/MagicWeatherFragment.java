package com.hihonor.android.totemweather.weathermagic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AbstractMarker;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AllergyHomeBean;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CityItemBean;
import com.hihonor.android.totemweather.CityWeatherItem;
import com.hihonor.android.totemweather.CommonUtils2;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.ConsultationCard;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.DetailItem;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForEachConsumer;
import com.hihonor.android.totemweather.ForecastCardFactory;
import com.hihonor.android.totemweather.HomeDailyBean;
import com.hihonor.android.totemweather.HourForecastItem;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.LifeIndexCardData;
import com.hihonor.android.totemweather.LiveDataObserver;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MagicWeatherCallback;
import com.hihonor.android.totemweather.MagicWeatherHandler;
import com.hihonor.android.totemweather.MagicWeatherTask;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.TimeUtils2;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherCardPage;
import com.hihonor.android.totemweather.WeatherDetailFactory;
import com.hihonor.android.totemweather.WeatherHomeScrollController;
import com.hihonor.android.totemweather.WeatherHomeUIStateError;
import com.hihonor.android.totemweather.WeatherHomeUiStateLoading;
import com.hihonor.android.totemweather.WeatherHomeUiStateSuccess;
import com.hihonor.android.totemweather.WeatherIconItem;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.WeatherTileState;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WindInfoBean;
import com.hihonor.android.totemweather.background.surface.FireSurfaceController;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;
import com.hihonor.android.totemweather.viewmodel.SharedViewModel;
import com.hihonor.android.totemweather.viewmodel.WeatherDataViewModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home-screen page of one city: the pull-to-refresh card list with the current weather header.
 * The city comes in the "cityInfo" argument; the weather comes from {@link WeatherDataViewModel}.
 */
public final class MagicWeatherFragment extends Fragment implements WeatherNotifyMarker {
    /**
     * Default flag read by the live-data observers.
     */
    public static int defaultFlag = 0;

    private static final String TAG = "MagicWeather-Fragment";

    private static final int SPAN_COUNT = 6;

    /**
     * Card list of the page.
     */
    public RecyclerView mRecyclerView;

    private HwSwipeRefreshLayout mSwipeRefreshLayout;

    private MagicWeatherAdapter adapter;

    private WeatherHomeScrollController homeCardController;

    private MagicWeatherHandler messageHandler;

    private MagicWeatherController controller;

    private WeatherDataViewModel mDataViewModel;

    private AdvertiseViewModel adViewModel;

    private CityInfo cityInfo;

    private WeatherInfo weatherInfo;

    private AdState adState;

    private List adList = new ArrayList();

    private List appSuggestions = new ArrayList();

    private View currentLayout;

    private View transitionView;

    private View actionBarAlphaView;

    private int scrollState;

    private boolean needsUpdate;

    private boolean layoutListenerAttached;

    private boolean scrollListenerAdded;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (homeCardController != null) {
                homeCardController.onScrolled(recyclerView);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityInfo = arguments.getParcelable("cityInfo");
        }
        messageHandler = new MagicWeatherHandler(this);
        controller = new MagicWeatherController(this);
        mDataViewModel = new ViewModelProvider(this).get(WeatherDataViewModel.class);
        adViewModel = new ViewModelProvider(this).get(AdvertiseViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_magic_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mDataViewModel.getState().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 10), 0));
        // The activity's shared model: refresh requests (daily style, temperature unit), the ads tab
        // pair and the stored city list.
        SharedViewModel sharedModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        sharedModel.getRefreshTriggerData().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 4), 0));
        sharedModel.getPairLiveDataView().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 6), 0));
        sharedModel.getSettingsLiveDataView().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 0), 0));
        if (cityInfo != null && getActivity() != null) {
            mDataViewModel.loadHomeWeather(getActivity(), cityInfo);
            // The page's first data load: shows the stored weather and requests it when it is
            // missing, stale or the page is a location city loaded for the first time.
            mDataViewModel.loadWeatherDetail(getActivity(), cityInfo);
        }
        // The home ad card: the city's card ads and ad state, requested as a change of the ad
        // config does (AdvertiseViewModel.onPreferenceChanged).
        adViewModel.getCardAdsLiveData().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 1), 0));
        adViewModel.getAdStateLiveData().observe(getViewLifecycleOwner(),
                new LiveDataObserver(new MagicWeatherCallback(this, 3), 0));
        if (cityInfo != null) {
            adViewModel.registerPrefsListeners(cityInfo);
            if (AdSettings.isCloudStyleConfig(requireContext())) {
                adViewModel.tryRequestAd(requireContext(), cityInfo, null, false);
            } else {
                adViewModel.loadAdsForCity(requireContext(), cityInfo);
            }
        }
    }

    private void initView(View root) {
        Context context = requireContext();
        mSwipeRefreshLayout = root.findViewById(R.id.magic_weather_swipe_refresh);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        currentLayout = root.findViewById(R.id.layout_current_weather);
        transitionView = currentLayout;
        actionBarAlphaView = root.findViewById(R.id.home_action_bar_layout);
        adapter = new MagicWeatherAdapter(context, getViewLifecycleOwner(), this);
        adapter.setRecyclerView(mRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new FragmentSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        homeCardController = new WeatherHomeScrollController(this, context, getActivity(), adapter, layoutManager);
        homeCardController.bindViews(root);
        // the temperature's text sizes, before any scroll or layout callback applies them
        homeCardController.initTextSizes();
        homeCardController.updateCityState(cityInfo);
        mSwipeRefreshLayout.setCallback(new MagicWeatherRefreshListener(this));
        if (currentLayout != null) {
            currentLayout.setAccessibilityDelegate(
                    new com.hihonor.android.totemweather.MagicWeatherAccessibilityDelegate(this, 1));
        }
        // the header dimensions, before the first scroll applies them
        mRecyclerView.post(new MagicWeatherTask(this, 0));
        mRecyclerView.post(new MagicWeatherTask(this, 8));
        mRecyclerView.post(new MagicWeatherTask(this, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof com.hihonor.android.totemweather.WeatherHome) {
            ((com.hihonor.android.totemweather.WeatherHome) getActivity()).setFragment(this);
        }
        if (mRecyclerView != null) {
            mRecyclerView.post(new MagicWeatherTask(this, 2));
        }
        if (needsUpdate && getTemperatureView() != null) {
            getTemperatureView().post(new MagicWeatherTask(this, 9));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onDestroyView() {
        messageHandler.removeCallbacksAndMessages(null);
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListenerAdded = false;
        layoutListenerAttached = false;
        super.onDestroyView();
    }

    // ---- accessors used by the page's helpers ----

    public static CityInfo getCityInfo(MagicWeatherFragment fragment) {
        return fragment.cityInfo;
    }

    public static WeatherInfo getWeatherInfo(MagicWeatherFragment fragment) {
        return fragment.weatherInfo;
    }

    public static MagicWeatherAdapter getAdapter(MagicWeatherFragment fragment) {
        return fragment.adapter;
    }

    public static WeatherHomeScrollController getHomeCardController(MagicWeatherFragment fragment) {
        return fragment.homeCardController;
    }

    public static MagicWeatherHandler getMessageHandler(MagicWeatherFragment fragment) {
        return fragment.messageHandler;
    }

    public static HwSwipeRefreshLayout getSwipeRefreshLayout(MagicWeatherFragment fragment) {
        return fragment.mSwipeRefreshLayout;
    }

    public static WeatherDataViewModel getDataViewModel(MagicWeatherFragment fragment) {
        return fragment.mDataViewModel;
    }

    public static View getCurrentLayout(MagicWeatherFragment fragment) {
        return fragment.currentLayout;
    }

    public static int getScrollState(MagicWeatherFragment fragment) {
        return fragment.scrollState;
    }

    public static boolean isViewReady(MagicWeatherFragment fragment) {
        return fragment.getView() != null && fragment.mRecyclerView != null;
    }

    public static void markNeedsUpdate(MagicWeatherFragment fragment) {
        fragment.needsUpdate = true;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    /**
     * True while the page has no weather yet or holds a record marked invalid, so the home screen
     * does not add this city as a pre city.
     */
    public boolean isDataInvalid() {
        return weatherInfo == null || weatherInfo.isInvalid();
    }

    public MagicWeatherAdapter getAdapter() {
        return adapter;
    }

    public WeatherHomeScrollController getHomeCardController() {
        return homeCardController;
    }

    public MagicWeatherHandler getMessageHandler() {
        return messageHandler;
    }

    public View getTemperatureView() {
        return currentLayout != null ? currentLayout.findViewById(R.id.tv_temperature) : null;
    }

    public View getTemperatureUnitView() {
        return currentLayout != null ? currentLayout.findViewById(R.id.tv_temperature_unit) : null;
    }

    public View getTemperatureRangeView() {
        return currentLayout != null ? currentLayout.findViewById(R.id.tv_temperature_range) : null;
    }

    public TextView getAirQualityView() {
        return currentLayout != null ? (TextView) currentLayout.findViewById(R.id.tv_air_quality) : null;
    }

    public View getWeatherIconView() {
        return currentLayout != null ? currentLayout.findViewById(R.id.weather_icon) : null;
    }

    public View getTransitionView() {
        return transitionView;
    }

    public View getActionBarAlphaView() {
        return actionBarAlphaView;
    }

    /**
     * 0 while the page transition animation runs, 1 otherwise.
     */
    public void setTransitionState(int state) {
        if (state == 1 && transitionView != null) {
            transitionView.setVisibility(View.VISIBLE);
        }
    }

    /** A reason picked in an ad's dislike dialog (AdSettings.onDislikeItemClick) closes the ad with this id. */
    public void setAdsCityCode(String adId) {
        adViewModel.dismissAd(adId);
    }

    // ---- weather state ----

    /**
     * Takes a home UI state of the view model: loading and success show their weather and end the
     * refresh indicator, an error ends it and shows its status in the home title (32: network not connected).
     */
    public static void onWeatherHomeUiState(MagicWeatherFragment fragment, AbstractMarker state) {
        if (state instanceof WeatherHomeUiStateSuccess) {
            WeatherHomeUiStateSuccess success = (WeatherHomeUiStateSuccess) state;
            fragment.showWeather(success.getCurCityInfo(), success.getWeatherInfo());
            fragment.endRefresh();
        } else if (state instanceof WeatherHomeUiStateLoading) {
            WeatherHomeUiStateLoading loading = (WeatherHomeUiStateLoading) state;
            if (loading.getWeatherInfo() != null) {
                fragment.showWeather(loading.getCurCityInfo(), loading.getWeatherInfo());
                fragment.endRefresh();
            }
        } else if (state instanceof WeatherHomeUIStateError) {
            Logger2.info(TAG, "load weather error " + ((WeatherHomeUIStateError) state).getErrCode());
            fragment.endRefresh();
            if (fragment.getActivity() instanceof com.hihonor.android.totemweather.WeatherHome) {
                ((com.hihonor.android.totemweather.WeatherHome) fragment.getActivity())
                        .showTitleByStatus(((WeatherHomeUIStateError) state).getErrCode(), fragment.cityInfo);
            }
        }
    }

    private void showWeather(CityInfo city, WeatherInfo info) {
        if (city != null) {
            cityInfo = city;
        }
        weatherInfo = info;
        if (homeCardController != null) {
            homeCardController.updateCityState(cityInfo);
        }
        refreshViews();
        if (homeCardController != null && mRecyclerView != null) {
            homeCardController.updateAddHomeView(cityInfo, mRecyclerView, weatherInfo);
        }
        View temperatureView = getTemperatureView();
        if (temperatureView instanceof TextView && info != null && !info.isDefaultInvalidData()) {
            // The large temperature, as the simple-display block writes it; the accessibility
            // delegate reads its content description.
            String temperature = String.valueOf(CommonUtils2.roundTemperature(info.mTemperature));
            ((TextView) temperatureView).setText(BuildersKt.formatNumbersBidi(temperature, ""));
            temperatureView.setContentDescription(temperature + getString(R.string.temperature_content_unit));
            showRangeAndCondition(info);
        }
        if (temperatureView != null) {
            temperatureView.post(new MagicWeatherTask(this, 9));
        }
        // The shown page (the pager resumes only it) tells the home, whose background follows its weather.
        if (isResumed() && getActivity() instanceof com.hihonor.android.totemweather.WeatherHome) {
            ((com.hihonor.android.totemweather.WeatherHome) getActivity()).notifyFragmentDataChanged();
        }
    }

    /**
     * Today's high and low in the chosen unit, and the condition after the air quality as the simple
     * display writes it (WeatherHome.setTemp).
     */
    private void showRangeAndCondition(WeatherInfo info) {
        Integer high = info.getTodayHighTemp();
        Integer low = info.getTodayLowTemp();
        View rangeView = getTemperatureRangeView();
        if (rangeView instanceof TextView) {
            String range = high == null || low == null ? ""
                    : FloatFormatter.formatHighLowTemp(getContext(), String.valueOf(high), String.valueOf(low));
            ((TextView) rangeView).setText(range);
            rangeView.setContentDescription(range);
        }
        String condition = WeatherInfoUtils.getWeatherDescription(info.mWeatherIcon, getContext());
        if (info.mPnum > 0) {
            condition = Preconditions.getPollutionStatus(info.mPnum, getContext()) + "  " + condition;
        }
        if (getAirQualityView() != null) {
            getAirQualityView().setText(condition);
        }
    }

    private void endRefresh() {
        messageHandler.removeMessages(2);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.notifyRefreshStatusEnd();
        }
    }

    private List<BaseCard> buildCards() {
        List<BaseCard> cards = new ArrayList<>();
        WeatherApplication application = WeatherApplication.getInstance();
        cards.add(CityItemBean.create(cityInfo, application, true));
        // One ad card per card ad that holds an ad (none once the ad switch is off), right after the
        // city card: its position in the list, its number among the ads, and the title and icon its
        // sticky header shows.
        for (int i = 0; i < adList.size(); i++) {
            if (((AdState) adList.get(i)).isValid()) {
                cards.add(new WeatherTileState((AdState) adList.get(i), i, cards.size(), R.string.ads_logo,
                        R.drawable.ads_img_placeholder));
            }
        }
        List<BaseCard> halfCards = new ArrayList<>();
        if (weatherInfo != null) {
            // The hourly card comes before the daily one unless the cloud card order puts daily
            // first (AppUtils.isDefaultCardOrder); the others follow, the small ones side by side.
            // Each detail card shows only when the weather's own check finds its data.
            if (weatherInfo.isDataHoursForecastValid()) {
                cards.add(buildHourlyCard(weatherInfo));
            }
            cards.add(AppUtils.isDefaultCardOrder() || !weatherInfo.isDataHoursForecastValid()
                    ? cards.size() : cards.size() - 1, HomeDailyBean.fromWeatherInfo(application, weatherInfo,
                            cityInfo != null && cityInfo.isChineseCity()));
            // The life-index and allergy cards read the days' index lists: only with days.
            LifeIndexCardData lifeIndex = null;
            AllergyHomeBean allergy = null;
            if (weatherInfo.isDataDayForecastValid() && weatherInfo.hasLifeIndexData()) {
                lifeIndex = IndexBeanFactory.buildLifeIndexBean(application, weatherInfo);
                // Built before the life-index card is bound: it may swap that card's index entries.
                allergy = IndexBeanFactory.buildAllergyBean(weatherInfo, application, lifeIndex);
                cards.add(lifeIndex);
            }
            cards.add(WindInfoBean.create(application, weatherInfo));
            if (weatherInfo.isSunriseSunsetValid()) {
                long[] sun = weatherInfo.getDaySunRiseSet(System.currentTimeMillis());
                DetailItem sunCard = new DetailItem(sun[0], sun[1], weatherInfo.mSunMobileLink);
                sunCard.timeZone = weatherInfo.getWeatherTimeZone();
                sunCard.level = R.string.totemweather_sunrise_and_sunset;
                sunCard.type = R.drawable.ic_home_sunrise;
                cards.add(sunCard);
            }
            cards.add(CityWeatherItem.fromCityAndWeather(cityInfo, weatherInfo));
            if (weatherInfo.isMoonDataValid()) {
                cards.add(WeatherCardPage.fromWeatherInfo(weatherInfo));
            }
            if (weatherInfo.isAQIValid()) {
                halfCards.add(CoroutineErrorHandler.buildAirQualityItem(application, weatherInfo));
            }
            if (weatherInfo.isUvIndexValid()) {
                halfCards.add(WeatherDetailFactory.buildUvIndexBean(application, weatherInfo));
            }
            if (weatherInfo.isAirPressureValid()) {
                halfCards.add(CoroutineErrorHandler.buildPressureItem(application, weatherInfo));
            }
            if (weatherInfo.isHumidityValid()) {
                halfCards.add(WeatherDetailFactory.buildHumidityBean(application, weatherInfo));
            }
            if (weatherInfo.isFeelingTempValid()) {
                halfCards.add(TimeUtils2.buildFeelingTempCard(application, weatherInfo));
            }
            if (weatherInfo.isVisibilityValid()) {
                halfCards.add(IndexBeanFactory.buildVisibilityBean(application, weatherInfo));
            }
            cards.addAll(halfCards);
            // The banner card holds radar, alarm, typhoon, travel and topic cards as well as feeds.
            if (!weatherInfo.getFeedViewCardDataList().isEmpty()) {
                cards.add(ConsultationCard.create(weatherInfo, false));
            }
            if (weatherInfo.isTidalValid()) {
                cards.add(TimeUtils2.buildHomeTidalBean(application, weatherInfo));
            }
            // IndexBeanFactory leaves a bean without allergy items untitled: no card then
            if (allergy != null && allergy.getItems() != null && !allergy.getItems().isEmpty()) {
                cards.add(allergy);
            }
            cards.add(WeatherIconItem.fromVendor(weatherInfo));
        }
        // The small detail cards (air, UV, pressure, humidity, feels-like, visibility) take half a row
        // (AppUtils.getCardDrawable's span 3), the others the whole row; an odd last one, with no card beside it,
        // takes the whole row too (the sticky header titles a half row with its two cards).
        if (halfCards.size() % 2 == 1) {
            halfCards.remove(halfCards.size() - 1);
        }
        for (BaseCard card : cards) {
            card.priority = halfCards.contains(card) ? SPAN_COUNT / 2 : SPAN_COUNT;
        }
        return cards;
    }

    /**
     * The hourly card (kind 3): the weather's hourly forecasts in time order (the cache reads them
     * newest first; HourlyViewHolder takes the last as the latest), the current icon and temperature
     * for the "now" entry, and the one-sentence tip as its title.
     */
    private static ForecastCardFactory buildHourlyCard(WeatherInfo weather) {
        CopyOnWriteArrayList<HourForecastItem> hours = new CopyOnWriteArrayList<>();
        if (weather.mHourForecastInfos != null) {
            WeatherHourForecast.sort(weather.mHourForecastInfos);
            // Any kind past 3 takes the consumer's default branch: each forecast as an HourForecastItem.
            weather.mHourForecastInfos.forEach(new ForEachConsumer(hours, 4));
        }
        ForecastCardFactory card = new ForecastCardFactory(hours, null, weather.mWeatherIcon,
                weather.getCurrentTemperature(), weather.mOneSentenceTip);
        card.timeZone = weather.getWeatherTimeZone();
        card.level = R.string.tab_hours_weather;
        card.type = R.drawable.ic_main_hourly;
        return card;
    }

    /**
     * Rebuilds the card list from the current weather.
     */
    public void refreshViews() {
        if (adapter != null) {
            adapter.submitList(buildCards());
        }
    }

    public void refreshTempUnit() {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    public void refreshHomeCard() {
        refreshViews();
        ensureLayoutListener();
    }

    public void refreshWeatherIfVisible() {
        if (isResumed() && cityInfo != null && getActivity() != null) {
            mDataViewModel.loadHomeWeather(getActivity(), cityInfo);
        }
    }

    /**
     * The shared refresh (all weather, the daily style, the temperature unit) reaches every page, the shown one and
     * the others: each reloads its weather and binds its cards again.
     */
    public static void onWeatherRefreshRequested(MagicWeatherFragment fragment, Boolean refresh) {
        if (Boolean.TRUE.equals(refresh) && fragment.cityInfo != null && fragment.getActivity() != null) {
            fragment.mDataViewModel.loadHomeWeather(fragment.getActivity(), fragment.cityInfo);
            fragment.refreshTempUnit();
        }
    }

    /**
     * Keeps this page's city in step with the stored list: the entry with the same id replaces it.
     */
    public static void onCityListChanged(MagicWeatherFragment fragment, List cities) {
        if (cities == null || fragment.cityInfo == null) {
            return;
        }
        for (Object item : cities) {
            if (item instanceof CityInfo && ((CityInfo) item).getCityId() == fragment.cityInfo.getCityId()) {
                fragment.cityInfo = (CityInfo) item;
                notifyHeaderItemsChanged(fragment);
                return;
            }
        }
    }

    /**
     * Shows or hides the "add home city" row of the current weather card.
     */
    public static void updateCityCardState(MagicWeatherFragment fragment, Boolean show) {
        if (fragment.adapter == null || fragment.adapter.getItemCount() == 0) {
            return;
        }
        Bundle payload = new Bundle();
        payload.putBoolean("update_recycler_view_first_item", Boolean.TRUE.equals(show));
        fragment.adapter.notifyItemChanged(0, payload);
    }

    public static void notifyHeaderItemsChanged(MagicWeatherFragment fragment) {
        if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
            fragment.adapter.notifyItemChanged(0);
        }
    }

    public static void onLayoutModeChanged(MagicWeatherFragment fragment) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.layoutListenerAttached = false;
        fragment.ensureLayoutListener();
    }

    // ---- ads ----

    /**
     * With query set, tells whether the ad card is shown; otherwise stores the new ad state and
     * rebinds the ad cards.
     */
    public static Boolean fetchAdsData(MagicWeatherFragment fragment, AdState state, boolean query) {
        if (!query) {
            fragment.adState = state;
            notifyAdItemsChanged(fragment);
        }
        AdState current = fragment.adState;
        return current != null && current.isAdShow() && !current.getUserClosed();
    }

    public static void onAdStateChanged(MagicWeatherFragment fragment, AdState state) {
        fetchAdsData(fragment, state, false);
    }

    public static void onAdListChanged(MagicWeatherFragment fragment, List ads) {
        fragment.adList = ads == null ? new ArrayList() : ads;
        fragment.refreshViews();
    }

    public static List getAppSuggestions(MagicWeatherFragment fragment) {
        return fragment.appSuggestions;
    }

    public static MagicWeatherController getController(MagicWeatherFragment fragment) {
        return fragment.controller;
    }

    public static void onAppSuggestionChanged(MagicWeatherFragment fragment, List suggestions) {
        fragment.appSuggestions = suggestions == null ? new ArrayList() : suggestions;
        notifyAdItemsChanged(fragment);
    }

    public static void onAdsPairReceived(MagicWeatherFragment fragment, Pair pair) {
        Logger2.debug(TAG, "ads received for " + (pair != null ? pair.getFirst() : null));
        notifyAdItemsChanged(fragment);
    }

    /**
     * Rebinds the ad (33) and app suggestion (35) cards.
     */
    public static void notifyAdItemsChanged(MagicWeatherFragment fragment) {
        MagicWeatherAdapter weatherAdapter = fragment.adapter;
        if (weatherAdapter == null) {
            return;
        }
        List<BaseCard> list = weatherAdapter.getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            int kind = list.get(i).kind;
            if (kind == 33 || kind == 35) {
                weatherAdapter.notifyItemChanged(i);
            }
        }
    }

    // ---- tasks posted by MagicWeatherController and MagicWeatherTask ----

    /**
     * Ends the refresh indicator.
     */
    public static void onPostedTask(MagicWeatherFragment fragment) {
        fragment.endRefresh();
    }

    /**
     * Reloads the weather once a refresh is asked for.
     */
    public static void onPostedTaskFlagged(MagicWeatherFragment fragment) {
        fragment.refreshWeatherIfVisible();
    }

    public void locateTemperatureView() {
        if (homeCardController != null) {
            homeCardController.loadDimensions();
            homeCardController.initTextSizes();
        }
    }

    public void attachLayoutListenerOnSetup() {
        attachLayoutListener("setup");
    }

    public void attachLayoutListenerOnResume() {
        attachLayoutListener("resume");
    }

    public void attachLayoutListenerOnInit() {
        attachLayoutListener("init");
    }

    public void attachLayoutListenerOnUpdate() {
        attachLayoutListener("update");
    }

    public void ensureLayoutListener() {
        if (!layoutListenerAttached) {
            attachLayoutListener();
        }
    }

    public void attachLayoutListener() {
        attachLayoutListener("default");
    }

    /**
     * Measures the header and card offsets once after the next layout pass, then applies the list's offset as a
     * scroll does (a page laid out at rest or restored scrolled gets no scroll callback).
     */
    private void attachLayoutListener(final String from) {
        if (mRecyclerView == null) {
            return;
        }
        layoutListenerAttached = true;
        final ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Logger2.d(TAG, "onGlobalLayout " + from);
                if (homeCardController != null) {
                    WeatherHomeScrollController.computeHeaderOffsets(homeCardController);
                    WeatherHomeScrollController.computeCardHeights(homeCardController);
                    homeCardController.updateRecyclerWidth(mRecyclerView);
                    homeCardController.setScrollReady();
                    homeCardController.onScrolled(mRecyclerView);
                }
            }
        });
    }

    public void addScrollListener() {
        if (mRecyclerView != null && !scrollListenerAdded) {
            scrollListenerAdded = true;
            mRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void prepareRainDrops() {
        if (homeCardController != null && mRecyclerView != null) {
            homeCardController.updateRecyclerWidth(mRecyclerView);
        }
    }

    public void updateWeatherIconAnimation() {
        needsUpdate = false;
        View weatherIconView = getWeatherIconView();
        if (weatherIconView != null && weatherInfo != null) {
            weatherIconView.setVisibility(View.VISIBLE);
        }
        refreshEasterEggIcon();
    }

    /**
     * Fades the current weather layout out; the listener shows it again or hands over to the
     * easter egg.
     */
    public void changeLayoutLayoutStyleAnim() {
        if (currentLayout == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300L);
        animation.setAnimationListener(new MagicWeatherAnimationListener(this,
                ConfigCache.getHolidayEggConfig() != null));
        currentLayout.startAnimation(animation);
    }

    /**
     * Shows the easter egg icon while a holiday easter egg is configured.
     */
    public void refreshEasterEggIcon() {
        if (currentLayout == null) {
            return;
        }
        View easterEgg = currentLayout.findViewById(R.id.iv_easter_egg);
        if (easterEgg != null) {
            easterEgg.setVisibility(ConfigCache.getHolidayEggConfig() != null ? View.VISIBLE : View.GONE);
        }
    }

    public static void refreshEasterEggIcon(MagicWeatherFragment fragment) {
        fragment.refreshEasterEggIcon();
    }

    // ---- easter egg fireworks ----

    public static void onFireAreaScrolled(MagicWeatherFragment fragment) {
        if (FireSurfaceController.isRunning && fragment.homeCardController != null) {
            FireSurfaceController.updateProgress(fragment.homeCardController.getTemperatureRangeAlpha());
        }
    }

    public static void updateFireOverlay(MagicWeatherFragment fragment) {
        FireSurfaceController.stop();
    }

    public static void updateFireAnimation(MagicWeatherFragment fragment) {
        fragment.refreshEasterEggIcon();
    }

    /**
     * Plays the easter egg fireworks from the easter egg icon, when one is shown.
     */
    public static void startFireAnimation(MagicWeatherFragment fragment) {
        View easterEgg = fragment.currentLayout != null
                ? fragment.currentLayout.findViewById(R.id.iv_easter_egg) : null;
        if (easterEgg == null || easterEgg.getVisibility() != View.VISIBLE || fragment.cityInfo == null) {
            return;
        }
        int[] location = new int[2];
        easterEgg.getLocationInWindow(location);
        FireSurfaceController.play(location[0] + easterEgg.getWidth() / 2.0f,
                location[1] + easterEgg.getHeight() / 2.0f, fragment.cityInfo.getCityCode(), false,
                fragment.controller);
    }

    public void updateFireAreaOnDrag(int positionOffsetPixels) {
        if (positionOffsetPixels != 0) {
            FireSurfaceController.stop();
        }
    }

    // ---- touch and navigation ----

    /**
     * Holds the fire-area refresh while a finger is down and asks for it again on release.
     */
    public void onDispatchTouchEvent(MotionEvent event) {
        if (event == null || messageHandler == null) {
            return;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            messageHandler.removeMessages(1);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    public void hidePreCityViews() {
        if (transitionView != null) {
            transitionView.setVisibility(View.INVISIBLE);
        }
        if (actionBarAlphaView != null) {
            actionBarAlphaView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the detail page of an area (page type) for this page's city.
     */
    public void navigateWeatherLink(int areaId, String link, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        WeatherValidator.navigate(areaId, activity, bundle == null ? new Bundle() : bundle, cityInfo,
                weatherInfo, link == null ? "" : link);
    }

    public void openDetailPage(int areaId, String link, Bundle bundle) {
        navigateWeatherLink(areaId, link, bundle);
    }

    public void handleAction(int areaId, String link, Bundle bundle) {
        navigateWeatherLink(areaId, link, bundle);
    }

    /**
     * A card without its own target opens the page the weather data points at.
     */
    public void onCardClicked() {
        if (getActivity() != null && weatherInfo != null) {
            WeatherValidator.handleNavigate(getActivity(), new Bundle(), cityInfo, weatherInfo, "");
        }
    }
}
