package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.hihonor.android.content.ContextEx;
import com.hihonor.android.immersion.ImmersionStyle;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.CardInfoHelper;
import com.hihonor.android.totemweather.aidl.IWeatherDataService;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.card.base.CardInfoModel;
import com.hihonor.android.totemweather.card.carmin.CarMinCardWeatherHomeView;
import com.hihonor.android.totemweather.card.large.LargeCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumRadarCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumTyphoonCardWeatherHomeView;
import com.hihonor.android.totemweather.card.mini.MiniCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.PostRunnable;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetControllerTask;
import com.hihonor.android.totemweather.WeatherTaskRunnable;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.CardListener;
import com.hihonor.android.totemweather.WidgetClickListener;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ConfigMarker3;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WeatherListener3;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.WidgetDataServiceManager;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.IWeatherService;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.ImageDownloadCallbackStub;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.aodwidget.AodDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.android.totemweather.widget.basewidget.WidgetHomeView;
import com.hihonor.android.totemweather.widget.formerwidget.HwDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualCityWidgetHomeView7x;
import com.hihonor.android.totemweather.widget.honorwidget.HonorDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.mulanwidget.MulanDualCityWidgetHomeView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Used both as a process-wide singleton through getInstance and as separate instances from create;
 * openWeatherHome reads its refresh flag from the singleton, whatever instance bound the click.
 */
public final class WidgetDataManager {
    private static final String TAG = "WidgetDataManager";

    /**
     * Queued on mWorkHandler by retryConnectDelayed, which skips the send while one is pending, so
     * at most one retry waits at a time; its handler calls reconnectService.
     */
    private static final int MESSAGE_RETRY_CONNECT_SERVICE = 105;

    /**
     * Sent by checkServiceConnection, which first removes any pending copy; the handler reconnects
     * unless the service already looks connected and no more than MAX_RETRY_COUNT retries have
     * been counted.
     */
    private static final int MESSAGE_RETRY_CONNECT_SKIP = 116;

    /**
     * Work-side request that is turned into a MESSAGE_CHECK_TIME for mMainHandler, carrying the
     * same UPDATE_TIME_ACTION string in a new data bundle.
     */
    private static final int MESSAGE_THREAD_CHECK_TIME = 117;

    /**
     * Also the base for two derived delays: divided by 10 it gives the 100 ms debounce in
     * scheduleRefresh, divided by 5 the 200 ms wait before MSG_UNREGISTER_YOYO_OBSERVER tears
     * everything down.
     */
    private static final long CONNECT_NETWORK_CHECK_DELAY_TIME = 1000L;

    /**
     * Delay before MESSAGE_THREAD_DATA_REFRESH when notifyWidgetFocusState sees focus gained
     * without an explicit request.
     */
    private static final long CONNECT_SERVICE_NORMAL_WAITING_TIME = 1000L;

    /**
     * Extra 240 s that retryConnectSlow puts in front of the usual back-off delay.
     */
    private static final long CONNECT_SERVICE_SLOW_WAITING_TIME = 240000L;

    /**
     * Ceiling, in seconds, for the 2^n back-off in retryConnectDelayed.
     */
    private static final long MAX_RETRY_DELAY_SECONDS = 60L;

    /**
     * Main-thread broadcast of the stored snapshot to every observer; some senders check
     * hasMessages first so repeated requests collapse into one, while sendWeatherUpdate queues one
     * per call.
     */
    private static final int MESSAGE_WEATHER_DATA_CHANGE = 11;

    /**
     * Delivers the current snapshot to only the listener carried in msg.obj; sent when an already
     * registered listener registers again and by postWeatherUpdate.
     */
    private static final int MESSAGE_WEATHER_DATA_CHANGE_WITH_TYPE = 12;

    /**
     * Asks every observer to redraw with new text styles; MESSAGE_THREAD_COLOR_CHANGE sends it
     * once for each style it replaces.
     */
    private static final int MESSAGE_REFRESH_LIGHT_WALLPAPER = 13;

    /**
     * Main-thread time refresh; its bundle may carry an UPDATE_TIME_ACTION string for
     * onTimeChanged, and its handler also advances feed display state and reports the update.
     */
    private static final int MESSAGE_REFRESH_TIME = 14;

    /**
     * Main-thread time check that, unlike MESSAGE_REFRESH_TIME, has no animation delay, no feed
     * processing and no update report.
     */
    private static final int MESSAGE_CHECK_TIME = 16;

    /**
     * Replays the stored snapshot through MESSAGE_WEATHER_DATA_CHANGE without querying again,
     * unless such a broadcast is already pending.
     */
    private static final int MESSAGE_REQUESR_DATA_UNCON = 17;

    /**
     * Calls onWallPaperChange on each observer, subject to the launcher animation delay.
     */
    private static final int MESSAGE_REFRESH_WALLPAPER = 113;

    /**
     * Calls onLocationChange on every observer, without the animation delay.
     */
    private static final int MESSAGE_REFRESH_LONGSHOT = 118;

    /**
     * Edit and normal launcher states, sent by refreshWidgetColor; each runs every observer's
     * onEditMode with true or false.
     */
    private static final int MESSAGE_EDITE_STATE = 114;

    private static final int MESSAGE_NORMAL_STATE = 115;

    /**
     * Rereads the temperature unit, then queues at most one full data broadcast.
     */
    private static final int MESSAGE_THEME_COLOR_CHANGE = 104;

    /**
     * Recomputes both text styles from launcher settings and the wallpaper; refreshWidgetColor
     * sends it to mMainHandler.
     */
    private static final int MESSAGE_THREAD_COLOR_CHANGE = 101;

    /**
     * Runs handleCityChange; scheduleRefresh and notifyWidgetFocusState queue it on mWorkHandler.
     */
    private static final int MESSAGE_THREAD_DATA_REFRESH = 102;

    /**
     * Work-side request that is turned into MESSAGE_REFRESH_TIME on mMainHandler with a 100 ms
     * debounce.
     */
    private static final int MESSAGE_THREAD_CHECK_REFRESH_TIME = 103;

    /**
     * Carries a listener in msg.obj; unregisterDataObserver(listener, true) queues it 200 ms
     * ahead, and registerDataObserver cancels it if that listener registers again first.
     */
    private static final int MSG_UNREGISTER_OBSERVER = 107;

    /**
     * arg1 carries the new privacy status; only 1 means the privacy notice is still needed.
     */
    private static final int MESSAGE_WEATHER_SECRET_NOTIFY_CHANGE = 15;

    /**
     * Full teardown queued 200 ms ahead by unregisterDataObserverNow when the last observer goes;
     * any registerDataObserver call in between cancels it.
     */
    private static final int MSG_UNREGISTER_YOYO_OBSERVER = 112;

    /**
     * Makes WeatherServiceAgent enqueue task 1 after a locale change.
     */
    private static final int MESSAGE_THEME_LOCALE_CHANGE = 109;

    /**
     * Reruns handleCityChange for each city whose weather is more than a day old.
     */
    private static final int MESSAGE_CHECK_CITYCHANGE_FOR_DATA = 106;

    /**
     * Carries an Intent in msg.obj whose card_widget_id and local_city_info extras describe one
     * card.
     */
    private static final int MSG_THREAD_UPDATE_CARD_INFO = 108;

    /**
     * Carries the CardInfoModel built by handleCardInfoUpdate, with the widget id in arg1.
     */
    private static final int MSG_THREAD_PERFORM_UPDATE_CARD_INFO = 111;

    /**
     * Read once when the class loads; false when the system property is not set.
     */
    public static final boolean PD_FONT_ENABLE =
            SystemPropertiesEx.getBoolean("ro.config.pd_font_enable", false);

    /**
     * Retry count above which MESSAGE_RETRY_CONNECT_SKIP reconnects even while the service looks
     * connected.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final int MILLISECOND_100_INTERVAL = 100;

    /**
     * Package that bindHiSuggestionService restricts its bind intent to.
     */
    private static final String SERVICE_PID = "com.hihonor.suggestion";

    /**
     * Timed unbind of the suggestion service, queued MESSAGE_UNBIND_FROM_HISUG_SERVICE_SPACE ms
     * after each fetch on magic SDK builds.
     */
    private static final int MESSAGE_UNBIND_FROM_HISUG_SERVICE = 1004;

    /**
     * Main-thread delivery of the string read from the suggestion service to every callback in
     * mHiSuggestionCallbacks.
     */
    private static final int MESSAGE_WIDGETINFO_UPDATE = 1001;

    /**
     * Entry point of a suggestion fetch: with a live binder it starts
     * MESSAGE_INIT_AND_UPDATE_WIDGETINFO, otherwise it resets the state and rebinds.
     */
    private static final int MESSAGE_GET_WIDGETINFO = 1002;

    /**
     * Reads from, or forwards a pending click to, the bound suggestion service on the work thread.
     */
    private static final int MESSAGE_INIT_AND_UPDATE_WIDGETINFO = 1003;

    /**
     * Resets all suggestion state and empties every callback's text, without unbinding the
     * connection.
     */
    private static final int MESSAGE_UNBIND_HISUG_DEAL = 1005;

    /**
     * Milliseconds (3 s) between a fetch and the timed unbind.
     */
    private static final int MESSAGE_UNBIND_FROM_HISUG_SERVICE_SPACE = 3000;

    private static final int INDEX_ONE = 1;

    private static final int INDEX_TWO = 2;

    private static final int ONE_THOUSAND = 1000;

    /**
     * Privacy status that means the notice is still needed; also the default when no status has
     * been stored.
     */
    private static final int VALUE_PRIVACY_STATUS_1 = 1;

    /**
     * Alpha component given to ColorUtils.setAlphaComponent for the secondary text colors.
     */
    private static final int VALUE_RADIX = 0xd1;

    /**
     * Read once at class load; isUnifiedBackground returns it unchanged.
     */
    private static final boolean SUP_NOVA_THEME =
            SystemPropertiesEx.getBoolean("msc.config.novaThemeSupport", false);

    /**
     * Marks a value as not set: the default for the launcher_background_color lookup and the
     * resource color that turns the workspace text override off. As an ARGB int -1 is also opaque
     * white, so a white resource counts as not set.
     */
    private static final int DEFAULT_COLOR_ID = -1;

    private static final String LAUNCHER_BACKGROUND_COLOR = "launcher_background_color";

    /**
     * Permission passed with each receiver registration through AppUtils.registerReceiverCompat
     * and with the auto-refresh broadcast in handleCityChange.
     */
    private static final String ACCESS_PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    private static final String WEATHER_BOTTOM_ACTIVITY_CHANGE_ACTION =
            "weather_bottom_activity_change";

    private static final String WEATHER_UPDATE_CARDINFO =
            "weather_update_card_info";

    /**
     * Broadcast sent by handleCityChange with extra state 1 when the card city list is empty.
     */
    private static final String WEATHER_WIDGET_AUTO_REFRESH_ACTION = "com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH";

    private static final String ACTION_LAUNCHER_MODE_CHANGE = "com.hihonor.android.launcher.mode_change_action";

    private static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";

    private static final String ACTION_HISUGGESTION_UPDATE_WIDGET = "com.hihonor.suggestion.action.UPDATE_WIDGET";

    /**
     * Permission passed when registering mHiSuggestionReceiver.
     */
    private static final String HISUGGESTION_START_PERMISSION =
            "com.hihonor.intelligent.permission.HWINTELLIGENT_START_COMPONENT";

    /**
     * Extra of the launcher mode broadcast read by refreshWidgetColor; only EXTRA_NORMAL and
     * EXTRA_EDIT change state, anything else is logged as invalid.
     */
    private static final String EXTRA_LAUNCHER_MODE_TYPE = "launcher_mode_type";

    private static final String EXTRA_NORMAL = "normal_mode";

    private static final String EXTRA_EDIT = "edit_mode";

    /**
     * Bundle key for the time action string that the work-side time messages pass on to the
     * main-side ones.
     */
    private static final String UPDATE_TIME_ACTION = "update_time_action";

    private static final String SETTING_CLASS_NAME = "com.hihonor.android.totemweather.WidgetSettingActivity";

    private static final String SECOND_PAGE_CLASS_NAME = "com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity";

    private static final String WEATHER_CLOCK_PACKAGE = "com.hihonor.android.totemweather";

    private static final String WEATHER_HOME_CLASS_NAME = "com.hihonor.android.totemweather.WeatherHome";

    /**
     * Process name compared by shouldDelayMessage and the data refresh handler, and package whose
     * resources openCalendarClick reads.
     */
    private static final String LAUNCHER_NAME = "com.hihonor.android.launcher";

    /**
     * Process in which registerDataObserver skips the settings observers and receivers, and in
     * which no idle handler is queued after a card update.
     */
    private static final String HIBOARD_NAME = "com.hihonor.hiboard";

    private static final int MSG_THREAD_CARDINFO_UPDATE = 110;

    /**
     * Secure setting watched by mSecretNotifyObserver together with WEATHER_FORCE_SIGN_KEY.
     */
    private static final String WEATHER_SECRET_NOTIFY_KEY = "weather_secret_notify_remind";

    /**
     * Secure setting read into mForceSignState and watched by the same observer.
     */
    private static final String WEATHER_FORCE_SIGN_KEY = "weather_refused_force_sign_agreement";

    private static final String WALLPAPER_CHANGE_ACTION =
            "android.intent.action.WALLPAPER_CHANGED";

    /**
     * Secure setting read by isLocationPermissionOn; only LOCATION_ON counts as on.
     */
    private static final String LOCATION_PERMISSION_SWITCH = "LOCATION_PERMISSION_SWITCH";

    private static final String LOCATION_PROVIDERS_CHANGED_ACTION = "android.location.PROVIDERS_CHANGED";

    private static final int LOCATION_ON = 1;

    /**
     * Intent extra holding the bundle built by buildSecondPageBundle.
     */
    private static final String SECOND_PAGE_PARAM = "SECOND_PAGE_PARAM";

    /**
     * Values getStartFrom writes to the static fromFlag for the matching card classes;
     * FROM_FLAG_DEFAULT is written when no card ancestor is found.
     */
    private static final String FROM_FLAG_YOYO_CARD_RADAR = "yoyo_card_radar";

    private static final String FROM_FLAG_YOYO_CARD_TOMORROW = "yoyo_card_tomorrow";

    private static final String FROM_FLAG_YOYO_CARD_DES_CITY = "yoyo_card_des_city";

    private static final String FROM_FLAG_YOYO_TYPHOON = "yoyo_typhoon";

    private static final String FROM_FLAG_DEFAULT = "";

    /**
     * View tag that makes openWeatherHome overwrite its widgetType extra with this same string.
     */
    private static final String TYPHOON_VIEW = "typhooon_view";

    /**
     * Source string passed by bindDefaultWeatherClick and bindWeatherClickWithSource.
     */
    private static final String WEATHER_SOURCE = "weather";

    /**
     * Lazily created by getInstance; releaseInstance only disconnects its service and keeps the
     * instance.
     */
    private static WidgetDataManager sWidgetDataManager;

    /**
     * Shared by all instances; every read and write holds the class lock, in updateFeedList and in
     * the MESSAGE_REFRESH_TIME handler.
     */
    private static List mFeedList;

    /**
     * Private and reached only through setLastUpdateTime and getLastUpdateTime.
     */
    private static long sLastUpdateTime;

    /**
     * Static and shared; while true, handleCityChange and dealMsgWeatherSecretNotifyChange publish
     * cities without a weather list. It starts true, so no weather is published until something
     * clears it.
     */
    private static boolean privacyNotifyNeeded = true;
    private static boolean autoLocationEnabled = false;

    /**
     * Written as a side effect of getStartFrom and then copied into the from_flag extra, so each
     * launcher calls getStartFrom before adding that extra. When Preconditions.isChinaAds() is
     * false getStartFrom leaves it untouched, so it keeps the last value written.
     */
    private static String fromFlag = FROM_FLAG_DEFAULT;

    /**
     * Overwritten for every city in handleCityChange, so it ends up holding the last city's value.
     */
    private int mMonitorCityNum;

    /**
     * Bound suggestion service; null before binding, after MESSAGE_UNBIND_HISUG_DEAL and after the
     * timed unbind.
     */
    private IWeatherService mHiSuggestionService;

    /**
     * Set once mCardListener is registered with mHiSuggestionService; cleared wherever that service
     * reference is dropped, so the next connection registers the listener again.
     */
    private boolean mCallbackRegistered;

    /**
     * Last string delivered by MESSAGE_WIDGETINFO_UPDATE; a click passes it back through
     * clearCallback, and MESSAGE_UNBIND_HISUG_DEAL resets it to empty.
     */
    private String mWidgetJsonStr;

    /**
     * Set from launcher mode broadcasts in refreshWidgetColor and cleared at teardown; while true
     * the color checks use the plain default and light styles.
     */
    private boolean mEditMode;

    /**
     * Guards the one-time setup in registerDataObserver; teardown clears it so the next
     * registration repeats that setup.
     */
    private boolean mHasRegistered;

    /**
     * Written by notifyWidgetFocusState; in the LAUNCHER_NAME process each data refresh sets it
     * back to false.
     */
    private boolean mWidgetHasFocus;

    /**
     * Starts at 0, the value of View.VISIBLE, so a first notifyWindowVisibility(View.VISIBLE)
     * counts as unchanged and returns early.
     */
    private int mWindowVisibility;

    /**
     * Temperature unit sent with each snapshot; written by sendWeatherUpdate,
     * MESSAGE_THEME_COLOR_CHANGE and the first registration.
     */
    private int mTempUnit;

    /**
     * Set by the first registration, and only while null; teardown sets it to null last, and most
     * entry points check it first. Volatile so other threads see those writes.
     */
    private volatile Context mContext;

    /**
     * Taken from WidgetDataServiceManager.getInstance; several paths fetch it again when it is
     * still null.
     */
    private WidgetDataServiceManager mWeatherDataManager;

    private IWeatherDataService mIWeatherDataService;


    /**
     * Set on first registration; teardown cancels its refresh and sets it to null.
     */
    private AutoRefreshManager mSourceHelper;

    /**
     * City and weather snapshot written together under the instance lock by sendWeatherUpdate; the
     * lists are the caller's own objects, and mWeatherInfos is null while the privacy notice is
     * needed.
     */
    private List mCityInfos;

    private List mWeatherInfos;

    /**
     * Layout details sent with each snapshot: GPS switch, launcher cell X, 5x5 layout and new
     * simple mode.
     */
    private WidgetBinderDataModel mDataModel;

    /**
     * Starts at 0; isForceSignAgreed rereads the setting only when this is -1, so real values come
     * from registerSecretNotifyObserver or setForceSignState.
     */
    private int mForceSignState;

    /**
     * True when MAGIC_SDK_INT is above 22; gates the suggestion receiver and the timed unbind.
     */
    private boolean magicSdk = Build.VERSION.MAGIC_SDK_INT > 22;

    // set when a widget click arrives before the hisuggestion service is bound
    private boolean mClickPending = false;

    /**
     * Current primary and secondary text styles, guarded by the instance lock; color checks and
     * teardown replace the objects rather than change them.
     */
    private ShadowStyle mPrimaryColor = ShadowStyle.createDefaultShadow();

    private ShadowStyle mSecondaryColor = ShadowStyle.createLightShadow();

    /**
     * Exponent of the connection back-off, raised each time a retry is queued and set back to 0
     * through resetRetryCount.
     */
    private int mRetryCount = 0;

    /**
     * Set through setServiceConnected and read by MESSAGE_RETRY_CONNECT_SKIP.
     */
    private boolean mIsServiceConnected = false;

    /**
     * -1 means not read yet; isWeatherSecretOn loads it lazily with default 1 and reports on only
     * for 2.
     */
    private int mWeatherSecretState = -1;

    private ServiceConnection mWeatherServiceConnection = new WeatherServiceConnection(this);

    /**
     * Read by openWeatherHome on the singleton: while the weather UI process runs and this is
     * false, the weather home opens in a cleared task.
     */
    private boolean mRefreshEnabled = true;

    /**
     * Whether getLightColorType last found a strong launcher text color, so the primary style
     * comes as a linked pair.
     */
    private boolean mHasDualTextColor = false;

    /**
     * The four receivers and three settings observers are told apart by their index; all are
     * registered on first registration and released in unRegisterOutsideDependency, the
     * bottom-activity receiver only outside the HIBOARD_NAME process.
     */
    private BroadcastReceiver mBottomActivityReceiver = new WidgetReceiver(this, 0);

    private BroadcastReceiver mCardInfoReceiver = new WidgetReceiver(this, 1);

    private BroadcastReceiver mLocationReceiver = new WidgetReceiver(this, 2);

    private BroadcastReceiver mLauncherModeReceiver = new WidgetReceiver(this, 3);

    private ContentObserver mWallpaperObserver = new WidgetSettingsObserver(this, 0);

    private final ContentObserver mLockScreenObserver = new WidgetSettingsObserver(this, 1);

    private final ContentObserver mSecretNotifyObserver = new WidgetSettingsObserver(this, 2);

    /**
     * Registered with WeatherDataObserver on first registration and unregistered at teardown.
     */
    private WeatherListener3 mTaskListener = new WidgetCallbacks(this);

    /**
     * The message handlers cast each entry to MulanDualCityWidgetHomeView, so entries must be of
     * that class; adding the first one starts a fetch.
     */
    private ArrayList mHiSuggestionCallbacks = new ArrayList<>(10);

    private WidgetDataManager$HisuggestionReceiver mHiSuggestionReceiver = new WidgetDataManager$HisuggestionReceiver(this);

    /**
     * Listener for the suggestion service; mCallbackRegistered records whether it is registered
     * with the current binding.
     */
    private CardListener mCardListener = new HiSuggestionCallback(this);

    private ServiceConnection mHiSuggestionConnection = new HiSuggestionServiceConnection(this);

    /**
     * Unlinked from the service binder during the timed unbind.
     */
    private IBinder.DeathRecipient mDeathRecipient = new HiSuggestionDeathRecipient(this);

    /**
     * Registered listeners in registration order, without duplicates; handlers iterate by index
     * with a size read at entry, and the list becoming empty starts teardown.
     */
    private ArrayList mObservers = new ArrayList<>(10);

    /**
     * Maps appWidgetId to its card view; only cards listed here get per-card updates and time
     * refreshes.
     */
    private HashMap mCardInfoInLauncher = new HashMap<>(10);

    /**
     * Work handler on the global looper from WeatherExecutors; queries and service work are queued
     * here.
     */
    private Handler mWorkHandler = new WidgetMessageHandler(this, WeatherExecutors.getGlobalLooper(), 0);

    /**
     * Main-looper handler; listener callbacks run from messages queued here.
     */
    private Handler mMainHandler = new WidgetMessageHandler(this, Looper.getMainLooper(), 1);

    /**
     * Private, so instances come only from create or getInstance.
     */
    private WidgetDataManager() {
    }

    /**
     * Static accessors of this form let other classes in the package reach private state of a
     * given instance.
     */
    static void setForceSignState(WidgetDataManager widgetDataManager, int forceSignState) {
        widgetDataManager.mForceSignState = forceSignState;
    }

    /**
     * Debounces refresh requests: while a MESSAGE_THREAD_DATA_REFRESH is pending nothing more is
     * queued, so a burst of calls within 100 ms runs handleCityChange once.
     */
    private void scheduleRefresh() {
        if (!mWorkHandler.hasMessages(MESSAGE_THREAD_DATA_REFRESH)) {
            mWorkHandler.sendEmptyMessageDelayed(MESSAGE_THREAD_DATA_REFRESH, CONNECT_NETWORK_CHECK_DELAY_TIME / 10);
        }
    }

    static void setHiSuggestionService(WidgetDataManager dataManager, IWeatherService service) {
        dataManager.mHiSuggestionService = service;
    }

    /**
     * Starts a WidgetControllerTask with code 1 on the cached executor at once, then queues a
     * retry after extraDelay plus 2^mRetryCount seconds, capped at 60. The count is read before it
     * is raised: counts 0, 1, 2 give 1 s, 2 s, 4 s, and from count 6 on (2^6 = 64) the delay stays
     * at 60 s. Through retryConnectSlow at count 2 it is 240000 + 4000 ms.
     */
    private void retryConnectDelayed(long extraDelay) {
        Logger2.d(TAG, "messageRetryConnectService");
        if (mWeatherDataManager != null && mContext != null) {
            // The task starts even when a retry is already queued, but only when both a service
            // manager and a context exist.
            WeatherExecutors.executeCached(new WidgetControllerTask(this, INDEX_ONE));
        }
        // With a retry already pending nothing is queued and mRetryCount is not raised.
        if (mWorkHandler != null && !mWorkHandler.hasMessages(MESSAGE_RETRY_CONNECT_SERVICE)) {
            // exponential back-off, capped at 60 seconds
            long delayMillis = extraDelay + ONE_THOUSAND * Math
                    .min(MAX_RETRY_DELAY_SECONDS, (long) Math.pow(2, mRetryCount++));
            Logger2.d(TAG, "messageRetryConnectService mRetryCount:" + mRetryCount
                    + " delayMillis:" + delayMillis);
            mWorkHandler.sendEmptyMessageDelayed(MESSAGE_RETRY_CONNECT_SERVICE,
                    delayMillis);
        }
    }

    static void setServiceConnected(WidgetDataManager widgetDataManager, boolean serviceConnected) {
        widgetDataManager.mIsServiceConnected = serviceConnected;
    }

    /**
     * Returns a new, unregistered instance that shares only the static fields with the singleton.
     */
    public static WidgetDataManager create() {
        return new WidgetDataManager();
    }

    static void setRefreshEnabled(WidgetDataManager widgetDataManager, boolean refreshEnabled) {
        widgetDataManager.mRefreshEnabled = refreshEnabled;
    }

    /**
     * Stores the four values under the instance lock, then asks the main handler to deliver them;
     * the lists are kept by reference, so the clearing done in the handler empties the caller's
     * lists too.
     */
    private synchronized void sendWeatherUpdate(List cityInfos,
                                      ArrayList weatherInfos, int tempUnit, WidgetBinderDataModel dataModel) {
        mCityInfos = cityInfos;
        mWeatherInfos = weatherInfos;
        mTempUnit = tempUnit;
        mDataModel = dataModel;
        // Not deduplicated: each call queues a broadcast that reads whatever is stored when it
        // runs, so two quick calls deliver the later snapshot twice.
        mMainHandler.sendEmptyMessage(MESSAGE_WEATHER_DATA_CHANGE);
    }

    static void resetRetryCount(WidgetDataManager widgetDataManager) {
        widgetDataManager.mRetryCount = 0;
    }

    static void setWeatherSecretState(WidgetDataManager widgetDataManager, int weatherSecretState) {
        widgetDataManager.mWeatherSecretState = weatherSecretState;
    }

    static void setWeatherDataService(WidgetDataManager widgetDataManager, IWeatherDataService iWeatherDataService) {
        widgetDataManager.mIWeatherDataService = iWeatherDataService;
    }

    /**
     * Clicks go to a WidgetTapClickListener; a null view or context leaves the view unchanged, as
     * in the other bind helpers.
     */
    public static void bindWidgetClick(final Context context,
                                       final View view, final int from, final boolean widgetRegion) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new WidgetTapClickListener(context, view, from, widgetRegion));
    }

    static void bindHiSuggestionAfterSetup(WidgetDataManager widgetDataManager) {
        widgetDataManager.bindHiSuggestionService();
    }

    /**
     * Acts at once instead of binding a listener and does nothing in RTL layouts. It reports the
     * click, then opens the calendar intent for the current time; every failure is only logged.
     */
    public static void openCalendarClick(final Context context, final View view,
                                         final boolean mIsRtl, final int icon, final Boolean isDaytime) {
        if (view == null || context == null) {
            return;
        }

        if (mIsRtl) {
            return;
        }
        AnalyticsUtils.reportWidgetAreaClick(
                AppUtils.getWidgetViewName(view), icon, isDaytime, "calendar");
        try {
            Intent intent = WidgetUtils.getCalendarClickIntent(context,
                    (new Date()).getTime());
            // getResourcesForApplication throws when the LAUNCHER_NAME package is absent; the
            // generic catch logs it, and no activity starts in that case.
            int id = context.getPackageManager()
                    .getResourcesForApplication(LAUNCHER_NAME)
                    .getIdentifier("app_widget_launch_package", "id", LAUNCHER_NAME);
            // The launch-package tag is set only when the launcher defines an id resource named
            // app_widget_launch_package; getIdentifier returns 0 when it does not.
            if (id > 0) {
                view.setTag(id, "com.hihonor.calendar");
            }
            startActivitySafely(context, intent, WidgetUtils.getActivityOptionsBundle(view));

        } catch (ActivityNotFoundException e) {
            Logger2.w(TAG, "onDateTimeDisplayClick, ActivityNotFoundException !");
        } catch (IllegalArgumentException e) {
            Logger2.w(TAG, "onDateTimeDisplayClick, IllegalArgumentException !");
        } catch (Exception e) {
            Logger2.w(TAG, "onDateTimeDisplayClick, Exception !");
        }
    }

    /**
     * Location and home cities always refresh; any other city refreshes only when some card in
     * mCardInfoInLauncher shows an equal CityInfo. The refresh goes through the 100 ms debounce of
     * scheduleRefresh.
     */
    static void refreshOnCityInfoChange(WidgetDataManager dataManager, CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        if (!cityInfo.isLocationCity() && !cityInfo.isHomeCity()) {
            boolean isInCard = false;
            HashMap cardInfoInLauncher = dataManager.mCardInfoInLauncher;
            if (cardInfoInLauncher != null) {
                Iterator iterator = cardInfoInLauncher.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (entry.getValue() instanceof CardWeatherHomeView
                            && cityInfo.equals(((CardWeatherHomeView) entry.getValue()).getCityInfo())) {
                        isInCard = true;
                        break;
                    }
                }
            }
            if (!isInCard) {
                Logger2.d(TAG, "not location,not home,not in card do not refresh widget");
                return;
            }
        }
        dataManager.scheduleRefresh();
    }

    /**
     * With isDisabled the listener is set and then replaced by null; setOnClickListener has
     * already made the view clickable, so taps then do nothing.
     */
    public static void bindClickWithFlag(final Context context, final View view,
                                         final boolean isDisabled, final int icon,
                                         final Boolean isDaytime) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new WidgetSwitchClickListener(context, view, isDisabled, icon,
                isDaytime));
        if (isDisabled) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Picks the city a card shows from its stored CardInfo, the card's class and a chain of
     * fallbacks, using local queries through mWeatherDataManager; the result can be null.
     */
    static CityInfo queryCityInfo(WidgetDataManager dataManager, WeatherChangeListener sizeListener, CardInfo cardInfor, long widthDp) {
        CityInfo widgetCityInfo = null;
        // A card without a valid city id or weather id (either below 1) only has CardInfoHelper
        // ensure a record; its city then comes from the fallbacks below.
        if (cardInfor == null || cardInfor.getCityId() < 1 || cardInfor.getWeatherId() < 1) {
            if (sizeListener instanceof SmallDesCardWeatherHomeView) {
                CardInfoHelper.ensureCardInfoWithType((int) widthDp,
                        dataManager.mContext);
            } else {
                CardInfoHelper.ensureCardInfo(dataManager.mContext, (int) widthDp);
            }
        } else {
            // A small tomorrow card always shows the location city and drops it when its display
            // name is empty; other cards read their stored city id from the local store.
            if (sizeListener instanceof SmallTomorrowCardWeatherHomeView) {
                widgetCityInfo = dataManager.mWeatherDataManager.queryLocationCityInfo();
                if (widgetCityInfo != null && TextUtils.isEmpty(
                        widgetCityInfo.getDisplayName(dataManager.mContext))) {
                    widgetCityInfo = null;
                }
            } else {
                long cityId = cardInfor.getCityId();
                widgetCityInfo = dataManager.mWeatherDataManager.queryCityInfoByIdLocal(dataManager.mContext, cityId);
            }

        }

        if (sizeListener instanceof SmallDesCardWeatherHomeView) {
            // A des card accepts only a type-16 city. Otherwise it takes the first type-16 city,
            // then the next city from CityDataFacade.
            if (widgetCityInfo == null || (widgetCityInfo.getCityType() != 16)) {
                Logger2.d(TAG, "Query desCity Infolist.");
                List cityInfos = dataManager.mWeatherDataManager.queryCityInfoListCard(16, dataManager.mContext);
                if (cityInfos != null && cityInfos.size() > 0) {
                    widgetCityInfo = (CityInfo) cityInfos.get(0);
                } else {
                    widgetCityInfo = CityDataFacade.getInstance(dataManager.mContext).getNextCity();
                    Logger2.d(TAG, "desCity Infolist is null");
                }
            }
        } else {
            // Fallback for cards other than des cards: the location city. If it exists but has an
            // empty name, the first city of type 10 or 2 from list 13 replaces it; an empty list
            // 13 keeps the nameless location city, and a list without such a city gives null.
            if (widgetCityInfo == null) {
                widgetCityInfo = dataManager.mWeatherDataManager.queryLocationCityInfo();
                if (widgetCityInfo != null && TextUtils.isEmpty(
                        widgetCityInfo.getDisplayName(dataManager.mContext))) {
                    List cityInfos = dataManager.mWeatherDataManager.queryCityInfoList(13, dataManager.mContext);
                    if (cityInfos.size() > 0) {
                        widgetCityInfo = pickCityByType(cityInfos);
                    }
                }
            }

            // CarMin cards accept only a location city; any other result, or none, is replaced by
            // CityDataFacade.getNextCity.
            if (sizeListener instanceof CarMinCardWeatherHomeView) {
                if (widgetCityInfo == null || !widgetCityInfo.isLocationCity()) {
                    widgetCityInfo = CityDataFacade.getInstance(dataManager.mContext).getNextCity();
                }
            }

            // Last fallback: the first city of type 10 or 2 from list 14.
            if (widgetCityInfo == null) {
                List cityInfos = dataManager.mWeatherDataManager.queryCityInfoList(14, dataManager.mContext);
                if (cityInfos != null && cityInfos.size() > 0) {
                    widgetCityInfo = pickCityByType(cityInfos);
                }
            }
        }
        return widgetCityInfo;
    }

    public static void bindWeatherClick(Context context, View view, long cityId,
                                        int adcode, int icon, boolean isDaytime) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new WeatherHomeClickListener(context, icon, view, isDaytime, cityId, adcode));
    }

    /**
     * Only refreshes mFeedList; no broadcast reaches the views from this call.
     */
    static void refreshAllCardData(WidgetDataManager dataManager) {
        dataManager.updateFeedList();
    }

    public static void bindGroupClick(final Context context, final ViewGroup view,
                                      final long cityId, final int adcode) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new WidgetClickListener(context, view, cityId, adcode));
    }

    /**
     * Handles the codes sent to both mMainHandler and mWorkHandler. Observer callbacks are made in
     * mObservers order, and several cases give up and re-queue themselves through
     * shouldDelayMessage while a launcher animation runs.
     */
    static void handleMessageImpl(WidgetDataManager dataManager, Message msg) {
        StringBuildLog.appendIntAndDebug(new StringBuilder("handleMessageImpl->msg:"), msg.what, TAG);
        // Read once, so listeners added during a pass are not reached; the loops expect mObservers
        // not to shrink while they run.
        int observerSize = dataManager.mObservers.size();
        List cityCodes;
        switch (msg.what) {
            case MESSAGE_WEATHER_DATA_CHANGE:
                if (dataManager.mCityInfos == null || dataManager.mWeatherInfos == null) {
                    StringBuildLog.appendIntAndDebug(new StringBuilder("mCityInfos is ")
                            .append(dataManager.mCityInfos == null ? "null" : "not null")
                            .append(", mWeatherInfos is ")
                            .append(dataManager.mWeatherInfos == null ? "null" : "not null")
                            .append(", mTempUnit is "), dataManager.mTempUnit, TAG);
                }
                if (dataManager.mCityInfos != null) {
                    cityCodes = new ArrayList<>();
                    for (int i = 0; i < dataManager.mCityInfos.size(); i++) {
                        if (dataManager.mCityInfos.get(i) != null) {
                            cityCodes.add(((CityInfo) dataManager.mCityInfos.get(i)).getCityCode());
                        }
                    }
                    Logger2.d(TAG, "cityCodes = " + cityCodes + ",size = " + observerSize);
                }
                // Cancelled before the animation check, so a pending time refresh is lost even
                // when this broadcast is postponed.
                if (dataManager.mMainHandler.hasMessages(MESSAGE_REFRESH_TIME)) {
                    dataManager.mMainHandler.removeMessages(MESSAGE_REFRESH_TIME);
                }
                // During a launcher animation a copy is sent again in 300 ms and this pass ends.
                if (dataManager.shouldDelayMessage(msg)) {
                    return;
                }

                // With isForceSignAgreed true the stored lists are emptied in place, so observers
                // get empty lists; these are the same lists passed to sendWeatherUpdate.
                if (dataManager.isForceSignAgreed()) {
                    if (dataManager.mCityInfos != null) {
                        dataManager.mCityInfos.clear();
                    }
                    if (dataManager.mWeatherInfos != null) {
                        dataManager.mWeatherInfos.clear();
                    }
                }
                List snapCityInfos;
                List snapWeatherInfos;
                int snapTempUnit;
                WidgetBinderDataModel snapDataModel;
                // Read together under the instance lock so a concurrent sendWeatherUpdate cannot
                // give observers a mix of old and new fields.
                synchronized (dataManager) {
                    snapCityInfos = dataManager.mCityInfos;
                    snapWeatherInfos = dataManager.mWeatherInfos;
                    snapTempUnit = dataManager.mTempUnit;
                    snapDataModel = dataManager.mDataModel;
                }
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);

                    temp.onWeatherChange(snapCityInfos, snapWeatherInfos,
                            snapTempUnit, temp, snapDataModel);
                    // Cards listed in mCardInfoInLauncher also get a per-card follow-up via
                    // MSG_THREAD_CARDINFO_UPDATE on the work handler.
                    dataManager.sendCardInfoUpdate(temp);
                }
                break;
            // Reads the fields without the lock and without the animation delay, for the one
            // listener only.
            case MESSAGE_WEATHER_DATA_CHANGE_WITH_TYPE:
                Object objHolder = msg.obj;

                if (dataManager.isForceSignAgreed()) {
                    if (dataManager.mCityInfos != null) {
                        dataManager.mCityInfos.clear();
                    }
                    if (dataManager.mWeatherInfos != null) {
                        dataManager.mWeatherInfos.clear();
                    }
                }
                if (objHolder instanceof WeatherChangeListener) {
                    WeatherChangeListener temp = (WeatherChangeListener) objHolder;

                    temp.onWeatherChange(dataManager.mCityInfos, dataManager.mWeatherInfos,
                            dataManager.mTempUnit, temp, dataManager.mDataModel);
                    dataManager.sendCardInfoUpdate(temp);
                }
                break;
            case MESSAGE_REFRESH_LIGHT_WALLPAPER:
                if (dataManager.shouldDelayMessage(msg)) {
                    return;
                }
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    if (temp != null) {
                        temp.onLightWallPaperChanged();
                    }

                }
                break;
            // Non-card observers always get the time change; a card only when its appWidgetId is
            // in mCardInfoInLauncher.
            case MESSAGE_REFRESH_TIME:
                String messageRefreshTime = "";
                if (msg.getData() != null) {
                    messageRefreshTime = msg.getData().getString(UPDATE_TIME_ACTION);
                }
                if (dataManager.shouldDelayMessage(msg)) {
                    return;
                }
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    if (!(temp instanceof CardWeatherHomeView)) {
                        temp.onTimeChanged(messageRefreshTime);
                        continue;
                    }
                    int appWidgetId = ((CardWeatherHomeView) temp).getAppWidgetId();
                    if (!dataManager.mCardInfoInLauncher.containsKey(appWidgetId)) {
                        continue;
                    }
                    temp.onTimeChanged(messageRefreshTime);
                }
                // Advances feed display state under the class lock. For topic 2, a started feed
                // that shows a notice is reported as started and marked, and an ended one is
                // reported, marked and removed; for topic 3 only the end is handled. Other feeds
                // stay untouched.
                synchronized (WidgetDataManager.class) {
                if (mFeedList != null && !mFeedList.isEmpty()) {
                    Iterator<Feed> iterator = mFeedList.iterator();
                    while (iterator.hasNext()) {

                        Feed next = iterator.next();
                        if (next.isTopicFeed(2)) {
                            if (next.isFeedStart() && next.isShowNotify()) {
                                dataManager.mWeatherDataManager.notifyFeedStarted(next);
                                next.setDisplayStart();
                            } else if (next.isFeedEnd()) {
                                dataManager.mWeatherDataManager.notifyFeedEnded(next);
                                next.setDisplayEnd();
                                iterator.remove();
                            }
                        } else if (next.isTopicFeed(3)
                                && next.isFeedEnd()) {
                            dataManager.mWeatherDataManager.notifyFeedEnded(next);
                            next.setDisplayEnd();
                            iterator.remove();
                        }
                    }
                }
                }
                // With at least one observer and a context, the update is reported through the
                // class com.hihonor.pgmng.log.LogPower, reached by reflection; when that class,
                // its push method or its WIDGET_UPDATE field is missing, only a warning is logged.
                if (observerSize > 0) {
                    Logger2.d(TAG, "LogPower.pushLogPower");
                    if (dataManager.mContext == null) {
                        Logger2.w(TAG, "pushLogPower NPE exception");
                        break;
                    }
                    try {
                        Class<?> cls = Class.forName("com.hihonor.pgmng.log.LogPower");
                        Method method = cls.getMethod("push", new Class[]{int.class, String.class});
                        Field field = cls.getField("WIDGET_UPDATE");
                        int pushCode = (int) field.get(null);
                        String callerPackage = dataManager.mContext.getPackageName();
                        method.invoke(null, pushCode, callerPackage);
                    } catch (ClassNotFoundException | NoSuchMethodException
                            | NoSuchFieldException | IllegalAccessException
                            | InvocationTargetException e) {
                        Logger2.w(TAG, "pushLogPower invoke Exception");
                    } catch (Exception e) {
                        Logger2.w(TAG, "pushLogPower Exception");
                    }
                }
                break;
            case MESSAGE_WEATHER_SECRET_NOTIFY_CHANGE:
                Logger2.d(TAG, "MSG_WEATHER_SECRET_NOTIFY_CHANGE ");
                // arg1 of 1 sets privacyNotifyNeeded and any other value clears it; the message
                // then goes to a WidgetTask with code 3 on the cached executor.
                if (msg.arg1 == VALUE_PRIVACY_STATUS_1) {
                    privacyNotifyNeeded = true;
                } else {
                    privacyNotifyNeeded = false;
                }
                WeatherExecutors
                        .executeCached(new WidgetTask(3, dataManager, msg));
                break;

            case MESSAGE_CHECK_TIME:
                String messageCheckTime = "";
                if (msg.getData() != null) {
                    messageCheckTime = msg.getData().getString(UPDATE_TIME_ACTION);
                }
                // Same card filter as MESSAGE_REFRESH_TIME: non-card observers always, cards only
                // while listed in mCardInfoInLauncher.
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    if (!(temp instanceof CardWeatherHomeView)) {
                        temp.onTimeChanged(messageCheckTime);
                        continue;
                    }
                    int appWidgetId = ((CardWeatherHomeView) temp).getAppWidgetId();
                    if (!dataManager.mCardInfoInLauncher.containsKey(appWidgetId)) {
                        continue;
                    }
                    temp.onTimeChanged(messageCheckTime);
                }
                break;
            case MESSAGE_REQUESR_DATA_UNCON:
                if (!dataManager.mMainHandler.hasMessages(MESSAGE_WEATHER_DATA_CHANGE)) {
                    dataManager.mMainHandler.sendEmptyMessage(MESSAGE_WEATHER_DATA_CHANGE);
                }
                break;
            case MESSAGE_REFRESH_WALLPAPER:
                if (dataManager.shouldDelayMessage(msg)) {
                    return;
                }
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    temp.onWallPaperChange();
                }
                break;
            case MESSAGE_EDITE_STATE:
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    temp.onEditMode(true);
                }
                break;
            case MESSAGE_NORMAL_STATE:
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    temp.onEditMode(false);
                }
                break;
            case MESSAGE_REFRESH_LONGSHOT:
                for (int i = 0; i < observerSize; i++) {
                    WeatherChangeListener temp = (WeatherChangeListener) dataManager.mObservers.get(i);
                    temp.onLocationChange();
                }
                break;
            case MESSAGE_RETRY_CONNECT_SERVICE:
                Logger2.d(TAG, "handleMessageImpl retry connect widget service");
                dataManager.reconnectService();
                break;
            // Reconnects unless the service looks connected (flag or successful bind) and
            // mRetryCount is at most 3. Connected at count 2 does nothing; connected at count 4
            // reconnects anyway; not connected reconnects at any count.
            case MESSAGE_RETRY_CONNECT_SKIP:
                if (dataManager.mIsServiceConnected
                        || (dataManager.mWeatherDataManager != null
                        && dataManager.mWeatherDataManager.isBindServiceSuccess())) {
                    if (dataManager.mRetryCount <= MAX_RETRY_COUNT) {
                        StringBuildLog.appendBooleanAndDebug(new StringBuilder("connectService mIsServiceConnected:")
                                .append(dataManager.mIsServiceConnected).append(" mRetryCount:")
                                .append(dataManager.mRetryCount).append(" isBindServiceSuccess:"),
                                dataManager.mWeatherDataManager != null
                                        && dataManager.mWeatherDataManager.isBindServiceSuccess(), TAG);
                        break;
                    }
                }
                dataManager.reconnectService();
                break;
            case MESSAGE_THEME_COLOR_CHANGE:
                // The unit is queried on the thread of the handler it was sent to; then at most
                // one broadcast is queued.
                dataManager.mTempUnit = dataManager.mWeatherDataManager.queryTempUnit(dataManager.mContext);
                if (!dataManager.mMainHandler.hasMessages(MESSAGE_WEATHER_DATA_CHANGE)) {
                    dataManager.mMainHandler.sendEmptyMessage(MESSAGE_WEATHER_DATA_CHANGE);
                }
                break;
            case MESSAGE_THREAD_COLOR_CHANGE:
                if (dataManager.mContext == null) {
                    Logger2.e(TAG, "mContext is null !");
                    break;
                }
                // Workspace text color with VALUE_RADIX alpha, used as the secondary text color
                // when the override below applies.
                int textColor = ColorUtils.setAlphaComponent(
                        dataManager.mContext.getResources().getColor(com.hihonor.android.totemweather.R.color
                                .workspace_app_text_color), VALUE_RADIX);
                ShadowStyle primaryStyle;
                ShadowStyle secondaryStyle;
                // In edit mode the styles are fixed: plain default primary and light secondary,
                // with no settings read.
                if (dataManager.mEditMode) {
                    primaryStyle = new ShadowStyle();
                    secondaryStyle = ShadowStyle.createLightShadow();
                } else {
                    primaryStyle = dataManager.getLightColorType(dataManager.mContext);
                    secondaryStyle = getBlurLightColorType(dataManager.mContext);
                }
                // Outside edit mode the workspace text color resource overrides both styles unless
                // it equals -1; primary gets it unchanged, secondary with VALUE_RADIX alpha.
                boolean changeColorNecessary =
                        dataManager.mContext.getResources().getColor(com.hihonor.android.totemweather.R.color
                                .workspace_app_text_color) == DEFAULT_COLOR_ID ? false : true;
                if (changeColorNecessary && !dataManager.mEditMode) {
                    primaryStyle = new ShadowStyle();
                    primaryStyle.setTextColor(
                            dataManager.mContext.getResources().getColor(com.hihonor.android.totemweather.R.color
                                    .workspace_app_text_color));
                    secondaryStyle = ShadowStyle.createLightShadow();
                    secondaryStyle.setTextColor(textColor);
                }
                // Compared by reference; each replaced style queues its own
                // MESSAGE_REFRESH_LIGHT_WALLPAPER, so replacing both redraws twice.
                if (primaryStyle != dataManager.getPrimaryColor()) {
                    synchronized (dataManager) {
                        dataManager.mPrimaryColor = primaryStyle;
                    }
                    dataManager.mMainHandler.sendEmptyMessage(MESSAGE_REFRESH_LIGHT_WALLPAPER);
                }

                if (secondaryStyle != dataManager.getBlurTextColor()) {
                    synchronized (dataManager) {
                        dataManager.mSecondaryColor = secondaryStyle;
                    }
                    dataManager.mMainHandler.sendEmptyMessage(MESSAGE_REFRESH_LIGHT_WALLPAPER);
                }
                break;
            // In the LAUNCHER_NAME process the focus flag is cleared after each refresh, so the
            // next focus-gained notice is not treated as unchanged by notifyWidgetFocusState.
            case MESSAGE_THREAD_DATA_REFRESH:
                dataManager.handleCityChange();
                if (LAUNCHER_NAME.equalsIgnoreCase(Application.getProcessName())) {
                    dataManager.mWidgetHasFocus = false;
                }
                break;
            // The first request waits 100 ms; a second one while that is pending replaces it and
            // goes out at once, so a burst is delivered within about 100 ms of its first request.
            case MESSAGE_THREAD_CHECK_REFRESH_TIME:
                String str = msg.getData() != null ? msg.getData().getString(UPDATE_TIME_ACTION) : "";
                Message msgCheckTime = new Message();
                msgCheckTime.what = MESSAGE_REFRESH_TIME;
                Bundle bundel = new Bundle();
                bundel.putString(UPDATE_TIME_ACTION, str);
                msgCheckTime.setData(bundel);
                if (dataManager.mMainHandler.hasMessages(MESSAGE_REFRESH_TIME)) {
                    dataManager.mMainHandler.removeMessages(MESSAGE_REFRESH_TIME);
                    dataManager.mMainHandler.sendMessage(msgCheckTime);
                } else {
                    dataManager.mMainHandler.sendMessageDelayed(msgCheckTime, MILLISECOND_100_INTERVAL);
                }
                break;
            // Uptime 0 is already past, so the new check is delivered ahead of messages queued for
            // later times; a pending check is removed first, so only one remains. Both branches
            // send the same way.
            case MESSAGE_THREAD_CHECK_TIME:
                String checkTimeAction = msg.getData() != null ? msg.getData().getString(UPDATE_TIME_ACTION) : "";
                Message msgTimeCheck = new Message();
                msgTimeCheck.what = MESSAGE_CHECK_TIME;
                Bundle timeBundle = new Bundle();
                timeBundle.putString(UPDATE_TIME_ACTION, checkTimeAction);
                msgTimeCheck.setData(timeBundle);
                if (dataManager.mMainHandler.hasMessages(MESSAGE_CHECK_TIME)) {
                    dataManager.mMainHandler.removeMessages(MESSAGE_CHECK_TIME);
                    dataManager.mMainHandler.sendMessageAtTime(msgTimeCheck, 0L);
                } else {
                    dataManager.mMainHandler.sendMessageAtTime(msgTimeCheck, 0L);
                }
                break;
            // handleCityChange runs once per stale city, one whose weather was updated more than
            // 86400000 ms (one day) ago: with three stale cities it runs three times. A city
            // without weather info is skipped.
            case MESSAGE_CHECK_CITYCHANGE_FOR_DATA:
                if (dataManager.mWeatherDataManager == null) {
                    dataManager.mWeatherDataManager = WidgetDataServiceManager
                            .getInstance(dataManager.mContext);
                }
                Logger2.d(TAG, "dealMsgCheckToClearData");
                List cityListToCheck = dataManager.mWeatherDataManager
                        .queryCityInfoListCard(13, dataManager.mContext);
                int citySize = cityListToCheck.size();
                CommonHelper.logDebugWithInt("cityInfos size = ", citySize, TAG);
                for (int j = 0; j < citySize; j++) {
                    WeatherInfo tempWeatherInfo = dataManager.mWeatherDataManager
                            .queryWeatherInfo(dataManager.mContext, (CityInfo) cityListToCheck.get(j));
                    if (tempWeatherInfo != null
                            && System.currentTimeMillis() - tempWeatherInfo.mUpdateTime > 86400000L) {
                        dataManager.handleCityChange();
                    }
                }
                break;
            case MSG_THREAD_CARDINFO_UPDATE:
                // The per-card work runs in a PostRunnable with code 6 on the cached executor.
                int appWidgetId = msg.arg1;
                WeatherExecutors
                        .executeCached(new PostRunnable(dataManager, appWidgetId, 6));
                break;
            case MSG_THREAD_UPDATE_CARD_INFO:
                if (msg.obj instanceof Intent) {
                    final Intent intent = (Intent) msg.obj;
                    try {
                        // card_widget_id arrives as a string; a missing or non-numeric value
                        // throws NumberFormatException, which is logged and drops the update.
                        final int cardWidgetId = Integer.parseInt(intent.getStringExtra("card_widget_id"));
                        // Looked up before the animation check, so a delayed copy repeats the
                        // lookup when it runs.
                        final WeatherChangeListener listener =
                                (WeatherChangeListener) dataManager.mCardInfoInLauncher.get(cardWidgetId);
                        if (dataManager.shouldDelayMessage(msg)) {
                            return;
                        }
                        // Weather is queried on a cached thread and the result is posted to the
                        // main handler; a null listener skips the delivery but the query still
                        // runs.
                        WeatherExecutors.executeCached(() -> {
                            try {
                                CityInfo cityInfoTemp;
                                WeatherInfo weatherInfoTemp;
                                // With isForceSignAgreed true the card gets empty city and weather
                                // objects instead of the intent's city.
                                if (dataManager.isForceSignAgreed()) {
                                    cityInfoTemp = new CityInfo();
                                    weatherInfoTemp = new WeatherInfo();
                                } else {
                                    cityInfoTemp = (CityInfo) intent.getParcelableExtra("local_city_info");
                                    weatherInfoTemp = dataManager.mWeatherDataManager
                                            .queryWeatherInfo(dataManager.mContext, cityInfoTemp);
                                }
                                final CityInfo updatedCity = cityInfoTemp;
                                final WeatherInfo updatedWeather = weatherInfoTemp;
                                dataManager.mMainHandler.post(() -> {
                                    if (listener != null) {
                                        listener.onWeatherChange(updatedCity, updatedWeather,
                                                dataManager.mTempUnit, cardWidgetId);
                                    }
                                });

                                // Only exact SmallCardWeatherHomeView instances get carousel
                                // setup: the config is applied, then the card is registered with
                                // and updated by SmallCardCarouselManager; a null config skips all
                                // three.
                                if (listener != null && listener.getClass() == SmallCardWeatherHomeView.class) {
                                    CardRotationPlayConfigValue carouselConfig =
                                            dataManager.mWeatherDataManager
                                                    .queryCarouselCardConfig(dataManager.mContext);
                                    if (carouselConfig != null) {
                                        listener.onConfigChange(
                                                carouselConfig.getOperationCardConfig());
                                        SmallCardCarouselManager.getInstance(dataManager.mContext).
                                                registerCard(listener, weatherInfoTemp, cityInfoTemp);
                                        SmallCardCarouselManager.getInstance(dataManager.mContext).
                                                updateCardConfig(listener, weatherInfoTemp, cityInfoTemp, carouselConfig);
                                    }
                                }
                            } catch (Throwable e) {
                                StringBuildLog.appendErrorAndWarn(e, new StringBuilder("MSG_UPDATE_CARDINFO-> "), TAG);
                            }
                        });
                    } catch (NumberFormatException e) {
                        Logger2.e(TAG, "NumberFormatException occur when update card info");
                    } catch (Exception e) {
                        CommonHelper.logExceptionMessage(e, new StringBuilder("update card info error"), TAG);
                    } catch (Throwable e) {
                        StringBuildLog.appendErrorAndWarn(e, new StringBuilder("MSG_UPDATE_CARDINFO--> "), TAG);
                    }
                }
                break;
            case MSG_UNREGISTER_OBSERVER:
                Object objToUnRegister = msg.obj;
                if (objToUnRegister instanceof WeatherChangeListener) {
                    Logger2.d(TAG, "handleMessageImpl unregister data observer");
                    // Removes it right away; removing the last observer leads to teardown.
                    dataManager.unregisterDataObserver(
                            (WeatherChangeListener) objToUnRegister, false);
                }
                break;

            case MESSAGE_THEME_LOCALE_CHANGE:
                Logger2.d(TAG, "Launcher ACTION_LOCALE_CHANGED requestDataCheck");
                WeatherServiceAgent.getInstance(dataManager.mContext)
                        .enqueueTask(1);
                break;
            // Delivers the model built by handleCardInfoUpdate; if the widget id is no longer in
            // mCardInfoInLauncher the model is dropped. With isForceSignAgreed true empty objects
            // replace it.
            case MSG_THREAD_PERFORM_UPDATE_CARD_INFO:
                final WeatherChangeListener mListener;
                final int performWidgetId = msg.arg1;
                Object objCardUpdate = msg.obj;
                if (objCardUpdate instanceof CardInfoModel) {
                    WeatherInfo weatherInfo;
                    CityInfo cityInfo;
                    CardInfoModel infoModel = (CardInfoModel) objCardUpdate;
                    if (dataManager.isForceSignAgreed()) {
                        cityInfo = new CityInfo();
                        weatherInfo = new WeatherInfo();
                    } else {
                        cityInfo = infoModel.getCityInfo();
                        weatherInfo = infoModel.getWeatherInfo();
                    }

                    mListener =
                            (WeatherChangeListener) dataManager.mCardInfoInLauncher.get(performWidgetId);
                    if (mListener != null) {
                        if (dataManager.shouldDelayMessage(msg)) {
                            return;
                        }
                        mListener.onWeatherChange(cityInfo, weatherInfo,
                                dataManager.mTempUnit, performWidgetId);
                        // Where cards open the app with the shared transition (canTransition), an
                        // idle-time follow-up that registers the card for it is queued on the
                        // current thread's looper, except in the hiboard process.
                        if (AppUtils.canTransition(dataManager.mContext)) {
                            final Context context = dataManager.mContext;
                            if (!TextUtils.equals(
                                    AppUtils.getProcessName(Process.myPid(), context),
                                    HIBOARD_NAME)) {
                                Looper.myQueue().addIdleHandler(
                                        new WidgetUpdateIdleHandler(dataManager, performWidgetId));
                            }
                        }
                    }
                }
                break;

            case MSG_UNREGISTER_YOYO_OBSERVER:
                Logger2.d(TAG, "handleMessageImpl unregister YoYo weather card data observer");
                dataManager.unRegisterOutsideDependency();
                break;
            case MESSAGE_UNBIND_FROM_HISUG_SERVICE:
                // Under the instance lock it unlinks the death recipient, drops the service and
                // its callback flag, then unbinds; unbinding a connection that is not bound throws
                // IllegalArgumentException, which is only logged.
                if (dataManager.magicSdk) {
                    Logger2.d(TAG, "reveice delay message unbind hisuggestion");
                    synchronized (dataManager) {
                        try {
                            if (dataManager.mHiSuggestionService != null) {
                                dataManager.mHiSuggestionService.asBinder()
                                        .unlinkToDeath(dataManager.mDeathRecipient, 0);
                                dataManager.mHiSuggestionService = null;
                                dataManager.mCallbackRegistered = false;
                            }
                            if (dataManager.mContext != null) {
                                dataManager.mContext.unbindService(dataManager.mHiSuggestionConnection);
                            }
                            Logger2.d(TAG, "unbind hisug service successfully");
                        } catch (IllegalArgumentException e) {
                            Logger2.w(TAG, "unbind hisug service IllegalArgumentException");
                        } catch (Exception e) {
                            Logger2.w(TAG, "unbind hisug service Exception");
                        }
                    }
                }
                break;
            case MESSAGE_WIDGETINFO_UPDATE:
                Object hidongWidgetInfoObj = msg.obj;
                String hidongWidgetInfoStr = "";
                // A non-String obj, including the null sent when getPackageName returned null,
                // becomes the empty string, which is stored and pushed to every callback.
                if (hidongWidgetInfoObj instanceof String) {
                    hidongWidgetInfoStr = (String) hidongWidgetInfoObj;
                }
                Logger2.d(TAG, "handleMessage:update hisuggestion widget, get widgetJsonStr successful");

                dataManager.mWidgetJsonStr = hidongWidgetInfoStr;

                int widgetSize = dataManager.mHiSuggestionCallbacks.size();
                for (int i = 0; i < widgetSize; i++) {
                    MulanDualCityWidgetHomeView mWidgetHome =
                            (MulanDualCityWidgetHomeView) dataManager.mHiSuggestionCallbacks.get(i);
                    mWidgetHome.updateSuggestion(hidongWidgetInfoStr);
                }
                break;
            case MESSAGE_GET_WIDGETINFO:

                // With a live binder a fresh MESSAGE_INIT_AND_UPDATE_WIDGETINFO replaces any
                // pending one; otherwise the stored state is reset through
                // MESSAGE_UNBIND_HISUG_DEAL and a new bind starts.
                if (dataManager.mHiSuggestionService != null &&
                        dataManager.mHiSuggestionService.asBinder().isBinderAlive()) {

                    Logger2.d(TAG, "hisuggestion already bind service, get widgetinfo and to update widget view");

                    if (dataManager.mWorkHandler
                            .hasMessages(MESSAGE_INIT_AND_UPDATE_WIDGETINFO)) {
                        dataManager.mWorkHandler
                                .removeMessages(MESSAGE_INIT_AND_UPDATE_WIDGETINFO);
                    }
                    dataManager.mWorkHandler.sendEmptyMessage(MESSAGE_INIT_AND_UPDATE_WIDGETINFO);
                } else {
                    Logger2.d(TAG,
                            "mHiSuggestionConnection is null or service is dead, try to bind service");
                    dataManager.scheduleUnbindHisug();
                    dataManager.bindHiSuggestionService();
                }
                break;
            case MESSAGE_INIT_AND_UPDATE_WIDGETINFO:
                try {
                    // A missing or dead binder resets the state and rebinds; no timed unbind is
                    // queued on this path.
                    if (dataManager.mHiSuggestionService == null ||
                            !dataManager.mHiSuggestionService.asBinder().isBinderAlive()) {
                        Logger2.d(TAG, "handleMessage: use hisuggestion method, mhisuggestion is null or service is dead");
                        dataManager.scheduleUnbindHisug();
                        dataManager.bindHiSuggestionService();
                        break;
                    }
                    // A pending click is consumed here: the flag is cleared and the last stored
                    // string goes through clearCallback; a RemoteException there resets the
                    // suggestion state.
                    boolean doClick = dataManager.mClickPending;

                    String hidongWidgetInfoStr1 = null;
                    if (doClick) {

                        String widgetJsonStrValue = dataManager.mWidgetJsonStr;
                        dataManager.mClickPending = false;
                        if (widgetJsonStrValue != null) {
                            Logger2.d(TAG, "click Widget, use hisuggestion clickWidget method");
                            try {
                                dataManager.mHiSuggestionService.clearCallback(widgetJsonStrValue);
                            } catch (RemoteException e) {
                                Logger2.w(TAG, "widget click exception: RemoteException");
                                dataManager.scheduleUnbindHisug();
                            }
                        }
                    } else {
                        // Without a pending click, the string from getPackageName goes to the main
                        // handler as MESSAGE_WIDGETINFO_UPDATE, replacing any pending update.
                        if (dataManager.mHiSuggestionService != null) {
                            String tmpWidgetJsonStr = dataManager.mHiSuggestionService.getPackageName();
                            if (tmpWidgetJsonStr != null) {
                                hidongWidgetInfoStr1 = tmpWidgetJsonStr;
                            }
                        }

                        Logger2.d(TAG, "use hisuggestion.getWidgetInfo to getWidgetInfoStr successful");

                        if (dataManager.mMainHandler.hasMessages(MESSAGE_WIDGETINFO_UPDATE)) {
                            dataManager.mMainHandler
                                    .removeMessages(MESSAGE_WIDGETINFO_UPDATE);
                        }
                        Message updateWidgetinfoMessage = Message.obtain();
                        updateWidgetinfoMessage.what = MESSAGE_WIDGETINFO_UPDATE;
                        updateWidgetinfoMessage.obj = hidongWidgetInfoStr1;
                        dataManager.mMainHandler.sendMessage(updateWidgetinfoMessage);
                    }
                    // Both the click path and the fetch path queue the timed unbind on magic SDK
                    // builds.
                    if (dataManager.magicSdk) {
                        Logger2.d(TAG, "send delay message unbind hisuggestion");
                        dataManager.mMainHandler.sendEmptyMessageDelayed(
                                MESSAGE_UNBIND_FROM_HISUG_SERVICE,
                                MESSAGE_UNBIND_FROM_HISUG_SERVICE_SPACE);
                    }
                } catch (RemoteException e) {
                    Logger2.w(TAG, "getWidgetInfoStr exception: RemoteException");
                    dataManager.scheduleUnbindHisug();
                }
                break;
            case MESSAGE_UNBIND_HISUG_DEAL:
                // Empties every callback's text and clears the string, the service reference, the
                // callback flag and any pending click; the connection itself stays bound.
                ArrayList callbacks = dataManager.mHiSuggestionCallbacks;
                if (callbacks == null) {
                    break;
                }
                int callbackSize = callbacks.size();
                for (int i = 0; i < callbackSize; i++) {
                    ((MulanDualCityWidgetHomeView) dataManager.mHiSuggestionCallbacks.get(i)).updateSuggestion("");
                }
                dataManager.mWidgetJsonStr = "";
                dataManager.mHiSuggestionService = null;
                dataManager.mCallbackRegistered = false;
                dataManager.mClickPending = false;
                Logger2.d(TAG, "unbindHisugServiceDeal done");
                break;
            default:
                break;
        }

        StringBuildLog.appendIntAndDebug(new StringBuilder("handleMessageImpl->msg end:"), msg.what, TAG);
    }

    public static void bindSecondPageClick(final int from, final Context context,
                                           final View view, final CityInfo cityInfo,
                                           final WeatherInfo weatherInfo) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new SecondPageClickListener(from, context, view, cityInfo, weatherInfo));
    }

    /**
     * Gives only this listener the current snapshot, as a repeated registration does.
     */
    static void postWeatherUpdate(WidgetDataManager dataManager, WeatherChangeListener listener) {
        Message msg = Message.obtain();
        msg.what = MESSAGE_WEATHER_DATA_CHANGE_WITH_TYPE;
        msg.obj = listener;
        dataManager.mMainHandler.sendMessage(msg);
    }

    public static void bindTextViewClick(final Context context, final HwTextView view,
                                         final boolean isDisabled, final int icon,
                                         final Boolean isDaytime) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new TimeDisplayClickListener(view, icon, isDaytime, context));
        if (isDisabled) {
            view.setOnClickListener(null);
        }
    }

    static void requestRefresh(WidgetDataManager dataManager) {
        dataManager.scheduleRefresh();
    }

    public static void bindWeatherClickInternal(Context context, int adcode, View view, String source,
                                                long cityId, int from, boolean forceOpen) {
        if (view == null || context == null) {
            return;
        }
        view.setOnClickListener(new WeatherHomeClickListener(view, from, forceOpen, source, context, cityId, adcode));
    }

    static void retryConnectSlow(WidgetDataManager dataManager) {
        dataManager.retryConnectDelayed(CONNECT_SERVICE_SLOW_WAITING_TIME);
    }

    public static void bindDefaultWeatherClick(Context context, View view, long cityId, int adcode) {
        // Uses from -1 and forceOpen false with the WEATHER_SOURCE source.
        bindWeatherClickInternal(context, adcode, view, WEATHER_SOURCE, cityId, -1, false);
    }

    /**
     * Runs when a launcher mode broadcast arrives: normal and edit modes set mEditMode and notify
     * the observers once, then a color recompute is queued unless one is pending.
     */
    static void refreshWidgetColor(WidgetDataManager dataManager, Intent intent) {
        String extraMode;
        try {
            extraMode = intent.getStringExtra(EXTRA_LAUNCHER_MODE_TYPE);
        } catch (BadParcelableException badParcelableException) {
            // Unreadable extras give null, which counts as an invalid mode; the color recompute
            // below is still queued.
            extraMode = null;
            Logger2.w(TAG, "refreshWidgetColor getStringExtra BadParcelableException.");
        } catch (Exception e) {
            extraMode = null;
            Logger2.w(TAG, "refreshWidgetColor getStringExtra Exception");
        }

        Logger2.d(TAG, "launcher mode = " + extraMode);
        if (EXTRA_NORMAL.equals(extraMode)) {
            dataManager.mEditMode = false;
            if (!dataManager.mMainHandler.hasMessages(MESSAGE_NORMAL_STATE)) {
                dataManager.mMainHandler.sendEmptyMessage(MESSAGE_NORMAL_STATE);
            }
        } else if (EXTRA_EDIT.equals(extraMode)) {
            dataManager.mEditMode = true;
            if (!dataManager.mMainHandler.hasMessages(MESSAGE_EDITE_STATE)) {
                dataManager.mMainHandler.sendEmptyMessage(MESSAGE_EDITE_STATE);
            }
        } else {
            Logger2.d(TAG, "Error:launcher mode is invalid");
        }

        if (!dataManager.mMainHandler.hasMessages(MESSAGE_THREAD_COLOR_CHANGE)) {
            dataManager.mMainHandler.sendEmptyMessage(MESSAGE_THREAD_COLOR_CHANGE);
        }
    }

    public static void bindWeatherClickWithSource(final Context context, final View view,
                                                  final long cityId, final int adcode, final int from,
                                                  final boolean forceOpen) {
        bindWeatherClickInternal(context, adcode, view, WEATHER_SOURCE, cityId, from, forceOpen);
    }

    /**
     * Only resets the suggestion state through MESSAGE_UNBIND_HISUG_DEAL; nothing is clicked or
     * unbound.
     */
    static void clickHiSuggestionWidget2(WidgetDataManager dataManager) {
        dataManager.scheduleUnbindHisug();
    }

    /**
     * open widget setting
     *
     * @param context context
     * @param view clicked view
     * @param from weather icon index
     * @param isDaytime whether it is daytime
     */
    public static void openWidgetSetting(Context context, View view,
                                         int from, boolean isDaytime) {
        if (view == null) {
            Logger2.i(TAG, "SettingClick view is null");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEATHER_CLOCK_PACKAGE,
                SETTING_CLASS_NAME));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("weathericon_index", from);
        intent.putExtra("isSetHomeCity", true);
        intent.putExtra("isFromWidget", true);
        intent.putExtra("is_daytime", isDaytime);
        // getStartFrom also writes fromFlag, so it runs before the from_flag extra is added.
        int startFrom = getStartFrom(view);
        intent.putExtra("key_startup_from", startFrom);
        intent.putExtra("from_flag", fromFlag);
        StringBuildLog.appendAndDebug(new StringBuilder("startWidgetSettingAcitivty==1023==from:")
                .append(startFrom).append("name: "), fromFlag, TAG);
        try {
            Preconditions.reportDefaultEvent(25, context);
            startActivitySafely(context, intent, WidgetUtils.getActivityOptionsBundle(view));

        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "HomeCitySetting onClick"
                    + " , ActivityNotFoundException !");
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "HomeCitySetting onClick"
                    + " , IllegalArgumentException !");
        }
    }

    static long getLastUpdateTime() {
        return sLastUpdateTime;
    }

    public static void bindSettingClick(final int icon, final int from,
                                        final Context context, final View view,
                                        final Boolean isDaytime, final boolean permission) {
        if (view == null) {
            Logger2.i(TAG, "SettingClick view is null");
            return;
        }
        view.setOnClickListener(new WidgetSettingClickListener(from, icon, context, view, isDaytime, permission));
    }

    static void setLastUpdateTime(long lastUpdateTime) {
        sLastUpdateTime = lastUpdateTime;
    }

    /**
     * Only card views listed in mCardInfoInLauncher get a MSG_THREAD_CARDINFO_UPDATE on the work
     * handler; other listeners are ignored.
     */
    private void sendCardInfoUpdate(final WeatherChangeListener mListener) {
        if (mListener instanceof CardWeatherHomeView) {
            int appWidgetId = ((CardWeatherHomeView) mListener).getAppWidgetId();
            if (!mCardInfoInLauncher.containsKey(appWidgetId)) {
                Logger2.d(TAG, "mCardInfoInLauncher don't have appWidgetId");
                return;
            } else {
                Message threadMsg = new Message();
                threadMsg.what = MSG_THREAD_CARDINFO_UPDATE;
                threadMsg.arg1 = appWidgetId;
                if (!mWorkHandler.sendMessage(threadMsg)) {
                    Logger2.d(TAG, "send MSG_THREAD_CARDINFO_UPDATE failed!");
                }
            }
        }
    }

    /**
     * Opens the page class returned by CityAddActivity.getAddCityPage in a new cleared task, with
     * the same start-source extras as the other launchers.
     */
    static void openCityAdd(Context context, View v, int from,
                            boolean isDaytime) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEATHER_CLOCK_PACKAGE,
                CityAddActivity.getAddCityPage().getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("weathericon_index", from);
        intent.putExtra("isFromWidget", true);
        intent.putExtra("is_daytime", isDaytime);
        int startFrom = getStartFrom(v);
        intent.putExtra("key_startup_from", startFrom);
        intent.putExtra("from_flag", fromFlag);
        StringBuildLog.appendAndDebug(new StringBuilder("startWidgetSettingAcitivty==953==from:")
                .append(startFrom).append("name: "), fromFlag, TAG);
        try {
            Preconditions.reportDefaultEvent(9, context);
            startActivitySafely(context, intent, WidgetUtils.getActivityOptionsBundle(v));
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "CityAdd onClick , ActivityNotFoundException !");
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "CityAdd onClick , IllegalArgumentException !");
        }
    }

    /**
     * Blocks the calling thread on future.get() until a CardInfoLoader finishes on a cached
     * thread. It returns an empty CardInfoModel when the id is not listed, when submitCached
     * returns null, or when the loader fails or the wait is interrupted.
     */
    private CardInfoModel refreshCardData(final int appWidgetId) {
        CardInfoModel cardInfoModel = new CardInfoModel();
        if (mWeatherDataManager == null) {
            mWeatherDataManager = WidgetDataServiceManager.getInstance(mContext);
        }
        // A lost service only schedules a reconnect; the query still runs with whatever the
        // manager returns.
        if (!mWeatherDataManager.isBindServiceSuccess()) {
            Logger2.d(TAG, "service disconnected, maybe the service or process has been killed");
            retryConnectDelayed(0);
        }
        try {
            if (mCardInfoInLauncher == null || !mCardInfoInLauncher
                    .containsKey(appWidgetId)) {
                Logger2.d(TAG, "refreshCardData Thread mCardInfoInLauncher is null or mCardInfoInLauncher don't contain the widgetId");
            } else {
                Future future = WeatherExecutors.submitCached(new CardInfoLoader(this, appWidgetId
                        , (WeatherChangeListener) mCardInfoInLauncher.get(appWidgetId)));
                if (future != null) {
                    cardInfoModel = (CardInfoModel) future.get();
                } else {
                    Logger2.d(TAG, "refreshCardData Thread cardInfoModel is null");
                }
            }

        } catch (ExecutionException e) {
            Logger2.w(TAG, "refreshCardData catch ExecutionException");
        } catch (InterruptedException e) {
            Logger2.w(TAG, "refreshCardData catch InterruptedException");
        }
        return cardInfoModel;
    }

    static void startActivityWithBundle(Context context, Intent intent, Bundle options) {
        startActivitySafely(context, intent, options);
    }

    /**
     * Any failure, including the exception buildSecondPageBundle throws for a null weatherInfo, is
     * logged and nothing opens.
     */
    static void openSecondPage(int from, Context context, View view, CityInfo cityInfo,
                               WeatherInfo weatherInfo) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    WEATHER_CLOCK_PACKAGE,
                    SECOND_PAGE_CLASS_NAME));
            intent.putExtra(SECOND_PAGE_PARAM, buildSecondPageBundle(
                    context, cityInfo, weatherInfo));
            intent.putExtra("weathericon_index", from);
            intent.putExtra("isFromWidget",
                    true);
            intent.putExtra("widgetType", AppUtils.getWidgetViewName(view));
            int startFrom = getStartFrom(view);
            intent.putExtra("key_startup_from", startFrom);
            intent.putExtra("from_flag", fromFlag);
            Logger2.d(TAG, "startWidgetSettingAcitivty==792==from:"
                    + startFrom + "name: " + fromFlag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivitySafely(context, intent, WidgetUtils.getActivityOptionsBundle(view));
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "Weather onClick"
                    + " , ActivityNotFoundException !");
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "Weather onClick"
                    + " , IllegalArgumentException !");
        } catch (Throwable throwable) {
            Logger2.e(TAG, "Weather onClick"
                    + " , Throwable !" + throwable.getMessage());
        }

    }

    /**
     * Watches the Settings.Secure content URI plus /lockScreenState, without descendants; a null
     * context is logged and nothing is registered.
     */
    private void registerLockScreenObserver() {
        StringBuilder uriBuild = new StringBuilder();
        uriBuild.append(Settings.Secure.CONTENT_URI.toString());
        uriBuild.append("/lockScreenState");
        Uri uri = Uri.parse(uriBuild.toString());
        if (mContext == null) {
            Logger2.w(TAG,
                    "registerFingerprintDetectionObserver NPE exception");
            return;
        }
        if (mContext == null
                || mContext.getContentResolver() == null
                || uri == null) {
            return;
        }
        try {
            mContext.getContentResolver()
                    .registerContentObserver(uri, false, mLockScreenObserver);
        } catch (SecurityException e) {
            Logger2.w(TAG, "registerContentObserver failed SecurityException");
        } catch (Exception e) {
            Logger2.w(TAG, "registerContentObserver Exception");
        }
    }

    public static void launchWeatherHome(Context context, View view, long cityId, int flag) {
        openWeatherHome(context, view, cityId, flag);
    }

    static void openWeatherHomeFromWidget(final Context context, final View view, final long cityId,
                                          int flag, boolean fromWidget) {
        // Same as launchWeatherHome and startWeatherHome.
        openWeatherHome(context, view, cityId, flag);
    }

    /**
     * Registered without a permission; a failure is logged and the receiver stays unregistered.
     */
    private void registerLocationReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter(LOCATION_PROVIDERS_CHANGED_ACTION);
            mContext.registerReceiver(mLocationReceiver, intentFilter);
        } catch (Exception ex) {
            CommonHelper.logExceptionMessage(ex, new StringBuilder("register Receiver "), TAG);
        }
    }

    /**
     * With a null cityInfo the bundle gets cityId -1, goto_cityId 0 and an empty name and date;
     * weatherInfo must not be null.
     */
    private static Bundle buildSecondPageBundle(final Context context, final CityInfo cityInfo, final WeatherInfo weatherInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("weather_source", weatherInfo.mVenderId);
        bundle.putLong("cityId", cityInfo != null ? cityInfo.getCityId() : -1);
        bundle.putString("cityName", cityInfo != null ? cityInfo.getDisplayName(context) : "");
        bundle
                .putString(
                        "cityDate",
                        cityInfo != null ? DateUtils2.formatNoYearTimeAndWeek(
                                context, cityInfo.getTimeZone()) : "");
        bundle.putInt("weather_icon", weatherInfo.getCurrentWeatherIcon());
        bundle.putBoolean("isDay", weatherInfo.isDayTimeAtObsTimeDay());
        bundle.putLong("goto_cityId", cityInfo != null ? cityInfo.getCityId() : 0);
        bundle.putString("tabTag", (String) WeatherValidator.tabTagByArea.get(46));
        return bundle;
    }

    /**
     * One receiver for launcher mode changes, locale changes and wallpaper changes.
     */
    private void registerLauncherModeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LAUNCHER_MODE_CHANGE);
        filter.addAction(ACTION_LOCALE_CHANGED);
        filter.addAction(WALLPAPER_CHANGE_ACTION);
        AppUtils.registerReceiverCompat(mLauncherModeReceiver, filter, ACCESS_PERMISSION, mContext);
    }

    /**
     * Synchronized on the instance. A null context clears the pending click, since no bind can
     * serve it.
     */
    private synchronized void bindHiSuggestionService() {
        Logger2.d(TAG, "bindHisugService");
        if (mContext == null) {
            Logger2.d(TAG, "fail to bind Hisug Service, mContext is null");
            mClickPending = false;
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.suggestion.widgetservice");
        try {
            intent.setPackage(SERVICE_PID);
        } catch (IllegalArgumentException e) {
            Logger2.w(TAG, "bindHisugService IllegalArgumentException");
        }
        try {
            // User 0 binds with the executor form of bindService, so connection callbacks run on a
            // cached thread; other users bind as the handle from WidgetDataServiceManager. Bind
            // failures are only logged.
            if (UserHandleEx.myUserId() == 0) {
                mContext.bindService(intent, Context.BIND_AUTO_CREATE,
                        WeatherExecutors.getCachedExecutor(), mHiSuggestionConnection);
                Logger2.d(TAG, "bind Hisug Service bindServiceAsUser currentUser:Main");
            } else {
                UserHandle userHandle = WidgetDataServiceManager.getInstance(mContext).getUserHandle();
                ContextEx.bindServiceAsUser(mContext, intent, mHiSuggestionConnection,
                        Context.BIND_AUTO_CREATE, userHandle);
                Logger2.d(TAG, "bindHisugService bindServiceAsUser userHandle = " + userHandle.toString());
            }
        } catch (Exception e) {
            Logger2.w(TAG, "bindHisugService exception, msg:" + e.getMessage());
        }
    }

    private void registerWallpaperObserver() {
        if (mContext == null) {
            Logger2.w(TAG, "register wall paper observer NPE exception");
            return;
        }
        AppUtils.initTintConfig();
        Uri uri = Settings.Secure.getUriFor(LAUNCHER_BACKGROUND_COLOR);
        if (uri == null) {
            return;
        }
        try {
            mContext.getContentResolver().registerContentObserver(
                    uri, false, mWallpaperObserver);
        } catch (SecurityException e) {
            Logger2.w(TAG, "register wall paper observer security exception");
        } catch (Exception e) {
            Logger2.w(TAG, "register wall paper observer exception");
        }
    }

    public static void startWeatherHome(Context context, View view, long cityId, int flag) {
        openWeatherHome(context, view, cityId, flag);
    }

    /**
     * One observer watches both keys, so a change to either reaches the same handler. Each value
     * is read before its observer is registered; the privacy status defaults to 1 when none is
     * stored.
     */
    private void registerSecretNotifyObserver() {
        if (mContext == null) {
            Logger2.w(TAG, "registerWeatherSecretNotifyObserver NPE");
            return;
        }

        mWeatherSecretState = WeatherSettings.getPrivacyStatusWithDefault(
                VALUE_PRIVACY_STATUS_1, AppContextHolder.getContext());
        Uri uri = Settings.Secure.getUriFor(WEATHER_SECRET_NOTIFY_KEY);
        if (uri != null) {
            try {
                mContext.getContentResolver().registerContentObserver(uri, false,
                        mSecretNotifyObserver);
            } catch (SecurityException e) {
                Logger2.w(TAG, "register weather secret notify observer "
                        + "security exception");
            } catch (Exception e) {
                Logger2.w(TAG,
                        "register weather secret notify observer exception");
            }
        }

        mForceSignState = WeatherSettings
                .getSettingSecure(WEATHER_FORCE_SIGN_KEY);
        uri = Settings.Secure.getUriFor(WEATHER_FORCE_SIGN_KEY);
        if (uri != null) {
            try {
                mContext.getContentResolver().registerContentObserver(uri, false,
                        mSecretNotifyObserver);
            } catch (SecurityException e) {
                Logger2.w(TAG, "register weather secret notify observer "
                        + "security exception");
            } catch (Exception e) {
                Logger2.w(TAG,
                        "register weather secret notify observer exception");
            }
        }
    }

    /**
     * While the privacy notice is needed it publishes the card cities with no weather, taking the
     * layout details from the message bundle, where missing keys give false or 0. Otherwise it
     * asks for a debounced full refresh.
     */
    public static void dealMsgWeatherSecretNotifyChange(WidgetDataManager dataManager, Message msg) {
        try {
            if (privacyNotifyNeeded) {
                Logger2.d(TAG, "need display secret notify, reset weatherinfo to null");
                if (dataManager.mWeatherDataManager == null) {
                    dataManager.mWeatherDataManager = WidgetDataServiceManager.getInstance(dataManager.mContext);
                }
                List cityInfos = dataManager.mWeatherDataManager.queryCityInfoListCard(13, dataManager.mContext);
                int tempUnit = dataManager.mWeatherDataManager.queryTempUnit(dataManager.mContext);
                Bundle data = msg.getData();
                WidgetBinderDataModel dataModel = new WidgetBinderDataModel();
                if (data != null) {
                    dataModel.setGpsSwitchOpen(data.getBoolean("is_gps_switch_open"));
                    dataModel.setLauncherCellX(data.getInt("launcher_cell_x"));
                    dataModel.setLauncherLayout5X5(data.getBoolean("launcher_layout_5x5"));
                    dataModel.setNewSimpleMode(data.getInt("launcher_new_simple_mode"));
                }
                dataManager.sendWeatherUpdate(cityInfos, null, tempUnit, dataModel);
            } else {
                Logger2.d(TAG, "not need display secret notify, to request data");
                dataManager.scheduleRefresh();
            }
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("dealMsgWeatherSecretNotifyChange-> "), TAG);
        }
    }

    /**
     * Delays the message while a launcher widget animation is running.
     */
    private boolean shouldDelayMessage(Message msg) {
        // Delays only in the LAUNCHER_NAME process and only with at least one observer; a null msg
        // is never delayed.
        ArrayList observers = mObservers;
        if (observers == null || msg == null) {
            Logger2.w(TAG, " observer is null or msg is null ");
            return false;
        }
        if (observers.isEmpty()) {
            Logger2.w(TAG, " mWeatherObserver not contains(observer)");
            return false;
        }
        if (!LAUNCHER_NAME.equalsIgnoreCase(Application.getProcessName())) {
            return false;
        }
        // Only the first observer that is a card or widget view is checked; the loop ends after it
        // whether or not it is animating.
        for (int i = 0; i < mObservers.size(); i++) {
            WeatherChangeListener listener = (WeatherChangeListener) mObservers.get(i);
            if (!(listener instanceof CardWeatherHomeView) && !(listener instanceof WidgetHomeView)) {
                continue;
            }
            if (AppUtils.isLauncherAnimationDoing((View) listener)) {
                Logger2.w(TAG, " animation is doing ");
                // Message.obtain(msg) copies what, args, obj and data, so the delayed copy is
                // handled like the original.
                Message delayMsg = Message.obtain(msg);
                Logger2.d(TAG, "checkDateChangeDelay msg = " + msg + ", new msg = " + delayMsg);
                mMainHandler.sendMessageDelayed(delayMsg, 300L);
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Runs a WidgetControllerTask with code 0 on the cached executor when the singleton has a
     * service manager and a context; the singleton itself stays.
     */
    public static synchronized void releaseInstance() {
        if (sWidgetDataManager != null) {
            Logger2.d(TAG, "WidgetDataManager instance release, disconnect service.");
            WidgetDataManager instance = sWidgetDataManager;
            if (!(instance.mWeatherDataManager == null || instance.mContext == null)) {
                WeatherExecutors.executeCached(new WidgetControllerTask(instance, 0));
            }
        }
    }

    /**
     * Rebinds through mWeatherServiceConnection; any throw, including one from a null manager, is
     * only logged.
     */
    public static void connectServiceRetry(WidgetDataManager dataManager) {
        try {
            dataManager.mWeatherDataManager.init(dataManager.mContext, dataManager.mWeatherServiceConnection);
        } catch (Throwable throwable) {
            StringBuildLog.appendErrorAndWarn(throwable, new StringBuilder("connectServiceRetry->"), TAG);
        }
    }

    public static void disconnectService(WidgetDataManager dataManager) {
        try {
            dataManager.mWeatherDataManager.destroy(dataManager.mContext);
        } catch (Throwable throwable) {
            Logger2.w(TAG, "disconnectService " + throwable);
        }
    }

    public static void initWeatherService(WidgetDataManager dataManager, Context context) {
        try {
            dataManager.mWeatherDataManager.init(context, dataManager.mWeatherServiceConnection);
        } catch (Throwable throwable) {
            Logger2.w(TAG, "mWeatherDataManager.init->" + throwable);
        }
    }

    /**
     * Hands the reconnect to a WidgetControllerTask with code 2; without a service manager or
     * context nothing happens.
     */
    private void reconnectService() {
        if (mWeatherDataManager != null && mContext != null) {
            Logger2.d(TAG, "connectServiceRetry ".concat(mWeatherDataManager.getClass().getSimpleName()));
            WeatherExecutors.executeCached(new WidgetControllerTask(this, 2));
        }
    }

    /**
     * Runs on the work thread for MESSAGE_THREAD_DATA_REFRESH and
     * MESSAGE_CHECK_CITYCHANGE_FOR_DATA. It builds the layout model, queries the card city list,
     * refreshes the feeds and the temperature unit, then publishes through sendWeatherUpdate.
     */
    private void handleCityChange() {
        if (mWeatherDataManager == null) {
            mWeatherDataManager = WidgetDataServiceManager.getInstance(mContext);
        }
        Logger2.d(TAG, "dealMsgCityChange");
        WidgetBinderDataModel dataModel = new WidgetBinderDataModel();
        dataModel.setGpsSwitchOpen(AppUtils.isLocationEnabled(AppContextHolder.getContext()));
        dataModel.setLauncherCellX(WidgetUtils.getWidgetCellX(mContext));
        dataModel.setLauncherLayout5X5(WidgetUtils.isLauncherLayout5x5(mContext));
        Context context = mContext;
        dataModel.setNewSimpleMode(context == null ? 0
                : WeatherSettings.getStateInfoFromSettings(context, 0, "new_simple_mode"));
        List cityInfos = mWeatherDataManager.queryCityInfoListCard(13, mContext);
        updateFeedList();
        int tempUnit = mWeatherDataManager.queryTempUnit(mContext);
        // While the privacy notice is needed the cities go out without any weather list and no
        // service check is made.
        if (privacyNotifyNeeded) {
            sendWeatherUpdate(cityInfos, null, tempUnit, dataModel);
            Logger2.d(TAG, "need display privacy policy notify, MSG_THREAD_CITY_CHANGE return");
            return;
        }
        ArrayList weatherInfos = new ArrayList<>(10);
        int size = cityInfos.size();
        CommonHelper.logDebugWithInt("cityInfos size = ", size, TAG);
        // An empty city list asks for an auto refresh with state 1, unless the stored widget state
        // (what DeviceStateServiceListener saved from the last such request) is already 1.
        if (size == 0) {
            if (WeatherSettings.getIntFromSharedPrefs(mContext, 0, "widget_state") != 1) {
                Intent intent = new Intent(WEATHER_WIDGET_AUTO_REFRESH_ACTION);
                intent.putExtra("state", 1);
                intent.putExtras(new Bundle());
                if (mContext != null) {
                    try {
                        mContext.sendBroadcast(intent, ACCESS_PERMISSION);
                    } catch (Exception e) {
                        CommonHelper.logExceptionMessage(e, new StringBuilder("send dealMsgCityChange "), TAG);
                    }
                }
            }
        }
        // weatherInfos keeps the order of cityInfos, with one entry per city.
        for (int i = 0; i < size; i++) {
            CityInfo cityInfo = (CityInfo) cityInfos.get(i);
            WeatherInfo weatherInfo = mWeatherDataManager.queryWeatherInfo(mContext, cityInfo);
            weatherInfos.add(weatherInfo);
            mMonitorCityNum = cityInfo.getMonitorCityNum();
            if (cityInfo.isLocationCity()) {
                Logger2.d(TAG, "my location is " + weatherInfo);
            }
        }
        // With the service not bound a retry is queued and nothing is published, so observers keep
        // their previous data.
        if (!mWeatherDataManager.isBindServiceSuccess()) {
            Logger2.d(TAG, "service disconnected, maybe the service or process has been killed");
            retryConnectDelayed(0L);
            return;
        }
        sendWeatherUpdate(cityInfos, weatherInfos, tempUnit, dataModel);
    }

    public static void setPrivacyNotifyNeeded(boolean needed) {
        privacyNotifyNeeded = needed;
    }

    /**
     * Records whether the location city is always shown; each card sets it when it attaches.
     */
    public static void setAutoLocationEnabled(boolean enabled) {
        autoLocationEnabled = enabled;
    }

    /**
     * The options bundle can veto the launch through launcher_reverse_animator_running. Exceptions
     * from startActivity stop here, so the catch blocks in callers only see exceptions thrown
     * while they build the intent.
     */
    private static void startActivitySafely(Context context, Intent intent, Bundle options) {
        if (options != null && options.getBoolean("launcher_reverse_animator_running")) {
            Logger2.e(TAG, "launcher_reverse_animator_running, do not start activity");
            return;
        }
        try {
            context.startActivity(intent, options);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("start Target "), TAG);
        }
    }

    /**
     * Repeats the registrations of registerDataObserver's non-HIBOARD_NAME branch plus a service
     * init, without the bottom-activity receiver and the WeatherDataObserver callback; the first
     * throw skips the remaining steps, and mHasRegistered is not set.
     */
    public static void registerOutsideDependency(WidgetDataManager dataManager, Context context) {
        try {
            dataManager.mWeatherDataManager.init(context, dataManager.mWeatherServiceConnection);
            dataManager.registerWallpaperObserver();
            dataManager.registerLockScreenObserver();
            dataManager.registerSecretNotifyObserver();
            dataManager.registerLauncherModeReceiver();
            IntentFilter m_card = new IntentFilter();
            m_card.addAction(WEATHER_UPDATE_CARDINFO);
            AppUtils.registerReceiverCompat(dataManager.mCardInfoReceiver, m_card, ACCESS_PERMISSION, dataManager.mContext);
            dataManager.registerLocationReceiver();
            if (dataManager.magicSdk) {
                IntentFilter hidongFilter = new IntentFilter();
                hidongFilter.addAction(ACTION_HISUGGESTION_UPDATE_WIDGET);
                AppUtils.registerReceiverCompat(
                        dataManager.mHiSuggestionReceiver, hidongFilter,
                        HISUGGESTION_START_PERMISSION, dataManager.mContext);
            }
        } catch (Throwable throwable) {
            StringBuildLog.appendErrorAndWarn(throwable, new StringBuilder("registerOutsideDependency->"), TAG);
        }

    }

    /**
     * Walks from the view up through its parents to find which widget or card class hosts it, and
     * returns a start-source code for key_startup_from; the China branch also writes fromFlag.
     */
    private static int getStartFrom(View view) {
        View currentView = view;
        int fromPlusTenant = 0;
        // When Preconditions.isChinaAds() is false: the mini, small, medium and large cards give
        // 5, the dual-city widgets give 4, and no match up to the root gives 0, with fromFlag
        // unchanged.
        if (!Preconditions.isChinaAds()) {

            while (currentView != null) {
                Logger2.d(TAG, "startFrom--OverseaFlavour--currentView: " + currentView);
                if (currentView.getClass() == MiniCardWeatherHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: " + currentView);
                    return 5;
                } else if (currentView.getClass() == SmallCardWeatherHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 5;
                } else if (currentView.getClass() == MediumCardWeatherHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 5;
                } else if (currentView.getClass() == LargeCardWeatherHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 5;
                } else if (currentView
                        .getClass() == AodDualCityWidgetHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 4;
                } else if (currentView
                        .getClass() == HonorDualCityWidgetHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 4;

                } else if (currentView
                        .getClass() == MulanDualCityWidgetHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 4;

                } else if (currentView
                        .getClass() == AbroadDualCityWidgetHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 4;
                } else if (currentView.getClass()
                        == HwDualCityWidgetHomeView.class) {
                    Logger2.d(TAG, "startFrom--OverseaFlavour--"
                            + "FROM_LAUNCHER_CLASSIC_GADGETS--currentView: "
                            + currentView);
                    return 4;
                } else {
                    if (currentView.getParent() instanceof View) {
                        currentView = (View) currentView.getParent();
                    } else {
                        break;
                    }
                }
            }

            return fromPlusTenant;
        }

        // Otherwise immersion widgets, matched by instanceof, give 1 and the four classic cards
        // give 3, both with an empty fromFlag; every other check compares the exact class, so
        // subclasses do not match.
        while (currentView != null) {
            Logger2.d(TAG, "startFrom--currentView: " + currentView);
            boolean enableImmersion =
                    currentView instanceof ImmersionDualCityWidgetHomeView7x
                            || currentView instanceof ImmersionDualCityWidgetHomeView;
            if (enableImmersion) {
                Logger2.d(TAG, "startFrom--FROM_WEATHER_TIME_CARD, "
                        + "currentView: "
                        + currentView);
                fromFlag = "";
                return 1;
            } else if (currentView.getClass() == MiniCardWeatherHomeView.class) {
                Logger2.d(TAG, "startFrom--"
                        + "FROM_LAUNCHER_HIBOARD_CARD, currentView: "
                        + currentView);
                fromFlag = "";

                return 3;
            } else if (currentView.getClass() == SmallCardWeatherHomeView.class) {
                Logger2.d(TAG, "startFrom--"
                        + "FROM_LAUNCHER_HIBOARD_CARD, currentView: "
                        + currentView);
                fromFlag = "";

                return 3;
            } else if (currentView.getClass() == MediumCardWeatherHomeView.class) {
                Logger2.d(TAG, "startFrom--"
                        + "FROM_LAUNCHER_HIBOARD_CARD, currentView: "
                        + currentView);
                fromFlag = "";

                return 3;
            } else if (currentView.getClass() == LargeCardWeatherHomeView.class) {
                Logger2.d(TAG, "startFrom--"
                        + "FROM_LAUNCHER_HIBOARD_CARD, currentView: "
                        + currentView);
                fromFlag = "";

                return 3;
            } else {
                // The tomorrow, typhoon, radar and des classes give 0 with their own fromFlag, and
                // a view with no card ancestor gives 0 with FROM_FLAG_DEFAULT. A TextView inside a
                // MediumRadarCardWeatherHomeView climbs one level and returns 0 with
                // yoyo_card_radar.
                boolean enableTomorrow =
                        currentView.getClass() == SmallTomorrowCardWeatherHomeView.class;
                if (!enableTomorrow) {
                    enableTomorrow =
                            currentView.getClass() == MediumTomorrowCardWeatherHomeView.class;
                    if (!enableTomorrow) {
                        boolean enableTyphoon =
                                currentView.getClass() == MediumTyphoonCardWeatherHomeView.class;
                        if (enableTyphoon) {
                            fromFlag = FROM_FLAG_YOYO_TYPHOON;

                            return 0;
                        }
                        boolean enableRadar =
                                currentView.getClass() == MediumRadarCardWeatherHomeView.class;
                        if (enableRadar) {
                            fromFlag = FROM_FLAG_YOYO_CARD_RADAR;

                            return 0;
                        }
                        boolean enableDesCity =
                                currentView.getClass() == MediumDesCardWeatherHomeView.class;
                        if (enableDesCity) {
                            fromFlag = FROM_FLAG_YOYO_CARD_DES_CITY;

                            return 0;
                        } else {
                            if (currentView.getParent() instanceof View) {
                                currentView = (View) currentView.getParent();
                            } else {
                                fromFlag = FROM_FLAG_DEFAULT;

                                return 0;
                            }
                        }
                    } else {
                        fromFlag = FROM_FLAG_YOYO_CARD_TOMORROW;

                        return 0;
                    }
                } else {
                    fromFlag = FROM_FLAG_YOYO_CARD_TOMORROW;

                    return 0;
                }
            }
        }
        // Reached only for a null view; fromFlag then keeps its last value.
        return 0;
    }

    /**
     * Opens the weather home for cityId, tagged with the start source and the view's widget name;
     * the view's tag picks extra extras and whether the existing task is cleared.
     */
    private static void openWeatherHome(final Context context,
                                        final View view, final long cityId, final int flag) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    WEATHER_CLOCK_PACKAGE,
                    WEATHER_HOME_CLASS_NAME));
            intent.putExtra("goto_cityId",
                    cityId);
            intent.putExtra("weathericon_index", flag);
            intent.putExtra("isFromWidget",
                    true);
            intent.putExtra("widgetType", AppUtils.getWidgetViewName(view));
            int startFrom = getStartFrom(view);
            intent.putExtra("key_startup_from", startFrom);
            intent.putExtra("from_flag", fromFlag);
            Logger2.d(TAG, "startWidgetSettingAcitivty==792==from:"
                    + startFrom + "name: " + fromFlag);
            // lyra_card_tomorrow gives 1 and lyra_card_tomorrow_radar gives 2 for the same extra,
            // TYPHOON_VIEW replaces widgetType, and any other tag goes into widgetTag. Only
            // widget_weather_hot_area keeps the existing task; every other tag clears it.
            Object viewTag = view.getTag();
            if (viewTag != null) {
                if (viewTag.equals("lyra_card_tomorrow")) {
                    intent.putExtra("lyra_card_tomorrow", 1);
                } else if (viewTag.equals("lyra_card_tomorrow_radar")) {
                    intent.putExtra("lyra_card_tomorrow", 2);
                } else if (viewTag.equals(TYPHOON_VIEW)) {
                    intent.putExtra("widgetType", TYPHOON_VIEW);
                } else {
                    String temp = viewTag.toString();
                    Logger2.d(TAG, "intent viewTag = " + temp);
                    intent.putExtra("widgetTag", temp);
                }
                if (TextUtils.equals(viewTag.toString(),
                        "widget_weather_hot_area")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            } else {
                // Without a tag the task is cleared only when the weather UI process runs and the
                // singleton's refresh flag is off.
                if (AppUtils.isWeatherUiProcessRunning(context)
                        && !getInstance().mRefreshEnabled) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Logger2.d(TAG,
                            "enter weatherHome clear task, intent flag = "
                                    + intent.getFlags());
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Logger2.d(TAG, "enter weatherHome, intent flag = "
                            + intent.getFlags());
                }
            }
            Preconditions.reportDefaultEvent(1, context);
            Logger2.d(TAG, "intent goto_city_id = "
                    + intent.hasExtra("goto_cityId"));
            startActivitySafely(context, intent, WidgetUtils.getActivityOptionsBundle(view));
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "Weather onClick"
                    + " , ActivityNotFoundException !");
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "Weather onClick"
                    + " , IllegalArgumentException !");
        } catch (Throwable e) {
            Logger2.e(TAG, "Weather onClick"
                    + " , Throwable !" + e.getMessage());
        }
    }

    /**
     * disconnectService
     */
    public static void disconnectWeatherService(WidgetDataManager dataManager) {
        try {
            dataManager.mWeatherDataManager.destroy(dataManager.mContext);
        } catch (Throwable throwable) {
            StringBuildLog.appendErrorAndWarn(throwable, new StringBuilder("messageRetryConnectService "), TAG);
        }
    }

    /**
     * Undoes the first-registration setup for this instance; without a context it returns at once
     * and nothing is released.
     */
    private void unRegisterOutsideDependency() {
        Logger2.d(TAG, "unRegisterOutsideDependency");
        if (mContext == null) {
            Logger2.d(TAG, "unRegisterOutsideDependency mContext is null");
            return;
        }
        // Drops every pending message and runnable on both handlers first, including queued
        // retries, refreshes and delayed unregisters, so none of them runs against the released
        // state.
        mMainHandler.removeCallbacksAndMessages(null);
        mWorkHandler.removeCallbacksAndMessages(null);
        Logger2.d(TAG, "unRegisterOutsideDependency, mFocusState = false");
        // Sends the focus-off broadcast only if focus was on; notifyWidgetFocusState returns early
        // otherwise.
        notifyWidgetFocusState(mContext, false, false);
        if (mContext == null) {
            Logger2.w(TAG, "unregisterWallPaperObserver mContext is null");
        } else {
            mContext.getContentResolver().unregisterContentObserver(
                    mWallpaperObserver);
        }
        if (mContext == null) {
            Logger2.w(
                    TAG,
                    "unregisterFingerprintDetectionObserver mContext is null");
        } else {
            mContext.getContentResolver().unregisterContentObserver(
                    mLockScreenObserver);
        }

        if (mContext == null) {
            Logger2.w(TAG, "unregisterFingerprintDetectionObserver mContext is null");
        } else {
            mContext.getContentResolver().unregisterContentObserver(
                    mSecretNotifyObserver);
        }

        // Apart from the bottom activity receiver, the first unregisterReceiver that throws skips
        // the remaining ones in this block.
        try {
            // Edit mode is reset before the receivers go, so the next registration's color checks
            // start from normal mode.
            mEditMode = false;
            mContext.unregisterReceiver(mLauncherModeReceiver);
            mContext.unregisterReceiver(mCardInfoReceiver);
            try {
                mContext.unregisterReceiver(mBottomActivityReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.w(TAG, "unregister bottom activity receiver IllegalArgumentException");
            }
            mContext.unregisterReceiver(mLocationReceiver);
            if (magicSdk) {
                mContext.unregisterReceiver(mHiSuggestionReceiver);
            }
        } catch (IllegalArgumentException e) {
            Logger2.w(TAG, "unregisterReceiver, mContext is >> " + mContext
                    + " >>> IllegalArgumentException");
        }
        WidgetUtils.resetCellHeight();
        WidgetUtils.resetCellWidth();
        WidgetUtils.clearLauncherContext();

        WeatherDataObserver.getInstance().unregisterCallback(mTaskListener);
        // The service manager is destroyed but kept; the next registration assigns it again from
        // WidgetDataServiceManager.getInstance.
        mWeatherDataManager.destroy(mContext);
        mSourceHelper.cancelRefresh();

        ShadowStyle style = new ShadowStyle();
        synchronized (this) {
            mPrimaryColor = style;
        }
        style = ShadowStyle.createLightShadow();

        synchronized (this) {
            mSecondaryColor = style;
        }
        // The context is cleared last so the steps above can still use it; afterwards most entry
        // points return early until the next registration.
        synchronized (this) {
            Logger2.d(TAG, "resetSource");
            mSourceHelper = null;
            mHasRegistered = false;
            mContext = null;
        }
    }

    /**
     * Applies the carousel config to an exact SmallCardWeatherHomeView, then builds the card model
     * and sends it to the main handler; it blocks in refreshCardData until the loader ends, and
     * any throw is only logged.
     */
    public static void handleCardInfoUpdate(WidgetDataManager dataManager, int appWidgetId) {
        try {
            HashMap cardInfoInLauncher = dataManager.mCardInfoInLauncher;
            if (cardInfoInLauncher != null) {
                WeatherChangeListener listener = (WeatherChangeListener) cardInfoInLauncher.get(appWidgetId);
                if (listener != null && listener.getClass() == SmallCardWeatherHomeView.class) {
                    CardRotationPlayConfigValue carouselConfig =
                            dataManager.mWeatherDataManager.queryCarouselCardConfig(dataManager.mContext);
                    if (carouselConfig != null) {
                        listener.onConfigChange(carouselConfig.getOperationCardConfig());
                    }
                }
            }
            CardInfoModel cardInfoModel = dataManager.refreshCardData(appWidgetId);
            Message message = new Message();
            message.what = MSG_THREAD_PERFORM_UPDATE_CARD_INFO;
            message.arg1 = appWidgetId;
            message.obj = cardInfoModel;
            dataManager.mMainHandler.sendMessage(message);
        } catch (Throwable e) {
            Logger2.w(TAG, "MSG_THREAD_CARDINFO_UPDATE " + e);
        }
    }

    /**
     * Builds the secondary text style from the launcher_text_color setting, masked by the launcher
     * background type; a null context gives the plain light style.
     */
    private static ShadowStyle getBlurLightColorType(Context context) {
        if (context == null) {
            return ShadowStyle.createLightShadow();
        }
        AppUtils.initTintConfig();

        String launcherData = Settings.Secure.getString(context.getContentResolver(), "launcher_text_color");
        int launcherType;
        try {
            launcherType = Settings.Secure.getInt(context.getContentResolver(), LAUNCHER_BACKGROUND_COLOR, DEFAULT_COLOR_ID);
        } catch (Throwable e) {
            CommonHelper.logThrowable(e, new StringBuilder("getBlurLightColorType System.Secure.getInt Throwable e"), TAG);
            launcherType = DEFAULT_COLOR_ID;
        }
        // Without a stored background type the wallpaper decides: a suggestion style of 0 gives
        // mask 1, and no wallpaper colors at all give mask 2.
        if (launcherType == DEFAULT_COLOR_ID) {
            launcherType = INDEX_TWO;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (colors != null) {
                    int color = colors.getPrimaryColor().toArgb();
                    int style = ImmersionStyle.getSuggestionForgroundColorStyle(color);
                    launcherType = style + 1;
                }
            }

        }

        Logger2.d(TAG, "getBlurLightColorType , launcherData : " + launcherData + "; wallpaperType: " + launcherType);
        ShadowStyle mDefaultColor = WidgetUtils.parseTextStyle(launcherData);
        mDefaultColor.setMask(launcherType);

        // Every mask gets white with VALUE_RADIX alpha; mask 1 instead gets
        // magic_focused_color_1_dark with that alpha and no shadow.
        mDefaultColor.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, VALUE_RADIX));
        if (launcherType == INDEX_ONE) {
            mDefaultColor.setTextColor(ColorUtils.setAlphaComponent(
                    context.getColor(com.hihonor.android.totemweather.R.color.magic_focused_color_1_dark), VALUE_RADIX));
            mDefaultColor.setShadowRadius(0.0f);
        }
        return mDefaultColor;
    }

    /**
     * A pending reset is replaced by a new one, so only one MESSAGE_UNBIND_HISUG_DEAL is ever
     * queued.
     */
    private void scheduleUnbindHisug() {
        if (mMainHandler.hasMessages(MESSAGE_UNBIND_HISUG_DEAL)) {
            mMainHandler.removeMessages(MESSAGE_UNBIND_HISUG_DEAL);
        }
        mMainHandler.sendEmptyMessage(MESSAGE_UNBIND_HISUG_DEAL);
    }

    static void scheduleUnbindHiSuggestion(WidgetDataManager dataManager) {
        dataManager.scheduleUnbindHisug();
    }

    static boolean isMagicSdk(WidgetDataManager dataManager) {
        return dataManager.magicSdk;
    }

    static int getForceSignState(WidgetDataManager dataManager) {
        return dataManager.mForceSignState;
    }

    static List getCityInfos(WidgetDataManager dataManager) {
        return dataManager.mCityInfos;
    }

    /**
     * Number of cities the widgets currently hold; 0 before the first city list arrives.
     */
    public final int getCityCount() {
        List cityInfos = mCityInfos;
        return cityInfos == null ? 0 : cityInfos.size();
    }

    /**
     * Returns the first city of type 10 or 2 in list order, or null when none matches; every
     * element must be a CityInfo.
     */
    private static CityInfo pickCityByType(final List cityInfos) {
        final int cityLength = 10;
        final int localLength = 2;
        if (cityInfos.size() > 0) {
            for (CityInfo cityInfo : (List<CityInfo>) cityInfos) {
                if (cityInfo.getCityType() == cityLength
                        || cityInfo.getCityType() == localLength) {
                    return cityInfo;
                }
            }
        }
        return null;
    }

    static Context getContext(WidgetDataManager dataManager) {
        return dataManager.mContext;
    }

    static IBinder.DeathRecipient getDeathRecipient(WidgetDataManager dataManager) {
        return dataManager.mDeathRecipient;
    }

    /**
     * Synchronized on the class, the same lock releaseInstance uses.
     */
    public static synchronized WidgetDataManager getInstance() {
        if (sWidgetDataManager == null) {
            sWidgetDataManager = new WidgetDataManager();
        }
        return sWidgetDataManager;
    }

    static IWeatherService getHiSuggestionService(WidgetDataManager dataManager) {
        return dataManager.mHiSuggestionService;
    }

    /**
     * Unlike the other two style builders it returns null when the given setting is empty or
     * absent, which getLightColorType uses to detect the strong and thin colors; a null context
     * gives a plain default style.
     */
    public static ShadowStyle getLaunchColorType(Context context, String launcherColorString) {
        if (context == null) {
            return new ShadowStyle();
        }
        AppUtils.initTintConfig();

        String launcherData = Settings.Secure.getString(context.getContentResolver(), launcherColorString);
        int launcherType;
        try {
            launcherType = Settings.Secure.getInt(context.getContentResolver(), LAUNCHER_BACKGROUND_COLOR, DEFAULT_COLOR_ID);
        } catch (Throwable e) {
            CommonHelper.logThrowable(e, new StringBuilder("getLaunchColorType System.Secure.getInt Throwable e"), TAG);
            launcherType = DEFAULT_COLOR_ID;
        }
        if (launcherType == DEFAULT_COLOR_ID) {
            launcherType = INDEX_TWO;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (colors != null) {
                    int color = colors.getPrimaryColor().toArgb();
                    int style = ImmersionStyle.getSuggestionForgroundColorStyle(color);
                    launcherType = style + 1;
                }
            }

        }

        if (!TextUtils.isEmpty(launcherData)) {
            Logger2.d(TAG, "launcherColorString: " + launcherColorString + " launcherData : " + launcherData);
            ShadowStyle mDefaultColor = WidgetUtils.parseTextStyle(launcherData);
            mDefaultColor.setMask(launcherType);
            return mDefaultColor;
        }
        return null;
    }

    static boolean isRefreshEnabled(WidgetDataManager dataManager) {
        return dataManager.mRefreshEnabled;
    }

    /**
     * Prefers the strong and thin launcher colors: with both, the thin style comes first and links
     * to the strong one through setNext; with only strong, it links to itself. Without strong,
     * thin is not consulted and the single launcher_text_color style is used, linked to itself.
     */
    private ShadowStyle getLightColorType(Context context) {
        if (context == null) {
            return new ShadowStyle();
        }

        ShadowStyle style = getLaunchColorType(context, "launcher_text_color_strong");
        if (style != null) {
            ShadowStyle styleT =
                    getLaunchColorType(context, "launcher_text_color_thin");
            if (styleT != null) {
                styleT.setNext(style);
                style = styleT;
            } else {
                style.setNext(style);
            }
            // Not changed for a null context, which returns before either assignment.
            mHasDualTextColor = true;
            return style;
        }
        mHasDualTextColor = false;

        AppUtils.initTintConfig();

        String launcherData = Settings.Secure.getString(context.getContentResolver(), "launcher_text_color");
        int launcherType;
        try {
            launcherType = Settings.Secure.getInt(context.getContentResolver(), LAUNCHER_BACKGROUND_COLOR, DEFAULT_COLOR_ID);
        } catch (Throwable e) {
            CommonHelper.logThrowable(e, new StringBuilder("getLightColorType System.Secure.getInt Throwable e"), TAG);
            launcherType = DEFAULT_COLOR_ID;
        }
        if (launcherType == DEFAULT_COLOR_ID) {
            launcherType = INDEX_TWO;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                WallpaperColors colors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (colors != null) {
                    int color = colors.getPrimaryColor().toArgb();
                    int styleT = ImmersionStyle.getSuggestionForgroundColorStyle(color);
                    launcherType = styleT + 1;
                }
            }

        }

        Logger2.d(TAG, "launcherData : " + launcherData + "; wallpaperType: " + launcherType);
        ShadowStyle mDefaultColor = WidgetUtils.parseTextStyle(launcherData);
        mDefaultColor.setMask(launcherType);
        mDefaultColor.setNext(mDefaultColor);
        // Mask 1 uses magic_focused_color_1_dark without alpha and without shadow; other masks
        // keep the parsed colors.
        if (launcherType == INDEX_ONE) {
            mDefaultColor.setTextColor(context.getColor(com.hihonor.android.totemweather.R.color.magic_focused_color_1_dark));
            mDefaultColor.setShadowRadius(0.0f);
        }
        return mDefaultColor;
    }

    static Handler getMainHandler(WidgetDataManager dataManager) {
        return dataManager.mMainHandler;
    }

    public static boolean isLocationPermissionOn() {
        if (WeatherSettings.getSettingSecure(LOCATION_PERMISSION_SWITCH)
                == LOCATION_ON) {
            return true;
        }
        return false;
    }

    /**
     * The cards' location-permission hint applies: the cloud switch is on and the app lacks the location
     * permission (as the mini card checks it).
     */
    public static boolean isLocationPermissionMissing() {
        return isLocationPermissionOn() && !WidgetUtils.checkLocationPermission(AppContextHolder.getContext());
    }

    static int getWeatherSecretState(WidgetDataManager dataManager) {
        return dataManager.mWeatherSecretState;
    }

    /**
     * The query runs outside the lock. The old list object is kept when the new one has the same
     * size and the same messageId at each index (null entries skipped), so display marks set on
     * its Feed objects survive; otherwise, including a null result, it is replaced.
     */
    private void updateFeedList() {
        List feedList = mWeatherDataManager.queryThematicFeedInfoList(mContext);
        synchronized (WidgetDataManager.class) {
        boolean isSame = false;
        if (feedList != null && mFeedList != null && mFeedList.size() == feedList.size()) {
            isSame = true;
            int size = feedList.size();
            for (int i = 0; i < size; i++) {
                if (mFeedList.get(i) != null && feedList.get(i) != null
                        && !Objects.equals(((Feed) mFeedList.get(i)).messageId, ((Feed) feedList.get(i)).messageId)) {
                    isSame = false;
                    break;
                }
            }
        }
        if (!isSame) {
            mFeedList = feedList;
        }
        }
    }

    static int getTempUnit(WidgetDataManager dataManager) {
        return dataManager.mTempUnit;
    }

    static Handler getWorkHandler(WidgetDataManager dataManager) {
        return dataManager.mWorkHandler;
    }

    public static boolean isPrivacyNotifyNeeded() {
        return privacyNotifyNeeded;
    }

    static CardListener getCardListener(WidgetDataManager dataManager) {
        return dataManager.mCardListener;
    }

    static boolean isCallbackRegistered(WidgetDataManager dataManager) {
        return dataManager.mCallbackRegistered;
    }

    static void setCallbackRegistered(WidgetDataManager dataManager) {
        dataManager.mCallbackRegistered = true;
    }

    static WidgetDataServiceManager getWeatherDataManager(WidgetDataManager dataManager) {
        return dataManager.mWeatherDataManager;
    }

    static IWeatherDataService getWeatherDataService(WidgetDataManager dataManager) {
        return dataManager.mIWeatherDataService;
    }

    static WidgetBinderDataModel getDataModel(WidgetDataManager dataManager) {
        return dataManager.mDataModel;
    }

    static void resetClickPending(WidgetDataManager dataManager) {
        dataManager.mClickPending = false;
    }

    /**
     * Returns early when the state is unchanged, unless isRequest. Otherwise any pending refresh
     * is cancelled; gaining focus refreshes now when requested or after 1 s, losing focus only
     * cancels. The new state then goes out as 1 or 0 through Preconditions, using the given
     * context or else mContext.
     */
    public final void notifyWidgetFocusState(Context context, boolean focusState,
                                             boolean isRequest) {
        if (mWidgetHasFocus == focusState && !isRequest) {
            StringBuildLog.appendBooleanAndDebug(new StringBuilder("notifyWidgetFocusState, mWidgetHasFocus = ")
                    , mWidgetHasFocus, TAG);
            return;
        }
        Logger2.d(TAG, "notifyWidgetFocusState, mWidgetHasFocus = " + mWidgetHasFocus
                + ", hasFocus = " + focusState);
        mWorkHandler.removeMessages(MESSAGE_THREAD_DATA_REFRESH);
        mWidgetHasFocus = focusState;
        if (focusState) {
            if (isRequest) {
                mWorkHandler.sendEmptyMessage(MESSAGE_THREAD_DATA_REFRESH);
            } else {
                mWorkHandler.sendEmptyMessageDelayed(MESSAGE_THREAD_DATA_REFRESH,
                        CONNECT_SERVICE_NORMAL_WAITING_TIME);
            }
        }
        if (context != null) {
            Preconditions.sendWidgetAutoRefreshBroadcast(mWidgetHasFocus ? 1 : 0, context);
        } else if (mContext != null) {
            Preconditions.sendWidgetAutoRefreshBroadcast(
                    mWidgetHasFocus ? 1 : 0, mContext);
        }
    }

    /**
     * Only a change to View.VISIBLE with suggestion callbacks present starts a fresh fetch,
     * replacing any pending one.
     */
    public final void notifyWindowVisibility(int visibility) {
        if (mWindowVisibility == visibility) {
            StringBuildLog.appendIntAndDebug(new StringBuilder("mWindowVisibility == visibility, mWindowVisibility = ")
                    , mWindowVisibility, TAG);
            return;
        }
        CommonHelper.logDebugWithInt("notifyWindowVisibilityState visibility = ", visibility, TAG);
        mWindowVisibility = visibility;

        if (visibility == View.VISIBLE && mHiSuggestionCallbacks.size() > 0) {
            Logger2.d(TAG, "mulan widget exist, send getData message");
            mWorkHandler.removeMessages(MESSAGE_GET_WIDGETINFO);
            mWorkHandler.sendEmptyMessage(MESSAGE_GET_WIDGETINFO);
        }
    }

    /**
     * A null context or listener is logged and ignored. Pending delayed unregisters of this
     * listener and any pending teardown are cancelled first, so a listener that comes back within
     * 200 ms keeps the existing setup.
     */
    public final void registerDataObserver(Context context, WeatherChangeListener listener) {
        if (context == null || listener == null) {
            Logger2.e(TAG, "registerDataObserver->context or observer is null");
            return;
        }

        if (mMainHandler.hasMessages(MSG_UNREGISTER_OBSERVER, listener)) {
            Logger2.d(TAG, "registerDataObserver->remove unregister messages observer = "
                    + listener.getClass().getSimpleName());
            mMainHandler.removeMessages(MSG_UNREGISTER_OBSERVER, listener);
        }
        if (mMainHandler.hasMessages(MSG_UNREGISTER_YOYO_OBSERVER)) {
            Logger2.d(TAG, "registerDataObserver->remove unregister messages MSG_UNREGISTER_YOYO_OBSERVER");
            mMainHandler.removeMessages(MSG_UNREGISTER_YOYO_OBSERVER);
        }
        // First-time setup: the first context given is kept, the text styles are computed, and the
        // process decides the rest. The HIBOARD_NAME process only registers the data callback and
        // runs WeatherTaskRunnable code 0; any other process registers observers and receivers,
        // then code 1.
        if (!mHasRegistered) {
            Logger2.d(TAG, "registerDataObserver->init");
            Logger2.d(TAG, "registerOutsideDependency");
            if (mContext == null) {
                mContext = context;
            }
            AppContextHolder.setContext(context);
            checkWallPaperType(context);
            if (CityListUtils.isBlurAbilityOn(AppContextHolder.getContext())) {
                checkBlurWallpaperType(context);
            }
            if (HIBOARD_NAME.equalsIgnoreCase(Application.getProcessName())) {
                WeatherDataObserver.getInstance().registerCallback(context, mTaskListener);
                mWeatherDataManager = WidgetDataServiceManager.getInstance(mContext);
                WeatherExecutors.executeCached(new WeatherTaskRunnable(this, context, 0));
            } else {
                registerWallpaperObserver();
                registerLockScreenObserver();
                registerSecretNotifyObserver();
                registerLauncherModeReceiver();
                IntentFilter bottomFilter = new IntentFilter();
                bottomFilter.addAction(WEATHER_BOTTOM_ACTIVITY_CHANGE_ACTION);
                AppUtils.registerReceiverCompat(mBottomActivityReceiver, bottomFilter, ACCESS_PERMISSION, mContext);
                IntentFilter cardFilter = new IntentFilter();
                cardFilter.addAction(WEATHER_UPDATE_CARDINFO);
                AppUtils.registerReceiverCompat(mCardInfoReceiver, cardFilter, ACCESS_PERMISSION, mContext);
                registerLocationReceiver();
                if (magicSdk) {
                    IntentFilter hidongFilter = new IntentFilter();
                    hidongFilter.addAction(ACTION_HISUGGESTION_UPDATE_WIDGET);
                    AppUtils.registerReceiverCompat(mHiSuggestionReceiver, hidongFilter,
                            HISUGGESTION_START_PERMISSION, mContext);
                }
                WeatherDataObserver.getInstance().registerCallback(context, mTaskListener);
                mWeatherDataManager = WidgetDataServiceManager.getInstance(mContext);
                WeatherExecutors.executeCached(new WeatherTaskRunnable(this, context, 1));
            }
            mSourceHelper = AutoRefreshManager.getInstance(context);
            // the unit the first snapshot (still without cities) carries to the listener
            mTempUnit = mWeatherDataManager.queryTempUnit(mContext);
            mHasRegistered = true;
            // Only on first registration, and only when that first listener is a WidgetHomeView,
            // is a LauncherContextTask started.
            if (listener instanceof WidgetHomeView) {
                try {
                    WeatherExecutors.executeCached(new LauncherContextTask(context));
                } catch (Throwable e) {
                    Logger2.w(TAG, "CreateLauncherContext " + e);
                }
            }
        }
        // A new listener is added, registered further by a DataObserverRegistrar on the cached
        // executor and, for cards, mapped by appWidgetId; a listener already present instead gets
        // the current snapshot.
        if (!mObservers.contains(listener)) {
            Logger2.d(TAG, "registerDataObserver->add observer = " + listener.getClass().getSimpleName());
            mObservers.add(listener);
            Logger2.d(TAG, "observers size = " + mObservers.size());
            if (mDataModel == null) {
                mDataModel = new WidgetBinderDataModel();
            }
            WeatherExecutors.executeCached(new DataObserverRegistrar(this, context, listener));
            if (listener instanceof CardWeatherHomeView) {
                int appWidgetId = ((CardWeatherHomeView) listener).getAppWidgetId();
                if (mCardInfoInLauncher != null) {
                    mCardInfoInLauncher.put(appWidgetId, listener);
                }
            }
        } else {
            Message message = Message.obtain();
            message.what = MESSAGE_WEATHER_DATA_CHANGE_WITH_TYPE;
            message.obj = listener;
            mMainHandler.sendMessage(message);
        }
    }

    /**
     * Duplicates are ignored; the first callback added starts a fetch, replacing any pending one,
     * while later ones wait for the next delivery.
     */
    public final void registerHiSuggestionCallback(ConfigMarker3 callback) {
        if (callback == null) {
            Logger2.e(TAG, "registerHiSuggestionCallback->callback is null");
            return;
        }

        if (mHiSuggestionCallbacks.contains(callback)) {
            Logger2.d(TAG, "registerHiSuggestionCallback->the callback has registered callback = "
                    + callback.getClass().getSimpleName());
        } else {
            Logger2.d(TAG, "registerHiSuggestionCallback" + callback.getClass().getSimpleName());
            mHiSuggestionCallbacks.add(callback);
            if (mHiSuggestionCallbacks.size() == 1) {
                Logger2.d(TAG, "first add mulan widget, get hisuggestion data");
                if (mWorkHandler.hasMessages(MESSAGE_GET_WIDGETINFO)) {
                    mWorkHandler.removeMessages(MESSAGE_GET_WIDGETINFO);
                }
                mWorkHandler.sendEmptyMessage(MESSAGE_GET_WIDGETINFO);
            }
        }
    }

    /**
     * Edit mode gives the plain light style; otherwise the style comes from getBlurLightColorType;
     * either way it replaces mSecondaryColor under the lock.
     */
    public final void checkBlurWallpaperType(Context context) {
        Logger2.d(TAG, "checkBlurWallPaperType");
        if (mEditMode) {
            Logger2.d(TAG,
                    "checkWallPaperType Launcher is EditMode, widget display white only");
            ShadowStyle style = ShadowStyle.createLightShadow();
            synchronized (this) {
                mSecondaryColor = style;
            }
        } else {
            ShadowStyle style = getBlurLightColorType(context);
            synchronized (this) {
                mSecondaryColor = style;
            }
        }
        getBlurTextColor();
    }

    /**
     * Edit mode gives a plain default style; otherwise getLightColorType decides, which also
     * updates mHasDualTextColor.
     */
    public final void checkWallPaperType(Context context) {
        Logger2.d(TAG, "checkWallPaperType");
        if (mEditMode) {
            Logger2.d(TAG,
                    "checkWallPaperType Launcher is EditMode, widget display white only");
            ShadowStyle style = new ShadowStyle();
            synchronized (this) {
                mPrimaryColor = style;
            }
        } else {
            ShadowStyle style = getLightColorType(context);
            synchronized (this) {
                mPrimaryColor = style;
            }
        }
        getPrimaryColor();
    }

    public final void reportWidgetEvent(String eventId, HashMap eventMap) {
        // Events are dropped while there is no context.
        if (mContext == null) {
            return;
        }
        WidgetDataServiceManager.getInstance(mContext).reportWeatherWidgetClick(eventId, eventMap);
    }

    /**
     * With a live binder the last stored string goes through clearCallback at once. Otherwise the
     * click is remembered and a bind starts; MESSAGE_INIT_AND_UPDATE_WIDGETINFO performs it when
     * it next runs with a live binder.
     */
    public final void clickHiSuggestionWidget() {
        if (mHiSuggestionService != null && mHiSuggestionService.asBinder().isBinderAlive()) {
            String widgetJsonStrValue = mWidgetJsonStr;
            mClickPending = false;
            if (widgetJsonStrValue != null) {
                Logger2.d(TAG, "click Widget, use hisuggestion clickWidget method");
                try {
                    mHiSuggestionService.clearCallback(widgetJsonStrValue);
                } catch (RemoteException e) {
                    Logger2.w(TAG, "widget click exception: RemoteException");
                    scheduleUnbindHisug();
                }
            }
        } else {
            Logger2.d(TAG, "click Widget, but mHiSuggestionConnection is null or service is dead");
            mHiSuggestionService = null;
            mCallbackRegistered = false;
            mClickPending = true;
            bindHiSuggestionService();
        }
    }

    public final void reportCardData(final HashMap infoMap) {
        if (mContext == null) {
            return;
        }
        WidgetDataServiceManager.getInstance(mContext).reportWeatherWidgetExposure(infoMap);
    }

    /**
     * Replaces any pending check, so only one MESSAGE_RETRY_CONNECT_SKIP is queued.
     */
    public final void checkServiceConnection() {
        if (mWorkHandler.hasMessages(MESSAGE_RETRY_CONNECT_SKIP)) {
            mWorkHandler.removeMessages(MESSAGE_RETRY_CONNECT_SKIP);
        }
        mWorkHandler.sendEmptyMessage(MESSAGE_RETRY_CONNECT_SKIP);
    }

    public final void requestWeatherData(String location, String distanceUnitStr,
                                         ImageDownloadCallbackStub callback, SingleEmitter rxCallback) {
        // Without a context the emitter gets onSuccess(null) right away unless it is disposed, and
        // no download starts.
        if (mContext == null) {
            if (rxCallback != null && !rxCallback.isDisposed()) {
                rxCallback.onSuccess(null);
            }
            return;
        }
        WidgetDataServiceManager.getInstance(mContext).downloadImage(location,
                distanceUnitStr, callback, rxCallback);
    }

    public final int getMonitorCityNum() {
        return mMonitorCityNum;
    }

    public final synchronized ShadowStyle getBlurTextColor() {
        return mSecondaryColor;
    }

    /**
     * With isDelay the removal is queued 200 ms ahead and re-enters here with isDelay false; a
     * registerDataObserver for the same listener cancels it. The immediate path removes the
     * listener, its card mapping and its carousel entry.
     */
    public final void unregisterDataObserver(WeatherChangeListener listener, boolean isDelay) {
        final int delayTime = 200;
        if (mContext == null || listener == null) {
            Logger2.e(TAG, "unregisterDataObserver->context or observer is null");
            return;
        }
        if (isDelay) {
            Logger2.d(TAG, "unregisterDataObserver->delay removing current observer = "
                    + listener.getClass().getSimpleName());
            Message message = mMainHandler.obtainMessage(MSG_UNREGISTER_OBSERVER);
            message.obj = listener;
            mMainHandler.sendMessageDelayed(message, delayTime);
        } else {
            if (mObservers.contains(listener)) {
                mObservers.remove(listener);
                if (listener instanceof CardWeatherHomeView) {
                    int appWidgetId = ((CardWeatherHomeView) listener).getAppWidgetId();
                    // remove(key, value) removes the mapping only while it still points at this
                    // listener, so a newer card under the same id stays.
                    mCardInfoInLauncher.remove(appWidgetId, listener);
                    SmallCardCarouselManager.getInstance(AppContextHolder.getContext()).unregisterCard(listener);
                }
                Logger2.d(TAG, "unregisterDataObserver->remove current observer = "
                        + listener.getClass().getSimpleName());
            }

            // Teardown runs whenever the list is empty and setup is active, even if this listener
            // was not in it.
            if (mObservers.size() == 0 && mHasRegistered) {
                unRegisterOutsideDependency();
            }
        }
    }

    public final HashMap getCardInfoInLauncher() {
        return mCardInfoInLauncher;
    }

    /**
     * When the last callback goes and a service is held, the connection is unbound with mContext,
     * or with the given context when mContext is null. mHiSuggestionService stays set after a
     * successful unbind; only a failed one schedules the state reset.
     */
    public final void unregisterHiSuggestionCallback(Context context, ConfigMarker3 callback) {
        if (callback == null) {
            Logger2.e(TAG, "unregisterHiSuggestionCallback->callback is null");
            return;
        }

        if (mHiSuggestionCallbacks.contains(callback)) {
            mHiSuggestionCallbacks.remove(callback);
            Logger2.d(TAG, "unregisterHiSuggestionCallback->remove current callback = "
                    + callback.getClass().getSimpleName());
            if (mHiSuggestionCallbacks.size() == 0) {
                if (mHiSuggestionService != null) {
                    try {
                        if (mContext == null) {
                            Logger2.d(TAG, "attempt to unBind hisugService mContext is null, "
                                    + "use context todo");
                            if (context != null) {
                                Logger2.d(TAG, "attempt to unBind hisugService, use context");
                                context.unbindService(mHiSuggestionConnection);
                            }
                            return;
                        }
                        mContext.unbindService(mHiSuggestionConnection);
                        Logger2.d(TAG, "unbind hisug service successfully");
                    } catch (Exception e) {
                        Logger2.d(TAG, "ToUnbindHisuggestionService Exception: ");
                        scheduleUnbindHisug();
                    }
                }
            }

        }
    }

    /**
     * Removes the listener at once, but the teardown for an empty list waits 200 ms in
     * MSG_UNREGISTER_YOYO_OBSERVER, so a registration in between keeps the setup.
     */
    public final void unregisterDataObserverNow(Context context, WeatherChangeListener listener) {
        if (context != null && listener != null) {
            if (mObservers.contains(listener)) {
                mObservers.remove(listener);
                if (listener instanceof CardWeatherHomeView) {
                    int appWidgetId = ((CardWeatherHomeView) listener).getAppWidgetId();
                    mCardInfoInLauncher.remove(appWidgetId, listener);
                }
                Logger2.d(TAG, "unregisterDataObserver->remove current observer = "
                        + listener.getClass().getSimpleName());
            }

            StringBuildLog.appendBooleanAndDebug(new StringBuilder(" unregisterDataObserver size = ")
                    .append(mObservers.size()).append("mHasRegedit = "), mHasRegistered, TAG);
            if (mObservers.size() == 0 && mHasRegistered) {
                Message msg = mMainHandler.obtainMessage(MSG_UNREGISTER_YOYO_OBSERVER);
                msg.obj = listener;
                mMainHandler.sendMessageDelayed(msg, CONNECT_NETWORK_CHECK_DELAY_TIME / 5);
            }
        } else {
            Logger2.e(TAG, "unregisterDataObserver->context or observer is null");
        }
    }

    public String getWidgetJsonStr() {
        String result = mWidgetJsonStr;
        // Never returns null: before the first delivery it returns the empty string.
        return result == null ? "" : result;
    }

    public final ShadowStyle getPrimaryColor() {
        synchronized (this) {
            return mPrimaryColor;
        }
    }

    public final boolean isWeatherSecretOn() {
        // Reads the stored privacy status once, with default 1, when not loaded yet; only 2 counts
        // as on.
        int secretState = mWeatherSecretState;
        if (secretState == -1) {
            mWeatherSecretState = WeatherSettings.getPrivacyStatusWithDefault(
                    VALUE_PRIVACY_STATUS_1, AppContextHolder.getContext());
        }
        return mWeatherSecretState == 2;
    }

    public final boolean hasDualTextColor() {
        return mHasDualTextColor;
    }

    public final boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Whether every widget uses one shared background instead of the weather's own: the device's theme
     * supports the unified (Nova) style, property msc.config.novaThemeSupport.
     */
    public final boolean isUnifiedBackground() {
        return SUP_NOVA_THEME;
    }

    public final boolean isForceSignAgreed() {
        // Rereads the setting only while the field holds -1; only 1 counts as agreed, and then the
        // handlers send empty city and weather data.
        if (mForceSignState == -1) {
            mForceSignState = WeatherSettings
                    .getSettingSecure(WEATHER_FORCE_SIGN_KEY);
        }
        return mForceSignState == 1;
    }

    public final boolean isWidgetHasFocus() {
        StringBuildLog.appendBooleanAndDebug(new StringBuilder("isWidgetHasFocus, mWidgetHasFocus = "),
                mWidgetHasFocus, TAG);
        return mWidgetHasFocus;
    }
}
