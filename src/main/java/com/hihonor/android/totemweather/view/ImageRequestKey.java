/*
 * An ad report event fixed to the "AdView" tag, carrying the image URL given at construction.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AdReportEvent;

public final class ImageRequestKey extends AdReportEvent {
    ImageRequestKey(String imgUrl) {
        super("AdView", imgUrl);
    }
}
