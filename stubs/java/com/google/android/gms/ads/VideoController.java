// Stand-in for com.google.android.gms.ads.VideoController of the SDK, which no package registry serves; no network, no ads.
package com.google.android.gms.ads;

/** Stand-in for VideoController: only the members the app calls. */
public class VideoController {
}
