// Stand-in part of the ad SDK (com.hihonor.adsdk): a loaded local ad, as a picture-text or a splash ad.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * A local ad: the app renders a picture-text ad's title, text and image itself; a splash ad comes with
 * the splash view the SDK's view factory made for it. It offers no app download, so the
 * download status never changes; it is never a cached ad.
 */
public final class LocalExpressAd extends BaseExpressAdImpl implements PictureTextExpressAd, SplashExpressAd {
    private DownloadStatusChangeListener downloadStatusChangeListener;

    private String mediaCopyright;

    private int logoResId;

    private String mediaName;

    public LocalExpressAd(BaseAdInfo adInfo) {
        super(null, adInfo);
    }

    @Override
    public int getAdType() {
        return getSubType();
    }

    @Override
    public String getAppPackage() {
        return "";
    }

    @Override
    public boolean hasVideo() {
        return getVideo() != null;
    }

    /** A local ad plays no video itself, so it has no player. */
    @Override
    public AdVideo getAdVideo() {
        return null;
    }

    /** The first image of the ad stands as the cover; null when the ad has no images. */
    @Override
    public String getCoverUrl() {
        java.util.List<String> images = getImages();
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    @Override
    public void setDownloadStatusChange(DownloadStatusChangeListener listener) {
        this.downloadStatusChangeListener = listener;
    }

    /** A local ad stays valid as long as the local ad file offers it. */
    @Override
    public long getExpirationTime() {
        return 0L;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void setMediaCopyrightString(String copyright) {
        this.mediaCopyright = copyright;
    }

    @Override
    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    @Override
    public void setMediaNameString(String mediaName) {
        this.mediaName = mediaName;
    }
}
