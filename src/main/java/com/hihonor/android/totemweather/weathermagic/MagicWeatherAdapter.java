/*
 * Shows a list of BaseCard items: each card's kind is returned as its view type,
 * onCreateViewHolder turns that kind into an inflated layout and a matching holder, and
 * onBindViewHolder picks a bind call by the holder's class and feeds it the card at that position.
 * Most bind calls also get the shared viewParams object; the moon-phase holder also gets the
 * RecyclerView stored by setRecyclerView, which must be called first for it to receive a non-null
 * one. List updates are diffed through DiffCallback, payload binds only touch CurrentViewHolder,
 * and recycled BaseViewHolders get onBind() called.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdHomeViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdSuggestViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AirEnvironmentViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AllergyHomeViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.BaseViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.CurrentViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.DailyViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.FeelingHumidityViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeBannerViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeEmptyViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeMoonPhaseViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeRainMapViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeSunViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeTidalViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeVersionViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeWindViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HourlyViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.LifeIndexViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.PressureViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.VisibilityViewHolder;

import java.util.List;

/**
 * 首页adapter
 *
 */
public final class MagicWeatherAdapter extends ListAdapter<BaseCard, RecyclerView.ViewHolder> {
    /**
     * Used for every inflation in onCreateViewHolder and for the empty-card text, instead of the
     * parent view's context.
     */
    private final Context context;

    /**
     * Only handed to HomeBannerViewHolder.
     */
    private final LifecycleOwner lifecycleOwner;

    /**
     * Given to the banner holder and to most bind calls.
     */
    private final WeatherNotifyMarker viewParams;

    /**
     * recycler view
     */
    private RecyclerView recyclerView;

    /**
     * set recyclerview
     *
     * @param recyclerView recyclerview
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        // Stored only for the moon-phase bind call; until this is called that holder is given
        // null.
        this.recyclerView = recyclerView;
    }

    /**
     * construction
     *
     * @param context        context
     * @param owner          livecycle owner
     * @param weatherParams 参数
     */
    public MagicWeatherAdapter(Context context, LifecycleOwner owner, WeatherNotifyMarker weatherParams) {
        // submitList comparisons go through DiffCallback, so cards are matched by kind.
        super(new DiffCallback());
        // Only owner is checked; context and weatherParams are stored as given.
        Preconditions.checkParameterNotNull(owner, "owner");

        this.context = context;
        lifecycleOwner = owner;
        viewParams = weatherParams;
    }

    /**
     * get viewparams
     *
     * @return param
     */
    public final WeatherNotifyMarker getParams() {
        // Returns the object given to the constructor, the same one passed to the holders.
        return viewParams;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Preconditions.checkParameterNotNull(holder, "holder");
        Preconditions.checkParameterNotNull(payloads, "payloads");
        // A non-empty payload list is a partial update: only Bundle payloads are read and only a
        // CurrentViewHolder reacts, so any other holder keeps its current content. With no
        // payloads the full bind runs instead.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Bundle) {
                    // A Bundle without this key gives false.
                    boolean updateFirst = ((Bundle) payload).getBoolean(
                            "update_recycler_view_first_item", false);
                    // Only the current-weather holder uses the flag, passing it to
                    // setAddHomeVisible.
                    if (holder instanceof CurrentViewHolder) {
                        ((CurrentViewHolder) holder).setAddHomeVisible(updateFirst);
                    }
                }
            }
        } else {
            // The base adapter forwards to the two-argument onBindViewHolder, which does the full
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * get size
     *
     * @return size
     */
    @Override
    public final int getItemCount() {
        // The size of the current list, which also bounds the position checks in getItemViewType
        // and onBindViewHolder.
        return getCurrentList().size();
    }

    /**
     * get item view type
     *
     * @param position position
     * @return type
     */
    @Override
    public final int getItemViewType(int position) {
        // Kind 0 is returned for an empty list, an out-of-range position or a null card;
        // onCreateViewHolder has no case for 0, so such a row gets the empty layout. For example,
        // position 5 of a three-card list gives 0.
        if (getCurrentList().isEmpty()) {
            return 0;
        }
        int type = 0;
        if (position >= 0 && position < getCurrentList().size()) {
            BaseCard bean = getCurrentList().get(position);
            if (bean != null) {
                // The card's kind is the view type itself, so holders are recycled only between
                // cards of the same kind.
                type = bean.kind;
            }
        }
        return type;
    }

    /**
     * on create view holder
     *
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return viewholder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Preconditions.checkParameterNotNull(viewGroup, "viewGroup");
        // Inflation uses the context from the constructor, not viewGroup's, with attachToRoot
        // false because RecyclerView attaches item views itself.
        Context context = this.context;
        View view;
        switch (viewType) {
            // Each case inflates one layout and wraps it in its holder; the numbers are card kinds
            // as returned by getItemViewType.
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.magic_weather_current, viewGroup, false);
                return new CurrentViewHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.home_hourly_forecast_layout, viewGroup, false);
                return new HourlyViewHolder(view);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.home_daily_forecast_layout, viewGroup, false);
                return new DailyViewHolder(context, view);
            case 405:
                view = LayoutInflater.from(context).inflate(R.layout.home_allergy_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new AllergyHomeViewHolder(context, view);
            case 401:
                view = LayoutInflater.from(context).inflate(R.layout.home_version_info_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new HomeVersionViewHolder(view);
            // Kinds 6 and 24 share one layout and holder, as do 26 and 27 below; kinds 21, 22 and
            // 34 use different layouts but the same moon-phase holder.
            case 6:
            case 24:
                view = LayoutInflater.from(context).inflate(R.layout.home_air_environment_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new AirEnvironmentViewHolder(view);
            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.home_moon_phase_layout, viewGroup, false);
                return new HomeMoonPhaseViewHolder(view);
            case 22:
                view = LayoutInflater.from(context).inflate(R.layout.home_min_moon_phase_layout, viewGroup, false);
                return new HomeMoonPhaseViewHolder(view);
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.home_rain_map_layout, viewGroup, false);
                return new HomeRainMapViewHolder(view);
            case 33:
                view = LayoutInflater.from(context).inflate(R.layout.empty_ad_view, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new AdHomeViewHolder(view);
            case 34:
                view = LayoutInflater.from(context).inflate(R.layout.home_sd_moon_phase_layout, viewGroup, false);
                return new HomeMoonPhaseViewHolder(view);
            case 25:
                view = LayoutInflater.from(context).inflate(R.layout.home_pressure_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new PressureViewHolder(view);
            case 28:
                view = LayoutInflater.from(context).inflate(R.layout.home_visibility_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new VisibilityViewHolder(view);
            case 30:
                view = LayoutInflater.from(context).inflate(R.layout.home_banner_card_layout, viewGroup, false);
                // The banner holder is the only one given the lifecycle owner.
                return new HomeBannerViewHolder(view, lifecycleOwner, viewParams);
            case 26:
            case 27:
                view = LayoutInflater.from(context).inflate(R.layout.home_feeling_humidity_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new FeelingHumidityViewHolder(view);
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.home_life_index_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new LifeIndexViewHolder(view);
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.home_wind_layout, viewGroup, false);
                return new HomeWindViewHolder(view);
            case 31:
                view = LayoutInflater.from(context).inflate(R.layout.home_tidal_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new HomeTidalViewHolder(view);
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.home_sunrise_or_set_layout, viewGroup, false);
                return new HomeSunViewHolder(view);
            case 35:
                view = LayoutInflater.from(context).inflate(R.layout.ad_app_suggest, viewGroup, false);
                Preconditions.checkNotNull(view);
                // The suggest holder gets viewParams only when it is a MagicWeatherFragment, and
                // null otherwise.
                return new AdSuggestViewHolder(context, view,
                        viewParams instanceof MagicWeatherFragment ? (MagicWeatherFragment) viewParams : null);
            // Every kind without a case, including the 0 from getItemViewType, falls back to
            // HomeEmptyViewHolder, which onBindViewHolder fills with the no-data text.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.home_empty_layout, viewGroup, false);
                Preconditions.checkNotNull(view);
                return new HomeEmptyViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        // Nothing is bound for an empty list or a position outside it, so the holder keeps
        // whatever it showed before.
        if (getCurrentList().isEmpty() || position < 0 || position >= getCurrentList().size()) {
            return;
        }
        // The holder's class, not the card kind, picks the bind call; the first matching branch
        // wins and a holder of any other class is left unbound. Most calls pass the item view,
        // viewParams and the card, with the argument order varying by holder.
        if (viewHolder instanceof CurrentViewHolder) {
            ((CurrentViewHolder) viewHolder).bind(viewHolder.itemView, getCurrentList().get(position));
        } else if (viewHolder instanceof HomeBannerViewHolder) {
            ((HomeBannerViewHolder) viewHolder).bind(viewHolder.itemView, getCurrentList().get(position));
        } else if (viewHolder instanceof HourlyViewHolder) {
            ((HourlyViewHolder) viewHolder).bindHourly(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof DailyViewHolder) {
            ((DailyViewHolder) viewHolder).bind(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof HomeRainMapViewHolder) {
            ((HomeRainMapViewHolder) viewHolder).bindRainMap(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof HomeMoonPhaseViewHolder) {
            ((HomeMoonPhaseViewHolder) viewHolder).bind(viewHolder.itemView, getCurrentList().get(position), viewParams, recyclerView);
        } else if (viewHolder instanceof AirEnvironmentViewHolder) {
            ((AirEnvironmentViewHolder) viewHolder).bind(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof FeelingHumidityViewHolder) {
            ((FeelingHumidityViewHolder) viewHolder).bind(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof PressureViewHolder) {
            ((PressureViewHolder) viewHolder).bindPressure(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof VisibilityViewHolder) {
            ((VisibilityViewHolder) viewHolder).bindVisibility(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof LifeIndexViewHolder) {
            // This branch and the allergy, suggest and version branches check the item view and
            // the card for null before binding; the others pass them unchecked.
            View view = viewHolder.itemView;
            Preconditions.checkNotNullParam(view, "itemView");
            BaseCard bean = getCurrentList().get(position);
            Preconditions.checkNotNullParam(bean, "get(...)");
            ((LifeIndexViewHolder) viewHolder).bind(view, viewParams, bean);
        } else if (viewHolder instanceof AllergyHomeViewHolder) {
            View view = viewHolder.itemView;
            Preconditions.checkNotNullParam(view, "itemView");
            BaseCard bean = getCurrentList().get(position);
            Preconditions.checkNotNullParam(bean, "get(...)");
            ((AllergyHomeViewHolder) viewHolder).bind(view, viewParams, bean);
        } else if (viewHolder instanceof HomeTidalViewHolder) {
            ((HomeTidalViewHolder) viewHolder).bindTidal(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof AdHomeViewHolder) {
            // Each bind creates a new AdapterTextCallback around this adapter.
            View view = viewHolder.itemView;
            Preconditions.checkNotNullParam(view, "itemView");
            ((AdHomeViewHolder) viewHolder).bindAd(view, getCurrentList().get(position), new AdapterTextCallback(this));
        } else if (viewHolder instanceof AdSuggestViewHolder) {
            View view = viewHolder.itemView;
            Preconditions.checkNotNullParam(view, "itemView");
            BaseCard bean = getCurrentList().get(position);
            Preconditions.checkNotNullParam(bean, "get(...)");
            // Unlike the other branches, the suggest bind is a static method that takes the holder
            // as its first argument.
            AdSuggestViewHolder.bindSuggest((AdSuggestViewHolder) viewHolder, view, bean);
        } else if (viewHolder instanceof HomeSunViewHolder) {
            ((HomeSunViewHolder) viewHolder).bindSun(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof HomeVersionViewHolder) {
            View view = viewHolder.itemView;
            Preconditions.checkNotNullParam(view, "itemView");
            BaseCard bean = getCurrentList().get(position);
            Preconditions.checkNotNullParam(bean, "get(...)");
            ((HomeVersionViewHolder) viewHolder).bindVersion(view, bean);
        } else if (viewHolder instanceof HomeWindViewHolder) {
            ((HomeWindViewHolder) viewHolder).bindWind(viewHolder.itemView, viewParams, getCurrentList().get(position));
        } else if (viewHolder instanceof HomeEmptyViewHolder) {
            ((HomeEmptyViewHolder) viewHolder).getTextView().setText(context.getString(R.string.no_data_tip));
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Preconditions.checkParameterNotNull(holder, "holder");
        // After the base handling, any recycled BaseViewHolder has its onBind() called; other
        // holders get nothing extra.
        super.onViewRecycled(holder);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onBind();
        }
    }
}
