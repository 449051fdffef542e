/*
 * Drives a self-rendered download button for one ad. bindTaskState looks up the
 * AppTaskStateManager that AdDownloadManager stores under the app package, or replaces it with a
 * fresh one. The window callbacks then attach, release and re-check a TaskEventListener on that
 * manager. callButtonOnClick reads the task's current state and either launches the installed app,
 * reports a track, opens the cancel-reservation or data-flow tip screen, queues a pause, or starts
 * a download or detail-page jump through the shared downloader. Views bound to the same package
 * get the same manager from getTask. The attach, visibility and click paths do nothing while
 * taskSysState is null, so bindTaskState must run first.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.AdDownloadManager;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.AppMarketDownloader;
import com.hihonor.android.totemweather.AppTaskStateManager;
import com.hihonor.android.totemweather.PauseDownloadTask;
import com.hihonor.android.totemweather.ClickEvent;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.ClickTrackEvent;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.android.totemweather.LanguageHelper;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SharedInstanceHolder2;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadSelfRenderGW;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseSelfRenderGWView;

import java.util.concurrent.TimeUnit;

/**
 * 下载按钮统一对外提供的实现类
 */
@Keep
public class DownloadSelfRenderGWImpl extends BaseSelfRenderGWView<BaseGW> implements DownloadSelfRenderGW {
    private static final String TAG = "DownloadSelfRenderGWImpl";

    /**
     * Task manager for the bound package; null until bindTaskState runs, and each callback below
     * checks it before use.
     */
    public AppTaskStateManager taskSysState = null;

    /**
     * Listener created in bindTaskState with mode 0; it is registered on taskSysState while
     * attached and removed on detach or unbind.
     */
    private TaskStateObserver mTaskState;

    /**
     * Observer supplied by the caller of bindTaskState; unbindTaskState sets it back to null.
     */
    public TaskStateObserver mTargetTaskState;

    /**
     * Last value passed to onWindowVisibilityChanged.
     */
    public int visibility;
    private boolean isFirst = false;
    /**
     * Language captured when the view is constructed; needBindData compares it with the manager's
     * language, so a language change forces a fresh manager.
     */
    private String currentLanguage = LanguageHelper.getLocalLanguage();
    /**
     * Ad from the latest bindTaskState, passed with the listener when binding on attach.
     */
    private BaseGW baseGW;

    public DownloadSelfRenderGWImpl(View view) {
        super(view);
    }

    /**
     * baseGW must be non-null, since getAppPackage is called on it before needBindData runs its
     * null check. The found manager is either reused or, when needBindData says so, replaced by a
     * new one bound to baseGW.
     */
    public void bindTaskState(final BaseGW baseGW, boolean refreshUI, final Activity activity,
            final TaskStateObserver taskState) {
        this.baseGW = baseGW;
        taskSysState = AdDownloadManager.getInstance().getTask(baseGW.getAppPackage());
        mTaskState = new TaskEventListener(DownloadSelfRenderGWImpl.this, 0, activity);

        if (needBindData(baseGW, refreshUI)) {
            // new AppTaskState
            ErrorLog.logInfoFormat(TAG, "bindTaskState new taskSysState");
            // The old entry is removed before the new one is put, so getTask for this package then
            // returns only the new manager; the request id stored as source tag is what
            // needBindData compares on the next bind.
            AdDownloadManager.getInstance().removeTask(baseGW.getAppPackage());
            mTargetTaskState = taskState;
            taskSysState = new AppTaskStateManager();
            AdDownloadManager.getInstance().putTask(baseGW.getAppPackage(), taskSysState);
            taskSysState.bindData(baseGW);
            taskSysState.setSourceTag(baseGW.getRequestId());
        } else {
            // view holder handle listener
            mTargetTaskState = taskState;
            ErrorLog.logInfoFormat(TAG, "bindTaskState Bindviewholder");
        }
    }

    /**
     * @return 是否需要绑定数据
     */
    private boolean needBindData(BaseGW baseGW, boolean refreshUI) {
        if (baseGW == null) {
            ErrorLog.logDebugObject(TAG, "needBindData baseGW is null");
            return false;
        }
        if (taskSysState == null) {
            return true;
        }

        if (refreshUI) {
            return true;
        }

        if (!TextUtils.equals(currentLanguage, taskSysState.getLocalLanguage())) {
            return true;
        }

        if (!TextUtils.equals(taskSysState.getSourceTag(), baseGW.getRequestId())) {
            return true;
        }

        return false;
    }

    /**
     * 获取下载状态
     */
    public TaskInfo getTaskStatus() {
        if (taskSysState != null) {
            return taskSysState.getTaskInfo();
        }
        return null;
    }

    @Override
    public void callButtonOnClick(Activity activity) {
        // Debounce: a click too soon after the previous one is dropped with no other effect.
        if (!AppUtils.isNotFastClick()) {
            ErrorLog.logInfoFormat(TAG, "callButtonOnClick: fast click");
            return;
        }
        TaskInfo taskInfo = null;
        if (taskSysState != null) {
            taskInfo = taskSysState.getTaskInfo();
        }

        // Without a manager or task info there is no state to act on, so the click is only logged.
        if (taskInfo == null || taskSysState == null) {
            ErrorLog.logErrorFormat(TAG, "callButtonOnClick: taskInfo ->  " + taskInfo + " taskSysState ->  "
                    + taskSysState);
            return;
        }

        int state = taskInfo.getTaskState();
        ErrorLog.logInfoFormat(TAG, StringUtils.concat("onDownloadAndInstallClick: state -> ", state));

        // State 4 starts the package's default launch activity and reports a click track event; it
        // returns before the network check, so it works offline.
        if (state == 4) {
            try {
                Intent launchIntent = HnGW.get().getContext().getPackageManager()
                        .getLaunchIntentForPackage(mGW.getAppPackage());
                if (launchIntent != null) {
                    HnGW.get().getContext().startActivity(launchIntent);
                } else {
                    ErrorLog.logWarnFormat("AppUtils", "the app to pullUP without default entrance activity!!!");
                }
            } catch (Exception e) {
                // A failure resolving or starting the launch intent is only logged; the track
                // event below is still reported.
                ErrorLog.logWarnFormat("AppUtils",
                        LogUtils.appendMessage(e, new StringBuilder("openDetailPage, exception: ")));
            }
            new ClickTrackEvent(mGW).report();
            return;
        }

        // Every remaining state needs a network; without one a toast is shown and nothing else
        // happens.
        if (!AppContextHolder.isNetworkConnected(activity)) {
            CityListUtils.showShortToast(R.string.attributionsdk_base_no_network_tip, activity);
            return;
        }

        ConnectivityManager connManager = (ConnectivityManager) activity.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // isWifi is false when there is no active network info.
        boolean isWifi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        int targetAction;
        if (mGW == null) {
            ErrorLog.logWarnFormat("AppUtils", "baseGW is null");
            targetAction = 0;
        } else {
            // The jump type is parsed with 0 as the fallback, and 0 is also used when mGW is null.
            targetAction = AppUtils.stringToInt(0, mGW.getJumpType());
        }
        int networkType = AppContextHolder.getNetworkType(activity);
        ErrorLog.logInfoFormat(TAG, "onDownloadAndInstallClick state: " + state + ", isWifi: " + isWifi
                + ", NetworkType: " + networkType);
        // enable is true only for states 0 and 2, which start a download; 6, 7, 1 and 5 branch
        // first, other states are only logged.
        boolean enable = state == 0 || state == 2;
        if (state == 6) {
            if (taskSysState != null) {
                taskSysState.reportTrack();
            }
        } else if (state == 7) {
            // State 7 opens the cancel-reservation tip screen for the package.
            CancelReserveTipActivity.a(activity, mGW.getAppPackage());
        } else if (!enable) {
            // States 1 and 5 queue a PauseDownloadTask with zero delay instead of pausing inline.
            if (state == 1 || state == 5) {
                // 暂停点击
                AppMarketDownloader downloader = SharedInstanceHolder2.getSharedInstance();
                Context context = HnGW.get().getContext();
                boolean isDirectChannel = AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage());
                String appPackage = mGW.getAppPackage();
                String channelInfo = CoroutineContextUtils.getTrackParam(mGW);
                // Lock order is the downloader first, then the WeatherExecutors class, the same as in
                // HnDownloadButton.onPaused. Code taking both locks must keep this order to avoid
                // deadlock.
                synchronized (downloader) {
                    PauseDownloadTask task =
                            new PauseDownloadTask(downloader, isDirectChannel, context, appPackage, channelInfo);
                    synchronized (WeatherExecutors.class) {
                        WeatherExecutors.scheduleDelayed(task, 0L, TimeUnit.MILLISECONDS);
                    }
                }
            } else {
                ErrorLog.logInfoFormat(TAG, StringUtils.concat("state -> ", state));
            }
        } else {
            boolean isDirectChannel = AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage());
            // A non-Wi-Fi connection with a nonzero network type, a direct channel and a config
            // preferring game center download shows the data-flow tip screen with the state
            // instead of downloading.
            if (!isWifi && networkType != 0 && isDirectChannel && HnGW.get().getCfg()
                    .isPriorityUseGcDownload()) {
                DataFlowTipActivity.a(activity, mGW, state);
                return;
            }

            // For state 0, jump type 0 or 1 either downloads through downloadApp and then calls
            // triggerClickWithoutReport on a direct channel, or opens the app market detail page;
            // other jump types download directly. Every state-0 click reaching here reports a
            // "101" click event, while state 2 only calls downloadApp.
            if (state == 0) {
                if (targetAction == 0 || targetAction == 1) {
                    if (AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage())) {
                        ErrorLog.logInfoFormat(TAG, "First Click MyHonor Jump to gc");
                        SharedInstanceHolder2.getSharedInstance().downloadApp(HnGW.get().getContext(),
                                AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage()),
                                AdDownloadManager.getInstance().isTelDownload(mGW.getAppPackage()),
                                mGW.getAppPackage(), CoroutineContextUtils.getTrackParam(mGW));
                        triggerClickWithoutReport(activity);
                    } else {
                        ErrorLog.logInfoFormat(TAG, "First Click MyHonor Jump to am");
                        AppMarketDownloader downloader = SharedInstanceHolder2.getSharedInstance();
                        Context context = HnGW.get().getContext();
                        AdDownloadManager.getInstance().isTelDownload(mGW.getAppPackage());
                        downloader.jumpToDetail(activity, context, mGW.getAppPackage(),
                                CoroutineContextUtils.getTrackParam(mGW));
                    }
                } else {
                    SharedInstanceHolder2
                            .getSharedInstance().downloadApp(HnGW.get().getContext(),
                                    AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage()),
                                    AdDownloadManager.getInstance().isTelDownload(mGW.getAppPackage()),
                                    mGW.getAppPackage(), CoroutineContextUtils.getTrackParam(mGW));
                }
                new ClickEvent(mGW, "101").report();
            } else {
                SharedInstanceHolder2
                        .getSharedInstance().downloadApp(HnGW.get().getContext(),
                                AdDownloadManager.getInstance().isDirectChannel(mGW.getAppPackage()),
                                AdDownloadManager.getInstance().isTelDownload(mGW.getAppPackage()),
                                mGW.getAppPackage(), CoroutineContextUtils.getTrackParam(mGW));
            }
        }
    }

    @Override
    public void callViewOnClick(Activity activity) {
        if (!AppUtils.isNotFastClick()) {
            ErrorLog.logInfoFormat(TAG, "callViewOnClick: fast click");
            return;
        }
        triggerClick(activity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Controller bind
        if (taskSysState != null) {
            taskSysState.bindOnlyTaskStateObserver(baseGW, mTaskState);
            ErrorLog.logDebugObject(TAG, " onAttachedToWindow bind " + taskSysState.getObserverCount());
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Controller release
        if (taskSysState != null) {
            // Pairs with the attach bind so a detached view stops receiving task state.
            taskSysState.releaseResource(mTaskState);
            ErrorLog.logDebugObject(TAG, " onDetachedFromWindow release " + taskSysState.getObserverCount());
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visibility = visibility;
        ErrorLog.logDebugObject(TAG, "onWindowVisibilityChanged visibility=" + visibility);

        // 0 is View.VISIBLE; on becoming visible the manager re-checks the task only when some
        // observer is registered, and any exception is logged rather than thrown.
        if (visibility == 0) {
            if (taskSysState == null) {
                ErrorLog.logWarnFormat(TAG, " onWindowVisibilityChanged taskSysState is null ");
                return;
            }
            try {
                if (taskSysState.getObserverCount() > 0) {
                    taskSysState.checkTaskState();
                    ErrorLog.logDebugObject(TAG, " try reconnectListener ");
                }
            } catch (Exception e) {
                ErrorLog.logErrorFormat(TAG, " onViewStartShow " + e);
            }
        }
    }

    /**
     * taskSysState is kept, so a later attach registers mTaskState again; only the caller's
     * observer is dropped for good.
     */
    public void unbindTaskState() {
        if (taskSysState != null) {
            taskSysState.removeObserver(mTaskState);
        }
        mTargetTaskState = null;
    }
}
