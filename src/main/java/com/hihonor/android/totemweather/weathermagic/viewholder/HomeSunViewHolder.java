/*
 * Binds a detail card to the home sunrise/sunset card. bindSun compares the current time with the
 * card's sunrise and sunset times to choose whether the title shows sunrise or sunset. It asks
 * buildGlowTimeText for a glow or next-event tip and passes the title, icon, time and tip to
 * refreshSunUi. Both times equal to 0, or both equal to -1, are handled before any comparison.
 * Afterwards it colours the time text by daytime state, gives the arc view the raw times and
 * attaches the click listener.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.DetailItem;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.home.HomeWeatherSunView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HomeSunViewHolder extends BaseViewHolder {

    private HwImageView sunIcon;

    private HwTextView titleText;

    private HwTextView sunTimeText;

    private HomeWeatherSunView sunView;

    private HwTextView tipsText;

    /**
     * Both formatters are given the card's time zone on every bind.
     */
    SimpleDateFormat shortTimeFormat;

    SimpleDateFormat timeFormat;

    public HomeSunViewHolder(View itemView) {
        super(itemView);
        sunIcon = itemView.findViewById(R.id.item_title_icon);
        titleText = itemView.findViewById(R.id.item_title);
        sunTimeText = itemView.findViewById(R.id.tv_sunrise_set_time);
        sunView = itemView.findViewById(R.id.home_weather_sun_view);
        tipsText = itemView.findViewById(R.id.tv_bottom_tips);
        // "HH:mm" pads the hour to two digits (09:05) and "H:mm" does not (9:05).
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        shortTimeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    }

    /**
     * Returns the morning or evening glow tip, chosen by isMorning, when glowLevel is at least 3
     * and glowTime is positive. Otherwise it returns a sunrise or sunset tip for sunTime, chosen
     * by isNextMorning, when sunTime is positive, and otherwise an empty string. For example,
     * level 2 with sunTime 0 gives "". Times are formatted in the card's time zone.
     */
    private static String buildGlowTimeText(Context context, int glowLevel, long glowTime, boolean isMorning,
        long sunTime, boolean isNextMorning, DetailItem infoBean) {
        if (glowLevel >= 3 && glowTime > 0) {
            String timeText = context.getString(isMorning ? R.string.home_morning_glow_time
                : R.string.home_evening_glow_time, DateFormat.is24HourFormat(
                    context)
                    ? DateUtils2.formatDateTimeText(glowTime, context, infoBean.timeZone)
                    : DateUtils2.formatDateTimeText(glowTime, context, infoBean.timeZone));
            return timeText;
        } else if (sunTime > 0) {
            String timeText = context.getString(isNextMorning ? R.string.sunrise_time
                : R.string.sunset_time, DateFormat.is24HourFormat(
                    context)
                    ? DateUtils2.formatDateTimeText(sunTime, context, infoBean.timeZone)
                    : DateUtils2.formatDateTimeText(sunTime, context, infoBean.timeZone));
            return timeText;
        } else {
            return "";
        }
    }

    /**
     * In daytime state the time line shows sunTime formatted in the card's zone. A sunTime of 0 or
     * -1 shows the greater-than string joined to the one-day plural with its spaces removed.
     * Outside daytime the time line shows the data placeholder and the tip line is blank.
     */
    private void refreshSunUi(String sunTitle, int iconResId, long sunTime, boolean isDaytime, String lightTips,
        DetailItem infoBean) {
        String timeReplaceHolder = itemView.getContext().getString(R.string.weather_data_replace_holder);
        sunIcon.setImageResource(iconResId);
        titleText.setText(sunTitle);
        Context context = AppContext.getContext();
        String formatDateTimeText = DateFormat.is24HourFormat(
            context) ? DateUtils2.formatDateTimeText(sunTime, context, infoBean.timeZone)
            : DateUtils2.formatDateTimeText(sunTime, context, infoBean.timeZone);
        sunTimeText
            .setText(isDaytime ? (sunTime == 0 || sunTime == -1 ? sunTimeText.getContext()
                .getString(R.string.greater_than)
                + sunTimeText.getContext().getResources().getQuantityString(R.plurals.day, 1, 1)
                .replace(" ", "")
                : formatDateTimeText) : timeReplaceHolder);
        tipsText.setText(isDaytime ? lightTips : "");
    }

    public final void bindSun(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard weatherCardItem) {
        if (weatherCardItem instanceof DetailItem) {
            DetailItem infoBean = (DetailItem) weatherCardItem;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(infoBean.config);
            }
            timeFormat.setTimeZone(infoBean.timeZone);
            shortTimeFormat.setTimeZone(infoBean.timeZone);
            long timeStamp = System.currentTimeMillis();
            // The card's enabled flag is the daytime state used for the time text, the tip and the
            // colour below.
            boolean isDaytime = infoBean.enabled;
            long sunriseTime = infoBean.getSunriseTime();
            long sunsetTime = infoBean.getSunsetTime();
            // Both times 0 gives the sunrise title, and both -1 gives the sunset title. Each
            // passes its 0 or -1 time, so daytime state shows the greater-than-one-day text, and
            // neither case gets a tip.
            if (sunriseTime == 0 && sunsetTime == 0) {
                refreshSunUi(view.getContext().getString(R.string.sunrise), R.drawable.ic_home_sunrise, sunriseTime,
                    isDaytime, "", infoBean);
            } else if (sunriseTime == -1 && sunsetTime == -1) {
                refreshSunUi(view.getContext().getString(R.string.sunset), R.drawable.ic_home_sunset, sunsetTime,
                    isDaytime, "", infoBean);
            } else if (sunriseTime <= sunsetTime) {
                if (timeStamp <= sunriseTime) {
                    // When the title is sunrise, the fallback tip gets sunsetTime with
                    // isNextMorning false, so it names sunset. Sunset titles get sunriseTime with
                    // true, so the tip names the event after the one in the title.
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.morningGlowLevel,
                        infoBean.morningGlowTime, true, sunsetTime, false, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunrise), R.drawable.ic_home_sunrise, sunriseTime,
                        isDaytime, lightText, infoBean);
                } else if (timeStamp <= sunsetTime) {
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.eveningGlowLevel,
                        infoBean.eveningGlowTime, false, sunriseTime, true, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunset), R.drawable.ic_home_sunset, sunsetTime,
                        isDaytime, lightText, infoBean);
                } else {
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.nextMorningGlowLevel,
                        infoBean.nextMorningGlowTime, true, sunsetTime, false, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunrise), R.drawable.ic_home_sunrise, sunriseTime,
                        isDaytime, lightText, infoBean);
                }
            } else {
                if (timeStamp <= sunsetTime) {
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.eveningGlowLevel,
                        infoBean.eveningGlowTime, false, sunriseTime, true, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunset), R.drawable.ic_home_sunset, sunsetTime,
                        isDaytime, lightText, infoBean);
                } else if (timeStamp <= sunriseTime) {
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.morningGlowLevel,
                        infoBean.morningGlowTime, true, sunsetTime, false, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunrise), R.drawable.ic_home_sunrise, sunriseTime,
                        isDaytime, lightText, infoBean);
                } else {
                    String lightText = buildGlowTimeText(view.getContext(), infoBean.nextEveningGlowLevel,
                        infoBean.nextEveningGlowTime, false, sunriseTime, true, infoBean);
                    refreshSunUi(view.getContext().getString(R.string.sunset), R.drawable.ic_home_sunset, sunsetTime,
                        isDaytime, lightText, infoBean);
                }
            }

            // The time colour follows daytime state: translucent inverse primary when it is
            // daytime, static 60% white otherwise.
            int sunTimeTextColor =
                isDaytime ? view.getContext().getColor(R.color.magic_text_primary_inverse_translucent)
                    : view.getContext().getColor(R.color.white_60_percent_color_static);
            sunTimeText.setTextColor(sunTimeTextColor);
            HomeWeatherSunView homeWeatherSunView = sunView;
            // The arc view gets a fresh clock reading, not timeStamp, so its "now" can be a few
            // milliseconds later than the one used to choose the title.
            homeWeatherSunView
                .setSunTimes(infoBean.getSunriseTime(), infoBean.getSunsetTime(), System.currentTimeMillis(),
                    infoBean.timeZone, weatherCardItem.enabled);
            view.setOnClickListener(new DispatchClickListener(weatherNotifyMarker, infoBean, 2));
        }
    }
}
