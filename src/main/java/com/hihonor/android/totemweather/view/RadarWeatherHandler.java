/*
 * Drives animations and refreshes for several custom views from one Handler class, with the type
 * code set at construction choosing the view. Code 0 handles a BaseDialView, 1 a
 * BasePressureDialView, 2 a RadarWeatherView, and 3 or any other code a WidgetSettingDateTimeView.
 * For both dial types, the message codes form a small state machine: 0 starts, 1 ticks and
 * reschedules itself, 2 ends, and 3 resets. The radar type sets up a frame animation from a
 * Drawable message, then starts it on message 10. Messages run on the handler's looper thread,
 * where the view fields are read and written directly.
 */
package com.hihonor.android.totemweather.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

final class RadarWeatherHandler extends Handler {
    final View target;

    public RadarWeatherHandler(View view, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = view;
    }

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the calling thread's
     * looper and always takes the date-time branch.
     */
    public RadarWeatherHandler(WidgetSettingDateTimeView view) {
        this.type = 3;
        this.target = view;
    }

    public final int type;

    @Override
    public final void handleMessage(Message message) {
        int type = this.type;
        View view = target;
        switch (type) {
            case 0:
                super.handleMessage(message);
                int dialWhat = message.what;
                if (dialWhat == 0) {
                    BaseDialView startDialView = (BaseDialView) view;
                    int previousState = startDialView.state;
                    startDialView.state = 0;
                    // A start from any state other than -1 or 1 first queues a reset, and because
                    // message 3 is queued before message 1, the reset runs before the first tick.
                    // For example, state 2 after an earlier end takes this path.
                    if (previousState != -1 && previousState != 1) {
                        startDialView.startTime = SystemClock.elapsedRealtime();
                        sendEmptyMessage(3);
                    }
                    // Removing any pending tick keeps a single tick chain, so repeated starts do
                    // not stack extra frames.
                    if (hasMessages(1)) {
                        removeMessages(1);
                    }
                    sendEmptyMessage(1);
                    return;
                }
                if (dialWhat == 1) {
                    BaseDialView tickDialView = (BaseDialView) view;
                    // A start time of zero means nothing has set it yet, so the first tick records
                    // the current time.
                    if (tickDialView.startTime == 0) {
                        tickDialView.startTime = SystemClock.elapsedRealtime();
                    }
                    // While updateAnimation returns true, the tick repeats every frameDelay ms;
                    // once it returns false, message 2 finishes the animation.
                    if (tickDialView.updateAnimation()) {
                        if (hasMessages(1)) {
                            removeMessages(1);
                        }
                        sendEmptyMessageDelayed(1, tickDialView.frameDelay);
                        tickDialView.invalidate();
                        return;
                    }
                    sendEmptyMessage(2);
                    return;
                }
                if (dialWhat != 2) {
                    if (dialWhat != 3) {
                        return;
                    }
                    BaseDialView resetDialView = (BaseDialView) view;
                    resetDialView.state = -1;
                    resetDialView.onPostDraw();
                    resetDialView.progress = 0.0F;
                    resetDialView.invalidate();
                    return;
                }
                BaseDialView endDialView = (BaseDialView) view;
                endDialView.state = 2;
                endDialView.onPreDraw();
                endDialView.progress = 0.0F;
                endDialView.invalidate();
                return;
            case 1:
                super.handleMessage(message);
                int pressureWhat = message.what;
                if (pressureWhat == 0) {
                    BasePressureDialView startPressureView = (BasePressureDialView) view;
                    int previousMode = startPressureView.mode;
                    startPressureView.mode = 0;
                    if (previousMode != -1 && previousMode != 1) {
                        startPressureView.animDuration = SystemClock.elapsedRealtime();
                        sendEmptyMessage(3);
                    }
                    if (hasMessages(1)) {
                        removeMessages(1);
                    }
                    sendEmptyMessage(1);
                    return;
                }
                if (pressureWhat == 1) {
                    BasePressureDialView tickPressureView = (BasePressureDialView) view;
                    // animDuration is used as the start timestamp. The first tick sets it only
                    // while it is still zero and the view reports that it is animating.
                    if (tickPressureView.animDuration == 0 && BasePressureDialView.isAnimating(tickPressureView)) {
                        tickPressureView.animDuration = SystemClock.elapsedRealtime();
                    }
                    tickPressureView.mode = 1;
                    int stillRunning;
                    // From that start, the value holds at arcStart up to 360 ms and holds at
                    // targetValue from 1360 ms. In between, the interpolator gets (elapsed - 360)
                    // / 1000, so 860 ms gives an input of 0.5. Ticks continue until 1520 ms, and
                    // after that message 2 ends the run.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - tickPressureView.animDuration;
                    if (elapsedRealtime <= 1520) {
                        if (elapsedRealtime <= 360) {
                            tickPressureView.currentValue = tickPressureView.arcStart;
                        } else if (elapsedRealtime >= 1360) {
                            tickPressureView.currentValue = tickPressureView.targetValue;
                        } else {
                            float interpolation = tickPressureView.interpolator.getInterpolation(
                                    ((float) (elapsedRealtime - 360)) / 1000.0F);
                            tickPressureView.currentValue = CommonHelper.scaleAndOffset(
                                    tickPressureView.targetValue, tickPressureView.arcStart,
                                    interpolation, tickPressureView.arcStart);
                        }
                        tickPressureView.invalidate();
                        stillRunning = 1;
                    } else {
                        stillRunning = 0;
                    }
                    if (stillRunning != 0) {
                        if (hasMessages(1)) {
                            removeMessages(1);
                        }
                        // Each running tick reschedules itself after frameInterval ms, replacing
                        // any pending tick.
                        sendEmptyMessageDelayed(1, tickPressureView.frameInterval);
                        tickPressureView.invalidate();
                        return;
                    }
                    sendEmptyMessage(2);
                    return;
                }
                if (pressureWhat != 2) {
                    if (pressureWhat != 3) {
                        return;
                    }
                    BasePressureDialView resetPressureView = (BasePressureDialView) view;
                    // A reset puts the value back at arcStart with mode -1. The end branch below
                    // snaps it to targetValue with mode 2, so a run that ends always finishes at
                    // the target.
                    resetPressureView.mode = -1;
                    resetPressureView.currentValue = resetPressureView.arcStart;
                    resetPressureView.invalidate();
                    return;
                }
                BasePressureDialView endPressureView = (BasePressureDialView) view;
                endPressureView.mode = 2;
                endPressureView.currentValue = endPressureView.targetValue;
                endPressureView.invalidate();
                return;
            case 2:
                StringBuildLog.appendIntAndDebug(new StringBuilder("handle card animation message: "), message.what, "RadarWeatherView");
                int radarWhat = message.what;
                // Codes 1 to 4 carry frame setup and code 10 starts playback; any other code is
                // only logged.
                if (radarWhat != 1 && radarWhat != 2 && radarWhat != 3 && radarWhat != 4) {
                    if (radarWhat == 10) {
                        RadarWeatherView animatedView = (RadarWeatherView) view;
                        AnimationDrawable animationDrawable = animatedView.animationDrawable;
                        // Playback starts only when a drawable is set, nothing is playing and the
                        // container exists. isAnimating then blocks both restarts and further
                        // setup.
                        if (animationDrawable != null && !animatedView.isAnimating
                                && animatedView.animationContainer != null) {
                            animationDrawable.start();
                            animatedView.isAnimating = true;
                            animatedView.animationContainer.setVisibility(View.VISIBLE);
                            Logger2.info("RadarWeatherView", "startAnimation success");
                        }
                    }
                } else if (!((RadarWeatherView) view).isAnimating) {
                    // This branch is reached only for codes 1 to 4 while no animation plays, so a
                    // new Drawable cannot replace frames mid-run.
                    RadarWeatherView radarWeatherView = (RadarWeatherView) view;
                    Object obj = message.obj;
                    if (obj instanceof Drawable) {
                        Drawable drawable = (Drawable) obj;
                        BaseBundle data = message.getData();
                        Logger2.info("RadarWeatherView", "set card animation view params");
                        if (radarWeatherView.animationContainer != null && data != null) {
                            // The bundle's HEIGHT, MARGIN_TOP and MARGIN_BOTTOM go into these
                            // three fields, each defaulting to 0 when missing. They are applied
                            // only if the container uses LinearLayout params.
                            radarWeatherView.frameCount = data.getInt("HEIGHT", 0);
                            radarWeatherView.currentFrame = data.getInt("MARGIN_TOP", 0);
                            radarWeatherView.loopCount = data.getInt("MARGIN_BOTTOM", 0);
                            LinearLayout.LayoutParams layoutParams = null;
                            if (radarWeatherView.animationContainer.getLayoutParams() instanceof
                                    LinearLayout.LayoutParams) {
                                layoutParams = (LinearLayout.LayoutParams)
                                        radarWeatherView.animationContainer.getLayoutParams();
                            }
                            if (layoutParams != null) {
                                layoutParams.height = radarWeatherView.frameCount;
                                layoutParams.setMargins(0, radarWeatherView.currentFrame, 0, radarWeatherView.loopCount);
                                radarWeatherView.animationContainer.setLayoutParams(layoutParams);
                            }
                            if (radarWeatherView.animationView != null) {
                                radarWeatherView.animationView.setImageDrawable(drawable);
                                // Only an AnimationDrawable is kept for message 10 to start; any
                                // other drawable is shown but leaves animationDrawable unchanged.
                                if (radarWeatherView.animationView.getDrawable() instanceof AnimationDrawable) {
                                    radarWeatherView.animationDrawable = (AnimationDrawable)
                                            radarWeatherView.animationView.getDrawable();
                                }
                            }
                        }
                        // The start is sent through the view's mainHandler, even if the container
                        // or bundle was missing, and message 10 then checks the container again.
                        radarWeatherView.mainHandler.sendEmptyMessage(10);
                    }
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                // Only message 1 refreshes the time; every other code does nothing.
                if (message.what == 1) {
                    WidgetSettingDateTimeView.refreshTime((WidgetSettingDateTimeView) view);
                    return;
                }
                return;
        }
    }
}
