/*
 * Plays a float-layer video in a full-screen translucent dialog, sends playback metrics through
 * PlayerReporter and ReportBuilder events, and closes itself with a result code. The constructor
 * inflates the layout and creates the AlphaVideoPlayer. show() attaches that layout, reports stage
 * "1" and arms a main-thread timeout. onVideoStart cancels the timeout, reveals the overlay views
 * and adds a click area. The click, timeout, end and error paths all call dismissWithError, which
 * records errorCode; onDismiss then passes that code to the listener, releases the player and
 * reports stage "4". errorCode, startTimeMillis, videoStarted and the handler's pending posts are
 * the state shared across these callbacks.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.player.PlayerReporter;
import com.hihonor.adsdk.base.report.hianalytics.event.builder.ReportBuilder;
import com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil;
import com.hihonor.adsdk.base.util.UrlUtil;
import com.hihonor.adsdk.base.widget.action.ActionTypeUtil;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.ThreadUtil;
import com.hihonor.adsdk.common.util.ScreenUtil;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.cache.EngineFactory;
import com.hihonor.adsdk.common.video.cache.EngineHolder;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.alpha.AlphaVideoPlayer;

/**
 * SplashFloatVideoDialog
 */
public class SplashFloatVideoDialog extends AlertDialog implements OnVideoStatusChangeListener,
        SplashFloatVideoFrameLayout.FireworkListener {
    private static final String TAG = "SplashFloatVideoDialog";

    /**
     * Used when the constructor receives a timeout of zero or less. It is the wait from show() (or
     * from regaining focus) until onVideoStart before the dialog dismisses itself with
     * CODE_SHOW_TIMEOUT.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 1500L;

    /**
     * Lower and upper dp bounds for the close icon's padding; initView clamps
     * baseAd.getSkipHotZoneSize() between them.
     */
    private static final int MIN_SKIP_HOT_ZONE_SIZE = 10;

    private static final int MAX_SKIP_HOT_ZONE_SIZE = 50;

    /**
     * Sentinel meaning no dismissal code has been recorded; show() only proceeds while errorCode
     * still holds it.
     */
    private static final int NO_ERROR_CODE = -1;

    /**
     * Reported through playerReporter, with type 2, when release finds the player still in state
     * 1.
     */
    private static final int CODE_BUFFER_ERROR = 30131;

    /**
     * The values from here down are dismissal codes that dismissWithError stores and onDismiss
     * forwards to the listener and the stage "4" report.
     */
    private static final int CODE_CLOSE_CLICK = 30185;

    private static final int CODE_CLICK_AREA = 30187;

    private static final int CODE_TRIGGER_CLICK = 30188;

    private static final int CODE_PLAY_COMPLETED = 30189;

    private static final int CODE_PLAY_ERROR = 30190;

    private static final int CODE_SHOW_TIMEOUT = 30195;

    private final BaseAd baseAd;

    private final Activity activity;

    /**
     * Collects per-playback metrics and is fed reportBean in initAlphaPlayer; its lifecycle calls
     * (init, prepared, start, pause, end) mirror the player callbacks below.
     */
    private final PlayerReporter playerReporter = new PlayerReporter();

    /**
     * Filled in gradually by initAlphaPlayer, startProxyUrl, the progress, prepare and pause
     * callbacks, and checkBufferResult before reports are sent.
     */
    private final VideoReportBean reportBean = new VideoReportBean();

    private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

    /**
     * 视频url地址
     */
    private String videoUrl;

    /**
     * Holds the first meaningful dismissal reason. Once CODE_SHOW_TIMEOUT is stored, later
     * dismissWithError calls cannot overwrite it.
     */
    private int errorCode = NO_ERROR_CODE;

    private final OnFloatVideoDismissListener dismissListener;

    private final OnVideoPlayListener videoPlayListener;

    private AlphaVideoPlayer alphaVideoPlayer;

    private SplashFloatVideoFrameLayout frameLayout;

    private GLSurfaceView playerView;

    private ImageView closeView;

    private TextView actionResultView;

    private TextView flagView;

    /**
     * Main-looper handler used only for the show timeout, so cancelPendingCallbacks can clear
     * everything with a null token.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * elapsedRealtime stamp taken at player init; zero means unset. checkBufferResult resets it to
     * zero after use.
     */
    private long startTimeMillis;

    /**
     * Set once playback starts so that regaining window focus no longer re-arms the show timeout.
     */
    private boolean videoStarted;

    /**
     * Constructor
     *
     * @param activity          Activity
     * @param baseAd            BaseAd
     * @param timeoutMillis     timeout
     * @param videoPlayListener videoPlayListener
     * @param dismissListener   dismissListener
     */
    public SplashFloatVideoDialog(Activity activity, BaseAd baseAd, long timeoutMillis,
        OnVideoPlayListener videoPlayListener, OnFloatVideoDismissListener dismissListener) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.baseAd = baseAd;
        this.dismissListener = dismissListener;
        this.videoPlayListener = videoPlayListener;
        // A zero or negative timeout keeps DEFAULT_TIMEOUT_MILLIS.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
        // Builds the views and the player before the window flags are set, so the video begins
        // loading before show() is called.
        initView(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setFullScreen();
        setDismissListener();
    }

    /**
     * Teardown run from onDismiss: releases the player, records buffer stats if it was still
     * playing, and drops any pending timeout.
     */
    private void release() {
        Logger2.info(TAG, "release");
        if (alphaVideoPlayer != null) {
            alphaVideoPlayer.release();
        }
        checkBufferResult();
        cancelPendingCallbacks();
    }

    /**
     * Overlays a clickable view over the bottom two thirds of the given height. For example, a 900
     * px player gives a 600 px area aligned to the bottom. A tap on it dismisses with
     * CODE_CLICK_AREA. The player's measured size is also copied into reportBean.
     */
    private void addClickArea(int height) {
        Logger2.info(TAG, "addClickArea height = " + height);
        if (frameLayout != null) {
            SplashFloatVideoClickView clickArea = new SplashFloatVideoClickView(activity);
            clickArea.setBaseAd(baseAd);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 3);
            layoutParams.gravity = Gravity.BOTTOM;
            frameLayout.addView(clickArea, layoutParams);
            clickArea.setOnClickListener(this::onClickAreaClick);
        }
        if (reportBean != null && playerView != null) {
            reportBean.setMeasuredWidth(playerView.getMeasuredWidth());
            reportBean.setMeasuredHeight(playerView.getMeasuredHeight());
        }
    }

    /**
     * Runs from a playerView.post in onVideoStart, so the measured height is available here.
     */
    private void addClickAreaFromVideo() {
        addClickArea(playerView.getMeasuredHeight());
    }

    private void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the player is still in state 1 at teardown, it computes the time since init and stores
     * the buffer position, buffer percentage and that time, then reports CODE_BUFFER_ERROR. For
     * example, init at 10000 ms and release at 11200 ms gives playTime 1200. With startTimeMillis
     * unset, playTime is 0.
     */
    private void checkBufferResult() {
        if (alphaVideoPlayer != null) {
            Logger2.info(TAG, "checkBufferResult state = " + alphaVideoPlayer.getState());
            // state 1: still playing when released
            if (alphaVideoPlayer.getState() == 1) {
                long playTime = startTimeMillis != 0 ? SystemClock.elapsedRealtime() - startTimeMillis : 0;
                long bufferedPosition = alphaVideoPlayer.getBufferedPosition();
                int bufferedPercentage = alphaVideoPlayer.getBufferedPercentage();
                Logger2.info(TAG, "checkBufferResult bufferedPosition = " + bufferedPosition
                        + " bufferedPercentage = " + bufferedPercentage + " playTime = " + playTime);
                if (reportBean != null) {
                    reportBean.setBufferPercent(bufferedPercentage);
                    reportBean.setBufferPosition(bufferedPosition);
                    reportBean.setStartToReleaseTime(playTime);
                }
                playerReporter.reportError(CODE_BUFFER_ERROR,
                        "video buffer error.", 2);
            }
            // Cleared whenever a player exists, so a later call measures from zero rather than
            // from a stale stamp.
            startTimeMillis = 0;
        }
    }

    /**
     * Returns an empty string when the ad has no float-layer material.
     */
    private String getFloatLayerUrl() {
        return baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
    }

    /**
     * Creates the player on the layout's GLSurfaceView using the engine's proxy URL. It then seeds
     * reportBean with fixed scene and type fields and starts the reporter. Source classification
     * (startProxyUrl) runs on a background thread, so reportBean.source may be set after
     * onPlayInit.
     */
    private void initAlphaPlayer() {
        playerView = (GLSurfaceView) frameLayout.findViewById(R.id.honor_ads_splash_float_video_player);
        EngineHolder engine = EngineFactory.getEngine();
        videoUrl = baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
        // The player width is half the material width: a 1080×1920 material gives 540×1920.
        // Missing material gives 0×0.
        int videoWidth = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getWidth() / 2;
        int videoHeight = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getHeight();
        // videoUrl keeps the raw material URL for the cache checks and error messages, while the
        // player receives this proxied URL.
        String floatLayerUrl = engine.getProxyUrl(activity, getFloatLayerUrl());
        Logger2.info(TAG, "initAlphaPlayer url = " + UrlUtil.mask(floatLayerUrl)
                + ", videoWidth = " + videoWidth + ", videoHeight = " + videoHeight);
        alphaVideoPlayer = new AlphaVideoPlayer(activity, playerView, floatLayerUrl,
                buildPlayerKey(), videoWidth, videoHeight, this);
        reportBean.setHasVoice(String.valueOf(false));
        reportBean.setScene(String.valueOf(4));
        reportBean.setVideoType(String.valueOf(3));
        reportBean.setPlayAction(0);
        reportBean.setAuStart(String.valueOf(true));
        // Only stamps the start time if it is unset, so an earlier stamp is kept.
        if (startTimeMillis == 0) {
            startTimeMillis = SystemClock.elapsedRealtime();
        }
        playerReporter.setReportData(reportBean, baseAd);
        playerReporter.onPlayInit();
        ThreadUtil.execute(() -> startProxyUrl(engine, floatLayerUrl));
    }

    /**
     * Inflates the float-video layout, registers this dialog as the trigger listener, creates the
     * player, then configures the close icon, ad flag and hint text.
     */
    private void initView(Context context) {
        frameLayout = (SplashFloatVideoFrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.honor_ads_splash_float_video_layout, null);
        frameLayout.setBaseAd(baseAd);
        frameLayout.setOnTriggerClickListener(this);
        initAlphaPlayer();
        closeView = frameLayout.findViewById(R.id.honor_ads_splash_close_dialog);
        // Clamps the hot-zone size into 10..50 dp before converting to pixels. For example, 80
        // becomes 50 and 3 becomes 10.
        int padding = ScreenUtil.dp2px(Math.max(Math.min(MAX_SKIP_HOT_ZONE_SIZE,
                baseAd.getSkipHotZoneSize()), MIN_SKIP_HOT_ZONE_SIZE));
        // The padding enlarges the touch area only toward the left and bottom of the icon.
        closeView.setPadding(padding, 0, 0, padding);
        ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
        // Pushes the close icon below the status bar; this works only when the layout gives it
        // FrameLayout params.
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) closeLayoutParams).topMargin = ScreenUtil.getStatusBarHeight();
        } else {
            Logger2.error(TAG, "initView closeLayoutParams error!!!");
        }
        closeView.setOnClickListener(this::onCloseClick);
        flagView = frameLayout.findViewById(R.id.honor_ads_splash_flag);
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseAd.getAdFlagFontSize());
        actionResultView = frameLayout.findViewById(R.id.honor_ads_splash_action_result);
        // Click-only actions get the "click" hint; all others get the "click or slide" hint.
        if (ActionTypeUtil.isClickOnlyAction(baseAd.getActionType())) {
            actionResultView.setText(activity.getResources()
                    .getString(R.string.honor_ads_splash_float_video_click_action));
        } else {
            actionResultView.setText(activity.getResources()
                    .getString(R.string.honor_ads_splash_float_video_click_or_slide_action));
        }
    }

    private void onClickAreaClick(View v) {
        Logger2.info(TAG, "addClickArea clickArea.");
        dismissWithError(CODE_CLICK_AREA);
    }

    private void onCloseClick(View v) {
        Logger2.info(TAG, "click close icon.");
        dismissWithError(CODE_CLOSE_CLICK);
    }

    /**
     * The listener receives errorCode before the player is released and before the stage "4" event
     * is reported.
     */
    private void onDismiss(DialogInterface dialog) {
        Logger2.info(TAG, "onDismiss mOnDismissListener = " + dismissListener);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog, errorCode);
        }
        release();
        reportMediaInvokeEvent("4", errorCode);
    }

    private void onShowTimeout() {
        Logger2.info(TAG, "show timeout. mTimeout = " + timeoutMillis);
        dismissWithError(CODE_SHOW_TIMEOUT);
    }

    /**
     * Sends a type "6" event tagged with a stage: "1" on show, "3" on video start, "4" on dismiss.
     * cost_time carries the configured timeoutMillis, not a measured duration. A null baseAd skips
     * the report.
     */
    private void reportMediaInvokeEvent(String stage, int errorCode) {
        Logger2.info(TAG, "reportMediaInvokeEvent code = " + errorCode);
        if (baseAd == null) {
            Logger2.error(TAG, "reportDismiss mBaseAd is null.");
            return;
        }
        new ReportBuilder(baseAd.getAdUnitId(), ReportUtil.getCommonParams(baseAd))
                .put("type", "6")
                .put("stage", stage)
                .put("error_code", String.valueOf(errorCode))
                .put("cost_time", String.valueOf(timeoutMillis))
                .report();
    }

    /**
     * Re-armed by onWindowFocusChanged on each focus gain until the video has started.
     */
    private void scheduleTimeout() {
        handler.postDelayed(this::onShowTimeout, timeoutMillis);
    }

    /**
     * Lets the window draw into the display cutout and hides the status and navigation bars with
     * sticky immersive flags.
     */
    private void setFullScreen() {
        // 设置全屏
        Logger2.info(TAG, "setFullScreen set dialog window full screen.");
        Window window = getWindow();
        if (window == null) {
            Logger2.info(TAG, "window is null.");
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        Logger2.debug(TAG, (Object) ("sdk版本 " + Build.VERSION.SDK_INT));
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void setDismissListener() {
        setOnDismissListener(this::onDismiss);
    }

    /**
     * Classifies the play source for reporting: 3 when the engine says to play online; otherwise 1
     * when fully cached, else 0.
     */
    private void startProxyUrl(EngineHolder engine, String playUrl) {
        if (engine.needPlayOnline(activity, videoUrl, playUrl)) {
            Logger2.info(TAG, "startProxyUrl need play online.");
            reportBean.setSource(String.valueOf(3));
        } else {
            boolean fullyCached = engine.isFullyCached(activity, videoUrl);
            Logger2.info(TAG, "startProxyUrl fullyCached = " + fullyCached);
            reportBean.setSource(fullyCached
                    ? String.valueOf(1)
                    : String.valueOf(0));
        }
    }

    /**
     * Stores whole seconds and a percentage. For example, 4500 ms of 9000 gives second 4 and
     * percent 50. A zero duration leaves the percentage unchanged.
     */
    private void updatePlayProgress() {
        if (alphaVideoPlayer != null) {
            long currentPosition = alphaVideoPlayer.getCurrentPosition();
            long duration = alphaVideoPlayer.getDuration();
            reportBean.setCurrentSecond(currentPosition / 1000L);
            if (duration != 0) {
                reportBean.setCurrentPercent((int) ((currentPosition * 1.0f / (duration * 1.0f)) * 100));
            }
        }
    }

    /**
     * dismiss
     *
     * @param code code
     */
    public void dismissWithError(int code) {
        // dismiss() is called whatever the code, even if the dialog is already dismissing.
        Logger2.info(TAG, "dismiss errorCode = " + code);
        // The timeout code is sticky. If the timeout fired and a close click follows, 30195 is
        // kept.
        if (errorCode != CODE_SHOW_TIMEOUT) {
            errorCode = code;
        }
        dismiss();
    }

    /**
     * onTriggerClick
     */
    @Override
    public void onTriggerClick() {
        // Invoked by SplashFloatVideoFrameLayout through FireworkListener.
        Logger2.info(TAG, "triggerClick.");
        dismissWithError(CODE_TRIGGER_CLICK);
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
        Logger2.info(TAG, "onProgressUpdate position = " + position
                + ", bufferedPosition = " + bufferedPosition + ", duration = " + duration);
        // Stores the remaining time as duration minus position; for example, 9000 and 3000 give
        // 6000.
        reportBean.setRemainingTime(duration - position);
        if (videoPlayListener != null) {
            videoPlayListener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    @Override
    public void onVideoBuffering(boolean isBuffering) {
        Logger2.info(TAG, "onVideoBuffering isBuffering = " + isBuffering);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoBuffering(isBuffering);
        }
        playerReporter.onBuffering();
    }

    @Override
    public void onVideoEnd() {
        Logger2.info(TAG, "onVideoEnd()...");
        // Dismisses first, then detaches the GL view from the layout if it is still a child, then
        // records completion.
        dismissWithError(CODE_PLAY_COMPLETED);
        if (frameLayout != null && playerView != null) {
            ViewParent parent = playerView.getParent();
            if (parent == frameLayout) {
                frameLayout.removeView(playerView);
            }
        }
        reportBean.setCompleted(true);
        playerReporter.onPlayEnd();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoEnd();
        }
    }

    @Override
    public void onVideoError(int errorCode, String errorMsg, int errorType) {
        Logger2.info(TAG, "onVideoError.");
        // Records CODE_PLAY_ERROR as the dismissal reason; the player's own error code goes only
        // to the reporter and the listener.
        dismissWithError(CODE_PLAY_ERROR);
        playerReporter.reportError(errorCode, errorMsg + ", url:" + videoUrl, errorType);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoError(errorCode, errorMsg);
        }
    }

    @Override
    public void onVideoMute(boolean isMute) {
        Logger2.info(TAG, "onVideoMute isMute = " + isMute);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoMute(isMute);
        }
    }

    @Override
    public void onVideoPause() {
        Logger2.info(TAG, "onVideoPause.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }
        // Progress is captured before onPlayPause so the pause report carries the current
        // position.
        updatePlayProgress();
        playerReporter.onPlayPause();
    }

    @Override
    public void onVideoPrepare() {
        Logger2.info(TAG, "onVideoPrepare.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepare();
        }
    }

    @Override
    public void onVideoPrepared(long prepareTime, long totalStartTime, int tcpStatus) {
        Logger2.info(TAG, "onVideoPrepared prepareTime = " + prepareTime + ", totalStartTime = "
                + totalStartTime + ", urlPreLoadTcpStatus = " + tcpStatus);
        reportBean.setPrepareTime(prepareTime);
        reportBean.setTotalStartTime(totalStartTime);
        reportBean.setUrlPreLoadTcpStatus(tcpStatus);
        playerReporter.onPlayPrepared();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPrepared();
        }
    }

    @Override
    public void onVideoResume() {
        Logger2.info(TAG, "onVideoResume.");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoResume();
        }
        playerReporter.onPlayResume();
    }

    @Override
    public void onVideoSizeChange(AdVideoSize videoSize) {
        Logger2.info(TAG, "onVideoSizeChange");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoSizeChange(videoSize);
        }
    }

    @Override
    public void onVideoStart() {
        Logger2.info(TAG, "onVideoStart.");
        // Stops onWindowFocusChanged from re-arming the show timeout.
        videoStarted = true;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        if (actionResultView != null) {
            actionResultView.setVisibility(View.VISIBLE);
        }
        if (flagView != null) {
            // The ad flag is shown only when getAdFlag() equals 1.
            flagView.setVisibility(baseAd.getAdFlag() == 1 ? View.VISIBLE : View.GONE);
        }
        if (playerView != null) {
            // Posted so the click area is sized after the GL view has been laid out.
            playerView.post(this::addClickAreaFromVideo);
        }
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }
        playerReporter.onPlayStart();
        reportMediaInvokeEvent("3", 0);
        // Playback began within the limit, so the pending show timeout is dropped.
        cancelPendingCallbacks();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (alphaVideoPlayer == null) {
            Logger2.error(TAG, "onWindowFocusChanged mAlphaVideoPlayer is null.");
            return;
        }
        // Focus gain resumes the player and, before the first start, re-arms the timeout. Focus
        // loss pauses the player and cancels the timeout, so time spent in the background does not
        // count.
        if (hasFocus) {
            alphaVideoPlayer.resume();
            if (!videoStarted) {
                scheduleTimeout();
            }
        } else {
            alphaVideoPlayer.pause();
            cancelPendingCallbacks();
        }
    }

    private String buildPlayerKey() {
        // Concatenates the request id and ad id with no separator, followed by ":scene:4", the
        // same scene value written into reportBean.
        return baseAd.getRequestId() + baseAd.getAdId() + ":scene:4";
    }

    @Override
    public void show() {
        // Does nothing once a dismissal code is recorded, for example when an error or timeout
        // occurred before show.
        if (errorCode != NO_ERROR_CODE) {
            Logger2.info(TAG, "show mErrorCode = " + errorCode);
            return;
        }
        // The window is configured after super.show(); frameLayout becomes its content at full
        // width and height.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setContentView(frameLayout);
        }
        reportMediaInvokeEvent("1", 0);
        scheduleTimeout();
    }
}
