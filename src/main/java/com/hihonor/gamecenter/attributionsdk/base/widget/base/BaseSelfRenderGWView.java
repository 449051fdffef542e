/*
 * Binds an ad object of type GW to a host View and routes its impression, focus and click events
 * through an AdController, while a ViewMonitor watches the view. bindData stores the ad and builds
 * an exposure key from its request id, apk id and track position. Rebinding to an ad with a
 * different key runs detach, setData and attach in that order. An impression is sent at most once
 * per key: onWindowVisibilityChanged asks the monitor whether it is ready, and onImpression checks
 * ExposureTracker before marking the key and notifying the controller and listener. Subclasses
 * hook onDestroy, which runs on every detach.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.android.totemweather.ExposureTracker;
import com.hihonor.android.totemweather.GwErrorResult;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;

@Keep
public abstract class BaseSelfRenderGWView<GW extends BaseGW> implements ViewControl {
  private static final String LOG_TAG = "BaseSelfRenderGWView";

  /**
   * description ：广告
   */
  public GW mGW;

  /**
   * description ：监控器
   */
  public ViewMonitor mViewMonitor;

  /**
   * setController can replace this, but the replacement does not get the current ad, because
   * bindAd is only called from setData.
   */
  public AdController mController = new AdController();

  /**
   * description ：用于曝光
   */
  private String exposureId;

  private View mView;

  public BaseSelfRenderGWView(View view) {
    this.mView = view;
    // The monitor gets this instance as its callback, so it must be created here before any
    // attach, detach or impression call uses it.
    this.mViewMonitor = new ViewMonitor(mView, 1, this);
  }

  private void attachedToWindow() {
    ErrorLog.logDebugObject(LOG_TAG, "attachedToWindow isExposure : " + isExposure());
    mViewMonitor.start();
  }

  private void detachedFromWindow() {
    mViewMonitor.stop();
    ErrorLog.logDebugObject(LOG_TAG, "detachedFromWindow");
    // An exposed ad only logs here, and an unexposed detach with no ad reports error 30007.
    // Whichever branch runs, onDestroy follows.
    if (isExposure()) {
      ErrorLog.logInfoFormat(LOG_TAG, "onDetachedFromWindow now to onDestroy");
    } else {
      if (mGW == null) {
        new GwErrorResult(30007, "ad is null , by detachedFromWindow .").report();
      }
    }
    onDestroy();
  }

  private void initExposureId() {
    ErrorLog.logInfoFormat(LOG_TAG, "call init exposure id");
    if (hasAd()) {
      // The parts are joined with no separator, so request id "r1", apk id "a2" and position "3"
      // give the key "r1a23". bindData rebuilds the key the same way to compare ads.
      exposureId = mGW.getRequestId() + mGW.getApkId() + mGW.getTrackPos();
      ErrorLog.logInfoFormat(LOG_TAG, "init exposure id： " + exposureId);
      ErrorLog.logInfoFormat(LOG_TAG, "init exposure id getRealPos: " + mGW.getTrackPos());
    }
  }

  private void setData(GW bind) {
    this.mGW = bind;
    mController.bindAd(bind);
    initExposureId();
  }

  public void bindData(GW bind) throws IllegalArgumentException {
    ErrorLog.logInfoFormat(LOG_TAG, "child bind base ad data. ad value is " + (bind == null));

    if (bind == null) {
      throw new IllegalArgumentException("Expect ad data to be not empty, actual ad data is empty.");
    }
    String newRequestKey = bind.getRequestId() + bind.getApkId() + bind.getTrackPos();
    // On a first bind, or a rebind with the same key, only setData runs, with no detach or attach.
    // A new key with an ad already bound stops the monitor, runs onDestroy and then restarts the
    // monitor.
    if (mGW != null && !TextUtils.equals(newRequestKey, exposureId)) {

      // 1. 解除当前广告和View的绑定，即解绑
      this.detachedFromWindow();

      // 2. 设置新广告数据
      this.setData(bind);

      // 3. 将新广告绑定到当前还View上
      this.attachedToWindow();
    } else {
      this.setData(bind);
    }
  }

  public void destroy() {}

  public GW getAd() {
    return mGW;
  }

  public boolean hasAd() {
    return mGW != null;
  }

  public boolean isExposure() {
    boolean isExposure = ExposureTracker.isExposed(exposureId);

    ErrorLog.logInfoFormat(LOG_TAG, StringUtils.concat("Call isExposure. result: ", isExposure));
    return isExposure;
  }

  @Override
  public void onAttachedToWindow() {
    ErrorLog.logDebugObject(LOG_TAG, "onAttachedToWindow");
    attachedToWindow();
  }

  public void onDestroy() {}

  @Override
  public void onDetachedFromWindow() {
    detachedFromWindow();
  }

  public void onImpression() {
    ErrorLog.logInfoFormat(LOG_TAG, "Call onImpression.");

    // Marking the key before notifying anyone means a repeat call for the same ad skips this
    // block.
    if (hasAd() && !isExposure()) {
      ExposureTracker.markExposed(exposureId);
      mController.onImpression();
      GWListener AdListener = mGW.getGWListener();
      if (AdListener != null) {
        AdListener.onImpression();
      }
      mViewMonitor.markImpressionDone();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    ErrorLog.logDebugObject(LOG_TAG, "onWindowFocusChanged focus=" + hasWindowFocus);
    if (hasWindowFocus) {
      mController.onFocus();
    } else {
      mController.onBlur();
    }
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    ErrorLog.logDebugObject(LOG_TAG, " onWindowVisibilityChanged  visibility == VISIBLE ：" + (visibility == View.VISIBLE));
    if (visibility == View.VISIBLE) { // 用户能直接可见，才是真正上报上报曝光
      // The view's window must be VISIBLE and the monitor must be ready before an impression is
      // reported.
      if (mViewMonitor.isImpressionReady()) {
        onImpression();
      }
    }
  }

  @Override
  public void release() {
    ErrorLog.logInfoFormat(LOG_TAG, "release ");
    if (mController != null) {
      mController.release();
    }
  }

  public void setAdListener(GWListener listener) {
    // This is ignored when no ad is bound yet or the ad already has a listener, so call it after
    // bindData.
    if (hasAd() && mGW.getGWListener() == null) {
      mGW.setGWListener(listener);
    }
  }

  public <Controller extends AdController> void setController(
      @NonNull Controller controller) {
    this.mController = controller;
  }

  public void triggerClick(Context context) {
      // The report code is sent before the click is handled. triggerClickWithoutReport below does
      // the same without the report.
      mController.report("01");
      mController.handleClick(context);
    ErrorLog.logDebugObject(LOG_TAG, "triggerClick#clickad is" + mGW);
  }

  public void triggerClickWithoutReport(Context context) {
    mController.handleClick(context);
    ErrorLog.logDebugObject(LOG_TAG, "triggerClick#clickad is" + mGW);
  }

}
