// Stand-in for com.huawei.hms.ads.nativead.NativeAd of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for NativeAd: only the members the app calls. */
public class NativeAd {
    /**
     * No code here sets these fields, so each getter gives null or 0 in this stub. In the SDK, a
     * loaded ad carries its title, images, icon and other content.
     */
    private Object adSignValue;
    private String adSourceValue;
    private int creativeTypeValue;
    private Object descriptionValue;
    private java.util.List dislikeAdReasonsValue;
    private com.huawei.hms.ads.Image iconValue;
    private java.util.List<com.huawei.hms.ads.Image> imagesValue;
    private String titleValue;
    private String uniqueIdValue;
    public void destroy() {
    }
    public void dislikeAd(Object a0) {
    }
    public void dislikeAd(com.huawei.hms.ads.nativead.DislikeAdReason a0) {
    }
    public Object getAdSign() {
        return adSignValue;
    }
    public String getAdSource() {
        return adSourceValue;
    }
    public int getCreativeType() {
        return creativeTypeValue;
    }
    public Object getDescription() {
        return descriptionValue;
    }
    public java.util.List getDislikeAdReasons() {
        return dislikeAdReasonsValue;
    }
    public com.huawei.hms.ads.Image getIcon() {
        return iconValue;
    }
    public java.util.List<com.huawei.hms.ads.Image> getImages() {
        return imagesValue;
    }
    public String getTitle() {
        return titleValue;
    }
    public String getUniqueId() {
        return uniqueIdValue;
    }
    public void gotoWhyThisAdPage(android.content.Context a0) {
    }
    public void onAdClose(android.app.Activity a0, Object a1) {
    }
    public void recordImpressionEvent(Object a0) {
    }
    public void recordShowStartEvent(Object a0) {
    }
    public void triggerClick(Object a0) {
    }
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd a0);
    }
}
