// Stand-in for com.huawei.hms.ads.AppDownloadButtonStyle of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

/** Stand-in for AppDownloadButtonStyle: the look of the download button in its normal, processing and installing states. */
public class AppDownloadButtonStyle {
    /** Text colour and background of one button state. */
    public static class Style {
        private int textColor;
        private Drawable background;

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public int getTextColor() {
            return textColor;
        }

        public Drawable getBackground() {
            return background;
        }
    }

    protected Style normalStyle = new Style();
    protected Style processingStyle = new Style();
    protected Style installingStyle = new Style();

    public AppDownloadButtonStyle(android.content.Context a0) {
    }
}
