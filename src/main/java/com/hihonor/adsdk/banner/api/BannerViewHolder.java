/*
 * Abstract base for banner ad item holders. It works out an image corner radius from a default
 * dimension or the ad's style, finds child views under the item's root view, and loads one of the
 * ad's image URLs into an ImageView through a Glide-based builder with reporting turned on.
 * updateCornerRadius must run before loadImage2, because it sets the context and cornerRadius that
 * the image load reads. Subclasses override it to bind their own views and must supply bindSize
 * for the parent container's size.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil;
import com.hihonor.adsdk.base.widget.adapter.holder.BaseViewHolder;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DensityUtil;

/**
 * BannerViewHolder
 *
 */
public abstract class BannerViewHolder extends BaseViewHolder {

    private static final String TAG = "BannerViewHolder";

    protected BaseAd ad;

    protected ImageView imageView;

    /**
     * In pixels, and truncated to int when handed to the image loader, so 12.7 becomes 12.
     */
    protected float cornerRadius;

    /**
     * Stays null until updateCornerRadius runs with a non-null ad.
     */
    protected Context context;

    /**
     * 构造方法
     *
     * @param itemView itemView
     */
    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Starts from the small magic corner-radius dimension, then replaces it with the style's
     * border radius converted from dp to px when the ad has a style. A null ad returns early and
     * leaves both context and cornerRadius unchanged.
     */
    protected void updateCornerRadius(BaseAd baseAd) {
        if (baseAd == null) {
            return;
        }
        context = rootView.getContext();
        cornerRadius = context.getResources()
                .getDimension(R.dimen.honor_ads_magic_corner_radius_small);
        Style style = baseAd.getStyle();
        if (style != null) {
            cornerRadius = DensityUtil
                    .dp2px(context, style.getBorderRadius());
        }

    }

    /**
     * bindSize
     *
     * @param viewWidth    父容器的宽
     * @param viewHeight   父容器的高
     */
    public abstract void bindSize(int viewWidth, int viewHeight);

    /**
     * Looks the view up under the item's root view; null when the layout has no such id.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }


    /**
     * Does nothing when ad is null or has no images. index must lie within the ad's image list,
     * and the load uses the context and corner radius set earlier by updateCornerRadius.
     */
    protected void loadImage2(final ImageView imageView, int index) {
        if (ad != null && ad.getImages() != null
                && !ad.getImages().isEmpty()) {
            int imgWidth = ad.getImgWidth();
            int imgHeight = ad.getImgHeight();
            Logger2.info(TAG, "get image size : width = %d,height = %d", imgWidth,
                    imgHeight);
            GlideLoadBuild.Builder builder =
                    new GlideLoadBuild.Builder()
                            .setContext(context)
                            .setNeedReport(true)
                            .setUrl(ad.getImages().get(index))
                            .setBaseEventBean(ReportUtil.createBaseEventBean(ad))
                            .setAdUnitId(ad.getAdUnitId())
                            .setCornerRadius((int) cornerRadius) // 圆角半径
                            .setImageView(imageView);

            // Common track URLs are attached only when the ad carries a track URL object.
            if (ad.getTrackUrl() != null) {
                builder.setCommonTrackUrls(ad.getTrackUrl().getCommons());
            }
            GlideLoadBuild glideLoadBuild = builder.build();
            glideLoadBuild.loadImage();
        }
    }

}
