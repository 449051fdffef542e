package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.BackgroundIcon;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ConsultationCard;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.FeedViewCardData;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.weathermagic.banner.Banner;
import com.hihonor.android.totemweather.weathermagic.banner.adapter.BannerWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.banner.indicator.WeatherIndicator;
import com.hihonor.android.totemweather.weathermagic.banner.util.BannerLifecycleObserverAdapter;

import java.util.List;
import java.util.Objects;

/**
 * ViewHolder for the home feed banner card.
 */
public class HomeBannerViewHolder extends BaseViewHolder {
    private Banner banner;
    private BannerWeatherAdapter adapter;
    private BackgroundIcon boundKey;
    private final ConstraintLayout bannerGroup;

    public HomeBannerViewHolder(View view, LifecycleOwner lifecycleOwner, WeatherNotifyMarker weatherNotifyMarker) {
        super(view);
        bannerGroup = view.findViewById(R.id.banner_group);
        banner = view.findViewById(R.id.home_banner);
        // The lifecycle observer is registered only when an owner is given.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle()
                .addObserver(new BannerLifecycleObserverAdapter(lifecycleOwner, banner));
        }
        adapter = new BannerWeatherAdapter(getContext(), weatherNotifyMarker);
        // The indicator is inflated against the banner for its layout params but not attached,
        // then passed to setIndicator.
        View inflate = LayoutInflater.from(view.getContext())
            .inflate(R.layout.banner_indicator, (ViewGroup) banner, false);
        banner.setIndicator((WeatherIndicator) inflate);
        banner.setAdapter(adapter);
        banner.addOnPageChangeListener(adapter);
        // With touch exploration on, the banner is focusable, important for accessibility (1) and
        // uses its own delegate. Otherwise it is excluded (2). The root view is always excluded,
        // so only the banner can be announced.
        if (AppUtils.isTouchExplorationEnabled2(AppContextHolder.getAppContext())) {
            banner.setFocusable(true);
            banner.setImportantForAccessibility(1);
            banner.setAccessibilityDelegate(new HomeBannerAccessibilityDelegate(this));
        } else {
            banner.setFocusable(false);
            banner.setImportantForAccessibility(2);
        }
        view.setImportantForAccessibility(2);
    }

    static Banner getBanner(HomeBannerViewHolder holder) {
        return holder.banner;
    }

    public final void setAutoPlay(boolean z) {
        this.banner.setAutoPlay(z);
    }

    /**
     * Only ConsultationCard is bound, and other cards leave the holder unchanged.
     */
    public final void bind(View view, BaseCard baseCard) {
        if (baseCard instanceof ConsultationCard) {
            ConsultationCard consultationCard = (ConsultationCard) baseCard;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(consultationCard.config);
            }
            List<FeedViewCardData> visibleCards = consultationCard.getVisibleCards();
            String temperatureUnit = FloatFormatter.getTemperatureUnit(AppContextHolder.getAppContext());
            // The banner data is reset only when the config, the temperature unit or the visible
            // list changed since the last bind. The card's region code holds the temperature unit
            // last bound, so switching units forces a reset.
            if (!(Objects.equals(this.boundKey, consultationCard.config) && TextUtils.equals(temperatureUnit,
                consultationCard.getRegionCode()) && AppUtils.listEquals(this.adapter.getDataList(),
                visibleCards))) {
                consultationCard.setRegionCode(temperatureUnit);
                this.banner.setDatas(visibleCards);
                this.boundKey = consultationCard.config;
            }
            if (AppConfig2.getInstance()
                .isEnabled()) {
                // The 16dp top margin is applied only in the enabled config and only when the
                // group has RecyclerView layout params.
                ConstraintLayout constraintLayout = this.bannerGroup;
                ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin =
                        (int) view.getContext().getResources()
                            .getDimension(R.dimen.dimen_16dp);
                    constraintLayout.setLayoutParams(layoutParams);
                }
            }
            int size = visibleCards.size();
            Logger2.debug("HomeBannerViewHolder", "bindView size:" + size + ", info = " + visibleCards);
            // Height rule: start from the large fold-expand height. On a non-compact, non-tablet
            // layout a single non-travel card gets the several-cards height. A single travel card,
            // or any other count, keeps the fold-expand height.
            int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                R.dimen.feed_container_large_fold_expand_height);
            if (!AppConfig2.getInstance()
                .isCompact() && !DeviceEnv.isTablet) {
                if (size == 1) {
                    FeedViewCardData feedViewCardData = visibleCards.get(0);
                    if (feedViewCardData == null || !"travel".equals(feedViewCardData.getCardType())) {
                        dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                            R.dimen.feed_container_several_height);
                    } else {
                        dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                            R.dimen.feed_container_large_fold_expand_height);
                    }
                } else {
                    dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                        R.dimen.feed_container_large_fold_expand_height);
                }
            }
            // Runs after the rule above and overrides it on tablets with density above 3.5. One
            // card uses the fold-expand height and more cards use the pad-expand height. Tablets
            // at lower density keep the default.
            if (view.getContext().getResources().getDisplayMetrics().density > 3.5f && DeviceEnv.isTablet) {
                if (size == 1) {
                    dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                        R.dimen.feed_container_large_fold_expand_height);
                } else {
                    dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(
                        R.dimen.feed_container_large_pad_expand_height);
                }
            }
            // The card height is always overwritten, and the view must already have layout params.
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            layoutParams2.height = dimensionPixelSize;
            view.setLayoutParams(layoutParams2);
        }
    }
}
