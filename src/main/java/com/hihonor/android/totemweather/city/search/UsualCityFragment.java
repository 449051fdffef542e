/*
 * Shows the city picker grid: an optional history section, then a usual section made of a header,
 * a location cell and the view model's usual cities. onViewCreated builds those rows from the
 * activity-scoped NewSearchCityViewModel, installs a UsualCityAdapter, sizes a grid whose header
 * rows fill a whole row, and subscribes to the location, history and enabled streams. The static
 * methods below take the fragment as an argument and read its viewModel and adapter fields, either
 * of which may be null, so each checks before use. Taps on the location cell pass permission and
 * provider checks before either selecting the located city or starting a new fix.
 */
package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.AppUtils;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ForwardingCallback;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ObserverAdapter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.UsualCityCallback;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.city.adapter.RecycleDividerBuilder;
import com.hihonor.android.totemweather.city.adapter.RecycleDividerItemDecoration;
import com.hihonor.android.totemweather.common.NoStickyLiveData;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.location.LocationBean;
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UsualCityFragment extends BaseFragment {
    public static final int ZERO_INDEX = 0;

    /**
     * Assigned in onViewCreated and null before that, so handlers that run earlier skip every
     * adapter update.
     */
    private UsualCityAdapter adapter;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the hosting activity.
     * It stays null when the fragment has no activity, and every use below checks for that.
     */
    private NewSearchCityViewModel viewModel;

    private HwRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_city_usual_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoping to the activity rather than the fragment lets this fragment read the
            // location, history and usual-city data the activity holds.
            this.viewModel = new ViewModelProvider(activity).get(NewSearchCityViewModel.class);
        } else {
            this.viewModel = null;
        }

        HwRecyclerView rVView = view.findViewById(R.id.usual_citys_recyclerView);
        HwScrollbarView scrollBar = view.findViewById(R.id.usual_scrollbar);
        // Links the custom scrollbar to the list so it follows the list's scrolling.
        HwScrollbarHelper.bindRecyclerView(rVView, scrollBar);
        this.recyclerView = rVView;

        // History rows go first so they sit above the usual section. buildCityList(false) yields
        // an empty list when there is no history, otherwise a collapsed history section.
        ArrayList cities = new ArrayList();
        cities.addAll(buildCityList(false));

        ArrayList cityGroupList = new ArrayList();
        // Header of the usual section. Its group type makes the span lookup below stretch it
        // across the whole grid row.
        UsualCityGroupBean groupBean = new UsualCityGroupBean();
        groupBean.setGroupName(getString(R.string.history_city));
        groupBean.setTypeToGroup();
        groupBean.setGroupTypeToUsual();
        cityGroupList.add(groupBean);

        // The location cell is always added as the first city of the usual section, even when no
        // fix exists yet.
        UsualCityGroupBean locationBean = new UsualCityGroupBean();
        locationBean.setTypeToCity();
        locationBean.setGroupTypeToUsual();
        locationBean.setCityTypeToLocation();

        NewSearchCityViewModel newSearchCityViewModel = this.viewModel;
        NoStickyLiveData<LocationBean> locationView = newSearchCityViewModel != null
                ? newSearchCityViewModel.getLocationView() : null;
        // Reads the stream's current value directly, so the first layout can show a known state
        // without waiting for an observer callback.
        LocationBean locationData = locationView != null ? locationView.getValue() : null;

        CityInfo cityInfo = new CityInfo();
        cityInfo.setCityTypeToLocationCity();

        if (locationData != null) {
            // The raw state from LocationBean is stored as is. hasLocationStatusSuccess later
            // compares it with 23, so only a state of exactly 23 counts as a success for this
            // cell.
            locationBean.setLocationStatus(locationData.getLocationState());

            if (locationData.hasSuccess()) {
                // setCityLocation takes strings, so latitude and longitude are turned into text
                // through StringBuilder. Coordinates are set only for a successful fix; otherwise
                // the location CityInfo carries none.
                StringBuilder sb = new StringBuilder();
                sb.append(locationData.getLat());
                String sb2 = sb.toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(locationData.getLng());
                cityInfo.setCityLocation(sb2, sb3.toString());
            }
        } else {
            // 20 equals the bean's waiting status, so the cell shows the not-yet-located state
            // when the view model has no location data.
            locationBean.setLocationStatus(20);
        }

        locationBean.setCityInfo(cityInfo);
        cityGroupList.add(locationBean);

        NewSearchCityViewModel newSearchCityViewModel2 = this.viewModel;
        List usualCities = newSearchCityViewModel2 != null
                ? newSearchCityViewModel2.getCityInfoList() : null;
        if (usualCities != null && !usualCities.isEmpty()) {
            // Each usual city's two state-name fields are overwritten with its native name. This
            // mutates the CityInfo objects taken from the view model's list, not copies of them.
            Iterator<CityInfo> it = usualCities.iterator();
            while (it.hasNext()) {
                CityInfo it2 = (CityInfo) it.next();
                String cityNativeName = it2.mCityNativeName;
                it2.mStateName_cn = cityNativeName;
                it2.mStateName = cityNativeName;

                UsualCityGroupBean usualCityBean = new UsualCityGroupBean();
                usualCityBean.setTypeToCity();
                usualCityBean.setGroupTypeToUsual();
                usualCityBean.setCityTypeToUsual();
                usualCityBean.setCityInfo(it2);

                cityGroupList.add(usualCityBean);
            }
        }

        // Final order: history header and rows (if any), usual header, location cell, then usual
        // cities.
        cities.addAll(cityGroupList);
        getContext();

        UsualCityAdapter subscriptCityAdapter = new UsualCityAdapter(cities);
        subscriptCityAdapter.setItemClickListener(new ForwardingCallback(12, subscriptCityAdapter, this));
        subscriptCityAdapter.setClickListener(new ClickHandler(2, this, subscriptCityAdapter));
        this.adapter = subscriptCityAdapter;
        HwRecyclerView recyclerView = this.recyclerView;

        if (recyclerView != null) {
            // Column choice: a tablet, or a foldable when DeviceEnv is enabled, gets 3 columns.
            // Otherwise the resource value is used if it is at least 2, else the default of 2.
            int spanCount = 2;
            // pads and foldable screens use three columns
            boolean useThreeColumns = false;
            if (DeviceEnv.enabled) {
                if (DeviceEnv.isTablet) {
                    useThreeColumns = true;
                } else {
                    AppConfig2.getInstance();
                    useThreeColumns = HwFoldScreenManagerEx.isFoldable();
                }
            }
            if (useThreeColumns) {
                spanCount = 3;
            } else {
                // A resource value below 2 is ignored. For example, 1 gives 2 columns and 4 gives
                // 4.
                int intVal = getResources().getInteger(R.integer.add_city_numcolumns);
                if (intVal >= 2) {
                    spanCount = intVal;
                }
            }
            GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Runs at layout time and reads the adapter through the static accessor. A
                    // header row spans every column (3 of 3 on a tablet), while city cells take 1
                    // each. An unknown position or a missing adapter counts as a city cell.
                    UsualCityAdapter adapter = getAdapter(UsualCityFragment.this);
                    UsualCityGroupBean data = adapter != null ? adapter.getGroup(position) : null;

                    boolean isGroup = data != null && data.isTypeGroup();
                    return isGroup ? manager.getSpanCount() : 1;
                }
            });
            // The layout manager must be set before the adapter, so that spans are known when the
            // first rows are laid out.
            recyclerView.setLayoutManager(manager);
            RecycleDividerBuilder adapterBuilder = new RecycleDividerBuilder(getContext());
            RecycleDividerBuilder dividerBuilder2 = adapterBuilder;
            dividerBuilder2.setSize();
            dividerBuilder2.setSpacing();
            dividerBuilder2.setColor();
            dividerBuilder2.enableEdges();

            RecycleDividerItemDecoration decoration = dividerBuilder2.build();
            // With the top divider disabled and the end divider enabled, lines appear between rows
            // and after the last row but not above the first one.
            decoration.disableTopDivider();
            decoration.enableEndDivider();
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(subscriptCityAdapter);
        }

        NewSearchCityViewModel newSearchCityViewModel3 = this.viewModel;
        if (newSearchCityViewModel3 != null) {
            NoStickyLiveData<LocationBean> locationView2 = newSearchCityViewModel3.getLocationView();
            if (locationView2 != null) {
                // Binding to the view lifecycle owner stops LiveData delivery once the view is
                // destroyed. Because onViewCreated runs again for a new view, each view gets fresh
                // observers and the old ones do not outlive theirs.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                UsualCityCallback callback = new UsualCityCallback(this, 0);
                locationView2.observe(viewLifecycleOwner, new ObserverAdapter(3, callback));
            }
        }

        NewSearchCityViewModel newSearchCityViewModel4 = this.viewModel;
        if (newSearchCityViewModel4 != null) {
            NoStickyLiveData<CityInfo> historyView = newSearchCityViewModel4.getHistoryView();
            if (historyView != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                UsualCityCallback callback = new UsualCityCallback(this, 1);
                historyView.observe(viewLifecycleOwner2, new ObserverAdapter(4, callback));
            }
        }

        NewSearchCityViewModel newSearchCityViewModel5 = this.viewModel;
        if (newSearchCityViewModel5 != null) {
            NoStickyLiveData<Boolean> enabledView = newSearchCityViewModel5.getEnabledView();
            if (enabledView != null) {
                LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                UsualCityCallback callback = new UsualCityCallback(this, 2);
                enabledView.observe(viewLifecycleOwner3, new ObserverAdapter(5, callback));
            }
        }
    }

    /**
     * Routes a tap on a grid cell by its row kind. A more cell expands the history section. Usual
     * and history cities are selected directly. The location cell first needs every location
     * permission and available location services, then selects the located city on success or
     * starts locating otherwise. A position with no row is ignored after logging.
     */
    public static void onItemClick(UsualCityAdapter adapter, UsualCityFragment fragment, View v, int position) {
        Preconditions.checkParameterNotNull(v, "view");
        UsualCityGroupBean data = adapter.getGroup(position);
        Logger2.debug("UsualCityFragment", "onItemClickListener click position: " + position + ", cityInfo: " + data);

        if (data == null) {
            return;
        }

        boolean isCityTypeMore = data.isCityTypeMore();
        if (isCityTypeMore) {
            // With z set to true, buildCityList returns the full history with no more cell. For
            // example, 8 entries give a header plus 8 rows, and that list goes to setGroups.
            ArrayList allCity = fragment.buildCityList(true);
            UsualCityAdapter adapter2 = fragment.adapter;
            if (adapter2 != null) {
                adapter2.setGroups(allCity);
            }
            return;
        }

        // Usual and history cities both reach selectCity; a row with no CityInfo or a missing view
        // model does nothing.
        if (!data.isCityTypeLocation()) {
            CityInfo cityInfo4 = data.getCityInfo();
            if (cityInfo4 != null) {
                NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
                if (newSearchCityViewModel != null) {
                    newSearchCityViewModel.selectCity(cityInfo4);
                    return;
                }
                return;
            }
            return;
        }

        // Every location-cell step needs the activity; when the fragment is detached the tap is
        // dropped.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            boolean locationGranted = FloatFormatter.hasAllLocationPermissions(activity);
            if (!locationGranted) {
                // Asks for location permission with request code 107 and stops here; the outcome
                // arrives through the activity's permission-result path.
                CoroutineContextUtils.requestLocationPermission(activity, 107);
                return;
            }

            boolean isLocationAvailable = AppUtils.isLocationAvailable(activity);
            if (!isLocationAvailable) {
                // Location services are off, so the dialog from AppContextHolder is shown instead
                // of locating. A null dialog fails the check before show is called.
                Dialog dialog = AppContextHolder.createDialog(activity);
                Preconditions.checkNotNull(dialog);
                dialog.show();
                return;
            }

            boolean locationIsSuccess = data.hasLocationStatusSuccess();
            // A status of 23 means a fix already exists, so the stored location city is selected.
            // Any other status, including waiting (20) or failed (22), starts a new locating
            // attempt.
            if (locationIsSuccess) {
                CityInfo cityInfo5 = data.getCityInfo();
                if (cityInfo5 != null) {
                    NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
                    if (newSearchCityViewModel != null) {
                        newSearchCityViewModel.selectCity(cityInfo5);
                    }
                }
                return;
            }

            NewSearchCityViewModel newSearchCityViewModel2 = fragment.viewModel;
            if (newSearchCityViewModel2 != null) {
                newSearchCityViewModel2.startLocating();
            }
        }
    }

    /**
     * Clears history in the view model, then removes the history header group from the adapter and
     * refreshes the whole list. The adapter is still updated when the view model is null.
     */
    public static void resetCities(UsualCityFragment fragment, UsualCityAdapter adapter) {
        NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
        if (newSearchCityViewModel != null) {
            newSearchCityViewModel.clearHistory();
        }
        adapter.removeHistoryGroup();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the history section. It returns an empty list when the history is null or empty, so
     * no header appears. Otherwise it adds a header with a delete control, followed by either
     * every entry (when z is true or there are at most 6) or the first 5 plus a more cell.
     */
    private ArrayList buildCityList(boolean z) {
        NewSearchCityViewModel newSearchCityViewModel = this.viewModel;
        ArrayList historyList = newSearchCityViewModel != null ? newSearchCityViewModel.getHistoryList() : null;

        boolean z2;
        if (historyList != null && !historyList.isEmpty()) {
            z2 = false;
        } else {
            z2 = true;
        }

        ArrayList cities = new ArrayList();
        if (z2) {
            return cities;
        }

        UsualCityGroupBean groupBean = new UsualCityGroupBean();
        groupBean.setGroupName(getString(R.string.history_record));
        groupBean.setTypeToGroup();
        groupBean.setGroupTypeToHistory();
        groupBean.setHasDelete(true);
        // The header gets an empty CityInfo, so code reading getCityInfo on any row receives an
        // object rather than null.
        groupBean.setCityInfo(new CityInfo());
        cities.add(groupBean);

        // Worked cases: 6 entries give a header plus 6 rows, while 7 entries collapsed give a
        // header, 5 rows and a more cell, which is 7 items in all.
        if (z || historyList.size() <= 6) {
            Iterator it4 = historyList.iterator();
            while (it4.hasNext()) {
                CityInfo next4 = (CityInfo) it4.next();
                UsualCityGroupBean it5 = new UsualCityGroupBean();
                it5.setTypeToCity();
                it5.setGroupTypeToHistory();
                it5.setCityTypeToHistory();
                it5.setCityInfo(next4);
                cities.add(it5);
            }
        } else {
            for (CityInfo it2 : (List<CityInfo>) CollectionUtils.takeFirst(historyList, 5)) {
                UsualCityGroupBean it3 = new UsualCityGroupBean();
                it3.setTypeToCity();
                it3.setGroupTypeToHistory();
                it3.setCityTypeToHistory();
                it3.setCityInfo(it2);
                cities.add(it3);
            }

            UsualCityGroupBean moreGroup = new UsualCityGroupBean();
            moreGroup.setTypeToCity();
            moreGroup.setGroupTypeToHistory();
            moreGroup.setCityTypeToMore();
            // The more cell also gets an empty CityInfo; onItemClick recognises it by its city
            // type, not by its data.
            moreGroup.setCityInfo(new CityInfo());
            cities.add(moreGroup);
        }

        return cities;
    }

    /**
     * Static accessor used by the span lookup, which runs outside the fragment's own methods.
     */
    public static final UsualCityAdapter getAdapter(UsualCityFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Handles a change in the enabled flag. Nothing happens without a view model or a stored
     * location. A failed location goes straight to the adapter. For a successful one, a reverse
     * search by coordinates is started when the flag is true, the history stream's current city
     * has an empty native name and findLocation on it returns a value. In every other case the
     * adapter is updated with the location and no city.
     */
    public static void handleLocationStatusChange(UsualCityFragment fragment, Boolean enabled) {
        NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
        LocationBean data = newSearchCityViewModel != null ? newSearchCityViewModel.getLocation() : null;

        Logger2.debug("UsualCityFragment", "locationStatusChangeLiveData: " + enabled + ", locationBean: " + data);

        NewSearchCityViewModel newSearchCityViewModel2 = fragment.viewModel;
        if (newSearchCityViewModel2 != null) {
            LocationBean locationBean = newSearchCityViewModel2.getLocation();
            if (locationBean != null) {
                boolean isLocationSuccess = locationBean.hasSuccess();
                if (isLocationSuccess) {
                    NewSearchCityViewModel newSearchCityViewModel3 = fragment.viewModel;
                    CityInfo cityInfo5 = null;
                    if (newSearchCityViewModel3 != null) {
                        // The city checked below is the history stream's current value, which is
                        // null if the stream has not emitted yet.
                        LiveData searchLocationView = newSearchCityViewModel3.getHistoryView();
                        if (searchLocationView != null) {
                            cityInfo5 = (CityInfo) searchLocationView.getValue();
                        }
                    }

                    Logger2.debug("UsualCityFragment", "locationStatusChangeLiveData: " + cityInfo5);

                    // enabled is unboxed here, so it must not be null once this branch is reached.
                    // A null cityInfo5 makes the name empty and the findLocation test null, which
                    // falls through to the adapter update.
                    if (enabled && TextUtils.isEmpty(cityInfo5 != null ? cityInfo5.mCityNativeName : null)) {
                        if ((cityInfo5 != null ? cityInfo5.findLocation() : null) != null) {
                            NewSearchCityViewModel newSearchCityViewModel4 = fragment.viewModel;
                            if (newSearchCityViewModel4 != null) {
                                newSearchCityViewModel4.searchByLocation(locationBean.getLat(), locationBean.getLng());
                                return;
                            }
                            return;
                        }
                    }

                    UsualCityAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.updateLocation(locationBean, null);
                    }
                } else {
                    UsualCityAdapter adapter2 = fragment.adapter;
                    if (adapter2 != null) {
                        adapter2.updateLocation(locationBean, null);
                    }
                }
            }
        }
    }

    /**
     * location is dereferenced at once, so it must not be null. A successful fix starts a search
     * by its coordinates and leaves the adapter as it is. A failed fix is pushed to the adapter
     * with no city, so the cell shows that state.
     */
    public static void handleLocationChange(UsualCityFragment fragment, LocationBean location) {
        Logger2.debug("UsualCityFragment", "locationChangeLiveData: " + location);
        boolean success = location.hasSuccess();
        if (success) {
            NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
            if (newSearchCityViewModel != null) {
                newSearchCityViewModel.searchByLocation(location.getLat(), location.getLng());
                return;
            }
            return;
        }

        UsualCityAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.updateLocation(location, null);
        }
    }

    /**
     * Passes the view model's current location, which may be null, together with the city found
     * for it to the adapter, so the location cell can show both.
     */
    public static void handleSearchLocationCity(UsualCityFragment fragment, CityInfo searchResult) {
        LocationBean data = null;
        NewSearchCityViewModel newSearchCityViewModel = fragment.viewModel;
        if (newSearchCityViewModel != null) {
            data = newSearchCityViewModel.getLocation();
        }

        Logger2.debug("UsualCityFragment", "searchLocationCityLiveData-" + data + ", cityInfo: " + searchResult);
        UsualCityAdapter adapter3 = fragment.adapter;
        if (adapter3 != null) {
            adapter3.updateLocation(data, searchResult);
        }
    }
}
