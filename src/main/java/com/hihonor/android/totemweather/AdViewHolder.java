/*
 * Wraps one of three ad views in a list holder and queues an exposure check for it. The
 * constructor that runs fixes adType (0 for HomeBigImgAdView, 1 for SecondAdSmallView, 2 for
 * SecondAdView) together with adView, so the cast each switch picks matches the stored view.
 * recordExposure and recordExposureOnScroll log a tag and hand a CheckExposureRunnable for the
 * wrapped view to the executor; onViewRecycled does nothing.
 */
package com.hihonor.android.totemweather;

import android.view.ViewGroup;

import com.hihonor.android.totemweather.view.ads.HomeBigImgAdView;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;
import com.hihonor.android.totemweather.view.ads.SecondAdView;

/**
 * AdViewHolder.
 *
 */
public final class AdViewHolder extends BaseViewHolder2 {
    /**
     * Assigned only in the constructors, to 0, 1 or 2; both exposure methods switch on it to
     * choose the cast, log tag and index.
     */
    public final int adType;

    /**
     * The same object passed to super; it is final and set in the same constructor as adType, so
     * its runtime class always matches adType and the casts below cannot fail.
     */
    final ViewGroup adView;

    public AdViewHolder(HomeBigImgAdView ad) {
        super(ad);
        adType = 0;
        adView = ad;
    }

    public AdViewHolder(SecondAdSmallView ad) {
        super(ad);
        adType = 1;
        adView = ad;
    }

    public AdViewHolder(SecondAdView ad) {
        super(ad);
        adType = 2;
        adView = ad;
    }

    /**
     * Nothing to release on recycle: adType and adView are final and stay valid when the holder is
     * reused.
     */
    @Override
    public void onViewRecycled() {
    }

    @Override
    public void recordExposure() {
        // Any adType other than 0 or 1 falls to the SecondAdView cast. Indices 15, 16 and 17 pick
        // the work for each view type. Execution goes through WeatherExecutors.
        switch (adType) {
            case 0:
                HomeBigImgAdView homeBigImgAdView = (HomeBigImgAdView) adView;
                Logger2.d("HomeBigImgAdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(homeBigImgAdView, 15));
                break;
            case 1:
                SecondAdSmallView secondAdSmallView = (SecondAdSmallView) adView;
                Logger2.d("SecondAdSmallView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(secondAdSmallView, 16));
                break;
            default:
                SecondAdView secondAdView = (SecondAdView) adView;
                Logger2.d("SecondAdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(secondAdView, 17));
                break;
        }
    }

    @Override
    public void recordExposureOnScroll() {
        // Identical to recordExposure: scrolling into view records exposure the same way as
        // showing does. Keep the two switches in step.
        switch (adType) {
            case 0:
                HomeBigImgAdView homeBigImgAdView = (HomeBigImgAdView) adView;
                Logger2.d("HomeBigImgAdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(homeBigImgAdView, 15));
                break;
            case 1:
                SecondAdSmallView secondAdSmallView = (SecondAdSmallView) adView;
                Logger2.d("SecondAdSmallView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(secondAdSmallView, 16));
                break;
            default:
                SecondAdView secondAdView = (SecondAdView) adView;
                Logger2.d("SecondAdView", "recordExposureCount");
                WeatherExecutors.post(new CheckExposureRunnable(secondAdView, 17));
                break;
        }
    }
}
