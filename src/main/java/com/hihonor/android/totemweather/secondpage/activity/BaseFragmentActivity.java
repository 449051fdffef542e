/*
 * Base activity for second-page screens. It keeps the locale, the orientation and the window size
 * class in step with the device. It registers itself with WeatherActivityManager and sends a
 * bottom-activity-change broadcast on create and on destroy. It also drives the agreement (AMS)
 * sign flow: onCreate either runs checkAmsAbility at once, when the stored
 * get_ams_config_from_server value is true, or gives AmsLogicManager a weak reference to a holder
 * instead. checkAmsAbility either queries visitor status through a weak callback reference or
 * builds a forced sign dialog locally. The static helpers take the activity as an explicit
 * argument, recheck that it is still alive and choose between the forced and the unforced dialog.
 * The unforced dialog is deferred while the activity is paused or stopped and retried in onResume
 * through mNeedShowAmsCountDownDialog and mAmsCountDownSignList.
 */
package com.hihonor.android.totemweather.secondpage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.ActivityHandler2;
import com.hihonor.android.totemweather.ActivityHolder;
import com.hihonor.android.totemweather.ActivityHolderInterface;
import com.hihonor.android.totemweather.AlertDialogFragment;
import com.hihonor.android.totemweather.AmsSignRunnable;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AmsLogicManager;
import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.EnabledFlag;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FragmentActivityCompanion;
import com.hihonor.android.totemweather.FragmentActivityHolder;
import com.hihonor.android.totemweather.KeyboardHeightListener;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.LocaleHelper;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.PredicateAdapter;
import com.hihonor.android.totemweather.PredicateFunction;
import com.hihonor.android.totemweather.ViewStyle;
import com.hihonor.android.totemweather.ViewSupplier;
import com.hihonor.android.totemweather.WeatherActivityManager;
import com.hihonor.android.totemweather.ams.AmsCountDownDialog;
import com.hihonor.android.totemweather.ams.AmsSignStateHolder;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public class BaseFragmentActivity extends FragmentActivity implements KeyboardHeightListener {
    public static final FragmentActivityCompanion Companion = new FragmentActivityCompanion();

    /**
     * FINISH and FINISH_TIME match the message code (1) and the delay in milliseconds (50) that
     * onOptionsItemSelected posts to mFinishHandler.
     */
    public static final int FINISH = 1;

    public static final int FINISH_ALL = 2;

    public static final int FINISH_TIME = 50;

    public static final String TAG = "BaseFragmentActivity";

    /**
     * These holders are kept as strong fields because AmsLogicManager only receives WeakReferences
     * to them. Without these fields the holders could be garbage-collected before the manager uses
     * them, and the callback would be lost.
     */
    private final ActivityHolder amsSignCallback;

    private final ActivityHolderInterface amsConfigFromServerCallBack;

    /**
     * Set through setJumpPolicyManager. When it is null, onCreate skips the privacy-notice jump
     * entirely. When it is enabled, the jump also finishes this activity.
     */
    private EnabledFlag jumpPolicyManager;

    /**
     * When set, it brackets onCreate and onConfigurationChanged with pre and post hooks and takes
     * over setContentView. Null means plain FragmentActivity behaviour.
     */
    private ViewStyle mUikitModeCompat;

    private WeakReference<ActivityHolderInterface> mAmsConfigFromServerCallBackWf;

    private WeakReference<ActivityHolder> mAmsSignCallbackWf;

    private AmsCountDownDialog mAmsCountDownDialog;

    /**
     * Pending sign list saved by showUnForceSignDialog when the activity is not visible. onResume
     * replays it once while mNeedShowAmsCountDownDialog is true, then clears the flag.
     */
    private List<? extends WeatherAmsSignLocalInfo> mAmsCountDownSignList;

    private ActivityHandler2 mFinishHandler;

    private boolean mNeedShowAmsCountDownDialog;

    /**
     * Must be true for checkAmsAbility to act when fromPrivacyPolicyPage is false, because it is
     * half of the isFirstLoad condition.
     */
    private boolean supportShowAmsDialog;

    /**
     * View used to post the dialog runnables. If it is null, those posts are skipped without any
     * log.
     */
    private ViewGroup parentView;

    /**
     * Updated in onPause, onStop and onResume so that showUnForceSignDialog can tell whether the
     * window is in the foreground.
     */
    private boolean isStopped;

    private boolean isPaused;

    /**
     * Read from the launching intent's first_agree_privacy_policy extra in onCreate, before
     * checkAmsAbility can run. When it is true, the privacy level and config-flag gate is
     * bypassed, and the value is passed on to queryVisitorStatus.
     */
    private boolean fromPrivacyPolicyPage;

    /**
     * The view model is created on the first getValue call. onNavigationHeightReceived casts the
     * value to SecondPageWeatherViewModel.
     */
    private final LazyValue sharedViewModelDelegate;

    /**
     * The lazy supplier and both holders capture this, so they exist before any lifecycle callback
     * that hands them out.
     */
    public BaseFragmentActivity() {
        this.sharedViewModelDelegate = LazyFactory.lazy(new ViewSupplier(this, 0));
        this.amsSignCallback = new ActivityHolder(this);
        this.amsConfigFromServerCallBack = new FragmentActivityHolder(this);
    }

    /**
     * Decides whether to start the AMS sign flow. Example: the default privacy status 1 gives
     * level 0, so nothing happens unless fromPrivacyPolicyPage is true. Status 2 or 3, with
     * supportShowAmsDialog true and the manager's config flag set, passes the gate.
     */
    private final void checkAmsAbility() {
        int level;
        // The stored agreement state: 2 full service, 3 basic service (as ConfigManager2 reads it).
        int signState = WeatherSettings.getPrivacyStatusWithDefault(1, this);
        if (signState != 2 && signState != 3) {
            level = 0;
        } else {
            level = 1;
        }

        boolean isFirstLoad;
        // Both the activity opting in and the manager's config flag are needed. Every path inside
        // the gate below clears the flag, so later activities skip the check until something sets
        // the flag again.
        if (this.supportShowAmsDialog && AmsLogicManager.getInstance().isConfigFlagSet()) {
            isFirstLoad = true;
        } else {
            isFirstLoad = false;
        }
        Logger2.debug(BaseFragmentActivity.TAG, "checkAmsAbility, fromPrivacyPolicyPage:" + this.fromPrivacyPolicyPage + ", firstLoadActivity：" + isFirstLoad);
        if (this.fromPrivacyPolicyPage || level != 0 && isFirstLoad) {
            boolean isAmsAccessEnabled = AmsLogicManager.getInstance().isAmsAccessEnabled();
            ConfigManager2 configManager = ConfigManager2.getInstance();
            boolean isRefuseAgr = configManager.isRefusedAmsForceSign();
            String refusedSignAmsRegion = EventTracker.getString$default(EventTracker.DEFAULT, "refused_forces_sign_ams_region", "", 4);
            String currentRegion = LocaleUtils.getCountry();
            Logger2.debug(BaseFragmentActivity.TAG, "checkAmsAbility, amsSwitchEnable: " + isAmsAccessEnabled + ", refusedSign:" + isRefuseAgr + ", refusedRegionFormCache:" + refusedSignAmsRegion + ", currentRegion:" + currentRegion);
            // After a refused forced sign, the server is only queried again when the current
            // region equals the region cached at refusal. In any other region, the forced dialog
            // is built locally for every id in AGREEMENT_NUMBERS, with no query.
            if (isRefuseAgr) {
                if (TextUtils.equals(refusedSignAmsRegion, currentRegion)) {
                    this.mAmsSignCallbackWf = new WeakReference(this.amsSignCallback);
                    AmsLogicManager.getInstance().queryVisitorStatus(this.fromPrivacyPolicyPage, this.mAmsSignCallbackWf);
                } else {
                    this.showSignDialogForAgreements(LocaleUtils.AGREEMENT_NUMBERS);
                }
                AmsLogicManager.getInstance().setConfigFlag(false);
            } else {
                // Without a refusal, the visitor-status query happens only when AMS access is
                // enabled; otherwise this branch just logs.
                if (isAmsAccessEnabled) {
                    this.mAmsSignCallbackWf = new WeakReference(this.amsSignCallback);
                    AmsLogicManager.getInstance().queryVisitorStatus(this.fromPrivacyPolicyPage, this.mAmsSignCallbackWf);
                } else {
                    Logger2.debug(BaseFragmentActivity.TAG, "AmsLogicManager, Ams switch disable");
                }
                AmsLogicManager.getInstance().setConfigFlag(false);
            }
        }
    }

    /**
     * Called from onCreate and onDestroy after the activity list has been updated, so the isAtHome
     * value sent reflects the new stack. The broadcast is sent only when handleBackPressed()
     * returns true. It is restricted to holders of the weatherclock provider permission. A send
     * failure is logged and never thrown.
     */
    private final void sendBottomActivityChangeBroadcast() {
        if (WeatherActivityManager.getInstance().handleBackPressed()) {
            Context context = this.getApplicationContext();
            boolean isSecondPage = WeatherActivityManager.getInstance().isAtHome();
            if (context == null) {
                Logger2.error("NotifyBroadcast", "context is null, return");
            } else {
                Intent intent = new Intent("weather_bottom_activity_change");
                intent.putExtra("is_weather_home_bottom", isSecondPage);
                try {
                    context.sendBroadcast(
                        intent,
                        "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER"
                    );
                } catch (Exception exception) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("send notifyBottomActivityChange ");
                    ExceptionLogger.logExceptionMessage(exception, stringBuilder, "NotifyBroadcast");
                }
            }
        }
    }

    /**
     * Passes the list in a Bundle with needForceSign set to true and from set to home. Because of
     * the ArrayList cast, the caller must pass an ArrayList (as showSignDialogForAgreements does),
     * or a ClassCastException is thrown here.
     */
    private final void showForceSignDialog(List<WeatherAmsSignLocalInfo> signLocalInfoList) {
        Bundle bundle = new Bundle();
        bundle.putInt("dialogId", 26);
        bundle.putParcelableArrayList("signAgrList", (ArrayList) signLocalInfoList);
        bundle.putBoolean("needForceSign", true);
        bundle.putString("from", "home");
        AlertDialogFragment.showDialogWithArgsAndId(this.getFragmentManager(), bundle, 26);
    }

    /**
     * Builds one sign entry per agreement id, each with needSign true, the current country, branch
     * 0 and version 0, so no server data is needed. An empty array still shows the dialog, with an
     * empty list.
     */
    private final void showSignDialogForAgreements(Integer[] agrIds) {
        ArrayList<WeatherAmsSignLocalInfo> signInfoList = new ArrayList<>();
        for (Integer agrId : agrIds) {
            int agrType = agrId;
            WeatherAmsSignLocalInfo weatherAmsSignLocalInfo = new WeatherAmsSignLocalInfo();
            weatherAmsSignLocalInfo.setNeedSign(true);
            weatherAmsSignLocalInfo.setAgrType(agrType);
            AmsLogicManager.getInstance().getClass();
            weatherAmsSignLocalInfo.setCountry(LocaleUtils.getCountry());
            weatherAmsSignLocalInfo.setBranchId(0);
            weatherAmsSignLocalInfo.setVersion(0L);
            signInfoList.add(weatherAmsSignLocalInfo);
        }
        this.showForceSignDialog(signInfoList);
    }

    /**
     * Shows the unforced countdown dialog at most once per agreement version, comparing only the
     * first entry's version. Example: a stored displayed version of 5 and a first entry of version
     * 6 post the runnable. A first entry of version 5 or 0 logs a warning and returns. A null or
     * empty list returns before any deferral.
     */
    private final void showUnForceSignDialog(List<? extends WeatherAmsSignLocalInfo> signLocalInfoList) {
        boolean isPaused = this.isPaused;
        boolean isStopped = this.isStopped;
        Collection collection = (Collection) signLocalInfoList;
        Logger2.info(TAG, "showAmsUnForceSignDialog isPaused:" + isPaused + ", isStopped:" + isStopped
                + ", signLocalInfoList:" + (collection == null || collection.isEmpty())
                + ", class:" + String.valueOf(this.getClass()));
        if (collection == null || collection.isEmpty()) {
            return;
        }
        if (!this.isPaused && !this.isStopped) {
            long displayedVersion = EventTracker.getLong$default(EventTracker.DEFAULT, "ams_unforced_sign_pop_window_displayed", 0L, 4);
            long version = signLocalInfoList.get(0).getVersion();
            // only pop the dialog once per agreement version
            if (version != 0L && version != displayedVersion) {
                ViewGroup viewGroup = this.parentView;
                if (viewGroup != null) {
                    viewGroup.post(new AmsSignRunnable(this, signLocalInfoList, 0));
                }
                return;
            }
            Logger2.warn(TAG, "amsSignCallback pop window has displayed, version= " + displayedVersion);
            return;
        }
        // show again once the activity is resumed
        this.mNeedShowAmsCountDownDialog = true;
        this.mAmsCountDownSignList = signLocalInfoList;
    }

    /**
     * When a locale can be resolved from the system LocaleList, it becomes the JVM default and is
     * written into the context's Configuration. The subclass hook may then adjust that
     * Configuration, and it is applied as the override before the base context is attached. A null
     * context or an unresolved locale falls through to a plain attach.
     */
    @Override
    protected void attachBaseContext(Context context) {
        Locale locale = null;
        if (context != null) {
            LocaleList localeList = LocaleList.getDefault();
            Preconditions.checkNotNullExpressionValue(localeList, "getDefault(...)");
            locale = LocaleHelper.resolveLocale(context, localeList);
        }
        if (locale == null) {
            super.attachBaseContext(context);
            return;
        }
        Locale.setDefault(locale);
        Configuration resources = null;
        Resources resources2 = context != null ? context.getResources() : null;
        if (resources2 != null && (resources = resources2.getConfiguration()) != null) {
            resources.setLocale(locale);
        }
        Resources resources3 = context != null ? context.getResources() : null;
        handleConfigurationWhenAttach(resources3 != null ? resources3.getConfiguration() : null);
        Resources resources4 = context != null ? context.getResources() : null;
        Configuration configuration = resources4 != null ? resources4.getConfiguration() : null;
        // applyOverrideConfiguration has to run before this activity first fetches its resources,
        // which is why it comes before super.attachBaseContext.
        this.applyOverrideConfiguration(configuration);
        super.attachBaseContext(context);
    }

    public final EnabledFlag getJumpPolicyManager() {
        return this.jumpPolicyManager;
    }

    public final ViewStyle getMUikitModeCompat() {
        return this.mUikitModeCompat;
    }

    public final ViewGroup getParentView() {
        return this.parentView;
    }

    public final boolean getSupportShowAmsDialog() {
        return this.supportShowAmsDialog;
    }

    /**
     * Empty hook for subclasses. It runs only when a locale was resolved. It receives the
     * context's Configuration after setLocale, or null when the context has no resources.
     */
    public void handleConfigurationWhenAttach(Configuration newConfig) {
    }

    /**
     * The UIKit hooks bracket super. The orientation is then recomputed: unspecified (-1) when a
     * foldable is expanded and portrait is not locked, and portrait (1) otherwise, which is the
     * same rule onCreate uses.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Preconditions.checkParameterNotNull(newConfig, "newConfig");
        ViewStyle mUikitModeCompat = this.mUikitModeCompat;
        if (mUikitModeCompat != null) {
            mUikitModeCompat.onPreConfigurationChanged();
        }
        super.onConfigurationChanged(newConfig);
        ViewStyle mUikitModeCompat2 = this.mUikitModeCompat;
        if (mUikitModeCompat2 != null) {
            mUikitModeCompat2.onPostConfigurationChanged();
        }
        setRequestedOrientation(AppUtils.isPadFoldableExpanded() && !PolicyState.getInstance().isPortraitLocked() ? -1 : 1);
        AppUtils.updateWindowSizeClass(this);
    }

    /**
     * The activity is registered with WeatherActivityManager before the broadcast so that
     * receivers see the updated stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewStyle mUikitModeCompat = this.mUikitModeCompat;
        if (mUikitModeCompat != null) {
            mUikitModeCompat.onPreCreate();
        }
        super.onCreate(savedInstanceState);
        ViewStyle mUikitModeCompat2 = this.mUikitModeCompat;
        if (mUikitModeCompat2 != null) {
            mUikitModeCompat2.onPostCreate();
        }
        setRequestedOrientation(AppUtils.isPadFoldableExpanded() && !PolicyState.getInstance().isPortraitLocked() ? -1 : 1);
        AppUtils.updateWindowSizeClass(this);
        WeatherActivityManager.getInstance().addActivity(this);
        this.sendBottomActivityChangeBroadcast();

        EnabledFlag jumpPolicyManager;

        // This applies on the first load of the policy version while the privacy status is still
        // the default 1. The privacy notice is opened, and if the flag is enabled the activity
        // also finishes and skips the AMS setup below.
        if (this.jumpPolicyManager != null &&
            WeatherSettings.getBooleanFromSharedPrefs2(this.getApplicationContext(), "first_load_policy_version", true) &&
            WeatherSettings.getPrivacyStatusWithDefault(1, this) == 1) {
            jumpPolicyManager = this.jumpPolicyManager;
            if (jumpPolicyManager != null && jumpPolicyManager.getEnabled()) {
                CoroutineContextUtils.jumpToWeatherPrivacyNotice(true, true);
                this.finish();
                return;
            }
            CoroutineContextUtils.jumpToWeatherPrivacyNotice(true, false);
        }

        // When the server AMS config is not yet stored, only a weak reference to
        // amsConfigFromServerCallBack is registered and the check is not run now.
        boolean amsConfigFromServer = EventTracker.getBooleanValue(null, "get_ams_config_from_server", false);
        Intent intent = this.getIntent();
        this.fromPrivacyPolicyPage = intent != null ? intent.getBooleanExtra("first_agree_privacy_policy", false) : false;
        if (!amsConfigFromServer) {
            AmsLogicManager.getInstance().setActivityRef(new WeakReference(this.amsConfigFromServerCallBack));
        } else {
            this.checkAmsAbility();
        }
    }

    /**
     * Pending finish messages are removed first so that a delayed finish cannot run after
     * destruction. The activity is then unregistered, and the broadcast reflects the new stack.
     */
    @Override
    protected void onDestroy() {
        ActivityHandler2 activityHandler = this.mFinishHandler;
        if (activityHandler != null) {
            activityHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        WeatherActivityManager.getInstance().removeActivity(this);
        this.sendBottomActivityChangeBroadcast();
    }

    @Override
    public void onKeyboardHeightReceived(int keyboardHeight) {
    }

    /**
     * The first call creates the shared view model through the lazy delegate. The navigation
     * height is stored as its tab position.
     */
    @Override
    public void onNavigationHeightReceived(int navigationHeight) {
        ((SecondPageWeatherViewModel) this.sharedViewModelDelegate.getValue()).setTabPosition(navigationHeight);
    }

    /**
     * The home button reports a click-return event named after the concrete subclass. It then
     * posts message FINISH after FINISH_TIME ms to a newly created handler instead of finishing
     * directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Preconditions.checkParameterNotNull(item, "item");
        if (item.getItemId() == android.R.id.home) {
            AnalyticsUtils.reportClickReturn(this.getClass()
                .getSimpleName());
            this.mFinishHandler = new ActivityHandler2(this);
            this.mFinishHandler.sendEmptyMessageDelayed(1, (long) 50);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Both flags are cleared before the replay so that showUnForceSignDialog treats the activity
     * as visible. Otherwise the replay would simply defer again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        isStopped = false;
        if (mNeedShowAmsCountDownDialog) {
            showUnForceSignDialog(mAmsCountDownSignList);
            mNeedShowAmsCountDownDialog = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void onTotalBottomHeightReceived(int totalHeight) {
    }

    /**
     * When the UIKit helper is set, layout inflation goes through it. Otherwise the normal
     * FragmentActivity path is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewStyle mUikitModeCompat = this.mUikitModeCompat;
        if (mUikitModeCompat != null) {
            mUikitModeCompat.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    public final void setJumpPolicyManager(EnabledFlag enabledFlag) {
        this.jumpPolicyManager = enabledFlag;
    }

    public final void setMUikitModeCompat(ViewStyle uikitModeCompat) {
        this.mUikitModeCompat = uikitModeCompat;
    }

    public final void setParentView(ViewGroup viewGroup) {
        this.parentView = viewGroup;
    }

    public final void setSupportShowAmsDialog(boolean z) {
        this.supportShowAmsDialog = z;
    }

    /**
     * Reaches FragmentActivity's setContentView directly, skipping the delegation in
     * setContentView above.
     */
    @Override
    public void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Drops the result when the activity is destroyed or finishing. Otherwise it posts an
     * AmsSignRunnable with argument 1 on parentView after 600 ms. Nothing is posted when
     * parentView is null.
     */
    public static void amsSignCallback$lambda$0(BaseFragmentActivity this$0, List list) {
        if (this$0.isDestroyed() || this$0.isFinishing()) {
            Logger2.debug(TAG, "amsSignCallback, isDestroyed or isFinishing");
        } else {
            ViewGroup viewGroup = this$0.parentView;
            if (viewGroup != null) {
                viewGroup.postDelayed(new AmsSignRunnable(this$0, list, 1), 600L);
            }
        }
    }

    /**
     * Builds and shows the countdown dialog. Its length is ams_notice_countdown_time in seconds
     * with a 3-second floor: 5 gives 5000 ms, while 0 or 2 gives 3000 ms. The countdown is on by
     * default. The dialog observes the activity lifecycle and is kept in mAmsCountDownDialog.
     */
    public static void showUnForceSignDialog$lambda$6(BaseFragmentActivity this$0, List list) {
        Logger2.info(TAG, "execute AmsCountDownDialog, class:" + String.valueOf(this$0.getClass()));
        AmsSignStateHolder builder = new AmsSignStateHolder(this$0);
        builder.setSignInfoList(list);
        EventTracker eventTracker = EventTracker.DEFAULT;
        builder.setCountDownMillis(Math.max(EventTracker.getInt(eventTracker, "ams_notice_countdown_time", 0) * 1000L, 3000L));
        builder.setCountDownEnabled(eventTracker.getBoolean("ams_notice_countdown_switch", true));
        AmsCountDownDialog dialog = new AmsCountDownDialog(builder);
        this$0.getLifecycle().addObserver(dialog);
        this$0.mAmsCountDownDialog = dialog;
        dialog.showDialog();
    }

    /**
     * The activity is checked again here because it may have finished during the delay. A
     * non-empty list goes to the forced dialog if any entry passes PredicateFunction(0), and to
     * the unforced dialog otherwise. A null or empty list falls back to the locally built forced
     * dialog only after a refused forced sign.
     */
    public static void amsSignCallback$lambda$0$lambda$1(BaseFragmentActivity this$0, List list) {
        if (this$0.isDestroyed() || this$0.isFinishing()) {
            Logger2.debug(TAG, "amsSignCallback postDelayed, isDestroyed or isFinishing");
            return;
        }
        if (list != null && !list.isEmpty()) {
            Stream stream = list.stream();
            PredicateFunction predicateFunction = new PredicateFunction(0);
            if (stream.filter(new PredicateAdapter(0, predicateFunction)).findAny().orElse(null) != null) {
                this$0.showForceSignDialog(list);
                return;
            } else {
                this$0.showUnForceSignDialog(list);
                return;
            }
        }
        boolean refusedAmsSign = ConfigManager2.getInstance().isRefusedAmsForceSign();
        LogUtils.logWithFlag("mAgreementChangedViewModel signLocalInfoList is empty, refusedAmsSign:", refusedAmsSign,
                "BaseFragmentActivity");
        if (refusedAmsSign) {
            this$0.showSignDialogForAgreements(LocaleUtils.AGREEMENT_NUMBERS);
        }
    }

    /**
     * Runs the deferred AMS check only while the activity is neither destroyed nor finishing.
     */
    public static void amsConfigFromServerCallBack$lambda$0(BaseFragmentActivity this$0) {
        if (!this$0.isDestroyed() && !this$0.isFinishing()) {
            this$0.checkAmsAbility();
        }
    }
}
