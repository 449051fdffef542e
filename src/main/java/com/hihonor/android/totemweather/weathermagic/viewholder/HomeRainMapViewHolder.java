/*
 * Binds a city weather card to the home rain-map card. It sets the title, icon and city caption,
 * and on phones it reshapes the cut layout depending on whether the policy has been accepted. It
 * then either shows a no-data message or starts a Glide load of the rain-map image, passing a
 * RainMapRequestListener built around this holder. The package-level static accessors expose the
 * stored card, progress bar, no-data text, image layout and radar caption to other classes in the
 * package. showRadarDesc reads rainMapData without a null check, so it depends on bindRainMap
 * having stored a card first.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.hihonor.android.totemweather.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.CityWeatherItem;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HomeRainMapViewHolder extends BaseViewHolder {

    /**
     * Card stored by the latest bindRainMap call; getRainMapData and showRadarDesc read it, and it
     * stays null until the first bind.
     */
    private CityWeatherItem rainMapData;

    private ConstraintLayout cutRootLayout;

    private ConstraintLayout rainMapCutLayout;

    private HwImageView rainMapImage;

    private HwProgressBar loadingProgress;

    private HwTextView noDataText;

    private HwImageView titleIcon;

    private HwTextView titleText;

    private HwTextView radarDescText;

    private View radarLayout;

    private View rainMapImgLayout;

    /**
     * Each child view is looked up once here; an id missing from the layout leaves its field null,
     * and bindRainMap checks that case only for rainMapCutLayout and rainMapImage.
     */
    public HomeRainMapViewHolder(View itemView) {
        super(itemView);
        cutRootLayout = itemView.findViewById(R.id.cut_root);
        rainMapCutLayout = itemView.findViewById(R.id.rain_map_cut_layout);
        rainMapImgLayout = itemView.findViewById(R.id.iv_weather_rain_map_img_layout);
        rainMapImage = itemView.findViewById(R.id.iv_weather_rain_map_img);
        titleIcon = itemView.findViewById(R.id.item_title_icon);
        titleText = itemView.findViewById(R.id.item_title);
        loadingProgress = itemView.findViewById(R.id.home_rain_map_loading);
        noDataText = itemView.findViewById(R.id.home_rain_map_no_data);
        radarDescText = itemView.findViewById(R.id.radar_desc_tv);
        radarLayout = itemView.findViewById(R.id.rain_map_radar_layout);
    }

    /**
     * Does nothing unless model is a CityWeatherItem. The progress bar is made visible before any
     * branch; the no-data path hides it again, while the image path leaves it visible here.
     */
    public final void bindRainMap(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard model) {
        if (model instanceof CityWeatherItem) {
            CityWeatherItem cityWeatherItem = (CityWeatherItem) model;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(model.config);
            }
            titleIcon.setImageResource(R.drawable.ic_home_rain_map);
            titleText.setText(R.string.rainfall_map);
            rainMapData = cityWeatherItem;
            radarDescText.setText(cityWeatherItem.getCityName());
            loadingProgress.setVisibility(View.VISIBLE);
            // Runs only on phones whose layout has the cut layout. Once the policy is accepted,
            // the root gets a minimum height of dimen_158dp; otherwise the cut layout is held to
            // an "H,5:2" ratio, where height follows width, so 300 px wide gives 120 px high.
            if (!DeviceEnv.isTablet && rainMapCutLayout != null) {
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies the root's current constraints, so applyTo changes only what is
                // set here instead of dropping the other constraints.
                constraintSet.clone(cutRootLayout);
                if (PolicyState.getInstance().isAccepted()) {
                    Context context = AppContext.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            float cardHeight = resources.getDimension(R.dimen.dimen_158dp);
                            cutRootLayout.setMinHeight((int) cardHeight);
                        }
                    }
                } else {
                    constraintSet.setDimensionRatio(rainMapCutLayout.getId(), "H,5:2");
                }
                constraintSet.applyTo(cutRootLayout);
            }

            String rainMapUrl = cityWeatherItem.getHomeRainMapLink();
            Logger2.info("HomeRainMapViewHolder",
                StringUtils.builderOf("loadRainMap-rainMapUrl:", rainMapUrl, "--vendorId:")
                    .append(rainMapData.getVenderId()).toString());
            // Shows no data when the link is empty and the vendor id is not 10001, or when the
            // image view is missing. A vendor id of 10001 skips the empty-link check and goes on
            // to the load.
            if ((TextUtils.isEmpty(rainMapUrl) && rainMapData.getVenderId() != 10001) || rainMapImage == null) {
                noDataText.setVisibility(View.VISIBLE);
                radarLayout.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                return;
            }
            // The click listener is attached only on the load path, so a no-data bind leaves the
            // view with whatever listener it already had.
            view.setOnClickListener(new DispatchClickListener(weatherNotifyMarker, cityWeatherItem, 1));
            // Shows a transparent placeholder while loading and the default map icon on error.
            // override(Integer.MIN_VALUE, Integer.MIN_VALUE) equals Glide's Target.SIZE_ORIGINAL,
            // so the image is decoded at source size before its corners are rounded by dimen_16dp.
            Glide.with(view.getContext()).load(rainMapUrl)
                .placeholder(R.drawable.transparent_drawable).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.icon_map_default_image)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new RainMapRequestListener(this))
                .transform(new RoundedCorners(view.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.dimen_16dp)))
                .into(rainMapImage);
        }
    }

    /**
     * These static accessors give other classes in the package read access to private fields
     * through a holder argument.
     */
    static CityWeatherItem getRainMapData(HomeRainMapViewHolder rainMapViewHolder) {
        return rainMapViewHolder.rainMapData;
    }

    static HwProgressBar getLoadingProgress(HomeRainMapViewHolder rainMapViewHolder) {
        return rainMapViewHolder.loadingProgress;
    }

    static HwTextView getNoDataText(HomeRainMapViewHolder rainMapViewHolder) {
        return rainMapViewHolder.noDataText;
    }

    static View getRainMapImgLayout(HomeRainMapViewHolder rainMapViewHolder) {
        return rainMapViewHolder.rainMapImgLayout;
    }

    /**
     * Hides the radar caption row when the stored city name is null or empty; otherwise shows the
     * row and sets the name again. Throws if no bind has stored a card yet.
     */
    static void showRadarDesc(HomeRainMapViewHolder rainMapViewHolder) {
        if (TextUtils.isEmpty(rainMapViewHolder.rainMapData.getCityName())) {
            rainMapViewHolder.radarLayout.setVisibility(View.GONE);
        } else {
            rainMapViewHolder.radarLayout.setVisibility(View.VISIBLE);
            rainMapViewHolder.radarDescText.setText(rainMapViewHolder.rainMapData.getCityName());
        }
    }
}
