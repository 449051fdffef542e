// Stand-in for com.hihonor.adsdk.splash.extend.c of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.extend;

/** Stand-in for c: only the members the app calls. */
public class c {
}
