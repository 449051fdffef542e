/*
 * Base activity for the weather screens. It wraps each subclass layout in a container that also
 * holds a background layer, and picks a background controller from a resource integer. Lifecycle
 * callbacks are forwarded to that controller. It reads the navigation bar state from system
 * settings on create and on every resume, then turns it into a right and bottom inset that it
 * hands to adapterRooViewSafeInset for subclasses to apply. Privacy checks, the location
 * permission flow and creation of the location city share mPrivacyDisplay, isSupportPreCity and
 * the city data; setContentView must run before onNavigationBarChange can find any content view.
 */
package com.hihonor.android.totemweather;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.android.totemweather.background.surface.SurfaceController;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.view.WindowManagerEx;

import java.util.List;
import java.util.Locale;

public class WeatherBackgroundActivity extends HwDataBaseActivity {

    /**
     * Value kept in mStancByOpenWeatherFlag when the launching intent carries no
     * standbyOpenWeatherFlag extra.
     */
    protected static final int DEFAULT_STAND_BY_OPEN_WEATHER_FLAG = 0;

    /**
     * When mStancByOpenWeatherFlag equals this, onResume binds the not-support service and
     * jumpToNewPage may open WidgetSettingActivity instead of the privacy page.
     */
    protected static final int VALID_STAND_BY_OPEN_WEATHER_FLAG = 0x1;

    /**
     * Request code for user to grant permission
     */
    protected static final int CODE_REQUEST_PERMISSION = 105;

    /**
     * Request code that onActivityResult handles with the granted or settings result codes; the
     * cancel case does not finish the activity for this code.
     */
    protected static final int CODE_REQUEST_PERMISSION_BY_HW = 104;

    /**
     * Request code that onActivityResult handles like 104, but on cancel it also finishes the
     * activity when no monitored city is stored.
     */
    protected static final int CODE_REQUEST_PERMISSION_WEATHERHOME = 106;

    protected static final String FROM_EDITCARD = "FromEditCard";
    protected static final String FROM_SETTING = "FromSetting";

    /**
     * Permission request code that onRequestPermissionsResult routes either to the location
     * weather check or to dialog 24, depending on pre-city mode.
     */
    protected static final int REQUEST_LOCATION_PERMISSION_CODE = 107;

    protected static final String EXT_SCREEN_NOT_SUPPORT_SERVICE_CLASS_NAME =
            "com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService";

    protected static final String SYSTEM_SERVER_PACKAGE_NAME = "com.hihonor.systemserver";

    /**
     * Result code that onActivityResult treats the same as RESULT_CODE_GRANTED for request codes
     * 104 and 106.
     */
    private static final int RESULT_CODE_SETTINGS = 100;

    private static final int RESULT_CODE_GRANTED = 101;

    /**
     * Compared with the per-user virtual_key_position setting; since that setting is read with
     * default 1, a missing value counts as middle.
     */
    private static final int MIDDLE_CHECKED = 1;

    private static final int NOT_SUPPORT_TIME_OUT_IN_MILLIS = 4000;

    private static final String HONOR_MINNAVIGATIONBAR = "minNavigationBar";

    private static final String NOT_SUPPORT_NEW_ASSIST_TEXT = "newAssistText";

    private static final String NOT_SUPPORT_IS_NEED_BUTTON = "isNeedButton";

    private static final String NOT_SUPPORT_TIME_OUT = "timeOut";

    /**
     * System setting key read per user in onNavigationBarChange to decide the bottom inset on an
     * expanded landscape tablet.
     */
    private static final String VIRTUAL_KEY_POSITION = "virtual_key_position";

    private static final String TAG = "WeatherBackgroundActivity";

    private static final String HONOR_NAVIGATIONBAR_STATUSCHANGE =
            "com.hihonor.navigationbar.statuschange";

    /**
     * Preference key set to true on the first non-empty permission result and never reset by this
     * class.
     */
    private static final String KEY_HAS_REQUEST_GOOGLE_PERMISSION = "first_request_google_permission";

    protected Handler mAnimationHandler;

    protected boolean mActive;

    protected ScaleBitmapUtils mScaleBitmapUtils;

    /**
     * Overwritten in onCreate from the standbyOpenWeatherFlag intent extra; onResume and
     * jumpToNewPage compare it with VALID_STAND_BY_OPEN_WEATHER_FLAG.
     */
    protected int mStancByOpenWeatherFlag = DEFAULT_STAND_BY_OPEN_WEATHER_FLAG;

    /**
     * Set to true in onActivityResult on a granted or settings result, even when
     * hasAllLocationPermissions is still false.
     */
    protected boolean mIsLocationPermission = false;

    /**
     * True once a checkIsAgreeWeatherPrivacy overload has launched the privacy page and called
     * finish(); set false on each path that lets the activity stay.
     */
    protected boolean mPrivacyDisplay = false;

    /**
     * Refreshed from isNavigationBarStandard in both onCreate and onResume; onResume passes it on
     * to onNavigationBarChange.
     */
    protected boolean mIsShowNavigationBar;

    /**
     * Read in both onCreate and onConfigurationChanged; a subclass must call
     * setConfigNotSameWithSystem before super.onCreate for the onCreate density cap to follow it.
     */
    protected boolean isConfigNotSameWithSystem = true;

    /**
     * Read only in onCreate, so setWindowFlagNotSameWithSystem must be called before
     * super.onCreate to skip the transparent, edge-to-edge window setup.
     */
    protected boolean isWindowFlagNotSameWithSystem = true;

    /**
     * Not assigned in this class, so it stays false unless a subclass sets it; it changes the
     * permission branch, the resume check and the 107 permission result.
     */
    protected boolean isSupportPreCity;

    /**
     * Static, so one service reference is shared by every instance of this activity and its
     * subclasses through the package-level getter and setter.
     */
    private static RemoteCallbackService mAppNotSupportService;

    private static RemoteCallbackService mAppNotSupportNotFinishService;

    /**
     * Set by initBackgroundView; each lifecycle hook null-checks it, so the hooks do nothing until
     * a subclass calls initBackgroundView.
     */
    private BaseBackgroundController mBackgroundController;

    private boolean mIsCanLanscape;

    /**
     * Navigation bar height in pixels read in onCreate; used as the bottom inset when the bar is
     * shown.
     */
    private int mNaviHeight;

    /**
     * Navigation bar width in pixels read in onCreate; only kept as the right inset on an expanded
     * landscape tablet.
     */
    private int mNaviWidth;

    private ViewGroup mBackgroundLayout;

    /**
     * The container built by setContentView; onNavigationBarChange scans its children to find the
     * content view to inset.
     */
    private ViewGroup mRootView;

    private SharedPreferences mPrefs;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mHwNavigationBarReceiver = new NavigationBarReceiver(this);

    /**
     * Connection index 0 is used by showNotSupportPage; index 1 goes with
     * showNotSupportPageNotFinish through mNotFinishConnect.
     */
    protected ServiceConnection mConnection = new WeatherServiceConnection(this, 0);

    protected AdCallback2 mAppNotSupportListener = new ConnectionExitHandler(this, 0);

    protected ServiceConnection mNotFinishConnect = new WeatherServiceConnection(this, 1);

    protected AdCallback2 mAppNotSupportNotFinishListener = new ConnectionExitHandler(this, 1);

    /**
     * Three outcomes: launch the privacy page and finish, stay with mPrivacyDisplay false, or,
     * when the status is true on an external screen, bind the not-support service and return. That
     * last path neither finishes nor changes mPrivacyDisplay.
     */
    protected void checkIsAgreeWeatherPrivacy(Context context, boolean fromSetting,
            boolean fromEditCard) {
        // judge whether user agree privacy, which used to decide jump privacy activity.
        boolean hasAgreePrivacy = WeatherSettings.getPrivacyStatus(context);
        if (hasAgreePrivacy) {
            if (PolicyState.isExternalScreen()) {
                showNotSupportPage();
                return;
            }
            jumpToPrivacyPolicyActivity(context, fromSetting, fromEditCard, -1);
            mPrivacyDisplay = true;
            finish();
        } else {
            // Only when the config flag is set does the result of isAmsAccessEnabled decide; true
            // keeps the activity open, false launches the privacy page and finishes.
            if (ConfigManager2.getInstance().isRefusedAmsForceSign()) {
                boolean isRefusedAmsForceSign = AmsLogicManager.getInstance().isAmsAccessEnabled();
                LogUtils.debugConcatBool("checkIsAgreeWeatherPrivacy isRefusedAmsForceSign, amsSwitchEnable = ",
                        isRefusedAmsForceSign, TAG);
                if (isRefusedAmsForceSign) {
                    mPrivacyDisplay = false;
                } else {
                    jumpToPrivacyPolicyActivity(context, fromSetting, fromEditCard, -1);
                    mPrivacyDisplay = true;
                    finish();
                }
            } else {
                mPrivacyDisplay = false;
            }
        }
    }

    /**
     * Shortcut that always passes isInit as true to the controller's setIconIndex.
     */
    protected void initBackgroundView(int currentSelect, boolean visibility,
            SparseArray<Object> params) {
        initBackgroundView(currentSelect, true, visibility, params);
    }

    protected void initBackgroundView(int currentSelect, boolean isInit, boolean visibility,
            SparseArray<Object> params) {
        // getIdentifier returns 0 when the integer resource is absent, so type falls back to 0 and
        // an ImageController is used.
        int resId =
                getResources().getIdentifier("background_type", "integer", getPackageName());
        int type;
        if (resId > 0) {
            type = getResources().getInteger(resId);
        } else {
            type = 0;
        }
        mBackgroundLayout = findViewById(R.id.media_back_view);
        BaseBackgroundController controller = null;
        // Only 0 and 3 are mapped; for example background_type 2 leaves controller null and the
        // check below falls back to ImageController.
        switch (type) {
            case 0:
                controller = new ImageController();
                break;
            case 3:
                controller = new SurfaceController();
                break;
            default:
                break;
        }
        if (controller == null) {
            controller = new ImageController();
        }
        // The layout is attached before setIconIndex so the controller has its container when the
        // index is applied. The helpers are attached last; mAnimationHandler is whatever
        // setAnimationHandler stored before this call.
        controller.attachLayout(mBackgroundLayout);
        mBackgroundController = controller;
        controller.setIconIndex(currentSelect, isInit, params);
        LogUtils.appendIntAndDebug(new StringBuilder("weather background index : "), currentSelect, TAG);
        mBackgroundController.setVisible(visibility);
        mBackgroundController.attach(mScaleBitmapUtils, mAnimationHandler);
    }

    /**
     * Jump to PrivacyPolicyActivity.
     */
    public void jumpToPrivacyPolicyActivity(Context context, boolean isMenuSetting,
            boolean isEditCard, int widgetId) {
        Logger2.d(TAG, "jump To PrivacyPolicyActivity");
        Intent intent = new Intent();
        intent.putExtra(FROM_SETTING, isMenuSetting);
        intent.putExtra(FROM_EDITCARD, isEditCard);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.setClass(context, PrivacyPolicyActivity.class);

        // The intent is started as a new task; callers such as jumpToNewPage pass the application
        // context, which is only used here to resolve the target class.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            intent.setData(requestIntent.getData());
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "jumpToPrivacyPolicyActivity ActivityNotFoundException");
        }
    }

    /**
     * Jump to PrivacyPolicyActivity.
     */
    public void jumpToPrivacyPolicyActivity(Context context, boolean isMenuSetting) {
        Logger2.d(TAG, "jump To PrivacyPolicyActivity");
        Intent intent = new Intent();
        intent.putExtra(FROM_SETTING, isMenuSetting);
        intent.setClass(context, PrivacyPolicyActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            intent.setData(requestIntent.getData());
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "jumpToPrivacyPolicyActivity ActivityNotFoundException");
        }
    }

    /**
     * Check if user has agreed weather Privacy
     * if not, jump to Privacy page to let user agree Privacy after finish current activity
     */
    protected void checkIsAgreeWeatherPrivacy(Context context, int widgetId) {
        //when new AppWeget is added, judge agreeWeatherPrivacy
        boolean hasAgreePrivacy = WeatherSettings.getPrivacyStatus(context);
        if (hasAgreePrivacy) {
            jumpToPrivacyPolicyActivity(context, false, true, widgetId);
            mPrivacyDisplay = true;
            finish();
        } else {
            mPrivacyDisplay = false;
        }
    }

    /**
     * Check if user has agreed weather Privacy
     * if not, jump to Privacy page to let user agree Privacy after finish current activity.
     */
    protected void checkIsAgreeWeatherPrivacy(Context context, boolean isMenuSetting) {
        boolean hasAgreePrivacy = WeatherSettings.getPrivacyStatus(context);
        if (hasAgreePrivacy) {
            jumpToPrivacyPolicyActivity(context, isMenuSetting);
            mPrivacyDisplay = true;
            finish();
        } else {
            if (ConfigManager2.getInstance().isRefusedAmsForceSign()) {
                boolean isRefusedAmsForceSign = AmsLogicManager.getInstance().isAmsAccessEnabled();
                LogUtils.debugConcatBool("checkIsAgreeWeatherPrivacy isRefusedAmsForceSign, amsSwitchEnable = ",
                        isRefusedAmsForceSign, TAG);
                if (isRefusedAmsForceSign) {
                    mPrivacyDisplay = false;
                } else {
                    jumpToPrivacyPolicyActivity(context, isMenuSetting);
                    mPrivacyDisplay = true;
                    finish();
                }
            } else {
                mPrivacyDisplay = false;
            }
        }
    }

    static RemoteCallbackService getAppNotSupportNotFinishService() {
        return mAppNotSupportNotFinishService;
    }

    static RemoteCallbackService getAppNotSupportService() {
        return mAppNotSupportService;
    }

    static void setAppNotSupportNotFinishService(RemoteCallbackService service) {
        mAppNotSupportNotFinishService = service;
    }

    static void setAppNotSupportService(RemoteCallbackService service) {
        mAppNotSupportService = service;
    }

    /**
     * Returns true only when the chosen setting reads 0. On SDK above 32 a missing or unreadable
     * secure setting defaults to 0, which gives true; on older SDKs the global setting defaults to
     * 1, which gives false.
     */
    private static boolean isNavigationBarStandard(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT > 32) {
            int navigationBarStatus = 0;
            try {
                navigationBarStatus = Settings.Secure.getInt(
                        context.getContentResolver(), "secure_gesture_navigation", 0);
            } catch (Throwable e) {
                ExceptionLogger.logThrowable(e, new StringBuilder(
                        "getNavigationbarStatus System.Secure.getInt Throwable e"), TAG);
            }
            // 0 means navigation always exists
            result = navigationBarStatus == 0;
        } else {
            int naviStatus = 1;
            try {
                naviStatus = Settings.Global.getInt(
                        context.getContentResolver(), "navigationbar_is_min", 1);
            } catch (Throwable e) {
                ExceptionLogger.logThrowable(e, new StringBuilder(
                        "getNavigationbarStatus System.Global.getInt Throwable e"), TAG);
            }

            // 0 means navigation always exists
            result = naviStatus == 0;
        }
        return result;
    }

    /**
     * Empty hook; onNavigationBarChange calls it with the content view and a rect whose right and
     * bottom hold the computed insets, and subclasses override it to apply them.
     */
    protected void adapterRooViewSafeInset(View rootView, Rect rect) {
    }

    /**
     * Reuses the next city from CityDataFacade when one exists, marking it shown and refreshing
     * its insert time, or else inserts a new CityInfo(10) and stores the returned id on it. Both
     * branches replace the initial -1. The visibility setting and the widget broadcast are then
     * sent with value 2 in either case.
     */
    protected long addMyLocationCity() {
        Logger2.d(TAG, "addMyLocationCity");
        long cityId = -1;
        CityInfo city = CityDataFacade.getInstance(this).getNextCity();
        if (city == null) {
            city = new CityInfo(10);
            city.setShowInPhone(true);
            cityId = addCityInfo(city);
            city.setCityId(cityId);
        } else {
            city.setShowInPhone(true);
            city.setInsertTime(System.currentTimeMillis());
            updateCityInfo(city);
            cityId = city.getCityId();
        }

        WeatherSettings.setMyLocationVisible(2, this);
        Preconditions.sendWidgetChangeBroadcast(2, this);
        return cityId;
    }

    protected void checkPermissionAndRequestLocationWeather(String from) {
        // The weather branch (else) runs when either of two cases holds. One is the pre-city mode
        // on the add-city page (SearchCityActivity) with some location permission. The other is having all location
        // permissions, except in the pre-city mode in WeatherHome, which always goes to the
        // permission branch.
        if (!(isSupportPreCity && this instanceof SearchCityActivity
                && FloatFormatter.hasLocationPermission(this)
                || FloatFormatter.hasAllLocationPermissions(this) && (
                !isSupportPreCity || !(this instanceof WeatherHome)))) {
            // Permission branch. If the package lookup fails, the activity finishes when no
            // monitored city exists; if the package is found, dialog 24 is shown unless rationale
            // is due for both coarse and fine location.
            PackageManager packageManager = getPackageManager();
            // Stays true when getPackageManager returns null, so that case goes to the rationale
            // check.
            boolean isHasSystemManager = true;
            if (packageManager != null) {
                try {
                    packageManager.getPackageInfo("com.hihonor.systemmanager", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    isHasSystemManager = false;
                    Logger2.warn("CommonUtils", "can't find systemmanager");
                }
            }
            if (!isHasSystemManager) {
                List<CityInfo> cityInfoList = queryMonitorCityInfoList();
                // Null and empty lists are treated alike: the first-time flag is set back to true
                // before finishing.
                if (cityInfoList == null || cityInfoList.size() == 0) {
                    WeatherSettings.setFirstTime(this, true);
                    finish();
                }
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Logger2.d(TAG, "permission is not available");
                } else {
                    AlertDialogFragment.showDialogWithId(getFragmentManager(), 24);
                }
            }
        } else {
            // getCityId receives the result before the null check; when no location city exists,
            // the id comes from addMyLocationCity instead.
            CityInfo cityInfo = queryLocationCityInfo();
            long cityId = getCityId(cityInfo);
            if (cityInfo == null) {
                cityId = addMyLocationCity();
            }
            // With no network, dialog 2 is shown and no weather request starts.
            boolean isNetworkOnline = BuildersKt.isNetworkOnline(this);
            if (isNetworkOnline) {
                startRequestWeatherInfo(from, cityId);
            } else {
                AlertDialogFragment.showDialogWithId(getFragmentManager(), 2);
            }
        }
    }

    protected BaseBackgroundController getBackgroundController() {
        return mBackgroundController;
    }

    /**
     * Get extra space to add for navigation height
     *
     * @return extra space added to the bottom inset
     */
    protected int getExtraSpace() {
        // Added to the bottom inset in onNavigationBarChange whether or not the bar is shown;
        // subclasses override it to reserve more space.
        return 0;
    }

    /**
     * Get root navi height
     *
     * @return root navigation height
     */
    public int getNaviHeight() {
        return mNaviHeight;
    }

    /**
     * get Root view
     */
    public ViewGroup getRootView() {
        return mRootView;
    }

    public boolean isCanLanscape() {
        return mIsCanLanscape;
    }

    /**
     * Example: flag 1 with getPrivacyStatus false opens WidgetSettingActivity; flag 0, or flag 1
     * with status true, opens the privacy page with widget id -1.
     */
    protected void jumpToNewPage() {
        if (mStancByOpenWeatherFlag == VALID_STAND_BY_OPEN_WEATHER_FLAG
                && !WeatherSettings.getPrivacyStatus(getApplicationContext())) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), WidgetSettingActivity.class);
            try {
                startActivity(intent);
            } catch (Exception e) {
                ExceptionLogger.logExceptionMessage(e,
                        new StringBuilder("start jumpToWidgetSetting "), TAG);
            }
        } else {
            jumpToPrivacyPolicyActivity(getApplicationContext(), false, false, -1);
        }
    }

    /**
     * Only request codes 104 and 106 are handled here, and super.onActivityResult runs afterwards
     * for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_REQUEST_PERMISSION_BY_HW
                || requestCode == CODE_REQUEST_PERMISSION_WEATHERHOME) {
            if (resultCode == RESULT_CODE_GRANTED || resultCode == RESULT_CODE_SETTINGS) {
                mIsLocationPermission = true;
                // A location city is created only when all location permissions are actually held
                // and no location city exists yet.
                if (FloatFormatter.hasAllLocationPermissions(this)) {
                    CityInfo info = queryLocationCityInfo();
                    if (info == null) {
                        addMyLocationCity();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, only the WeatherHome request code finishes the activity, and only
                // when no monitored city is stored; the first-time flag is reset first.
                if (requestCode == CODE_REQUEST_PERMISSION_WEATHERHOME) {
                    List<CityInfo> cityInfoList = queryMonitorCityInfoList();
                    if (cityInfoList == null || cityInfoList.size() == 0) {
                        WeatherSettings.setFirstTime(this, true);
                        finish();
                    }
                }
            } else {
                Logger2.d(TAG, "resultCode is invalid");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On tablets the density is capped before super and before updateConfiguration, so the new
        // configuration never carries a density above DisplayResourceResolver.defaultDpi.
        if (isConfigNotSameWithSystem) {
            if (DeviceEnv.isTablet) {
                if (newConfig.densityDpi > DisplayResourceResolver.defaultDpi) {
                    newConfig.densityDpi = DisplayResourceResolver.defaultDpi;
                }
            }
            Logger2.d(TAG, "onConfigurationChanged enter.");
            super.onConfigurationChanged(newConfig);
            Resources res = getResources();
            // The updated configuration is pushed into the resources so later lookups use the
            // capped density.
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        } else {
            super.onConfigurationChanged(newConfig);
        }
        // Runs on both branches, so every configuration change refreshes the background through
        // the controller.
        updateBackgroundView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The display deco mode is set on a wrapper over the current window attributes when the
        // fold device manager reports it enabled.
        if (mFoldDeviceManager.isDisplayDecoEnabled()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx lpe = new WindowManagerEx.LayoutParamsEx(params);
            lpe.setDisplayDecoMode(1);
        }
        Intent intent = getIntent();
        // Without the extra the flag keeps DEFAULT_STAND_BY_OPEN_WEATHER_FLAG.
        if (intent != null && intent.hasExtra("standbyOpenWeatherFlag")) {
            mStancByOpenWeatherFlag = intent.getIntExtra("standbyOpenWeatherFlag", 0);
        }
        if (isWindowFlagNotSameWithSystem) {
            AppUtils.setDisplayCutoutMode(this);
            Window window = getWindow();
            AppUtils.initTintConfig();
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Lets content lay out under the status and navigation bars; the bars are made
                // transparent below, and onNavigationBarChange supplies the inset that keeps
                // content clear of the bar.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // On tablets, cap the density at the default value
        if (isConfigNotSameWithSystem) {
            if (DeviceEnv.isTablet) {
                Logger2.d(TAG, "setDefaultDisplay");
                // Example: a tablet reporting a density above defaultDpi is lowered to defaultDpi,
                // and the resources are updated in place before any layout is inflated.
                Configuration newConfig = getResources().getConfiguration();
                if (newConfig.densityDpi > DisplayResourceResolver.defaultDpi) {
                    newConfig.densityDpi = DisplayResourceResolver.defaultDpi;
                }
                getResources().updateConfiguration(newConfig,
                        getResources().getDisplayMetrics());
            }
        }
        // Created here because initBackgroundView hands it to the controller, and onDestroy clears
        // its caches; subclasses must call initBackgroundView after super.onCreate.
        mScaleBitmapUtils = new ScaleBitmapUtils();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HONOR_NAVIGATIONBAR_STATUSCHANGE);
        // Only broadcasts sent with the named permission reach the navigation bar receiver.
        AppUtils.registerReceiverCompat(mHwNavigationBarReceiver, intentFilter,
                "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this);

        // System dimension resources give the navigation bar size in pixels, so the inset matches
        // the bar drawn by the platform.
        int navigationBarHeightId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        mNaviHeight = getResources().getDimensionPixelOffset(navigationBarHeightId);

        int navigationWidthId = getResources().getIdentifier(
                "navigation_bar_width", "dimen", "android");
        mNaviWidth = getResources().getDimensionPixelOffset(navigationWidthId);

        mIsShowNavigationBar = isNavigationBarStandard(this);
    }

    @Override
    protected void onDestroy() {
        // Per the hook mapping noted in onStart, start() is the controller's release step, run
        // before the caches are cleared.
        if (mBackgroundController != null) {
            mBackgroundController.start();
        }

        mScaleBitmapUtils.clearCache(2);
        mScaleBitmapUtils.clearCache(1);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a failure is only logged and super.onDestroy still runs.
        try {
            unregisterReceiver(mHwNavigationBarReceiver);
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e,
                    new StringBuilder("unregister onDestroy "), TAG);
        }

        super.onDestroy();
    }

    protected void onNavigationBarChange(boolean isShow) {
        Typeface fontLightLocal = AppUtils.fontLight;
        View view = null;
        if (mRootView != null) {
            if (mBackgroundLayout == null) {
                mBackgroundLayout = findViewById(R.id.media_back_view);
            }
            // take the topmost child that is not the background layout
            for (int i = mRootView.getChildCount() - 1; i >= 0; i--) {
                view = mRootView.getChildAt(i);
                if (view != mBackgroundLayout) {
                    break;
                }
            }
        }
        if (view == null) {
            return;
        }
        int right = 0;
        int bottom = 0;
        // Start from both bar sizes, then trim: only an expanded landscape tablet keeps the right
        // inset, and there the bottom inset depends on whether the key position is middle.
        if (isShow) {
            right = mNaviWidth;
            bottom = mNaviHeight;
            ContentResolver contentResolver = getContentResolver();
            final int userId = UserHandleEx.myUserId();
            boolean isNavigationLandCenter =
                    SettingsEx.System.getIntForUser(contentResolver, VIRTUAL_KEY_POSITION, 1,
                            userId)
                            == MIDDLE_CHECKED;
            if (AppUtils.isPadFoldableExpanded() && DeviceEnv.isTablet
                    && AppUtils.isLandscape(this)) {
                LogUtils.debugConcatBool(
                        "orientation = landscape isNavigationLandCenter = ",
                        isNavigationLandCenter, TAG);
                if (isNavigationLandCenter) {
                    bottom = mNaviHeight;
                } else {
                    bottom = 0;
                }
            } else {
                right = 0;
            }
            // An external screen or a folded foldable always drops the bottom inset, even after
            // the landscape branch.
            if (PolicyState.isExternalScreen()) {
                bottom = 0;
            }
            if (HwFoldScreenManagerEx.isFoldable() && PolicyState.getInstance().isFolded()) {
                bottom = 0;
            }
            // Example: a portrait phone with the bar shown and mNaviHeight 126 gives right 0 and
            // bottom 126, plus getExtraSpace.
            Logger2.d(TAG, "onNavigationBarChange:NavigationBar open right = " + right
                    + " bottom = " + bottom);
        } else {
            Logger2.d(TAG, "onNavigationBarChange:NavigationBar close");
            right = 0;
            bottom = 0;
        }
        bottom += getExtraSpace();
        // A zero bottom inset is logged with the raw bar height to help trace why no space was
        // reserved.
        if (bottom == 0) {
            LogUtils.appendIntAndDebug(
                    ExceptionFormatter.newBuilderBoolString("onNavigationBarChange isShow: ", isShow,
                            ", navigationBar height: "), mNaviHeight, TAG);
        }
        adapterRooViewSafeInset(view, new Rect(0, 0, right, bottom));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mActive tracks whether the activity is between onResume and onPause.
        mActive = false;
        if (mBackgroundController != null) {
            mBackgroundController.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        ExceptionFormatter.appendArrayAndDebug(
                grantResults,
                LogUtils.newBuilderIntString(
                        "onRequestPermissionsResult, requestCode = ", requestCode,
                        ", grantResults = "),
                TAG);
        // An empty or null result returns before the preference, the first-time flag and the event
        // are touched.
        if (grantResults == null || grantResults.length == 0) {
            Logger2.e(TAG, "No permissions granted or grantResults is null");
            return;
        }
        // Loaded lazily on the first permission result.
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        boolean isHasRequestPermission =
                mPrefs.getBoolean(KEY_HAS_REQUEST_GOOGLE_PERMISSION, false);

        if (!isHasRequestPermission) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean(KEY_HAS_REQUEST_GOOGLE_PERMISSION, true);
            editor.apply();
        }

        // Any non-empty permission result ends the first-time state.
        if (WeatherSettings.isFirstTime(this)) {
            WeatherSettings.setFirstTime(this, false);
        }
        // Only the first permission's result is reported; Locale.ENGLISH keeps the digits ASCII,
        // so PERMISSION_GRANTED gives {"use":0} and PERMISSION_DENIED gives {"use":-1}.
        Preconditions.reportHiEvent(this, 21,
                String.format(
                        Locale.ENGLISH, "{\"use\":%d}", grantResults[0]));
        switch (requestCode) {
            case CODE_REQUEST_PERMISSION:
                checkPermissionAndRequestLocationWeather("home");
                break;
            case REQUEST_LOCATION_PERMISSION_CODE:
                Logger2.info(TAG, "onRequestPermissionsResult, REQUEST_LOCATION_PERMISSION_CODE");
                // In pre-city mode on the add-city page, any location permission is enough for
                // checkPermissionAndRequestLocationWeather to request weather; elsewhere dialog 24
                // is shown.
                if (isSupportPreCity && this instanceof SearchCityActivity) {
                    checkPermissionAndRequestLocationWeather("home");
                } else {
                    AlertDialogFragment.showDialogWithId(getFragmentManager(), 24);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mBackgroundController != null) {
            mBackgroundController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the not-support service when the activity was opened with the standby flag, or
        // when it runs on an external screen in pre-city mode.
        if (mStancByOpenWeatherFlag == VALID_STAND_BY_OPEN_WEATHER_FLAG
                || (PolicyState.isExternalScreen() && isSupportPreCity)) {
            showNotSupportPage();
        }
        mActive = true;
        // Read again because the navigation setting may change while the activity is not in the
        // foreground; the insets are recomputed each time.
        mIsShowNavigationBar = isNavigationBarStandard(this);
        onNavigationBarChange(mIsShowNavigationBar);
        if (mBackgroundController != null) {
            mBackgroundController.onResume();
        }
        // The action bar is hidden on an external screen and shown again otherwise, so moving
        // between screens restores it.
        if (PolicyState.isExternalScreen()) {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } else {
            if (getActionBar() != null) {
                getActionBar().show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The controller's hooks carry shrunk names: onStop() builds the views, onDestroy() shows the
        // still background, start() releases them, stop() pauses, onPause() hides the mask on a restart.
        if (mBackgroundController != null) {
            mBackgroundController.onStop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBackgroundController != null) {
            mBackgroundController.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * At night the home background image is shown and hidden after 1500 ms through
     * HideViewRunnable mode 1; by day it is hidden at once. A layout without the view is ignored.
     */
    public void preImageSplash(boolean isNight) {
        View bgImgView = findViewById(R.id.img_home_bg);
        if (bgImgView != null) {
            if (isNight) {
                bgImgView.setVisibility(View.VISIBLE);
                bgImgView.postDelayed(new HideViewRunnable(bgImgView, 1), 1500);
            } else {
                bgImgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern for the splash root, with a 1000 ms delay and HideViewRunnable mode 0.
     */
    protected void preShowSplash(boolean isNight) {
        View splashView = findViewById(R.id.splash_root);
        if (splashView != null) {
            if (isNight) {
                splashView.setVisibility(View.VISIBLE);
                splashView.postDelayed(new HideViewRunnable(splashView, 0), 1000);
            } else {
                splashView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two dialogs, ids 18 and 19, are queued in this order, each with its own
     * PermissionResultHandler index, and then showNext is called on the helper.
     */
    protected void requestLocationFullService() {
        FragmentTransactionHelper helper = new FragmentTransactionHelper(getFragmentManager());
        helper.addDialog(
                AlertDialogFragment.newInstance(
                        18,
                        new PermissionResultHandler(this, 0)));

        helper.addDialog(
                AlertDialogFragment.newInstance(
                        19,
                        new PermissionResultHandler(this, 1)));
        helper.showNext();
    }

    /**
     * Must be set before initBackgroundView, which passes the current value to the controller's
     * attach.
     */
    protected void setAnimationHandler(Handler animationHandler) {
        mAnimationHandler = animationHandler;
    }

    /**
     * Affects onConfigurationChanged at any time, but onCreate only if called before
     * super.onCreate.
     */
    public void setConfigNotSameWithSystem(boolean isConfigNotSameWithSystem) {
        this.isConfigNotSameWithSystem = isConfigNotSameWithSystem;
    }

    /**
     * Every subclass layout is inflated into background_view_layout, so the content sits above the
     * background layer in one root. onNavigationBarChange and getRootView depend on mRootView
     * being set here.
     */
    @Override
    public void setContentView(int layoutResID) {
        View containerView = getLayoutInflater().inflate(R.layout.background_view_layout, null);
        if (containerView instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) containerView;
            mRootView = rootView;
            View.inflate(this, layoutResID, rootView);
            setParentView(rootView);
        }
        super.setContentView(mRootView);
    }

    /**
     * Adds the translucent status flag to the given activity's window; a null activity is ignored.
     */
    public void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(layoutParams);
    }

    public void setWindowFlagNotSameWithSystem(boolean isWindowFlagNotSameWithSystem) {
        this.isWindowFlagNotSameWithSystem = isWindowFlagNotSameWithSystem;
    }

    /**
     * The intent targets the service by explicit component, with its class name also used as the
     * action. A thrown bind failure, such as a SecurityException, is only logged, and the activity
     * stays open.
     */
    protected void showNotSupportPage() {
        Logger2.d(TAG, "showNotSupportPage");
        ComponentName cn = new ComponentName(SYSTEM_SERVER_PACKAGE_NAME,
                EXT_SCREEN_NOT_SUPPORT_SERVICE_CLASS_NAME);
        Intent intent = new Intent(EXT_SCREEN_NOT_SUPPORT_SERVICE_CLASS_NAME);
        intent.setComponent(cn);
        try {
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            Logger2.warn(TAG, "bind showNotSupportPage " + String.valueOf(getClass()));
        }
    }

    /**
     * Same bind as showNotSupportPage, but it goes through mNotFinishConnect, connection index 1,
     * instead of mConnection.
     */
    public void showNotSupportPageNotFinish() {
        Logger2.d(TAG, "showNotSupportPageNotFinish");
        ComponentName cn = new ComponentName(SYSTEM_SERVER_PACKAGE_NAME,
                EXT_SCREEN_NOT_SUPPORT_SERVICE_CLASS_NAME);
        Intent intent = new Intent(EXT_SCREEN_NOT_SUPPORT_SERVICE_CLASS_NAME);
        intent.setComponent(cn);
        try {
            bindService(intent, mNotFinishConnect, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            Logger2.warn(TAG, "bind showNotSupportPageNotFinish " + String.valueOf(getClass()));
        }
    }

    /**
     * Does nothing before initBackgroundView sets a controller; onConfigurationChanged calls it
     * after each configuration change.
     */
    protected void updateBackgroundView() {
        if (mBackgroundController != null) {
            Logger2.d(TAG, "updateBackground...");
            // The controllers' updateBackground(isForce); this path does not force a reload.
            mBackgroundController.setPlaying(false);
        }
    }
}
