// Stand-in for com.hihonor.adsdk.common.safe.SafeIntent of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.safe;

/** Stand-in for SafeIntent: only the members the app calls. */
public class SafeIntent extends android.content.Intent {
    public SafeIntent(android.content.Intent a0) { super(a0); }
}
