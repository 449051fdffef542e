// Stand-in for com.google.android.gms.ads.MediaContent of Google Mobile Ads, which the registries here do not serve; no network, no ads.
package com.google.android.gms.ads;

/** The media of a loaded native ad: whether it has a video, and that video's controller. */
public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
