/*
 * Reloads the display city list from WeatherDataManager, can append a located city, and updates
 * the shared view model only when the list has really changed. invokeSuspend first picks the
 * display city id by matching the current city's code. It then compares the new list with the view
 * model's list by position, on city code and type. An unchanged list returns null, leaving the
 * lists untouched although the display id has already been written. An empty list clears the
 * selection and returns NoCityData. Otherwise the current city, its weather and the weather list
 * are reloaded and a CityData snapshot is returned.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.CityData;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.NoCityData;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

final class DisplayCityListUpdater extends SuspendLambda implements Function2 {
    final SharedViewModel viewModel;
    /**
     * When true, the first city returned by queryCityInfoList(16) is appended to the new list if
     * its code is not already there.
     */
    final boolean needLocateCity;

    DisplayCityListUpdater(SharedViewModel sharedViewModel, boolean z, Continuation continuation) {
        super(2, continuation);
        this.viewModel = sharedViewModel;
        this.needLocateCity = z;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DisplayCityListUpdater) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisplayCityListUpdater(this.viewModel, this.needLocateCity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long cityId;
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        // Stays null when the stored display list reads back null or empty; setWeatherInfoList
        // then stores null.
        ArrayList list = null;
        final List newDisplayCityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryDisplayCityInfoList(null);
        Preconditions.checkNotNullParam(newDisplayCityList, "queryDisplayCityInfoList(...)");
        SharedViewModel sharedViewModel = this.viewModel;
        BaseInfo currentCityInfo = this.viewModel.getCurrentCityInfo();
        Preconditions.checkNotNull(currentCityInfo);
        // The current city's code is the key used to find the display city id in the new list.
        String mCityCode = currentCityInfo.mCityCode;
        Preconditions.checkNotNullParam(mCityCode, "mCityCode");
        // The id defaults to 0 for an empty list and otherwise to the first city's id. A later
        // code match overrides it, and with duplicate codes the last match wins. Example: codes
        // [A, B, B] with current code B picks the third city's id.
        if (newDisplayCityList.isEmpty()) {
            cityId = 0;
        } else {
            cityId = ((CityInfo) newDisplayCityList.get(0)).getCityId();
            int size = newDisplayCityList.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mCityCode, ((CityInfo) newDisplayCityList.get(i)).getCityCode())) {
                    cityId = ((CityInfo) newDisplayCityList.get(i)).getCityId();
                }
            }
        }
        sharedViewModel.setDisplayCityId(cityId);
        if (this.needLocateCity) {
            // Only the first returned city is considered.
            List<CityInfo> microLocationCities = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryCityInfoList(16);
            if (!(microLocationCities == null || microLocationCities.isEmpty())) {
                // The new list's codes go into a set so the located city is appended only when its
                // code is absent, avoiding a duplicate entry.
                HashSet set = new HashSet<>(newDisplayCityList.size());
                final CityInfo localCity = microLocationCities.get(0);
                for (CityInfo displayCity : (List<CityInfo>) newDisplayCityList) {
                    set.add(displayCity.getCityCode());
                }
                if (!set.contains(localCity.getCityCode())) {
                    newDisplayCityList.add(localCity);
                }
            }
        }
        List oldCityInfoList = this.viewModel.getDisplayCityList();
        Preconditions.checkNotNull(oldCityInfoList);
        int size2 = newDisplayCityList.size();
        // A size difference marks a change at once; otherwise each position is compared, so a
        // reorder of the same cities also counts. Example: old [A, B] and new [B, A] differ at
        // index 0.
        boolean hasChanged = size2 != oldCityInfoList.size();
        for (int i2 = 0; !hasChanged && i2 < size2; i2++) {
            if (!Preconditions.equalsNullable(((CityInfo) newDisplayCityList.get(i2)).getCityCode(), ((CityInfo) oldCityInfoList.get(i2)).getCityCode())
                    || ((CityInfo) newDisplayCityList.get(i2)).getCityType() != ((CityInfo) oldCityInfoList.get(i2)).getCityType()) {
                hasChanged = true;
            }
        }
        // Null tells the caller that nothing changed.
        if (!hasChanged) {
            return null;
        }
        // The monitor list is re-queried only on a real change.
        this.viewModel.setMonitorCityList(WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryMonitorCityInfoList());
        this.viewModel.setDisplayCityList(newDisplayCityList);
        // With no cities the selection resets to id -1, index 0 and null info; NoCityData carries
        // only the two flags.
        if (newDisplayCityList.isEmpty()) {
            this.viewModel.setDisplayCityId(-1L);
            this.viewModel.setCurrentCityInfo(null);
            this.viewModel.setCurrentWeatherInfo(null);
            this.viewModel.setDisplayCityIndex(0);
            this.viewModel.setWeatherInfoList(null);
            return new NoCityData(this.viewModel.isWeatherEnabled(), this.viewModel.isUse24Hour());
        }
        List displayCityList = this.viewModel.getDisplayCityList();
        // The index uses the current city as it stood before reselectDisplayCity and the reload
        // below.
        this.viewModel.setDisplayCityIndex(CityListUtils.indexOfCity(this.viewModel.getCurrentCityInfo(), displayCityList));
        SharedViewModel.reselectDisplayCity(this.viewModel, this.viewModel.getDisplayCityId(), newDisplayCityList);
        // The current city and its weather are re-read by the display id as it stands after
        // reselectDisplayCity.
        this.viewModel.setCurrentCityInfo(WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryCityInfoById(this.viewModel.getDisplayCityId()));
        this.viewModel.setCurrentWeatherInfo(WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryWeatherInfo(this.viewModel.getCurrentCityInfo()));
        // The city's coordinates are copied onto its weather record only when both records are
        // present.
        if (!(this.viewModel.getCurrentWeatherInfo() == null || this.viewModel.getCurrentCityInfo() == null)) {
            BaseInfo currentWeatherInfo = this.viewModel.getCurrentWeatherInfo();
            if (currentWeatherInfo != null) {
                BaseInfo currentCityInfo2 = this.viewModel.getCurrentCityInfo();
                currentWeatherInfo.mCityLat = currentCityInfo2 != null ? currentCityInfo2.mCityLat : null;
            }
            BaseInfo currentWeatherInfo2 = this.viewModel.getCurrentWeatherInfo();
            if (currentWeatherInfo2 != null) {
                BaseInfo currentCityInfo3 = this.viewModel.getCurrentCityInfo();
                currentWeatherInfo2.mCityLon = currentCityInfo3 != null ? currentCityInfo3.mCityLon : null;
            }
        }
        SharedViewModel sharedViewModel2 = this.viewModel;
        Collection currentDisplayCityList = (Collection) sharedViewModel2.getDisplayCityList();
        if (!(currentDisplayCityList == null || currentDisplayCityList.isEmpty())) {
            List displayCityList2 = this.viewModel.getDisplayCityList();
            Preconditions.checkNotNull(displayCityList2);
            list = SharedViewModel.createWeatherInfoList(this.viewModel, displayCityList2);
        }
        sharedViewModel2.setWeatherInfoList(list);
        // Built from the view model after every write above, so it matches the stored state.
        return new CityData(this.viewModel.getDisplayCityId(), this.viewModel.getDisplayCityIndex(), this.viewModel.getCurrentCityInfo(), this.viewModel.getCurrentWeatherInfo(), this.viewModel.getDisplayCityList(), this.viewModel.getMonitorCityList(), this.viewModel.getWeatherInfoList(), this.viewModel.isWeatherEnabled(), this.viewModel.isUse24Hour());
    }
}
