/*
 * Styles the ad's app download button. It starts from the library's default AppDownloadButtonStyle
 * and replaces the text colour and background of the normal, processing and installing states with
 * app resources. Normal and installing share white text on the market download background, while
 * processing uses black text on its own drawable.
 */
package com.huawei.android.totemweather.aar.composite.view;

import android.content.Context;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.jsb.annotations.OuterVisible;

public class PpsAppDownloadButtonStyle extends AppDownloadButtonStyle {
    @OuterVisible
    public PpsAppDownloadButtonStyle(Context context) {
        super(context);
        normalStyle.setTextColor(DensityUtil.getColor(R.color.composite_white_text));
        normalStyle.setBackground(DensityUtil.getDrawable(R.drawable.pps_market_download_bg));

        processingStyle.setTextColor(DensityUtil.getColor(R.color.composite_black_color));
        processingStyle.setBackground(DensityUtil.getDrawable(R.drawable.res_app_down_btn_processing));

        installingStyle.setTextColor(DensityUtil.getColor(R.color.composite_white_text));
        installingStyle.setBackground(DensityUtil.getDrawable(R.drawable.pps_market_download_bg));
    }
}
