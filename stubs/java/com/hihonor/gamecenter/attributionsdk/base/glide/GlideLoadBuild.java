// Stand-in for com.hihonor.gamecenter.attributionsdk.base.glide.GlideLoadBuild of the game-centre attribution SDK, which no package registry serves; no reporting.
package com.hihonor.gamecenter.attributionsdk.base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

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
        if (context == null || imageView == null || url == null || url.isEmpty()) {
            return;
        }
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

        private Object baseAd;

        private int cornerRadius;

        private ImageView imageView;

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

        public Builder setBaseAd(Object baseAd) {
            this.baseAd = baseAd;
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

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
