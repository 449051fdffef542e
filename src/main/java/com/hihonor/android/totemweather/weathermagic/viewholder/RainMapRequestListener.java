/*
 * Glide listener for the rain map image that updates the holder's views from the load result. On
 * success it shows the image layout and radar description and hides the spinner and the no-data
 * text. On failure it hides the spinner and logs the error with the vendor id. It then shows
 * either the no-data text or, for certain vendor ids, the image layout and radar description.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AbstractWeatherParser;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.totemweather.Logger2;

final class RainMapRequestListener implements RequestListener<Drawable> {
    final HomeRainMapViewHolder holder;

    RainMapRequestListener(HomeRainMapViewHolder homeRainMapViewHolder) {
        holder = homeRainMapViewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> imageTarget, boolean z) {
        // The spinner is hidden first, so it disappears on every failure path. The log line
        // carries the Glide message, or a placeholder when no exception is given, plus the vendor
        // id.
        HomeRainMapViewHolder.getLoadingProgress(holder).setVisibility(8);
        StringBuilder sb = new StringBuilder();
        sb.append("loadRainMap-GlideException:");
        sb.append(glideException != null ? glideException.getMessage() : "exception is null");
        sb.append("--vendorId:");
        HomeRainMapViewHolder homeRainMapViewHolder = holder;
        sb.append(HomeRainMapViewHolder.getRainMapData(homeRainMapViewHolder).getVenderId());
        Logger2.log("HomeRainMapViewHolder", sb.toString());
        // Vendor ids accepted by isCode10001Or20001 or isCode10004 keep the image layout and radar
        // description visible despite the failed load, and any other vendor gets the no-data text.
        // The rain map data must be non-null here.
        if (!AbstractWeatherParser.isCode10001Or20001(HomeRainMapViewHolder.getRainMapData(homeRainMapViewHolder).getVenderId()) &&
                !AbstractWeatherParser.isCode10004(HomeRainMapViewHolder.getRainMapData(homeRainMapViewHolder).getVenderId())) {
            HomeRainMapViewHolder.getRainMapImgLayout(homeRainMapViewHolder).setVisibility(8);
            HomeRainMapViewHolder.getNoDataText(homeRainMapViewHolder).setVisibility(0);
            return false;
        }
        HomeRainMapViewHolder.getRainMapImgLayout(homeRainMapViewHolder).setVisibility(0);
        HomeRainMapViewHolder.showRadarDesc(homeRainMapViewHolder);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> imageTarget, DataSource dataSource, boolean z) {
        HomeRainMapViewHolder homeRainMapViewHolder = holder;
        HomeRainMapViewHolder.getRainMapImgLayout(homeRainMapViewHolder).setVisibility(0);
        HomeRainMapViewHolder.getLoadingProgress(homeRainMapViewHolder).setVisibility(8);
        HomeRainMapViewHolder.getNoDataText(homeRainMapViewHolder).setVisibility(8);
        HomeRainMapViewHolder.showRadarDesc(homeRainMapViewHolder);
        return false;
    }
}
