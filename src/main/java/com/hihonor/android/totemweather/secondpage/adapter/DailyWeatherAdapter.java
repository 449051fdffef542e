/*
 * Feeds a RecyclerView with one summary header followed by one row per entry in the
 * DailyContentBean's hourly item list. The adapter keeps the current bean and its own list of
 * rows. The constructor and updateData fill both, and updateData also triggers a full rebind.
 * getItemViewType marks position 0 as type 0, and onCreateViewHolder turns that type into a
 * HeaderViewHolder and any other type into an ItemViewHolder. onBindViewHolder then fills each row
 * by holder class, shifting item positions down by one to skip the header.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.DailyItemBean;
import com.hihonor.android.totemweather.DailyContentBean;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.PredicateFunction;
import com.hihonor.android.totemweather.WeatherInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.Pair;

public final class DailyWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Every header value is read from this bean, and updateData replaces it as a whole.
     */
    private DailyContentBean weatherInfo;
    /**
     * Rows after the header, kept apart from the bean so updateData can clear and refill the list
     * in place; adapter position n maps to index n-1 here.
     */
    private final ArrayList weatherItems;

    /**
     * Context must be non-null, and the bean is read at once, so it cannot be null either. A bean
     * whose hourly list is null gives an adapter with only the header row.
     */
    public DailyWeatherAdapter(DailyContentBean weatherInfo, Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        this.weatherInfo = weatherInfo;
        this.context = context;
        List hourlyItems = weatherInfo.getHourlyItems();
        this.weatherItems = hourlyItems != null ? CollectionUtils.toArrayList(hourlyItems) : new ArrayList();
    }

    /**
     * Refills the row list from the new bean's hourly items, treating a null list as empty.
     * notifyDataSetChanged then rebinds every row, including the header, because the header's
     * values also come from the bean.
     */
    public final void updateData(DailyContentBean daily) {
        this.weatherInfo = daily;
        this.weatherItems.clear();
        List hourlyItems = daily.getHourlyItems();
        if (hourlyItems == null) {
            hourlyItems = new ArrayList();
        }
        this.weatherItems.addAll(hourlyItems);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // One more than the item list, for the header: 5 items give 6 rows, and an empty list
        // still gives 1.
        return this.weatherItems.size() + 1;
    }

    // The first row is the header, the rest are daily items.
    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the value onCreateViewHolder tests to choose the head layout; every later
        // position reports 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkParameterNotNull(holder, "holder");
        Context context = this.context;
        // Binding branches on the holder's class rather than on position, and a holder of neither
        // class is left as it is.
        if (!(holder instanceof WeatherViewHolder.HeaderViewHolder)) {
            if (holder instanceof WeatherViewHolder.ItemViewHolder) {
                WeatherViewHolder.ItemViewHolder itemViewHolder = (WeatherViewHolder.ItemViewHolder) holder;
                // Position 1 reads index 0 because position 0 is the header. getItemAt's result is
                // checked for null, so a missing entry leaves the row unbound.
                DailyItemBean weatherItem = (DailyItemBean) CollectionUtils.getItemAt(position - 1, weatherItems);
                if (weatherItem != null) {
                    itemViewHolder.getTitleView().setText(weatherItem.getTitle());
                    itemViewHolder.getContentView().setText(BuildersKt.formatTemperature(weatherItem.getContent()));
                    // The spoken description is built from the text just set, so it must run after
                    // setText and reflects the formatted value.
                    if (AppUtils.isTouchExplorationEnabled2(context)) {
                        itemViewHolder.getContentView().setContentDescription(AppUtils.formatTemperatureRange(context,
                                itemViewHolder.getContentView().getText().toString()));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        WeatherViewHolder.HeaderViewHolder headerViewHolder = (WeatherViewHolder.HeaderViewHolder) holder;
        DailyContentBean weatherInfo = this.weatherInfo;
        // One mapper object converts both bounds. Its results are cast to String below, so it must
        // return strings; the Pair is only unpacked again into minTemp and maxTemp.
        PredicateFunction temperatureMapper = new PredicateFunction(1);
        Object minTempValue = temperatureMapper.invoke(weatherInfo.getMinTemp());
        Object maxTempValue = temperatureMapper.invoke(weatherInfo.getMaxTemp());
        Pair pair = new Pair<>(minTempValue, maxTempValue);
        String minTemp = (String) pair.component1();
        String maxTemp = (String) pair.component2();
        String temperatureUnit = context.getString(R.string.temperature_unit);
        Preconditions.checkNotNullParam(temperatureUnit, "getString(...)");
        // The range format takes four arguments in the order min, unit, max, unit. The assembled
        // string passes through formatTemperature before display, and the accessibility
        // description is then derived from that displayed text.
        headerViewHolder.getTemperatureView().setText(BuildersKt.formatTemperature(
                context.getString(R.string.temperature_range_format, minTemp, temperatureUnit, maxTemp,
                        temperatureUnit)));
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            headerViewHolder.getTemperatureView().setContentDescription(AppUtils.formatTemperatureRange(context,
                    headerViewHolder.getTemperatureView().getText().toString()));
        }
        // The wind segment joins direction text and wind power with a space. The bean's text is
        // parsed as an integer for the direction and falls back to 0 when it is not numeric. The
        // level from getBeaufortLevel fills the wind power unit string.
        int level = ParseUtils.getBeaufortLevel(this.weatherInfo.getWeatherCode());
        Integer intOrNull = StringUtils2.toIntOrNull(this.weatherInfo.getText());
        String washIndex = StringUtils.concat(
                WeatherInfoUtils.getWindDirectionText(intOrNull != null ? intOrNull.intValue() : 0, context), " ",
                context.getString(R.string.wind_power_unit, BuildersKt.formatIntegerBidi(level)));
        boolean enabled = this.weatherInfo.getEnabled();
        // The converted code drives both the weather description that opens the tips and the icon
        // set at the end of this method.
        int convertCode = IconCodeMapper2.convertCode(this.weatherInfo.getDayIndex(), enabled);
        String windInfo = WeatherInfoUtils.getWeatherDescription(convertCode, context);
        Preconditions.equalsNullable(TimeZone.getTimeZone("Asia/Shanghai"), this.weatherInfo.getTimeZone());
        // getSunTime is truncated to int, and a negative value counts as absent, so the status
        // text and the air pressure label both stay empty. For 0 or above, the status comes from
        // getPollutionStatus, and a null result is also turned into an empty string.
        int sunTime = (int) this.weatherInfo.getSunTime();
        Number pressure = sunTime >= 0 ? Integer.valueOf(sunTime) : null;
        String pressureLabel = "";
        String washIndex2;
        if (pressure == null || (washIndex2 = Preconditions.getPollutionStatus(pressure.intValue(), context)) == null) {
            washIndex2 = "";
        }
        // The label is used only for a non-negative value, and a null string resource keeps the
        // empty default.
        Number pressureForLabel = sunTime >= 0 ? Integer.valueOf(sunTime) : null;
        if (pressureForLabel != null) {
            pressureForLabel.intValue();
            String airPressureLabel = context.getString(R.string.chart_second_air_pressure);
            if (airPressureLabel != null) {
                pressureLabel = airPressureLabel;
            }
        }
        // Tips appear only when isZh is true: the description, a newline, then the non-blank parts
        // among wind, pressure label and status, joined by single spaces. For example, with an
        // empty status the text is the description, a newline, the wind text, a space and the
        // label. Otherwise the tips view is set to GONE (8).
        if (BuildersKt.isZh()) {
            StringBuilder tips = StringUtils.builderOf(windInfo, "\n");
            Iterable parts = (Iterable) CollectionUtils.listOfNotNull(new String[]{washIndex, pressureLabel, washIndex2});
            ArrayList nonBlankParts = new ArrayList<>();
            for (Object part : parts) {
                if (!StringUtils2.isBlank((String) part)) {
                    nonBlankParts.add(part);
                }
            }
            StringBuilder tipsText = tips.append(CollectionUtils.joinToString(nonBlankParts, " ", null, null, null, 62));
            headerViewHolder.getTipsView().setText(tipsText);
        } else {
            headerViewHolder.getTipsView().setVisibility(8);
        }
        // The icon comes from the shared LruDrawableCache, keyed by the resource that
        // WeatherIconResolver returns for the converted code.
        Drawable drawable = LruDrawableCache.getInstance().getDrawable2(WeatherIconResolver.getIconResource(convertCode),
                context);
        headerViewHolder.getIconView().setImageDrawable(drawable);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkParameterNotNull(parent, "parent");
        // Type 0 gets the head layout and a HeaderViewHolder, and other types get the item layout.
        // attachToRoot is false so that RecyclerView attaches the view itself.
        int layoutRes = viewType == 0 ? R.layout.second_item_daily_head_layout : R.layout.second_item_daily_layout;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (viewType == 0) {
            Preconditions.checkNotNull(inflate);
            return new WeatherViewHolder.HeaderViewHolder(inflate);
        }
        Preconditions.checkNotNull(inflate);
        return new WeatherViewHolder.ItemViewHolder(inflate);
    }

    /**
     * Common base so the adapter can create either holder type; both subclasses only look up and
     * expose their views.
     */
    public abstract static class WeatherViewHolder extends RecyclerView.ViewHolder {
        public static final class HeaderViewHolder extends WeatherViewHolder {
            private final ImageView icon;
            private final TextView temperature;
            private final TextView tips;

            /**
             * Each id must be present in the head layout, because each lookup is checked for null
             * before the cast, so a missing view fails when the holder is created, not later
             * during binding.
             */
            public HeaderViewHolder(View v) {
                super(v);
                View findViewById = v.findViewById(R.id.iv_temperature_icon);
                Preconditions.checkNotNullParam(findViewById, "findViewById(...)");
                this.icon = (ImageView) findViewById;
                View findViewById2 = v.findViewById(R.id.tv_temperature_dec);
                Preconditions.checkNotNullParam(findViewById2, "findViewById(...)");
                this.temperature = (TextView) findViewById2;
                View findViewById3 = v.findViewById(R.id.tv_tips_dec);
                Preconditions.checkNotNullParam(findViewById3, "findViewById(...)");
                this.tips = (TextView) findViewById3;
            }

            public final TextView getTemperatureView() {
                return this.temperature;
            }

            public final ImageView getIconView() {
                return this.icon;
            }

            public final TextView getTipsView() {
                return this.tips;
            }
        }

        public static final class ItemViewHolder extends WeatherViewHolder {
            private final TextView content;
            private final TextView title;

            /**
             * Same rule for the item layout: a missing title or content view fails at
             * construction.
             */
            public ItemViewHolder(View v) {
                super(v);
                View findViewById = v.findViewById(R.id.tv_daily_item_title);
                Preconditions.checkNotNullParam(findViewById, "findViewById(...)");
                this.title = (TextView) findViewById;
                View findViewById2 = v.findViewById(R.id.tv_daily_item_content);
                Preconditions.checkNotNullParam(findViewById2, "findViewById(...)");
                this.content = (TextView) findViewById2;
            }

            public final TextView getContentView() {
                return this.content;
            }

            public final TextView getTitleView() {
                return this.title;
            }
        }

        public WeatherViewHolder(View itemView) {
            super(itemView);
        }
    }


}
