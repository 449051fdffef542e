/*
 * When it receives a link string, opens WeatherInfoFullWebViewActivity for that link from the
 * holder's activity. The cancel, complete and failure callbacks do nothing.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringCallback;
import com.hihonor.android.totemweather.WeatherCallback4;
import com.hihonor.android.totemweather.WeatherInfoFullWebViewActivity;

final class WebLinkCallback implements WeatherCallback4, StringCallback {
    final WebViewViewStyle2Holder holder;

    public WebLinkCallback(WebViewViewStyle2Holder webViewHolder) {
        this.holder = webViewHolder;
    }

    @Override
    public final void onResult(String mobileLink) {
        Intent intent = new Intent(WebViewViewStyle2Holder.getActivity(this.holder), WeatherInfoFullWebViewActivity.class);
        intent.setFlags(268435456);
        // The target activity reads two extras: showTopFitBar, which is always true here, and
        // mobileLink, the received link.
        intent.putExtra("showTopFitBar", true);
        intent.putExtra("mobileLink", mobileLink);
        try {
            WebViewViewStyle2Holder.getActivity(this.holder).startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Logger2.error("WebViewViewStyle2Holder", "jump error");
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure() {
    }
}
