/*
 * Binds the small picture-and-text banner layout: the ad-flag label, a "·" separator, and the
 * title. updateCornerRadius runs the base step first, then sets the flag text and the visibility
 * of the flag and dot from the ad's flag and brand. render adds the title along with a click-type
 * tag and the shared click handler. Any view the layout lacks comes back null and is skipped.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * PictureTextBannerViewHolder  图文小图
 *
 */
public class PictureTextBannerViewHolder extends BannerViewHolder {

    private static final String TAG = "PictureTextBannerViewHolder";

    private static final String separator = "·";
    private final TextView flagView;
    private final TextView titleView;
    private final TextView dotView;


    public PictureTextBannerViewHolder(View itemView) {
        super(itemView);
        flagView = (TextView) findView(R.id.ad_flag_view);
        titleView = (TextView) findView(R.id.ad_title);
        dotView = (TextView) findView(R.id.ad_dot);
    }

    @Override
    protected void updateCornerRadius(BaseAd baseAd) {
        super.updateCornerRadius(baseAd);
        if (baseAd == null) {
            return;
        }

        if (flagView != null) {
            int adFlag = baseAd.getAdFlag();
            Logger2.info(TAG, "bindData,adFlag: " + adFlag);
            // Reads the context that super.updateCornerRadius has just set, so the super call has
            // to come first.
            String adFlagStr = context.getResources().getString(R.string.ads_ad_flag);
            flagView.setText(adFlagStr);
            // An ad flag of 0 hides the label, and any other value shows it.
            if (adFlag == 0) {
                flagView.setVisibility(View.GONE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }
        }

        if (dotView != null) {
            dotView.setText(separator);
            // The dot shows only when there is a brand and the flag is non-zero. For example, a
            // brand "X" with flag 0 hides the dot together with the label.
            boolean showDot = !TextUtils.isEmpty(baseAd.getBrand()) && baseAd.getAdFlag() != 0;
            dotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void render() {
        super.render();

        if (titleView != null) {
            // Reads ad, so the ad must be set before render is called.
            if (TextUtils.isEmpty(ad.getTitle())) {
                Logger2.info(TAG, "renderTextView,title is empty");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
                // Click type 2 is stored under the common click-type tag before the shared click
                // listener is attached.
                titleView.setTag(R.id.ad_common_click_type_tag, 2);
                titleView.setOnClickListener(this::onClickActionListener);
            }
        }
    }

}
