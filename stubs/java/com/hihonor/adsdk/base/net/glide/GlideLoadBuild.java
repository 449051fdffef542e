// Stand-in for com.hihonor.adsdk.base.net.glide.GlideLoadBuild of the ad SDK, which no package registry serves; no reporting.
package com.hihonor.adsdk.base.net.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/** Loads an ad image into an image view with Glide, with rounded corners; image reports are not sent. */
public final class GlideLoadBuild {
    private final Context context;

    private final String url;

    private final int cornerRadius;

    private final ImageView imageView;

    private GlideLoadBuild(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.cornerRadius = builder.cornerRadius;
        this.imageView = builder.imageView;
    }

    public void loadImage() {
        // Missing context, view or URL ends the call silently, so the view keeps what it showed
        // and no error reaches the caller.
        if (context == null || imageView == null || url == null || url.isEmpty()) {
            return;
        }
        // Glide's RoundedCorners rejects a radius of zero or less, so such radii load the image
        // without rounding.
        if (cornerRadius > 0) {
            Glide.with(context).load(url).transform(new RoundedCorners(cornerRadius)).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Builds a {@link GlideLoadBuild}; report settings are taken and not used, nothing is reported. */
    public static final class Builder {
        private Context context;

        private boolean needReport;

        private String url;

        private Object baseEventBean;

        private String adUnitId;

        private int cornerRadius;

        private ImageView imageView;

        private List<String> commonTrackUrls;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            this.needReport = needReport;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBaseEventBean(Object baseEventBean) {
            this.baseEventBean = baseEventBean;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setCommonTrackUrls(List<String> commonTrackUrls) {
            this.commonTrackUrls = commonTrackUrls;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
