package com.hihonor.android.totemweather.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AddCityTask;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CitySearchAdapter;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.TyphoonMarker;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.city.adapter.CityListRecycleViewAdapter;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-city page of a device where the search page (SearchCityActivity) closes at once: not
 * issued for China, or not set to simplified Chinese. Before a search it shows the usual cities
 * (CityListRecycleViewAdapter; the stored ones dimmed, taking no tap). A name typed in the search
 * box is searched online; a picked result or usual city joins the monitored cities (its weather is
 * requested) and goes back to the caller in "local_city_info", as from the search page; a name with
 * no match shows the no-city line. The page is dark (ThemeDark), as the grid's adapter draws its
 * names light; the results take the page's theme too.
 * Cancel beside the search box (CityActionClickListener mode 0) empties the search; the location
 * click (DialogButtonClickListener) adds the located city and returns it.
 */
public class CityAddActivity extends DataMoniterActivity implements TyphoonMarker {
    private static final String TAG = "CityAddActivity";

    private SearchView mSearchView;

    private ListView mCityList;

    private TextView mNoCityText;

    private RecyclerView mUsualCityGrid;

    private CitySearchAdapter mSearchAdapter;

    private String mSearchText = "";

    /**
     * The add-city page for this device: the search page where it stays open (simplified script and
     * isChinaAds(), its onCreate's test), else this page.
     */
    public static Class<?> getAddCityPage() {
        return BuildersKt.isSimplifiedScript() && Preconditions.isChinaAds()
                ? SearchCityActivity.class : CityAddActivity.class;
    }

    /**
     * Whether a city picked on the add page (this or the search page) is to be the home city, the widgets'
     * city: the page was opened by a widget's "Tap to add a city" prompt (isFromWidget) or Widget settings'
     * "Add city" row (isSetHomeCity).
     */
    public static boolean isHomeCityPick(Activity page) {
        Intent intent = page.getIntent();
        return intent.getBooleanExtra("isFromWidget", false) || intent.getBooleanExtra("isSetHomeCity", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_add);
        mCityList = findViewById(R.id.city_history_list);
        mNoCityText = findViewById(R.id.layout_no_city);
        mUsualCityGrid = findViewById(R.id.usual_citys_grid);
        mUsualCityGrid.setLayoutManager(
                new GridLayoutManager(this, getResources().getInteger(R.integer.add_city_numcolumns)));
        WeatherExecutors.executeCached(() -> {
            // The usual cities as the search page reads them; the stored ones are marked as added.
            List<CityInfo> usual = queryCityInfoList(11);
            ArrayList<CityInfo> stored = new ArrayList<>(queryMonitorCityInfoList());
            runOnUiThread(() -> {
                CityListRecycleViewAdapter adapter = new CityListRecycleViewAdapter(this, usual, stored);
                adapter.setAddCityListener(this);
                mUsualCityGrid.setAdapter(adapter);
            });
        });
        mCityList.setOnItemClickListener((parent, view, position, id) -> onCityClick(position));
        findViewById(R.id.cancel_btn).setOnClickListener(new CityActionClickListener(this, 0));
        mSearchView = findViewById(R.id.auto_complete_textview);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText == null ? "" : newText.trim());
                return false;
            }
        });
    }

    static SearchView getSearchView(CityAddActivity activity) {
        return activity.mSearchView;
    }

    /** Hides the search: the page has no search animation, so its keyboard goes. */
    static void hideSearchAnimation(CityAddActivity activity) {
        activity.getSystemService(InputMethodManager.class)
                .hideSoftInputFromWindow(activity.mSearchView.getWindowToken(), 0);
    }

    /**
     * Sets the list mode on the UI thread. The page has one, 0: the list before any search, with
     * no results and no no-city line.
     */
    static void setListModeAsync(CityAddActivity activity, int mode) {
        activity.mCityList.post(() -> {
            activity.mSearchText = "";
            activity.showResult("", null);
        });
    }

    /**
     * The location click: returns the located city to the caller as a pick (as the search page's
     * "Current city" cell), a new location city where none is stored yet. The caller, which stays
     * open, asks for the permission, adds and locates it; with no caller this page does.
     */
    public void onLocationClick() {
        CityInfo located = queryLocationCityInfo();
        if (located == null) {
            located = new CityInfo();
            located.setCityTypeToLocationCity();
        }
        if (getCallingActivity() == null) {
            checkPermissionAndRequestLocationWeather("searchCity");
        }
        setResult(RESULT_OK, new Intent().putExtra("local_city_info", located));
        finish();
    }

    private void search(String name) {
        mSearchText = name;
        if (TextUtils.isEmpty(name)) {
            showResult(name, null);
            return;
        }
        WeatherExecutors.executeCached(() -> {
            CityInfo query = new CityInfo();
            query.mCityName = name;
            List<CityInfo> found = WeatherDataManager.getInstance(getApplicationContext())
                    .queryCityOnline(7, new Bundle(), query);
            runOnUiThread(() -> showResult(name, found));
        });
    }

    /**
     * Shows the cities found for name, unless another name was typed meanwhile; none found for a
     * name shows the no-city line.
     */
    private void showResult(String name, List<CityInfo> found) {
        if (isDestroyed() || !name.equals(mSearchText)) {
            return;
        }
        mSearchAdapter = new CitySearchAdapter(this, found, null, name);
        mCityList.setAdapter(mSearchAdapter);
        boolean none = mSearchAdapter.getCount() == 0;
        mCityList.setVisibility(none ? View.GONE : View.VISIBLE);
        mNoCityText.setVisibility(none && !name.isEmpty() ? View.VISIBLE : View.GONE);
        mUsualCityGrid.setVisibility(name.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onCityClick(int position) {
        Object item = mSearchAdapter == null ? null : mSearchAdapter.getItem(position);
        if (!(item instanceof CityInfo)) {
            return;
        }
        onUsualCityClick((CityInfo) item, null);
    }

    /**
     * A usual city tapped in the grid (CityListRecycleViewAdapter.onAddCityClick), as a search result
     * picked: it joins the monitored cities (its weather is requested), as the home city where the page
     * was opened for it, and goes back to the caller.
     */
    public void onUsualCityClick(CityInfo item, View view) {
        CityInfo city = (CityInfo) item;
        Logger2.info(TAG, "onCityClick " + city.getCityCode());
        // stored before the page returns: the caller reloads its cities on the result
        new AddCityTask(this, city, isHomeCityPick(this)).run();
        setResult(RESULT_OK, new Intent().putExtra("local_city_info", city));
        finish();
    }
}
