/*
 * Loads the city list in a coroutine on the immediate main dispatcher and publishes it through
 * LiveData. The scope is cancelled in onCleared, so a running load stops with the ViewModel.
 */
package com.hihonor.android.totemweather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import com.hihonor.android.totemweather.BuildersKt;

public final class ManageCityViewModel extends ViewModel {
    /**
     * Same object as cityListLiveData. The private field is reached from outside through
     * getCityListData.
     */
    private MutableLiveData cityListData;

    private final MutableLiveData cityListLiveData;

    private final CoroutineScope scope;

    public ManageCityViewModel() {
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain().getImmediate();
        // The scope combines a new job (added by createScope) with the immediate main dispatcher.
        this.scope = BuildersKt.createScope(dispatcher);
        this.cityListData = new MutableLiveData();
        this.cityListLiveData = cityListData;
    }

    public final void loadCities() {
        // Each call launches a new coroutine. Repeated calls are not deduplicated, so two calls
        // run two loads.
        GpsSwitchCoroutine coroutine = new GpsSwitchCoroutine(this, null);
        BuildersKt.launch(scope, null, coroutine, 3);
    }

    public final MutableLiveData getCityListLiveData() {
        return cityListLiveData;
    }

    @Override
    protected final void onCleared() {
        // Cancelling before super.onCleared stops any load still in flight.
        BuildersKt.cancel(scope);
        super.onCleared();
    }

    public static final MutableLiveData getCityListData(
            ManageCityViewModel viewModel) {
        return viewModel.cityListData;
    }
}
