/*
 * Binds a row of daily allergy forecasts, each showing a day label, a date, a level description
 * and a level color. For each item, the day gap between its timestamp and the current time in the
 * item's time zone decides two things. A gap of 0 shows the relative this-day label, and any other
 * gap shows a formatted weekday. A gap of 0 or less draws the texts at 0.6 alpha. Padding depends
 * on position so the first and last rows get extra edge space, and a null list or null item binds
 * nothing.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.icu.text.RelativeDateTimeFormatter;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class AllergyDayForecastAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    private List beans;

    /**
     * Created once per adapter through RelativeDateTimeFormatter.getInstance, which takes the
     * default locale at construction time.
     */
    private RelativeDateTimeFormatter dateFormatter;

    public AllergyDayForecastAdapter(Context context, List beans) {
        this.context = context;
        this.beans = beans;
        RelativeDateTimeFormatter relativeDateTimeFormatter = RelativeDateTimeFormatter
                .getInstance();
        this.dateFormatter = relativeDateTimeFormatter;
    }

    @Override
    public final int getItemCount() {
        List list = beans;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllergyDayViewHolder allergyDayVH = (AllergyDayViewHolder) holder;
        List list = beans;
        AllergyInfoBaseBean item = list != null ? (AllergyInfoBaseBean) list.get(position) : null;
        if (item != null) {
            // Wall-clock time is read on every bind, so a row that is rebound on a later day can
            // change its label and dimming.
            long currentTimeMillis = System.currentTimeMillis();
            long timeStamp = item.getTimeStamp();
            java.util.TimeZone timeZone = item.getTimeZone();
            // A result of 0 selects the relative label; any result at or below 0 also selects the
            // dimmed alpha further down.
            int dayDiff = AppUtils.getDaysBetween(timeStamp, currentTimeMillis, timeZone);
            Context context = this.context;
            // The weekday text comes from passing the forecast_weekformat integer, the timestamp
            // and the item's time zone to DateUtils2.formatDateTimeCapitalized, and the result
            // then goes through DateUtils2.replaceChineseWeekends.
            String formatDay =
                    dayDiff == 0 ? dateFormatter.format(RelativeDateTimeFormatter.Direction.THIS,
                            RelativeDateTimeFormatter.AbsoluteUnit.DAY) : DateUtils2
                            .replaceChineseWeekends(context,
                                    DateUtils2.formatDateTimeCapitalized(context.getResources()
                                            .getInteger(R.integer.forecast_weekformat),
                                            item.getTimeStamp(), context, item.getTimeZone()));
            // The first item gets 4dp on its leading side and the last item gets 4dp on its
            // trailing side, with 16dp top and bottom. In a one-item list only the first-item
            // padding applies, because position 0 is checked first. Middle items get 16dp top
            // and bottom only, since holders are reused.
            if (position == 0) {
                View itemView = allergyDayVH.getAllergyDayForecastItemView();
                if (itemView != null) {
                    itemView.setPadding(AppUtils.dpToPxInt(context, 4.0F),
                            AppUtils.dpToPxInt(context, 16.0F),
                            AppUtils.dpToPxInt(context, 0.0F),
                            AppUtils.dpToPxInt(context, 16.0F));
                }
            } else {
                List list2 = beans;
                // With a null list lastPos is -1, which no position matches.
                int lastPos = (list2 != null ? list2.size() : 0) - 1;
                if (position == lastPos) {
                    View itemView = allergyDayVH.getAllergyDayForecastItemView();
                    if (itemView != null) {
                        itemView.setPadding(AppUtils.dpToPxInt(context, 0.0F),
                                AppUtils.dpToPxInt(context, 16.0F),
                                AppUtils.dpToPxInt(context, 4.0F),
                                AppUtils.dpToPxInt(context, 16.0F));
                    }
                } else {
                    View itemView = allergyDayVH.getAllergyDayForecastItemView();
                    if (itemView != null) {
                        itemView.setPadding(AppUtils.dpToPxInt(context, 0.0F),
                                AppUtils.dpToPxInt(context, 16.0F),
                                AppUtils.dpToPxInt(context, 0.0F),
                                AppUtils.dpToPxInt(context, 16.0F));
                    }
                }
            }
            // Both branches set all three text views, because a recycled holder keeps the alpha of
            // its last row; for example, a past day drawn at 0.6 and rebound to a future day must
            // go back to 1.0.
            if (dayDiff <= 0) {
                TextView dayOfWeekTv = allergyDayVH.getDayOfWeekTv();
                if (dayOfWeekTv != null) {
                    dayOfWeekTv.setAlpha(0.6F);
                }
                TextView dateTimeTv = allergyDayVH.getDateTimeTv();
                if (dateTimeTv != null) {
                    dateTimeTv.setAlpha(0.6F);
                }
                TextView descTv = allergyDayVH.getDescTv();
                if (descTv != null) {
                    descTv.setAlpha(0.6F);
                }
            } else {
                TextView dayOfWeekTv2 = allergyDayVH.getDayOfWeekTv();
                if (dayOfWeekTv2 != null) {
                    dayOfWeekTv2.setAlpha(1.0F);
                }
                TextView dateTimeTv2 = allergyDayVH.getDateTimeTv();
                if (dateTimeTv2 != null) {
                    dateTimeTv2.setAlpha(1.0F);
                }
                TextView descTv2 = allergyDayVH.getDescTv();
                if (descTv2 != null) {
                    descTv2.setAlpha(1.0F);
                }
            }
            TextView dayOfWeekTv3 = allergyDayVH.getDayOfWeekTv();
            if (dayOfWeekTv3 != null) {
                dayOfWeekTv3.setText(formatDay);
            }
            TextView dateTimeTv3 = allergyDayVH.getDateTimeTv();
            if (dateTimeTv3 != null) {
                DateTimeFormatter formatter = DateUtils2.DATE_TIME_FORMATTER;
                // The date line uses the platform formatter with the fixed flag value below and
                // the device's default time zone, while the day label above uses the item's time
                // zone.
                dateTimeTv3.setText(
                        DateUtils.formatDateTime(context, item.getTimeStamp(), 131096));
            }
            TextView descTv3 = allergyDayVH.getDescTv();
            if (descTv3 != null) {
                int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
                // The level text here and the level color below are both looked up in
                // AllergyHelper by getAllergyLevel.
                descTv3.setText(AllergyHelper.getLevelShortDescription(item.getAllergyLevel(), context));
            }
            View levelColor = allergyDayVH.getAllergyLevelColor();
            if (levelColor != null) {
                int defaultLevel2 = AllergyHelper.DEFAULT_LEVEL;
                int colorRes = AllergyHelper.getLevelColorRes(item.getAllergyLevel());
                // A color of 0 means the level has no color, and the tint is cleared.
                if (colorRes != 0) {
                    ViewCompat.setBackgroundTintList(levelColor,
                            ContextCompat.getColorStateList(context, colorRes));
                } else {
                    ViewCompat.setBackgroundTintList(levelColor, null);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allergy_day_forecast, parent, false);
        return new AllergyDayViewHolder(inflate);
    }
}
