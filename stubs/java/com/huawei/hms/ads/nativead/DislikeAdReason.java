// Stand-in for com.huawei.hms.ads.nativead.DislikeAdReason of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for DislikeAdReason: only the members the app calls. */
public class DislikeAdReason {
    private CharSequence descriptionValue;
    public CharSequence getDescription() {
        return descriptionValue;
    }
}
