/*
 * Opens the details page for a gateway item on a click, choosing between the game-center page and
 * the app-market page by the package's channel, and then queues a check on the main looper five
 * seconds later. When the media type is "017" and the context is an Activity, it may start an
 * install directly instead of opening any deeplink. The URLs and package come from the gateway
 * parameter, but the tracking parameters come from the gateway field, so setGateway must be called
 * before startDeeplink. The click and result times are exposed through static accessors, and
 * release cancels the pending check.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

public final class DeeplinkClickHandler {
    private long clickTime;
    /**
     * Captured once at construction; the media-type and download-priority checks below re-read
     * HnGW's config instead, while this copy only supplies the package name.
     */
    public final HnGWConfig config = HnGW.get().getCfg();
    private BaseGW gateway;
    /**
     * Object's hashCode, since this class does not override it; it is the "what" of the check
     * message, so hasMessages can tell whether this instance already has a check queued.
     */
    private final int messageId = hashCode();
    private final DeeplinkCheckHandler handler = new DeeplinkCheckHandler(this, Looper.getMainLooper(), 1);
    private long resultTime;

    /**
     * These static accessors expose private state, such as the ID and the times, to code outside
     * this class.
     */
    public static int getMessageId(DeeplinkClickHandler deeplinkClickHandler) {
        return deeplinkClickHandler.messageId;
    }

    public static BaseGW getGateway(DeeplinkClickHandler deeplinkClickHandler) {
        return deeplinkClickHandler.gateway;
    }

    public static long getClickTime(DeeplinkClickHandler deeplinkClickHandler) {
        return deeplinkClickHandler.clickTime;
    }

    public static long getResultTime(DeeplinkClickHandler deeplinkClickHandler) {
        return deeplinkClickHandler.resultTime;
    }

    public final void setResultTime(long resultTime) {
        this.resultTime = resultTime;
    }

    public final void startDeeplink(Context context, BaseGW gateway) {
        // Only target action 0 is handled here; any other value returns without opening,
        // installing or scheduling anything.
        if (gateway.getTargetAction() != 0) {
            return;
        }
        if (TextUtils.equals(HnGW.get().getCfg().getMediaType(), "017")) {
            if (!(context instanceof Activity)) {
                ErrorLog.logErrorFormat("BaseClickEvent", "context is not instance of Activity");
                return;
            } else if (gateway.isCanReserve()) {
                if (!HnGW.get().getCfg().isPriorityUseGcDownload()
                        || !DeviceUtils.isGcAvailable(HnGW.get().getContext())) {
                    SharedInstanceHolder2.getSharedInstance().startInstall((Activity) context, HnGW.get().getContext(),
                            AdDownloadManager.getInstance().isDirectChannel(gateway.getAppPackage()),
                            gateway.getAppPackage(), CoroutineContextUtils.getTrackParam(gateway), gateway.getExtTrackParam());
                    return;
                }
            } else if (!AdDownloadManager.getInstance().isDirectChannel(gateway.getAppPackage())) {
                SharedInstanceHolder2.getSharedInstance().startInstall((Activity) context, HnGW.get().getContext(),
                        AdDownloadManager.getInstance().isDirectChannel(gateway.getAppPackage()),
                        gateway.getAppPackage(), CoroutineContextUtils.getTrackParam(gateway), gateway.getExtTrackParam());
                return;
            }
        }
        int i = this.messageId;
        try {
            ErrorLog.logDebugObject("BaseClickEvent", "isPriorityUseGcDownload: " + HnGW.get().getCfg().isPriorityUseGcDownload());
            // The first match wins: direct channel goes to GC details, second channel to market
            // details, and a GC-priority URL to GC details. Otherwise market details are used, but
            // only if the app market is installed and the market URL is non-empty.
            if (AdDownloadManager.getInstance().isDirectChannel(gateway.getAppPackage())) {
                DeeplinkManage.deeplinkGCDetails(context, gateway.getGmDplinkUrl(), gateway.getAppPackage(),
                        this.config.getpName(), this.gateway.getTrackParam(), this.gateway.getExtTrackParam());
            } else if (AdDownloadManager.getInstance().isSecondChannel(gateway.getAppPackage())) {
                DeeplinkManage.deeplinkMarketDetails(context, gateway.getMakDplinkUrl(), gateway.getAppPackage(),
                        this.config.getpName(), this.gateway.getTrackParam(), this.gateway.getExtTrackParam());
            } else if (AdDownloadManager.Companion.isGcDownloadPriority(gateway.getGmDplinkUrl())) {
                DeeplinkManage.deeplinkGCDetails(context, gateway.getGmDplinkUrl(), gateway.getAppPackage(),
                        this.config.getpName(), this.gateway.getTrackParam(), this.gateway.getExtTrackParam());
            } else {
                boolean z = true;
                if (!(WeatherSettings.isAppInstalled(
                        HnGW.get().getContext(), "com.hihonor.appmarket")
                        && !TextUtils.isEmpty(gateway.getMakDplinkUrl()))) {
                    // Failure is reported before it is logged, and no check gets scheduled.
                    GwErrorResult gwErrorResult = new GwErrorResult(gateway,
                            "the returned deeplink data is invalid");
                    z = false;
                    gwErrorResult.report();
                }
                if (!z) {
                    ErrorLog.logErrorFormat("BaseClickEvent", "DplinkUrl is empty ");
                    return;
                }
                DeeplinkManage.deeplinkMarketDetails(context, gateway.getMakDplinkUrl(), gateway.getAppPackage(),
                        this.config.getpName(), this.gateway.getTrackParam(), this.gateway.getExtTrackParam());
            }
            // Schedule a delayed check of whether the deeplink was actually opened.
            boolean hasMessages = this.handler.hasMessages(i);
            ErrorLog.logInfoFormat("BaseClickEvent", "send check deeplink has message. hasMessages: " + hasMessages);
            // If a check is already queued, no second one is added, so several clicks within five
            // seconds lead to a single check.
            if (hasMessages) {
                return;
            }
            ErrorLog.logInfoFormat("BaseClickEvent", "send check deeplink start message.");
            this.handler.sendMessageDelayed(this.handler.obtainMessage(i), 5000L);
        } catch (Exception e) {
            ErrorLog.logErrorFormat("BaseClickEvent", ExceptionFormatter.c(e, new StringBuilder("startDeeplink: , Exception: ")));
            new GwErrorResult(gateway, ExceptionFormatter.c(e, new StringBuilder("the returned deeplink data is invalid ")))
                    .report();
        }
    }

    public final void setGateway(BaseGW gateway) {
        this.gateway = gateway;
    }

    public final long getClickTime() {
        return this.clickTime;
    }

    public final void setClickTime(long j) {
        this.clickTime = j;
    }

    public final void release() {
        ErrorLog.logInfoFormat("BaseClickEvent", "release enter.");
        // Passing null clears every pending message and callback of this handler, so a queued
        // check never runs after release.
        this.handler.removeCallbacksAndMessages(null);
        if (this.gateway != null) {
            this.gateway = null;
        }
    }
}
