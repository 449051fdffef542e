/*
 * Handles a click on the DataFlowTipActivity dialog. It first calls setSupportTelDownload(true) on
 * the app's task detail, then acts on actionType and clickMode, and finally finishes the activity.
 * For actionType 0 it downloads, downloads and opens a detail deeplink, or opens the detail page,
 * then reports a DownloadClickEvent. Any other actionType only downloads. downloadApp schedules
 * the work and returns, so finishing does not wait for the download.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

/**
 * 类. 流量提示对话框的点击监听器
 */
public final class DataFlowTipClickListener implements DialogInterface.OnClickListener {
    public final DataFlowTipActivity activity;

    public final String appId;

    public final String trackParam;

    public final BaseGW gateway;

    public final int clickMode;

    public final int actionType;

    /**
     * 构造函数.
     */
    public DataFlowTipClickListener(DataFlowTipActivity activity, String appId, int mode, int type, BaseGW baseGw,
        String trackParam) {
        this.activity = activity;
        this.appId = appId;
        // The constructor's mode argument becomes actionType and its type argument becomes
        // clickMode, so callers must pass them in that order.
        this.actionType = mode;
        this.clickMode = type;
        this.gateway = baseGw;
        this.trackParam = trackParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Runs before any download is scheduled, so the task found for appId already carries the
        // flag; a missing task or app detail is skipped.
        DownloadTaskInfo taskInfo = DownloadSourceManager.getInstance().findTask(this.appId);
        if (taskInfo != null && taskInfo.getAppDetail() != null) {
            taskInfo.getAppDetail().setSupportTelDownload(true);
        }
        if (this.actionType == 0) {
            // clickMode 0 or 1 chooses between the two source-specific paths below; any other
            // value downloads directly.
            if (this.clickMode != 0 && this.clickMode != 1) {
                DownloadServiceHolder.getDownloader().downloadApp(HnGW.get().getContext(),
                    DownloadSourceManager.getInstance().isGameCenterApp(this.appId),
                    DownloadSourceManager.getInstance().isForceAppMarket(this.appId), this.appId, this.trackParam);
            } else if (DownloadSourceManager.getInstance().isGameCenterApp(this.gateway.getAppPackage())) {
                // The gateway package counts as a game center app: the download is scheduled
                // first, then a detail deeplink is opened.
                ErrorLog.logInfoFormat("DateFlowTipActivity", "First Click MyHonor Jump to gc");
                DownloadServiceHolder.getDownloader().downloadApp(HnGW.get().getContext(),
                    DownloadSourceManager.getInstance().isGameCenterApp(this.appId),
                    DownloadSourceManager.getInstance().isForceAppMarket(this.appId), this.appId, this.trackParam);
                // Tries deeplinks in this order: the game center link for a game center app, then
                // the market link for an app market app. Next it uses the game center link if that
                // link is non-empty and the game center is installed. Then it uses the market link
                // if non-empty and the package checked by isAppInstalled is present. Otherwise it
                // reports a DeeplinkFailEvent.
                try {
                    boolean isGameCenter = DownloadSourceManager.getInstance().isGameCenterApp(
                        this.gateway.getAppPackage());
                    HnGWConfig config = this.activity.a;
                    if (isGameCenter) {
                        DeeplinkManage.deeplinkGCDetails(this.activity, this.gateway.getGmDplinkUrl(),
                            this.gateway.getAppPackage(), config.getpName(), this.gateway.getTrackParam(),
                            this.gateway.getExtTrackParam());
                    } else if (DownloadSourceManager.getInstance().isAppMarketApp(this.gateway.getAppPackage())) {
                        DeeplinkManage.deeplinkMarketDetails(this.activity, this.gateway.getMakDplinkUrl(),
                            this.gateway.getAppPackage(), config.getpName(), this.gateway.getTrackParam(),
                            this.gateway.getExtTrackParam());
                    } else if (!TextUtils.isEmpty(this.gateway.getGmDplinkUrl())
                        && PackageUtils.isGameCenterInstalled(this.activity)) {
                        DeeplinkManage.deeplinkGCDetails(this.activity, this.gateway.getGmDplinkUrl(),
                            this.gateway.getAppPackage(), config.getpName(), this.gateway.getTrackParam(),
                            this.gateway.getExtTrackParam());
                    } else if (TextUtils.isEmpty(this.gateway.getMakDplinkUrl())
                        || !PackageUtils.isAppInstalled(this.activity, "com.hihonor.appmarket")) {
                        new DeeplinkFailEvent(this.gateway, "the returned deeplink data is invalid").report();
                        ErrorLog.logErrorFormat("DateFlowTipActivity", "DplinkUrl is empty ");
                    } else {
                        DeeplinkManage.deeplinkMarketDetails(this.activity, this.gateway.getMakDplinkUrl(),
                            this.gateway.getAppPackage(), config.getpName(), this.gateway.getTrackParam(),
                            this.gateway.getExtTrackParam());
                    }
                } catch (Exception e) {
                    // Any exception while deeplinking is logged and reported as a
                    // DeeplinkFailEvent; the click event and finish below still run.
                    ErrorLog.logError("DateFlowTipActivity",
                        ExceptionFormat.appendMessage(e, new StringBuilder("startDeeplink: , Exception: ")));
                    new DeeplinkFailEvent(this.gateway,
                        ExceptionFormat.appendMessage(e, new StringBuilder("the returned deeplink data is invalid ")))
                        .report();
                }
            } else {
                // Not a game center app: opens the detail page through jumpToDetail instead of
                // downloading.
                ErrorLog.logInfoFormat("DateFlowTipActivity", "First Click MyHonor Jump to am");
                AppMarketDownloader downloader = DownloadServiceHolder.getDownloader();
                Context context = HnGW.get().getContext();
                DownloadSourceManager.getInstance().isForceAppMarket(this.appId);
                downloader.jumpToDetail(this.activity, context, this.appId, this.trackParam);
            }
            // Reported once per actionType 0 click, after whichever of the three paths ran,
            // including a failed deeplink.
            new DownloadClickEvent(this.gateway, "101").report();
        } else {
            // Any actionType other than 0 downloads directly and reports no click event.
            DownloadServiceHolder.getDownloader().downloadApp(HnGW.get().getContext(),
                DownloadSourceManager.getInstance().isGameCenterApp(this.appId),
                DownloadSourceManager.getInstance().isForceAppMarket(this.appId), this.appId, this.trackParam);
        }
        // Skips finish when the activity is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
