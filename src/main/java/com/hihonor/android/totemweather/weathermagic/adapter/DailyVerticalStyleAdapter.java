/*
 * Adapter for a capped list of daily forecast rows. Each row shows a day label, an icon, the rain
 * probability and the high and low temperatures. Outside compact mode it also shows a gradient bar
 * that places the day's range inside the week's range. onBindViewHolder first sets the divider and
 * the compact or full layout, then hands off to bindItem, which fills texts, colors, alpha, the
 * click listener and the accessibility description. Rows at or beyond visibleCount are drawn as
 * placeholders unless allVisible is set. The bar's colors come from interpolateColor, which blends
 * the shared temperature color stops.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherData;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LanguageUtils;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class DailyVerticalStyleAdapter extends RecyclerView.Adapter {
    /**
     * Row cap shared by all instances. It is 10 when DeviceEnv.isTablet and DeviceEnv.enabled are
     * both true, otherwise 5. Each constructor call rewrites it with the same rule.
     */
    public static int maxItemCount;
    /**
     * When true, every row binds with real data regardless of visibleCount.
     */
    private boolean allVisible;
    private ArrayList items;
    /**
     * Week-wide temperature extremes. bindItem converts them with toCelsiusRounded to set each
     * row's bar range.
     */
    private float maxValue;
    private float minValue;
    /**
     * Read once from PolicyState in the constructor. It switches rows to slash-separated
     * temperatures without the bar.
     */
    private boolean compactMode;
    /**
     * Value marked on the bar of the row whose item reports isCurrent.
     */
    private float barOffset;
    private WeatherNotifyMarker listener;
    /**
     * When allVisible is false, rows whose position is below this bind as real data; later rows
     * become placeholders.
     */
    private int visibleCount;
    private Context context;
    static  {
        int itemLimit;
        if (DeviceEnv.isTablet && DeviceEnv.enabled) {
            itemLimit = 10;
        } else {
            itemLimit = 5;
        }

        maxItemCount = itemLimit;
    }

    /**
     * Sets the text color from the flag: true gives the translucent inverse primary color, false
     * the static 60% white. Callers pass the row's visible flag.
     */
    private static void setTextColorByState(final TextView textView, final boolean isCurrent) {
        textView.setTextColor(isCurrent ? AppContext.getContext().getColor(
                R.color.magic_text_primary_inverse_translucent)
                : AppContext.getContext().getColor(R.color.white_60_percent_color_static));
    }

    /**
     * Fills one row. With isVisible false the row becomes a placeholder: dashes for the
     * temperatures (and for the description in Chinese), and the icon and rain value hidden, while
     * the day label stays. It runs after onBindViewHolder has chosen the compact or full layout,
     * so any visibility set here overrides that choice.
     */
    private final void bindItem(final DailyVerticalStyleAdapter.DailyVerticalStyleViewHolder holder,
        final WeatherData item, final boolean isVisible) {
        // The row keeps the rain probability in weatherCode and the icon code in weatherLevel
        // (HomeDailyBean.fillWeatherData), as the horizontal style reads them.
        float pop = item.getWeatherCode();
        String popStr = "";
        // The rain probability is kept only when IconCodeMapper2 treats the icon code as special;
        // any other code forces it to 0.
        if (!IconCodeMapper2.isSpecialCode(item.getWeatherLevel())) {
            pop = 0.0F;
        }

        // Only a positive value gets text. For example, 30 is passed as "30%" to formatPercent. A
        // value of 0 leaves popStr empty, which later keeps the rain view gone.
        if (Float.compare(pop, 0.0F) > 0) {
            popStr = AppUtils.formatPercent(pop + "%");
        }

        holder.dayRainProbability.setText(popStr);
        // Label choice: a non-Chinese language with the policy enabled, or a tablet, uses the
        // night text. Otherwise, when Preconditions.isChinaAds holds and the title is in the China
        // time zone, the week text is used. In every other case the day text is used.
        if (!LanguageUtils.isZh() && (PolicyState.getInstance().isPolicyEnabled()
                || DeviceEnv.isTablet)) {
            holder.dayOfWeekTv.setText(item.getWeatherNightText());
        } else if (Preconditions.isChinaAds() && AppUtils
                .isChinaTimeZone(item.getWeatherTitle())) {
            holder.dayOfWeekTv.setText(item.getWeatherWeek());
        } else {
            holder.dayOfWeekTv.setText(item.getWeatherDayText());
        }

        setTextColorByState(holder.dayOfWeekTv, isVisible);
        if (LanguageUtils.isZh()) {
            holder.weatherDescTv.setText(isVisible ? item.getWeatherType() : "--");
            setTextColorByState(holder.weatherDescTv, isVisible);
        } else if (DeviceEnv.enabled || (DeviceEnv.isTablet
                && !DeviceEnv.enabled)) {
            holder.weatherDescTv.setVisibility(8);
            ViewGroup.LayoutParams params = holder.weatherIconLl.getLayoutParams();
            // The weight is set only when the container's layout params are LinearLayout params;
            // other parent types are left as they are.
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                linearLayoutParams.weight = 0.5F;
                holder.weatherIconLl.setLayoutParams(linearLayoutParams);
            }
        }

        int minTemp = 0;
        int maxTemp = 0;
        // Displayed numbers follow the unit setting. With Celsius, the stored values go through
        // toCelsiusRounded; otherwise they go through roundHalfAwayFromZero.
        if (WeatherSettings.isCelsius()) {
            minTemp = FloatFormatter.toCelsiusRounded(item.getLowTemperature());
            maxTemp = FloatFormatter.toCelsiusRounded(item.getHighTemperature());
        } else {
            minTemp = FloatFormatter.roundHalfAwayFromZero(item.getLowTemperature());
            maxTemp = FloatFormatter.roundHalfAwayFromZero(item.getHighTemperature());
        }

        String unit = context.getResources().getString(R.string.temperature_unit);
        String min = BuildersKt.formatWithUnit(minTemp, unit);
        String max = BuildersKt.formatWithUnit(maxTemp, unit);
        // Both numbers carry the unit string from resources. Placeholder rows show a single dash
        // instead.
        holder.highTempTv.setText(isVisible ? max : "-");
        holder.lowTempTv.setText(isVisible ? min : "-");
        setTextColorByState(holder.highTempTv, isVisible);
        holder.weatherIconIv.setVisibility(isVisible ? 0 : 8);
        TextView rainProbabilityView = holder.dayRainProbability;
        int rainVisibility = 8;
        // The rain value is visible only for a shown row with a nonempty popStr. The isBefore
        // check below can still hide it.
        if (isVisible && !TextUtils.isEmpty(popStr)) {
            rainVisibility = 0;
        }

        rainProbabilityView.setVisibility(rainVisibility);
        if (isVisible) {
            holder.weatherIconIv.setImageDrawable(item.getWeatherIcon());
            // The bar is set up only outside compact mode. Unlike the texts, the bar always uses
            // toCelsiusRounded values for both the day and the week, whatever the unit setting.
            if (!compactMode) {
                int temperatureCelsiusMin = FloatFormatter.toCelsiusRounded(item.getLowTemperature());
                int temperatureCelsiusMax = FloatFormatter.toCelsiusRounded(item.getHighTemperature());
                int weekMinCelsiusInt = FloatFormatter.toCelsiusRounded(minValue);
                int weekMaxCelsiusInt = FloatFormatter.toCelsiusRounded(maxValue);
                holder.horizontalBarView.setRange(weekMinCelsiusInt, weekMaxCelsiusInt);
                float lowValue = temperatureCelsiusMin;
                float highValue = temperatureCelsiusMax;
                ArrayList<Pair<Float, Integer>> colorList = AppUtils.getTemperatureColorStops();
                ArrayList<Pair<Float, Integer>> pairList = new ArrayList<>();
                // Color at the day's low, the stops strictly inside the range, then the color at the day's high
                Pair startPair = interpolateColor(lowValue);
                // interpolateColor returns null when there are fewer than two stops or the value
                // fits no segment. In that case this end pair is simply left out.
                if (startPair != null) {
                    pairList.add(startPair);
                }
                for (Pair<Float, Integer> stop : colorList) {
                    // Strict comparisons skip a stop equal to the day's low or high, since the end
                    // pairs already cover those points. For example, stops at 0, 10 and 20 with a
                    // day of 5 to 15 give pairs at 5, 10 and 15.
                    if ((float) stop.getFirst() > lowValue && (float) stop.getFirst() < highValue) {
                        pairList.add(stop);
                    }
                }
                Pair endPair = interpolateColor(highValue);
                if (endPair != null) {
                    pairList.add(endPair);
                }
                holder.horizontalBarView.setItems(pairList);
                // Only the current day's bar gets a marker, placed at barOffset converted with
                // toCelsiusRounded.
                if (item.isCurrent()) {
                    int bo = FloatFormatter.toCelsiusRounded(barOffset);
                    holder.horizontalBarView.setSelectedValue(bo);
                }
            }
        }

        // When item.isBefore() is false, the row gets the selectable background. When it is true,
        // the rain value is hidden and every part except the low temperature is set to 0.6 alpha.
        // The low temperature is 0.6 in both cases.
        boolean sunriseOccurred = item.isBefore();
        if (!sunriseOccurred) {
            holder.itemView.setBackgroundResource(R.drawable.radius_setting_select_item);
        } else {
            holder.dayRainProbability.setVisibility(8);
        }

        holder.dayOfWeekTv.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        holder.weatherDescTv.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        holder.weatherIconIv.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        holder.lowTempTv.setAlpha(0.6F);
        holder.highTempTv.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        holder.horizontalBarView.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        holder.slashTv.setAlpha(sunriseOccurred ? 0.6F : 1.0F);
        // Each bind attaches a new click listener that carries this adapter and the row's item.
        holder.itemView.setOnClickListener(new VerticalDayClickListener(this, item));
        String content = "";
        // This is read after all the visibility changes above, so the rain label is added only
        // when the rain value is actually shown.
        if (holder.dayRainProbability.getVisibility() == 0) {
            content = holder.itemView.getContext().getResources().getString(
                    R.string.secondary_hours_rain_probability);
        }

        holder.itemView.setFocusable(true);
        // The description joins the day label, the description text, the rain label and value, and
        // dress_suggestion_content filled with the high and low texts, separated by
        // DeviceEnv.commaSeparator. Placeholder rows therefore read out the dashes.
        // formatTemperatureRange is applied to the whole string before it is set.
        CharSequence contentDescription = (CharSequence) (holder.dayOfWeekTv.getText().toString() + DeviceEnv
                .commaSeparator + holder.weatherDescTv.getText().toString() + DeviceEnv
                .commaSeparator + content + holder.dayRainProbability.getText()
                .toString() + DeviceEnv.commaSeparator + holder.itemView.getContext()
                .getResources().getString(R.string.dress_suggestion_content,
                        holder.highTempTv.getText().toString(),
                        holder.lowTempTv.getText().toString()));
        holder.itemView.setContentDescription(AppUtils.formatTemperatureRange(holder.itemView.getContext(), contentDescription.toString()));
    }

    /**
     * Only stores the values and issues no notify. Rows bound afterwards use them; rows already on
     * screen change only after the caller refreshes the list.
     */
    public final void setVisibleRange(int count, boolean isAllVisible) {
        this.allVisible = isAllVisible;
        this.visibleCount = count;
    }

    @Override
    public final int getItemCount() {
        // Data past the cap is never shown. For example, 7 days on a phone show 5 rows.
        return Math.min(this.items.size(), maxItemCount);
    }

    // Returns the color for the value, blended between the two surrounding color stops
    private static Pair interpolateColor(float value) {
        ArrayList<Pair<Float, Integer>> colorList = AppUtils.getTemperatureColorStops();
        // With fewer than two stops the loop never runs and null is returned. The below-first and
        // above-last checks act on the first pass, clamping the value to the edge colors.
        for (int i = 0; i < colorList.size() - 1; i++) {
            Pair current = colorList.get(i);

            if (value < (float) ((Pair) colorList.get(0)).getFirst()) {
                return new Pair(value, ((Pair) colorList.get(0)).getSecond());
            }
            if (value > (float)((Pair) colorList.get(colorList.size() - 1)).getFirst()) {
                return new Pair(value, ((Pair) colorList.get(colorList.size() - 1)).getSecond());
            }

            // Both bounds are inclusive, so a value equal to an inner stop matches the earlier
            // segment.
            if (((float) current.getFirst()) <= value
                    && value <= (float) ((Pair) colorList.get(i + 1)).getFirst()) {

                // Each RGB channel is blended linearly and truncated by the int cast; Color.rgb
                // makes the result opaque. Example: stops 0 → (255,0,0) and 10 → (0,0,255) at a
                // value of 5 give a ratio of 0.5 and the color (127,0,127).
                float ratio = (value - (float) current.getFirst()) / ((float) ((Pair) colorList.get(
                        i + 1)).getFirst() - (float) current.getFirst());

                int startColor = ((Integer) current.getSecond()).intValue();
                int redStart = Color.red(startColor);
                int greenStart = Color.green(startColor);
                int blueStart = Color.blue(startColor);

                int endColor = ((Integer) ((Pair) colorList.get(i + 1)).getSecond()).intValue();
                int redEnd = Color.red(endColor);
                int greenEnd = Color.green(endColor);
                int blueEnd = Color.blue(endColor);

                int interpolatedRed = (int) (redStart + ratio * (redEnd - redStart));
                int interpolatedGreen = (int) (greenStart + ratio * (greenEnd - greenStart));
                int interpolatedBlue = (int) (blueStart + ratio * (blueEnd - blueStart));

                int interpolatedColor = Color.rgb(interpolatedRed, interpolatedGreen,
                        interpolatedBlue);
                return new Pair(value, interpolatedColor);
            }
        }
        // Reached when no segment holds the value, such as a NaN input, as well as when there are
        // too few stops.
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyVerticalStyleViewHolder dailyHolder = (DailyVerticalStyleViewHolder) holder;
        boolean isLastItem = position == maxItemCount - 1;
        View dividerLine = dailyHolder.dividerLine;
        byte visibility = 0;
        // The divider is hidden under the last capped row, and under every row when the cap is 10.
        if (isLastItem || maxItemCount == 10 ) {
            visibility = 8;
        }

        dividerLine.setVisibility(visibility);
        WeatherData item = (WeatherData) this.items.get(position);
        if (this.compactMode) {
            dailyHolder.horizontalBarView.setVisibility(8);
            dailyHolder.slashTv.setVisibility(0);
            dailyHolder.weatherDescTv.setVisibility(8);
            // Compact mode rewires the constraints: the low temperature's end attaches to the
            // slash's start, and the high temperature's start to the slash's end (ConstraintSet 7
            // is END, 6 is START). A bias of 1.0 pushes the low value toward the slash.
            ConstraintSet set = new ConstraintSet();
            set.clone(dailyHolder.dateRoot);
            set.connect(dailyHolder.lowTempTv.getId(), 7, R.id.slash_tv, 6, 0);
            set.connect(dailyHolder.highTempTv.getId(), 6, R.id.slash_tv, 7, 0);
            set.setHorizontalBias(dailyHolder.lowTempTv.getId(), 1.0F);
            set.applyTo(dailyHolder.dateRoot);
        } else {
            dailyHolder.horizontalBarView.setVisibility(0);
            dailyHolder.slashTv.setVisibility(8);
            dailyHolder.weatherDescTv.setVisibility(0);
        }

        // A row binds as real data if allVisible is set or its position is below visibleCount;
        // otherwise bindItem draws a placeholder.
        if (this.allVisible) {
            bindItem(dailyHolder, item, true);
        } else if (position < this.visibleCount) {
            bindItem(dailyHolder, item, true);
        } else {
            bindItem(dailyHolder, item, false);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The condition reduces to neither DeviceEnv.enabled nor DeviceEnv.isTablet, which alone
        // selects the phone layout. Any tablet or enabled device gets the pad layout.
        if (!DeviceEnv.enabled
                && (!DeviceEnv.isTablet
                || DeviceEnv.enabled)) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.home_item_daily_vertical_style, parent, false);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.home_item_daily_vertical_style_pad, parent, false);
        }

        return (RecyclerView.ViewHolder) (new DailyVerticalStyleAdapter.DailyVerticalStyleViewHolder(
                view));
    }

    public DailyVerticalStyleAdapter(Context context, List data, float min, float max, float barOffset,
                                     WeatherNotifyMarker listener) {

        // The adapter keeps its own list, so later changes to the caller's list do not reach it.
        // An empty input leaves the list empty.
        this.items = new ArrayList();
        this.compactMode = PolicyState.getInstance().isCompactMode();
        PolicyState.getInstance().isPolicyEnabled();

        int itemLimit;
        if (DeviceEnv.isTablet && DeviceEnv.enabled) {
            itemLimit = 10;
        } else {
            itemLimit = 5;
        }

        // Rewrites the static cap with the same rule as the static block, which affects every
        // instance.
        maxItemCount = itemLimit;
        this.context = context;
        this.listener = listener;
        this.items.clear();
        if (!data.isEmpty()) {
            this.items.addAll(data);
        }

        this.minValue = min;
        this.maxValue = max;
        this.barOffset = barOffset;
        if (this.context != null) {
            Resources res = context.getResources();
            if (res != null) {
                res.getDimension(R.dimen.dimen_58dp);
                res.getDimension(R.dimen.dimen_16dp);
            }
        }

    }

    /**
     * Static accessor for the private listener passed to the constructor.
     */
    static WeatherNotifyMarker getListener(DailyVerticalStyleAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Holds a row's views, looked up once per created view. bindItem and onBindViewHolder read
     * them directly as package-visible fields.
     */
    public static class DailyVerticalStyleViewHolder extends RecyclerView.ViewHolder {

        TextView highTempTv;
        TextView lowTempTv;
        View dividerLine;
        GradientHorizontalBarView horizontalBarView;
        TextView slashTv;
        ConstraintLayout dateRoot;
        TextView dayOfWeekTv;
        TextView weatherDescTv;
        HwImageView weatherIconIv;
        LinearLayout weatherIconLl;
        TextView dayRainProbability;
        public DailyVerticalStyleViewHolder(View itemView) {
            super(itemView);
            dayOfWeekTv = itemView.findViewById(R.id.day_of_week_tv);
            weatherDescTv = itemView.findViewById(R.id.weather_desc_tv);
            weatherIconIv = itemView.findViewById(R.id.weather_icon_iv);
            weatherIconLl = itemView.findViewById(R.id.weather_icon_ll);
            dayRainProbability = itemView.findViewById(R.id.day_rain_probability);
            highTempTv = itemView.findViewById(R.id.high_temp_tv);
            lowTempTv = itemView.findViewById(R.id.low_temp_tv);
            dividerLine = (View)itemView.findViewById(R.id.divider_line);
            horizontalBarView = (GradientHorizontalBarView)itemView.findViewById(R.id
                    .horizontal_bar_view);
            slashTv = (TextView)itemView.findViewById(R.id.slash_tv);
            dateRoot = (ConstraintLayout)itemView.findViewById(R.id.date_root);
            LinearLayout firstLayout = (LinearLayout)itemView.findViewById(R.id.layout_1);
            LinearLayout secondLayout = (LinearLayout)itemView.findViewById(R.id.layout_2);
        }
    }
}
