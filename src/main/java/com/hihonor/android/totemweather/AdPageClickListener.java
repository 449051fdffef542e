package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.track.InfoClickReporter;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

/**
 * Tap on an ad's source or introduction label: reports the click and opens the matching ad page,
 * as the banner holder does. Kind 0 is the developer home page (page type 4), kind 1 the app
 * introduction (page type 3).
 */
public final class AdPageClickListener implements View.OnClickListener {
    private final int kind;
    private final BaseAd ad;

    public AdPageClickListener(int kind, BaseAd ad) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        int pageType = kind == 0 ? 4 : 3;
        InfoClickReporter.reportClick(pageType, ad);
        WebPermissionsActivity.start(ad, pageType);
    }
}
