/*
 * Receives a measured content height for a WebViewViewStyle2Holder and resizes the holder's item
 * view to match it.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.IntValueListener;

final class WebHeightCallback implements IntValueListener {
    final int defaultHeight;
    final WebViewViewStyle2Holder holder;

    WebHeightCallback(WebViewViewStyle2Holder webViewHolder, int i) {
        this.holder = webViewHolder;
        this.defaultHeight = i;
    }

    @Override
    public final void onValue(int i) {
        ExceptionLogger.logDebugWithInt("屏幕高度测量调整-获取web实际内容之后，重新调整item高度：", i, "WebViewViewStyle2Holder");
        // A value of zero or less falls back to the height given at construction. For example, 0
        // gives defaultHeight and 480 gives 480.
        if (i > 0) {
            WebViewViewStyle2Holder.getItemLayoutParams(this.holder).height = i;
        } else {
            WebViewViewStyle2Holder.getItemLayoutParams(this.holder).height = this.defaultHeight;
        }
        // Setting the same params object back on itemView is what makes the view lay out again
        // with the changed height.
        this.holder.itemView.setLayoutParams(WebViewViewStyle2Holder.getItemLayoutParams(this.holder));
    }
}
