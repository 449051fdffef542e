package com.hihonor.android.totemweather.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.widget.HwToolbar;

import java.util.List;

/**
 * Common base of the city management pages (list and edit). It loads the displayed city list,
 * keeps the launch extras for the city items, reloads the list when the monitored cities change,
 * and gives the pages the shared add, delete, toolbar and margin helpers.
 */
public abstract class ManageCityBaseActivity extends DataMoniterActivity {
    private static final String TAG = "ManageCityBaseActivity";

    /**
     * The cities shown by the page.
     */
    protected List displayCityList;

    /**
     * 0 for the list page, 1 for the edit page.
     */
    protected int pageType;

    /**
     * Weather icon index given by the caller ("weathericon_index").
     */
    protected int cityItemOption;

    /**
     * Whether it is day time at the caller's city ("is_daytime").
     */
    protected boolean cityItemStyle;

    /**
     * Weather icon resource given by the caller ("weather_icon_index_res_id").
     */
    protected int cityItemState;

    private int foldState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        if (intent != null) {
            cityItemOption = intent.getIntExtra("weathericon_index", 0);
            cityItemStyle = intent.getBooleanExtra("is_daytime", true);
            cityItemState = intent.getIntExtra("weather_icon_index_res_id", 0);
        }
        foldState = HwFoldScreenManagerEx.getFoldableState();
        displayCityList = queryDisplayCityInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onCityListShown();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Leaves the page; the edit page swallows one press after a restored edit.
     */
    public void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAddCityInfo(CityInfo cityInfo) {
        reloadCityList();
    }

    @Override
    public void onDeleteCityInfo(long cityId) {
        reloadCityList();
    }

    @Override
    public void onUpdateCityInfo(CityInfo cityInfo) {
        reloadCityList();
    }

    @Override
    public void onWeatherInfoChange(CityInfo cityInfo, String extra, int flag) {
        runOnUiThread(this::refreshCityAdapter);
    }

    private void reloadCityList() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            onCityListLoaded(queryMonitorCityInfoList());
            refreshCityAdapter();
        });
    }

    /**
     * The layout of the page; the list page by default.
     *
     * @return layout id
     */
    protected int getLayoutId() {
        return R.layout.city_manage_main;
    }

    /**
     * Takes the newly loaded monitored cities as the displayed list.
     *
     * @param cityList monitored cities
     */
    protected void onCityListLoaded(List cityList) {
        displayCityList = queryDisplayCityInfoList(cityList);
    }

    /**
     * Called each time the page comes to the front with its list.
     */
    public abstract void onCityListShown();

    /**
     * Shows displayCityList again.
     */
    protected abstract void refreshCityAdapter();

    /**
     * Whether the fold state differs from the one the page was created in.
     *
     * @return true when the device was folded or unfolded since
     */
    protected boolean checkFoldStateChanged() {
        int state = HwFoldScreenManagerEx.getFoldableState();
        Logger2.d(TAG, "checkFoldStateChanged old = " + foldState + ", new = " + state);
        return state != foldState;
    }

    /**
     * Removes the city from the monitored cities and, when a row went, tells the open pages (CITYINFO_DELETE).
     *
     * @param cityInfo city
     */
    protected void deleteCity(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        int rows = deleteCityInfo(cityInfo);
        Logger2.d(TAG, "deleteCity rows = " + rows);
        if (rows > 0) {
            sendCityBroadcast("com.hihonor.android.action.CITYINFO_DELETE", cityInfo.getCityId());
        }
    }

    /**
     * Tells the app's open pages and widgets (WeatherDataObserver listeners) that a stored city was
     * deleted or changed; they reload their city lists on it.
     *
     * @param action CITYINFO_DELETE or CITYINFO_CHANGE
     * @param cityId the city's _id
     */
    protected void sendCityBroadcast(String action, long cityId) {
        Intent intent = new Intent(action).setPackage(getPackageName()).putExtra("_id", cityId);
        sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
    }

    /**
     * Opens the add-city page; its result comes back with request code 101.
     */
    protected void startAddCity() {
        Intent intent = new Intent(this, CityAddActivity.getAddCityPage());
        intent.putExtra("weathericon_index", cityItemOption);
        intent.putExtra("weather_icon_index_res_id", cityItemState);
        intent.putExtra("is_daytime", cityItemStyle);
        try {
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            Logger2.e(TAG, "startAddCity error: " + e.getMessage());
        }
    }

    /**
     * The side margin that centres a pad column in the window, 0 when the window is narrower.
     *
     * @param windowManager window manager
     * @return margin in pixels
     */
    protected int getSideMargin(WindowManager windowManager) {
        int margin = (AppUtils.getWindowWidthPixels(windowManager) - AppUtils.getLargeColumnWidth(this)
                - AppUtils.getCutoutWidth(windowManager)) / 2;
        return Math.max(margin, 0);
    }

    /**
     * Lines the toolbar up with the list: the same side margin as padding.
     *
     * @param toolbar toolbar of the page
     */
    protected void setupToolbar(HwToolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        Object systemService = getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            return;
        }
        int margin = getSideMargin((WindowManager) systemService);
        toolbar.setPaddingRelative(margin, toolbar.getPaddingTop(), margin, toolbar.getPaddingBottom());
    }
}
