/*
 * Runs the home weather screen: a ViewPager2 of per-city MagicWeatherFragment pages, with a title
 * bar, page indicator, animated background, dialogs and promotional card prompts kept in step with
 * the city list held by SharedViewModel. onCreate reads the launching intent or saved bundle into
 * fields (pre-city preview parameters, icon index, city id, widget type). Unless the privacy
 * screen is up, it then builds the views, subscribes to view-model and transition LiveData, and
 * asks the view model for display data; that data's callback fills the pager and may run a
 * navigator. City and weather broadcasts arrive through the listener overrides, go back into the
 * view model, and then refresh the title status, card triggering and background. onResume rechecks
 * permissions, network and card prompts, and onDestroy undoes registerReceivers and releases
 * dialogs, handler and fragments. Static bridge methods give other classes reach into private
 * state.
 */
package com.hihonor.android.totemweather;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.background.surface.SurfaceManager;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ThirdAppReturnConfigValue;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.viewmodel.AgreementChangedViewModel;
import com.hihonor.android.totemweather.viewmodel.SharedViewModel;
import com.hihonor.android.totemweather.viewmodel.TransitionViewModel;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragmentPagerAdapter;
import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;
import com.hihonor.android.view.WindowManagerEx;
import android.widget.Button;
import com.hihonor.android.widget.HwTextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

/**
 * Activity for the home screen; it also serves as the city-info, forecast-style, ads-state and
 * navigation-result listener, so broadcasts and navigator outcomes land on this instance.
 */
public class WeatherHome extends DataMoniterActivity implements CityInfoListener, ForecastStyleChanger, AdsStateListener, NavigateResultCallback {
    public static final String CITY_INDEX = "index";
    private static final long CLICK_MAX_TIME = 500;
    private static final long CLICK_MIN_TIME = 0;
    public static final long CMD_DELETE_PRESET_CITY = -10010;
    public static final String DES_TAG = "des";
    public static final int FINISH_INDEX = -2;
    private static final int INVALID_CITY = -1;
    public static final String PRESET_CITY_NOT_SUPPORT = "preset_city_not_support";
    /**
     * Bundle keys for the values onSaveInstanceState writes; the matching reads use literals with
     * the same text.
     */
    private static final String SAVED_CITY_ID = "SAVED_CITY_ID";
    private static final String SAVED_DES_CITY_STATUS = "SAVED_DES_CITY_STATUS";
    private static final String SAVED_ICON_INDEX = "saved_icon_index";
    private static final String TAG = "WeatherHome";
    public static final HashSet<String> reportedCardList = new HashSet<>();
    private View actionBarLayout;
    private WeatherHomeHandler desCheckHandler;
    private boolean gpsOpen;
    private boolean hasBeanPreviewed;
    /**
     * Set to true at the end of each onCreate and cleared only through resetColdEnterHome, so
     * other classes can tell the first pass after a cold start from later ones.
     */
    private boolean isColdEnterHome;
    private boolean isSupportAds;
    /**
     * False after onCreate; the first weather change through handleTriggerCard sets it and runs
     * the full card trigger, and later changes only refresh hasCardWeatherInfo.
     */
    private boolean isTriggerCardFinished;
    private String lat;
    private Drawable leftDrawableFailed;
    private Drawable leftDrawableNoNetwork;
    /**
     * True only when the launch intent carried a data URI; addLocationCityInfo and
     * requestMcpCityInfo clear it, so the pre-city weather request runs once per such launch.
     */
    private boolean loadFirst;
    private String lon;
    private int lyraTomorrowState;
    /**
     * Milliseconds spent in the foreground, summed in onPause from mLastActiveTime (stamped in
     * onResume) and reported as the duration of the exit event in onDestroy.
     */
    private long mActiveDurationTime;
    private ViewGroup mBackgroundLayout;
    private boolean mCardBlurEnable;
    private Button mCityPreAddBtn;
    private Button mCityPreCancelBtn;
    private View mCloudView;
    ConstraintLayout mConstraintTemperatureAni;
    private ConstraintLayout mCurrentLayout;
    private boolean mFirstAgreePrivacyPolicy;
    private String mFrom;
    private Dialog mGpsDialog;
    private ImageButton mIbLeft;
    /**
     * Weather icon code passed as "weathericon_index" to the pages this screen opens; it starts
     * from the intent or saved bundle and is then kept equal to the current weather's icon, or 0
     * when there is no valid weather.
     */
    private int mIconIndex;
    private HomeIndicator mIndicator;
    private long mLastActiveTime;
    private TextView mLastUpdateTip;
    private ConstraintLayout mLayoutAddHome;
    private LinearLayout mLayoutCurrent;
    private View mLoadingLayout;
    private Dialog mNetworkDialog;
    private MagicWeatherFragmentPagerAdapter mPagerAdapter;
    private ViewGroup mRightGroup;
    private TextView mSDAirQuality;
    private HwTextView mSDCityNameTv;
    private HwTextView mSDTemperature;
    private HwTextView mSDTemperatureNon;
    private HwTextView mSDTemperatureUnit;
    private MagicWeatherFragment mSelectFragment;
    /**
     * Result of handleSplash; while true the permission, background-location and notification
     * prompts stay back. onActivityResult clears it for request codes 105 and 106.
     */
    private boolean mShowSplash;
    private TextView mTVLastUpdateTime;
    private TextView mTVTitleStatus;
    private HwTextView mTemperature;
    private HwTextView mTemperatureUnit;
    private TextView mTvTitle;
    private TextView mTvWeatherTemperature;
    private ViewPager2 mViewPager;
    private View menuButton;
    /**
     * Mirror of the minor mode flag: seeded from CityData or NoCityData and updated by the alert
     * LiveData observer.
     */
    private boolean minorEnable;
    private boolean needLocationCityPre;
    private String packageName;
    private PopupMenu popupMenu;
    /**
     * Pre-city preview parameters read from the data URI or the saved bundle; checkNeedPreCityInfo
     * uses the code and name to find or create the previewed city.
     */
    private String preCityCode;
    private String preCityName;
    private Handler preHandler;
    private boolean preIsLocationCity;
    /**
     * The bundle onCreate received, kept so other classes can read restored state through
     * getSaveStateBundle.
     */
    private Bundle saveStateBundle;
    private SharedViewModel sharedViewModel;
    private ExecutorService threadPools;
    private TransitionViewModel transitionViewModel;
    /**
     * Widget type from the launch intent, or "" when none was given. An empty value turns off the
     * shared-element title handling, and "weather_card_key_mini" takes the mini-card paths that
     * skip some of the fades.
     */
    private String widgetType = "";
    private boolean mIsUserAddCity = false;
    /**
     * Bounds setTemp uses to size the simple-display temperature: only a value strictly between
     * MIN_TEMP and MAX_TEMP keeps the 78dp text, and anything else gets 58dp.
     */
    private int MAX_TEMP = 100;
    private int MIN_TEMP = -10;
    private int MAX_TEMP_DOUBLE = 10;
    private int MIN_TEMP_DOUBLE = -1;
    /**
     * Last list scroll offset reported by the current city's page; values of 1 or less count as
     * scrolled to the top in setCityWeatherVisibility.
     */
    private int mTotalScrollY = 0;
    /**
     * True while a shared-element transition runs. setTransitionView and updateWeatherInfo do
     * nothing during it, and titleScrollChangeAnimation leaves the indicator alpha alone.
     */
    private boolean isOnTransition = false;
    /**
     * Set by onNewIntent and consumed once by setCityWeatherVisibility, which then skips its
     * create-animation visibility step.
     */
    private boolean isFromOnNewIntent = false;
    /**
     * Set through markPageChange after a page swipe; notifyFragmentDataChanged consumes it to
     * recompute the current-weather layout visibility once.
     */
    private boolean isPageChange = false;
    /**
     * True when the screen was opened from the des city card, restored from the bundle, or read
     * back from the "show_des" preference. It makes queryDisplayCityInfoList add the card's city
     * and onResume start the city monitor check.
     */
    private boolean mIsFromDesCityCard = false;
    private boolean mNeedSimpleDisplay = false;
    private final LocationSwitchReceiver mLocationChangedReceiver = new LocationSwitchReceiver(this);
    /**
     * Id of the city on the selected page; it is restored from intent or bundle, then re-read from
     * the view model after each list update.
     */
    private int mCurrentCityId = 0;
    /**
     * Whether the previewed city is, or came with, a location city; handleInitData passes it to
     * the navigator as its flag.
     */
    private boolean preHasLocationCity = true;
    /**
     * True only for the first resume after an intent that carried "widgetTag"; onPause clears it.
     */
    private boolean mIsFirstShowDes = false;
    /**
     * Set when initBackground had no valid weather and drew the default background, so that
     * onBackgroundEngineReady still applies the background once even without weather.
     */
    private boolean mIsFirstDefaultBgUpdate = false;
    /**
     * Start of the first-screen timer: 0 means not started, a positive value is the start time,
     * and -1 means already reported, which keeps startFirstScreenTimeTrace from restarting it.
     */
    private long mShowStartTime = 0;
    /**
     * Cleared after checkLocationPermissionByLocationCity issues a request; nothing in this class
     * sets it back, so the location prompt is asked at most once per activity instance.
     */
    private boolean showLocationDialogWhenSwitchTab = true;
    /**
     * Copy of the last configuration, compared in onConfigurationChanged to detect a night-mode
     * switch.
     */
    public Configuration oldConfig = new Configuration();
    public boolean isRainDropFallSwitchOpen;
    /**
     * Allows one background-location notice per instance;
     * shouldRequestBackgroundLocationPermission consumes it and the value survives recreation
     * through the saved bundle.
     */
    private boolean canReqBgLocPermission = true;
    /**
     * Main-thread handler for delayed title and trigger work; removeHandler clears it and sets it
     * to null in onDestroy, so callers that may run later check it for null.
     */
    private Handler mHandler = new Handler();
    /**
     * Card configurations loaded by CardTriggerHelper on a background thread; null until
     * prepareCardConfigs or prepareAndTriggerCard has run.
     */
    private List<ConfigItemBean.CardConfigValue> cardConfigs = null;
    /**
     * Whether a location, home or first-page city has valid weather, as hasTriggerCardWeatherInfo
     * computes; canTriggerCardDialog requires it.
     */
    private boolean hasCardWeatherInfo = false;
    /**
     * Time of the previous back press for isFastDoubleClick; 0 means none yet.
     */
    private long mLastClickTime = 0;
    /**
     * Posted 800 ms after each resume when the old card-trigger strategy is in use, and removed
     * again in unregisterReceivers.
     */
    private final Runnable mTriggerPrepareRunnable = new WeatherHomeRunnable(this, 0);
    private final AppToFrontListener mAppToFrontCallBack = new AppToFrontCallBack(this);
    private final SplashManager mWeatherHomeSplashWrapper = new SplashManager();
    private final MinorsStateReceiver mMinorsStateReceiver = new MinorsStateReceiver(this);
    private int mSelectPosition = 0;
    private final ViewPager2.OnPageChangeCallback onPageChangeCallback = new HomePageChangeListener(this);
    /**
     * Posted 600 ms after a failed status when a shared transition from a non-mini widget is
     * active; the other status paths post showViewRunnable after 2 s instead.
     */
    private Runnable mRunnable = new WeatherHomeRunnable(this, 1);
    private Runnable showViewRunnable = new WeatherHomeRunnable(this, 2);

    /**
     * Reads the remote rain-drop switch once per instance; when no config value exists the effect
     * defaults to on.
     */
    public WeatherHome() {
        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "RAIN_DROP_FALL_SWITCH");
        boolean hasOpen;
        if (commonSwitch != null) {
            Logger2.info("ConfigDataStorageHelp", "getRainDropFallSwitch: " + commonSwitch.hasOpen());
            hasOpen = commonSwitch.hasOpen();
        } else {
            hasOpen = true;
        }
        this.isRainDropFallSwitchOpen = hasOpen;
    }

    /**
     * Static bridges that give other classes in the app access to this activity's private fields
     * and methods; each takes the activity explicitly and only reads, writes or forwards, with no
     * extra logic.
     */
    static boolean getColdEnterHome(WeatherHome home) {
        return home.isColdEnterHome;
    }

    static int getCityIdValue(WeatherHome home) {
        return home.mCurrentCityId;
    }

    static Handler getHandler(WeatherHome home) {
        return home.mHandler;
    }

    static boolean isFirstShowDes(WeatherHome home) {
        return home.mIsFirstShowDes;
    }

    static boolean isFromDesCityCard(WeatherHome home) {
        return home.mIsFromDesCityCard;
    }

    static MagicWeatherFragmentPagerAdapter getPagerAdapter(WeatherHome home) {
        return home.mPagerAdapter;
    }

    static HwTextView getSdTemperatureNon(WeatherHome home) {
        return home.mSDTemperatureNon;
    }

    static MagicWeatherFragment getSelectFragment(WeatherHome home) {
        return home.mSelectFragment;
    }

    static int getSelectPosition(WeatherHome home) {
        return home.mSelectPosition;
    }

    static SplashManager getSplashWrapper(WeatherHome home) {
        return home.mWeatherHomeSplashWrapper;
    }

    static Handler getPreHandler(WeatherHome home) {
        return home.preHandler;
    }

    static boolean isPreLocationCity(WeatherHome home) {
        return home.preIsLocationCity;
    }

    static Bundle getSaveStateBundle(WeatherHome home) {
        return home.saveStateBundle;
    }

    static Runnable getShowViewRunnable(WeatherHome home) {
        return home.showViewRunnable;
    }

    static void setCardConfigs(WeatherHome home, List<ConfigItemBean.CardConfigValue> cardConfigs) {
        home.cardConfigs = cardConfigs;
    }

    static void resetColdEnterHome(WeatherHome home) {
        home.isColdEnterHome = false;
    }

    static void markPageChange(WeatherHome home) {
        home.isPageChange = true;
    }

    static void setCurrentCityId(WeatherHome home, int currentCityId) {
        home.mCurrentCityId = currentCityId;
    }

    static void setSelectFragment(WeatherHome home, MagicWeatherFragment fragment) {
        home.mSelectFragment = fragment;
    }

    static void setSelectPosition(WeatherHome home, int selectPosition) {
        home.mSelectPosition = selectPosition;
    }

    static void setPreHandler(WeatherHome home, Handler handler) {
        home.preHandler = handler;
    }

    static void checkLocationPermissionForCity(WeatherHome home, CityInfo cityInfo) {
        home.checkLocationPermissionByLocationCity(cityInfo);
    }

    public static void requestHomeWeatherInfo(WeatherHome home) {
        home.requestHomeWeather();
    }

    public static void onBackgroundEngineReady(WeatherHome home) {
        home.onBackgroundEngineReady();
    }

    static void runTextViewTranslate(WeatherHome home) {
        home.startTextViewTranslate();
    }

    static void onTriggerCardWeatherChange(WeatherHome home) {
        home.prepareAndTriggerCard();
    }

    static void refreshCardWeatherInfo(WeatherHome home) {
        home.refreshCardWeatherInfo();
    }

    static void updateCardWeatherInfo(WeatherHome home) {
        home.updateCardWeatherInfo();
    }

    static void updateBackgroundController(WeatherHome home) {
        home.applyBackground();
    }

    static void checkNetworkDialog(WeatherHome home) {
        home.updateNetworkDialog();
    }

    static void preloadCardConfigs(WeatherHome home) {
        home.prepareCardConfigs();
    }

    static void initAdsView(WeatherHome home) {
        home.showAdSettings();
    }

    static void onSdCurrentViewClick(WeatherHome home, View view) {
        home.onSimpleDisplayClick(view);
    }

    static void refreshCityList(WeatherHome home) {
        home.refreshForDeleteOrTranslate();
    }

    /**
     * Goes through getViewModelProvider, so the first caller also creates the view model and
     * registers this activity's LiveData observers.
     */
    static SharedViewModel getSharedViewModel(WeatherHome home) {
        return home.getViewModelProvider();
    }

    static boolean hasPreCardFromHome(WeatherHome home) {
        return home.hasPreCardFrom();
    }

    static void hideTitleView(WeatherHome home) {
        home.hideView();
    }

    static void showPopUpMenu(WeatherHome home, View anchor) {
        home.popUpMenu(anchor);
    }

    /**
     * Passes View.VISIBLE (0) to show the loading layout.
     */
    static void showLoading(WeatherHome home) {
        home.showLoadingState(0);
    }

    static void openManageCity(WeatherHome home) {
        home.startManageCityActivity();
    }

    static void refreshDisplayName(WeatherHome home, CityInfo cityInfo) {
        home.updateDisplayName(cityInfo);
    }

    /**
     * Shows the status text without a city, so a refresh-failed status looks up the fail cache
     * under a null city key.
     */
    public void showTitleByStatus(int status) {
        showTitleByStatus(status, null);
    }

    /**
     * Status codes fall into two groups: 16, 32 and 256 show the no-network text, 128, 512, 1024
     * and 2048 show the refresh-failed text, and any other code restores the normal title. In both
     * error groups the pending showViewRunnable is removed first, so repeated errors restart its 2
     * s delay instead of stacking. With a non-mini widget and shared transitions on, only
     * mRunnable is posted after 600 ms; otherwise the title is swapped for the status line at once
     * and restored 2 s later.
     */
    public void showTitleByStatus(int status, CityInfo info) {
        if (status == 16 || status == 32 || status == 256) {
            // network not connected
            mHandler.removeCallbacks(showViewRunnable);
            if (!TextUtils.isEmpty(widgetType)) {
                if (WeatherTransitionManager.isSharedTransitionEnabled() && !widgetType.equals("weather_card_key_mini")) {
                    mHandler.postDelayed(mRunnable, 600L);
                } else {
                    hideView();
                    mHandler.postDelayed(showViewRunnable, 2000L);
                }
            } else {
                hideView();
                mHandler.postDelayed(showViewRunnable, 2000L);
            }
            mTVTitleStatus.setText(R.string.networt_not_connect);
            mTVTitleStatus.setCompoundDrawablesRelative(leftDrawableNoNetwork, null, null, null);
            mTVTitleStatus.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_4dp));
            // The last-update line uses the stored weather when a current city exists, otherwise
            // the no-update text.
            if (getViewModelProvider().getCurrentCityInfo() != null) {
                WeatherInfo weatherInfo = getViewModelProvider().getCurrentWeatherInfo();
                this.mTVLastUpdateTime.setText(SharedViewModel.formatLastUpdateText(this, weatherInfo));
            } else {
                this.mTVLastUpdateTime.setText(getString(R.string.weather_noupdate_text));
            }
        } else if (status == 128 || status == 512 || status == 1024 || status == 2048) {
            // refresh failed
            mHandler.removeCallbacks(showViewRunnable);
            if (!TextUtils.isEmpty(widgetType)) {
                if (WeatherTransitionManager.isSharedTransitionEnabled() && !widgetType.equals("weather_card_key_mini")) {
                    mHandler.postDelayed(mRunnable, 600L);
                } else {
                    hideView();
                    mHandler.postDelayed(showViewRunnable, 2000L);
                }
            } else {
                hideView();
                mHandler.postDelayed(showViewRunnable, 2000L);
            }
            // The status text is the refresh-failed string followed by the failure description
            // that WeatherFailEventCache kept for this city's last request.
            String failReason = WeatherFailEventCache.getInstance()
                    .getWeatherTaskDesc(WeatherFailEventCache.getCityKey(info));
            String statusText = getString(R.string.home_status_refresh_fail) + failReason;
            mTVTitleStatus.setText(statusText);
            mTVTitleStatus.setCompoundDrawablesRelative(leftDrawableFailed, null, null, null);
            mTVTitleStatus.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_4dp));
            // A failed refresh still shows when the last good data is from; the early return skips
            // the no-update text.
            if (getViewModelProvider().getCurrentWeatherInfo() != null) {
                WeatherInfo weatherInfo = getViewModelProvider().getCurrentWeatherInfo();
                this.mTVLastUpdateTime.setText(SharedViewModel.formatLastUpdateText(this, weatherInfo));
                return;
            }
            this.mTVLastUpdateTime.setText(getString(R.string.weather_noupdate_text));
        } else {
            // Normal status: city title visible, status and update lines transparent, and the
            // indicator back unless pre-city preview mode keeps it hidden.
            mTvTitle.setAlpha(1.0f);
            if (!isSupportPreCity) {
                mIndicator.setVisibility(0);
            }
            mTVTitleStatus.setAlpha(0.0f);
            this.mTVLastUpdateTime.setAlpha(0.0f);
        }
    }

    /**
     * Registers for ad-tactic changes, which arrive in onAdsStateChange; unregisterReceivers
     * removes the listener.
     */
    private void addAdsTacticsListener() {
        AdsStateCenter.getInstance().addListener(this);
    }

    /**
     * Creates and stores a type-20 city, hidden on the phone list, that mirrors the location
     * city's code. The stored id is written into both objects and the weather id is shared so the
     * pre-add weather request fills the new row. It expects CityDataFacade to hold a location
     * city, which checkNeedPreCityInfo checks before calling. loadFirst is cleared so
     * requestMcpCityInfo does not ask again.
     */
    private CityInfo addLocationCityInfo() {
        Logger2.info(TAG, "addLocationCityInfo");
        CityInfo locationCity = CityDataFacade.getInstance(this).getLocationCityInfo();
        CityInfo cityInfo = new CityInfo(20);
        cityInfo.setShowInPhone(false);
        BuildersKt.setCityCode(cityInfo, locationCity.getCityCode());
        long cityId = addCityInfo(cityInfo);
        cityInfo.setCityId(cityId);
        locationCity.setCityId(cityId);
        Resources resources = getResources();
        // The display name falls back to the "current city" string; with no resources the name
        // stays unset.
        if (resources != null) {
            cityInfo.mCityName = resources.getString(R.string.current_city);
        }
        locationCity.setWeatherId(cityInfo.getWeatherId());
        requestLocationWeatherInfo(locationCity);
        this.loadFirst = false;
        return cityInfo;
    }

    /**
     * Stores a hidden type-20 city for the previewed code and returns it with its new id; an empty
     * code returns null, which makes the caller leave preview mode.
     */
    private CityInfo addPreCityInfo(String cityCode, String cityNativeName) {
        if (TextUtils.isEmpty(cityCode)) {
            Logger2.warn(TAG, "add pre cityCode empty");
            return null;
        }
        Logger2.info(TAG, "add pre cityInfo");
        CityInfo cityInfo = new CityInfo(20);
        cityInfo.setShowInPhone(false);
        BuildersKt.setCityCode(cityInfo, cityCode);
        if (!TextUtils.isEmpty(cityNativeName)) {
            cityInfo.mCityNativeName = cityNativeName;
        }
        cityInfo.setCityId(addCityInfo(cityInfo));
        return cityInfo;
    }

    /**
     * Guards run in order: domestic build only, no background-location permission still needed,
     * not in simple display, not in pre-city preview, valid card weather present, and no home
     * dialog already showing. A card prompt must never cover the permission or preview flows.
     */
    private boolean canTriggerCardDialog() {
        if (!Preconditions.isDomesticVersion()) {
            return false;
        }
        if (FloatFormatter.needBackgroundLocationPermission(this)) {
            return false;
        }
        if (PolicyState.getInstance().isSimpleDisplay()) {
            return false;
        }
        if (isSupportPreCity) {
            Logger2.info(TAG, "pre not show card");
            return false;
        }
        return this.hasCardWeatherInfo && !HomeDialogManager.getInstance().isDialogShowing();
    }

    /**
     * Shows or hides the selected page's transition and action-bar overlay views together. The
     * fragment gets transition state 0 while animating and 1 otherwise, and when the animation
     * ends the temperature and unit fade in, along with the indicator except for the mini card,
     * which passes null.
     */
    private void changeListCityWeather(int visibility, boolean isOnTransitionAnimation, boolean isAnimEnd) {
        this.isOnTransition = isOnTransitionAnimation;
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            ((View) magicWeatherFragment.getTransitionView()).setVisibility(visibility);
            ((View) this.mSelectFragment.getActionBarAlphaView()).setVisibility(visibility);
            this.mSelectFragment.setTransitionState(isOnTransitionAnimation ? 0 : 1);
            if (isAnimEnd) {
                WeatherTransitionManager.getInstance().fadeInViews((TextView) this.mSelectFragment.getTemperatureView(), (TextView) this.mSelectFragment.getTemperatureUnitView(), TextUtils.isEmpty(this.widgetType) || !this.widgetType.equals("weather_card_key_mini") ? this.mIndicator : null);
            }
        }
    }

    /**
     * Only an intent with key_from "keyguard" is acted on: if the device is locked, the system is
     * asked to dismiss the keyguard so the home screen can show. Any failure is logged and the
     * launch continues.
     */
    private void checkKeyGuardPermission(Intent intent) {
        if (intent == null) {
            return;
        }
        String stringExtra = intent.getStringExtra("key_from");
        if (TextUtils.equals(stringExtra, "keyguard")) {
            Logger2.info(TAG, "keyguard permission check");
            try {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
                if (keyguardManager.isKeyguardLocked()) {
                    keyguardManager.requestDismissKeyguard(this, null);
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("keyguard permission check error : "), TAG);
            }
        }
    }

    /**
     * Returns true only when a location permission request (code 104) was just issued, which lets
     * handlePermissionsOnResume stop there. Nothing is asked for a null city, a city that needs no
     * dialog, while the splash shows, or when permission is already held.
     */
    private boolean checkLocationPermissionByLocationCity(CityInfo locationCityInfo) {
        if (locationCityInfo == null || !needShowLocationDialog(locationCityInfo) || this.mShowSplash || FloatFormatter.hasLocationPermission(this)) {
            return false;
        }
        CoroutineContextUtils.requestLocationPermission(this, 104);
        this.showLocationDialogWhenSwitchTab = false;
        return true;
    }

    /**
     * Adds or marks the previewed city in the display list before it reaches the view model.
     * Outside preview mode the list passes through unchanged. For the four card sources of
     * hasPreCardFrom, an existing location city ends preview at once, and otherwise the stored
     * location city is appended. That happens only with permission or an earlier preview, and
     * without permission the add-city page opens. For a plain pre-city code, a matching city in
     * the list is flagged as the pre city, otherwise a stored or newly added city is appended and
     * its weather requested.
     */
    private List<CityInfo> checkNeedPreCityInfo(List<CityInfo> displayCityInfoList) {
        if (!isSupportPreCity) {
            return displayCityInfoList;
        }
        // Card sources preview the location city, so one already in the list means there is
        // nothing to preview and preview mode is left.
        if (hasPreCardFrom()) {
            Iterator<CityInfo> it = displayCityInfoList.iterator();
            while (it.hasNext()) {
                if (it.next().isLocationCity()) {
                    clearPreData();
                    this.preHasLocationCity = true;
                    return displayCityInfoList;
                }
            }
            this.preHasLocationCity = false;
            // hasBeanPreviewed lets a restored preview re-add the location city even after
            // permission was withdrawn; without either, the add-city page is opened and preview
            // mode ends.
            if (FloatFormatter.hasLocationPermission(this) || this.hasBeanPreviewed) {
                BaseInfo locationInfo = CityDataFacade.getInstance(this).getLocationCityInfo();
                if (locationInfo != null) {
                    CityInfo cityInfoQueryCityInfoByType = WeatherDataManager.getInstance(this).queryCityInfoByType(locationInfo.getCityCode(), 20);
                    if (cityInfoQueryCityInfoByType != null) {
                        displayCityInfoList.add(cityInfoQueryCityInfoByType);
                    } else if (this.loadFirst) {
                        displayCityInfoList.add(addLocationCityInfo());
                    }
                    this.hasBeanPreviewed = true;
                } else {
                    setIntent(null);
                    clearPreData();
                }
            } else {
                startAddCityActivity();
                setIntent(null);
                clearPreData();
            }
        } else if (TextUtils.isEmpty(this.preCityCode)) {
            setIntent(null);
            clearPreData();
        } else {
            // First looks for an already stored type-20 row with the previewed code; if it is in
            // the list too, that entry is flagged and returned unchanged.
            CityInfo cityInfoQueryCityInfoByType2 = queryCityInfoByType(this.preCityCode, 20);
            if (cityInfoQueryCityInfoByType2 != null) {
                Iterator<CityInfo> it2 = displayCityInfoList.iterator();
                while (it2.hasNext()) {
                    CityInfo next = it2.next();
                    if (cityInfoQueryCityInfoByType2.isSameCityCode(next)) {
                        if (next.isLocationCity()) {
                            this.preHasLocationCity = true;
                        } else {
                            this.preHasLocationCity = false;
                        }
                        next.setPreCity(true);
                        clearPreData();
                        return displayCityInfoList;
                    }
                }
                displayCityInfoList.add(cityInfoQueryCityInfoByType2);
                this.hasBeanPreviewed = true;
                requestMcpCityInfo(cityInfoQueryCityInfoByType2);
            } else {
                // With no stored type-20 row, a list entry with the same code is flagged as the
                // pre city; otherwise a new hidden row is added, and if the code is empty the
                // intent is dropped and preview mode ends.
                Iterator<CityInfo> it3 = displayCityInfoList.iterator();
                while (it3.hasNext()) {
                    CityInfo next2 = it3.next();
                    if (TextUtils.equals(next2.getCityCode(), this.preCityCode)) {
                        if (next2.isLocationCity()) {
                            this.preHasLocationCity = true;
                        } else {
                            this.preHasLocationCity = false;
                        }
                        clearPreData();
                        next2.setPreCity(true);
                        return displayCityInfoList;
                    }
                }
                CityInfo cityInfoAddPreCityInfo = addPreCityInfo(this.preCityCode, this.preCityName);
                if (cityInfoAddPreCityInfo == null) {
                    setIntent(null);
                    clearPreData();
                } else {
                    displayCityInfoList.add(cityInfoAddPreCityInfo);
                    this.hasBeanPreviewed = true;
                    requestMcpCityInfo(cityInfoAddPreCityInfo);
                }
            }
        }
        return displayCityInfoList;
    }

    /**
     * Domestic builds run the privacy check with the extra flag, record UI type 1 and start GRS
     * setup once, until the preference says it is initialized. Other builds only run the privacy
     * check.
     */
    private void checkPrivacyAndInitGrs() {
        if (Preconditions.isDomesticVersion()) {
            checkIsAgreeWeatherPrivacy(this, false, false);
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                WeatherSettings.setIntToSharedPrefs(applicationContext, 1, "ui_type");
            }
            if (!PreferenceUtils.isGrsInitialized(getApplicationContext())) {
                GrsHelper.init(this);
                return;
            }
            return;
        }
        checkIsAgreeWeatherPrivacy(this, false);
    }

    /**
     * Nothing runs while the activity is inactive. The status is normalized first: 16 while
     * offline becomes 32, and isIncludeStatusDataOk drops the low bit, so 17 becomes 16. Then 16
     * shows dialog 3, 32 shows dialog 2, 64 checks the GPS switch, 128 shows the
     * location-not-found toast, 1024 and 2048 show the weather-not-found toast, and other codes do
     * nothing.
     */
    private void checkWeatherStatus(int statusType) {
        if (!this.mActive) {
            Logger2.info(TAG, "Not active, checkWeatherStatus return");
            return;
        }
        int iIsIncludeStatusDataOk = isIncludeStatusDataOk(statusType == 16 && !BuildersKt.isNetworkOnline(this) ? 32 : statusType);
        if (iIsIncludeStatusDataOk != 16) {
            if (iIsIncludeStatusDataOk == 32) {
                AlertDialogFragment.showDialogWithId(getFragmentManager(), 2);
                return;
            }
            if (iIsIncludeStatusDataOk == 64) {
                WeatherSettings.getBooleanFromSharedPrefs(getApplicationContext(), "need_remind_user_open_the_location_swith", true);
                detectGpsStatus();
                return;
            }
            if (iIsIncludeStatusDataOk != 128) {
                if (iIsIncludeStatusDataOk != 1024 && iIsIncludeStatusDataOk != 2048) {
                    return;
                }
                AppUtils.showToast(getApplicationContext(), R.string.toast_weather_no_found_try_again_Toast, 0);
                return;
            }
            AppUtils.showToast(getApplicationContext(), R.string.toast_location_no_found_hint_Toast, 0);
            return;
        }
        AlertDialogFragment.showDialogWithId(getFragmentManager(), 3);
    }

    /**
     * Cancel and add buttons of the pre-city action bar; they are blurred and get
     * HomeClickListener actions 3 and 0, while togglePreActionBar decides when they are visible.
     */
    private void cityPreInitActionBar() {
        this.mCityPreCancelBtn = (Button) findViewById(R.id.imbt_cancel_left);
        this.mCityPreAddBtn = (Button) findViewById(R.id.imbt_add_button);
        BlurUtils.enableViewBlur(this.mCityPreCancelBtn);
        BlurUtils.enableViewBlur(this.mCityPreAddBtn);
        this.mCityPreCancelBtn.setOnClickListener(new HomeClickListener(this, 3));
        this.mCityPreAddBtn.setOnClickListener(new HomeClickListener(this, 0));
    }

    /**
     * Also drops the reference, so detectGpsStatus builds a fresh dialog next time.
     */
    private void dismissGpsDialog() {
        Dialog dialog = this.mGpsDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mGpsDialog.dismiss();
        }
        this.mGpsDialog = null;
    }

    /**
     * Feedback entry point from the menu. It asks for location permission, then network, then the
     * location switch; basic service mode shows dialog 17 instead of the GPS check. Each failed
     * step returns without opening feedback, and a 600 second cooldown since the last stored
     * feedback time applies last.
     */
    private void doFeedBackCheck() {
        Preconditions.reportDefaultEvent(71, this);
        WeatherSettings.getBooleanFromSharedPrefs(getApplicationContext(), "need_remind_user_open_the_location_swith", true);
        if (!FloatFormatter.hasLocationPermission(this)) {
            CoroutineContextUtils.requestLocationPermission(this, 104);
            return;
        }
        if (!BuildersKt.isNetworkOnline(this)) {
            checkWeatherStatus(32);
            return;
        }
        if (!AppUtils.isLocationEnabled(getApplicationContext())) {
            if (!WeatherSettings.isBasicServiceMode(this)) {
                checkWeatherStatus(64);
                return;
            } else {
                FragmentTransactionHelper transactionHelper = new FragmentTransactionHelper(getFragmentManager());
                transactionHelper.addDialog(AlertDialogFragment.newInstance(17, this::onFeedbackDialogResult));
                transactionHelper.showNext();
                return;
            }
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        Context applicationContext = getApplicationContext();
        long lastFeedbackTime;
        // The last feedback time comes from the "preferences2" file, and 0 when no context is
        // available, which leaves no cooldown.
        if (applicationContext != null && !TextUtils.isEmpty("last_feed_back_time")) {
            lastFeedbackTime = applicationContext.getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0).getLong("last_feed_back_time", 0L);
        } else {
            lastFeedbackTime = 0L;
        }
        long elapsedSeconds = (jCurrentTimeMillis - lastFeedbackTime) / 1000;
        long remainSeconds = 600;
        // a feedback time in the future is reset to now and the full wait applies
        if (jCurrentTimeMillis < lastFeedbackTime) {
            Context applicationContext2 = getApplicationContext();
            if (applicationContext2 != null && !TextUtils.isEmpty("last_feed_back_time")) {
                SharedPreferences.Editor editorEdit = applicationContext2.getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0).edit();
                editorEdit.putLong("last_feed_back_time", jCurrentTimeMillis);
                editorEdit.apply();
            }
        } else {
            // Example: a last feedback 250 s ago leaves 350 s, which shows as 5 minutes 50
            // seconds; with 30 s left, minutes is 0 and the under-a-minute toast shows 30 seconds.
            remainSeconds = 600 - elapsedSeconds;
        }
        if (remainSeconds > 0) {
            int i = (int) remainSeconds;
            int i2 = i / 60;
            int i3 = i - (i2 * 60);
            if (i2 == 0) {
                AppUtils.showToastText(this, 0, getResources().getQuantityString(R.plurals.dialog_user_feedback_repeat_less_one_minute_toast, i3, Integer.valueOf(i3)));
                return;
            } else {
                String quantityString = getResources().getQuantityString(R.plurals.minute, i2, Integer.valueOf(i2));
                String quantityString2 = getResources().getQuantityString(R.plurals.second, i3, Integer.valueOf(i3));
                AppUtils.showToastText(this, 0, String.format(Locale.ROOT, getResources().getString(R.string.dialog_user_feedback_repeat_toast), quantityString, quantityString2));
                return;
            }
        }
        // Passes the icon index, day/night flag and background icon so the feedback page can draw
        // the same background; the feedback state is set to -1 after the start attempt even when
        // the activity was not found.
        Intent intent = new Intent(this, (Class<?>) FeedbackActivity.class);
        intent.putExtra("weathericon_index", this.mIconIndex);
        intent.putExtra("is_daytime", isDaytime(this.mCurrentCityId));
        handleIntentForBackground(intent);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "start feedback activity error");
        }
        UiHelper.setFeedbackState(-1);
    }

    /**
     * Back handling: a second press within 500 ms is ignored. When a card may show, the new
     * strategy looks up the trigger-2 card and shows it instead of finishing, finishing only when
     * none is configured, while the old strategy hands over to CardTriggerController. Otherwise
     * the screen finishes with its exit transition.
     */
    private void finishActivity() {
        if (isFastDoubleClick()) {
            return;
        }
        if (canTriggerCardDialog()) {
            if (CardTriggerHelper.isNewTriggerStrategy()) {
                ConfigItemBean.CardConfigValue cardConfigValueB = CardTriggerHelper.findCardConfig(2, "", this.cardConfigs);
                if (cardConfigValueB != null) {
                    CardTriggerHelper.showCardDialog(this, cardConfigValueB);
                    return;
                } else {
                    finishAfterTransition();
                    return;
                }
            }
            ((CardTriggerController) CardTriggerController.getInstanceHolder().getValue()).showCardIfNeeded(this);
            return;
        }
        finishAfterTransition();
    }

    /**
     * Returns an empty CityInfo, not null, for a missing list or an index outside 0 to size-1, so
     * callers can read fields without null checks.
     */
    private CityInfo getCityInfoByIndex(int selectPosition) {
        if (getViewModelProvider().getDisplayCityList() != null && getCityListSize() != 0 && selectPosition < getCityListSize() && selectPosition >= 0) {
            return (CityInfo) getViewModelProvider().getDisplayCityList().get(selectPosition);
        }
        return new CityInfo();
    }

    /**
     * Reads "goto_cityId" from the intent and removes it so a later reread of the same intent does
     * not jump again; a saved bundle's SAVED_CITY_ID then takes over. A failed read leaves
     * whatever value was set before, and 0 when nothing was read.
     */
    private int getCurrentCityId(Intent intent, Bundle saveStateBundle) {
        long longValue = 0;
        try {
            if (intent != null && intent.hasExtra("goto_cityId")) {
                longValue = intent.getLongExtra("goto_cityId", 0L);
                Logger2.info(TAG, "startIntent goto_city id = " + longValue);
                intent.removeExtra("goto_cityId");
            }
            if (saveStateBundle != null) {
                longValue = saveStateBundle.getLong("SAVED_CITY_ID");
            } else {
                Logger2.info(TAG, "startIntent is invalid");
            }
        } catch (BadParcelableException e) {
            Logger2.error(TAG, "getCurrentIndex BadParcelableException");
        } catch (Exception e2) {
            Logger2.error(TAG, "getCurrentIndex Exception");
        }
        return (int) longValue;
    }

    /**
     * Returns the first display city flagged as home, or null when there is none or the list is
     * empty.
     */
    private CityInfo getHomeCity() {
        if (getCityListSize() == 0) {
            Logger2.info(TAG, "getHomeCity has no city");
            return null;
        }
        for (CityInfo cityInfo : (List<CityInfo>) getViewModelProvider().getDisplayCityList()) {
            if (cityInfo.isHomeCity()) {
                ExceptionLogger.logWith(new StringBuilder("getHomeCity cityInfo cityName = "), cityInfo.mCityName, TAG);
                return cityInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first display city flagged as location city, or null.
     */
    private CityInfo getLocationCity() {
        if (getCityListSize() == 0) {
            Logger2.info(TAG, "getLocationCity has no city");
            return null;
        }
        for (CityInfo cityInfo : (List<CityInfo>) getViewModelProvider().getDisplayCityList()) {
            if (cityInfo.isLocationCity()) {
                ExceptionLogger.logWith(new StringBuilder("getLocationCity cityInfo cityName = "), cityInfo.mCityName, TAG);
                return cityInfo;
            }
        }
        return null;
    }

    /**
     * Creates the shared view model on first use and registers the four observers exactly once,
     * since later calls find the field set. The weather LiveData feeds onCityDataChanged, the
     * alert one minor mode, the forecast one the GPS state, and the location one the network
     * state.
     */
    private SharedViewModel getViewModelProvider() {
        if (this.sharedViewModel == null) {
            this.sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);
            ((LiveData<BaseWeatherItem>) this.sharedViewModel.getWeatherLiveDataView())
                    .observe(this, this::onCityDataChanged);
            ((LiveData<Boolean>) this.sharedViewModel.getAlertLiveDataView())
                    .observe(this, this::onMinorEnableChanged);
            ((LiveData<Boolean>) this.sharedViewModel.getForecastLiveDataView())
                    .observe(this, this::onGpsStateChanged);
            ((LiveData<Boolean>) this.sharedViewModel.getLocationLiveDataView())
                    .observe(this, this::onNetworkStateChanged);
        }
        return this.sharedViewModel;
    }

    /**
     * Order matters: loading is hidden, the icon index updated, and the pager filled before the
     * view model gets the new list, so the title and indicator read the updated list and adapter.
     * The card-weather check then runs on a cached executor thread because it queries the store.
     */
    private void handleCityData(CityData cityData, boolean isFromOnCreate) {
        this.minorEnable = cityData.isMinorEnable();
        this.gpsOpen = cityData.isGpsOpen();
        showLoadingState(8);
        updateWeatherIconIndex();
        initViewPager(cityData, isFromOnCreate);
        getViewModelProvider().updateDisplayCityList(cityData.getCurCityInfoList(), false);
        updateTitle();
        refreshIndicator();
        this.mCurrentCityId = (int) getViewModelProvider().getDisplayCityId();
        WeatherExecutors.executeCached(this::updateCardWeatherInfo);
    }

    /**
     * Reads launch extras into fields, with any Throwable caught so a bad extra cannot stop
     * startup. The standby flag 1 or simple display shows the not-supported page. Pre-city
     * settings and icon index are read before the city id, and the widget type resets to "" when
     * absent. Widget, launcher and card-tag launches are reported.
     */
    private void handleIntent(Intent intent, Bundle saveStateBundle) {
        try {
            if (intent != null && intent.hasExtra("standbyOpenWeatherFlag")) {
                this.mStancByOpenWeatherFlag = intent.getIntExtra("standbyOpenWeatherFlag", 0);
                if (this.mStancByOpenWeatherFlag == 1 || PolicyState.getInstance().isSimpleDisplay()) {
                    showNotSupportPage();
                }
            }
            if (intent != null && intent.hasExtra("lyra_card_tomorrow")) {
                this.lyraTomorrowState = intent.getIntExtra("lyra_card_tomorrow", 0);
            }
            initPreCitySetting(intent, saveStateBundle);
            initWeatherIconIndex(intent, saveStateBundle);
            this.mCurrentCityId = getCurrentCityId(intent, saveStateBundle);
            if (intent != null && intent.hasExtra("widgetType")) {
                this.widgetType = intent.getStringExtra("widgetType");
                Logger2.info(TAG, "widgetType is " + this.widgetType);
            } else {
                this.widgetType = "";
            }
            if (intent != null) {
                if (intent.getBooleanExtra("isFromWidget", false)) {
                    Preconditions.reportDefaultEvent(1, this);
                }
                if (isIntentFromLauncher(intent)) {
                    Preconditions.reportDefaultEvent(24, this);
                }
                if (intent.hasExtra("key_widget_card_tag")) {
                    int intExtra = intent.getIntExtra("key_widget_card_tag", 0);
                    AnalyticsUtils.reportWidgetAreaClick("SmallCardWeatherHomeView", intExtra, Boolean.FALSE, "weather");
                }
                this.mIsUserAddCity = intent.getBooleanExtra("user_add_city", false);
                Logger2.info(TAG, "mIsUserAddCity is " + this.mIsUserAddCity);
            }
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("handler intent error :"), TAG);
        }
    }

    /**
     * Adds the icon code of the current weather so the opened page can match the background; with
     * no current weather the extra is left out.
     */
    private void handleIntentForBackground(Intent intent) {
        if (getViewModelProvider().getCurrentWeatherInfo() == null) {
            return;
        }
        intent.putExtra("weather_icon_index_res_id", WeatherElementUtils.getWeatherIconCode(getViewModelProvider().getCurrentWeatherInfo()));
    }

    /**
     * No cities: the loading layout stays visible, the view model gets a null list, and the city
     * id follows whatever the view model reports for it.
     */
    private void handleNoCityData(NoCityData data) {
        this.minorEnable = data.isMinorEnable();
        this.gpsOpen = data.isGpsOpen();
        showLoadingState(0);
        getViewModelProvider().updateDisplayCityList(null, false);
        this.mCurrentCityId = (int) getViewModelProvider().getDisplayCityId();
    }

    /**
     * Two tracks. On first run or with no cities and no stored location city (and no splash),
     * loading shows and the flow splits on permission. With permission, first-time or empty-list
     * callbacks run once the authorization notice is hidden, and the background-location notice
     * may follow. Without it, first run asks with code 106, an empty list goes to onCityListEmpty,
     * and the rest to onPermissionDenied. Otherwise the background notice, location-city prompt
     * and notification request are tried in that order, each ending the method when it acts.
     */
    private void handlePermissionsOnResume() {
        Logger2.info(TAG, "handlePermissionsOnResume");
        if (shouldHandleFirstTimeOrEmptyCities() && !this.mShowSplash) {
            showLoadingState(0);
            this.mNeedSimpleDisplay = this.mFoldDeviceManager.isSimpleDisplay();
            boolean zCheckCityListEmpty = checkCityListEmpty(this.mNeedSimpleDisplay);
            // Simple display with no cities cannot show the home page, so the not-supported page
            // replaces it.
            if (this.mFoldDeviceManager.isSimpleDisplay() && zCheckCityListEmpty) {
                showNotSupportPage();
                return;
            }
            boolean z = this.canReqBgLocPermission;
            PermissionCallback permissionCallback = new PermissionCallback(this, 0);
            boolean zI = WeatherSettings.isFirstTime(this);
            boolean zD = FloatFormatter.hasLocationPermission(this);
            ExceptionLogger.logWith(new StringBuilder("handleLocationPermission isFirstTime = ").append(zI).append(", hasPermission = ").append(zD).append(", canReqBgLocPermission = "), z, "PermissionManager");
            if (zD) {
                if (zI) {
                    WeatherSettings.setFirstTime(this, false);
                }
                boolean zT = AlertDialogFragment.isDialog24Hidden(getFragmentManager());
                ExceptionLogger.logValue("Authorization notice dialog shown: ", zT, "PermissionManager");
                // The first-time or empty-list callbacks wait until notice dialog 24 is hidden, so
                // they do not run behind it.
                if (zCheckCityListEmpty && zT) {
                    if (zI) {
                        permissionCallback.onFirstTime();
                    } else {
                        permissionCallback.onCityListEmpty();
                    }
                }
                boolean zB = FloatFormatter.needBackgroundLocationPermission(this);
                Logger2.info("PermissionManager", "handleLocationPermission cityEmpty = " + zCheckCityListEmpty + ", needRequestBgLocationPermission = " + zB);
                if (!zCheckCityListEmpty && z && zB) {
                    Logger2.info("PermissionManager", "handleLocationPermission DIALOG_GRANT_NOTICE");
                    AlertDialogFragment.showDialogWithId(getFragmentManager(), 24);
                    return;
                }
                return;
            }
            if (zI) {
                CoroutineContextUtils.requestLocationPermission(this, 106);
                return;
            } else if (zCheckCityListEmpty) {
                permissionCallback.onCityListEmpty();
                return;
            } else {
                permissionCallback.onPermissionDenied();
                return;
            }
        }
        if (shouldRequestBackgroundLocationPermission()) {
            AlertDialogFragment.showDialogWithId(getFragmentManager(), 24);
            return;
        }
        if (!FloatFormatter.needBackgroundLocationPermission(this)) {
            AlertDialogFragment.dismissDialogWithId(getFragmentManager(), 24);
        }
        // A location prompt for the selected location city ends this pass so the notification
        // request does not stack on it.
        if (checkLocationPermissionByLocationCity(this.mSelectFragment != null ? this.mSelectFragment.getCityInfo() : null)) {
            return;
        }
        boolean z2 = this.mShowSplash;
        // The notification permission is requested once: the preference is cleared right after
        // asking, and only when no splash and no dialog 24 are in the way.
        boolean zG = WeatherSettings.getBooleanFromSharedPrefs(this, "should_request notification", true);
        boolean zT2 = AlertDialogFragment.isDialog24Hidden(getFragmentManager());
        ExceptionLogger.logWith(new StringBuilder("isShowNotificationRequest = ").append(zG).append(", isDialogUnShow = ").append(zT2).append(", isShowSplash = "), z2, "PermissionManager");
        if (zG && !z2 && zT2) {
            Logger2.info("PermissionManager", "Requesting notification permission");
            NotificationFactory.requestNotificationPermission(this);
            WeatherSettings.setBooleanToSharedPrefs(this, "should_request notification", false);
        }
    }

    /**
     * Preview mode locks the pager, hides the indicator and the scrolled temperature line, and
     * asks the selected page to hide its extra views; nothing happens outside preview mode.
     */
    private void handlePreSetting() {
        if (!isSupportPreCity) {
            return;
        }
        togglePreActionBar(true);
        ViewPager2 viewPager2 = this.mViewPager;
        if (viewPager2 != null) {
            viewPager2.setUserInputEnabled(false);
        }
        HomeIndicator homeIndicator = this.mIndicator;
        if (homeIndicator != null) {
            homeIndicator.setVisibility(8);
        }
        TextView textView = this.mTvWeatherTemperature;
        if (textView != null) {
            textView.setVisibility(8);
        }
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            magicWeatherFragment.hidePreCityViews();
        }
    }

    /**
     * Simple display layout: the left weather panel is as wide as the display and the right group
     * starts at that width as its left margin, so the two sit side by side. The action bar is
     * hidden and the pager gets a 4dp bottom margin.
     */
    private void handleSimpleDisplay() {
        int iAbs = Math.abs(AppUtils.getDisplayBounds().width());
        View view = this.mCurrentLayout;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = iAbs;
                this.mCurrentLayout.setLayoutParams(layoutParams);
            }
        }
        ViewGroup viewGroup = this.mRightGroup;
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams2 = viewGroup.getLayoutParams();
            if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams2).leftMargin = iAbs;
                this.mRightGroup.setLayoutParams(layoutParams2);
            }
        }
        View view2 = this.actionBarLayout;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        View view3 = this.mViewPager;
        if (view3 != null) {
            ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
            if (layoutParams3 instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) layoutParams3;
                Resources resources = getResources();
                if (resources == null) {
                    Logger2.warn(TAG, "handleSimpleDisplay: res null");
                    return;
                } else {
                    layoutParams4.bottomMargin = (int) resources.getDimension(R.dimen.dimen_4dp);
                    this.mViewPager.setLayoutParams(layoutParams3);
                    return;
                }
            }
        }
    }

    /**
     * Domestic builds start the splash except for a pre-city preview launched without ads, and
     * preShowSplash gets the result either way. Other builds return false whatever their config;
     * when splash, secondary and home ads are all unconfigured, a no-config splash request is
     * reported for the configured ad type.
     */
    private boolean handleSplash() {
        boolean z = false;
        this.mWeatherHomeSplashWrapper.logState("handleSplash");
        UiTraceHelper.startTrace(this, "WEATHER_UI");
        if (Preconditions.isDomesticVersion()) {
            if (!isSupportPreCity || this.isSupportAds) {
                z = this.mWeatherHomeSplashWrapper.startSplash(this, getIntent());
            }
            preShowSplash(z);
            return z;
        }
        ConfigItemBean.SplashConfigValue splashConfigValue = (ConfigItemBean.SplashConfigValue) ConfigDataHelper.getConfigValue(ConfigItemBean.SplashConfigValue.class, "SPLASH_SCREEN_AD");
        boolean z2 = splashConfigValue != null && splashConfigValue.isStatusOpen();
        if (!z2) {
            Logger2.info("ConfigDataStorageHelp", "checkHasSplashConfigValue,  not ads, config, value = null or statusNotOpen");
        }
        boolean zB = ConfigDataHelper.hasSecondaryAdsConfig();
        boolean zA = ConfigDataHelper.hasHomeAdsConfig();
        if (!z2 && !zB && !zA) {
            Logger2.info(TAG, "handleSplash, not oversea ads, Splash, SecondAds, HomeAds all not config");
            ApiInfo info = ApiInfoCache.getApiInfo();
            ApiInfo.AdUnit adUnit;
            boolean adTypeYandex = info != null && (adUnit = info.getAdUnit()) != null && adUnit.isAdTypeYandex();
            if (adTypeYandex) {
                GoogleAdsReporter.reportSplashAdRequest("yandex", "", new Pair<>(13, "noConfigAll"));
            } else {
                GoogleAdsReporter.reportSplashAdRequest("google", "", new Pair<>(13, "noConfigAll"));
            }
            return false;
        }
        return false;
    }

    /**
     * The first weather change sets the config-cache listener to reload card configs and runs the
     * full trigger on a background thread; later changes only recompute whether card weather
     * exists.
     */
    private void handleTriggerCard() {
        if (!this.isTriggerCardFinished) {
            this.isTriggerCardFinished = true;
            ConfigCache.setListener(() -> {
                WeatherExecutors.executeCached(this::prepareCardConfigs);
                return null;
            });
            WeatherExecutors.executeCached(this::prepareAndTriggerCard);
        } else {
            WeatherExecutors.executeCached(this::refreshCardWeatherInfo);
        }
    }

    /**
     * The four card sources that preview the location city instead of a given city code.
     */
    private boolean hasPreCardFrom() {
        return TextUtils.equals("yoyo_card_ultraviolet", this.mFrom) || TextUtils.equals("yoyo_card_alarm", this.mFrom) || TextUtils.equals("yoyo_card_air_quality", this.mFrom) || TextUtils.equals("yoyo_card_dress_suggestion", this.mFrom);
    }

    /**
     * Weather is looked for in priority order: the location city's, then the home city's, but the
     * home city is read only when a location city exists without valid weather. With no location
     * city, the first display page decides; default invalid data counts as missing.
     */
    private boolean hasTriggerCardWeatherInfo() {
        if (getCityListSize() == 0) {
            Logger2.warn(TAG, "hasTriggerCardWeatherInfo has no city");
            return false;
        }
        CityInfo locationCity = getLocationCity();
        if (locationCity != null) {
            WeatherInfo weatherInfoQueryWeatherInfo2 = queryWeatherInfo(locationCity);
            if (weatherInfoQueryWeatherInfo2 != null && !weatherInfoQueryWeatherInfo2.isDefaultInvalidData()) {
                return true;
            }
            CityInfo homeCity = getHomeCity();
            if (homeCity != null) {
                WeatherInfo weatherInfoQueryWeatherInfo3 = queryWeatherInfo(homeCity);
                Logger2.info(TAG, "hasTriggerCardWeatherInfo homeWeather = " + weatherInfoQueryWeatherInfo3);
                return weatherInfoQueryWeatherInfo3 != null && !weatherInfoQueryWeatherInfo3.isDefaultInvalidData();
            }
            Logger2.warn(TAG, "hasTriggerCardWeatherInfo has no home city");
            return false;
        }
        WeatherInfo weatherInfoQueryWeatherInfo = queryWeatherInfo(getCityInfoByIndex(0));
        Logger2.info(TAG, "hasTriggerCardWeatherInfo weatherInfo = " + weatherInfoQueryWeatherInfo);
        return weatherInfoQueryWeatherInfo != null && !weatherInfoQueryWeatherInfo.isDefaultInvalidData();
    }

    /**
     * Swaps the title for the status lines by alpha only, so layout does not shift; simple display
     * has no title bar and is left alone.
     */
    private void hideView() {
        if (PolicyState.getInstance().isSimpleDisplay()) {
            return;
        }
        this.mTvTitle.setAlpha(0.0f);
        this.mTvWeatherTemperature.setAlpha(0.0f);
        if (!PolicyState.getInstance().isSimpleDisplay()) {
            this.mIndicator.setVisibility(8);
        }
        this.mTVTitleStatus.setAlpha(1.0f);
        this.mTVLastUpdateTime.setAlpha(1.0f);
    }

    /**
     * Binds the action bar and wires HomeClickListener actions 1 and 2 to the left and menu
     * buttons. A Tibetan locale gets a 40dp title height, and both status icons get 14dp bounds
     * because setCompoundDrawablesRelative draws them at their bounds.
     */
    private void initActionBarView() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.imbt_left);
        this.mIbLeft = imageButton;
        AppUtils.setImmersiveEffectIcons(imageButton);
        View viewFindViewById = findViewById(R.id.menu_button);
        this.menuButton = viewFindViewById;
        AppUtils.setImmersiveEffectIcons(viewFindViewById);
        cityPreInitActionBar();
        TextView textView = (TextView) findViewById(R.id.tv_title_view);
        this.mTvTitle = textView;
        if (textView != null && "bo".equals(Locale.getDefault().getLanguage())) {
            ViewGroup.LayoutParams layoutParams = this.mTvTitle.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
            this.mTvTitle.setLayoutParams(layoutParams);
        }
        this.mTVTitleStatus = (TextView) findViewById(R.id.tv_title_view_status);
        this.mTvWeatherTemperature = (TextView) findViewById(R.id.weather_temperature_text);
        this.mTVLastUpdateTime = (TextView) findViewById(R.id.weather_update_text);
        this.mIndicator = (HomeIndicator) findViewById(R.id.spot_bar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.home_icon_header_no_network);
        this.leftDrawableNoNetwork = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, AppUtils.dpToPx(this, 14.0f), AppUtils.dpToPx(this, 14.0f));
        }
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.home_icon_header_failed);
        this.leftDrawableFailed = drawable2;
        if (drawable2 != null) {
            drawable2.setBounds(0, 0, AppUtils.dpToPx(this, 14.0f), AppUtils.dpToPx(this, 14.0f));
        }
        this.mIbLeft.setOnClickListener(new HomeClickListener(this, 1));
        this.menuButton.setOnClickListener(new HomeClickListener(this, 2));
    }

    /**
     * Hands the current weather to the background manager first, then draws the initial background
     * from it. Without valid weather, icon 0 and daytime are used and mIsFirstDefaultBgUpdate is
     * set so the engine-ready callback still applies it. Surface errors go to ErrorListener.
     */
    private void initBackground() {
        ((MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue()).refreshWeather(getViewModelProvider().getCurrentWeatherInfo(), this.mCurrentCityId);
        WeatherInfo weatherInfoZ = getViewModelProvider().getCurrentWeatherInfo();
        SparseArray<Object> sparseArray = new SparseArray<>();
        WeatherElementUtils.fillWeatherElements(weatherInfoZ, sparseArray);
        if (isCurrentWeatherInfoValid()) {
            initBackgroundView(getViewModelProvider().getCurrentWeatherInfo().getCurrentWeatherIcon(), getViewModelProvider().getCurrentWeatherInfo().isDayTimeAtObsTimeDay(), sparseArray);
        } else {
            this.mIsFirstDefaultBgUpdate = true;
            initBackgroundView(0, true, sparseArray);
        }
        SurfaceManager.getInstance().setErrorListener(new ErrorListener(this));
    }

    /**
     * The shared-element current-weather block starts fully transparent, with the add-home hint
     * hidden and the temperature views visible, so the transition can fade it in.
     */
    private void initCurrentView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.home_current_weather);
        this.mLayoutCurrent = linearLayout;
        this.mTemperature = (HwTextView) linearLayout.findViewById(R.id.tv_temperature_placeholder);
        this.mTemperatureUnit = (HwTextView) this.mLayoutCurrent.findViewById(R.id.tv_temperature_unit);
        this.mLayoutAddHome = (ConstraintLayout) this.mLayoutCurrent.findViewById(R.id.layout_add_home);
        this.mConstraintTemperatureAni = (ConstraintLayout) this.mLayoutCurrent.findViewById(R.id.constraint_temperature_ani);
        this.mLayoutAddHome.setVisibility(8);
        this.mTemperature.setVisibility(0);
        this.mTemperatureUnit.setVisibility(0);
        this.mLayoutCurrent.setAlpha(0.0f);
    }

    /**
     * Asks the view model for display data for the given city, with the des-card flag; the
     * callback routes the result through handleInitData along with where the load came from.
     */
    private void initData(long cityId, boolean isFromOnCreate, boolean isFromOnNewIntent) {
        getViewModelProvider().initDisplayData(this.mIsFromDesCityCard, cityId, this, cityData -> {
            handleInitData(isFromOnCreate, isFromOnNewIntent, (BaseWeatherItem) cityData);
            return null;
        });
    }

    /**
     * The saved bundle is read first, then a data URI in the intent overrides it and marks
     * loadFirst. An intent without a URI, or a null intent, clears preview mode through
     * clearPreData, which resets isSupportPreCity even after the bundle set it. handlePreSetting
     * then applies the resulting mode to the views.
     */
    private void initPreCitySetting(Intent intent, Bundle saveStateBundle) {
        if (saveStateBundle != null) {
            this.mFrom = saveStateBundle.getString("from");
            this.lon = saveStateBundle.getString("lon");
            this.lat = saveStateBundle.getString("lat");
            this.preCityName = saveStateBundle.getString("cityNativeName");
            isSupportPreCity = saveStateBundle.getBoolean("supportPrecheck", false);
            this.preIsLocationCity = saveStateBundle.getBoolean("isLocationCity", false);
            this.preCityCode = saveStateBundle.getString("cityCode");
            this.isSupportAds = saveStateBundle.getBoolean("supportAds", false);
            this.packageName = saveStateBundle.getString("pkgName");
            this.hasBeanPreviewed = saveStateBundle.getBoolean("has_been_previewed", false);
        }
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                this.mFrom = data.getQueryParameter("from");
                this.lon = data.getQueryParameter("lon");
                this.lat = data.getQueryParameter("lat");
                this.preCityName = data.getQueryParameter("cityNativeName");
                isSupportPreCity = data.getBooleanQueryParameter("supportPrecheck", false);
                this.preIsLocationCity = data.getBooleanQueryParameter("isLocationCity", false);
                this.preCityCode = data.getQueryParameter("cityCode");
                this.isSupportAds = data.getBooleanQueryParameter("supportAds", false);
                this.packageName = data.getQueryParameter("pkgName");
                this.loadFirst = true;
            } else {
                clearPreData();
            }
        } else {
            clearPreData();
        }
        handlePreSetting();
    }

    /**
     * Binds the simple-display panel; if its layout is missing the other fields stay null, which
     * setTemp checks for.
     */
    private void initSDCurrentView() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.layout_left);
        this.mCurrentLayout = constraintLayout;
        if (constraintLayout == null) {
            Logger2.warn(TAG, "initCurrentView mCurrentLayout null");
            return;
        }
        this.mRightGroup = (ViewGroup) findViewById(R.id.layout_right);
        this.mSDTemperatureNon = (HwTextView) findViewById(R.id.tv_temperature_non);
        this.mSDTemperature = (HwTextView) this.mCurrentLayout.findViewById(R.id.tv_temperature);
        this.mSDTemperatureUnit = (HwTextView) this.mCurrentLayout.findViewById(R.id.tv_temperature_unit);
        this.mSDAirQuality = (TextView) this.mCurrentLayout.findViewById(R.id.tv_air_quality);
        this.mSDCityNameTv = (HwTextView) this.mCurrentLayout.findViewById(R.id.home_city_name);
        this.mCurrentLayout.setOnClickListener(this::onSimpleDisplayClick);
    }

    /**
     * Binds the main views. The pager's inner RecyclerView loses its item animator so page updates
     * do not animate, and one neighbour page is kept alive. In simple display the indicator is
     * moved from the standard bar to the simple-display one before that panel is set up.
     */
    private void initView() {
        this.mLoadingLayout = findViewById(R.id.home_loading_layout);
        TextView textView = (TextView) findViewById(R.id.tv_last_update_tip);
        this.mLastUpdateTip = textView;
        textView.setText(getString(R.string.weather_lastUpdate_tip, getString(R.string.weather_invalid)));
        ViewPager2 viewPager2 = (ViewPager2) findViewById(R.id.home_view_pager);
        this.mViewPager = viewPager2;
        View childAt = viewPager2.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            ((RecyclerView) childAt).setItemAnimator(null);
        }
        this.mIndicator = (HomeIndicator) findViewById(R.id.spot_bar);
        this.mCloudView = findViewById(R.id.view_cloud);
        this.mViewPager.setOffscreenPageLimit(1);
        this.mViewPager.registerOnPageChangeCallback(this.onPageChangeCallback);
        this.mIndicator.attachViewPager(this.mViewPager);
        this.actionBarLayout = findViewById(R.id.home_action_bar_layout);
        if (PolicyState.getInstance().isSimpleDisplay()) {
            this.mIndicator.detachViewPager(this.mViewPager);
            HomeIndicator homeIndicator = (HomeIndicator) findViewById(R.id.simple_display_spot_bar);
            this.mIndicator = homeIndicator;
            homeIndicator.setVisibility(0);
            this.mIndicator.attachViewPager(this.mViewPager);
            initSDCurrentView();
            handleSimpleDisplay();
        }
        setActionBarPadding();
        handlePreSetting();
    }

    /**
     * The city argument is only logged. The agreement view model is created for its lifecycle
     * scope; the service-mode observer is domestic only, and transition state is observed for
     * every build.
     */
    private void initViewModel(int city) {
        setTransitionView();
        Logger2.debug(TAG, "initViewModel cityId = " + city);
        new ViewModelProvider(this).get(AgreementChangedViewModel.class);
        if (Preconditions.isDomesticVersion()) {
            ServiceModeManager.getInstance().getServiceModeLiveData().observe(this, this::onServiceModeChanged);
        }
        this.transitionViewModel = new ViewModelProvider(this).get(TransitionViewModel.class);
        WeatherTransitionManager.getInstance().getLiveData().observe(this, this::onTransitionStateChanged);
    }

    /**
     * From onCreate a new adapter is always made, but only when the city list is non-null; later
     * calls reuse the adapter and only update its cities. Either way the pager then moves to the
     * data's current position without animation, and any error is logged instead of thrown.
     */
    private void initViewPager(CityData cityData, boolean internalInit) {
        try {
            List<CityInfo> listC = cityData.getCurCityInfoList();
            if (this.mViewPager == null) {
                this.mViewPager = (ViewPager2) findViewById(R.id.home_view_pager);
            }
            if (internalInit) {
                if (listC != null) {
                    this.mPagerAdapter = new MagicWeatherFragmentPagerAdapter(getSupportFragmentManager(), getLifecycle());
                    this.mViewPager.setAdapter(this.mPagerAdapter);
                    this.mPagerAdapter.updateCities(listC);
                }
            } else if (listC != null) {
                MagicWeatherFragmentPagerAdapter magicWeatherFragmentPagerAdapter = this.mPagerAdapter;
                if (magicWeatherFragmentPagerAdapter == null) {
                    this.mPagerAdapter = new MagicWeatherFragmentPagerAdapter(getSupportFragmentManager(), getLifecycle());
                    this.mViewPager.setAdapter(this.mPagerAdapter);
                    this.mPagerAdapter.updateCities(listC);
                } else {
                    magicWeatherFragmentPagerAdapter.updateCities(listC);
                }
            }
            setViewPagerCurrItem(cityData.getCurrentCityPos(), false);
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("initViewPager error :"), TAG);
        }
    }

    /**
     * The saved bundle's value wins over the intent's, and both default to 0.
     */
    private void initWeatherIconIndex(Intent intent, Bundle saveStateBundle) {
        try {
            if (intent != null) {
                this.mIconIndex = intent.getIntExtra("weathericon_index", 0);
            }
            if (saveStateBundle != null) {
                this.mIconIndex = saveStateBundle.getInt("saved_icon_index", 0);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "initWeatherIconIndex Exception");
        }
    }

    /**
     * True only for a non-null current weather that is not default invalid data.
     */
    private boolean isCurrentWeatherInfoValid() {
        return (getViewModelProvider().getCurrentWeatherInfo() == null || getViewModelProvider().getCurrentWeatherInfo().isDefaultInvalidData()) ? false : true;
    }

    private boolean isDaytime(int city) {
        return getViewModelProvider().getCurrentWeatherInfo() != null ? getViewModelProvider().getCurrentWeatherInfo().isDayTimeAtObsTimeDay() : false;
    }

    /**
     * The first press only records the time. Later presses count as double when they come 0 to 500
     * ms after the previous one: presses 300 ms apart return true, 800 ms apart false. A negative
     * gap from a clock change does not count.
     */
    private boolean isFastDoubleClick() {
        if (0 == this.mLastClickTime) {
            this.mLastClickTime = System.currentTimeMillis();
            return false;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        long j = jCurrentTimeMillis - this.mLastClickTime;
        this.mLastClickTime = jCurrentTimeMillis;
        return j >= 0 && j <= 500;
    }

    // clears the lowest status bit
    private int isIncludeStatusDataOk(int flag) {
        // Example: 17 becomes 16 and 16 stays 16.
        if ((flag & 1) == 1) {
            return flag ^ 1;
        }
        return flag;
    }

    /**
     * True only when the "widgetTag" extra equals DES_TAG; a missing or empty tag is false.
     */
    private boolean isIntentFromDesCityCard(Intent intent) {
        if (intent == null) {
            return false;
        }
        String stringExtra = intent.getStringExtra("widgetTag");
        if (TextUtils.isEmpty(stringExtra)) {
            Logger2.info(TAG, "intent viewTag is null");
            return false;
        }
        Logger2.info(TAG, "intent viewTag = " + stringExtra);
        return stringExtra.equals(DES_TAG);
    }

    /**
     * A launcher start needs the MAIN action and a LAUNCHER category; an intent with no categories
     * does not count.
     */
    private boolean isIntentFromLauncher(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        Set<String> categories = intent.getCategories();
        if (!"android.intent.action.MAIN".equals(action)) {
            Logger2.info(TAG, "isIntentFromLauncher->action is not matched");
            return false;
        }
        if (categories != null && categories.size() > 0) {
            return categories.contains("android.intent.category.LAUNCHER");
        }
        Logger2.info(TAG, "isIntentFromLauncher->categories is null or empty");
        return false;
    }

    /**
     * Online, a showing network dialog is dismissed. Offline, one dialog is created lazily and
     * shown only if not already showing, so repeated calls do not stack dialogs.
     */
    private void updateNetworkDialog() {
        try {
            if (BuildersKt.isNetworkOnline(this)) {
                Dialog dialog = this.mNetworkDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.mNetworkDialog.dismiss();
                }
            } else {
                if (this.mNetworkDialog == null) {
                    this.mNetworkDialog = UiHelper.createNetworkDialog(this);
                }
                if (!this.mNetworkDialog.isShowing()) {
                    this.mNetworkDialog.show();
                }
            }
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("detectNetworkStatus error "), TAG);
        }
    }

    private void onFeedbackDialogResult(int result) {
        WeatherSettings.savePrivacyStatus(result, this);
    }

    /**
     * Both data kinds are handled the same as the initial load, except the pager is not rebuilt;
     * the background is refreshed afterwards in every case.
     */
    private void onCityDataChanged(BaseWeatherItem state) {
        Logger2.info(TAG, "curr cityData is : " + state);
        if (state instanceof CityData) {
            handleCityData((CityData) state, false);
        }
        if (state instanceof NoCityData) {
            handleNoCityData((NoCityData) state);
        }
        updateBackground(false);
    }

    private void onMinorEnableChanged(Boolean minor) {
        Logger2.info(TAG, "minorEnable Mode is " + minor);
        this.minorEnable = minor.booleanValue();
    }

    /**
     * The indicator is redrawn only on an actual change, and turning GPS on also dismisses the GPS
     * dialog; the stored value is updated last so the comparison sees the old state.
     */
    private void onGpsStateChanged(Boolean gps) {
        Logger2.info(TAG, "gpsOpen Mode is " + gps);
        if (this.gpsOpen != gps.booleanValue()) {
            updateUiForGpsState(gps.booleanValue());
            if (gps.booleanValue()) {
                dismissGpsDialog();
            }
        }
        this.gpsOpen = gps.booleanValue();
    }

    /**
     * When connectivity returns, the network dialog is re-evaluated and dialog 2 closed; with no
     * cities yet, location weather is requested with source "home". The field is read directly
     * because this observer exists only once getViewModelProvider has set it.
     */
    private void onNetworkStateChanged(Boolean connected) {
        if (connected != null && connected.booleanValue()) {
            detectNetworkStatus();
            AlertDialogFragment.dismissDialogWithId(getFragmentManager(), 2);
            List listW = this.sharedViewModel.getDisplayCityList();
            if (listW == null || listW.isEmpty()) {
                checkPermissionAndRequestLocationWeather("home");
            }
        }
    }

    private void updateCardWeatherInfo() {
        this.hasCardWeatherInfo = hasTriggerCardWeatherInfo();
    }

    /**
     * Runs on a background thread from the config-cache listener, then starts Glide preloads for
     * the card images.
     */
    private void prepareCardConfigs() {
        this.cardConfigs = CardTriggerHelper.loadCardConfigs();
        preLoadImages();
    }

    private void showCardDialog(ConfigItemBean.CardConfigValue config) {
        CardTriggerHelper.showCardDialog(this, config);
    }

    /**
     * Runs on a cached executor thread: loads configs, preloads images and recomputes card
     * weather. Then, if a card may show, the trigger-3 card dialog is posted to the UI thread.
     */
    private void prepareAndTriggerCard() {
        this.cardConfigs = CardTriggerHelper.loadCardConfigs();
        preLoadImages();
        this.hasCardWeatherInfo = hasTriggerCardWeatherInfo();
        ExceptionLogger.logWith(new StringBuilder("onWeatherInfoChange: hasCardWeatherInfo = "), this.hasCardWeatherInfo, TAG);
        if (canTriggerCardDialog()) {
            ConfigItemBean.CardConfigValue value = CardTriggerHelper.findCardConfig(3, "", this.cardConfigs);
            if (value != null) {
                runOnUiThread(() -> showCardDialog(value));
            }
        }
    }

    private void refreshCardWeatherInfo() {
        this.hasCardWeatherInfo = hasTriggerCardWeatherInfo();
    }

    /**
     * Redraws the background from the current weather and city id through the background manager.
     */
    private void applyBackground() {
        ((MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue()).updateBackground(getBackgroundController(), this.mCurrentCityId, getViewModelProvider().getCurrentWeatherInfo());
    }

    /**
     * Skips the redraw when there is no valid weather unless the default background is still
     * pending; the pending flag is cleared and the redraw moved to the UI thread.
     */
    private void onBackgroundEngineReady() {
        Logger2.info(TAG, "initBackground onEngineReady, update background");
        if (!this.mIsFirstDefaultBgUpdate && !isCurrentWeatherInfoValid()) {
            Logger2.warn(TAG, "weatherInfo is null, and is not first update");
            return;
        }
        this.mIsFirstDefaultBgUpdate = false;
        runOnUiThread(this::applyBackground);
    }

    /**
     * Only the onCreate and onNewIntent loads run the navigator, which receives the intent, its
     * source name and preHasLocationCity and may move to a city or another page, reporting back
     * through onNavigateResult.
     */
    private void handleInitData(boolean isFromOnCreate, boolean isFromOnNewIntent, BaseWeatherItem state) {
        if (state instanceof CityData) {
            CityData cityData = (CityData) state;
            Logger2.info(TAG, "handle CityData init");
            handleCityData(cityData, isFromOnCreate);
            if (isFromOnCreate || isFromOnNewIntent) {
                String source = isFromOnCreate ? "onCreate" : "onNewIntent";
                NavigatorBuilder navigatorBuilder = new NavigatorBuilder();
                navigatorBuilder.setContext(this);
                navigatorBuilder.setListener(cityData);
                navigatorBuilder.setIntent(getIntent());
                navigatorBuilder.setFromName(source);
                navigatorBuilder.setFlag(this.preHasLocationCity);
                navigatorBuilder.setCallback(this);
                navigatorBuilder.createNavigator().onStateChanged(this.mCurrentCityId);
            }
        }
        if (state instanceof NoCityData) {
            handleNoCityData((NoCityData) state);
        }
    }

    /**
     * Tapping the simple-display panel shows the not-supported page without finishing this screen.
     */
    private void onSimpleDisplayClick(View view) {
        showNotSupportPageNotFinish();
    }

    private void showAdSettings() {
        AdSettings.getInstance().show(this, getRootView());
    }

    /**
     * Acts only after a service-mode switch set "switch_basic_service_mode", and clears that flag
     * so the same switch is handled once. Mode 3 shows the ad settings after the next pager layout
     * pass and other modes dismiss them; all weather is then refreshed.
     */
    private void onServiceModeChanged(Integer mode) {
        Logger2.info(TAG, "service Mode is " + mode);
        if (!WeatherSettings.getBooleanFromSharedPrefs(this, "switch_basic_service_mode", false)) {
            return;
        }
        updateUiForGpsState(AppUtils.isLocationEnabled(this));
        WeatherSettings.setBooleanToSharedPrefs(this, "switch_basic_service_mode", false);
        Logger2.info(TAG, "serviceMode is" + mode);
        if (mode.intValue() == 3) {
            if (getRootView() != null) {
                this.mViewPager.post(this::showAdSettings);
            }
        } else {
            AdSettings.getInstance().dismiss();
        }
        getViewModelProvider().refreshAllWeather();
    }

    /**
     * Start hides the status lines; in-progress hides the page's overlay views. hide-current makes
     * those views invisible while animating, and any other state restores the title and applies
     * the state's own visibility and flags.
     */
    private void onTransitionStateChanged(ShareAnimationState shareAnimationState) {
        if (shareAnimationState.isStart()) {
            transitionStartHideView();
        } else if (shareAnimationState.isInProgress()) {
            onTransitionInProgress();
        } else if (shareAnimationState.isHideCurrent() && this.mLayoutCurrent != null) {
            changeListCityWeather(4, true, false);
        } else {
            transitionStartHideView();
            changeListCityWeather(shareAnimationState.getVisibility(), shareAnimationState.isOnTransition(), shareAnimationState.isAnimEnd());
        }
    }

    private void onThemeDialogResult(int result) {
        WeatherSettings.savePrivacyStatus(result, this);
    }

    /**
     * Each menu choice is reported with its own index before the page or dialog opens; the
     * accessibility title is cleared first so a screen reader does not announce a stale one.
     */
    private boolean onMenuItemClick(MenuItem item) {
        setAnnouncementTitle(false);
        int itemId = item.getItemId();
        if (itemId == R.id.menu_manage_city_view) {
            AnalyticsUtils.reportMenuClick(1);
            Preconditions.reportDefaultEvent(5, getApplicationContext());
            startManageCityActivity();
            return true;
        }
        if (itemId == R.id.widget_weather_setting_title_view) {
            AnalyticsUtils.reportMenuClick(2);
            startWidgetSettingActivity();
            return true;
        }
        if (itemId == R.id.switch_temperature_unit_view) {
            AnalyticsUtils.reportMenuClick(3);
            AlertDialogFragment.showDialogWithActivity(getFragmentManager(), this, 12);
            return true;
        }
        if (itemId == R.id.update_interval_view) {
            AnalyticsUtils.reportMenuClick(4);
            AlertDialogFragment.showDialogWithActivity(getFragmentManager(), this, 8);
            return true;
        }
        if (itemId == R.id.user_feedback_title_view) {
            AnalyticsUtils.reportMenuClick(5);
            doFeedBackCheck();
            return true;
        }
        if (itemId == R.id.enhanced_service_view) {
            AnalyticsUtils.reportMenuClick(6);
            startAdditionalBusinessgActivity();
            return true;
        }
        if (itemId == R.id.setting_title_view) {
            AnalyticsUtils.reportMenuClick(7);
            startWeatherSettingActivity();
            return true;
        }
        return false;
    }

    /**
     * Empty image URLs are skipped; Glide only fills its cache here, so a later card dialog can
     * draw the image at once.
     */
    private void preLoadImage(ConfigItemBean.CardConfigValue config) {
        if (!TextUtils.isEmpty(config.getImgUrl())) {
            Logger2.info(TAG, "preLoadImages imgUrl = " + config.getImgUrl());
            Glide.with(this).load(config.getImgUrl()).preload();
        }
    }

    /**
     * Requests weather for the view model's current city with source "home"; NetworkMonitor also
     * calls this when the network changes.
     */
    private void requestHomeWeather() {
        WeatherDataManager.getInstance(this).requestWeatherInfo(new WeatherTaskInfo(getViewModelProvider().getCurrentCityInfo(), "home"));
    }

    /**
     * Starts the text splash effect at the temperature's on-screen position; it is posted to the
     * view so the position is read after layout.
     */
    private void translateTemperatureView() {
        int[] iArr = new int[2];
        this.mSDTemperature.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        SurfaceManager.getInstance().startTextSplashEffect(this.mSDTemperature, i, i2);
    }

    private void refreshIndicatorForGps(boolean isOpen) {
        this.mIndicator.setLocationIcon(isOpen);
        refreshIndicator();
        this.mIndicator.invalidate();
    }

    /**
     * A dialog is due only while the once-only flag is set, for a non-null city that is the
     * location city or comes from a location preview.
     */
    private boolean needShowLocationDialog(CityInfo city) {
        return this.showLocationDialogWhenSwitchTab && city != null && (city.isLocationCity() || this.preIsLocationCity);
    }

    /**
     * updateMenu runs after inflating and before showing, so hidden items never appear.
     */
    private void popUpMenu(View anchor) {
        this.popupMenu = new PopupMenu(this, anchor);
        this.popupMenu.getMenuInflater().inflate(R.menu.weather_home_menu, this.popupMenu.getMenu());
        updateMenu();
        this.popupMenu.show();
        this.popupMenu.setOnMenuItemClickListener(item -> onMenuItemClick(item));
    }

    /**
     * Nothing is preloaded until card configs have loaded.
     */
    private void preLoadImages() {
        List<ConfigItemBean.CardConfigValue> list = this.cardConfigs;
        if (list != null) {
            list.forEach(this::preLoadImage);
        }
    }

    /**
     * Lists which feed sections the current weather shows, as comma-joined slots 0 radar, 1 alarm
     * and 2 feed: radar and feed only give "0,,2". With no weather the result is "".
     */
    private String queryFeedStatus() {
        WeatherInfo weatherInfoZ = getViewModelProvider().getCurrentWeatherInfo();
        if (weatherInfoZ == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getViewModelProvider().getCurrentWeatherInfo().shouldShowWeatherRadar() ? "0" : "");
        sb.append(",");
        sb.append(getViewModelProvider().getCurrentWeatherInfo().shouldShowAlarmView() ? "1" : "");
        sb.append(",");
        sb.append(getViewModelProvider().getCurrentWeatherInfo().shouldShowFeedView() ? "2" : "");
        return sb.toString();
    }

    private void refreshForDeleteOrTranslate() {
        getViewModelProvider().refreshCityList(this.mIsFromDesCityCard);
    }

    /**
     * Gives the indicator the page count, the index of the first location city (or -1), and the
     * current page. Example: cities [location, A, B] on page 2 configure (3, 0, 2). Nothing
     * happens before the adapter exists.
     */
    private void refreshIndicator() {
        if (this.mIndicator == null || this.mViewPager == null || this.mPagerAdapter == null) {
            return;
        }
        List listW = getViewModelProvider().getDisplayCityList();
        if (listW != null) {
            int i = -1;
            for (int i2 = 0; i2 < listW.size(); i2++) {
                if (((CityInfo) listW.get(i2)).isLocationCity()) {
                    i = i2;
                    break;
                }
            }
            this.mIndicator.configure(this.mPagerAdapter.getItemCount(), i, this.mViewPager.getCurrentItem());
            return;
        }
        this.mIndicator.configure(this.mPagerAdapter.getItemCount(), -1, this.mViewPager.getCurrentItem());
    }

    /**
     * The minors receiver is registered only on API 33 and later, with RECEIVER_NOT_EXPORTED (4);
     * unregisterReceivers mirrors this check. Any failure is logged so startup continues.
     */
    private void registerReceivers() {
        try {
            IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
            registerReceiver(this.mLocationChangedReceiver, filter);
            IntentFilter minorsFilter = new IntentFilter("minors_state_change");
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(this.mMinorsStateReceiver, minorsFilter, 4);
            }
            WeatherApplication.getInstance().registerAppToFrontCallback(this.mAppToFrontCallBack);
            NetworkMonitor.register(this, this::requestHomeWeather);
            addAdsTacticsListener();
            WeatherValidator.registerLinkErrorReceiver(this, new ErrorListener(this));
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("registerReceivers error : "), TAG);
        }
    }

    /**
     * Runs from onDestroy, after state was saved, so the removal commits immediately while
     * allowing state loss.
     */
    private void removeAllFragments() {
        try {
            FragmentTransaction fragmentTransactionBeginTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransactionBeginTransaction.remove(fragments.get(i));
            }
            fragmentTransactionBeginTransaction.commitNowAllowingStateLoss();
        } catch (Throwable th) {
            Logger2.error(TAG, "clear fragment error");
        }
    }

    /**
     * Clears every pending runnable and message, then nulls the handler so later posts through
     * detectNetworkStatus are skipped.
     */
    private void removeHandler() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    /**
     * Weather requests for preview cities use source "pre_add".
     */
    private void requestLocationWeatherInfo(CityInfo cityInfo) {
        WeatherTaskInfo weatherTaskInfo = new WeatherTaskInfo(cityInfo, "pre_add");
        WeatherDataManager.getInstance(this).requestWeatherInfo(weatherTaskInfo);
    }

    /**
     * Online, only the first load of a launch requests weather, after clearing the stored daily
     * forecast of that city; later loads do nothing. Offline, the network dialog is shown instead.
     */
    private void requestMcpCityInfo(CityInfo cityInfo) {
        if (BuildersKt.isNetworkOnline(this)) {
            if (this.loadFirst) {
                WeatherDataManager.getInstance(this).queryWeatherInfo(cityInfo).mDayForecastInfos = null;
                this.loadFirst = false;
                requestLocationWeatherInfo(cityInfo);
                return;
            }
            return;
        }
        if (this.mNetworkDialog == null) {
            this.mNetworkDialog = UiHelper.createNetworkDialog(this);
        }
        if (!this.mNetworkDialog.isShowing()) {
            this.mNetworkDialog.show();
        }
    }

    /**
     * Large screens only: tablets get 48dp start and end padding, foldables 8dp, and other large
     * screens 0, while top and bottom padding stay unchanged.
     */
    private void setActionBarPadding() {
        if (!PolicyState.getInstance().isLargeScreen()) {
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            Logger2.warn(TAG, "setActionBarPadding res null");
            return;
        }
        int startPadding;
        int endPadding;
        if (DeviceEnv.isTablet) {
            startPadding = (int) resources.getDimension(R.dimen.dimen_48dp);
            endPadding = (int) resources.getDimension(R.dimen.dimen_48dp);
        } else if (!HwFoldScreenManagerEx.isFoldable()) {
            startPadding = 0;
            endPadding = 0;
        } else {
            startPadding = (int) resources.getDimension(R.dimen.dimen_8dp);
            endPadding = (int) resources.getDimension(R.dimen.dimen_8dp);
        }
        View view = this.actionBarLayout;
        if (view == null) {
            Logger2.warn(TAG, "setActionBarPadding actionBar null");
            return;
        }
        view.setPadding(startPadding, view.getPaddingTop(), endPadding, view.getPaddingBottom());
    }

    /**
     * Matters only while touch exploration is on: navigation sets the pull-to-refresh title and
     * other calls clear it so a screen reader does not announce it.
     */
    private void setAnnouncementTitle(boolean isNavigation) {
        if (AppUtils.isTouchExplorationEnabled2(getApplicationContext())) {
            if (isNavigation) {
                setTitle(R.string.pull_to_refresh);
            } else {
                setTitle("");
            }
        }
    }

    /**
     * Only the view with the city transition name takes part in the shared-element transition; an
     * empty name leaves it out.
     */
    private void setTransitionName(boolean isShow) {
        this.mTvTitle.setTransitionName(isShow ? "hn_transition_weather_city" : "");
    }

    /**
     * Looks the pager up again if needed and refreshes the indicator after the jump; an
     * IllegalStateException from the pager is logged and the indicator is left as it was.
     */
    private void setViewPagerCurrItem(int index, boolean isSmoothScroll) {
        if (this.mViewPager == null) {
            this.mViewPager = (ViewPager2) findViewById(R.id.home_view_pager);
        }
        try {
            this.mViewPager.setCurrentItem(index, isSmoothScroll);
            refreshIndicator();
        } catch (IllegalStateException e) {
            Logger2.warn(TAG, "setViewPagerCurrItem IllegalStateException");
        }
    }

    private boolean shouldCheckGps() {
        WeatherInfo weatherInfoZ = getViewModelProvider().getCurrentWeatherInfo();
        return weatherInfoZ != null && weatherInfoZ.isLocationCity();
    }

    /**
     * True on first run, or when neither the display list nor the store has any city (no display
     * cities and no stored location city).
     */
    private boolean shouldHandleFirstTimeOrEmptyCities() {
        boolean zI = WeatherSettings.isFirstTime(this);
        if (zI) {
            Logger2.info(TAG, "shouldHandleFirstTimeOrEmptyCities is first time");
            return true;
        }
        CityInfo cityInfoQueryLocationCityInfo = WeatherDataManager.getInstance(getApplicationContext()).queryLocationCityInfo();
        Logger2.info(TAG, "shouldHandleFirstTimeOrEmptyCities, City count: " + getCityListSize());
        return getCityListSize() == 0 && cityInfoQueryLocationCityInfo == null;
    }

    /**
     * Consumes the one-time flag whenever the notice is needed, even when the splash then keeps
     * the notice from showing.
     */
    private boolean shouldRequestBackgroundLocationPermission() {
        boolean zB = this.canReqBgLocPermission && FloatFormatter.needBackgroundLocationPermission(this);
        ExceptionLogger.logValue("Background location permission needed: ", zB, TAG);
        if (zB) {
            this.canReqBgLocPermission = false;
        }
        return zB && !this.mShowSplash;
    }

    /**
     * Takes a View visibility constant: 0 shows the loading layout and 8 hides it.
     */
    private void showLoadingState(int visibility) {
        View view = this.mLoadingLayout;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void startAdditionalBusinessgActivity() {
        try {
            Intent intent = new Intent(this, (Class<?>) AdditionalServiceActivity.class);
            intent.putExtra("is_from_menu", true);
            startActivity(intent);
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("startAdditionalBusinessgActivity error"), TAG);
        }
    }

    /**
     * Starts the timer only when it is 0, so a reported timer (-1) is not restarted.
     */
    private void startFirstScreenTimeTrace() {
        if (this.mShowStartTime == 0) {
            this.mShowStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Stores the des-card flag for the manage page and opens it for request 102, whose result
     * index moves the pager in onActivityResult.
     */
    private void startManageCityActivity() {
        try {
            WeatherSettings.setBooleanToSharedPrefs(this, "show_des", this.mIsFromDesCityCard);
            Intent intent = new Intent();
            handleIntentForBackground(intent);
            intent.putExtra("weathericon_index", this.mIconIndex);
            intent.setClass(this, (Class<?>) ManageCityActivity.class);
            intent.putExtra("is_daytime", isDaytime(this.mCurrentCityId));
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("startManageCityActivity error"), TAG);
        }
    }

    private void startWeatherSettingActivity() {
        try {
            startActivity(new Intent(this, (Class<?>) WeatherSettingActivity.class));
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("startWeatherSettingActivity error"), TAG);
        }
    }

    private void startWidgetSettingActivity() {
        try {
            WeatherSettings.setBooleanToSharedPrefs(this, "show_des", this.mIsFromDesCityCard);
            Intent intent = new Intent(this, (Class<?>) WidgetSettingActivity.class);
            handleIntentForBackground(intent);
            intent.putExtra("weathericon_index", this.mIconIndex);
            intent.putExtra("is_daytime", isDaytime(this.mCurrentCityId));
            startActivity(intent);
            Preconditions.reportDefaultEvent(43, getApplicationContext());
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("startWidgetSettingActivity error"), TAG);
        }
    }

    /**
     * Preview mode shows the cancel and add buttons and hides the back and menu buttons; leaving
     * it does the reverse. The title is centered between the preview buttons, or put back
     * top-centered with 9dp top and 64dp side margins (0 when resources are missing).
     * RelativeLayout rule 14 is CENTER_HORIZONTAL, 10 ALIGN_PARENT_TOP, 13 CENTER_IN_PARENT, 16
     * START_OF and 17 END_OF.
     */
    private void togglePreActionBar(boolean isPre) {
        View view = this.mCityPreCancelBtn;
        int i = 0;
        if (view != null) {
            view.setVisibility(isPre ? 0 : 8);
        }
        View view2 = this.mCityPreAddBtn;
        if (view2 != null) {
            view2.setVisibility(isPre ? 0 : 8);
        }
        View view3 = this.mIbLeft;
        if (view3 != null) {
            view3.setVisibility(isPre ? 8 : 0);
        }
        View view4 = this.menuButton;
        if (view4 != null) {
            if (isPre) {
                i = 8;
            }
            view4.setVisibility(i);
        }
        TextView textView = this.mTvTitle;
        if (textView != null) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (isPre) {
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParams2.removeRule(14);
                    layoutParams2.removeRule(10);
                    layoutParams2.addRule(13);
                    layoutParams2.addRule(16, R.id.imbt_add_button);
                    layoutParams2.addRule(17, R.id.imbt_cancel_left);
                    layoutParams2.topMargin = 0;
                    layoutParams2.leftMargin = 0;
                    layoutParams2.rightMargin = 0;
                    this.mTvTitle.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams3.addRule(14);
                layoutParams3.addRule(10);
                layoutParams3.removeRule(13);
                layoutParams3.removeRule(16);
                layoutParams3.removeRule(17);
                Resources resources = getResources();
                float dimension;
                float dimension2;
                if (resources != null) {
                    dimension2 = resources.getDimension(R.dimen.dimen_9dp);
                    dimension = resources.getDimension(R.dimen.dimen_64dp);
                } else {
                    dimension2 = 0.0f;
                    dimension = 0.0f;
                }
                layoutParams3.topMargin = (int) dimension2;
                int i2 = (int) dimension;
                layoutParams3.leftMargin = i2;
                layoutParams3.rightMargin = i2;
                this.mTvTitle.setLayoutParams(layoutParams3);
            }
        }
    }

    /**
     * Restores the plain title for a transition; the mini card leaves its views as they are.
     */
    private void transitionStartHideView() {
        if (this.widgetType.equals("weather_card_key_mini")) {
            return;
        }
        this.mTVTitleStatus.setAlpha(0.0f);
        this.mTVLastUpdateTime.setAlpha(0.0f);
        this.mTvTitle.setAlpha(1.0f);
        if (!isSupportPreCity) {
            this.mIndicator.setVisibility(0);
        }
        this.mTvWeatherTemperature.setAlpha(0.0f);
    }

    /**
     * Undoes registerReceivers and the other hooks in one try block, so a failure part-way logs
     * and skips the rest. The config-cache listener, app-to-front callback and surface error
     * listener are cleared, and the background manager is released.
     */
    private void unregisterReceivers() {
        try {
            unregisterReceiver(this.mLocationChangedReceiver);
            // only registered on API 33 and above
            if (Build.VERSION.SDK_INT >= 33) {
                unregisterReceiver(this.mMinorsStateReceiver);
            }
            AdsStateCenter.getInstance().removeListener(this);
            NetworkMonitor.unregister(this);
            WeatherValidator.unregisterLinkErrorReceiver(this);
            if (!CardTriggerHelper.isNewTriggerStrategy()) {
                Handler handler = this.mHandler;
                if (handler != null) {
                    handler.removeCallbacks(this.mTriggerPrepareRunnable);
                }
            }
            ConfigCache.setListener(null);
            WeatherApplication.getInstance().unregisterAppToFrontCallback();
            SurfaceManager.getInstance().setErrorListener(null);
            ((MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue()).release();
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("unregisterReceivers error : "), TAG);
        }
    }

    /**
     * For a service-mode or time change the background is redrawn only with valid weather; other
     * callers redraw even without it. The icon index is updated first in both cases.
     */
    private void updateBackground(boolean isServiceModeSwitch) {
        updateWeatherIconIndex();
        if (isServiceModeSwitch) {
            if (isCurrentWeatherInfoValid()) {
                ((MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue()).updateBackground(getBackgroundController(), this.mCurrentCityId, getViewModelProvider().getCurrentWeatherInfo());
                return;
            } else {
                Logger2.info(TAG, "updateBackground, weatherInfo is null,return");
                return;
            }
        }
        ((MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue()).updateBackground(getBackgroundController(), this.mCurrentCityId, getViewModelProvider().getCurrentWeatherInfo());
    }

    /**
     * The des-card flag comes from, in order: a widgetTag extra, which also marks a first showing;
     * the saved bundle; the stored "show_des" preference when returning from adding a city;
     * otherwise false.
     */
    private void updateDesCityCardStatus(Intent intent, Bundle savedInstanceState) {
        try {
            if (intent != null && intent.hasExtra("widgetTag")) {
                this.mIsFromDesCityCard = isIntentFromDesCityCard(intent);
                this.mIsFirstShowDes = true;
            } else if (savedInstanceState != null) {
                this.mIsFromDesCityCard = savedInstanceState.getBoolean("SAVED_DES_CITY_STATUS", false);
                this.mIsFirstShowDes = false;
            } else if (intent != null && intent.hasExtra("user_add_city")) {
                this.mIsFromDesCityCard = WeatherSettings.getBooleanFromSharedPrefs(this, "show_des", false);
                this.mIsFirstShowDes = false;
                Logger2.info(TAG, "startIntent is invalid");
            } else {
                this.mIsFromDesCityCard = false;
                this.mIsFirstShowDes = false;
            }
        } catch (BadParcelableException e) {
            Logger2.error(TAG, "getDesCityCardStatus BadParcelableException");
        } catch (Exception e2) {
            Logger2.error(TAG, "getDesCityCardStatus Exception");
        }
    }

    /**
     * A location city without a display name shows the current-city string, and an empty name
     * leaves the previous title in place.
     */
    private void updateDisplayName(CityInfo cityInfo) {
        String displayName;
        if (cityInfo != null) {
            displayName = cityInfo.getDisplayName(this);
            if (TextUtils.isEmpty(displayName) && cityInfo.isLocationCity()) {
                displayName = getString(R.string.current_city);
            }
        } else {
            displayName = "";
        }
        if (!TextUtils.isEmpty(displayName) && this.mTvTitle != null) {
            ExceptionLogger.logValue("updateTitle displayName: ", displayName, TAG);
            this.mTvTitle.setText(displayName);
        }
    }

    /**
     * Manage-city and enhanced-service items are always hidden. Feedback shows only when a stored
     * location city exists and the device enables feedback.
     */
    private void updateMenu() {
        PopupMenu popupMenu = this.popupMenu;
        if (popupMenu == null || popupMenu.getMenu() == null) {
            return;
        }
        this.popupMenu.getMenu().findItem(R.id.menu_manage_city_view).setVisible(false);
        CityInfo cityInfoQueryLocationCityInfo = WeatherDataManager.getInstance(getApplicationContext()).queryLocationCityInfo();
        this.popupMenu.getMenu().findItem(R.id.user_feedback_title_view).setVisible((cityInfoQueryLocationCityInfo != null) && DeviceEnv.isFeedbackEnabled);
        this.popupMenu.getMenu().findItem(R.id.enhanced_service_view).setVisible(false);
    }

    private void updateUiForGpsState(boolean isOpen) {
        runOnUiThread(() -> refreshIndicatorForGps(isOpen));
    }

    /**
     * Icon 0 stands for missing or default invalid weather.
     */
    private void updateWeatherIconIndex() {
        if (getViewModelProvider().getCurrentWeatherInfo() == null) {
            this.mIconIndex = 0;
            return;
        }
        if (getViewModelProvider().getCurrentWeatherInfo().isDefaultInvalidData()) {
            this.mIconIndex = 0;
        } else {
            this.mIconIndex = getViewModelProvider().getCurrentWeatherInfo().getCurrentWeatherIcon();
        }
    }

    /**
     * Adds the location city before a keyguard navigation and returns its id.
     */
    @Override
    public long beforeKeyguardNavigate() {
        return addMyLocationCity();
    }

    @Override
    public void changeDailyForecastStyle() {
        getViewModelProvider().changeDailyForecastStyle();
    }

    /**
     * Returns whether the display list is null or empty; the simple-display argument only changes
     * the log line.
     */
    public boolean checkCityListEmpty(boolean simpleDisplay) {
        boolean z = getViewModelProvider().getDisplayCityList() == null || getViewModelProvider().getDisplayCityList().isEmpty();
        Logger2.info(TAG, "checkCityListEmpty empty = " + z + ", needSimpleDisplay = " + simpleDisplay);
        if (simpleDisplay && z) {
            return true;
        }
        return z;
    }

    /**
     * The set-home dialog is for tablets only, when the current city is the location city, setting
     * home is allowed, the activity is active, and no other home dialog is showing.
     */
    public void checkSetHomeDialog() {
        if (!DeviceEnv.isTablet || getViewModelProvider().getCurrentCityInfo() == null || !getViewModelProvider().getCurrentCityInfo().isLocationCity() || AppUtils.isSetHomeDisabled() || !this.mActive || HomeDialogManager.getInstance().isDialogShowing()) {
            return;
        }
        checkSetHomeDialog(this);
    }

    /**
     * Leaves preview mode: resets the preview state and views, then restores the normal action
     * bar.
     */
    public void clearPreData() {
        resetPreUi();
        togglePreActionBar(false);
    }

    /**
     * Location on: a showing GPS dialog is dismissed. Location off: one dialog is created lazily
     * and shown if not already showing.
     */
    public void detectGpsStatus() {
        if (AppUtils.isLocationEnabled(this)) {
            Dialog dialog = this.mGpsDialog;
            if (dialog != null && dialog.isShowing()) {
                this.mGpsDialog.dismiss();
                return;
            }
            return;
        }
        if (this.mGpsDialog == null) {
            this.mGpsDialog = AppContextHolder.createGpsDialog(this);
        }
        if (!this.mGpsDialog.isShowing()) {
            this.mGpsDialog.show();
        }
    }

    /**
     * Posts the check so it runs after the current message; skipped once the handler has been
     * cleared in onDestroy.
     */
    public void detectNetworkStatus() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(this::updateNetworkDialog);
        }
    }

    /**
     * Only acts with a non-empty list and the my-location setting at 0; it then hides the first
     * page's city, where the location city sits, and saves that.
     */
    public void disableMyLocation() {
        Logger2.info(TAG, "disableMyLocation");
        if (checkCityListEmpty(this.mNeedSimpleDisplay) || WeatherSettings.getMyLocationVisible(this) != 0) {
            return;
        }
        CityInfo cityInfoByIndex = getCityInfoByIndex(0);
        CommonHelper.setCityHidden(cityInfoByIndex, true);
        updateCityInfo(cityInfoByIndex);
    }

    /**
     * The selected page sees every touch before normal dispatch, which still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            magicWeatherFragment.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * During an exit transition the page overlays go invisible and the current-weather block fully
     * opaque so the shared elements land on a clean layout; finishAffinity then closes the whole
     * task stack.
     */
    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
        if (WeatherTransitionManager.getInstance().isExitTransition() && this.mSelectFragment != null) {
            transitionStartHideView();
            ((View) this.mSelectFragment.getTransitionView()).setVisibility(4);
            ((View) this.mSelectFragment.getActionBarAlphaView()).setVisibility(4);
            this.mLayoutCurrent.setAlpha(1.0f);
        }
        finishAffinity();
    }

    /**
     * Returns 0 for a missing list.
     */
    public int getCityListSize() {
        return getViewModelProvider().getDisplayCityList() == null ? 0 : getViewModelProvider().getDisplayCityList().size();
    }

    public void hindAddHomeLayout() {
        this.mLayoutAddHome.setVisibility(8);
    }

    public boolean isGpsOpen() {
        return this.gpsOpen;
    }

    public boolean isMinorEnable() {
        return this.minorEnable;
    }

    @Override
    protected void jumpToNewPage() {
    }

    /**
     * A page change recomputes the current-weather layout once; loading is hidden and the
     * background redrawn on every call.
     */
    public void notifyFragmentDataChanged() {
        if (this.isPageChange) {
            this.isPageChange = false;
            setCityWeatherVisibility(true);
        }
        showLoadingState(8);
        updateBackground(false);
    }

    /**
     * For request 102, only RESULT_OK (-1) with a non-negative index moves the pager, and a failed
     * read falls back to page 0. A non-OK result or missing data returns before the splash manager
     * sees it. Requests 105 and 106 clear the splash flag. For request 101, a located city picked on
     * the search page becomes the location city, as on the grant; the page has stored any other, and the
     * home reloads its cities before its resume checks them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-city result (101) with a city passed back is read here.
        CityInfo picked = requestCode == 101 && resultCode == -1 && data != null
                ? data.getParcelableExtra("local_city_info") : null;
        if (picked != null) {
            // A picked location city is added as the location city and opened; any other reloads
            // the current city.
            initData(picked.isLocationCity() ? addMyLocationCity() : this.mCurrentCityId, false, false);
        }
        if (requestCode == 102) {
            if (resultCode != -1) {
                return;
            }
            if (data == null) {
                return;
            }
            int intExtra;
            try {
                // A failed read falls to 0, so the pager goes to the first page instead of staying
                // put.
                intExtra = data.getIntExtra("index", -1);
            } catch (BadParcelableException e) {
                Logger2.error(TAG, "onActivityResult getIntExtra BadParcelableException.");
                intExtra = 0;
            } catch (Exception e2) {
                Logger2.error(TAG, "onActivityResult getIntExtra Exception:" + TAG);
                intExtra = 0;
            }
            if (intExtra < 0) {
                Logger2.warn(TAG, "manage return less than 0");
                return;
            }
            setViewPagerCurrItem(intExtra, false);
        }
        // The splash manager sees every result except the 102 cases that returned above.
        SplashManager splashManager = this.mWeatherHomeSplashWrapper;
        if (splashManager != null) {
            splashManager.onSplashResult(this, requestCode);
        }
        if (requestCode == 105) {
            this.mShowSplash = false;
        }
        if (requestCode == 106) {
            this.mShowSplash = false;
        }
    }

    @Override
    public void onAddCityInfo(CityInfo city) {
        ExceptionLogger.logWith(new StringBuilder("onUpdate onAddCityInfo"), city != null ? city.getDisplayName(this) : "city info is null", TAG);
    }

    /**
     * -1 means use the configured insert count for tactic "1"; if that is also -1, the view model
     * is not updated.
     */
    @Override
    public void onAdsStateChange(int type) {
        if (WeatherStateHelper.isAdsTacticsEnable("1")) {
            if (type == -1) {
                type = WeatherStateHelper.getAdsInsertNum("1");
            }
            if (type != -1) {
                getViewModelProvider().updateAdsState(type);
            }
        }
    }

    /**
     * Only a night-mode flip matters: bits 48 of uiMode equal to 32 mean night. Dialogs 17, 24 and
     * 12 and a showing network dialog are dismissed and shown again so they take the new theme,
     * and oldConfig is updated before the comparison finishes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = this.oldConfig.uiMode;
        boolean z = (uiMode & 48) == 32;
        this.oldConfig.setTo(newConfig);
        boolean z2 = (newConfig.uiMode & 48) == 32;
        if (z != z2) {
            if (AlertDialogFragment.dismissDialogByTag(getFragmentManager(), 17, "dialogId")) {
                FragmentTransactionHelper transactionHelper = new FragmentTransactionHelper(getFragmentManager());
                transactionHelper.addDialog(AlertDialogFragment.newInstance(17, this::onThemeDialogResult));
                transactionHelper.showNext();
            }
            if (AlertDialogFragment.dismissDialogByTag(getFragmentManager(), 24, "dialog")) {
                AlertDialogFragment.showDialogWithId(getFragmentManager(), 24);
            }
            if (AlertDialogFragment.dismissDialogByTag(getFragmentManager(), 12, "dialog")) {
                AlertDialogFragment.showDialogWithActivity(getFragmentManager(), this, 12);
            }
            Dialog dialog = this.mNetworkDialog;
            if (dialog != null && dialog.isShowing()) {
                this.mNetworkDialog.dismiss();
                Dialog dialogH = UiHelper.createNetworkDialog(this);
                this.mNetworkDialog = dialogH;
                dialogH.show();
            }
        }
    }

    /**
     * Order matters: the content-transitions feature (13) must be requested and the theme and UI
     * mode set before super.onCreate and setContentView.
     */
    @Override
    protected void onCreate(Bundle saveStateBundle) {
        setSupportShowAmsDialog(true);
        checkKeyGuardPermission(getIntent());
        getWindow().requestFeature(13);
        WeatherTransitionManager.getInstance().initTransition(this);
        setConfigNotSameWithSystem(false);
        setWindowFlagNotSameWithSystem(false);
        setTheme(R.style.ThemeDark);
        UikitModeBuilder styleBuilder = new UikitModeBuilder(this);
        styleBuilder.setListener(UikitModeType.MODE_FULLSCREEN);
        styleBuilder.setMode(MaskMode.MODE_MASK_NIGHT);
        setMUikitModeCompat(styleBuilder.build());
        super.onCreate(saveStateBundle);
        EventTracker tracker = EventTracker.INSTANCE;
        tracker.put(Boolean.FALSE, "IS_CITY_LIST_MERGE");
        tracker.put(-1, "app_start_channel");
        AmsLogicManager.getInstance().reset();
        startFirstScreenTimeTrace();
        // Simple display has its own layout; the other init steps check which views exist.
        if (PolicyState.getInstance().isSimpleDisplay()) {
            setContentView(R.layout.layout_simple_display_weather_home);
        } else {
            setContentView(R.layout.layout_new_weather_home);
        }
        this.oldConfig.setTo(getResources().getConfiguration());
        this.mCardBlurEnable = BlurUtils.isCardBlurEnabled();
        // Card blur puts a window flag and blur style on the window; a missing vendor class is
        // only logged. onDestroy clears the same flag.
        if (this.mCardBlurEnable) {
            Window window = getWindow();
            if (window != null) {
                try {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(attributes);
                    layoutParamsEx.addHwFlags(33554432);
                    layoutParamsEx.setBlurStyle(0);
                    window.setAttributes(attributes);
                } catch (NoClassDefFoundError e) {
                    Logger2.warn("BlurUtils", "setWindowBlurStyle ClassNotFoundException, " + e);
                } catch (Throwable th2) {
                    Logger2.warn("BlurUtils", "setWindowBlurStyle Throwable, " + th2);
                }
            }
        }
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().applyToView(findViewById(R.id.home_layout));
        }
        initActionBarView();
        checkPrivacyAndInitGrs();
        CardAdCache.INSTANCE.clear();
        // While the privacy screen is shown, views, data and background are not set up; the fields
        // below, receivers and the splash check still run.
        if (!this.mPrivacyDisplay) {
            Logger2.info(TAG, "do onCreate");
            Intent intent = getIntent();
            handleIntent(intent, saveStateBundle);
            updateDesCityCardStatus(intent, saveStateBundle);
            initView();
            initCurrentView();
            initViewModel(this.mCurrentCityId);
            initData(this.mCurrentCityId, true, false);
            int channel = EventTracker.getIntOrDefault(tracker, "app_start_channel", -1);
            Object systemService = getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            // 0: location off, 1: no permission, 2: foreground only, 3: background granted
            int locationStatus = locationManager != null && (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) ? checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == -1 && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == -1 ? 1 : checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0 ? 3 : 2 : 0;
            int gpsLocationType;
            try {
                // A read error counts as setting 1, which is not street level.
                gpsLocationType = Settings.Secure.getInt(getContentResolver(), "gps_location_type", 1);
            } catch (Throwable e) {
                ExceptionLogger.logThrowable(e, new StringBuilder("isStreetLevelSetting System.Secure.getInt Throwable e"), "CommonUtils");
                gpsLocationType = 1;
            }
            boolean isStreetLevel = gpsLocationType == 2;
            AnalyticsEvent startEvent = new AnalyticsEvent("8007000013");
            startEvent.putBoolean("isHomeSwitchOpen", tracker.getInt("mmkv_home_ad_switch_status", 1) == 1);
            startEvent.putBoolean("isSecondSwitchOpen", tracker.getInt("mmkv_secondpage_ad_switch_status", 1) == 1);
            startEvent.putInt(locationStatus, "locationPermissionStatus");
            startEvent.putBoolean("isStreetLevel", isStreetLevel);
            startEvent.putInt(channel, "channel");
            AnalyticsEvent.reportEvent(startEvent.withCommonParams());
            initBackground();
        }
        // State every launch needs: the saved bundle, the cold-start flag and a fresh card
        // trigger. The splash is decided last, after receivers are registered.
        this.saveStateBundle = saveStateBundle;
        this.isColdEnterHome = true;
        this.isTriggerCardFinished = false;
        tracker.put("", "second_page_click_tag");
        registerReceivers();
        Logger2.info(TAG, "onCreate()");
        this.mShowSplash = handleSplash();
    }

    @Override
    public void onDeleteCityInfo(long cityId) {
        Logger2.info(TAG, "onUpdate onDeleteCityInfo" + cityId);
        // The broadcast carries the city's id, not its page index: the deleted city is still shown.
        BaseInfo cityInfoByIndex = new CityInfo();
        List<CityInfo> shownCities = getViewModelProvider().getDisplayCityList();
        for (int i = 0; shownCities != null && i < shownCities.size(); i++) {
            if (shownCities.get(i).getCityId() == cityId) {
                cityInfoByIndex = shownCities.get(i);
            }
        }
        if (!TextUtils.isEmpty(cityInfoByIndex.mCityCode)) {
            CardAdCache.removeCity(cityInfoByIndex.mCityCode);
            AdCacheManager.removeCity(cityInfoByIndex.mCityCode);
        }
        refreshForDeleteOrTranslate();
    }

    /**
     * Dialogs and receivers go first, then the pager callback and indicator are detached. The exit
     * event reports the foreground time and feed status unless the privacy screen was shown, and
     * the handler, window blur flag and fragments are cleared last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherTransitionManager.getInstance().release();
        dismissGpsDialog();
        Dialog networkDialog = this.mNetworkDialog;
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        unregisterReceivers();
        ViewPager2 viewPager2 = this.mViewPager;
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(this.onPageChangeCallback);
            HomeIndicator homeIndicator = this.mIndicator;
            if (homeIndicator != null) {
                homeIndicator.detachViewPager(this.mViewPager);
            }
        }
        if (!this.mPrivacyDisplay) {
            long j = this.mActiveDurationTime;
            String strQueryFeedStatus = queryFeedStatus();
            AnalyticsEvent exitEvent = new AnalyticsEvent("8007000012");
            exitEvent.putLong(j, "duration");
            exitEvent.putString("feedPoint", strQueryFeedStatus);
            AnalyticsEvent.reportAndFlush(exitEvent.withCommonParams());
        }
        CardAdCache.INSTANCE.clear();
        EventTracker.INSTANCE.put(Boolean.FALSE, "IS_CITY_LIST_MERGE");
        removeHandler();
        if (this.mCardBlurEnable) {
            Window window = getWindow();
            if (window != null) {
                try {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    new WindowManagerEx.LayoutParamsEx(attributes).clearHwFlags(33554432);
                    window.setAttributes(attributes);
                } catch (NoClassDefFoundError e) {
                    Logger2.warn("BlurUtils", "clearWindowBlurStyle ClassNotFoundException, " + e);
                } catch (Throwable th) {
                    Logger2.warn("BlurUtils", "clearWindowBlurStyle Throwable, " + th);
                }
            }
        }
        removeAllFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it is consumed here so the card prompt can replace the
        // finish.
        if (keyCode == 4) {
            Logger2.info(TAG, "onBackPressed\uff1a WeatherHome finish");
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a successful jump to another app this screen finishes, unless the enabled
     * return-method config lists that package with method 1. Only the first matching entry counts.
     */
    @Override
    public void onNavigateResult(boolean isPageJump, String pkgName) {
        Logger2.info(TAG, "onNavigateResult success: " + isPageJump + " packageName: " + pkgName);
        if (isPageJump) {
            ConfigItemBean config = ConfigCache.getConfigItemBean("THIRDPARTY_APP_RETURN_METHOD");
            boolean z = true;
            if (config != null && config.isEnabled()) {
                Iterator<ThirdAppReturnConfigValue.ThirdAppReturnConfig> it = config.parseConfigValue(ThirdAppReturnConfigValue.class).getConfigList().iterator();
                while (it.hasNext()) {
                    ThirdAppReturnConfigValue.ThirdAppReturnConfig next = it.next();
                    Logger2.debug(TAG, "config: pkgName = " + next.getPkg() + ", returnMethod = " + next.getReturnMethod());
                    if (next.getPkg().equals(pkgName)) {
                        if (next.getReturnMethod() == 1) {
                            z = false;
                        }
                        break;
                    }
                }
            }
            if (z) {
                finish();
            }
        }
    }

    /**
     * Rereads the new intent as in onCreate but reloads data instead of rebuilding views; the
     * des-card flag is reset first so a missing tag does not carry over. The shared transition is
     * set up again for the new widget type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        checkKeyGuardPermission(intent);
        super.onNewIntent(intent);
        Logger2.info(TAG, "onNewIntent");
        setIntent(intent);
        if (this.mIsFromDesCityCard) {
            this.mIsFromDesCityCard = false;
        }
        handleIntent(intent, null);
        updateDesCityCardStatus(intent, null);
        initData(this.mCurrentCityId, false, true);
        this.isFromOnNewIntent = true;
        WeatherTransitionManager.getInstance().setupSharedElementTransition(this);
        WeatherTransitionManager.getInstance().setMiniCard(TextUtils.isEmpty(this.widgetType) ? false : this.widgetType.equals("weather_card_key_mini"));
        setTransitionView();
    }

    /**
     * Example: resumed at 10 000 ms and paused at 25 000 ms adds 15 000 ms. The first-screen time
     * is reported at the first pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resetBackgroundView();
        this.mIsFirstShowDes = false;
        this.mActiveDurationTime += System.currentTimeMillis() - this.mLastActiveTime;
        reportShowFirstScreenIfNeed();
    }

    @Override
    public void onRefreshStatusChange(long cityId, int refreshStatus) {
        Logger2.info(TAG, "onRefreshStatusChange cityId : " + cityId + ",status : " + refreshStatus);
    }

    /**
     * Only request 107 is handled. A grant outside preview mode adds and opens the location city;
     * a denial, preview mode or an empty result only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ExceptionFormatter.logIntArray(grantResults, ExceptionLogger.buildMessage("onRequestPermissionsResult, requestCode = ", requestCode, ", grantResults = "), TAG);
        if (requestCode != 107) {
            Logger2.warn(TAG, "Ignoring requestCode: " + requestCode);
            return;
        }
        if (grantResults != null && grantResults.length != 0) {
            if (grantResults[0] == 0 && !isSupportPreCity) {
                long jAddMyLocationCity = addMyLocationCity();
                Logger2.info(TAG, "Permission granted, showCurrentCity cityId = " + jAddMyLocationCity);
                initData(jAddMyLocationCity, false, false);
                // Location availability is read again, as LocationSwitchReceiver has it read on a
                // provider change: the dot of the located city follows the grant.
                getViewModelProvider().postEvent("TYPE_GPS_SWITCH_CHANGE");
                return;
            }
            return;
        }
        Logger2.warn(TAG, "No permissions granted or grantResults is empty");
    }

    /**
     * Restore errors are logged so recreation goes on. Large non-tablet screens in landscape
     * (orientation 2) not on the first page get extra pager and action-bar padding, and the
     * background-location flag comes back from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("onRestoreInstanceState error : "), TAG);
        }
        try {
            if (this.mViewPager.getCurrentItem() != 0 && this.mViewPager != null && this.actionBarLayout != null && PolicyState.getInstance().isLargeScreen() && !DeviceEnv.isTablet && getResources().getConfiguration().orientation == 2) {
                this.mViewPager.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0);
                this.actionBarLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_20dp), 0, 0, 0);
            }
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("onRestoreInstanceState setPadding error : "), TAG);
        }
        if (savedInstanceState == null) {
            return;
        }
        this.canReqBgLocPermission = savedInstanceState.getBoolean("can_req_bg_location", true);
    }

    /**
     * On every resume: transition state reset, background redrawn, and the old-strategy card
     * trigger posted after 800 ms. A second-page click tag is matched against trigger-4 cards once
     * and then cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WeatherTransitionManager.getInstance().resetState();
        updateBackground(true);
        this.mLastActiveTime = System.currentTimeMillis();
        if (!CardTriggerHelper.isNewTriggerStrategy()) {
            this.mHandler.postDelayed(this.mTriggerPrepareRunnable, 800L);
        }
        EventTracker eventTracker = EventTracker.INSTANCE;
        String strQ = EventTracker.getStringOrDefault(eventTracker, "second_page_click_tag", "", 4);
        if (!TextUtils.isEmpty(strQ)) {
            if (canTriggerCardDialog()) {
                ConfigItemBean.CardConfigValue cardConfigValueB = CardTriggerHelper.findCardConfig(4, strQ, this.cardConfigs);
                if (cardConfigValueB != null) {
                    CardTriggerHelper.showCardDialog(this, cardConfigValueB);
                }
            }
            eventTracker.put("", "second_page_click_tag");
        }
        boolean zH = WeatherSettings.getBooleanFromSharedPrefs(this, "show_des_add_dialog", true);
        // Des-card launches check their city on a single-thread pool, whose result goes to the
        // handler; both are created on first use and reused.
        if (this.mIsFromDesCityCard) {
            if (this.threadPools == null) {
                this.threadPools = AppUtils.createThreadPool(1, 500);
            }
            if (this.desCheckHandler == null) {
                this.desCheckHandler = new WeatherHomeHandler(this);
            }
            this.threadPools.execute(new CityMonitorCheckTask(this.mIsFromDesCityCard, zH, this.desCheckHandler));
        }
        SplashManager splashManager = this.mWeatherHomeSplashWrapper;
        if (splashManager != null) {
            splashManager.markSplashCycleEnd();
        }
        handlePermissionsOnResume();
        // Location availability is read again: location may have been allowed on another page (the search
        // page's "Current city" cell) while this one was away, and the dot of the located city follows it.
        getViewModelProvider().postEvent("TYPE_GPS_SWITCH_CHANGE");
        detectNetworkStatus();
        // Preview exposure is reported under "yoyo_card" for card sources and under the caller's
        // package otherwise.
        if (isSupportPreCity) {
            if (hasPreCardFrom()) {
                AnalyticsUtils.reportPreCityExposure("yoyo_card");
            } else {
                AnalyticsUtils.reportPreCityExposure(this.packageName);
            }
        }
    }

    /**
     * Saves the city, icon, des flag and all preview parameters under the keys initPreCitySetting
     * and the other readers use, so a recreated activity restores the same preview.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putBoolean("can_req_bg_location", this.canReqBgLocPermission);
        outState.putInt("saved_icon_index", this.mIconIndex);
        outState.putLong("SAVED_CITY_ID", this.mCurrentCityId);
        outState.putBoolean("SAVED_DES_CITY_STATUS", this.mIsFromDesCityCard);
        outState.putString("from", this.mFrom);
        outState.putString("lon", this.lon);
        outState.putString("lat", this.lat);
        outState.putString("cityNativeName", this.preCityName);
        outState.putString("pkgName", this.packageName);
        outState.putBoolean("supportPrecheck", isSupportPreCity);
        outState.putBoolean("isLocationCity", this.preIsLocationCity);
        outState.putBoolean("supportAds", this.isSupportAds);
        outState.putBoolean("has_been_previewed", this.hasBeanPreviewed);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mTVTitleStatus.removeCallbacks(this.showViewRunnable);
        WeatherTransitionManager.getInstance().resetState();
    }

    /**
     * A unit change refreshes the view model, the scrolled temperature line and the selected page.
     */
    @Override
    public void onTempUnitChange(int type) {
        Logger2.info(TAG, "onUpdate onTempUnitChange");
        getViewModelProvider().refreshTempUnit();
        updateWeatherTempStatus();
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            magicWeatherFragment.refreshTempUnit();
        }
    }

    /**
     * A time change can flip day and night, so the background is redrawn and the selected page
     * refreshed.
     */
    @Override
    public void onTimeChange() {
        Logger2.info(TAG, "onUpdate onTimeChange");
        updateBackground(true);
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            magicWeatherFragment.refreshViews();
        }
    }

    /**
     * Acts only while the page's transition or action-bar view is still visible, and hides both;
     * the mini card keeps its title.
     */
    public void onTransitionInProgress() {
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null && magicWeatherFragment.getTransitionView() != null && this.mSelectFragment.getActionBarAlphaView() != null
                && (((View) this.mSelectFragment.getTransitionView()).getVisibility() == 0
                || ((View) this.mSelectFragment.getActionBarAlphaView()).getVisibility() == 0)) {
            if (!this.widgetType.equals("weather_card_key_mini")) {
                transitionStartHideView();
            }
            changeListCityWeather(4, true, false);
        }
    }

    /**
     * A rename or edit reloads the city list like a delete does.
     */
    @Override
    public void onUpdateCityInfo(CityInfo city) {
        ExceptionLogger.logWith(new StringBuilder("onUpdate onUpdateCityInfo"), city != null ? city.getDisplayName(this) : "", TAG);
        refreshForDeleteOrTranslate();
    }

    /**
     * Called on each weather update; a null city is ignored. If the display list changed, the view
     * model gets the new list, the pages reload their weather and the method returns early. The card
     * trigger and title status then wait for the next update.
     */
    @Override
    public void onWeatherInfoChange(CityInfo city, String host, int status) {
        Logger2.info(TAG, "--->>OnWeatherInfoChange status : " + status + " host: " + host);
        Logger2.info(TAG, "onWeatherInfoChange city: " + city);
        if (city == null) {
            Logger2.warn(TAG, "--->>city info is null");
            return;
        }
        // The list is queried anew, including des-card and preview cities, before comparing with
        // the view model.
        List<CityInfo> listQueryDisplayCityInfoList = queryDisplayCityInfoList();
        if (getViewModelProvider().isCityListChanged(listQueryDisplayCityInfoList) && listQueryDisplayCityInfoList != null) {
            getViewModelProvider().resetCityList(listQueryDisplayCityInfoList);
            // A page whose city this update changed in place (the located city after a move) is kept, not made
            // anew, so the pages reload their stored weather here too.
            getViewModelProvider().refreshAllWeather();
            return;
        }
        // With the list unchanged, the card trigger runs first; then with no selected page yet an
        // empty screen loads the updated city, and otherwise the list, id, title and temperature
        // line are refreshed.
        handleTriggerCard();
        if (this.mSelectFragment == null) {
            Logger2.info(TAG, "mSelectFragment == null, city: " + city);
            if (getViewModelProvider().getDisplayCityList() == null || getViewModelProvider().getDisplayCityList().isEmpty()) {
                initData(city.getCityId(), false, false);
            }
        } else {
            getViewModelProvider().updateDisplayCityList(listQueryDisplayCityInfoList, true);
            this.mCurrentCityId = (int) getViewModelProvider().getDisplayCityId();
            updateDisplayName(getViewModelProvider().getCurrentCityInfo());
            updateWeatherTempStatus();
            checkSetHomeDialog();
            // The pages reload their city's stored weather, which this update has just saved.
            getViewModelProvider().refreshAllWeather();
        }
        showTitleByStatus(status, city);
    }

    @Override
    public void onWidgetSwitchChange(int isOpen) {
        Logger2.info(TAG, "onUpdate WidgetSwitchChange");
    }

    public boolean preNeedAds() {
        return this.isSupportAds;
    }

    /**
     * A des-card launch appends the first type-16 city when no shown city has the same code;
     * preview cities are then added by checkNeedPreCityInfo.
     */
    @Override
    public List<CityInfo> queryDisplayCityInfoList() {
        List<CityInfo> listQueryDisplayCityInfoList = super.queryDisplayCityInfoList();
        if (this.mIsFromDesCityCard) {
            List<CityInfo> listQueryCityInfoList = WeatherDataManager.getInstance(this).queryCityInfoList(16);
            if (listQueryCityInfoList != null && !listQueryCityInfoList.isEmpty()) {
                HashSet<String> hashSet = new HashSet<>(listQueryDisplayCityInfoList.size());
                CityInfo cityInfo = listQueryCityInfoList.get(0);
                Iterator<CityInfo> it = listQueryDisplayCityInfoList.iterator();
                while (it.hasNext()) {
                    hashSet.add(it.next().getCityCode());
                }
                if (!hashSet.contains(cityInfo.getCityCode())) {
                    listQueryDisplayCityInfoList.add(cityInfo);
                }
            }
        }
        return checkNeedPreCityInfo(listQueryDisplayCityInfoList);
    }

    /**
     * Reports once, in whole seconds, as {"time":N}: 12 500 ms since the start gives 12. A
     * negative gap becomes 0, and -1 then stops further reports.
     */
    public void reportShowFirstScreenIfNeed() {
        long j = this.mShowStartTime;
        if (j > 0) {
            long jCurrentTimeMillis = (System.currentTimeMillis() - this.mShowStartTime) / 1000;
            if (jCurrentTimeMillis < 0) {
                jCurrentTimeMillis = 0;
            }
            String str = String.format("{\"time\":%d}", Long.valueOf(jCurrentTimeMillis));
            Preconditions.reportHiEvent(this, 35, str);
            this.mShowStartTime = -1L;
        }
    }

    /**
     * Sets the background view to the drawable for the current weather's icon code, looking the
     * view up on first use.
     */
    public void resetBackgroundView() {
        int iF = WeatherElementUtils.getWeatherIconCode(getViewModelProvider().getCurrentWeatherInfo());
        if (this.mBackgroundLayout == null) {
            this.mBackgroundLayout = (ViewGroup) findViewById(R.id.media_back_view);
        }
        this.mBackgroundLayout.setBackgroundResource(iF);
    }

    /**
     * Clears the preview source and mode, unlocks the pager, and shows the indicator and
     * temperature line again, refreshing both the indicator and the selected page.
     */
    public void resetPreUi() {
        this.mFrom = "";
        isSupportPreCity = false;
        ViewPager2 viewPager2 = this.mViewPager;
        if (viewPager2 != null) {
            viewPager2.setUserInputEnabled(true);
        }
        HomeIndicator homeIndicator = this.mIndicator;
        if (homeIndicator != null) {
            homeIndicator.setVisibility(0);
            refreshIndicator();
        }
        MagicWeatherFragment magicWeatherFragment = this.mSelectFragment;
        if (magicWeatherFragment != null) {
            magicWeatherFragment.refreshViews();
        }
        TextView textView = this.mTvWeatherTemperature;
        if (textView != null) {
            textView.setVisibility(0);
        }
    }

    /**
     * On create animation with the list at the top, the block shows only for the transition's
     * city. After that, for that city a top position shows a hidden block and a scrolled list
     * hides a visible one. Example: scroll 0 and hidden shows it with the city transition name;
     * scroll 40 and visible hides it and clears the name. A pending onNewIntent pass only clears
     * its flag.
     */
    public void setCityWeatherVisibility(boolean isOnCreateAnimation) {
        if (this.mLayoutCurrent == null) {
            return;
        }
        boolean z = WeatherTransitionManager.getInstance().isCurrentCity(this.mCurrentCityId);
        if (this.isFromOnNewIntent) {
            this.isFromOnNewIntent = false;
        } else if (this.mTotalScrollY <= 1 && isOnCreateAnimation) {
            this.mLayoutCurrent.setVisibility(z ? 0 : 8);
            setTransitionName(z);
        }
        if (!z) {
            return;
        }
        if (this.mTotalScrollY <= 1 && this.mLayoutCurrent.getVisibility() == 8) {
            this.mLayoutCurrent.setVisibility(0);
            setTransitionName(true);
        } else {
            if (this.mTotalScrollY <= 1 || this.mLayoutCurrent.getVisibility() != 0) {
                return;
            }
            this.mLayoutCurrent.setVisibility(8);
            setTransitionName(false);
        }
    }

    public void setFragment(MagicWeatherFragment fragment) {
        this.mSelectFragment = fragment;
    }

    /**
     * Only the page of the transition's city drives the block's visibility.
     */
    public void setListScrollY(int scrollY) {
        if (!WeatherTransitionManager.getInstance().isCurrentCity(this.mCurrentCityId)) {
            return;
        }
        this.mTotalScrollY = scrollY;
        setCityWeatherVisibility(false);
    }

    /**
     * Simple-display current weather: invalid data shows the placeholder only. Valid data shows
     * the rounded temperature, description and city name, all five views being bound.
     */
    public void setTemp(WeatherInfo weatherInfo, CityInfo cityInfo) {
        if (weatherInfo == null) {
            Logger2.warn(TAG, "setTemp weatherInfo null");
            return;
        }
        if (this.mSDTemperature == null || this.mSDTemperatureNon == null || this.mSDAirQuality == null || this.mSDCityNameTv == null) {
            Logger2.warn(TAG, "setTemp content null");
            return;
        }
        if (weatherInfo.isDefaultInvalidData()) {
            this.mSDTemperature.setVisibility(8);
            this.mSDTemperatureNon.setVisibility(0);
            this.mSDAirQuality.setVisibility(8);
            this.mSDTemperatureUnit.setVisibility(8);
            this.mSDCityNameTv.setVisibility(8);
            return;
        }
        this.mSDTemperatureNon.setVisibility(8);
        this.mSDTemperature.setVisibility(0);
        this.mSDAirQuality.setVisibility(0);
        this.mSDTemperatureUnit.setVisibility(0);
        this.mSDCityNameTv.setVisibility(0);
        String strValueOf = String.valueOf(CommonUtils2.roundTemperature(weatherInfo.mTemperature));
        this.mSDTemperature.setText(BuildersKt.formatNumbersBidi(strValueOf, ""));
        try {
            // The digits and sign are read back from the shown text, with formatting marks
            // stripped, to pick the size: 23 keeps 78dp, while 105 or -12 gets 58dp. A parse
            // failure keeps the previous size.
            int i = Integer.parseInt(this.mSDTemperature.getText().toString().trim().replaceAll("[^\\d\\-+]", ""));
            if (i < this.MAX_TEMP && i > this.MIN_TEMP) {
                if ((i >= this.MAX_TEMP || i < this.MAX_TEMP_DOUBLE) && (i <= this.MIN_TEMP || i > this.MIN_TEMP_DOUBLE)) {
                    this.mSDTemperature.setTextSize(0, getResources().getDimension(R.dimen.dimen_78dp));
                } else {
                    this.mSDTemperature.setTextSize(0, getResources().getDimension(R.dimen.dimen_78dp));
                }
            } else {
                this.mSDTemperature.setTextSize(0, getResources().getDimension(R.dimen.dimen_58dp));
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("NumberFormatException error "), TAG);
        }
        String strC = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, this);
        // A positive pollution value is put before the description, separated by two spaces.
        if (weatherInfo.mPnum > 0) {
            strC = Preconditions.getPollutionStatus(weatherInfo.mPnum, this) + "  " + strC;
        }
        if (PolicyState.getInstance().isSimpleDisplay()) {
            this.mSDTemperature.setContentDescription(StringUtils.builderOf(strValueOf).append(getString(R.string.temperature_content_unit)).toString());
            // Long descriptions of 20 or more characters in special languages are cut to one line
            // with an ending ellipsis in simple display.
            if (CommonHelper.isSpecialLanguage() && strC.length() >= 20) {
                TextView textView = this.mSDAirQuality;
                if (textView != null) {
                    textView.setMaxLines(1);
                    this.mSDAirQuality.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
        this.mSDAirQuality.setText(strC);
        this.mSDCityNameTv.setText(cityInfo.getDisplayName(this));
        try {
            if (this.mSDCityNameTv != null && CommonHelper.isSpecialLanguage() && PolicyState.getInstance().isSimpleDisplay()) {
                ViewGroup.LayoutParams layoutParams = this.mSDCityNameTv.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_30dp);
                this.mSDCityNameTv.setLayoutParams(layoutParams);
            }
        } catch (Throwable th) {
            Logger2.error(TAG, "mSDCityNameTv setLayoutParams checkNeedToSimpleDisplay error");
        }
    }

    /**
     * Fills the current-weather block for a widget launch with shared transitions on. A transition
     * already entered is resumed; otherwise the stored city and weather, read by id, set the
     * temperature, city name and transition names. Without a named city or weather the block is
     * hidden.
     */
    public void setTransitionView() {
        if (this.mLayoutCurrent == null || this.isOnTransition) {
            return;
        }
        if (!WeatherTransitionManager.isSharedTransitionEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(this.widgetType)) {
            return;
        }
        if (WeatherTransitionManager.getInstance().isTransitionEntered()) {
            WeatherTransitionManager.getInstance().resumeTransition();
            return;
        }
        CityInfo cityInfoQueryCityInfoById = WeatherDataManager.getInstance(WeatherApplication.getInstance()).queryCityInfoById(this.mCurrentCityId);
        WeatherInfo weatherInfoQueryWeatherInfo = WeatherDataManager.getInstance(WeatherApplication.getInstance()).queryWeatherInfo(cityInfoQueryCityInfoById);
        if (cityInfoQueryCityInfoById == null || TextUtils.isEmpty(cityInfoQueryCityInfoById.getDisplayName(this)) || weatherInfoQueryWeatherInfo == null) {
            this.mLayoutCurrent.setVisibility(8);
            return;
        }
        this.mLayoutCurrent.setVisibility(0);
        updateDisplayName(cityInfoQueryCityInfoById);
        WeatherTransitionManager.getInstance().setCityInfo(cityInfoQueryCityInfoById);
        WeatherTransitionManager.getInstance().setWeatherInfo(weatherInfoQueryWeatherInfo);
        this.mTemperature.setText(String.valueOf(CommonUtils2.roundTemperature(weatherInfoQueryWeatherInfo.mTemperature)));
        this.mTemperature.setTransitionName("hn_transition_weather_temp");
        this.mTemperatureUnit.setTransitionName("hn_transition_weather_unit");
        this.mTvTitle.setTransitionName("hn_transition_weather_city");
        // The add-home hint takes its space invisibly only when a location hint applies and basic
        // service mode is off.
        if (AppUtils.shouldAddLocationHint(this, cityInfoQueryCityInfoById.isStreetLevelCity(), cityInfoQueryCityInfoById.isLocationCity()) && !WeatherSettings.isBasicServiceMode(this)) {
            this.mLayoutAddHome.setVisibility(4);
        } else {
            this.mLayoutAddHome.setVisibility(8);
        }
    }

    /**
     * Opens the add-city page for request 101 with the icon, preview flag and background. While
     * the splash is open the intent is handed to the splash manager instead, to open later.
     */
    public void startAddCityActivity() {
        try {
            Logger2.info(TAG, "startAddCityActivity");
            Intent intent = new Intent(this, CityAddActivity.getAddCityPage());
            intent.putExtra("weathericon_index", this.mIconIndex);
            intent.putExtra("supportPrecheck", isSupportPreCity);
            handleIntentForBackground(intent);
            setAnnouncementTitle(false);
            this.mWeatherHomeSplashWrapper.logState("startAddCityActivity");
            if (this.mWeatherHomeSplashWrapper.isSplashOpened()) {
                this.mWeatherHomeSplashWrapper.setPreAddCityIntent(intent);
            } else {
                this.mWeatherHomeSplashWrapper.setPreAddCityIntent(null);
                Preconditions.reportDefaultEvent(7, getApplicationContext());
                startActivityForResult(intent, 101);
            }
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("startAddCityActivity error"), TAG);
        }
    }

    /**
     * A null argument falls back to the view model's current weather; with none, no animation
     * starts. The animation takes the weather type of the icon and a night flag.
     */
    public void startCloudAnimation(WeatherInfo weatherInfo, boolean startException) {
        if (weatherInfo == null) {
            weatherInfo = this.sharedViewModel.getCurrentWeatherInfo();
        }
        if (weatherInfo == null) {
            return;
        }
        boolean zIsDayTimeAtObsTimeDay = weatherInfo.isDayTimeAtObsTimeDay();
        WeatherIconResolver.getWeatherTypeInfo(weatherInfo.mWeatherIcon, zIsDayTimeAtObsTimeDay);
        TempAnimationUtil.COMPANION.getTempAnimationUtil(this).startCloudAnimation(this.mCloudView, WeatherIconResolver.getWeatherTypeInfo(weatherInfo.mWeatherIcon, zIsDayTimeAtObsTimeDay).type, !zIsDayTimeAtObsTimeDay, startException);
    }

    /**
     * Posting waits for layout so translateTemperatureView reads a real screen position.
     */
    public void startTextViewTranslate() {
        if (this.mSDTemperature == null) {
            Logger2.error(TAG, "changeTextViewTranslate mSDTemperature null");
        } else {
            this.mSDTemperature.post(this::translateTemperatureView);
        }
    }

    public void stopCloudAnimation() {
        TempAnimationUtil.COMPANION.getTempAnimationUtil(this).stopCloudAnimation();
    }

    /**
     * float1 is the scroll offset, clamped to 0 up to float4. The indicator fades out over 0 to
     * float2, and the temperature line fades in over the last float3 of the range while rising up
     * to 8dp. Example: float2 100, float3 50, float4 200 and scroll 175 give indicator alpha 0 and
     * line alpha 0.5; scroll 40 gives indicator 0.6. Calls from a page other than the selected one
     * are ignored.
     */
    public void titleScrollChangeAnimation(Float float1, Float float2, Float float3, Float float4, MagicWeatherFragment call) {
        if (this.mTvWeatherTemperature == null || this.mIndicator == null || PolicyState.getInstance().isSimpleDisplay()) {
            return;
        }
        Fragment fragment = this.mSelectFragment;
        if (fragment == null || fragment.equals(call)) {
            float fFloatValue = float1.floatValue();
            float f = 0.0f;
            if (fFloatValue <= 0.0f) {
                fFloatValue = 0.0f;
            }
            if (fFloatValue >= float4.floatValue()) {
                fFloatValue = float4.floatValue();
            }
            if (fFloatValue < float2.floatValue()) {
                f = 1.0f - (fFloatValue / float2.floatValue());
            }
            float fFloatValue2 = (fFloatValue - (float4.floatValue() - float3.floatValue())) / float3.floatValue();
            Logger2.debug(TAG, "invoke float1:" + fFloatValue + " float2: " + float2 + " float3: " + float3 + " float4: " + float4);
            if (fFloatValue > float4.floatValue() - float3.floatValue()) {
                this.mTvWeatherTemperature.setTranslationY(-((int) ((1.0f - fFloatValue2) * AppUtils.dpToPx(getApplicationContext(), 8.0f))));
            }
            this.mTvWeatherTemperature.setAlpha(fFloatValue2);
            if (!this.isOnTransition) {
                this.mIndicator.setAlpha(f);
                return;
            }
            return;
        }
        Logger2.info(TAG, " call is Select Fragment error");
    }

    /**
     * Refreshes both the city name and the temperature line from the current city and weather.
     */
    public void updateTitle() {
        updateDisplayName(getViewModelProvider().getCurrentCityInfo());
        updateWeatherTempStatus();
    }

    /**
     * Keeps the transition snapshot's temperature current when new weather for the same city
     * arrives; nothing changes during a transition or when the temperature is equal.
     */
    public void updateWeatherInfo(CityInfo city, WeatherInfo weatherInfo) {
        if (this.mLayoutCurrent == null || TextUtils.isEmpty(this.widgetType)) {
            return;
        }
        if (!WeatherTransitionManager.isSharedTransitionEnabled()) {
            return;
        }
        CityInfo cityInfoR = WeatherTransitionManager.getInstance().getCityInfo();
        if (cityInfoR == null || city == null || cityInfoR.getCityId() != city.getCityId()) {
            return;
        }
        WeatherInfo weatherInfoS = WeatherTransitionManager.getInstance().getWeatherInfo();
        if (this.isOnTransition || weatherInfoS.mTemperature == weatherInfo.mTemperature) {
            return;
        }
        WeatherTransitionManager.getInstance().setCityInfo(city);
        WeatherTransitionManager.getInstance().setWeatherInfo(weatherInfo);
        this.mTemperature.setText(String.valueOf(CommonUtils2.roundTemperature(weatherInfo.mTemperature)));
    }

    /**
     * Builds the scrolled-title text as the rounded temperature with unit, a bar and the
     * description. A temperature of exactly 1000 or an update time of 0 leaves the text untouched,
     * and an empty description clears it.
     */
    public void updateWeatherTempStatus() {
        WeatherInfo weatherInfoZ = getViewModelProvider().getCurrentWeatherInfo();
        String strC = WeatherInfoUtils.getWeatherDescription(weatherInfoZ != null ? weatherInfoZ.mWeatherIcon : -1, this);
        int temperature = weatherInfoZ != null ? CommonUtils2.roundTemperature(weatherInfoZ.mTemperature) : 0;
        if (this.mTvWeatherTemperature == null || weatherInfoZ == null || weatherInfoZ.mTemperature == 1000.0f) {
            return;
        }
        if (weatherInfoZ.mUpdateTime == 0) {
            return;
        }
        String strZ;
        if (!TextUtils.isEmpty(strC)) {
            String strZ2 = BuildersKt.formatWithUnit(temperature, AppContextHolder.getAppContext().getString(R.string.temperature_unit));
            if (BuildersKt.isRtl()) {
                strZ = StringUtils.concat(strZ2, " | ", strC);
            } else {
                strZ = StringUtils.concat(strZ2, " | ", strC);
            }
        } else {
            strZ = "";
        }
        this.mTvWeatherTemperature.setText(strZ);
        // Preview mode keeps the line hidden even after its text is set.
        if (!isSupportPreCity) {
            this.mTvWeatherTemperature.setVisibility(0);
        }
        this.mTvWeatherTemperature.setContentDescription(AppUtils.getTemperatureContentDescription(this, "" + strZ));
    }
}
