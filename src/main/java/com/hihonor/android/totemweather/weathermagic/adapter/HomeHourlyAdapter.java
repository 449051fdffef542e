/*
 * Binds hourly forecast entries to a RecyclerView, using a sunrise/sunset layout for entries of
 * type 2 and 3 and the regular hourly layout for all others. onBindViewHolder passes each entry to
 * bindItem, which attaches an HourlyClickListener and then either fills the sunrise/sunset row
 * itself or delegates to bindPerHour. bindPerHour chooses alpha, icon and rain text from how the
 * entry's timestamp compares with the current hour, the selected hour and the wall clock, then
 * calls bindTemperature for the temperature text and accessibility description. The feature
 * switch, read once from ConfigManager2 in the constructor, decides whether upcoming hours show
 * real data or placeholders.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BidiTextUtils;
import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.DateConstants;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.HourForecastItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class HomeHourlyAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Time zone used for every time label built here, so labels follow this zone rather than
     * necessarily the device's.
     */
    private TimeZone timeZone;

    /**
     * Listener handed out through the static getCallback accessor.
     */
    private WeatherNotifyMarker callback;

    /**
     * 小时数据列表
     */
    public ArrayList<HourForecastItem> hourlyItems = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Timestamp of the hour treated as now. An entry with exactly this timestamp gets the
     * current_time label and full data. Entries earlier than it are drawn as past hours.
     */
    private final long currentTime;

    /**
     * Timestamp of the selected hour. An entry matching it is drawn with full data and full alpha
     * even when the switch is off.
     */
    private long selectedTime;
    /**
     * Snapshot of ConfigManager2's enabled flag taken at construction, so later changes are not
     * seen by this adapter. When false, upcoming hours other than the current and selected ones
     * show placeholders.
     */
    private boolean isSwitchOn;

    public HomeHourlyAdapter(Context context, ArrayList<HourForecastItem> data, long currentTimestamp,
                             long selectedTimestamp, TimeZone timeZone, WeatherNotifyMarker listener) {
        this.context = context;
        this.timeZone= timeZone;
        callback = listener;
        // Copies the entries into this adapter's own list, so later changes to the caller's list
        // do not show up here.
        hourlyItems.clear();
        hourlyItems.addAll(data);
        isSwitchOn = ConfigManager2.getInstance().isEnabled();
        this.selectedTime = selectedTimestamp;
        this.currentTime = currentTimestamp;
        SimpleDateFormat hourFormatter = new SimpleDateFormat("H", Locale.getDefault());
        hourFormatter.setTimeZone(timeZone);
        SimpleDateFormat mibleTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mibleTimeFormat.setTimeZone(timeZone);
    }

    /**
     * Static accessor that gives code outside the adapter the listener passed to the constructor.
     */
    static WeatherNotifyMarker getCallback(HomeHourlyAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later view
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        PerHourViewHolder holder;
        // Types 2 and 3 are sunrise and sunset entries. HourlyItemHolder is a PerHourViewHolder,
        // so both branches return that type and the cast in onBindViewHolder holds.
        if (viewType == 2 || viewType == 3) {
            View hourlySunrise = inflater.inflate(R.layout.home_item_hourly_sunrise, parent, false);
            holder = new HourlyItemHolder(hourlySunrise);
        } else {
            View hourlySftItem = inflater.inflate(R.layout.home_item_hourly, parent, false);
            holder = new PerHourViewHolder(hourlySftItem);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PerHourViewHolder holder = (PerHourViewHolder) viewHolder;
        HourForecastItem data = hourlyItems.get(position);
        // Both paths make the icon visible and pass the isSwitchOn field to bindItem. Every
        // holder, including the sunrise/sunset one, therefore needs a hour_weather_icon view in
        // its layout.
        if (!isSwitchOn) {
            PerHourViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
            bindItem(data, holder, position, false);
            return;
        }
        PerHourViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
        bindItem(data, holder, position, true);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own type, which onCreateViewHolder uses to pick the layout.
        HourForecastItem data = hourlyItems.get(position);
        return data.getType();
    }

    @Override
    public int getItemCount(){
        return hourlyItems.size();
    }

    private void bindItem(HourForecastItem data, final PerHourViewHolder holder, int position, boolean isSwitchOn) {
        // Sunrise/sunset rows pass 2 to HourlyClickListener, while regular hours pass 1.
        if (holder instanceof HourlyItemHolder) {
            HourlyItemHolder hiHolder = (HourlyItemHolder) holder;
            holder.itemView.setOnClickListener(new HourlyClickListener(HomeHourlyAdapter.this, 2,
                    data.getMobileLink(), data));
            int flags = DateConstants.DEFAULT_VALUE;
            DateTextBuilder builder =new DateTextBuilder(context);
            builder.setTimeMillis(data.getTimestamp());
            builder.setTimeZone(timeZone);
            builder.clearDateTime();
            builder.setFullFormat();
            String hour = builder.build();
            hiHolder.hourTime.setText(hour);
            hiHolder.hourTime.setTextColor(context.getColor(R.color.magic_text_primary_inverse_translucent));

            // Sunrise/sunset entries already passed by the wall clock (not the currentTime field)
            // are dimmed to 0.6. They always show their icon and label, whatever the switch says.
            if (System.currentTimeMillis() > data.getTimestamp()) {
                hiHolder.itemView.setAlpha(0.6f);
                if (data.getType() == 2) {
                    hiHolder.hourIcon.setImageResource(R.drawable.ic_weather_home_hourly_sunrise);
                    hiHolder.hourTemp.setText(context.getString(R.string.sunrise));
                } else {
                    hiHolder.hourIcon.setImageResource(R.drawable.ic_weather_home_hourly_sunset);
                    hiHolder.hourTemp.setText(context.getString(R.string.sunset));
                }
            } else {
                // Upcoming sunrise/sunset entries show their icon and label only with the switch
                // on. Otherwise they stay dimmed, with a transparent icon and the placeholder
                // string.
                holder.itemView.setAlpha(isSwitchOn ? 1.0f : 0.6f);
                if (data.getType() == 2) {
                    hiHolder.hourIcon.setImageResource(isSwitchOn ? R.drawable.ic_weather_home_hourly_sunrise : R.drawable.transparent_drawable);
                    hiHolder.hourTemp.setText(isSwitchOn ? context.getString(R.string.sunrise)
                            : context.getString(R.string.weather_data_replace_holder));
                } else {
                    hiHolder.hourIcon.setImageResource(
                            isSwitchOn ? R.drawable.ic_weather_home_hourly_sunset : R.drawable.transparent_drawable);
                    hiHolder.hourTemp.setText(isSwitchOn ? context.getString(R.string.sunset)
                            : context.getString(R.string.weather_data_replace_holder));
                }
            }
        } else {
            holder.itemView.setOnClickListener(new HourlyClickListener(HomeHourlyAdapter.this, 1,
                    data.getMobileLink(), data));

            // Wall-clock time, distinct from the currentTime field, decides whether an hour that
            // is neither current nor selected is already over.
            long currentTime = System.currentTimeMillis();
            PerHourViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
            // With the switch off, the current hour, the selected hour and any hour already passed
            // get real data, while a future hour hides its icon and gets placeholders. For
            // example, at 14:30 the 13:00 entry is bound with true and the 16:00 entry with false.
            if (isSwitchOn) {
                bindPerHour(data, holder, position, true);
            } else if (this.currentTime != data.getTimestamp() && selectedTime != data.getTimestamp()) {
                if (currentTime > data.getTimestamp()) {
                    bindPerHour(data, holder, position, true);
                } else {
                    PerHourViewHolder.getIconView(holder).setVisibility(View.GONE);
                    bindPerHour(data, holder, position, false);
                }
            } else {
                bindPerHour(data, holder, position, true);
            }
        }
    }

    /**
     * Fills time, rain, icon and alpha for a regular hour, then hands the temperature and
     * description to bindTemperature. The isSwitchOn argument only matters for hours that are not
     * before currentTime, not equal to it and not selected.
     */
    private void bindPerHour(HourForecastItem data, final PerHourViewHolder holder, int hourPosition, boolean isSwitchOn) {
        final int perHourIconValue = data.getWeatherIcon();
        float rain = data.getRainProbability();
        float weatherDayIconValue = rain;
        // Rain probability is kept only for icon codes that IconCodeMapper2 marks as special; any
        // other code zeroes it. For example, rain 40 with a special code gives
        // formatPercent("40.0%"), because a float joined to a string prints as 40.0.
        if (!IconCodeMapper2.isSpecialCode(perHourIconValue)) {
            weatherDayIconValue = 0;
        }

        String perHourRainProb = "";
        // Only a strictly positive probability produces text. Zero or below leaves the string
        // empty, which later hides the rain view.
        if (Float.compare(weatherDayIconValue, 0) > 0) {
            perHourRainProb = AppUtils.formatPercent(weatherDayIconValue + "%");
        }
        String timeText;
        // The hour equal to currentTime gets the current_time label instead of a formatted time in
        // the adapter's zone.
        if (this.currentTime == data.getTimestamp()) {
            timeText = context.getString(R.string.current_time);
        } else {
            timeText = DateUtils2.formatDateTimeText(data.getTimestamp(), AppContextHolder.getAppContext(),
                    this.timeZone);
        }
        
        PerHourViewHolder.getTimeView(holder).setText(timeText);
        Logger2.logDebug("HomeHourlyAdapter", "onBindViewHolder position: " + hourPosition
                + "timeText: " + timeText
                + "timeZone: " + this.timeZone
                + "forecastDateTime: " + data.getTimestamp());
        // Hours before currentTime are dimmed to 0.6 but still get their real icon, rain text and
        // temperature.
        if (data.getTimestamp() < this.currentTime) {
            holder.itemView.setAlpha(0.6f);
            PerHourViewHolder.getRainView(holder).setText(perHourRainProb);
            PerHourViewHolder.getRainView(holder).setVisibility(
                    (TextUtils.isEmpty(perHourRainProb)) ? View.GONE : View.VISIBLE);
            PerHourViewHolder.getIconView(holder).setImageResource(WeatherIconResolver.getIconResource(
                    IconCodeMapper2.convertCode(perHourIconValue, data.isDayTime())));
            bindTemperature(holder, data, timeText, perHourRainProb, true);

        } else if (data.getTimestamp() != this.currentTime && this.selectedTime != data.getTimestamp()) {
            // Hours that are neither current nor selected get full alpha and real data with the
            // switch on. With it off, they are dimmed, with rain hidden, a transparent icon and a
            // placeholder temperature.
            holder.itemView.setAlpha(isSwitchOn ? 1.0f : 0.6f);
            PerHourViewHolder.getRainView(holder).setText(perHourRainProb);
            PerHourViewHolder.getRainView(holder).setVisibility(
                    (!isSwitchOn || TextUtils.isEmpty(perHourRainProb)) ? View.GONE : View.VISIBLE);
            PerHourViewHolder.getIconView(holder).setImageResource(isSwitchOn ? WeatherIconResolver.getIconResource(
                    IconCodeMapper2.convertCode(perHourIconValue, data.isDayTime()))
                    : R.drawable.transparent_drawable);
            bindTemperature(holder, data, timeText, perHourRainProb, isSwitchOn);
        } else {
            // The current or selected hour is always drawn at full alpha with real data.
            holder.itemView.setAlpha(1.0f);
            PerHourViewHolder.getRainView(holder).setText(perHourRainProb);
            PerHourViewHolder.getRainView(holder).setVisibility(
                    (TextUtils.isEmpty(perHourRainProb)) ? View.GONE : View.VISIBLE);
            PerHourViewHolder.getIconView(holder).setImageResource(WeatherIconResolver.getIconResource(
                    IconCodeMapper2.convertCode(perHourIconValue, data.isDayTime())));
            bindTemperature(holder, data, timeText, perHourRainProb, true);
        }
        // This runs after the branches above, so any hour before the wall clock ends with its rain
        // view hidden, even when its branch made it visible.
        if (data.getTimestamp() < System.currentTimeMillis()) {
            PerHourViewHolder.getRainView(holder).setVisibility(View.GONE);
        }
    }

    private void bindTemperature(final PerHourViewHolder holder, HourForecastItem data, String timeText,
                                 String perHourRainProb, boolean isSwitchOn) {
        String temperatureUnit = context.getResources().getString(R.string.temperature_unit);
        int temValue;
        float currentTempValue = data.getTemperature();
        // The stored temperature goes through fahrenheitToCelsius when the Celsius setting is on
        // and is used unchanged otherwise. Either way it is then rounded to an int by
        // roundHalfAwayFromZero.
        if (WeatherSettings.isCelsius()) {
            temValue = FloatFormatter.roundHalfAwayFromZero(FloatFormatter.fahrenheitToCelsius(currentTempValue));
        } else {
            temValue = FloatFormatter.roundHalfAwayFromZero(currentTempValue);
        }
        String currentTemp;
        // In a right-to-left layout whose language is not itself right-to-left, the unit gets a
        // bidi mark and is placed before the number. In every other case the number comes first
        // and the unit follows.
        if (BuildersKt.isRtl() && !BuildersKt.isRightToLeftLanguage()) {
            currentTemp = BidiTextUtils.prependBidiMark(temperatureUnit)
                          .append(FloatFormatter.formatNumber(temValue, 0)).toString();
        } else {
            currentTemp = FloatFormatter.formatNumber(temValue, 0) + temperatureUnit;
        }
        // With the switch off, the temperature shows the placeholder string and the container's
        // description carries only the time text.
        PerHourViewHolder.getTempView(holder).setText(isSwitchOn ? currentTemp :
                context.getString(R.string.weather_data_replace_holder));
        if (isSwitchOn) {
            // The talkback text combines time, weather description and temperature. It switches to
            // the variant that also includes the rain text whenever that text is non-empty, and
            // the result then passes through AppUtils.formatTemperatureRange.
            String descText = WeatherInfoUtils.getWeatherDescription(data.getWeatherIcon(),
                    AppContextHolder.getAppContext());
            String weatherDescription = AppContextHolder.getAppContext().getResources().getString(
                    R.string.hour24_view_talkback, timeText, descText, currentTemp);
            if (!TextUtils.isEmpty(perHourRainProb)) {
                weatherDescription = AppContextHolder.getAppContext().getResources().getString(
                        R.string.hour24_view_talkback_contain_rainprop,
                        timeText, perHourRainProb, descText, currentTemp);
            }
            String weatherAndTime = AppUtils.formatTemperatureRange(AppContextHolder.getAppContext(),
                    weatherDescription);
            PerHourViewHolder.getContainer(holder).setContentDescription(weatherAndTime);
        } else {
            PerHourViewHolder.getContainer(holder).setContentDescription(timeText);
        }
    }
    /**
     * Holds the time, rain, temperature, icon and container views of one hourly item. The adapter
     * reads these views through the static getters.
     */
    public static class PerHourViewHolder extends RecyclerView.ViewHolder {
        
        private final HwTextView timeText;
        
        private final HwTextView rainText;
        
        private final HwTextView tempText;
        
        private final HwImageView weatherIcon;
        
        private final View itemContainer;

        public PerHourViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids missing from the inflated layout. The
            // sunrise/sunset layout also passes through this constructor, so it must carry any of
            // these ids the adapter touches for it, such as the icon.
            itemContainer = itemView.findViewById(R.id.hour_item);
            timeText = itemView.findViewById(R.id.hour_time);
            rainText = itemView.findViewById(R.id.hour_rainproper);
            weatherIcon = itemView.findViewById(R.id.hour_weather_icon);
            tempText = itemView.findViewById(R.id.hour_weather_temp);
        }

        static View getContainer(PerHourViewHolder holder) { return holder.itemContainer; }

        static HwTextView getTimeView(PerHourViewHolder holder) { return holder.timeText; }

        static HwTextView getRainView(PerHourViewHolder holder) { return holder.rainText; }

        static HwTextView getTempView(PerHourViewHolder holder) { return holder.tempText; }

        static HwImageView getIconView(PerHourViewHolder holder) { return holder.weatherIcon; }
    }
}
