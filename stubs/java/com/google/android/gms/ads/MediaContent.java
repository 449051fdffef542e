// Stand-in for com.google.android.gms.ads.MediaContent of the SDK, which no package registry serves; no network, no ads.
package com.google.android.gms.ads;

/** Stand-in for MediaContent: only the members the app calls. */
public class MediaContent {
}
