/*
 * Logs each playback event of a video ad shown by a SecondVideoAdView, and tags every line with
 * the key built from the view's current AdsBindParam. Every override first runs the interface's
 * default method. Progress is logged only when the formatted current time changes. The end of
 * playback posts message 100 to the view's handler after 300 ms. A playback error is reported as a
 * load failure that carries the ad's slot, request, ad id and tab details. The remaining callbacks
 * only log.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * 视频广告播放监听器
 */
public final class SecondVideoPlayListener implements OnVideoPlayListener {
    /**
     * 上次输出的播放进度
     */
    private String lastProgressText = "";

    /**
     * 构造
     *
     * @param view 广告View
     */
    SecondVideoPlayListener(SecondVideoAdView view) {
        // The view is fixed at construction and read again at each event, so changes to its ad
        // param show up in later log lines.
        adView = view;
    }

    /**
     * Every callback reads the ad info through this view. getAdParam may return null, in which case
     * the logged key is null.
     */
    final SecondVideoAdView adView;


    /**
     * onProgressUpdate
     *
     * @param currentTime 当前时间
     * @param buff        缓冲百分比
     * @param allTime     总时间
     */
    @Override
    public void onProgressUpdate(long currentTime, long buff, long allTime) {
        OnVideoPlayListener.super.onProgressUpdate(currentTime, buff, allTime);
        // Integer division by 1000 drops the fraction. Values of 61999 and 61000 give the same
        // 61-second text, so the second update is not logged.
        long currentSecond = currentTime / 1000;
        String currentProgress = BaseAdHolder.formatDuration(currentSecond);
        String allProgress = BaseAdHolder.formatDuration(allTime / 1000);
        // Comparing against lastProgressText limits logging to one line per change of the
        // formatted current time.
        if (!Preconditions.equalsNullable(lastProgressText, currentProgress)) {
            lastProgressText = currentProgress;
            AdsBindParam tag = adView.getAdParam();
            String key = tag == null ? null : tag.buildKey();
            Logger2.d("AdsViewSecondVideoPure",
                    StringUtils.builderOf("onProgressUpdate==time: ", currentProgress, " / ", allProgress, "-buff:")
                            .append(buff).append("%==tag: ").append(key).toString());
        }
    }

    /**
     * 缓冲状态改变回调
     *
     * @param isBuffering 缓冲状态，true表示正在缓冲，false表示结束缓冲
     */
    @Override
    public void onVideoBuffering(boolean isBuffering) {
        // Buffering and mute events log only their flag with the key and change no state.
        OnVideoPlayListener.super.onVideoBuffering(isBuffering);
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        Logger2.d("AdsViewSecondVideoPure", "onVideoBuffering==isBuffering: " + isBuffering + "==tag: " + key);
    }

    /**
     * 播放结束回调
     */
    @Override
    public void onVideoEnd() {
        OnVideoPlayListener.super.onVideoEnd();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        Logger2.d("AdsViewSecondVideoPure", "onVideoEnd==tag: " + key);
        // Posts message 100 to the view's handler after 300 ms instead of acting at once.
        SecondVideoAdView.getHandler(adView).sendEmptyMessageDelayed(100, 300L);
    }

    /**
     * 播放失败回调
     *
     * @param reason 错误码
     * @param msg    错误消息
     */
    @Override
    public void onVideoError(int reason, String msg) {
        OnVideoPlayListener.super.onVideoError(reason, msg);
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        Logger2.d("AdsViewSecondVideoPure",
                StringUtils.builderOf("onVideoError=ERROR: ", reason, ", ", msg, "==tag: ").append(key).toString());
        // Builds a failure report for the ad slot. The request and ad ids stay null when the view
        // has no ad, while the three tab fields fall back to empty text when absent.
        AdReportEvent reporter = new AdReportEvent("AdsViewSecondVideoPure", "video-NotReport-Url");
        reporter.setSlotId(adView.getTitle());
        BaseExpressAd ad = SecondVideoAdView.getAd(adView);
        reporter.setReqId(ad == null ? null : ad.getRequestId());
        BaseExpressAd ad2 = SecondVideoAdView.getAd(adView);
        reporter.setAdId(ad2 == null ? null : ad2.getAdId());
        // Each field reads getAdParam again, so all three come from the param that is current when
        // the error arrives.
        AdsBindParam info = adView.getAdParam();
        String tabTag = info == null ? null : info.getTag();
        reporter.setTabTag(tabTag == null ? "" : tabTag);
        AdsBindParam info2 = adView.getAdParam();
        String secondTabTag = info2 == null ? null : info2.getSecondTabTag();
        reporter.setSecondTabTag(secondTabTag == null ? "" : secondTabTag);
        AdsBindParam info3 = adView.getAdParam();
        String adPosition = info3 == null ? null : info3.getAdsPosition();
        reporter.setAdPosition(adPosition == null ? "" : adPosition);
        reporter.setListener(adView.getAdListener());
        // The reason code becomes the exception's first argument and reason-msg its second. For
        // example, 7 with "io" gives "7" and "7-io".
        reporter.reportLoadFailure(new WeatherRequestException(String.valueOf(reason), reason + "-" + msg));
    }

    /**
     * 静音状态改变回调
     *
     * @param isMute 静音状态，true表示静音，false表示取消静音
     */
    @Override
    public void onVideoMute(boolean isMute) {
        OnVideoPlayListener.super.onVideoMute(isMute);
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        Logger2.d("AdsViewSecondVideoPure", "onVideoMute=isMute:" + isMute + "==tag: " + key);
    }

    /**
     * 播放暂停回调
     */
    @Override
    public void onVideoPause() {
        // Pause, prepare, prepared, resume and start events each log one line with their name and
        // the key.
        OnVideoPlayListener.super.onVideoPause();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        StringBuildLog.debugConcatenated("onVideoPause==tag: ", key, "AdsViewSecondVideoPure");
    }

    /**
     * 视频资源准备中回调
     */
    @Override
    public void onVideoPrepare() {
        OnVideoPlayListener.super.onVideoPrepare();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        StringBuildLog.debugConcatenated("onVideoPrepare==tag: ", key, "AdsViewSecondVideoPure");
    }

    /**
     * 视频资源准备完成回调
     */
    @Override
    public void onVideoPrepared() {
        OnVideoPlayListener.super.onVideoPrepared();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        StringBuildLog.debugConcatenated("onVideoPrepared==tag: ", key, "AdsViewSecondVideoPure");
    }

    /**
     * 由暂停恢复播放回调
     */
    @Override
    public void onVideoResume() {
        OnVideoPlayListener.super.onVideoResume();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        StringBuildLog.debugConcatenated("onVideoResume==tag: ", key, "AdsViewSecondVideoPure");
    }

    /**
     * 视频尺寸变化回调
     *
     * @param videoSize 视频尺寸宽高信息
     */
    @Override
    public void onVideoSizeChange(AdVideoSize videoSize) {
        // A null size logs both width and height as null.
        OnVideoPlayListener.super.onVideoSizeChange(videoSize);
        Integer w = videoSize == null ? null : videoSize.getWidth();
        Integer h = videoSize == null ? null : videoSize.getHeight();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        LogUtils.debugAppend(new StringBuilder("onVideoSizeChange==wh:[").append(w).append(",").append(h)
                .append("]==tag: "), key, "AdsViewSecondVideoPure");
    }

    /**
     * 开始播放回调
     */
    @Override
    public void onVideoStart() {
        OnVideoPlayListener.super.onVideoStart();
        AdsBindParam tag = adView.getAdParam();
        String key = tag == null ? null : tag.buildKey();
        StringBuildLog.debugConcatenated("onVideoStart==tag: ", key, "AdsViewSecondVideoPure");
    }
}
