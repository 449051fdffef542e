/*
 * Owns one HeatDistort and one CloudBlend helper, both built from the application context, and
 * starts and stops their animations on given views. A shared instance lives in a volatile static
 * field that callers fill with setInstance and read with getInstance. Heating is guarded by a flag
 * so repeated starts or stops reach HeatDistort once per transition, while cloud calls always go
 * through.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorbebex.mage.weather.MageWeatherEngine;
import com.dorbebex.mage.weather.runtimeshader.CloudBlend;
import com.dorbebex.mage.weather.runtimeshader.HeatDistort;

public final class TempAnimationUtil {

    public static final WeatherDetailFactory COMPANION;

    /**
     * Null until setInstance is called; volatile makes the stored reference visible across
     * threads.
     */
    private static volatile TempAnimationUtil instance;

    /**
     * Set by startHeatingAnimation and cleared by stopHeatingAnimation; it is read and written
     * without locking.
     */
    private boolean heatingStarted;

    private HeatDistort mHeatDistort;

    private CloudBlend mCloudBlend;

    static {
        COMPANION = new WeatherDetailFactory(null);
    }

    public TempAnimationUtil(Context context) {
        // With a null context both helpers stay null, and every later start or stop logs an error
        // instead of animating.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            this.mHeatDistort = new HeatDistort(applicationContext);
            this.mCloudBlend = new CloudBlend(applicationContext);
        } else {
            Logger2.error("TempAnimationUtilInstance", "context is null when init TempAnimationUtilInstance");
        }
    }

    public static final TempAnimationUtil getInstance() {
        return instance;
    }

    public static final void setInstance(TempAnimationUtil tempAnimationUtil) {
        instance = tempAnimationUtil;
    }

    public final void startCloudAnimation(View rootView, MageWeatherEngine.WeatherType weatherType, boolean isNight, boolean resetTime) {
        Preconditions.checkParameterNotNull(weatherType, "weatherType");
        // A null view returns without logging. weatherType must be non-null, or the check above
        // fails first.
        if (rootView == null) {
            return;
        }
        LogUtils.appendAndLogInfo(new StringBuilder("startCloudAnimation weatherType:").append(weatherType).append(" isNight:").append(isNight)
                .append(" resetTime:"), resetTime, "TempAnimationUtilInstance");
        CloudBlend cloudBlend = this.mCloudBlend;
        if (cloudBlend != null) {
            cloudBlend.startAnimation(rootView, weatherType, isNight, resetTime);
        } else {
            Logger2.error("TempAnimationUtilInstance", "mHeatDistort is null");
        }
    }

    public final void startHeatingAnimation(ConstraintLayout rootView) {
        if (rootView == null) {
            Logger2.error("TempAnimationUtilInstance", "startHeatingAnimation view is null");
            return;
        }
        // A second start without a stop in between returns here, so HeatDistort never gets
        // overlapping starts.
        if (this.heatingStarted) {
            return;
        }
        this.heatingStarted = true;
        Logger2.info("TempAnimationUtilInstance", "startHeatingAnimation");
        HeatDistort heatDistort = this.mHeatDistort;
        if (heatDistort != null) {
            heatDistort.startHeatingAnimation(rootView);
        } else {
            Logger2.error("TempAnimationUtilInstance", "mHeatDistort is null");
        }
    }

    public final void stopCloudAnimation() {
        Logger2.info("TempAnimationUtilInstance", "stopCloudAnimation");
        CloudBlend cloudBlend = this.mCloudBlend;
        if (cloudBlend != null) {
            cloudBlend.stopAnimation();
        } else {
            Logger2.error("TempAnimationUtilInstance", "mHeatDistort is null");
        }
    }

    public final void stopHeatingAnimation() {
        // Stop does nothing unless a start set the flag, so stopping twice, or before any start,
        // reaches HeatDistort at most once.
        if (!this.heatingStarted) {
            return;
        }
        this.heatingStarted = false;
        Logger2.info("TempAnimationUtilInstance", "stopHeatingAnimation");
        HeatDistort heatDistort = this.mHeatDistort;
        if (heatDistort != null) {
            heatDistort.stopHeatingAnimation();
        } else {
            Logger2.error("TempAnimationUtilInstance", "mHeatDistort is null");
        }
    }
}
