// Stand-in for com.hihonor.dlinstall.DownloadInstallTask of the app-market download/install service, which no package registry serves; starts nothing.
package com.hihonor.dlinstall;

import android.util.Log;

import com.hihonor.dlinstall.ability.syncapp.AdAppReport;

/** A download-and-install task of one package. Without a market, start and pause do nothing. */
public final class DownloadInstallTask {
    private static final String TAG = "DownloadInstallTask";

    private final String packageName;

    private DownloadInstallTask(Builder builder) {
        this.packageName = builder.packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void start() {
        Log.i(TAG, "no app market: download of " + packageName + " not started");
    }

    public void pause() {
        Log.i(TAG, "no app market: nothing to pause for " + packageName);
    }

    /** Builds a {@link DownloadInstallTask}; the options are taken as the service takes them. */
    public static final class Builder {
        private final String packageName;

        private boolean wifiRequired;

        private boolean useDialogTip;

        private AdAppReport adAppReport;

        private int detailType;

        private int downloadType;

        Builder(String packageName) {
            this.packageName = packageName;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        public Builder setUseDialogTip(boolean useDialogTip) {
            this.useDialogTip = useDialogTip;
            return this;
        }

        public Builder setAdAppReport(AdAppReport adAppReport) {
            this.adAppReport = adAppReport;
            return this;
        }

        public Builder setDetailType(int detailType) {
            this.detailType = detailType;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        public DownloadInstallTask build() {
            return new DownloadInstallTask(this);
        }
    }
}
