/*
 * Packs many small deferred actions into one Runnable: the constructor stores a target object and
 * a kind number, and run switches on kind, casts target to the type that kind expects and calls
 * one action on it. Most kinds forward to a static helper on the target's class. Six ad-view kinds
 * share one gate built on WeatherStateHelper that counts an exposure and then either posts a
 * follow-up ActionRunnable on the view or triggers an immediate ad-state notification. Kind 13
 * instead takes an ad position string and may record an ad click.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.location.ProviderLocation;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener$DeviceBroadcastReceiver;
import com.hihonor.android.totemweather.secondpage.fragment.TyphoonFragment;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.utils.advertise.SelfRenderRelativeLayout;
import com.hihonor.android.totemweather.utils.exposure.RecyclerViewExposureHelper;
import com.hihonor.android.totemweather.view.AdAppSuggestRecyclerView;
import com.hihonor.android.totemweather.view.AdImageReporter;
import com.hihonor.android.totemweather.view.AdView;
import com.hihonor.android.totemweather.view.ads.HomeBigImgAdView;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;
import com.hihonor.android.totemweather.view.ads.SecondAdView;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.android.totemweather.view.second.SecondSunDraggableView;
import com.hihonor.android.totemweather.view.second.SecondWindLineChartDraggableView;
import com.hihonor.android.totemweather.view.second.TempComparedContainer;
import com.hihonor.hm.httpdns.DnsManager;

public final class CheckExposureRunnable implements Runnable {
    /**
     * Object the chosen action runs on; its runtime type must match the cast for kind, otherwise
     * run throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the action in run; values 0 through 21 have their own case, and any other value
     * falls to the default case, which treats target as a DnsManager.
     */
    public final int kind;

    public CheckExposureRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // No case falls through: each ends with break, so exactly one action runs per call.
        switch (kind) {
            case 0:        // AdImageReporter
                AdImageReporter.setPlaceholder((AdImageReporter) target);
            break;
            case 1:        // ProviderLocation
                ProviderLocation.requestLocationUpdatesAgain((ProviderLocation) target);
            break;
            case 2:        // ProviderLocation
                ProviderLocation.requestLocationUpdates((ProviderLocation) target);
            break;
            case 3:        // DeviceStateServiceListener
                DeviceStateServiceListener.initWeatherSettings((DeviceStateServiceListener) target);
            break;
            case 4:        // DeviceStateServiceListener.DeviceBroadcastReceiver
                DeviceStateServiceListener$DeviceBroadcastReceiver.refreshState(
                        (DeviceStateServiceListener$DeviceBroadcastReceiver) target);
            break;
            case 5:        // DeviceStateListener
                DeviceStateListener.syncSettingsFromService((DeviceStateListener) target);
            break;
            case 6:        // TyphoonFragment
                TyphoonFragment.dispatchShow((TyphoonFragment) target);
            break;
            case 7:        // View
                // Only this case tolerates a null target. Casting null succeeds, but kind 8
                // calls a method on target directly and would throw NullPointerException.
                if (((View) target) != null) {
                    ((View) target).setVisibility(View.VISIBLE);
                }
            break;
            case 8:         // SplashActivity
                ((SplashActivity) target).finish();
            break;
            case 9:         // SelfRenderRelativeLayout
                {
                    // Like every cast in this switch, this throws ClassCastException if target is
                    // some other type; a null target passes the cast but fails at view.post if the
                    // gate below opens.
                    View view = (SelfRenderRelativeLayout) target;
                    // Ad gate, repeated for kinds 11, 12, 15, 16 and 17 with other positions and
                    // follow-up numbers: the position must use frequency type 1, a click trigger
                    // must already exist, and canExposeAds must allow it. The exposure is counted
                    // before canShowAds is asked, so that check sees the new count: with adNumbers
                    // 3 and 2 prior exposures (enter-home count within topSessions), canExposeAds
                    // passes, the count becomes 3, canShowAds returns false and notifyNow runs
                    // instead of the post.
                    if (WeatherStateHelper.isTacticsEnabled(1, "1") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("1")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("1")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            // The follow-up goes onto the view's message queue, so it runs later
                            // on the UI thread rather than inside this run.
                            view.post(new ActionRunnable(14));
                        }
                    }
                }
            break;
            case 10:     // RecyclerViewExposureHelper
                RecyclerViewExposureHelper.onCheckExposurePosted((RecyclerViewExposureHelper) target);
            break;
            case 11:     // AdAppSuggestRecyclerView
                {
                    View view = (AdAppSuggestRecyclerView) target;
                    if (WeatherStateHelper.isTacticsEnabled(1, "1") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("1")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("1")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            view.post(new ActionRunnable(15));
                        }
                    }
                }
            break;
            case 12:     // AdView
                {
                    View view = (AdView) target;
                    if (WeatherStateHelper.isTacticsEnabled(1, "1") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("1")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("1")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            view.post(new ActionRunnable(17));
                        }
                    }
                }
            break;
            case 13:     // ad position
                {
                    // Here target is an ad position string, not a view. A click is recorded only
                    // before any click trigger exists and only when that position is listed for
                    // frequency type 1; recordAdsClickAction repeats the trigger check itself.
                    String position = (String) target;
                    if (!WeatherStateHelper.hasEnterHomeTrigger() && WeatherStateHelper.isTacticsEnabled(1, position)) {
                        WeatherStateHelper.recordAdsClickAction();
                    }
                }
            break;
            case 14:     // SecondVideoAdView
                SecondVideoAdView.initAdVideo((SecondVideoAdView) target);
            break;
            case 15:     // HomeBigImgAdView
                {
                    View view = (HomeBigImgAdView) target;
                    if (WeatherStateHelper.isTacticsEnabled(1, "1") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("1")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("1")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            view.post(new ActionRunnable(19));
                        }
                    }
                }
            break;
            case 16:     // SecondAdSmallView
                {
                    View view = (SecondAdSmallView) target;
                    // Second-page ad views use position 2 instead of 1 for every check in the
                    // gate.
                    if (WeatherStateHelper.isTacticsEnabled(1, "2") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("2")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("2")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            view.post(new ActionRunnable(20));
                        }
                    }
                }
            break;
            case 17:     // SecondAdView
                {
                    View view = (SecondAdView) target;
                    if (WeatherStateHelper.isTacticsEnabled(1, "2") && WeatherStateHelper.hasEnterHomeTrigger()
                            && WeatherStateHelper.canExposeAds("2")) {
                        WeatherStateHelper.updateAdsExposureCount();
                        if (!WeatherStateHelper.canShowAds("2")) {
                            WeatherStateHelper.notifyNow();
                        } else {
                            view.post(new ActionRunnable(22));
                        }
                    }
                }
            break;
            case 18:     // SecondLineChartDraggableView
                SecondLineChartDraggableView.checkDraggableWidth(
                        (SecondLineChartDraggableView) target);
            break;
            case 19:     // SecondSunDraggableView
                SecondSunDraggableView.refreshWidth((SecondSunDraggableView) target);
            break;
            case 20:     // SecondWindLineChartDraggableView
                SecondWindLineChartDraggableView.measureDraggable(
                        (SecondWindLineChartDraggableView) target);
            break;
            case 21:     // TempComparedContainer
                TempComparedContainer.refresh((TempComparedContainer) target);
            break;
            default:     // DnsManager
                // Kinds outside 0 to 21, negatives included, land here, so a wrong kind surfaces
                // as a ClassCastException unless target happens to be a DnsManager.
                DnsManager.c((DnsManager) target);
            break;
        }
    }
}
