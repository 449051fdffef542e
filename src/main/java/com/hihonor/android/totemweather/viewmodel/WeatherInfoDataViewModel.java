/*
 * Keeps the state of a travel screen that compares weather at an origin and a destination. That
 * state is the two chosen cities, their travel times in milliseconds and one weather info per
 * side. Going by the cache each is saved to, firstWeatherInfo is the destination side and
 * secondWeatherInfo the origin side. Each update or swap method finds the origin-destination card
 * in contentItems and changes the matching fields. It then saves cities, times and weather caches
 * through static DatabaseHelper, DesWeatherRepository and OriginWeatherInfoUseCase calls,
 * recomputes the card's LoadState and pushes a partial refresh to adapter position 0. Weather
 * loading runs in tasks launched on a coroutine scope, and getButtonStateCode turns the current
 * selection into a code whose message is looked up in errorMessages.
 */
package com.hihonor.android.totemweather.viewmodel;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.DatabaseHelper;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AllergyConstants;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DesWeatherRepository;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.WeatherDetailFactory;
import com.hihonor.android.totemweather.LoadState;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.OriginDestinationBean;
import com.hihonor.android.totemweather.OriginWeatherInfoUseCase;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.PredicateFunction;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.TravelAssistantChartBean;
import com.hihonor.android.totemweather.TravelAttentionDataUseCase;
import com.hihonor.android.totemweather.TravelAttentionItem;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherExceptionHandler;
import com.hihonor.android.totemweather.WeatherUtil;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;

public final class WeatherInfoDataViewModel extends ViewModel {
    /**
     * Only a null check on this field gates the static DatabaseHelper.Companion calls for the
     * destination city and time; no method is called on the instance in this class. oriStorage,
     * travelStorage, travelInfoStore and weatherCache gate their calls the same way.
     */
    final DatabaseHelper desStorage;

    /**
     * Untyped list of SecondItemData. Every lookup in this class takes the first item whose
     * layoutResId is the origin-destination city layout, and removeNonCityItem prunes it.
     */
    final ArrayList contentItems;

    final DatabaseHelper oriStorage;

    /**
     * Origin time in milliseconds. updateOriTime sets it directly, and updateDesTime reads it back
     * from the card; the update and swap methods save it to the store.
     */
    long oriTime;

    long desTime;

    private final CoroutineScope scope;

    private final String tag;

    private CityInfo oriCity;

    private CityInfo desCity;

    private final MutableLiveData observableData;

    /**
     * Origin-side weather, cached through cacheOriginWeather and passed as the origin info to
     * calculateLoadingState. It is set to null when the origin city or origin time changes, and on
     * a swap.
     */
    TravelAssistantWeatherInfo secondWeatherInfo;

    /**
     * Destination-side weather, cached through saveDesWeatherCache. It is set to null when the
     * destination city or destination time changes, and on a swap.
     */
    TravelAssistantWeatherInfo firstWeatherInfo;

    final WeatherUtil weatherCache;

    final DesWeatherRepository travelStorage;

    /**
     * Written only by checkDataRefresh, which resets it to false at the start of every call.
     */
    boolean needsRefresh;

    final OriginWeatherInfoUseCase travelInfoStore;

    private final TravelAttentionDataUseCase queryBuilder;

    /**
     * Starts as the same instance as observableData. It is not final, so the two differ only if
     * this field is reassigned.
     */
    MutableLiveData liveData;

    /**
     * Maps each code that getButtonStateCode can return (except 0 and -1) to a user message
     * string. The map is built once in the constructor.
     */
    private Map errorMessages;

    public WeatherInfoDataViewModel(WeatherApplication application, DatabaseHelper desStorage, DatabaseHelper oriStorage, WeatherUtil cache, DesWeatherRepository travelStorage, OriginWeatherInfoUseCase travelInfoStore) {
        // Only application is checked. Every other dependency may be null, and each save guarded
        // by that dependency is then skipped.
        Preconditions.checkParameterNotNull(application, "application");

        this.desStorage = desStorage;
        this.oriStorage = oriStorage;
        this.weatherCache = cache;
        this.travelStorage = travelStorage;
        this.travelInfoStore = travelInfoStore;
        this.tag = "WeatherInfoDataViewModel";
        // Tasks from loadData and requestTravelInfo run in this scope (a new job added by
        // createScope, the immediate main dispatcher) with an exception handler attached;
        // onCleared cancels it.
        this.scope = BuildersKt.createScope(Dispatchers.getMain().getImmediate()
                .plus(new WeatherExceptionHandler(AllergyConstants.errorHandler, 7)));
        this.contentItems = new ArrayList();
        MutableLiveData data = new MutableLiveData();
        this.liveData = data;
        this.observableData = data;
        this.queryBuilder = new TravelAttentionDataUseCase();

        // Keys match getButtonStateCode: 1 no destination, 2 no origin, 4 origin after
        // destination, 5 same city. That method never returns 3 or 6, so those messages are used
        // elsewhere if at all.
        Pair[] pairs = {
                new Pair(1, application.getString(R.string.please_select_des_city)),
                new Pair(2, application.getString(R.string.please_select_ori_city)),
                new Pair(3, application.getString(R.string.please_reselect_travel_time_30)),
                new Pair(4, application.getString(R.string.please_reselect_travel_time)),
                new Pair(5, application.getString(R.string.please_reselect_ori_des_same_city)),
                new Pair(6, application.getString(R.string.get_honor_weather_data_failed)),
        };
        this.errorMessages = MapsKt.mapOf(pairs);
    }

    /**
     * Acts only when the card is LOADED. It prunes contentItems, then removes from the adapter the
     * first entry whose layout is not the city card. Example: layouts [city, chart, attention]
     * give index 1. If every entry is the city card, -1 is passed to removeDataWithPosition.
     */
    private final void removeNonCityItem(OriginDestinationBean bean, ContentFragmentAdapter adapter) {
        if (bean.getLoadingState() != LoadState.LOADED) {
            return;
        }
        // The rule for which items go lives in PredicateFunction. This step changes only
        // contentItems; the adapter's own list is handled by the loop below.
        CollectionUtils.removeIf(this.contentItems, new PredicateFunction(10));
        List mDataList = adapter.mDataList;
        Preconditions.checkNotNullParam(mDataList, "mDataList");
        Iterator iter = mDataList.iterator();
        int index = 0;
        int result = -1;
        while (iter.hasNext()) {
            int layoutResId = ((SecondItemData) iter.next()).layoutResId;
            // The scan stops at the first entry that is not the city card, so at most one adapter
            // entry is removed per call.
            if (layoutResId != R.layout.secondary_item_origin_destination_city) {
                result = index;
                break;
            }
            index++;
        }
        adapter.removeDataWithPosition(result);
    }

    /**
     * Checks run in a fixed order. The result is NOT_CLICKABLE when either city is null or the
     * card shows an empty or placeholder name, and LOADED when the origin time is after the
     * destination time. It is GONE only when both infos have non-empty city codes equal to the
     * chosen cities' codes, both cities pass the DatabaseHelper checks and the four stores are
     * present; otherwise LOADED. Passing null for either info rules out GONE.
     */
    private final LoadState calculateLoadingState(CityInfo lastOriCity, CityInfo lastDesCity, TravelAssistantWeatherInfo desWeatherInfo, TravelAssistantWeatherInfo oriWeatherInfo, OriginDestinationBean bean) {
        Logger2.info("SecondPageViewModel", "updateLoadingState bean state-> " + bean);

        if (lastOriCity == null || lastDesCity == null) {
            return LoadState.NOT_CLICKABLE;
        }
        // Compares against the same select_ori_city and select_des_city strings that the update
        // methods write to the card when a city has no display name.
        if (TextUtils.isEmpty(bean.getOriCity())
                || TextUtils.equals(bean.getOriCity(), WeatherApplication.getInstance().getString(R.string.select_ori_city))
                || TextUtils.isEmpty(bean.getDesCity())
                || TextUtils.equals(bean.getDesCity(), WeatherApplication.getInstance().getString(R.string.select_des_city))) {
            return LoadState.NOT_CLICKABLE;
        }

        // This check runs before the cache test, so an inverted time range yields LOADED even when
        // the cached data matches.
        if (bean.getOriTimeMills() > bean.getDesTimeMills()) {
            return LoadState.LOADED;
        }

        // GONE when both cached weather infos still match the selected cities
        boolean cachedDataValid = false;
        if (this.travelStorage != null) {
            boolean desInfoInvalid;
            // An info counts as invalid when it is null or its cityCode is empty.
            if (desWeatherInfo != null && !TextUtils.isEmpty(desWeatherInfo.cityCode)) {
                desInfoInvalid = false;
            } else {
                Logger2.warn("DesWeatherInfoUseCase", "checkWeatherInfoInvalid return true info is null -> " + (desWeatherInfo == null));
                desInfoInvalid = true;
            }
            if (!desInfoInvalid && this.oriStorage != null && !DatabaseHelper.Companion.isOriginCityInvalid(lastOriCity)
                    && this.desStorage != null && !DatabaseHelper.Companion.isDesCityInvalid(lastDesCity) && this.travelInfoStore != null) {
                boolean oriInfoInvalid;
                if (oriWeatherInfo != null && !TextUtils.isEmpty(oriWeatherInfo.cityCode)) {
                    oriInfoInvalid = false;
                } else {
                    Logger2.warn("OriginWeatherInfoUseCase", "checkOriWeatherInfoInvalid return true info is null -> " + (oriWeatherInfo == null));
                    oriInfoInvalid = true;
                }
                // oriWeatherInfo and desWeatherInfo are non-null here, because both invalid flags
                // are false. Each chosen city needs a non-null code equal to the cached info's
                // code.
                if (!oriInfoInvalid && lastOriCity.getCityCode() != null
                        && Preconditions.equalsNullable(oriWeatherInfo.cityCode, lastOriCity.getCityCode())
                        && lastDesCity.getCityCode() != null
                        && Preconditions.equalsNullable(desWeatherInfo.cityCode, lastDesCity.getCityCode())) {
                    cachedDataValid = true;
                }
            }
        }

        if (cachedDataValid) {
            return LoadState.GONE;
        }
        return LoadState.LOADED;
    }

    /**
     * Sends a partial update carrying the payload bundle only when position 0 holds the
     * origin-destination card. In any other layout nothing is notified.
     */
    private static void notifyAdapterChanged(ContentFragmentAdapter adapter, Bundle bundle) {
        if (adapter.getItemCount() > 0 && adapter.getItemBean(0) instanceof OriginDestinationBean) {
            adapter.notifyItemChanged(0, bundle);
        }
    }

    /**
     * The view model is only null-checked; the result comes from isSameCity alone.
     */
    public static final boolean checkSameCity(WeatherInfoDataViewModel viewModel, CityInfo ori, CityInfo des) {
        Preconditions.checkParameterNotNull(viewModel, "this$0");

        return isSameCity(ori, des);
    }

    /**
     * Resets needsRefresh, then sets it only in one case: a non-zero destination time is stored,
     * both infos have non-empty day lists, and the stored time is later than the earlier of the
     * two first obsDate values. That earlier date is then saved as the destination time. Example:
     * stored 1000 with first days 800 and 900 gives 800, so needsRefresh becomes true and 800 is
     * saved.
     */
    public static final void checkDataRefresh(WeatherInfoDataViewModel viewModel) {
        viewModel.needsRefresh = false;

        if (viewModel.desStorage != null) {
            long cachedDesTime = DatabaseHelper.Companion.getDesCityTime();
            TravelAssistantWeatherInfo secondWeatherInfo = viewModel.secondWeatherInfo;
            List<TravelAssistantWeatherInfo.Day> secondDays = secondWeatherInfo != null ? secondWeatherInfo.day : null;
            TravelAssistantWeatherInfo firstWeatherInfo = viewModel.firstWeatherInfo;
            List<TravelAssistantWeatherInfo.Day> firstDays = firstWeatherInfo != null ? firstWeatherInfo.day : null;

            // All four conditions must hold, so a stored time of 0 or a missing info skips the
            // whole check.
            boolean validData = cachedDesTime != 0L && secondDays != null && !((Collection<TravelAssistantWeatherInfo.Day>)secondDays).isEmpty() && firstDays != null && !((Collection)firstDays).isEmpty();

            if (validData) {
                // Only the first day of each list is compared.
                long earliestDate = Math.min(((TravelAssistantWeatherInfo.Day) CollectionUtils.first(secondDays)).obsDate, ((TravelAssistantWeatherInfo.Day)CollectionUtils.first(firstDays)).obsDate);

                if (cachedDesTime > earliestDate) {
                    viewModel.needsRefresh = true;
                    DatabaseHelper.Companion.saveDesCityTime(earliestDate);
                }
            }
        }
    }

    /**
     * The one-line static getters and setters among the following methods read or write a single
     * field of the given view model and do nothing else.
     */
    public static final DatabaseHelper getDesStorage(WeatherInfoDataViewModel viewModel) {
        return viewModel.desStorage;
    }

    public static final long getDesTime(WeatherInfoDataViewModel viewModel) {
        return viewModel.desTime;
    }

    public static final TravelAssistantWeatherInfo getFirstWeatherInfo(WeatherInfoDataViewModel viewModel) {
        return viewModel.firstWeatherInfo;
    }

    public static final DesWeatherRepository getTravelStorage(WeatherInfoDataViewModel viewModel) {
        return viewModel.travelStorage;
    }

    public static final ArrayList getContentItems(WeatherInfoDataViewModel viewModel) {
        return viewModel.contentItems;
    }

    public static final long getOriTime(WeatherInfoDataViewModel viewModel) {
        return viewModel.oriTime;
    }

    public static final TravelAssistantWeatherInfo getSecondWeatherInfo(WeatherInfoDataViewModel viewModel) {
        return viewModel.secondWeatherInfo;
    }

    public static final DatabaseHelper getOriStorage(WeatherInfoDataViewModel viewModel) {
        return viewModel.oriStorage;
    }

    public static final OriginWeatherInfoUseCase getTravelInfoStore(WeatherInfoDataViewModel viewModel) {
        return viewModel.travelInfoStore;
    }

    public static final String getTag(WeatherInfoDataViewModel viewModel) {
        return viewModel.tag;
    }

    public static final WeatherUtil getWeatherCache(WeatherInfoDataViewModel viewModel) {
        return viewModel.weatherCache;
    }

    public static final MutableLiveData getLiveData(WeatherInfoDataViewModel viewModel) {
        return viewModel.liveData;
    }

    /**
     * Copies the state name, native name, name and code from the weather info into the city in
     * place. This happens only when the info is flagged as location and the city is a location
     * city; otherwise the city is left unchanged.
     */
    public static final void syncLocationCity(WeatherInfoDataViewModel viewModel, TravelAssistantWeatherInfo weatherInfo, CityInfo city) {
        boolean isLocation = weatherInfo != null && weatherInfo.isLocation;

        if (isLocation && city != null && city.isLocationCity()) {
            city.mStateName_cn = weatherInfo.stateNameCn;
            city.mCityNativeName = weatherInfo.cityNativeName;
            city.mCityName = weatherInfo.cityName;
            city.mCityCode = weatherInfo.cityCode;
        }
    }

    public static final boolean isNeedsRefresh(WeatherInfoDataViewModel viewModel) {
        return viewModel.needsRefresh;
    }

    /**
     * The chart bean is built from the raw oriTime and desTime fields, but the attention item gets
     * adjusted times. The origin time prefers the saved preference value when it is non-zero, and
     * the destination time prefers the stored DatabaseHelper value when positive. Each is 0 when
     * its store is null. Returns the pair (chart, attention).
     */
    public static final Pair buildRequestPair(WeatherInfoDataViewModel viewModel, Context context, boolean sameCity, boolean forceRefresh) {
        TravelAttentionDataUseCase queryBuilder = viewModel.queryBuilder;
        TravelAssistantWeatherInfo secondWeatherInfo = viewModel.secondWeatherInfo;
        TravelAssistantWeatherInfo firstWeatherInfo = viewModel.firstWeatherInfo;
        long oriTimeLong = 0L;
        if (viewModel.oriStorage != null) {
            oriTimeLong = viewModel.oriTime;
            // The preference is read by key directly, so a non-zero saved value overrides the
            // oriTime field even when the two differ.
            long savedOriTime = PreferenceStore.getLong(WeatherApplication.getInstance(), "cityInfo_Origin_Time", 0L);
            oriTimeLong = savedOriTime != 0L ? savedOriTime : oriTimeLong;
        }

        long desTime = 0L;
        if (viewModel.desStorage != null) {
            long currentDesTime = viewModel.desTime;
            desTime = DatabaseHelper.Companion.getDesCityTime() > 0L ? DatabaseHelper.Companion.getDesCityTime() : currentDesTime;
            // last millisecond of the destination day
            desTime += 86400000 - 1L;
        }

        // getClass() here serves only as a null check on queryBuilder, since buildTravelAttention
        // is called statically.
        queryBuilder.getClass();
        TravelAttentionItem attentionItem = TravelAttentionDataUseCase.buildTravelAttention(context, secondWeatherInfo, firstWeatherInfo, oriTimeLong, desTime);

        // sameCity and forceRefresh reach only the chart bean; the attention item does not receive
        // them.
        TravelAssistantChartBean chartBean = new TravelAssistantChartBean(viewModel.secondWeatherInfo, viewModel.firstWeatherInfo, context, forceRefresh, viewModel.oriTime, viewModel.desTime, sameCity);

        Pair result = new Pair(chartBean, attentionItem);

        return result;
    }

    public static final void setDesTime(WeatherInfoDataViewModel viewModel, long desTime) {
        viewModel.desTime = desTime;
    }

    public static final void setFirstWeatherInfo(WeatherInfoDataViewModel viewModel, TravelAssistantWeatherInfo weatherInfo) {
        viewModel.firstWeatherInfo = weatherInfo;
    }

    public static final void setOriTime(WeatherInfoDataViewModel viewModel, long oriTime) {
        viewModel.oriTime = oriTime;
    }

    public static final void setSecondWeatherInfo(WeatherInfoDataViewModel viewModel, TravelAssistantWeatherInfo weatherInfo) {
        viewModel.secondWeatherInfo = weatherInfo;
    }

    /**
     * Static entry point to the private calculateLoadingState, with the same arguments and result.
     */
    public static final LoadState computeLoadingState(WeatherInfoDataViewModel viewModel, CityInfo lastOriCity, CityInfo lastDesCity, TravelAssistantWeatherInfo desWeatherInfo, TravelAssistantWeatherInfo oriWeatherInfo, OriginDestinationBean bean) {
        return viewModel.calculateLoadingState(lastOriCity, lastDesCity, desWeatherInfo, oriWeatherInfo, bean);
    }

    public final Map getErrorMessages() {
        return this.errorMessages;
    }

    public final CityInfo getDesCity() {
        return this.desCity;
    }

    /**
     * Returns the card's destination time when it is positive. With no card, or a time of 0 or
     * less, it returns the start of today in the given time zone.
     */
    public final long getDesTimestamp(TimeZone timeZone) {
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData bean = (SecondItemData) next;
            if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData result = item;

        long value = DateUtils2.getTodayStartMillis(timeZone);

        // The layout match alone does not prove the item is an OriginDestinationBean, so the type
        // is checked before the cast.
        if (result != null && (result instanceof OriginDestinationBean)) {
            OriginDestinationBean bean = (OriginDestinationBean) result;
            if (bean.getDesTimeMills() > 0L) {
                value = bean.getDesTimeMills();
            }
        }

        return value;
    }

    public final CityInfo getOriCity() {
        return this.oriCity;
    }

    /**
     * Same lookup as getDesTimestamp, reading the card's origin time instead, with the same
     * fallback to the start of today.
     */
    public final long getOriTimestamp(TimeZone timeZone) {
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData bean = (SecondItemData) next;
            if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData result = item;

        long value = DateUtils2.getTodayStartMillis(timeZone);

        if (result != null && (result instanceof OriginDestinationBean)) {
            OriginDestinationBean bean = (OriginDestinationBean) result;
            if (bean.getOriTimeMills() > 0L) {
                value = bean.getOriTimeMills();
            }
        }

        return value;
    }

    public final MutableLiveData getObservableData() {
        return this.observableData;
    }

    /**
     * cityInfo must be non-null. A location city lacking a state name or display name shows the
     * current-city string. Otherwise a non-empty state name wins over the display name, and null
     * comes back when both are empty.
     */
    public static String getDisplayCityName(CityInfo cityInfo) {
        Preconditions.checkParameterNotNull(cityInfo, "cityInfo");

        // A null mStateName_cn is enough to show the current-city label, even when the location
        // city has a display name.
        if (cityInfo.isLocationCity()
                && (cityInfo.mStateName_cn == null || TextUtils.isEmpty(cityInfo.getDisplayName(AppContext.getContext())))) {
            return WeatherApplication.getInstance().getString(R.string.current_city);
        }
        if (!TextUtils.isEmpty(cityInfo.mStateName_cn)) {
            StringBuildLog.debugConcatenated("getDisplayCityName ", cityInfo.mStateName_cn, "SecondPageViewModel");
            return cityInfo.mStateName_cn;
        }
        String displayName = cityInfo.getDisplayName(AppContext.getContext());
        if (!TextUtils.isEmpty(displayName)) {
            StringBuildLog.debugConcatenated("getDisplayCityName ", displayName, "SecondPageViewModel");
            return displayName;
        }
        Logger2.warn("SecondPageViewModel", "getDisplayCityName null");
        return null;
    }

    public final void loadData(CityInfo cityInfo, Context context, boolean z, boolean z2) {
        Logger2.debug(this.tag, "weatherInfoDataViewModel loadData ");

        // Launches the fetch task on scope and returns at once. z2 goes before z in the task
        // constructor.
        new WeatherFetchWithGpsTask(this, cityInfo, context, z2, z).launchIn(scope);
    }

    public final void requestTravelInfo(FragmentActivity activity) {
        // The exposure event below is reported on every call, independent of how the launched task
        // ends.
        new WeatherRefreshTask2(this, activity).launchIn(scope);

        Logger2.debug("SecondPageViewModel", "end request weather data");
        int zroConfig = ExposureManager.ZERO;
        ExposureManager.reportTravelCitySelect(IndexBeanFactory.getExposureManager(), "request_travel_info");
    }

    /**
     * Forces the card back to LOADED and refreshes position 0. With no card in contentItems, or an
     * item of another type, it does nothing.
     */
    public final void resetButtonState(ContentFragmentAdapter adapter) {
        LoadState state = LoadState.LOADED;
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData tmpTravelBean = (SecondItemData) next;
            if (tmpTravelBean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData originDestinationBean = item;
        if (originDestinationBean == null) {
            return;
        }

        if (!(originDestinationBean instanceof OriginDestinationBean)) {
            originDestinationBean = null;
        }

        if (originDestinationBean == null) {
            return;
        }

        ((OriginDestinationBean) originDestinationBean).setLoadingState(state);
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_UPDATE_BEAN", true);
        Logger2.debug(this.tag, "resetButtonState -->");
        notifyAdapterChanged(adapter, bundle);
    }

    public final void setDesCity(CityInfo cityInfo) {
        this.desCity = cityInfo;
    }

    public final void setOriCity(CityInfo cityInfo) {
        this.oriCity = cityInfo;
    }

    /**
     * Needs both cities set. The fields are swapped before the card is looked up, so they stay
     * swapped even when no card exists or a display name is empty. Only when both names are
     * non-empty are the card, the caches and the saved values updated.
     */
    public final void swapCities(ContentFragmentAdapter adapter) {
        if (desCity != null && oriCity != null) {
            CityInfo desInfo = desCity;
            CityInfo oriInfo = oriCity;
            oriCity = desInfo;
            desCity = oriInfo;

            SecondItemData item = null;
            Iterator iter = contentItems.iterator();
            while (true) {
                if (!iter.hasNext()) {
                    item = null;
                    break;
                }
                Object next = iter.next();
                SecondItemData bean = (SecondItemData) next;
                if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                    item = (SecondItemData) next;
                    break;
                }
            }
            SecondItemData baseItem = item;
            // A missing card ends the method here, after the city fields have already been
            // swapped.
            OriginDestinationBean originTravelBean = baseItem instanceof OriginDestinationBean ? (OriginDestinationBean) baseItem : null;
            if (originTravelBean == null) {
                return;
            }

            CityInfo ori = oriCity;
            Preconditions.checkNotNull(ori);

            // Both names are checked on the cities after the swap, so the card never shows an
            // empty name for either side.
            if (!TextUtils.isEmpty(getDisplayCityName(ori))) {
                CityInfo des = desCity;
                Preconditions.checkNotNull(des);
                if (!TextUtils.isEmpty(getDisplayCityName(des))) {
                    CityInfo newOri = oriCity;
                    Preconditions.checkNotNull(newOri);
                    String oriName = getDisplayCityName(newOri);
                    if (oriName == null) {
                        oriName = WeatherApplication.getInstance().getString(R.string.select_ori_city);
                    }
                    originTravelBean.setOriCity(oriName);
                    CityInfo newDes = desCity;
                    Preconditions.checkNotNull(newDes);
                    String desName = getDisplayCityName(newDes);
                    if (desName == null) {
                        desName = WeatherApplication.getInstance().getString(R.string.select_des_city);
                    }
                    originTravelBean.setDesCity(desName);
                    originTravelBean.setLoadingState(LoadState.LOADED);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_UPDATE_BEAN", true);
                    // 更新数据
                    notifyAdapterChanged(adapter, bundle);
                    // 重置天气数据
                    secondWeatherInfo = null;
                    firstWeatherInfo = null;
                    if (weatherCache != null) {
                        WeatherUtil.markTravelButtonClicked();
                    }
                    // The swapped cities are saved, both weather caches are set to null and the
                    // unchanged times are saved again. The stored state then follows the new
                    // direction.
                    if (desStorage != null) {
                        DatabaseHelper.Companion.saveDesCityInfo(desCity);
                    }
                    if (oriStorage != null) {
                        DatabaseHelper.Companion.saveOriginCityInfo(oriCity);
                    }
                    if (travelStorage != null) {
                        DesWeatherRepository.Companion.saveDesWeatherCache(null);
                    }

                    if (travelInfoStore != null) {
                        OriginWeatherInfoUseCase.cacheOriginWeather(null);
                    }
                    if (desStorage != null) {
                        DatabaseHelper.Companion.saveDesCityTime(desTime);
                    }
                    if (oriStorage != null) {
                        DatabaseHelper.Companion.saveOriginCityTime(oriTime);
                    }

                    // The card was just set to LOADED, so the pruning in removeNonCityItem runs
                    // here.
                    removeNonCityItem(originTravelBean, adapter);
                }
            }

            return;
        }

        Logger2.warn("SecondPageViewModel", "des or ori city is null");
    }

    /**
     * desCity must be non-null, since getCityCode is called on it after isSameCity. Nothing
     * changes when the new city is judged the same as the current one, or when it has a non-null
     * code equal to the current code.
     */
    public final void updateDesCity(CityInfo desCity, ContentFragmentAdapter adapter) {
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData itemView = (SecondItemData) next;
            if (itemView.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData originDestinationBean = item;
        if (originDestinationBean == null) {
            return;
        }

        if (!(originDestinationBean instanceof OriginDestinationBean)) {
            originDestinationBean = null;
        }

        if (originDestinationBean == null) {
            return;
        }

        // isSameCity also accepts name containment and parent-code links, so this early return can
        // fire for two distinct city records.
        if (isSameCity(desCity, this.desCity)) {
            return;
        }

        // A null code skips this check, leaving isSameCity as the only duplicate test.
        if (desCity.getCityCode() != null) {
            CityInfo oldDesCity = this.desCity;
            String oldDesCityCode = oldDesCity != null ? oldDesCity.getCityCode() : null;

            if (Preconditions.equalsNullable(desCity.getCityCode(), oldDesCityCode)) {
                return;
            }
        }

        // 将第一次数据置为空以便重新请求
        this.firstWeatherInfo = null;

        OriginDestinationBean originBean = (OriginDestinationBean) originDestinationBean;

        // The state is computed before this.desCity and the card's name change, so the card checks
        // see the previous destination name. The null destination info rules out GONE.
        originBean.setLoadingState(calculateLoadingState(oriCity, desCity, null, secondWeatherInfo, originBean));

        this.desCity = desCity;

        String displayDesCityName = getDisplayCityName(desCity);
        if (displayDesCityName == null) {
            displayDesCityName = WeatherApplication.getInstance().getString(R.string.select_des_city);
        }


        // The card shows the new name, or the select-destination placeholder when the city has no
        // display name. That placeholder makes later calculateLoadingState calls return
        // NOT_CLICKABLE.
        originBean.setDesCity(displayDesCityName);

        if (weatherCache != null) {
            WeatherUtil.markTravelButtonClicked();
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityTime(desTime);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityTime(oriTime);
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityInfo(desCity);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityInfo(oriCity);
        }

        if (travelInfoStore != null) {
            // The origin cache keeps its current info, while the destination cache receives null
            // because firstWeatherInfo was cleared above.
            OriginWeatherInfoUseCase.cacheOriginWeather(secondWeatherInfo);
        }

        if (travelStorage != null) {
            DesWeatherRepository.Companion.saveDesWeatherCache(firstWeatherInfo);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_UPDATE_BEAN", true);

        String log = LogUtils.concat("updateDesData --> ", originBean.getDesCity());
        Logger2.debug(tag, log);

        notifyAdapterChanged(adapter, bundle);
        // Pruning happens only if the state computed above was LOADED.
        removeNonCityItem(originBean, adapter);
    }

    /**
     * Writes the chosen date into the card, then reads the origin time back from the card, so both
     * time fields match what it shows. Without a card nothing changes.
     */
    public final void updateDesTime(long time, ContentFragmentAdapter adapter) {
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData bean = (SecondItemData) next;
            if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData originDestinationBean = item;
        if (originDestinationBean == null) {
            return;
        }

        if (!(originDestinationBean instanceof OriginDestinationBean)) {
            originDestinationBean = null;
        }

        if (originDestinationBean == null) {
            return;
        }

        long chosenDesTime = time;
        CityInfo desCity = this.desCity;
        CityInfo oriCity = this.oriCity;

        OriginDestinationBean originBean = (OriginDestinationBean) originDestinationBean;

        // Uses the device's default time zone, unlike getDesTimestamp, which takes one from the
        // caller.
        WeatherDetailFactory.fillDestinationDate(originBean, chosenDesTime, TimeZone.getDefault());

        this.firstWeatherInfo = null;
        this.desTime = time;
        this.oriTime = originBean.getOriTimeMills();


        if (weatherCache != null) {
            WeatherUtil.markTravelButtonClicked();
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityTime(desTime);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityTime(oriTime);
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityInfo(desCity);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityInfo(oriCity);
        }

        if (travelStorage != null) {
            // Only the destination cache is set to null; the origin cache keeps secondWeatherInfo.
            DesWeatherRepository.Companion.saveDesWeatherCache(null);
        }

        if (travelInfoStore != null) {
            OriginWeatherInfoUseCase.cacheOriginWeather(secondWeatherInfo);
        }


        // firstWeatherInfo is null at this point, so the result is NOT_CLICKABLE or LOADED, never
        // GONE.
        originBean.setLoadingState(calculateLoadingState(oriCity, desCity, firstWeatherInfo, secondWeatherInfo, originBean));

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_UPDATE_BEAN", true);
        notifyAdapterChanged(adapter, bundle);
        removeNonCityItem(originBean, adapter);
    }

    /**
     * Mirror of updateDesCity for the origin. oriCity must be non-null, a city judged unchanged
     * returns early, and the origin info is cleared.
     */
    public final void updateOriCity(CityInfo oriCity, ContentFragmentAdapter adapter) {
        SecondItemData item = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                item = null;
                break;
            }
            Object next = iter.next();
            SecondItemData bean = (SecondItemData) next;
            if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData originDestinationBean = item;
        if (originDestinationBean == null) {
            return;
        }

        if (!(originDestinationBean instanceof OriginDestinationBean)) {
            originDestinationBean = null;
        }

        if (originDestinationBean == null) {
            return;
        }

        if (isSameCity(oriCity, this.oriCity)) {
            return;
        }

        // A null code skips this check, so a city without a code is compared by isSameCity only.
        if (oriCity.getCityCode() != null) {
            CityInfo oldOriCity = this.oriCity;
            String oldOriCityCode = oldOriCity != null ? oldOriCity.getCityCode() : null;

            if (Preconditions.equalsNullable(oriCity.getCityCode(), oldOriCityCode)) {
                return;
            }
        }

        this.secondWeatherInfo = null;

        OriginDestinationBean originBean = (OriginDestinationBean) originDestinationBean;

        // Computed with the new origin city, but before this.oriCity and the card's origin name
        // are updated. The null origin info rules out GONE.
        originBean.setLoadingState(calculateLoadingState(oriCity, desCity, firstWeatherInfo, null, originBean));

        if (weatherCache != null) {
            WeatherUtil.markTravelButtonClicked();
        }

        this.oriCity = oriCity;

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityTime(desTime);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityTime(oriTime);
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityInfo(desCity);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityInfo(oriCity);
        }

        if (travelInfoStore != null) {
            OriginWeatherInfoUseCase.cacheOriginWeather(secondWeatherInfo);
        }

        if (travelStorage != null) {
            DesWeatherRepository.Companion.saveDesWeatherCache(firstWeatherInfo);
        }

        String oriCityName = getDisplayCityName(oriCity);
        if (oriCityName == null) {
            oriCityName = WeatherApplication.getInstance().getString(R.string.select_ori_city);
        }

        // The select-origin placeholder shown when the city has no display name makes
        // calculateLoadingState return NOT_CLICKABLE on later calls.
        originBean.setOriCity(oriCityName);

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_UPDATE_BEAN", true);

        String log = LogUtils.concat("updateOriData --> ", originBean.getOriCity());
        Logger2.debug(this.tag, log);

        notifyAdapterChanged(adapter, bundle);
        removeNonCityItem(originBean, adapter);
    }

    /**
     * Writes the chosen date into the card and reads the destination time back from it. Both times
     * are then saved and the origin weather is cleared.
     */
    public final void updateOriTime(long time, ContentFragmentAdapter adapter) {
        SecondItemData item = null;
        Iterator pos = this.contentItems.iterator();
        while (true) {
            if (!pos.hasNext()) {
                item = null;
                break;
            }
            Object next = pos.next();
            SecondItemData bean = (SecondItemData) next;
            if (bean.layoutResId == R.layout.secondary_item_origin_destination_city) {
                item = (SecondItemData) next;
                break;
            }
        }
        SecondItemData originDestinationBean = item;
        if (originDestinationBean == null) {
            return;
        }

        if (!(originDestinationBean instanceof OriginDestinationBean)) {
            originDestinationBean = null;
        }

        if (originDestinationBean == null) {
            return;
        }

        long chosenOriTime = time;
        CityInfo desCity = this.desCity;
        CityInfo oriCity = this.oriCity;

        OriginDestinationBean originBean = (OriginDestinationBean) originDestinationBean;

        // Uses the device's default time zone for the card date.
        WeatherDetailFactory.fillOriginDate(originBean, chosenOriTime, TimeZone.getDefault());

        this.oriTime = time;
        this.desTime = originBean.getDesTimeMills();

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityTime(time);
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityTime(originBean.getDesTimeMills());
        }

        this.secondWeatherInfo = null;

        if (weatherCache != null) {
            WeatherUtil.markTravelButtonClicked();
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityTime(desTime);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityTime(oriTime);
        }

        if (desStorage != null) {
            DatabaseHelper.Companion.saveDesCityInfo(desCity);
        }

        if (oriStorage != null) {
            DatabaseHelper.Companion.saveOriginCityInfo(oriCity);
        }

        if (travelStorage != null) {
            DesWeatherRepository.Companion.saveDesWeatherCache(firstWeatherInfo);
        }

        if (travelInfoStore != null) {
            // Only the origin cache is set to null; the destination cache keeps firstWeatherInfo.
            OriginWeatherInfoUseCase.cacheOriginWeather(null);
        }


        // secondWeatherInfo is null here, so the state can only be NOT_CLICKABLE or LOADED.
        originBean.setLoadingState(calculateLoadingState(oriCity, desCity, firstWeatherInfo, secondWeatherInfo, originBean));

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_UPDATE_BEAN", true);
        notifyAdapterChanged(adapter, bundle);
        removeNonCityItem(originBean, adapter);
    }

    @Override
    protected final void onCleared() {
        BuildersKt.cancel(this.scope);
        super.onCleared();
    }

    /**
     * Checks run in order: equal names on the card (5), card origin time after destination time
     * (4), missing origin (2) or destination (1), null display names (destination 1, then origin
     * 2), and isSameCity (5). The result is 0 when both stores are present and both cities pass
     * the DatabaseHelper checks, else -1. Example: card times 10 and 5 return 4 before the city
     * fields are read.
     */
    public final int getButtonStateCode() {
        SecondItemData bean = null;
        Iterator iter = this.contentItems.iterator();
        while (true) {
            if (!iter.hasNext()) {
                bean = null;
                break;
            }
            Object item = iter.next();
            SecondItemData candidate = (SecondItemData) item;
            if (candidate.layoutResId == R.layout.secondary_item_origin_destination_city) {
                bean = (SecondItemData) item;
                break;
            }
        }

        // Without a card these two checks are skipped, and the code depends on the city fields
        // alone.
        if (bean instanceof OriginDestinationBean) {
            OriginDestinationBean cityBean = (OriginDestinationBean) bean;
            // Compares the names shown on the card, which may be placeholder strings rather than
            // real city names.
            if (Preconditions.equalsNullable(cityBean.getDesCity(), cityBean.getOriCity())) {
                return 5;
            }

            long oriTime = cityBean.getOriTimeMills();
            long desTime = cityBean.getDesTimeMills();
            if (oriTime > desTime) {
                return 4;
            }
        }

        if (this.oriCity == null) {
            return 2;
        }

        if (this.desCity == null) {
            return 1;
        }

        String displayDesCityName = getDisplayCityName(desCity);

        CityInfo oriCity = this.oriCity;
        Preconditions.checkNotNull(oriCity);
        String displayOriCityName = getDisplayCityName(oriCity);
        if (displayDesCityName == null) {
            return 1;
        }

        if (displayOriCityName == null) {
            return 2;
        }

        CityInfo currentOri = this.oriCity;
        CityInfo currentDes = this.desCity;

        if (isSameCity(currentOri, currentDes)) {
            return 5;
        }

        // The store fields only gate the static validity checks, so a missing store gives -1 even
        // for valid cities.
        if (oriStorage != null && !DatabaseHelper.Companion.isOriginCityInvalid(this.oriCity) && desStorage != null && !DatabaseHelper.Companion.isDesCityInvalid(this.desCity)) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Cities match on equal display names, on one name containing the other by
     * StringUtils2.contains, or on equal city codes. They also match, in either direction, when a
     * location city's non-empty parent code equals the other city's non-empty code. Null cities or
     * null names give false.
     */
    private static boolean isSameCity(CityInfo ori, CityInfo des) {
        if (ori == null || des == null) {
            return false;
        }

        String desName = getDisplayCityName(des);
        String oriName = getDisplayCityName(ori);
        if (desName == null || oriName == null) {
            return false;
        }

        if (TextUtils.equals(desName, oriName)) {
            return true;
        } else if (StringUtils2.contains(desName, oriName, false)) {
            return true;
        } else if (StringUtils2.contains(oriName, desName, false)) {
            return true;
        } else if (Preconditions.equalsNullable(ori.getCityCode(), des.getCityCode())) {
            // Reached only when the names differ and neither contains the other.
            return true;
        } else if (ori.isLocationCity() && !TextUtils.isEmpty(ori.getParentCode()) && !TextUtils.isEmpty(des.getCityCode()) && Preconditions.equalsNullable(ori.getParentCode(), des.getCityCode())) {
            return true;
        } else {
            return des.isLocationCity() && !TextUtils.isEmpty(des.getParentCode()) && !TextUtils.isEmpty(ori.getCityCode()) && Preconditions.equalsNullable(des.getParentCode(), ori.getCityCode());
        }
    }
}
