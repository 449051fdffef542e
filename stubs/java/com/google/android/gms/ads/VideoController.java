// Stand-in for com.google.android.gms.ads.VideoController of Google Mobile Ads, which the registries here do not serve; no network, no ads.
package com.google.android.gms.ads;

/** Controls an ad's video. No ad video plays here, so custom controls are never enabled. */
public class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    public boolean isCustomControlsEnabled() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    /** Events of the ad's video; the app overrides the ones it needs. */
    public abstract static class VideoLifecycleCallbacks {
    }
}
