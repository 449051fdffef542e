/*
 * Binds one ad to a list item view. The constructor looks up the image, download button,
 * description and root layout. `bind` sizes the root layout from the screen width and density,
 * then sets the app name and hands the ad and activity to the download button. It posts the icon
 * load so that it runs later from the view's message queue. `loadIcon` builds a reporting image
 * load for the ad's icon URL with rounded corners.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.glide.GlideLoadBuild;
import com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnDownloadButton;

final class AdItemViewHolder extends BaseGWViewAdapter.ViewHolder {

    private final ImageView adImage;

    private final LinearLayout rootLayout;

    private final TextView descText;

    private final Activity activity;

    private final HnDownloadButton downloadButton;

    public AdItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        adImage = itemView.findViewById(R.id.ad_image);
        downloadButton = itemView.findViewById(R.id.ad_download);
        descText = itemView.findViewById(R.id.tv_des);
        rootLayout = itemView.findViewById(R.id.root_view);
        this.activity = activity;
    }

    public static void loadIcon(AdItemViewHolder holder, BaseGW ad) {
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder();
        Context builderCtx = holder.adImage.getContext();
        // Converts 10dp to pixels, rounding to nearest: density 3.0 gives 30.5, which truncates to
        // 30.
        int cornerRadius = (int) ((10.0f * holder.adImage.getContext().getResources().getDisplayMetrics().density) + 0.5f);
        builder.setContext(builderCtx)
                .setNeedReport(true)
                .setUrl(ad.getIconUrl())
                .setBaseAd(ad)
                .setCornerRadius(cornerRadius)
                .setImageView(holder.adImage)
                .build()
                .loadImage();
    }

    public final void bind(BaseGW ad) {
        int sw = getRootView().getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is a quarter of the screen width after a 40dp margin, e.g. 1080px at density 3.0:
        // (1080 - 120) / 4 = 240.
        int margin = (int) ((40.0f * getRootView().getContext().getResources().getDisplayMetrics().density) + 0.5f);
        int num = (sw - margin) / 4;
        setViewWidth(rootLayout, num);

        // Height uses the full screen width, not the margin-reduced one, so the item is taller
        // than a width-based square would suggest: 1080 / 4 = 270, plus 70dp (210px) gives 480.
        int referenceWidth = getRootView().getContext().getResources().getDisplayMetrics().widthPixels;
        int itemWidth = referenceWidth / 4;

        int offset = (int) ((70.0f * getRootView().getContext().getResources().getDisplayMetrics().density) + 0.5f);

        int targetHeight = itemWidth + offset;
        setViewHeight(rootLayout, targetHeight);

        // Deferring the load lets it run after `bind` returns and the new size has been set; text
        // and button binding happen immediately.
        mRootView.post(() -> loadIcon(this, ad));
        descText.setText(ad.getAppName());
        downloadButton.setBaseGW(ad, activity);
    }
}
