// Stand-in for com.huawei.hms.ads.nativead.NativeAdConfiguration of HMS ads, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Options of native ads: custom dislike and the position of the choices icon. */
public class NativeAdConfiguration {
    private NativeAdConfiguration() {
    }

    /** Builds a {@link NativeAdConfiguration}. */
    public static class Builder {
        private boolean requestCustomDislikeThisAd;

        private int choicesPosition;

        public Builder setRequestCustomDislikeThisAd(boolean value) {
            this.requestCustomDislikeThisAd = value;
            return this;
        }

        public Builder setChoicesPosition(int position) {
            this.choicesPosition = position;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
