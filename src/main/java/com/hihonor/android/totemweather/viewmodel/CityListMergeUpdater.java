/*
 * Refreshes the shared view model after the display city list changes, decides whether the change
 * came from merging cities, and returns a CityData snapshot. invoke builds a new instance through
 * create and runs invokeSuspend. invokeSuspend reloads the current city and its weather from
 * WeatherDataManager, compares old and new list sizes, and reports the merge flag through
 * EventTracker. It then writes the new display and monitor lists, the index and the weather list
 * into the view model, and reads them all back out for the result. The view model is both input
 * and output, so the order of reads and writes matters.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.hihonor.android.totemweather.Logger2;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.CityData;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

import java.util.Collection;
import java.util.List;

final class CityListMergeUpdater extends SuspendLambda implements Function2 {
    final SharedViewModel viewModel;
    /**
     * New display list supplied by the caller; it replaces the view model's list only after the
     * merge check has compared it with the old one.
     */
    final List displayCityList;

    CityListMergeUpdater(SharedViewModel sharedViewModel, List list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = sharedViewModel;
        this.displayCityList = list;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a new instance bound to the given continuation, so the captured view
        // model and list are shared across runs but the continuation is not.
        return ((CityListMergeUpdater) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CityListMergeUpdater(this.viewModel, this.displayCityList, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        WeatherDataManager mLocalWeatherDB = WeatherDataManager.getInstance(WeatherApplication.getAppContext());
        // The current city is re-read by id from storage, so the weather lookup on the next line
        // uses the stored record.
        this.viewModel.setCurrentCityInfo(mLocalWeatherDB.queryCityInfoById(this.viewModel.getDisplayCityId()));
        this.viewModel.setCurrentWeatherInfo(WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryWeatherInfo(this.viewModel.getCurrentCityInfo()));
        List<CityInfo> monitorCityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryMonitorCityInfoList();
        // The old lists must be read before setDisplayCityList below overwrites them; read after
        // it, the display sizes would always compare equal.
        List oldMonitorCityList = this.viewModel.getMonitorCityList();
        List oldDisplayCityList = this.viewModel.getDisplayCityList();
        // A merge shows as a changed display list size while the monitor list size stays the same
        boolean checkSameLocationCityMerge = false;
        // Any null or empty list ends the check with false.
        if (monitorCityList == null || monitorCityList.isEmpty()
                || oldMonitorCityList == null || oldMonitorCityList.isEmpty()
                || this.displayCityList == null || this.displayCityList.isEmpty()
                || oldDisplayCityList == null || oldDisplayCityList.isEmpty()) {
            Logger2.warn("SharedViewModel", "checkSameLocationCityMerge list empty false");
        } else if (monitorCityList.size() != oldMonitorCityList.size()) {
            Logger2.warn("SharedViewModel", "checkSameLocationCityMerge monitor list not same size false");
        } else if (this.displayCityList.size() == oldDisplayCityList.size()) {
            Logger2.warn("SharedViewModel", "checkSameLocationCityMerge display list same size false");
        } else if (this.displayCityList.size() != monitorCityList.size() && oldMonitorCityList.size() == oldDisplayCityList.size()) {
            Logger2.warn("SharedViewModel", "new city merge true");
            checkSameLocationCityMerge = true;
        } else if (this.displayCityList.size() == monitorCityList.size() && oldDisplayCityList.size() != oldMonitorCityList.size()) {
            Logger2.warn("SharedViewModel", "old city merge true");
            checkSameLocationCityMerge = true;
        }
        Logger2.warn("SharedViewModel", "handleCityListSizeChange isCityMerge-->" + checkSameLocationCityMerge);
        EventTracker cOfferMergeFlag = EventTracker.instance;
        Boolean bOfferMergeFlag = checkSameLocationCityMerge;
        // The flag is reported on every run, whether true or false.
        EventTracker.track(cOfferMergeFlag, "IS_CITY_LIST_MERGE", bOfferMergeFlag, null, 12);
        this.viewModel.setDisplayCityList(this.displayCityList);
        this.viewModel.setMonitorCityList(WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryMonitorCityInfoList());
        List displayCityList = this.viewModel.getDisplayCityList();
        // The index is computed against the list just stored, so it must follow
        // setDisplayCityList.
        this.viewModel.setDisplayCityIndex(CityListUtils.indexOfCity(this.viewModel.getCurrentCityInfo(), displayCityList));
        Collection currentDisplayCityList = (Collection) this.viewModel.getDisplayCityList();
        // The weather info list is rebuilt only when the display list has entries; otherwise the
        // earlier weather list is left in the view model.
        if (!(currentDisplayCityList == null || currentDisplayCityList.isEmpty())) {
            List displayCityList2 = this.viewModel.getDisplayCityList();
            Preconditions.checkNotNull(displayCityList2);
            this.viewModel.setWeatherInfoList(SharedViewModel.createWeatherInfoList(this.viewModel, displayCityList2));
        }
        // Copies the city's latitude and longitude onto its weather record when both are present,
        // so the returned weather carries the coordinates of the city it was loaded for.
        if (!(this.viewModel.getCurrentWeatherInfo() == null || this.viewModel.getCurrentCityInfo() == null)) {
            BaseInfo currentWeatherInfo = this.viewModel.getCurrentWeatherInfo();
            if (currentWeatherInfo != null) {
                BaseInfo currentCityInfo = this.viewModel.getCurrentCityInfo();
                currentWeatherInfo.mCityLat = currentCityInfo != null ? currentCityInfo.mCityLat : null;
            }
            BaseInfo currentWeatherInfo2 = this.viewModel.getCurrentWeatherInfo();
            if (currentWeatherInfo2 != null) {
                BaseInfo currentCityInfo2 = this.viewModel.getCurrentCityInfo();
                currentWeatherInfo2.mCityLon = currentCityInfo2 != null ? currentCityInfo2.mCityLon : null;
            }
        }
        // The snapshot is read back from the view model after all updates, so it reflects the
        // state just written.
        return new CityData(this.viewModel.getDisplayCityId(), this.viewModel.getDisplayCityIndex(), this.viewModel.getCurrentCityInfo(), this.viewModel.getCurrentWeatherInfo(), this.viewModel.getDisplayCityList(), this.viewModel.getMonitorCityList(), this.viewModel.getWeatherInfoList(), this.viewModel.isWeatherEnabled(), this.viewModel.isUse24Hour());
    }
}
