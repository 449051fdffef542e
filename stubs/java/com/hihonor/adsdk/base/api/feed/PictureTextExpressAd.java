// Stand-in for com.hihonor.adsdk.base.api.feed.PictureTextExpressAd of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.api.BaseExpressAd;

import java.util.List;

/** A loaded picture-text (feed) ad: the texts and images the app renders itself. */
public interface PictureTextExpressAd extends BaseExpressAd {
    int getAdType();

    String getTitle();

    String getAppIntro();

    String getAppPackage();

    String getAppVersion();

    String getBrand();

    String getDeveloperName();

    List<String> getImages();

    String getIntroUrl();

    String getLogo();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    boolean hasVideo();

    /** The ad's video player, or null when the ad has no video. */
    com.hihonor.adsdk.base.api.AdVideo getAdVideo();

    /** The cover image url of the ad's video, or null when there is none. */
    String getCoverUrl();

    /** When the ad stops being valid, in ms or s since the epoch; 0 or less never expires. */
    long getExpirationTime();

    /** Lets go of the ad's view. */
    void release();

    void setDownloadStatusChange(DownloadStatusChangeListener listener);

    /** Receives the download status of the ad's app. */
    interface DownloadStatusChangeListener {
        void onStatusChange(int status);
    }
}
