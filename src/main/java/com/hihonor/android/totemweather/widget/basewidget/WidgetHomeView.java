/*
 * Base home-screen weather widget view whose subclasses draw in updateUI. Construction picks a
 * WidgetDataManager and, when the policy is on, rewrites the resources' smallestScreenWidthDp from
 * the launcher column count and the fold state, so later layout checks see the adjusted width.
 * Attaching registers the view as a data observer and, in the launcher process, as a lifecycle
 * observer; detaching undoes both and drops the manager. onWeatherChange stores the binder model,
 * which then takes precedence over settings lookups in isLauncherCellX5 and isNewSimpleDesign, and
 * runs updateUI at once or 500 ms later. Focus and desk-visible events schedule RefreshRunnable
 * with a 700 ms delay.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.StringBuildLog;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualWidgetSingleCityView;
import com.hihonor.android.widget.LauncherLifecycleObserver;
import com.hihonor.android.widget.LauncherLifecycleObserverMgr;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * widget view in HomePage
 */
@RemoteViews.RemoteView
public class WidgetHomeView extends RelativeLayout
        implements WeatherChangeListener, LauncherLifecycleObserver {
    /**
     * Arguments for AppUtils.getDisplayMinSide: initView passes MIN for a single-column launcher
     * and for fold state 2, and WIDTH for fold states 1 and 3.
     */
    public static final int SCREEN_PARAMS_MIN = 0;
    public static final int SCREEN_PARAMS_WIDTH = 1;
    public static final int SCREEN_PARAMS_HEIGHT = 2;
    /**
     * Compared with AppUtils.getColumnLayoutCount in initView; any other count leaves
     * smallestScreenWidthDp untouched.
     */
    public static final int LAUNCHER_COLUMN_LAYOUT_SINGLE = 1;
    public static final int LAUNCHER_COLUMN_LAYOUT_DOUBLE = 2;
    public static final int SCREEN_POWER_ON = 0;
    public static final int SCREEN_POWER_OFF = 1;
    public static final int VIEW_MODE_HONOR_SINGLE = 2342;
    public static final int VIEW_MODE_HONOR_SINGLE4X1 = 1141;
    public static final int VIEW_MODE_HONOR_SINGLE4X2 = 1142;
    public static final int VIEW_MODE_HONOR_SINGLE7X1 = 1171;
    public static final int VIEW_MODE_HONOR_DOUBLE4X1 = 1241;
    public static final int VIEW_MODE_HONOR_DOUBLE4X2 = 1242;
    public static final int VIEW_MODE_HONOR_DOUBLE7X1 = 1271;
    public static final int VIEW_MODE_HONOR_DOUBLE = 2442;
    public static final int VIEW_MODE_MULAN_SINGLE = 2142;
    public static final int VIEW_MODE_MULAN_DOUBLE = 2242;
    public static final int VIEW_MODE_CARD_YOYO_SINGLE = 2122;
    public static final int VIEW_MODE_CARD_YOYO_DOUBLE = 2222;
    public static final int VIEW_MODE_CARD_YOYO_DOUBLE_EX = 2223;
    public static final int VIEW_MODE_AOD_SINGLE = 2541;
    public static final int VIEW_MODE_AOD_DOUBLE = 2542;
    public static final int VIEW_MODE_AOD_SINGLE_NEW = 2641;
    public static final int VIEW_MODE_IMM_SINGLE = 5142;
    public static final int VIEW_MODE_IMM_DOUBLE = 5242;
    public static final int VIEW_MODE_CARD_SINGLE = 6142;
    public static final int VIEW_MODE_CARD_DOUBLE = 6242;
    public static final int VIEW_MODE_CARD_ABROAD_SINGLE = 3041;
    public static final int VIEW_MODE_CARD_ABROAD_DOUBLE = 3042;
    public static final int VIEW_MODE_SIMPLE_SINGLE = 3141;
    public static final int VIEW_MODE_CELINE_SINGLE = 4242;
    public static final int VIEW_MODE_LYRA_SINGLE = 4142;

    private static final int NEW_SIMPLE_MODE_DEFAULT = 0;
    private static final String TAG = "WidgetHomeView";
    private static final String WEATHER_WIDGET_LIFECYCLE_ID = "weather_widget_";
    /**
     * A tablet counts as supporting the new pad widget when smallestScreenWidthDp is at least this
     * value: 599 does not qualify, 600 does.
     */
    private static final int PAD_SMALLEST_WIDTH_DP = 600;
    /**
     * Null between onDetachedFromWindow and the next checkWidgetDataManager; onAttachedToWindow
     * restores it before registering.
     */
    public WidgetDataManager mWidgetDataManager;
    /**
     * Default view mode until a subclass assigns its own.
     */
    protected int mViewModeTag = VIEW_MODE_HONOR_SINGLE4X1;
    protected CityInfo mCityInfo = null;
    protected WeatherInfo mWeatherInfo = null;
    /**
     * True until the first focus or desk-visible refresh is scheduled; that refresh gets true as
     * RefreshRunnable's third argument, and the flag is then cleared.
     */
    protected boolean mIsNeedRefreshAtOnce = true;
    protected boolean mIsInApp = false;
    protected boolean mIsSupportHwNewWidget = false;
    /**
     * Passed to unregisterDataObserver on detach by every view except
     * ImmersionDualWidgetSingleCityView.
     */
    protected boolean mIsDelayUnregister = false;
    protected int mTempUnit;
    protected int mCurrentOrientation;
    protected boolean mOnLightChanged;
    /**
     * Last model delivered by onWeatherChange; while it is null, the query helpers fall back to
     * WidgetUtils and WeatherSettings.
     */
    protected WidgetBinderDataModel mHomeViewDataModel;
    /**
     * Makes onDeskVisible ignore its first call. The flag is never set back, so only one call in
     * the view's life is skipped.
     */
    private boolean mIsFirstDeskVisible = true;
    /**
     * Set on attach so the first weather update afterwards draws at once even during a launcher
     * animation; that update clears it.
     */
    private boolean mUpdateUiImmediately = false;

    public WidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WidgetHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from both constructors, before any subclass constructor body, so subclass setup already
     * sees the rewritten smallestScreenWidthDp.
     */
    private void initView(Context context) {
        AppContext.setContext(context);
        mCurrentOrientation = getResources().getConfiguration().orientation;
        mWidgetDataManager = WidgetDataManager.getInstance();
        // Mode 2 gets a manager of its own instead of the shared instance. This class returns 3,
        // so only subclasses that override getWidgetMode get one.
        if (getWidgetMode() == 2) {
            mWidgetDataManager = WidgetDataManager.create();
        }
        WidgetDataManager.setPrivacyNotifyNeeded(WeatherSettings.getPrivacyStatus(context));
        AppUtils.initFoldableCache();
        if (PolicyState.getInstance().isEnabled()) {
            DisplayManager displayManager = AppUtils.getDisplayManager(context);
            int twoColumnLayoutMode = AppUtils.getColumnLayoutCount(context);
            // fold state is read by reflection; 0 when unavailable
            int devFoldableState = 0;
            if (Build.VERSION.MAGIC_SDK_INT >= 19) {
                try {
                    // Static method invoked with a null receiver; a result that is not an Integer
                    // is ignored and leaves the state at 0.
                    Object foldableState = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx")
                            .getMethod("getFoldableState").invoke(null);
                    if (foldableState instanceof Integer) {
                        devFoldableState = (Integer) foldableState;
                    }
                } catch (ClassNotFoundException ex) {
                    // Each failure is logged and swallowed, leaving the state at 0, so
                    // construction does not fail here.
                    Logger2.w("Utils", "getFoldableState = no Class");
                } catch (NoSuchMethodException ex) {
                    Logger2.w("Utils", "getFoldableState = no Method");
                } catch (IllegalAccessException ex) {
                    Logger2.w("Utils", "getFoldableState = error IllegalAccess");
                } catch (InvocationTargetException ex) {
                    Logger2.w("Utils", "getFoldableState = error InvocationTarget");
                } catch (Exception ex) {
                    Logger2.w("Utils", "getFoldableState = error Exception");
                }
            }
            Logger2.d(TAG, "launcherColumn=" + twoColumnLayoutMode + ",foldState=" + devFoldableState);
            if (twoColumnLayoutMode == LAUNCHER_COLUMN_LAYOUT_SINGLE) {
                // Single column: the display's minimum side, converted by toDensityPixels, becomes
                // smallestScreenWidthDp without further checks.
                updateSmallestScreenWidth(AppUtils.toDensityPixels(AppUtils.getDisplayMinSide(displayManager, SCREEN_PARAMS_MIN), context));
            } else if (twoColumnLayoutMode == LAUNCHER_COLUMN_LAYOUT_DOUBLE) {
                int i = 0;
                // State 2 uses the minimum side, and states 1 and 3 use the width parameter. Any
                // other state, including the unavailable 0, keeps the system value.
                if (devFoldableState == 2) {
                    i = AppUtils.toDensityPixels(AppUtils.getDisplayMinSide(displayManager, SCREEN_PARAMS_MIN), context);
                } else if (devFoldableState == 1 || devFoldableState == 3) {
                    i = AppUtils.toDensityPixels(AppUtils.getDisplayMinSide(displayManager, SCREEN_PARAMS_WIDTH), context);
                }
                // A non-positive result from the conversion is also skipped, so it keeps the
                // system value as well.
                if (i > 0) {
                    updateSmallestScreenWidth(i);
                }
            }
        }
        Configuration configuration = getResources().getConfiguration();
        if (configuration != null) {
            // The value is only logged here.
            int i2 = configuration.smallestScreenWidthDp;
            StringBuildLog.appendIntAndDebug(new StringBuilder("configuration.smallestScreenWidthDp"), i2,
                    TAG);
        }
    }

    /**
     * Writes the width into the resources' Configuration and applies it with updateConfiguration,
     * so later reads through getResources, such as isSupportPadNewHwWidget, see it.
     */
    private void updateSmallestScreenWidth(int i) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration == null) {
            Logger2.e(TAG, "configuration is null");
            return;
        }
        configuration.smallestScreenWidthDp = i;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Brings back the manager after a detach nulled it, using the same mode rule as initView; a
     * manager that is still set is kept.
     */
    public void checkWidgetDataManager() {
        if (mWidgetDataManager == null) {
            mWidgetDataManager = WidgetDataManager.getInstance();
            if (getWidgetMode() == 2) {
                mWidgetDataManager = WidgetDataManager.create();
            }
        }
    }

    /**
     * Overridden by subclasses; a return of 2 selects a dedicated WidgetDataManager.
     */
    protected int getWidgetMode() {
        return 3;
    }

    /**
     * A binder model wins when present: cellX 5 gives true, and 4 gives false. Without a model,
     * the cell count comes from WidgetUtils.
     */
    public boolean isLauncherCellX5() {
        WidgetBinderDataModel widgetBinderDataModel = mHomeViewDataModel;
        if (widgetBinderDataModel != null) {
            return widgetBinderDataModel.getLauncherCellX() == 5;
        }
        return WidgetUtils.getWidgetCellX(getContext()) == 5;
    }

    /**
     * Any positive level counts, for example 1 or 2, but 0 does not. Without a model, the
     * new_simple_mode setting is read with a default of 0.
     */
    public boolean isNewSimpleDesign() {
        WidgetBinderDataModel widgetBinderDataModel = mHomeViewDataModel;
        if (widgetBinderDataModel != null) {
            return widgetBinderDataModel.getNewSimpleMode() > 0;
        }
        return WeatherSettings.getStateInfoFromSettings(getContext(), 0, "new_simple_mode") > 0;
    }

    protected boolean isPorscheDesign() {
        return WidgetDataManager.PD_FONT_ENABLE;
    }

    /**
     * True when setIsSupportHwNewWidget forced it. Otherwise only tablets whose
     * smallestScreenWidthDp, possibly rewritten by initView, is at least 600 qualify.
     */
    protected boolean isSupportPadNewHwWidget() {
        if (mIsSupportHwNewWidget) {
            return true;
        }
        return DeviceEnv.isTablet
                && getResources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.e(TAG, "onAttachedToWindow = " + this);
        // Clears the host parent's padding so the widget fills it.
        if (getParent() instanceof View) {
            View view = (View) getParent();
            view.setPadding(0, 0, 0, 0);
        }
        // Must run before registerDataObserver, because a previous detach leaves the manager null.
        checkWidgetDataManager();
        mWidgetDataManager.registerDataObserver(getContext(), this);
        // The immersion subclass, and views outside the launcher process, are not added as
        // lifecycle observers. The hashCode-based key matches the one removed on detach.
        if (!(this instanceof ImmersionDualWidgetSingleCityView)
                && "com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            LauncherLifecycleObserverMgr.getInstance().addObserver(
                    "weather_widget_" + hashCode(), this);
        }
        // Lets the next onWeatherChange bypass the animation delay.
        mUpdateUiImmediately = true;
    }

    /**
     * Re-registers the data observer and schedules a refresh 700 ms later. The first scheduled
     * refresh carries mIsNeedRefreshAtOnce as true and clears it; later ones carry false.
     */
    public void onDeskVisible() {
        Logger2.d(TAG, "onDeskVisible widget");
        if (mIsFirstDeskVisible) {
            mIsFirstDeskVisible = false;
            return;
        }
        // The manager is null after detach, so registration is skipped then.
        if (mWidgetDataManager != null) {
            mWidgetDataManager.registerDataObserver(getContext(), this);
        }
        RefreshRunnable refreshRunnable =
                new RefreshRunnable(this, true, mIsNeedRefreshAtOnce);
        if (mIsNeedRefreshAtOnce) {
            WeatherExecutors.scheduleDelayed(refreshRunnable, 700, TimeUnit.MILLISECONDS);
            mIsNeedRefreshAtOnce = false;
        } else {
            WeatherExecutors.scheduleDelayed(refreshRunnable, 700, TimeUnit.MILLISECONDS);
        }
    }

    public void onPause() {
    }

    @Override
    protected void onDetachedFromWindow() {
        // The immersion subclass unregisters right away, while the others pass mIsDelayUnregister.
        // Nulling the field afterwards makes onDeskVisible skip registering and lets
        // onAttachedToWindow rebuild the manager.
        super.onDetachedFromWindow();
        Logger2.e(TAG, "onDetachedFromWindow = " + this);
        if (mWidgetDataManager != null) {
            if (this instanceof ImmersionDualWidgetSingleCityView) {
                mWidgetDataManager.unregisterDataObserverNow(getContext(), this);
            } else {
                WidgetDataManager widgetDataManager = mWidgetDataManager;
                widgetDataManager.unregisterDataObserver(this, mIsDelayUnregister);
            }
            mWidgetDataManager = null;
        }
        // Uses the same key as onAttachedToWindow.
        if ("com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            LauncherLifecycleObserverMgr.getInstance().removeObserver("weather_widget_" + hashCode());
        }

    }

    public void swipeDesk(int offset) {
    }

    @Override
    public void onWeatherChange(CityInfo cityInfo, WeatherInfo weatherInfo, int temp, int update) {
    }

    /**
     * Stores the unit and the model before drawing, so updateUI and the query helpers read fresh
     * values. For example, right after attach with an animation running, it draws now and clears
     * mUpdateUiImmediately; the next update during an animation is posted 500 ms later.
     */
    @Override
    public void onWeatherChange(List cityInfoList, List weatherInfoList, int tempInt,
            WeatherChangeListener weatherChangeListener, WidgetBinderDataModel widgetBinderDataModel) {
        mTempUnit = tempInt;
        mHomeViewDataModel = widgetBinderDataModel;
        WidgetUtils.setMode(tempInt);
        boolean isLauncherAnimation = AppUtils.isLauncherAnimationDoing(this);
        if (!mUpdateUiImmediately && isLauncherAnimation) {
            postDelayed(this::updateUI, 500);
        } else {
            mUpdateUiImmediately = false;
            updateUI();
        }
    }

    /**
     * Hook that subclasses override to draw. onWeatherChange calls it either directly or through
     * postDelayed.
     */
    protected void updateUI() {

    }

    @Override
    public void onTimeChanged(String time) {

    }

    @Override
    public void onLightWallPaperChanged() {
    }

    /**
     * Outside the launcher process, gaining focus registers the observer and schedules
     * RefreshRunnable(this, true, mIsNeedRefreshAtOnce) after 700 ms, using up the once flag.
     * Losing focus schedules RefreshRunnable(this, false, false) after 100 ms.
     */
    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        super.onWindowFocusChanged(isFocus);

        // In the launcher process, focus changes do nothing beyond the superclass call.
        if ("com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            return;
        }

        StringBuildLog.appendBooleanAndDebug(
                ExceptionFormatter.formatMessageBoolean("onWindowFocusChanged = ", isFocus, ",mIsNeedRefreshAtOnce = "),
                mIsNeedRefreshAtOnce, TAG);
        if (isFocus) {
            mWidgetDataManager.registerDataObserver(getContext(), this);
            RefreshRunnable refreshRunnable = new RefreshRunnable(this, true, mIsNeedRefreshAtOnce);
            if (mIsNeedRefreshAtOnce) {
                WeatherExecutors.scheduleDelayed(refreshRunnable, 700, TimeUnit.MILLISECONDS);
                mIsNeedRefreshAtOnce = false;
            } else {
                WeatherExecutors.scheduleDelayed(refreshRunnable, 700, TimeUnit.MILLISECONDS);
            }
        } else {
            WeatherExecutors.scheduleDelayed(new RefreshRunnable(this, false,
                    false), 100, TimeUnit.MILLISECONDS);
        }
    }

    public void setIsInApp(boolean inApp) {
        mIsInApp = inApp;
    }

    /**
     * When set, isSupportPadNewHwWidget returns true whatever the device or screen width.
     */
    public void setIsSupportHwNewWidget(boolean supportWidget) {
        mIsSupportHwNewWidget = supportWidget;
    }

}
