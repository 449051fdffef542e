// Stand-in for com.huawei.hms.ads.jsb.JsbConfig of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.jsb;

/** Stand-in for JsbConfig: whether the ad JavaScript bridge may pass user info and log. */
public class JsbConfig {
    private final boolean userInfoEnabled;
    private final boolean logEnabled;

    JsbConfig(boolean userInfoEnabled, boolean logEnabled) {
        this.userInfoEnabled = userInfoEnabled;
        this.logEnabled = logEnabled;
    }

    public static class Builder {
        private boolean userInfo;
        private boolean log;

        public Builder enableUserInfo(boolean enable) {
            this.userInfo = enable;
            return this;
        }

        public Builder enableLog(boolean enable) {
            this.log = enable;
            return this;
        }

        public JsbConfig build() {
            return new JsbConfig(userInfo, log);
        }
    }
}
