/*
 * Binds a list of per-day air quality entries to rows that show the day, the date, an AQI label
 * and a level badge tinted by the AQI level. The constructor copies the given list's elements into
 * its own items list, so later additions or removals in the caller's list do not reach the
 * adapter. The application context is used for every string, color and accessibility lookup.
 * onCreateViewHolder inflates a row, the holder caches its four text views once, and
 * onBindViewHolder fills them for each position.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.TrackInfo;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for per-day air quality rows. Every item must be a TrackInfo, or the cast in
 * onBindViewHolder throws.
 */
public class AirQualityAdapter extends RecyclerView.Adapter {
    /**
     * Holds the rows in adapter order; it stays empty when the constructor gets null, so
     * getItemCount then returns 0.
     */
    private ArrayList items = new ArrayList();
    private Context context;

    public AirQualityAdapter(List listData) {
        // The context is set before the null check, so it is available even when the list is null.
        context = AppContext.getAppContext();
        if (listData == null) {
            return;
        }
        items.clear();
        items.addAll(listData);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AirQualityViewHolder airQualityViewHolder = (AirQualityViewHolder) viewHolder;
        TrackInfo trackInfo = (TrackInfo) items.get(position);
        if (trackInfo != null) {
            airQualityViewHolder.dayOfWeekView.setText(trackInfo.getTitle());
            airQualityViewHolder.dateTimeView.setText(trackInfo.getSubtitle());
            // The spoken date is rewritten only when touch exploration is on and the locale check
            // passes; otherwise the view keeps its default description.
            if (AppUtils.isTouchExplorationEnabled2(context)
                    && BuildersKt.isChineseChinaLocale(context)) {
                View dateTimeView = airQualityViewHolder.dateTimeView;
                String dateText = trackInfo.getSubtitle();
                // Read a "month/day" date aloud as month and day
                if (dateText != null && dateText.contains("/")) {
                    // For example "3/15" splits into "3" and "15" and becomes 3, a month suffix,
                    // 15 and a day suffix; a subtitle like "3/" splits into one part and is read
                    // as written.
                    String[] dateParts = dateText.split("/");
                    if (dateParts.length > 1) {
                        dateText = StringUtils.concat(new StringBuilder().append(dateParts[0]).append("\u6708"),
                                dateParts[1], "\u65e5");
                    }
                }
                dateTimeView.setContentDescription(dateText);
            }
            // With no AQI the row shows only the day and date, and the aqi and state views are
            // hidden.
            if (trackInfo.getCount() == null) {
                airQualityViewHolder.aqiView.setVisibility(View.INVISIBLE);
                airQualityViewHolder.stateView.setVisibility(View.INVISIBLE);
                return;
            }
            // Both views are made visible again because a recycled holder may have been hidden by
            // an earlier row with no AQI.
            airQualityViewHolder.aqiView.setVisibility(View.VISIBLE);
            airQualityViewHolder.stateView.setVisibility(View.VISIBLE);
            // getCount is unboxed here; the null case has already returned above.
            int aqi = trackInfo.getCount();
            // For an AQI of 75 the text is the localized aqi label, a space, then 75 formatted for
            // bidirectional text.
            String aqiText = new StringBuilder()
                    .append(context.getString(R.string.aqi)).append(" ")
                    .append(BuildersKt.formatIntegerBidi(aqi))
                    .toString();
            airQualityViewHolder.aqiView.setText(aqiText);
            airQualityViewHolder.stateView
                    .setText(LifeIndexHelper.getAqiLevelText(aqi, WeatherApplication.getInstance()));
            // The color is chosen from the AQI and the secondary_aqi_level_array thresholds; 0
            // means no color resource was found, and the existing tint is left unchanged.
            int backGroundCode = WeatherUtils.getAqiLevelColorRes(context, aqi,
                    context.getResources().getIntArray(R.array.secondary_aqi_level_array));
            if (backGroundCode == 0) {
                return;
            }
            ViewCompat.setBackgroundTintList(airQualityViewHolder.stateView,
                    ContextCompat.getColorStateList(context, backGroundCode));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        return new AirQualityViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_perday_air_quality, viewGroup, false));
    }

    /**
     * Caches the row's views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    public static class AirQualityViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfWeekView;

        TextView dateTimeView;

        TextView aqiView;

        TextView stateView;

        public AirQualityViewHolder(View itemView) {
            super(itemView);
            dayOfWeekView = itemView.findViewById(R.id.air_quality_day_of_week);
            dateTimeView = itemView.findViewById(R.id.air_quality_date_time);
            aqiView = itemView.findViewById(R.id.air_quality_aqi);
            stateView = itemView.findViewById(R.id.air_quality_state);
            LinearLayout linearLayout = itemView.findViewById(R.id.recycle_layout);
        }
    }
}
