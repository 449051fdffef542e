/*
 * Hosts a full-screen rewarded video ad: it reads the ad and an optional reward from the launch
 * intent, picks a layout for the video's orientation and the screen class, plays the video, and
 * grants the reward once the watch threshold is reached. Playback progress feeds updateCountdown,
 * which sets leftCountSeconds, and updateCountdownText turns a count of zero into the reward event
 * and the RewardAdManager notification. If playback fails after it has started, countHandler takes
 * over and counts down once per second while the window has focus. Closing before the reward opens
 * a retention dialog, and finishing the video opens a full-screen finish dialog. The static
 * listener is set before launch, attached to the ad in parseIntent, and cleared in onDestroy or on
 * a launch error, while all video sizing runs in posted callbacks so that measured view sizes are
 * available.
 */
package com.hihonor.adsdk.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.LaunchResult;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.core.ExposureUtils;
import com.hihonor.adsdk.base.core.track.request.TrackRequest;
import com.hihonor.adsdk.base.core.track.request.TrackRequestBase;
import com.hihonor.adsdk.base.net.client.NetConfigManager;
import com.hihonor.adsdk.base.player.HnRewardPlayerView;
import com.hihonor.adsdk.base.report.hianalytics.event.CloseEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.FinishEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.HiAnalyticsEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.ReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.ad.AdBindEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.ad.AdCloseEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.ad.RewardEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.dialog.ButtonEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.dialog.PlayStateEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.param.EventParams;
import com.hihonor.adsdk.base.report.hianalytics.event.stage.ImpressionStageEvent;
import com.hihonor.adsdk.base.report.hianalytics.helper.ReportUtil;
import com.hihonor.adsdk.base.util.ActivityLauncher;
import com.hihonor.adsdk.base.util.DeviceUtils;
import com.hihonor.adsdk.base.util.PlatformUtils;
import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.base.widget.action.ActionUtils;
import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.base.widget.base.BaseAdActivity;
import com.hihonor.adsdk.base.widget.base.ClickTracker;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeIntent;
import com.hihonor.adsdk.common.utils.ActivityUtils;
import com.hihonor.adsdk.common.utils.ResourceUtils;
import com.hihonor.adsdk.common.utils.ScreenUtil;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.VideoPreloader;

import java.math.BigDecimal;
import java.util.Objects;

/** 激励视频广告页面 */
public class RewardActivity extends BaseAdActivity implements ActionTriggerListener {
    private static final String TAG = "RewardActivityTAG";

    /**
     * Bundle key written by startRewardActivity and read by parseIntent; both sides must use the
     * same key, as must REWARD_KEY below.
     */
    private static final String INFO_KEY = "info";

    private static final String REWARD_KEY = "reward";

    /**
     * Saved-state key that keeps isRewarded across recreation, so a restored activity shows the
     * rewarded label instead of granting the reward again.
     */
    private static final String REWARD_ALREADY_KEY = "KEY_REWARD_ALREADY";

    /**
     * Dialog theme resource names are assembled from these pieces plus the platform theme brand,
     * then resolved by name in getThemeId.
     */
    private static final String ALERT_DIALOG_THEME_PREFIX = "androidhwext:style/Theme.";

    private static final String ALERT_DIALOG_THEME_SUFFIX = ".Dialog.Alert";

    private static final String DARK_DIALOG_THEME_SUFFIX = ".Dark.Emphasize.Dialog";

    private static final int CORNER_RADIUS = 16;

    /**
     * Minimum vertical travel in pixels between down and up for a touch to count as a slide
     * action, checked only while needsSlideCheck is set.
     */
    private static final int SLIDE_DISTANCE_THRESHOLD = 400;

    /**
     * Movement at or beyond this many pixels on either axis makes touchListener consume ACTION_UP
     * as a slide, so the view's click listener is not called.
     */
    private static final int SLIDE_SLOP = 20;

    /**
     * Built once when the class loads, so a later theme brand change is not picked up.
     */
    public static final String ALERT_DIALOG_THEME = ALERT_DIALOG_THEME_PREFIX
            + PlatformUtils.getThemeBrand() + ALERT_DIALOG_THEME_SUFFIX;

    public static final String DARK_DIALOG_THEME = ALERT_DIALOG_THEME_PREFIX
            + PlatformUtils.getThemeBrand() + DARK_DIALOG_THEME_SUFFIX;

    /**
     * Static so that setAdListener can store it before the activity exists; it is handed to the ad
     * in parseIntent and cleared in onDestroy or reportErrorAndFinish, so each launch needs a
     * fresh setAdListener call.
     */
    private static AdListener listener;

    /**
     * Collects touch coordinates, timings, view size and exposure for the click and impression
     * reports, and is paused and resumed together with the activity.
     */
    private final ClickTracker clickTracker = new ClickTracker();

    /**
     * Shared by the root, player and picture-text views. It records down and up positions,
     * pressures and times for triggerClick, detects vertical slides, and consumes ACTION_UP after
     * a drag so that no plain click is reported for it.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Pressure of the last ACTION_DOWN, paired with the up pressure when ACTION_UP arrives.
        private float downPressure;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            Logger2.i(TAG, "onTouch: " + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // downPoint and upPoint are created in findViews, so touches must not arrive
                    // before it has run; each findViews call replaces both points.
                    downPoint.set((int) event.getX(), (int) event.getY());
                    downPressure = event.getPressure();
                    clickTracker.setDownTime(System.currentTimeMillis());
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upPoint.set((int) event.getX(), (int) event.getY());
                    float upPressure = event.getPressure();
                    downPressure2.set(downPressure, upPressure);
                    clickTracker.setUpTime(System.currentTimeMillis());
                    // Example: a drag from y=900 to y=450 travels 450 px, which is at or past the
                    // 400 px threshold, so it fires action type 1 when the ad uses a slide action.
                    if (needsSlideCheck
                            && Math.abs(event.getY() - downPoint.y) >= SLIDE_DISTANCE_THRESHOLD) {
                        onActionTrigger(view, 1);
                    }
                    // Returning true consumes the up event, which keeps the view from performing
                    // its click. A long vertical drag can therefore fire the slide action above
                    // while still blocking the plain click.
                    if (Math.abs(event.getX() - downPoint.x) >= SLIDE_SLOP
                            || Math.abs(event.getY() - downPoint.y) >= SLIDE_SLOP) {
                        Logger2.i(TAG, "onTouch: Slide Event");
                        return true;
                    }
                    break;
                }
                default:
                    Logger2.d(TAG, "onTouch,other event");
                    break;
            }
            return false;
        }
    };

    /**
     * Player callbacks drive the impression, the countdown, the reward and the error handling of
     * this page.
     */
    private final OnVideoPlayListener videoPlayListener = new OnVideoPlayListener() {
        @Override
        public void onVideoBuffering(boolean isBuffering) {
            Logger2.i(TAG, "reward--->onVideoBuffering,isBuffering:" + isBuffering);
        }

        @Override
        public void onVideoStart() {
            Logger2.i(TAG, "reward--->onVideoStart,mVideoHasStarted: " + videoHasStarted);
            // Each start goes through reportImpression, which reports the exposure only once per
            // exposure id, and closes any retention dialog still showing, since playback is
            // running again.
            RewardAdManager.getInstance().onVideoStart(baseAd.getAdId());
            reportImpression();
            videoHasStarted = true;
            if (retentionDialog != null && retentionDialog.isShowing()) {
                retentionDialog.dismiss();
            }
        }

        @Override
        public void onVideoPause() {
            Logger2.i(TAG, "reward--->onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Logger2.i(TAG, "reward===>onVideoResume");
        }

        @Override
        public void onVideoEnd() {
            Logger2.i(TAG, "reward===>onVideoEnd");
            // Passes the full duration as the position, which meets the reward condition in
            // updateCountdown, so the end of the video grants the reward unless the error
            // countdown has taken over.
            updateCountdown(video.getVideoDuration() * 1000L, video.getVideoDuration() * 1000L);
            showPlayFinishDialog();
        }

        @Override
        public void onVideoError(int errorCode, String message) {
            Logger2.i(TAG, "reward--->onVideoError,errorCode: " + errorCode + ",message: " +
                    message);
            // Stored for reportPlayError, which sends both values from onDestroy when the ad was
            // never exposed.
            RewardActivity.this.errorCode = errorCode;
            RewardActivity.this.errorMessage = message;
            RewardAdManager.getInstance().onVideoError(baseAd.getAdId(), errorCode);
            // 播放出错后改为按秒自行倒计时
            if (!videoHasStarted || hasStartCountAfterError) {
                Logger2.i(TAG, "onVideoError,video not start play or has start count down " +
                        "by error");
                return;
            }
            Logger2.i(TAG, "doCountWhenPlayError,onVideoError");
            // The first tick arrives one second later; after that, countHandler reposts itself
            // every second.
            countHandler.sendEmptyMessageDelayed(1, 1000L);
        }

        @Override
        public void onProgressUpdate(long position, long bufferPosition, long duration) {
            Logger2.d(TAG, "reward===>onProgressUpdate,position: " + position +
                    ",bufferPosition:" + bufferPosition + ",duration:" + duration);
            // The time label and the countdown both update on every progress callback, with
            // position and duration given in milliseconds.
            String timeText = DisplayUtils.formatTime(position, duration);
            Logger2.d(TAG, "reward===>onProgressUpdate,timeText: " + timeText);
            videoTimeView.setText(timeText);
            updateCountdown(position, duration);
        }

        @Override
        public void onVideoMute(boolean isMute) {
            Logger2.i(TAG, "reward--->onVideoMute,isMute: " + isMute);
        }
    };

    /**
     * Self-timed countdown used after a playback error. Each message 1 subtracts one second while
     * the reward is not yet granted and time remains, then reposts itself. Without focus it
     * returns without reposting, which halts the chain until onWindowFocusChanged restarts it.
     * Example: with leftCountSeconds at 3 when the error hits, the count reaches 0 after three
     * ticks, and the third updateCountdownText call grants the reward.
     */
    private final Handler countHandler = new Handler((Handler.Callback) message -> {
        if (!RewardActivity.this.isRewarded && RewardActivity.this.leftCountSeconds > 0L) {
            if (!RewardActivity.this.hasFocus) {
                Logger2.i(TAG, "doCountWhenPlayError,not focus,return");
                return false;
            }
            Logger2.i(TAG, "doCountWhenPlayError,start count,leftCount: "
                        + RewardActivity.this.leftCountSeconds);
            // From this point updateCountdown ignores player progress, so the player and the
            // handler never both write leftCountSeconds.
            hasStartCountAfterError = true;
            RewardActivity.this.leftCountSeconds--;
            updateCountdownText();
            RewardActivity.this.countHandler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            Logger2.d(TAG, "doCountWhenPlayError,return");
        }
        return false;
    });

    /**
     * Both dialogs are kept in fields so that onConfigurationChanged can dismiss and rebuild them
     * and onVideoStart can close the retention dialog.
     */
    @Nullable
    private AlertDialog finishDialog;
    private AlertDialog retentionDialog;
    private BaseAd baseAd;
    private RewardItem rewardItem;
    private String rewardSource;
    private Video video;
    /**
     * Set only in updateCountdownText, where the reward is granted, and restored from saved state
     * on recreation.
     */
    private boolean isRewarded;
    private boolean videoHasStarted;
    /**
     * True from the first self-timed tick after an error; from then on player progress no longer
     * changes the countdown.
     */
    private boolean hasStartCountAfterError;
    /**
     * Latest window focus state, checked by countHandler before each tick.
     */
    private boolean hasFocus;
    private ViewGroup rootLayout;
    private HnRewardPlayerView playerView;
    /**
     * Whether vertical slides seen by touchListener trigger the ad action; refreshed from the ad's
     * action type in bindAdAndActions.
     */
    private boolean needsSlideCheck = false;
    private SensorActionView sensorActionView;
    private SlideActionView slideActionView;
    private FrameLayout containerLayout;
    private FrameLayout pictureTextContainer;
    private TextView videoTimeView;
    private RelativeLayout countVolumeCloseLayout;
    private TextView countdownView;
    private ImageView volumeView;
    private ImageView closeView;
    /**
     * Last touch down and up positions in view pixels, handed to clickTracker by triggerClick.
     */
    private Point downPoint;
    private Point upPoint;
    /**
     * x holds the down pressure and y the up pressure; triggerClick passes y before x.
     */
    private PointF downPressure2;
    /**
     * Layout currently inflated into containerLayout, compared in onConfigurationChanged so that
     * an unchanged choice is not inflated again.
     */
    private int layoutId;
    /**
     * 0 means muted and any other value means sound on, as setVolumeAndIcon(mutedState == 0) reads
     * it; seeded from video.getMute().
     */
    private int mutedState;
    /**
     * Seconds left before the reward, where reaching 0 in updateCountdownText grants it. It starts
     * at the smaller of the video length and the reward watch time, both in seconds.
     */
    private long leftCountSeconds;
    private int errorCode;
    private String errorMessage;

    /**
     * Identifies this showing for ExposureUtils; created in bindAdAndActions and checked by
     * reportImpression and reportPlayError.
     */
    private String exposureId;

    /**
     * Smaller and larger side of the measured content size, set in layoutVideoForScreen before any
     * sizing path runs.
     */
    private int minScreenSide;

    private int maxScreenSide;

    /**
     * 启动RewardActivity
     *
     * @param activity 发起启动的activity
     * @param ad BaseAd
     * @param reward 激励广告的激励信息
     */
    public static void startRewardActivity(
            Activity activity, BaseAd ad, RewardItem reward) {
        // Pre-connects to the video host before launching, then passes the ad and the reward
        // through the Bundle. A non-zero launch code is reported with reward_source 1 when no
        // reward item was given and 0 otherwise; no listener callback is made here.
        Logger2.i(TAG, "startRewardActivity");
        preConnectTcp(ad);

        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_KEY, ad);
        bundle.putParcelable(REWARD_KEY, reward);
        LaunchResult result = ActivityLauncher.startActivity(activity, RewardActivity.class, bundle);
        Logger2.i(TAG, "startRewardActivity,result:" + result);
        if (result.getCode() != 0) {
            // A null ad still produces a report, with an empty ad unit id.
            String adUnitId = ad != null ? ad.getAdUnitId() : "";
            EventParams eventParams = ReportUtil.createDefaultParams();
            new HiAnalyticsEvent(adUnitId, eventParams,
                    30100, result.getMessage())
                    .addParam("code", String.valueOf(result.getCode()))
                    .addParam("reward_source", Objects.isNull(reward) ? "1" : "0")
                    .report();
        }
    }

    /**
     * Warms up a connection through the shared HTTP client for the ad's video URL, passing an
     * empty URL when the ad carries no video.
     */
    private static void preConnectTcp(BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            Logger2.w(TAG, "preConnectTcp baseAd is null");
            return;
        }
        VideoPreloader.getInstance().preConnect(
                NetConfigManager.getInstance().getHttpClient(),
                baseAd.getVideo() != null ? baseAd.getVideo().getVideoUrl() : "");
    }

    /**
     * 设置广告事件监听器
     *
     * @param listenerParam 广告事件监听器，如果传入null或者不设置 <br>
     * 代表不接收任何广告事件
     */
    public static void setAdListener(AdListener listenerParam) {
        // Must be called before startRewardActivity; the value is read in parseIntent and cleared
        // when the activity ends or fails to start.
        listener = listenerParam;
    }

    /**
     * Reads the ad and the reward from the intent and checks that the ad can be shown. It returns
     * true once it has already reported the error and called finish, so the caller must stop. The
     * checks run in this order: missing ad, missing video, then a sub type other than 13. A
     * missing listener is only reported and does not stop the launch.
     */
    private boolean parseIntent(Intent intent) {
        baseAd = intent.getParcelableExtra(INFO_KEY);
        rewardItem = intent.getParcelableExtra(REWARD_KEY);
        Logger2.i(TAG, "onCreate,mRewardItem is null?: " + Objects.isNull(rewardItem));
        // reward_source is set before any check so that every error report below carries it: 1
        // when the caller passed no reward item, 0 when it did.
        if (Objects.isNull(rewardItem)) {
            rewardSource = "1";
        } else {
            rewardSource = "0";
        }
        if (baseAd == null) {
            Logger2.i(TAG, "onCreate, but mBaseAd is null");
            errorCode = 30056;
            errorMessage = "Open RewardActivity, but ad is null.";
            reportErrorAndFinish(30056,
                    "Open RewardActivity, but ad is null.");
            return true;
        }
        if (listener != null) {
            baseAd.setAdListener(listener);
        } else {
            Logger2.i(TAG, "onCreate, but mAdListener is null");
            EventParams eventParams = ReportUtil.createDefaultParams();
            new HiAnalyticsEvent(baseAd.getAdUnitId(), eventParams,
                    30056,
                    "Open RewardActivity, but ad Listener is null.").report();
        }
        clickTracker.setAd(baseAd);
        video = baseAd.getVideo();
        if (video == null) {
            Logger2.i(TAG, "onCreate, but mVideo is null");
            errorCode = 30056;
            errorMessage = "Open RewardActivity, but video is null.";
            reportErrorAndFinish(30056,
                    "Open RewardActivity, but video is null.");
            return true;
        }
        if (baseAd.getSubType() != 13) {
            Logger2.i(TAG, "onCreate, but ad subType not support");
            errorCode = 30041;
            errorMessage = "ad subType not support ";
            reportErrorAndFinish(30041,
                    "ad subType not support ");
            return true;
        }
        return false;
    }

    @Override
    protected void onAdsCreate(Bundle savedInstanceState) {
        // Validates the intent, reports the first impression stage, seeds the mute state and the
        // countdown, inflates the layout that matches the video and screen, and binds the player.
        // Binding waits when the screen orientation differs from the video's outside multi-window
        // mode; resolveLayoutId has just requested the video's orientation, and bindAdAndActions
        // then runs from onConfigurationChanged.
        Logger2.i(TAG, "OnAdsCreate");
        if (parseIntent(new SafeIntent(getIntent()))) {
            return;
        }
        new ImpressionStageEvent(baseAd.getAdUnitId(), ReportUtil.createParams(baseAd))
                .addParam("type", "2").addParam("stage", "1")
                .addParam("reward_source", rewardSource).report();
        mutedState = video.getMute();
        // Example: a 30 s video with a 15 s reward time starts the count at 15, and a 10 s video
        // with a 15 s reward time starts it at 10.
        leftCountSeconds = Math.min(video.getVideoDuration(), video.getRewardingDuration());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.honor_ads_reward_activity_contain);
        containerLayout = findViewById(R.id.container);
        // 0 stands for portrait and 1 for landscape, the same encoding that is compared with
        // video.getOrientation().
        int screenRotation = ScreenUtil.isPortrait(this) ? 0 : 1;
        boolean inMultiWindowMode = isInMultiWindowMode();
        addLayout(resolveLayoutId());
        findViews();
        // Posted so that setColumnLayout runs after the content view has been measured.
        scheduleLayoutUpdate();
        Logger2.i(TAG, "screenRotation:" + screenRotation
                + "; mVideo.getOrientation():" + video.getOrientation()
                + "; isInMultiWindowMode = " + inMultiWindowMode);
        if (screenRotation == video.getOrientation() || inMultiWindowMode) {
            bindAdAndActions();
        }
    }

    /**
     * Replaces whatever containerLayout holds with the newly inflated layout and records its id.
     * findViews must run afterwards, because every cached view belongs to the old layout.
     */
    private void addLayout(int layoutId) {
        Logger2.i(TAG, "addLayout layoutId:" + layoutId);
        View decorView =
                LayoutInflater.from(this).inflate(layoutId, null);
        if (containerLayout != null) {
            containerLayout.removeAllViews();
            containerLayout.addView(decorView);
        }
        this.layoutId = layoutId;
    }

    /**
     * Settles the reward item, then binds the player, the action views and the exposure id. With
     * no reward item from the caller, one is built from the video's reward fields; otherwise the
     * caller's values overwrite the video's. This runs again on every configuration change.
     */
    private void bindAdAndActions() {
        if (rewardItem == null) {
            rewardItem = new RewardItem(video.getRewardingNum(), video.getRewardingName());
        } else {
            baseAd.getVideo().setRewardingName(rewardItem.getType());
            baseAd.getVideo().setRewardingNum(rewardItem.getAmount());
        }
        needsSlideCheck = ActionUtils.isSlideAction(baseAd.getActionType());
        bindPlayer();
        if (sensorActionView != null) {
            sensorActionView.bindAd(baseAd);
            sensorActionView.setActionTriggerListener(this);
        }
        if (slideActionView != null) {
            slideActionView.bindAd(baseAd);
        }
        initExposureId();
    }

    /**
     * Reapplies the full-screen flags each time focus returns, and restarts the self-timed
     * countdown after an error, since countHandler stops reposting while focus is lost. Pending
     * messages are removed first so that only one chain stays alive.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.i(TAG, "hasFocus: " + hasFocus);
        if (hasFocus) {
            setFullScreenWindow(getWindow());
        }
        this.hasFocus = hasFocus;
        if (hasStartCountAfterError && hasFocus) {
            countHandler.removeMessages(1);
            countHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Re-inflates only when the layout choice has changed, then rebinds everything. Open dialogs
     * are dismissed and rebuilt for the new configuration, and the player is paused again under a
     * rebuilt retention dialog because bindAdAndActions restarted playback.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.i(TAG, "onConfigurationChanged reward# video page orientation"
                + newConfig.orientation);
        // video is null only when parseIntent stopped the launch, so there is nothing to lay out.
        if (video == null) {
            Logger2.i(TAG, "onConfigurationChanged reward# video is null.");
            return;
        }
        int newLayoutId = resolveLayoutId();
        if (newLayoutId != layoutId) {
            Logger2.i(TAG, "onConfigurationChanged change layout");
            addLayout(newLayoutId);
            findViews();
        }
        scheduleLayoutUpdate();
        bindAdAndActions();
        if (finishDialog != null && finishDialog.isShowing()) {
            Logger2.i(TAG, "onConfigurationChanged change finish dialog");
            finishDialog.dismiss();
            showPlayFinishDialog();
        }
        if (retentionDialog != null && retentionDialog.isShowing()) {
            Logger2.i(TAG, "onConfigurationChanged change retention dialog");
            retentionDialog.dismiss();
            buildRetentionDialog();
            if (playerView != null) {
                playerView.pause();
            }
        }
    }

    /**
     * Back press follows the same path as the close button, without the close event that the
     * button reports.
     */
    @Override
    public void onAdsBackPressed() {
        doWhenFinish();
    }

    /**
     * Called by the sensor action view and by the touch listener's slide check. It maps the action
     * type to the click type that triggerClick reports, and unknown types report click type 0.
     */
    @Override
    public void onActionTrigger(View view, int actionType) {
        Logger2.i(TAG, "onActionTrigger...actionType = " + actionType);
        int clickType = 0;
        switch (actionType) {
            case 1:
                clickType = 4;
                break;
            case 2:
                clickType = 3;
                break;
            case 4:
                clickType = 12;
                break;
            default:
                break;
        }
        triggerClick(clickType, actionType);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Logger2.i(TAG, "onSaveInstanceState isRewarded: " + isRewarded);
        // Saving isRewarded lets a recreated activity skip a second grant.
        savedInstanceState.putBoolean(REWARD_ALREADY_KEY, isRewarded);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isRewarded = savedInstanceState.getBoolean(REWARD_ALREADY_KEY, false);
        Logger2.i(TAG, "onRestoreInstanceState isRewarded: " + isRewarded);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracker timing follows the activity's paused and resumed state.
        clickTracker.pause();
        Logger2.i(TAG, "RewardActivity#onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.i(TAG, "RewardActivity#onResume");
        clickTracker.resume();
        // Reapplies the stored mute choice to the player and the icon each time the activity
        // returns to the foreground.
        setVolumeAndIcon(mutedState == 0);
    }

    /**
     * Tells the listener that the ad closed and drops it, then releases the player, the action
     * views and any pending countdown ticks before reporting. A play error is reported only when
     * the ad was never exposed, and a close event only when no reward was granted. Finally the ad
     * is unregistered from RewardAdManager and its listener detached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.i(TAG, "onDestroy");
        if (Objects.nonNull(listener)) {
            listener.onAdClosed();
            listener = null;
        }
        if (Objects.nonNull(playerView)) {
            playerView.release();
        }
        releaseActionViews();
        // A null token removes all callbacks and messages, so no countdown tick runs after
        // destruction.
        countHandler.removeCallbacksAndMessages(null);
        if (Objects.isNull(baseAd)) {
            Logger2.i(TAG, "onDestroy but ad is null.");
            return;
        }
        reportPlayError();
        if (!isRewarded) {
            EventParams eventParams = ReportUtil.createParams(baseAd);
            new AdCloseEvent(baseAd, baseAd.getAdUnitId(), eventParams, rewardItem, 30065)
                    .addParam("reward_source", rewardSource).report();
        }
        baseAd.setAdListener(null);
        RewardAdManager.getInstance().unregister(baseAd.getAdId());
        baseAd = null;
    }

    private void initExposureId() {
        Logger2.i(TAG, "call init exposure id");
        // Without baseAd, exposureId stays null.
        if (Objects.nonNull(baseAd)) {
            this.exposureId = ExposureUtils.createExposureId(baseAd);
            Logger2.i(TAG, "init exposure id： " + exposureId);
        }
    }

    /**
     * Also requests the screen orientation that matches the video and reapplies full-screen mode,
     * so every call may cause a configuration change. Large screens always use the tablet layout.
     * Otherwise the layout depends on the video orientation, where 0 is portrait, and on whether
     * the frame is taller than it is wide. Example: orientation 0 with a 1080x1920 video gives the
     * portrait vertical layout.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private int resolveLayoutId() {
        boolean isPortrait = video.getOrientation() == 0;
        boolean isLargeScreen = DisplayUtils.isLargeScreen();
        boolean isVerticalVideo = video.getVideoHeight() > video.getVideoWidth();
        Logger2.i(TAG, "initLayoutLayout isPortrait:" + isPortrait
                + "; isLargeScreen:" + isLargeScreen
                + "; isVerticalVideo:" + isVerticalVideo);
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreenWindow(getWindow());
        if (isLargeScreen) {
            return R.layout.honor_ads_reward_activity_tablet;
        }
        return isPortrait
                ? (isVerticalVideo ? R.layout.honor_ads_reward_activity_portrait_vertical_video
                : R.layout.honor_ads_reward_activity_portrait_horizontal_video)
                : (isVerticalVideo ? R.layout.honor_ads_reward_activity_landscape_vertical_video
                : R.layout.honor_ads_reward_activity_landscape_horizontal_video);
    }

    /**
     * Lets content extend into the display cutout on the short edges and hides the status and
     * navigation bars in sticky immersive mode. It is used for the activity window and for each
     * dialog window before show(), and a null window is skipped.
     */
    private void setFullScreenWindow(Window window) {
        Logger2.i(TAG, "Set dialog window full screen.");
        if (window == null) {
            Logger2.i(TAG, "window is null.");
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);

        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Root and player share touchListener for gesture data, and their click listeners report
     * different click types. Close goes through onCloseButtonClick. findViews must have run first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        rootLayout.setOnClickListener(new ClickListener(9));
        rootLayout.setOnTouchListener(touchListener);
        closeView.setOnClickListener(this::onCloseButtonClick);
        playerView.setOnClickListener(new ClickListener(5));
        playerView.setOnTouchListener(touchListener);
    }

    /**
     * Runs from a posted callback so that the content view has been measured, and falls back to
     * the full screen size when the measured width or height is zero. Foldable devices, pads and
     * phones each get their own sizing path.
     */
    private void layoutVideoForScreen(View view, AdVideoSize videoSize) {
        int screenWidth = view.getMeasuredWidth();
        int screenHeight = view.getMeasuredHeight();
        if (screenWidth <= 0 || screenHeight <= 0) {
            Logger2.i(TAG, "initVideoLayout,get screen real width and height");
            screenWidth = ScreenUtil.getScreenWidth();
            screenHeight = ScreenUtil.getScreenHeight();
        }
        Logger2.d(TAG, "initVideoLayout,screenWidth: " + screenWidth
                + ",screenHeight:" + screenHeight);
        minScreenSide = Math.min(screenWidth, screenHeight);
        maxScreenSide = Math.max(screenWidth, screenHeight);
        if (DeviceUtils.isFoldable()) {
            Logger2.i(TAG, "initVideoLayout,initFoldableVideoLayout");
            layoutVideoForFoldable(videoSize, maxScreenSide, minScreenSide);
        } else if (DeviceUtils.isPad(HnAds.get().getContext())) {
            Logger2.i(TAG, "initVideoLayout,isPad");
            // Pads lay out after pictureTextContainer is measured, with the shorter side as the
            // width hint and the longer side as the height hint.
            postLayoutUpdate(videoSize, minScreenSide, maxScreenSide);
        } else {
            Logger2.i(TAG, "initVideoLayout,initMobileVideoLayout");
            layoutVideoByOrientation(videoSize, minScreenSide);
        }
    }

    private void scheduleLayoutUpdate() {
        View contentView = findViewById(android.R.id.content);
        contentView.post(() -> setColumnLayout(contentView));
    }

    /**
     * Defers layoutLandscapeVideo until pictureTextContainer is measured, since its height is
     * subtracted from the video area.
     */
    private void postLayoutUpdate(AdVideoSize videoSize, int minWidth, int maxWidth) {
        pictureTextContainer.post(() -> layoutLandscapeVideo(videoSize, minWidth, maxWidth));
    }

    /**
     * The arguments are swapped on the way in: dividerSize becomes widthHint and baseSize becomes
     * heightHint. Coming from layoutVideoForFoldable, widthHint is therefore the larger side and
     * heightHint the smaller one.
     */
    private void postVideoLayout(AdVideoSize videoSize, int baseSize, int dividerSize) {
        pictureTextContainer.post(() -> layoutFoldingScreenFullVideo(videoSize, dividerSize, baseSize));
    }

    /**
     * Flip foldables and folded devices are sized like phones from the shorter side; unfolded
     * devices use the deferred full-screen sizing.
     */
    private void layoutVideoForFoldable(AdVideoSize videoSize, int maxSide, int minSide) {
        if (DeviceUtils.isFlipFoldable()) {
            Logger2.i(TAG, "initFoldableVideoLayout,isFlipFoldable");
            layoutVideoByOrientation(videoSize, minSide);
        } else if (DeviceUtils.isUnfolded()) {
            postVideoLayout(videoSize, minSide, maxSide);
        } else {
            layoutVideoByOrientation(videoSize, minSide);
        }
    }

    /**
     * Sizes the player on an unfolded screen while leaving room for the picture-text container's
     * height. A wide video in orientation 1 is first sized in mode 1 from widthHint and, if the
     * result is taller than heightHint minus that height, resized in mode 2 to that limit.
     * Example: with text height 400, a first result 1500 px tall stays under heightHint 1800, but
     * under heightHint 1600 the limit is 1200, so it is resized to 1200.
     */
    private void layoutFoldingScreenFullVideo(AdVideoSize videoSize, int widthHint, int heightHint) {
        int marginForText = pictureTextContainer.getMeasuredHeight();
        if (video.getVideoWidth() > video.getVideoHeight()) {
            if (video.getOrientation() == 1) {
                playerView.setVideoViewSize(videoSize, 1, widthHint);
                int outScreenVideoHeight = playerView.getFinalPlayerSize().getHeight();
                int videoHeightLine = heightHint - marginForText;
                if (outScreenVideoHeight > videoHeightLine) {
                    Logger2.i(TAG,
                            "initFoldingScreenFullVideoLayout,resize for horizontal & horizontal");
                    playerView.setVideoViewSize(videoSize, 2, videoHeightLine);
                }
            } else {
                playerView.setVideoViewSize(videoSize, 1, heightHint);
            }
        } else if (video.getOrientation() == 1) {
            playerView.setVideoViewSize(videoSize, 2, heightHint - marginForText);
        } else {
            playerView.setVideoViewSize(videoSize, 2, widthHint - marginForText);
        }
        adjustVideoContainer();
    }

    /**
     * Pad sizing. Video orientation 1 uses mode 2 with widthHint minus the text height; otherwise
     * a wide video uses mode 1 with widthHint and a tall one uses mode 2 with heightHint minus the
     * text height.
     */
    private void layoutLandscapeVideo(AdVideoSize videoSize, int widthHint, int heightHint) {
        int divider = pictureTextContainer.getMeasuredHeight();
        if (video.getOrientation() == 1) {
            playerView.setVideoViewSize(videoSize, 2, widthHint - divider);
        } else if (video.getVideoWidth() > video.getVideoHeight()) {
            playerView.setVideoViewSize(videoSize, 1, widthHint);
        } else {
            playerView.setVideoViewSize(videoSize, 2, heightHint - divider);
        }
        adjustVideoContainer();
    }

    /**
     * Applies a column spec through DisplayUtils to fit the finish dialog's picture-text container
     * to the content view's measured size.
     */
    private void layoutPictureTextContainer(View parentView, FrameLayout target) {
        DisplayUtils.applyColumnLayout(this, "c4m12g12t4-c4m12g12t8-c6m12g12t12",
                parentView.getMeasuredWidth(), parentView.getMeasuredHeight(), target);
    }

    /**
     * Needs both the video and the player; the sizing is posted so that the content view has real
     * measurements.
     */
    private void initVideoLayout() {
        if (video == null || playerView == null) {
            Logger2.e(TAG, "initVideoLayout,mVideo or adPlayerView is null,return");
            return;
        }
        AdVideoSize videoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        View contentView = findViewById(android.R.id.content);
        contentView.post(() -> layoutVideoForScreen(contentView, videoSize));
    }

    /**
     * Phone sizing. With video orientation 1, a tall frame goes to layoutHorizontalMobileVideo and
     * a wide one to layoutMobileVideo; any other orientation goes to setVerticalVideoLayout.
     */
    private void layoutVideoByOrientation(AdVideoSize videoSize, int widthHint) {
        if (video.getOrientation() == 1) {
            if (video.getVideoHeight() > video.getVideoWidth()) {
                layoutHorizontalMobileVideo(videoSize, widthHint);
            } else {
                layoutMobileVideo(videoSize);
            }
        } else {
            setVerticalVideoLayout(videoSize, widthHint);
        }
    }

    /**
     * Sizes the player in mode 2 from the given base size and narrows the video container to the
     * player's final width, leaving its height as laid out.
     */
    private void layoutHorizontalMobileVideo(AdVideoSize videoSize, int videoBaseSize) {
        Logger2.i(TAG, "initHorizontalMobileVideoLayout,videoBaseSize:" + videoBaseSize);
        playerView.setVideoViewSize(videoSize, 2, videoBaseSize);
        View videoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        AdVideoSize finalPlayerSize = playerView.getFinalPlayerSize();
        if (finalPlayerSize != null) {
            layoutParams.width = finalPlayerSize.getWidth();
        }
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Waits for the picture-text row to be measured before its width is split.
     */
    private void layoutMobileVideo(AdVideoSize videoSize) {
        RadiusLinearLayout content =
                findViewById(R.id.ad_video_pt_container);
        content.post(() -> layoutHorizontalVideoInContainer(content, videoSize));
    }

    /**
     * Splits the row so that the text part takes a fixed width from a dimension resource and the
     * player gets the rest. Example: a 2200 px row with the dimension resolving to 600 px gives
     * the player a 1600 px base size. The video container then takes the player's final size, the
     * text container takes its height, and the row's corners are rounded.
     */
    private void layoutHorizontalVideoInContainer(RadiusLinearLayout ptContainerLayout, AdVideoSize videoSize) {
        int parentWidth = ptContainerLayout.getMeasuredWidth();
        ptContainerLayout.setRadius(getResources().getDimension(R.dimen.honor_ads_reward_dimens_16));
        int textSizeWeight = (int) getResources().getDimension(R.dimen.honor_ads_reward_dimens_200);
        int videoBaseSize = parentWidth - textSizeWeight;
        Logger2.i(TAG, "initHorizontalMobileHorizontalVideoLayout,"
                + "containerWidth:" + parentWidth + ",videoBaseSize: " + videoBaseSize);
        playerView.setVideoViewSize(videoSize, 1, videoBaseSize);
        AdVideoSize finalPlayerSize = playerView.getFinalPlayerSize();
        // 设置广告位区域大小
        View videoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams videoContainerLayoutParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams textContainerLayoutParams = pictureTextContainer.getLayoutParams();
        if (finalPlayerSize != null) {
            videoContainerLayoutParams.width = finalPlayerSize.getWidth();
            videoContainerLayoutParams.height = finalPlayerSize.getHeight();
            textContainerLayoutParams.height = finalPlayerSize.getHeight();
        }
        videoContainer.setLayoutParams(videoContainerLayoutParams);
        textContainerLayoutParams.width = textSizeWeight;
        pictureTextContainer.setLayoutParams(textContainerLayoutParams);
    }

    /**
     * Sizes the player in mode 1 from the given width and centers a container of the same size; a
     * parent of any other layout type is only logged.
     */
    private void setVerticalVideoLayout(AdVideoSize videoSize, int widthHint) {
        playerView.setVideoViewSize(videoSize, 1, widthHint);
        View videoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            AdVideoSize finalPlayerSize = playerView.getFinalPlayerSize();
            if (finalPlayerSize != null) {
                params.width = finalPlayerSize.getWidth();
                params.height = finalPlayerSize.getHeight();
            }
            params.gravity = Gravity.CENTER;
            videoContainer.setLayoutParams(params);
        } else {
            Logger2.e(TAG, "initVerticalMobileVideoLayout "
                    + "adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Binds the ad to the player, schedules the sizing, starts playback and reports the bind, then
     * attaches the callbacks, click handlers and volume control. The time label starts at 0
     * against the full duration, converted from seconds to milliseconds.
     */
    private void bindPlayer() {
        playerView.bindAd(baseAd);
        VideoReportBean videoReportBean = new VideoReportBean();
        videoReportBean.setHasVoice(String.valueOf(video.getMute()));
        videoReportBean.setScene(String.valueOf(1));
        videoReportBean.setVideoType(String.valueOf(1));
        initVideoLayout();
        playerView.setVideoReportBean(videoReportBean);
        playerView.play();
        reportAdBound();
        playerView.setVideoListener(videoPlayListener);
        bindClickListeners();
        setupVolumeControl();
        String timeText = DisplayUtils.formatTime(0L, video.getVideoDuration() * 1000L);
        videoTimeView.setText(timeText);
    }

    /**
     * Caches the views of the current layout and resets the touch points, so it must follow every
     * addLayout. It hides the ad label when getAdFlag() is 0 and the close button when
     * getCloseFlag() is 0. It ends with updateCountdownText, which grants the reward at once if
     * leftCountSeconds is already 0.
     */
    private void findViews() {
        rootLayout = findViewById(R.id.ad_reward_root);
        playerView = findViewById(R.id.ad_video_player);
        sensorActionView = findViewById(R.id.ad_sensor_action_view);
        slideActionView = findViewById(R.id.ad_slide_action_view);
        videoTimeView = findViewById(R.id.ad_video_time);
        countVolumeCloseLayout =
                findViewById(R.id.ad_label_count_volume_close);
        countdownView = findViewById(R.id.ad_countdown);
        pictureTextContainer = findViewById(R.id.ad_picture_text_view);
        volumeView = findViewById(R.id.ad_video_volume);
        closeView = findViewById(R.id.ad_video_close);
        downPoint = new Point();
        upPoint = new Point();
        downPressure2 = new PointF();
        if (baseAd.getAdFlag() == 0) {
            findViewById(R.id.ad_label).setVisibility(View.GONE);
            findViewById(R.id.ad_label_count_divider).setVisibility(View.GONE);
        }
        if (baseAd.getCloseFlag() == 0) {
            findViewById(R.id.ad_volume_close_divider).setVisibility(View.GONE);
            findViewById(R.id.ad_video_close).setVisibility(View.GONE);
        }
        displayPictureTextView();
        adjustLabelTopMargin();
        updateCountdownText();
    }

    /**
     * The initial state is applied before the click listener is attached, so the icon matches the
     * player before any toggle.
     */
    private void setupVolumeControl() {
        setVolumeAndIcon(mutedState == 0);
        volumeView.setOnClickListener(this::toggleMute);
    }

    /**
     * Non-portrait videos on small screens get the landing-page style view, while portrait videos
     * and large screens use the portrait page view.
     */
    private void displayPictureTextView() {
        Logger2.i(TAG, "displayPictureTextView#call method");
        if (video.getOrientation() != 0 && !DisplayUtils.isLargeScreen()) {
            displayInteractivePictureTextView();
            return;
        }
        addPictureTextView();
        Logger2.e(TAG, "displayPictureTextView#"
                + "unable to display flot view, layout type no match.");
    }

    /**
     * Pushes the label, countdown, volume and close row below the status bar, since the window
     * lays out full screen. The params are changed in place and take effect at the next layout
     * pass.
     */
    private void adjustLabelTopMargin() {
        if (countVolumeCloseLayout != null) {
            ViewGroup.LayoutParams layoutParams = countVolumeCloseLayout.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.topMargin = ScreenUtil.getStatusBarHeight();
            } else {
                Logger2.e(TAG, "initAdLabelRewardVolumeCloseLayout,"
                        + "adLabelCountVolumeCloseLayoutParams topMargin error!!!");
            }
        }
    }

    /**
     * Adds the factory view centered when one is returned, and shows the container even when the
     * factory returns null.
     */
    private void displayInteractivePictureTextView() {
        View picTextView = VideoAdPictureTextFactory.createLandPageView(this, baseAd);
        if (picTextView != null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            pictureTextContainer.addView(picTextView, params);
            bindAdClickListeners(picTextView);
        }
        pictureTextContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the interactive variant, but with the portrait page view and no gravity set.
     */
    private void addPictureTextView() {
        View picTextView = VideoAdPictureTextFactory.createPortraitPageView(this, baseAd);
        if (picTextView != null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            pictureTextContainer.addView(picTextView, params);
            bindAdClickListeners(picTextView);
        }
        pictureTextContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Gives a picture-text view the shared touch listener, plus click types for the whole view,
     * the image and the brand text. The view must contain ad_brand and ad_image, because both are
     * used without a null check.
     */
    private void bindAdClickListeners(@NonNull View parentView) {
        parentView.setOnTouchListener(touchListener);
        TextView textView = parentView.findViewById(R.id.ad_brand);
        ImageView imageView = parentView.findViewById(R.id.ad_image);
        parentView.setOnClickListener(new ClickListener(9));
        imageView.setOnClickListener(new ClickListener(0));
        textView.setOnClickListener(new ClickListener(2));
    }

    /**
     * Returns early when the activity is no longer alive. Otherwise it hides the countdown row,
     * the time label and the action views, then builds a non-cancelable full-screen dialog holding
     * the finish page view, with its close button placed below the status bar. The container
     * sizing is posted so that the content view's size is known.
     */
    private void showPlayFinishDialog() {
        if (!ActivityUtils.isActivityAlive(this)) {
            Logger2.e(TAG, "showPlayFinishDialog activity is finish");
            return;
        }
        hideVideoControls();

        AlertDialog.Builder playCompleteBuilder =
                new AlertDialog.Builder(this, R.style.honor_ads_reward_dialog_style);
        View view =
                LayoutInflater.from(this).inflate(R.layout.honor_ads_reward_video_complete_dialog, null);
        FrameLayout pictureTextContainer1 =
                view.findViewById(R.id.ad_picture_text_view);
        View contentView = findViewById(android.R.id.content);
        contentView.post(() -> layoutPictureTextContainer(contentView, pictureTextContainer1));
        View pictureTextView = VideoAdPictureTextFactory.createFinishPageView(this, baseAd);
        if (pictureTextView != null) {
            pictureTextContainer1.addView(pictureTextView);
            bindAdClickListeners(pictureTextView);
        }
        finishDialog = playCompleteBuilder.create();
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.setCancelable(false);

        ImageView closeButton = view.findViewById(R.id.ad_close_dialog);
        ViewGroup.LayoutParams closeLayoutParams = closeButton.getLayoutParams();
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeLayoutParams;
            params.topMargin = ScreenUtil.getStatusBarHeight();
        } else {
            Logger2.e(TAG, "showPlayFinishDialog closeLayoutParams error!!!");
        }
        closeButton.setOnClickListener(this::onFinishDialogClick);
        showFinishDialogWindow(view);
    }

    /**
     * The window flags are set before show(); after show() the window is widened to the full
     * screen and the custom view replaces the dialog's content.
     */
    private void showFinishDialogWindow(View view) {
        Window window = finishDialog.getWindow();
        setFullScreenWindow(finishDialog.getWindow());
        finishDialog.show();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setContentView(view);
        }
    }

    /**
     * Builds and shows the non-cancelable dialog that asks whether to keep watching. Its text
     * holds the seconds left and, when a reward item exists and getReward() is 1, the reward
     * amount without trailing zeros followed by its type. Example: an amount of 2.50 prints as
     * 2.5, and 10.0 prints as 10.
     */
    private void buildRetentionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RewardActivity.this,
                getThemeId());
        StringBuilder message = new StringBuilder();
        message.append(getResources().getString(R.string.ads_reward_retention_tip_before_other,
                leftCountSeconds));
        if (rewardItem != null && video.getReward() == 1) {
            BigDecimal decimal = new BigDecimal(String.valueOf(rewardItem.getAmount()));
            message.append(decimal.stripTrailingZeros().toPlainString() + " "
                    + rewardItem.getType());
            message.append(System.lineSeparator());
        }
        message.append(getResources().getString(
                com.hihonor.adsdk.base.R.string.ads_reward_retention_tip_after));
        builder.setPositiveButton(
                getString(com.hihonor.adsdk.base.R.string.ads_download_button_resume),
                this::onResumeClick);
        builder.setNegativeButton(
                getString(com.hihonor.adsdk.base.R.string.ads_reward_video_give_up),
                this::onGiveUpClick);
        retentionDialog = builder.create();
        TextView textView = new TextView(this);
        textView.setText(message.toString());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0,
                (int) getResources().getDimension(R.dimen.honor_ads_reward_dimens_24), 0, 0);
        textView.setTextSize(16.0F);
        textView.setTextColor(getResources().getColor(R.color.honor_ads_magic_text_primary));
        retentionDialog.setView(textView);
        retentionDialog.setCanceledOnTouchOutside(false);
        retentionDialog.setCancelable(false);
        showRetentionDialog();
    }

    /**
     * The buttons exist only after show(), so they are styled after it.
     */
    private void showRetentionDialog() {
        setFullScreenWindow(retentionDialog.getWindow());
        retentionDialog.show();
        Button negativeButton = getDialogButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setAllCaps(false);
            negativeButton.setTextColor(getResources()
                    .getColor(R.color.honor_ads_magic_color_text_secondary));
        }
        Button positiveButton = getDialogButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setAllCaps(false);
        }
    }

    @Nullable
    private Button getDialogButton(int whichButton) {
        if (retentionDialog != null) {
            return retentionDialog.getButton(whichButton);
        }
        return null;
    }


    /**
     * Picks the dark theme name in dark mode and resolves it by name; an unmatched name yields 0,
     * which makes AlertDialog.Builder use its default theme.
     */
    private int getThemeId() {
        String theme = ALERT_DIALOG_THEME;
        if (ScreenUtil.isDarkMode()) {
            theme = DARK_DIALOG_THEME;
        }
        return getResources().getIdentifier(theme, null, null);
    }

    // 处理关闭点击事件
    private void onCloseButtonClick(View v) {
        Logger2.i(TAG, "adVideoClose.onCloseButtonClick");
        EventParams eventParams = ReportUtil.createParams(baseAd);
        // Reports the close before doWhenFinish decides between finishing and showing the
        // retention dialog.
        new CloseEvent(baseAd, baseAd.getAdUnitId(), eventParams).report();
        doWhenFinish();
    }

    // 处理播放完成对话框关闭点击事件
    private void onFinishDialogClick(View v) {
        // The dialog is dismissed before finish so that its window does not outlive the activity.
        finishDialog.dismiss();
        EventParams eventParams = ReportUtil.createParams(baseAd);
        new FinishEvent(baseAd.getAdUnitId(), eventParams, "showPlayFinishDialog,finish")
                .report();
        finish();
    }

    // 处理静音点击事件
    private void toggleMute(View v) {
        // Flips the player's current mute state. mutedState receives the old muted flag, which
        // matches the new sound-on value: a player that was muted (1) now has sound, and 1 stored
        // in mutedState is read by onResume as not muted.
        int currentMutedState = playerView.isMuted() ? 1 : 0;
        boolean isMute = (currentMutedState ^ 1) != 0;
        setVolumeAndIcon(isMute);
        mutedState = currentMutedState;
    }

    private void setVolumeAndIcon(boolean isMute) {
        // The isMute argument, not mutedState, decides the player state and the icon; a missing
        // player still gets its icon updated.
        Logger2.i(TAG, "RewardActivity#setVolumeAndDrawable,mute:" + mutedState);
        if (playerView != null) {
            playerView.setMuted(isMute);
        }
        Drawable volumeDrawable;
        if (isMute) {
            volumeDrawable = ResourceUtils.getDrawable(this, R.drawable.ic_honor_ads_volume_off);
        } else {
            volumeDrawable = ResourceUtils.getDrawable(this, R.drawable.ic_honor_ads_volume_on);
        }
        volumeView.setImageDrawable(volumeDrawable);
    }

    // 布局完成后把根视图交给工具类处理，并以列布局作为回调
    private void showActionGuide() {
        DisplayUtils.bindRootView(baseAd, rootLayout, this::setColumnLayout);
    }

    // 触发点击事件
    private void triggerClick(int clickType, int actionType) {
        // Fills clickTracker with the container size, touch positions, click type, the up and then
        // the down pressure, and the action type, then reports the click and notifies the
        // listener. The touch data comes from the last gesture seen by touchListener.
        Logger2.i(TAG, "triggerClick..."
                + "clickType = " + clickType + ", actionType = " + actionType);
        if (containerLayout != null) {
            clickTracker.setViewWidth(containerLayout.getWidth());
            clickTracker.setViewHeight(containerLayout.getHeight());
        }
        clickTracker.setClickInfo(downPoint, upPoint, clickType, downPressure2.y,
                downPressure2.x, 0, actionType);
        clickTracker.reportClick();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    // 关闭时处理：已发奖则结束页面，否则暂停播放并弹出挽留框
    private void doWhenFinish() {
        // Without a video the page was never set up, so it finishes at once.
        if (video == null) {
            Logger2.e(TAG, "doWhenFinish,mVideo is null,finish");
            finish();
            return;
        }
        Logger2.i(TAG, "doWhenFinish,isRewarded: " + isRewarded);
        final EventParams eventParams = ReportUtil.createParams(baseAd);
        if (isRewarded) {
            new FinishEvent(baseAd.getAdUnitId(), eventParams, "doWhenFinish,isRewarded")
                    .report();
            finish();
        } else {
            // Reports the pause state before the retention dialog appears; playback resumes only
            // through the resume button or a new video start.
            new PlayStateEvent(String.valueOf(2),
                    baseAd.getAdUnitId(),
                    eventParams).report();
            if (playerView != null) {
                playerView.pause();
            }
            buildRetentionDialog();
        }
    }

    // 处理继续观看点击事件
    private void onResumeClick(DialogInterface dialog, int which) {
        EventParams eventParams = ReportUtil.createParams(baseAd);
        new ButtonEvent(String.valueOf(2),
                baseAd.getAdUnitId(), eventParams)
                .addParam("button", String.valueOf(1))
                .report();
        // AlertDialog closes itself after a button click, so only playback needs resuming.
        if (playerView != null) {
            playerView.resume();
        }
    }

    // 处理放弃点击事件
    private void onGiveUpClick(DialogInterface dialog, int which) {
        // Skips the reports and the finish call when the activity is already closing.
        if (!isFinishing()) {
            EventParams eventParams = ReportUtil.createParams(baseAd);
            new ButtonEvent(String.valueOf(2), baseAd.getAdUnitId(),
                    eventParams)
                    .addParam("button", String.valueOf(0))
                    .report();
            new FinishEvent(baseAd.getAdUnitId(), eventParams, "RewardActivity "
                    + "Finish ")
                    .report();
            finish();
        }
    }

    /**
     * Used when the finish dialog appears; the action views are released here and again in
     * onDestroy.
     */
    private void hideVideoControls() {
        countVolumeCloseLayout.setVisibility(View.INVISIBLE);
        videoTimeView.setVisibility(View.INVISIBLE);
        releaseActionViews();
    }

    /**
     * Stops and hides the slide and sensor action views, whichever of them exist in the current
     * layout.
     */
    private void releaseActionViews() {
        if (slideActionView != null) {
            slideActionView.release();
            slideActionView.setVisibility(View.GONE);
        }

        if (sensorActionView != null) {
            sensorActionView.release();
            sensorActionView.setVisibility(View.GONE);
        }
    }

    private void updateCountdown(long position, long duration) {
        Logger2.d(TAG, "reward===>mHasStartCountAfterError: " + hasStartCountAfterError);

        // After an error countHandler owns the countdown, so player progress is ignored.
        if (hasStartCountAfterError) {
            return;
        }
        Logger2.d(TAG, "reward===>" + isRewarded + " position: " + position
                    + ",duration: " + duration);
        // Two rules apply. When the video is at least as long as the reward time, the reward comes
        // once position reaches that time; when it is shorter, it comes only when position equals
        // the duration. && binds tighter than ||, so each pair of conditions is tested together.
        if (!isRewarded) {
            long rewardWatchTime = video.getRewardingDuration() * 1000L;
            final boolean isReward = video.getVideoDuration() >= video.getRewardingDuration()
                    && position >= rewardWatchTime
                    || video.getVideoDuration() < video.getRewardingDuration()
                    && position == duration;
            if (isReward) {
                leftCountSeconds = 0L;
            } else {
                // The countdown runs toward the earlier of video end and reward time. Integer
                // division truncates the result. With a 30 s video, 15 s reward time and position
                // 12400 ms, it shows (15000 - 12400) / 1000 = 2. At 14100 ms it would give 0, so
                // it is held at 1 until the reward condition above is met.
                long totalCountTime = Math.min(duration, rewardWatchTime);
                long left = Math.max((totalCountTime - position) / 1000L, 1L);
                leftCountSeconds = left;
                Logger2.d(TAG, "reward===>totalCountTime:" + totalCountTime + ",left:"
                            + left);
            }
        }
        // Runs even when the reward is already granted, which keeps the rewarded label in place.
        updateCountdownText();
    }

    /**
     * The only place where the reward is granted. With no reward yet and no seconds left, it sets
     * isRewarded, shows the rewarded label, reports the reward event and tells RewardAdManager.
     * Later calls only show the label, so the grant happens once, and saved state keeps that
     * across recreation.
     */
    private void updateCountdownText() {
        if (!isRewarded) {
            if (leftCountSeconds > 0) {
                countdownView.setText(
                        getString(R.string.ads_reward_video_count_other, leftCountSeconds));
            } else {
                isRewarded = true;
                countdownView.setText(
                        getResources().getString(
                                com.hihonor.adsdk.base.R.string.ads_rewarded));
                Logger2.i(TAG, "onRewarded===>");
                EventParams eventParams = ReportUtil.createParams(baseAd);
                new RewardEvent(baseAd, rewardItem, baseAd.getAdUnitId(), eventParams)
                        .addParam("reward_source", rewardSource).report();
                RewardAdManager.getInstance().onRewarded(baseAd.getAdId(), rewardItem);
            }
        } else {
            countdownView.setText(
                    getResources().getString(
                            com.hihonor.adsdk.base.R.string.ads_rewarded));
        }
    }

    /**
     * Fits views to the column grid from the measured parent size. Non-portrait videos on small
     * screens lay out the video and text row side by side, with a spec chosen by whether the frame
     * is taller than wide. Portrait videos or large screens apply one spec to the top row and to
     * the picture-text container. showActionGuide is posted afterwards.
     */
    private void setColumnLayout(View view) {
        int parentWidth = view.getMeasuredWidth();
        int parentHeight = view.getMeasuredHeight();
        boolean isPodLayout = DisplayUtils.isLargeScreen();
        boolean isContainVideo = video.getVideoHeight() > video.getVideoWidth();
        if (video.getOrientation() != 0 && !isPodLayout) {
            // Only orientation 1 gets the row layout here; any other non-zero orientation leaves
            // the layout unchanged.
            if (video.getOrientation() == 1 && !DisplayUtils.isLargeScreen()) {
                Logger2.i(TAG, "setColumnSystemLayout,left to right layout");
                RadiusLinearLayout container = findViewById(R.id.ad_video_pt_container);
                DisplayUtils.applyColumnLayout(this, isContainVideo
                                ? "c3m12g12t3-c8m24g12t12-c7m48g12t7"
                                : "c3m12g12t3-c10m24g12t12-c7m48g12t7",
                        parentWidth, parentHeight, container);
            }
        } else {
            // portrait or large screen
            Logger2.i(TAG, "setColumnSystemLayout,top to bottom layout");
            DisplayUtils.applyColumnLayout(this,
                    "c3m12g12t3-c5m32g12t5-c7m48g12t7",
                    parentWidth, parentHeight, countVolumeCloseLayout);
            DisplayUtils.applyColumnLayout(this,
                    "c3m12g12t3-c5m32g12t5-c7m48g12t7",
                    parentWidth, parentHeight, pictureTextContainer);
        }

        RewardActivity.this.countVolumeCloseLayout.post(this::showActionGuide);
    }

    /**
     * Marks exposure, starts exposure tracking and calls the listener's impression only the first
     * time for this exposureId, while clickTracker.onShow runs on every start. containerLayout is
     * the tracked view, so it must exist.
     */
    private void reportImpression() {
        if (containerLayout == null) {
            Logger2.e(TAG, "Call onImpression but container is null.");
            return;
        }
        Logger2.i(TAG, "Call onImpression.");
        if (!isExposed()) {
            ExposureUtils.markExposed(exposureId);
            clickTracker.trackExposure(containerLayout, 100);
            if (Objects.nonNull(listener)) {
                listener.onAdImpression();
            }
        }
        clickTracker.onShow();
    }

    /**
     * Also decides in onDestroy whether a play error is reported.
     */
    protected boolean isExposed() {
        boolean exposured = ExposureUtils.isExposed(exposureId);
        Logger2.i(TAG, "Call isExposure. result: " + exposured);
        return exposured;
    }

    /**
     * Reports the failed impression stage with the error, tells the listener and clears it so that
     * onDestroy does not also send onAdClosed, then finishes. baseAd may be null here, in which
     * case the ad unit id is empty.
     */
    private void reportErrorAndFinish(int errorCode, String message) {
        String adUnitId = Objects.isNull(baseAd) ? "" : baseAd.getAdUnitId();
        EventParams params = ReportUtil.createParams(baseAd);
        new ImpressionStageEvent(adUnitId, params)
                .addParam("type", "2").addParam("stage", "2")
                .addParam("error_code", String.valueOf(errorCode))
                .addParam("error_msg", message)
                .addParam("reward_source", rewardSource)
                .report();
        if (Objects.nonNull(listener)) {
            listener.onAdImpressionFailed(errorCode, message);
            listener = null;
        }
        finish();
    }

    /**
     * Runs only for ads that were never exposed: it sends a track request when track URLs exist,
     * and always a report carrying the stored errorCode and errorMessage.
     */
    private void reportPlayError() {
        if (Objects.nonNull(baseAd) && !isExposed()) {
            if (baseAd.getTrackUrl() != null) {
                TrackRequestBase trackRequest =
                        new TrackRequest(30094, errorMessage);
                trackRequest.send(baseAd, baseAd.getTrackUrl().getCommons());
            }
            EventParams params = ReportUtil.createParams(baseAd);
            new ReportEvent(30094, errorMessage,
                    baseAd.getAdUnitId(), params)
                    .addParam("code", String.valueOf(errorCode))
                    .report();
        }
    }

    /**
     * A null ad is reported as a failed bind with an empty ad unit id.
     */
    private void reportAdBound() {
        if (baseAd == null) {
            EventParams eventParams = ReportUtil.createDefaultParams();
            new AdBindEvent(30063, "ad is null.AD bind to view，but has err.",
                    "", eventParams).report();
            Logger2.i(TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        EventParams eventParams = ReportUtil.createParams(baseAd);
        new AdBindEvent(0, "AD bind to view.", baseAd.getAdUnitId(), eventParams).report();
    }

    /**
     * Makes the video container match the player's final size and centers it; called at the end of
     * the pad and unfolded sizing paths.
     */
    private void adjustVideoContainer() {
        View videoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            AdVideoSize videoSize = playerView.getFinalPlayerSize();
            if (videoSize != null) {
                params.width = videoSize.getWidth();
                params.height = videoSize.getHeight();
            }
            params.gravity = Gravity.CENTER;
            videoContainer.setLayoutParams(params);
            Logger2.i(TAG, "screenWidth11: " + params.width);
        } else {
            Logger2.e(TAG, "setAdPlayerViewCenterLayout "
                    + "adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Reports a fixed click type with action type 0, unless the ad's action type disables clicks.
     */
    private class ClickListener implements View.OnClickListener {
        private final int clickType;

        ClickListener(int clickType) {
            this.clickType = clickType;
        }

        @Override
        public void onClick(View v) {
            Logger2.i(TAG, "onClick clickType = " + clickType + ", view = " + v);
            if (baseAd != null && ActionUtils.isClickDisabled(baseAd.getActionType())) {
                Logger2.i(TAG, "click picture text, action type is %s",
                        baseAd.getActionType());
                return;
            }
            triggerClick(clickType, 0);
        }
    }
}
