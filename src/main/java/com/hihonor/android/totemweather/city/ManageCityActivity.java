/*
 * Shows the monitored cities as a swipeable list and opens the add-city and edit screens. It
 * deletes a chosen city and returns a result to its caller when leaving. onCreate builds the list,
 * footer spacer, scrollbar and toolbar, and starts a background GpsStateUpdater when cities exist
 * and the network is not restricted. It also observes the view model's city list and registers
 * screenStateReceiver, which onDestroy unregisters. displayCityList, inherited from the base
 * class, feeds the adapter, and refreshCityAdapter rebinds only when the cities changed. Leaving
 * uses activityHandler message 1, and edit results schedule message 10 on delayedHandler.
 */
package com.hihonor.android.totemweather.city;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.ActivityHandler2;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityManageListener;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.LiveDataObserver;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.SwipeCityListAdapter;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.viewmodel.ManageCityViewModel;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import android.widget.ListView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import java.util.List;

/**
 * 城市管理页面首页
 *
 */
public class ManageCityActivity extends ManageCityBaseActivity implements CityManageListener {
    /**
     * 默认值
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Listens for android.location.PROVIDERS_CHANGED. It is created with the activity, registered
     * in onCreate and unregistered in onDestroy, and each of those steps catches any Throwable.
     */
    private final ScreenStateReceiver screenStateReceiver;

    /**
     * Binds displayCityList to the list. onDestroy sets it to null, so code that may run
     * afterwards checks it first.
     */
    private SwipeCityListAdapter cityAdapter;

    private HwToolbar toolbar;

    private ListView cityListView;

    private View listBottomLine;

    /**
     * Receives message 1 after 50 ms when the page leaves through home. onDestroy drops all of its
     * callbacks and messages.
     */
    private ActivityHandler2 activityHandler = new ActivityHandler2(this);

    /**
     * Set from the from_edit_city extra of a successful edit result. When true, the page passes
     * the flag on to its caller and finishes.
     */
    public boolean forceFromEdit;

    public boolean isLargeScreen;

    private ManageCityViewModel viewModel;
    /**
     * Handler延时消息类
     */
    private Handler delayedHandler = new ManageCityHandler(this, Looper.getMainLooper(), 0);

    /**
     * constructor
     */
    public ManageCityActivity() {
        this.screenStateReceiver = new ScreenStateReceiver(this);
    }

    /**
     * 更新cityListView数据
     *
     * @param manageCityActivity manageCityActivity
     */
    public static void notifyCityListChanged(ManageCityActivity manageCityActivity) {
        // Rebinds the rows without reloading the list. The adapter must not be null here.
        manageCityActivity.cityAdapter.notifyDataSetChanged();
    }

    /**
     * 得到底部线条
     *
     * @param mca 管理城市activity
     * @return 底部线条view
     */
    static View getBottomLine(ManageCityActivity mca) {
        return mca.listBottomLine;
    }

    /**
     * 获得viewModel
     *
     * @param activity activity
     * @return viewModel
     */
    static ManageCityViewModel getViewModel(ManageCityActivity activity) {
        return activity.viewModel;
    }

    /**
     * Makes the list full width with an end margin taken from getSideMargin, and passes the same
     * margin and window manager to the adapter. It returns early if the window service is not a
     * WindowManager. It runs on create and on every configuration change.
     */
    private void updateListLayout() {
        Object systemService = getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            return;
        }
        WindowManager windowManager = (WindowManager) systemService;
        final int margin = getSideMargin(windowManager);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cityListView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.setMarginEnd(margin);
        cityListView.setLayoutParams(params);

        if (cityAdapter != null) {
            cityAdapter.setScreen(margin, windowManager);
        }
    }

    /**
     * @param index 索引
     */
    public final void onCityItemSelected(int index) {
        // Both the display and monitored lists are reloaded first, so index refers to the current
        // display order.
        displayCityList = queryDisplayCityInfoList();
        List<CityInfo> cityInfoList = queryMonitorCityInfoList();
        int monitorCityNum = cityInfoList.size();
        // The monitored count is taken before deleting. With one city, the page calls finish,
        // still deletes the chosen city, and then below refreshes the weather top state and opens
        // add-city.
        if (monitorCityNum == 1) {
            finish();
        }
        // An index outside the display list deletes nothing.
        if (index >= 0 && index < displayCityList.size()) {
            CityInfo cityInfo = (CityInfo) displayCityList.get(index);
            deleteCity(cityInfo);
        }
        if (monitorCityNum == 1) {
            WeatherTransitionManager.getInstance().updateIfWeatherTop(this);
            startAddCity();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            Logger2.d("ManageCityActivity", "onActivityResult getFoldableState = "
                    + HwFoldScreenManagerEx.getFoldableState()
                    + ",isVerticalInwardFoldDevice = " + mFoldDeviceManager.isVerticalInwardFold()
                    + ",isFoldable = " + HwFoldScreenManagerEx.isFoldable());
            if (data == null) {
                return;
            }
            // A located city picked there is this page's to store and locate, as the home does.
            CityInfo picked = data.getParcelableExtra("local_city_info");
            // -1 equals Activity.RESULT_OK. An OK result carrying a location city starts the
            // permission check and location weather request tagged searchCity.
            if (resultCode == -1 && picked != null && picked.isLocationCity()) {
                checkPermissionAndRequestLocationWeather("searchCity");
            }
            // If the fold state changed while the other page was open and the result was OK, this
            // page reports OK and finishes.
            if (checkFoldStateChanged() && resultCode == -1) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            return;
        }
        if (requestCode == 102) {
            // Request 102 acts only on an OK result that carries data.
            if (resultCode != -1 || data == null) {
                return;
            }
            forceFromEdit = data.getBooleanExtra("from_edit_city", false);
            LogUtils.appendAndLogInfo(new StringBuilder("=======ForceFromEdit"), forceFromEdit, "ManageCityActivity");
            if (forceFromEdit) {
                // Forwards from_edit_city and the edit's continue_bundle to the caller, then
                // finishes.
                Intent intent = new Intent();
                intent.putExtra("from_edit_city", forceFromEdit);
                intent.putExtra("continue_bundle", data.getBundleExtra("continue_bundle"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // Removing the pending message first means several results within 300 ms leave a
            // single message 10. It is scheduled even when the page has just finished.
            if (delayedHandler.hasMessages(10)) {
                delayedHandler.removeMessages(10);
            }
            delayedHandler.sendEmptyMessageDelayed(10, 300);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In desktop mode the scaled bitmap cache is cleared with clearCache(1) before the list is
        // laid out again.
        if (AppUtils.isDesktopMode(getApplicationContext()) && mScaleBitmapUtils != null) {
            mScaleBitmapUtils.clearCache(1);
        }
        updateListLayout();
        // The split toolbar is off when DeviceEnv.enabled is set and on otherwise. The toolbar is
        // then set up again for the new configuration.
        if (getActionBar() != null) {
            if (DeviceEnv.enabled) {
                ActionBarEx.setDynamicSplitToolbar(getActionBar(), false);
            } else {
                ActionBarEx.setDynamicSplitToolbar(getActionBar(), true);
            }
        }
        setupToolbar(toolbar);
    }

    @Override
    protected final void onCreate(Bundle icicle) {
        setSupportShowAmsDialog(true);
        super.onCreate(icicle);
        // pageType 0 identifies this page to the base class; the edit page uses 1.
        pageType = 0;
        isLargeScreen = AppUtils.isLocationAvailable(this);
        viewModel = new ViewModelProvider(this).get(ManageCityViewModel.class);
        listBottomLine = findViewById(R.id.list_bottom_line);
        cityListView = (ListView) findViewById(R.id.list);
        // A blank view 40dp high is added as a footer that cannot be selected, leaving space after
        // the last row.
        View header = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0,
                getResources().getDimensionPixelSize(R.dimen.dimen_40dp));
        header.setLayoutParams(layoutParams);
        cityListView.addFooterView(header, null, false);
        HwScrollbarView scrollbarView = (HwScrollbarView) findViewById(R.id.scrollbar);
        if (scrollbarView != null) {
            AppUtils.sidePaddingAdapter(scrollbarView);
            HwScrollbarHelper.bindListView(cityListView, scrollbarView);
        }
        // The adapter is built on displayCityList as the base class left it after its own
        // onCreate.
        cityAdapter = new SwipeCityListAdapter(this, displayCityList, this, this, cityItemOption, cityItemStyle,
                cityItemState);
        cityAdapter.setBackgroundFactory(mScaleBitmapUtils);
        cityListView.setAdapter(cityAdapter);
        Resources resources = getResources();
        if (resources != null) {
            // The device kit's decor gives an HwToolbar as android:id/action_bar; a plain window has none, so the
            // page's own toolbar becomes its action bar, as on ManageEditCityActivity.
            toolbar = (HwToolbar) findViewById(R.id.tool_bar);
            setActionBar(toolbar);
            setupToolbar(toolbar);
            Logger2.info("ManageCityActivity", "setAccessibilityOrder");
            toolbar.setFocusable(true);
            toolbar.setFocusableInTouchMode(true);
            toolbar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            toolbar.setAccessibilityTraversalBefore(R.id.list);
        }
        // The immersive toolbar effect is enabled only on versions newer than Android 14.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && toolbar != null) {
            toolbar.setImmersiveEffectEnable(true);
        }
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            if (DeviceEnv.enabled) {
                ActionBarEx.setDynamicSplitToolbar(getActionBar(), false);
            }
        }
        updateListLayout();
        cityListView.setOnScrollListener(new CityListScrollListener(this));
        // The weather refresh is skipped with a log when there are no cities or the network is
        // restricted. Otherwise GpsStateUpdater runs on the cached executor.
        if (displayCityList == null || displayCityList.isEmpty()) {
            Logger2.e("ManageCityActivity", "checkNeedRefreshWeatherInfo city list size is 0");
        } else if (AppUtils.isNetworkRestricted(this)) {
            Logger2.e("ManageCityActivity", "checkNeedRefreshWeatherInfo, isDisableNetWork");
        } else {
            WeatherExecutors.executeCached(new GpsStateUpdater(this, 1));
        }
        // LiveDataObserver of type 2 gets city list updates while this activity's lifecycle is at
        // least started.
        viewModel.getCityListLiveData().observe(this, new LiveDataObserver(this, 2));
        try {
            IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
            registerReceiver(screenStateReceiver, intentFilter);
        } catch (Throwable throwable) {
            LogUtils.appendMessageAndLogError(throwable, new StringBuilder("registerReceivers error : "),
                    "ManageCityActivity");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.manage_city_menu, menu);
        // The handler is bound to the calling thread's looper. MenuAddRunnable therefore runs
        // after the menu has been inflated and returned.
        Handler mHandler = new Handler();
        mHandler.post(new MenuAddRunnable(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy() {
        // The cache and both handlers are cleared so no delayed message reaches the destroyed
        // page.
        if (mScaleBitmapUtils != null) {
            mScaleBitmapUtils.clearCache(1);
        }
        super.onDestroy();
        if (activityHandler != null) {
            activityHandler.removeCallbacksAndMessages(null);
        }
        if (delayedHandler.hasMessages(10)) {
            delayedHandler.removeMessages(10);
        }
        delayedHandler = null;
        cityAdapter = null;
        try {
            unregisterReceiver(screenStateReceiver);
        } catch (Throwable throwable) {
            LogUtils.appendMessageAndLogError(throwable, new StringBuilder("unregisterReceivers error : "),
                    "ManageCityActivity");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // While finishing, every item is consumed without acting.
        if (isFinishing()) {
            return true;
        }
        if (item != null) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Home returns RESULT_OK only if queryCityInfoList(2) is non-null and not empty,
                // otherwise RESULT_CANCELED. The page then leaves through message 1 after 50 ms.
                List<CityInfo> cities = queryCityInfoList(2);
                boolean isSuccess = !(cities == null) && cities.size() != 0;
                AnalyticsUtils.reportClickReturn(getClass().getSimpleName());
                setResult(isSuccess ? RESULT_OK : RESULT_CANCELED);
                activityHandler.sendEmptyMessageDelayed(1, 50);
                return true;
            }
            // Add-city opens only when AppUtils.isNotFastClick() is true. The item then still
            // falls through to super.
            if (id == R.id.menu_add_city_view && AppUtils.isNotFastClick()) {
                Preconditions.reportDefaultEvent(7, this);
                startAddCity();
            }
        }
        // Any item other than home returns true only when super handles it, including the add-city
        // item.
        if (item != null && super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        Logger2.info("ManageCityActivity", "onRestart");
        if (cityAdapter != null) {
            cityAdapter.notifyPendingClose();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Logger2.e("ManageCityActivity", "onResume StatusBar: " + AppUtils.getStatusBarHeight(this));
    }

    @Override
    public final void onTempUnitChange(int unit) {
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onWeatherInfoChange(CityInfo cityInfo, String extra, int flag) {
        super.onWeatherInfoChange(cityInfo, extra, flag);
        // The rows read their weather as they bind: the same cities are bound again.
        runOnUiThread(() -> {
            // The null check runs inside the posted work, because onDestroy may clear the adapter
            // before the UI thread gets to it.
            if (cityAdapter != null) {
                notifyCityListChanged(this);
            }
        });
    }

    @Override
    protected final void refreshCityAdapter() {
        if (cityAdapter != null) {
            Logger2.d("ManageCityActivity", "adapterNotify");
            // displayCityList is always replaced. The adapter gets the new list and rebinds only
            // when the cities differ from what it holds, so an identical reload causes no redraw.
            List<CityInfo> cityInfos = queryDisplayCityInfoList();
            displayCityList = cityInfos;
            if (cityInfos != null && !cityAdapter.isSameCityList(cityInfos)) {
                cityAdapter.setCityList(displayCityList);
                cityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCityListShown() {
        // Reads the top activity of the most recent task from getRunningTasks(1) and compares it
        // with this class. A null answer is logged and counts as not on top.
        boolean isTopActivity = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos == null) {
            Logger2.warn("ManageCityActivity", "isActivityOnTop runningTasks is null return false");
        } else {
            String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
            isTopActivity = topActivity.equals(ManageCityActivity.class.getName());
        }
        if (isTopActivity) {
            mFoldDeviceManager.isVerticalInwardFold();
        }
    }
}
