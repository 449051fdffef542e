/*
 * Feeds a RecyclerView of secondary-page weather cards. Each item's layoutResId serves as its view
 * type, getBasicViewHolder inflates that layout and picks the matching holder class, and the bind
 * methods hand the item to that holder. The adapter keeps its own list of items and changes it
 * only through the insert, remove and replace methods, each followed by the matching notify call.
 * It also holds the most recently created day-90, moon calendar, style-2 web view and tidal
 * holders, so the host can pass visibility, resume, stop and ad events straight to them.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherCallback;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;
import com.hihonor.android.totemweather.secondpage.viewholder.AboutLifeIndexViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AdsViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AirQualityCurrentViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AlertViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyAdviceViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyDayForecastViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyGalleryViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyHintSecondaryViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyHourlySecondaryViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyPollenClassifyViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyVoteViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartAirPressureViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartAirQualityStyleViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartCloudCoverViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartCurrentWeatherViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartFeelingTempViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartHumidityViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartRainProbabilityViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartSunViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartTravelAssistantViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartUVRaysViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartVisibilityViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartWindViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.DailyCompareStyle1ViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.DailyCompareStyle2ViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.DailyWeatherViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.Day15AirQualityViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.Day15ForecastViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.Day90ForecastViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.EmptyViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.GlowViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.LifeIndexStyle2ViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.LifeIndexViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.MoonPhaseCalendarViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.MoonPhaseViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.OriginDesViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.SecondTidalChartViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.TidalConditionsViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.TravelAttentionViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.WebViewViewStyle1Holder;
import com.hihonor.android.totemweather.secondpage.viewholder.WebViewViewStyle2Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * T is bounded by SecondItemData so getItemViewType can read layoutResId from any item without a
 * cast.
 */
@Keep
public class ContentFragmentAdapter<T extends SecondItemData> extends RecyclerView.Adapter<BasicViewHolder> {
    public static final String TAG = "ContentFragmentAdapter";

    protected Context mContext;

    /**
     * The adapter's own list, filled by copying the caller's items. The methods below notify
     * RecyclerView only for their own edits, so a change made directly through this public field
     * needs its own notify call to keep the view in step.
     */
    public List<T> mDataList = new ArrayList<>();

    /**
     * Passed unchanged to the glow and web view holders when they are created.
     */
    public String mTabTag;

    /**
     * Each of these holder fields is overwritten whenever a new holder of that type is created, so
     * only the latest instance receives the onResume, onStop, visibility and ad calls.
     */
    private Day90ForecastViewHolder day90ForecastViewHolder;
    private WebViewViewStyle2Holder webViewViewStyle2Holder;

    private MoonPhaseCalendarViewHolder moonPhaseCalendarViewHolder;

    /**
     * Set only by the first constructor and cleared in onDetachedFromRecyclerView; handed to the
     * day-90, moon calendar and ads holders, which get null if it was never set or was already
     * cleared.
     */
    private RecyclerView recyclerView;

    /**
     * Set only by the second constructor; it is forwarded just to OriginDesViewHolder.bindDetails,
     * so with the first constructor that holder binds with a null listener.
     */
    private WeatherCallback clickListener;

    /**
     * Public and, like the private holder fields, it points at the most recently created tidal
     * holder, or null if none was created.
     */
    public TidalConditionsViewHolder tidalConditionsViewHolder;

    /**
     * Null until setOwner is called, and read at holder creation, so it must be set before the
     * style-2 web view or ads rows are first created.
     */
    private ViewModelStoreOwner owner;

    /**
     * A null dataList leaves the adapter empty rather than failing; otherwise the items are
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    public ContentFragmentAdapter(Context context, List<T> dataList, String tabTag, RecyclerView recyclerView) {
        mContext = context;
        mTabTag = tabTag;
        this.recyclerView = recyclerView;
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
    }

    /**
     * Same as the first constructor but keeps a click listener instead of the RecyclerView, so
     * recyclerView stays null for holders created by this instance.
     */
    public ContentFragmentAdapter(Context context, List<T> dataList, String tabTag, WeatherCallback clickListener) {
        mContext = context;
        mTabTag = tabTag;
        this.clickListener = clickListener;
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType here is the layout resource id returned by getItemViewType.
        return getBasicViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(BasicViewHolder holder) {
        // Gives the holder a chance to release what it set up while bound before RecyclerView
        // reuses it.
        if (holder != null) {
            holder.onRecycled();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int position) {
        T bean = mDataList.get(position);
        // Origin/destination rows need the click listener and bind through bindDetails; every
        // other holder binds through bindItem with its position.
        if (holder instanceof OriginDesViewHolder) {
            holder.bindDetails(holder, bean, clickListener);
        } else {
            holder.bindItem(holder, position, bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int position, @NonNull List<Object> payloads) {
        T bean = mDataList.get(position);
        // An empty payload list means a full rebind; otherwise only Bundle payloads are acted on
        // and any other payload object is ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Bundle) {
                    if (holder instanceof OriginDesViewHolder) {
                        OriginDesViewHolder originHolder = (OriginDesViewHolder) holder;
                        Bundle bundle = (Bundle) payload;
                        // Only a Bundle carrying this flag as true refreshes the city views; a
                        // Bundle without it does nothing for this holder.
                        boolean isUpdateBean = bundle.getBoolean("KEY_UPDATE_BEAN", false);

                        if (isUpdateBean) {
                            originHolder.fillCityViews(bean, holder);
                        }
                    }
                }
                // Each Bundle is checked again for the vote holder, whose flag key differs from
                // the one read for the origin/destination holder above.
                if (payload instanceof Bundle) {
                    if (holder instanceof AllergyVoteViewHolder) {
                        AllergyVoteViewHolder viewHolder = (AllergyVoteViewHolder) holder;
                        Bundle bundle = (Bundle) payload;
                        boolean isUpdateBean = bundle.getBoolean("KEY_UPDATE_VOTE_BEAN", false);

                        // The vote data is rebound only when the item really is an
                        // AllergyVoteBean, so a wrongly typed item is skipped instead of failing
                        // the cast.
                        if (isUpdateBean && bean instanceof AllergyVoteBean) {
                            AllergyVoteBean voteBean = (AllergyVoteBean) bean;
                            viewHolder.bindVoteData(voteBean);
                        }
                    }
                }
            }
        } else {
            // The base implementation falls back to the two-argument onBindViewHolder, giving a
            // full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * fragmentInVisible
     */
    public void fragmentInVisible() {
        // Only the style-2 web view holder reacts to the fragment being hidden; without one this
        // does nothing.
        if (webViewViewStyle2Holder != null) {
            webViewViewStyle2Holder.onHidden();
        }
    }

    /**
     * fragment visible
     *
     * @param tabTag tag
     */
    public void fragmentVisible(String tabTag) {
        // Mirrors fragmentInVisible; the tabTag argument is not read here.
        if (webViewViewStyle2Holder != null) {
            webViewViewStyle2Holder.onShown();
        }
    }

    /**
     * getBasicViewHolder
     *
     * @param parent parent
     * @param viewType viewType
     * @return BasicViewHolder
     */
    public BasicViewHolder getBasicViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        try {
            // Inflation uses viewType directly as a layout id; any failure while inflating is
            // logged and replaced by an empty placeholder row, so a bad item cannot stop the list
            // from being built.
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        } catch (Exception e) {
            Logger2.error(TAG, "getBasicViewHolder exception:" + e.getMessage());
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_item_empty_view, parent, false);
            return new EmptyViewHolder(view);
        }

        // Maps each known layout id to its holder class; the order of the checks does not matter
        // because each branch compares against a different id.
        if (viewType == R.layout.secondary_item_life_index) {
            return new LifeIndexViewHolder(view);
        } else if (viewType == R.layout.secondary_item_about_life_index) {
            return new AboutLifeIndexViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_compare_daily_style1) {
            return new DailyCompareStyle1ViewHolder(view);
        } else if (viewType == R.layout.secondary_item_compare_daily_style2) {
            return new DailyCompareStyle2ViewHolder(view);
        } else if (viewType == R.layout.secondary_item_alarm_view) {
            return new AlertViewHolder(view);
        } else if (viewType == R.layout.secondary_item_life_index_style2) {
            return new LifeIndexStyle2ViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_day_daily) {
            // This branch and the other FragmentActivity casts need mContext to be a
            // FragmentActivity, otherwise creating these rows throws a ClassCastException.
            return new DailyWeatherViewHolder(view, (FragmentActivity) mContext);
        } else if (viewType == R.layout.secondary_item_day15_air_quality) {
            return new Day15AirQualityViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_chart_current_weather) {
            return new ChartCurrentWeatherViewHolder(view);
        } else if (viewType == R.layout.secondary_item_day15_forecast) {
            return new Day15ForecastViewHolder(view);
        } else if (viewType == R.layout.secondary_item_day90_forecast) {
            // Kept so onResume and onStop can rebuild and release this holder's calendar bitmaps.
            day90ForecastViewHolder = new Day90ForecastViewHolder(view, recyclerView);
            return day90ForecastViewHolder;
        } else if (viewType == R.layout.secondary_item_uvrays) {
            return new ChartUVRaysViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_feeling_temp) {
            return new ChartFeelingTempViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_sun) {
            return new ChartSunViewHolder(view);
        } else if (viewType == R.layout.secondary_item_glow_large) {
            return new GlowViewHolder((FragmentActivity) mContext, view, mTabTag);
        } else if (viewType == R.layout.secondary_item_glow) {
            // Both the large and the regular glow layouts use the same holder class.
            return new GlowViewHolder((FragmentActivity) mContext, view, mTabTag);
        } else if (viewType == R.layout.secondary_item_wind) {
            return new ChartWindViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_humidity) {
            return new ChartHumidityViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_visibility) {
            return new ChartVisibilityViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_air_pressure) {
            return new ChartAirPressureViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_cloud_cover) {
            return new ChartCloudCoverViewHolder(view);
        } else if (viewType == R.layout.secondary_item_moon_phase) {
            return new MoonPhaseViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_moon_phase_calendar) {
            moonPhaseCalendarViewHolder = new MoonPhaseCalendarViewHolder(view, recyclerView);
            return moonPhaseCalendarViewHolder;
        } else if (viewType == R.layout.secondary_item_webview_style1) {
            return new WebViewViewStyle1Holder((FragmentActivity) mContext, view, mTabTag);
        } else if (viewType == R.layout.secondary_item_webview_style2) {
            // Kept for the visibility and ad methods; receives owner as it stands at this moment,
            // null if setOwner has not yet run.
            webViewViewStyle2Holder = new WebViewViewStyle2Holder((FragmentActivity) mContext,
                    view, mTabTag, owner);
            return webViewViewStyle2Holder;
        } else if (viewType == R.layout.secondary_item_air_quality_current) {
            return new AirQualityCurrentViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_air_quality_style) {
            return new ChartAirQualityStyleViewHolder(view);
        } else if (viewType == R.layout.secondary_item_ads_view) {
            // The ads holder receives this adapter itself along with the owner and RecyclerView.
            return new AdsViewHolder(mContext, view, this, owner, recyclerView);
        } else if (viewType == R.layout.secondary_item_chart_rain_probability) {
            return new ChartRainProbabilityViewHolder(view);
        } else if (viewType == R.layout.secondary_item_tidal_conditions) {
            tidalConditionsViewHolder = new TidalConditionsViewHolder(view);
            return tidalConditionsViewHolder;
        } else if (viewType == R.layout.secondary_item_chart_tide) {
            return new SecondTidalChartViewHolder(view);
        } else if (viewType == R.layout.secondary_item_origin_destination_city) {
            return new OriginDesViewHolder(view);
        } else if (viewType == R.layout.secondary_item_chart_spring_festival_travel) {
            return new ChartTravelAssistantViewHolder(view);
        } else if (viewType == R.layout.secondary_item_travel_attention) {
            return new TravelAttentionViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_allergy_advice) {
            return new AllergyAdviceViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_allergy_hint) {
            return new AllergyHintSecondaryViewHolder(view);
        } else if (viewType == R.layout.secondary_item_allergy_chart_houly) {
            return new AllergyHourlySecondaryViewHolder(view);
        } else if (viewType == R.layout.secondary_item_allergy_day_forecast) {
            return new AllergyDayForecastViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_allergy_gallery) {
            return new AllergyGalleryViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_allergy_pollen_classify) {
            return new AllergyPollenClassifyViewHolder(mContext, view);
        } else if (viewType == R.layout.secondary_item_allergy_vote) {
            return new AllergyVoteViewHolder(mContext, view);
        } else {
            // A layout id with no matching branch also falls back to the empty placeholder, after
            // the already inflated view is discarded.
            Logger2.error(TAG, "getBasicViewHolder EmptyViewHolder, viewType" + viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_item_empty_view, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    public T getItemBean(int position) {
        // Unlike getItemViewType, this returns null for any position outside 0 to size - 1 instead
        // of throwing.
        if ((position >= 0) && (position < mDataList.size())) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No bounds check; it relies on RecyclerView asking only for positions below getItemCount.
        return mDataList.get(position).layoutResId;
    }

    // ad success
    public void insertAdSucc() {
        // Forwards the ad-inserted event to the latest style-2 web view holder, if one exists.
        if (webViewViewStyle2Holder != null) {
            webViewViewStyle2Holder.onAdInserted();
        }
    }

    /**
     * insertPositionAndRefresh
     *
     * @param position position
     * @param bean     Bean
     */
    public void insertPositionAndRefresh(int position, T bean) {
        // A position inside the list inserts before the current item; position equal to size
        // appends. For a list of 3, position 3 appends at index 3, while position 4 or -1 changes
        // nothing and sends no notification.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.add(position, bean);
            notifyItemInserted(position);
        } else if (position == mDataList.size()) {
            mDataList.add(bean);
            notifyItemInserted(position);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        // The reference is cleared only if it is the RecyclerView this adapter was given, so
        // detaching from another view leaves it in place.
        if (this.recyclerView == view) {
            this.recyclerView = null;
        }
    }

    /**
     * onResume, calendarView
     */
    public void onResume() {
        // Rebuilds the calendar bitmaps that onStop released; run both in this order so each
        // calendar has bitmaps while visible.
        if (day90ForecastViewHolder != null) {
            day90ForecastViewHolder.calendarView.createWeatherBitmaps();
        }
        if (moonPhaseCalendarViewHolder != null) {
            moonPhaseCalendarViewHolder.calendarMoon.createWeatherBitmaps();
        }
    }

    /**
     * onStop, calendarView
     */
    public void onStop() {
        // Releases the calendar bitmaps while stopped; onResume must run before they are drawn
        // again.
        if (day90ForecastViewHolder != null) {
            day90ForecastViewHolder.calendarView.recycleWeatherBitmaps();
        }
        if (moonPhaseCalendarViewHolder != null) {
            moonPhaseCalendarViewHolder.calendarMoon.recycleWeatherBitmaps();
        }
    }

    /**
     * removeAd
     */
    public void removeAd() {
        if (webViewViewStyle2Holder != null) {
            // Forwards ad removal to the latest style-2 web view holder through its onRecycle.
            webViewViewStyle2Holder.onRecycle();
        }
    }

    /**
     * removeDataWithPosition
     *
     * @param position position
     */
    public void removeDataWithPosition(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored.
        if ((position < 0) || (position >= mDataList.size())) {
            return;
        }
        // Removes the item at position and every item after it. For 5 items and position 2, count
        // is 3 and items 2, 3 and 4 are cleared in one ranged notification.
        int count = mDataList.size() - position;
        // Clearing the subList view removes the range from mDataList itself.
        mDataList.subList(position, mDataList.size()).clear();
        notifyItemRangeRemoved(position, count);
    }

    /**
     * removePositionAndRefresh
     *
     * @param position position
     */
    public void removePositionAndRefresh(int position) {
        // Removes a single item; an out-of-range position is ignored without a notification.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * setDataAndRefreshView
     *
     * @param dataList data
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDataAndRefreshView(List<T> dataList) {
        // A null list keeps the current items; an empty list clears them all.
        if (dataList == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        // The whole list is replaced, so a full data-set refresh is sent rather than per-item
        // notifications.
        notifyDataSetChanged();
    }

    /**
     * Must be called before the holders that take the owner are created, since they read it only
     * in getBasicViewHolder.
     */
    public void setOwner(ViewModelStoreOwner owner) {
        this.owner = owner;
    }
}
