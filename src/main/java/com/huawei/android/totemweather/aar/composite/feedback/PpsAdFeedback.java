/*
 * Adapts the HMS native-ad feedback callbacks to one local hideAdView callback. A dislike, or a
 * failure to show the feedback panel, asks the registered PpsAdFeedbackListener to hide the ad,
 * while a like does nothing. showPpsFeedback installs this object as the native view's feedback
 * listener before showing the panel, so the hide callback should be set first for a dislike to
 * have any effect.
 */
package com.huawei.android.totemweather.aar.composite.feedback;

import android.view.View;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * PpsAdFeedback.
 *
 */
public class PpsAdFeedback implements AdFeedbackListener {
    private static final String TAG = "PpsAdFeedback";

    /**
     * Optional; while it is null, a dislike and a show failure change nothing on screen, though
     * the failure is still logged.
     */
    private PpsAdFeedbackListener mPpsAdFeedbackListener;


    @Override
    public void onAdDisliked() {
        if (mPpsAdFeedbackListener != null) {
            mPpsAdFeedbackListener.hideAdView();
        }
    }

    @Override
    public void onAdLiked() {
    }

    @Override
    public void onAdFeedbackShowFailed() {
        HwLog.info(TAG, "onAdFeedbackShowFailed.");
        if (mPpsAdFeedbackListener != null) {
            mPpsAdFeedbackListener.hideAdView();
        }
    }

    /**
     * 设置不喜欢反馈接口监听.
     *
     * @param ppsAdFeedbackListener onDislikeListener
     */
    public void setPpsAdFeedbackListener(PpsAdFeedbackListener ppsAdFeedbackListener) {
        this.mPpsAdFeedbackListener = ppsAdFeedbackListener;
    }

    /**
     * 显示信息流广告的不喜欢原因.
     *
     * @param nativeView nativeView
     * @param feedbackBtn feedbackBtn
     */
    public void showPpsFeedback(NativeView nativeView, View feedbackBtn) {
        // A null view only logs an error: no listener is installed and no panel is shown.
        if (nativeView != null) {
            // 开启反馈能力
            nativeView.X(true);
            // This is registered before showFeedback so that callbacks from the panel it opens
            // reach this object.
            nativeView.setAdFeedbackListener(this);
            nativeView.showFeedback(feedbackBtn);
        } else {
            HwLog.error(TAG, "nativeView is null.");
        }

    }

    /**
     * PpsAdFeedbackListener.
     *
     */
    public interface PpsAdFeedbackListener {
        /**
         * 不喜欢.
         */
        void hideAdView();
    }
}
