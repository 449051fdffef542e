/*
 * Download progress button for one ad. setBaseGW links it to the AppTaskStateManager that
 * AdDownloadManager stores under the app package, and replaces that manager when the language or
 * request id changed. While the button is attached, a TaskEventListener is registered on that
 * manager. The window callbacks start and stop the ViewMonitor, bind and release the listener, and
 * ask the manager to re-check the task when the window becomes visible. A debounced listener
 * routes clicks to onClick, which reads the button's own state and then launches the app, reports,
 * opens a tip screen, pauses through onPaused, or starts a download or detail-page jump. Ads with
 * a nonzero target action only get the view text.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.totemweather.AdDownloadManager;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.AppMarketDownloader;
import com.hihonor.android.totemweather.AppTaskStateManager;
import com.hihonor.android.totemweather.PauseDownloadTask;
import com.hihonor.android.totemweather.ClickEvent;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.ClickDebounceListener;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.android.totemweather.LanguageHelper;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SharedInstanceHolder2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.ViewMonitor;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.ThemeAttrs;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;

import java.util.concurrent.TimeUnit;

/**
 * 下载按钮
 */
@Keep
public class HnDownloadButton extends HnProgressButton {
    private static final String TAG_LOG = "HnDownloadButton";
    /**
     * Read from theme attribute index 3 in initData, paired with a string resource.
     */
    public CharSequence waitText;
    /**
     * app任务状态管理类
     */
    public AppTaskStateManager taskSysState = null;
    /**
     * Receives the ad in setBaseGW and handles the first direct-channel click in onClick.
     */
    private final BaseViewController baseViewController = new BaseViewController();
    private BaseGW mBaseGW;
    /**
     * Listener made in setBaseGW with mode 1; the same object must go to bind and to
     * releaseResource so the manager can drop it.
     */
    private TaskStateObserver mTaskStateObserver;
    private boolean isFirst = false;
    /**
     * Set by every constructor through saveLanguage and compared in needBindData, so a language
     * change since construction forces a fresh manager.
     */
    private String currentLanguage;
    /**
     * Started on attach and stopped on detach.
     */
    public final ViewMonitor mViewMonitor = new ViewMonitor(this, 2, this);

    /**
     * Read in initData and shown through reset when the ad is not a download ad.
     */
    private CharSequence viewText;
    /**
     * Activity from setBaseGW, used for the detail jump and first-click handling; the first-click
     * call falls back to getContext() when it is null.
     */
    private Activity activity;

    /**
     * Each constructor records the current language right after the superclass constructor.
     */
    public HnDownloadButton(@NonNull Context context) {
        super(context);
        saveLanguage();
    }

    public HnDownloadButton(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        saveLanguage();
    }

    public HnDownloadButton(@NonNull Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        saveLanguage();
    }

    /**
     * 点击监听回调入口
     */
    public static void onButtonClick(HnDownloadButton button, View view) {
        // Forwards to the private onClick so the click listener class can reach it.
        button.onClick(view);
    }

    private void saveLanguage() {
        currentLanguage = LanguageHelper.getLocalLanguage();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void initData(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.ATTR_IDS_SECOND, defStyleAttr, 0);
        viewText = getText(typedArray, 2, R.string.attributionsdk_base_click_view);
        waitText = getText(typedArray, 3, R.string.attributionsdk_base_download_button_wait);
        typedArray.recycle();
        setTag(R.id.attributionsdk_common_click_type_tag, Integer.valueOf(1));
    }

    private int getMagicDialogThemeAlert() {
        return 33947691;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewMonitor.start();
        // Controller bind
        if (taskSysState != null) {
            taskSysState.bindOnlyTaskStateObserver(mBaseGW, mTaskStateObserver);
            ErrorLog.logInfoFormat(TAG_LOG, "onAttachedToWindow bind " + taskSysState.getObserverCount());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the monitor and releases the listener so a detached button no longer receives
        // updates.
        super.onDetachedFromWindow();
        if (mViewMonitor != null) {
            mViewMonitor.stop();
        }
        // Controller release
        if (taskSysState != null) {
            taskSysState.releaseResource(mTaskStateObserver);
            ErrorLog.logInfoFormat(TAG_LOG, "onDetachedFromWindow release ", taskSysState.getObserverCount());
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // visible
        if (visibility == VISIBLE) {
            if (taskSysState == null) {
                ErrorLog.logWarnFormat("HnProgressButton", " onWindowVisibilityChanged taskSysState is null ");
                return;
            }
            try {
                if (taskSysState.getObserverCount() > 0) {
                    taskSysState.checkTaskState();
                    ErrorLog.logDebugObject("HnProgressButton", " try reconnectListener ");
                }
            } catch (Exception e) {
                ErrorLog.logErrorFormat("HnProgressButton", " onViewStartShow " + e);
            }
        }
    }

    public void setBaseGW(Object object, Activity activity) {
        ErrorLog.logInfoFormat(TAG_LOG, "setBaseAd start");
        // A non-BaseGW argument is ignored, and earlier fields stay as they were.
        if (!(object instanceof BaseGW)) {
            ErrorLog.logInfoFormat(TAG_LOG, "Error not BaseAd");
            return;
        }
        this.activity = activity;
        mBaseGW = (BaseGW) object;
        // A nonzero target action resets the button to the view text and returns before any
        // listener or manager setup, so whatever an earlier call set up is left in place.
        if (mBaseGW.getTargetAction() != 0) {
            ErrorLog.logInfoFormat(TAG_LOG, "checkAdValidity ad Non-App Promotion (Download)");
            reset(viewText);
            return;
        }
        // Hands the ad to the controller, then installs a debounced click listener that routes to
        // onClick.
        baseViewController.setBaseGW(mBaseGW);
        // 显示下载进度按钮\启动点击
        setOnClickListener(new ClickDebounceListener(new ViewClickListener(this, 9)));

        // An attached button drops the observer of its previous ad before taking the new one.
        if (taskSysState != null && isAttachedToWindow()) {
            taskSysState.releaseResource(mTaskStateObserver);
        }
        // The lookup and the new listener come after the release, because the release must use the
        // listener that was registered for the previous ad.
        taskSysState = AdDownloadManager.getInstance().getTask(mBaseGW.getAppPackage());
        mTaskStateObserver = new TaskEventListener(HnDownloadButton.this, 1, activity);

        // Replacement removes the package entry, stores a new manager, binds the ad, and tags it
        // with the request id that needBindData compares next time.
        if (needBindData()) {
            // new AppTaskState
            ErrorLog.logDebugObject("HnProgressButton", "setBaseGW new TaskSysState");
            AdDownloadManager.getInstance().removeTask(mBaseGW.getAppPackage());
            taskSysState = new AppTaskStateManager();
            AdDownloadManager.getInstance().putTask(mBaseGW.getAppPackage(), taskSysState);
            taskSysState.bindData(mBaseGW);
            taskSysState.setSourceTag(mBaseGW.getRequestId());
        } else {
            ErrorLog.logInfoFormat("HnProgressButton", "bindTaskState bind data");
        }
        // When the button is not attached, binding is left to onAttachedToWindow.
        if (isAttachedToWindow()) {
            taskSysState.bindOnlyTaskStateObserver(mBaseGW, mTaskStateObserver);
        }

    }

    /**
     * @return 是否需要绑定数据
     */
    private boolean needBindData() {
        if (mBaseGW == null) {
            ErrorLog.logDebugObject("HnProgressButton", "needBindData mBaseGW is null");
            return false;
        }
        if (taskSysState == null) {
            return true;
        }
        if (!TextUtils.equals(currentLanguage, taskSysState.getLocalLanguage())) {
            return true;
        }
        return !TextUtils.equals(taskSysState.getSourceTag(), mBaseGW.getRequestId());
    }

    /**
     * 下载暂停
     */
    public void onPaused() {
        // Updates the button through pause() first, then queues the pause request. Lock order
        // (downloader, then the WeatherExecutors class) matches DownloadSelfRenderGWImpl.
        pause();
        ErrorLog.logInfoFormat(TAG_LOG, "onPaused");
        // Downloader, context, channel flag, package and track params are gathered before locking,
        // so only task creation and scheduling run under the locks.
        AppMarketDownloader downloader = SharedInstanceHolder2.getSharedInstance();
        Context context = HnGW.get().getContext();
        boolean isDirectChannel = AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage());
        String appPackage = mBaseGW.getAppPackage();
        String channelInfo = getChannelInfo();
        synchronized (downloader) {
            PauseDownloadTask task = new PauseDownloadTask(downloader, isDirectChannel, context, appPackage, channelInfo);
            synchronized (WeatherExecutors.class) {
                WeatherExecutors.scheduleDelayed(task, 0L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Forwards the progress value to setProgress of the progress button.
     */
    public void onDownloading(int progress) {
        setProgress(progress);
    }

    private String getChannelInfo() {
        return CoroutineContextUtils.getTrackParam(mBaseGW);
    }

    /**
     * Removes whichever observer is passed, which need not be this button's own listener.
     */
    public void unbindTaskState(TaskStateObserver viewHolder) {
        if (taskSysState != null) {
            taskSysState.removeObserver(viewHolder);
        }
    }

    /**
     * The listener that calls this is installed only after setBaseGW assigns mBaseGW. The state
     * comes from the button itself through getState, not from the manager.
     */
    private void onClick(View v) {
        int state = getState();
        String appPackage = mBaseGW.getAppPackage();
        ErrorLog.logInfoFormat(TAG_LOG,
                LogUtils.newBuilder("onDownloadAndInstallClick: state -> ", state, ",pkg=")
                        .append(appPackage)
                        .toString());
        // State 4 opens the app and reports a "102" click event before the network check, so it
        // works offline.
        if (state == 4) {
            openGameApp();
            new ClickEvent(mBaseGW, "102").report();

            return;
        }
        // Every remaining state needs a network; the toast uses the button's context.
        if (!AppContextHolder.isNetworkConnected(v.getContext())) {
            CityListUtils.showShortToast(R.string.attributionsdk_base_no_network_tip, getContext());
            return;
        }
        ConnectivityManager connManager = (ConnectivityManager) v.getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // isWifi is false when there is no active network info.
        boolean isWifi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

        int networkType = AppContextHolder.getNetworkType(v.getContext());
        ErrorLog.logInfoFormat(TAG_LOG, "onDownloadAndInstallClick state: " + state + ", isWifi: " + isWifi
                + ", NetworkType: " + networkType);
        // enable is true only for states 0 and 2; 6 reports a track, 7 opens the
        // cancel-reservation tip, 1 and 5 pause, and others are only logged.
        boolean enable = state == 0 || state == 2;
        if (state == 6) {
            if (taskSysState != null) {
                taskSysState.reportTrack();
            }
        } else if (state == 7) {
            CancelReserveTipActivity.a(getContext(), mBaseGW.getAppPackage());
        } else if (!enable) {
            if (state == 1 || state == 5) {
                // 暂停点击
                onPaused();
            } else {
                ErrorLog.logInfoFormat(TAG_LOG, StringUtils.concat("state -> ", state));
            }
        } else {
            // 任务已在下载中则暂停
            if (taskSysState != null && taskSysState.getTaskInfo().getTaskState() == 5) {
                onPaused();
                return;
            }
            boolean isDirectChannel = AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage());
            // A non-Wi-Fi connection with a nonzero network type, a direct channel and a config
            // preferring game center download shows the data-flow tip instead of downloading.
            if (!isWifi && networkType != 0 && isDirectChannel && HnGW.get().getCfg()
                    .isPriorityUseGcDownload()) {
                onNoWifi(state);
                return;
            }
            // Parsed with 0 as the fallback when the jump type is not a number.
            int targetAction = AppUtils.stringToInt(0, mBaseGW.getJumpType());
            // For state 0, jump type 0 or 1 either downloads and runs the controller's first-click
            // handling on a direct channel, or opens the app market detail page; other jump types
            // download directly. Every state-0 click reaching here reports "101", while state 2
            // only calls downloadApp.
            if (state == 0) {
                if (targetAction == 0 || targetAction == 1) {
                    if (AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage())) {
                        ErrorLog.logInfoFormat("HnProgressButton", "First Click MyHonor Jump to gc");
                        SharedInstanceHolder2.getSharedInstance().downloadApp(HnGW.get().getContext(),
                                AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage()),
                                AdDownloadManager.getInstance().isTelDownload(mBaseGW.getAppPackage()),
                                mBaseGW.getAppPackage(), CoroutineContextUtils
                                        .getTrackParam(mBaseGW));
                        baseViewController.handleFirstClick(activity == null ? getContext() : activity);
                    } else {
                        ErrorLog.logInfoFormat("HnProgressButton", "First Click MyHonor Jump to am");
                        AppMarketDownloader downloader = SharedInstanceHolder2.getSharedInstance();
                        Context context = HnGW.get().getContext();
                        AdDownloadManager.getInstance().isTelDownload(mBaseGW.getAppPackage());
                        downloader.jumpToDetail(activity, context, mBaseGW.getAppPackage(),
                                CoroutineContextUtils.getTrackParam(mBaseGW));
                    }
                } else {
                    SharedInstanceHolder2.getSharedInstance()
                            .downloadApp(HnGW.get().getContext(),
                                    AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage()),
                                    AdDownloadManager.getInstance().isTelDownload(mBaseGW.getAppPackage()),
                                    mBaseGW.getAppPackage(), CoroutineContextUtils.getTrackParam(mBaseGW));
                }
                new ClickEvent(mBaseGW, "101").report();
            } else {
                SharedInstanceHolder2.getSharedInstance()
                        .downloadApp(HnGW.get().getContext(),
                                AdDownloadManager.getInstance().isDirectChannel(mBaseGW.getAppPackage()),
                                AdDownloadManager.getInstance().isTelDownload(mBaseGW.getAppPackage()),
                                mBaseGW.getAppPackage(), CoroutineContextUtils.getTrackParam(mBaseGW));
            }

        }
    }

    /**
     * 非WiFi下弹出流量提示
     */
    private void onNoWifi(int state) {
        // Opens the data-flow tip with the button's context, the ad and the clicked state.
        DataFlowTipActivity.a(getContext(), mBaseGW, state);
    }

    /**
     * Starts the package's default launch activity; a missing launch intent or any exception is
     * only logged.
     */
    private void openGameApp() {
        try {
            Intent intent =
                    HnGW.get().getContext().getPackageManager().getLaunchIntentForPackage(mBaseGW.getAppPackage());
            if (intent != null) {
                HnGW.get().getContext().startActivity(intent);
            } else {
                ErrorLog.logWarnFormat("HnProgressButton",
                        "the app to pullUP without default entrance activity!!!");
            }
        } catch (Exception e) {
            ErrorLog.logWarnFormat("HnProgressButton",
                    LogUtils.appendMessage(e, new StringBuilder("openDetailPage, exception: ")));
        }
    }
}
