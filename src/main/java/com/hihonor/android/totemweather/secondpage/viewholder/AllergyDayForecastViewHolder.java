/*
 * Binds a per-day allergy forecast card in one of two layouts. On a phone outside the
 * inward-folded mode, or a tablet in a freeform window that is not landscape, the daily entries go
 * to a horizontal RecyclerView through AllergyDayForecastAdapter and the day container is hidden.
 * Otherwise the RecyclerView is hidden and the ConstraintLayout children already in the day
 * container are filled in place, one per entry in list order. Both views come from lazy values
 * that run their finders on first read, so binding only resolves what it touches.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.icu.text.RelativeDateTimeFormatter;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyDailyData;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyViewFinder;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.secondpage.adapter.AllergyDayForecastAdapter;

import java.util.List;

public final class AllergyDayForecastViewHolder extends BasicViewHolder {
    public static final int defaultIndex = 0;

    private final Context context;

    /**
     * Holds the RecyclerView used by the horizontal-list layout; it is read through
     * getRecyclerView, which casts the finder's result.
     */
    private final LazyValue recyclerViewLazy;

    /**
     * Holds the LinearLayout whose pre-inflated day cells are filled in the fixed layout; it is
     * read through getDayContainer.
     */
    private final LazyValue dayContainerLazy;

    public AllergyDayForecastViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // No view lookup happens here; each finder runs only when its getter first reads the lazy
        // value during a bind.
        recyclerViewLazy = LazyFactory.lazy(new AllergyViewFinder(itemView, 4));
        dayContainerLazy = LazyFactory.lazy(new AllergyViewFinder(itemView, 5));
    }

    private final LinearLayout getDayContainer() {
        Object value = dayContainerLazy.getValue();
        return (LinearLayout) value;
    }

    private final RecyclerView getRecyclerView() {
        Object value = recyclerViewLazy.getValue();
        return (RecyclerView) value;
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int index, SecondItemData itemData) {
        Context context = this.context;
        // The constructor Context is needed for layout managers, strings, colors and window
        // metrics, so without it the item keeps whatever it showed before.
        if (context == null) {
            return;
        }
        // Other item types are ignored. An empty day list also returns early, before any
        // visibility is changed, so both views keep their previous state.
        if (itemData instanceof AllergyDailyData) {
            List data = ((AllergyDailyData) itemData).getDateInfoList();
            if (data.isEmpty()) {
                return;
            }
            boolean isVerUiMode = AppConfig2.getInstance().isInwardFoldedMode();
            boolean isTablet = DeviceEnv.isTablet;
            boolean isTabletPort = isTablet && !AppUtils.isFreeformWindowMode();
            // This is true only for a tablet in a freeform window in landscape. A tablet in a
            // freeform portrait window makes this flag and isTabletPort both false.
            boolean isSpecialLandscapeMode = isTablet
                    && AppUtils.isFreeformWindowMode() && AppUtils.isLandscape(context);

            // The horizontal list is used only when all three flags are false. Each such bind
            // installs a new layout manager and adapter, replacing the previous ones.
            if (!isVerUiMode && !isSpecialLandscapeMode && !isTabletPort) {
                getDayContainer().setVisibility(View.GONE);
                getRecyclerView().setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                getRecyclerView().setLayoutManager(linearLayoutManager);
                getRecyclerView().setAdapter(new AllergyDayForecastAdapter(context, data));
            } else {
                getDayContainer().setVisibility(View.VISIBLE);
                getRecyclerView().setVisibility(View.GONE);
                int childCount = getDayContainer().getChildCount();
                // A container with no children has nothing to fill, so the fixed layout then shows
                // whatever it already holds.
                if (childCount != 0) {
                    RelativeDateTimeFormatter relativeDateTimeFormatter = RelativeDateTimeFormatter.getInstance();
                    float windowWidth = AppUtils.dpToPx(context, AppUtils.getWindowWidthDp(context));
                    int maxWidth;
                    // A window width of 0 px falls back to a fixed cell width of 52dp.
                    if (windowWidth != 0.0F) {
                        int margin;
                        // A tablet subtracts 32dp from the window and then a 128dp margin, 160dp
                        // in all, while a phone subtracts only 32dp. For example, an 800dp tablet
                        // window at density 1 gives (800 - 32 - 128) / 5 = 128 px per text view.
                        if (isTablet) {
                            windowWidth -= (float) AppUtils.dpToPx(context, 32.0F);
                            margin = AppUtils.dpToPx(context, 128.0F);
                        } else {
                            margin = AppUtils.dpToPx(context, 32.0F);
                        }
                        // Five days share the available width
                        maxWidth = (int) ((windowWidth - margin) / 5.0F);
                    } else {
                        maxWidth = AppUtils.dpToPx(context, 52.0F);
                    }
                    // Only ConstraintLayout children advance dayIndex, so any other child in the
                    // container takes no data entry.
                    int dayIndex = -1;
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childView = getDayContainer().getChildAt(childIndex);
                        if (childView instanceof ConstraintLayout) {
                            dayIndex++;
                            TextView dayOfWeek = (TextView) childView.findViewById(R.id.day_of_week_tv);
                            TextView dateTime = (TextView) childView.findViewById(R.id.date_time_tv);
                            TextView desc = (TextView) childView.findViewById(R.id.desc_tv);
                            View levelView = childView.findViewById(R.id.allergy_level_color);
                            // Each of the three text views is optional in a cell, so every access
                            // is null-checked separately.
                            if (dayOfWeek != null) {
                                dayOfWeek.setMaxWidth(maxWidth);
                            }
                            if (dateTime != null) {
                                dateTime.setMaxWidth(maxWidth);
                            }
                            if (desc != null) {
                                desc.setMaxWidth(maxWidth);
                            }
                            // Cells beyond the end of the data list get placeholder text instead
                            // of a day's values.
                            if (dayIndex < data.size()) {
                                AllergyInfoBaseBean info = (AllergyInfoBaseBean) data.get(dayIndex);
                                // The day difference drives both the label and the dimming: 0 is
                                // today, 1 is tomorrow, and a negative value is a past day.
                                int day = AppUtils.getDaysBetween(info.getTimeStamp(), System.currentTimeMillis(),
                                        info.getTimeZone());
                                String dayOfWeekText;
                                // Today and tomorrow get localized relative words from
                                // RelativeDateTimeFormatter, not weekday names.
                                if (day == 0) {
                                    dayOfWeekText = relativeDateTimeFormatter.format(
                                            RelativeDateTimeFormatter.Direction.THIS,
                                            RelativeDateTimeFormatter.AbsoluteUnit.DAY);
                                } else if (day == 1) {
                                    dayOfWeekText = relativeDateTimeFormatter.format(
                                            RelativeDateTimeFormatter.Direction.NEXT,
                                            RelativeDateTimeFormatter.AbsoluteUnit.DAY);
                                } else {
                                    // Later days use the weekday format from the
                                    // forecast_weekformat integer resource, in the entry's own
                                    // time zone, with the Chinese weekend replacement applied.
                                    dayOfWeekText = DateUtils2.replaceChineseWeekends(context,
                                            DateUtils2.formatDateTimeCapitalized(
                                                    context.getResources().getInteger(R.integer.forecast_weekformat),
                                                    info.getTimeStamp(), context, info.getTimeZone()));
                                }
                                // Past days are dimmed
                                float alpha = day < 0 ? 0.6F : 1.0F;
                                if (dayOfWeek != null) {
                                    dayOfWeek.setAlpha(alpha);
                                }
                                if (dateTime != null) {
                                    dateTime.setAlpha(alpha);
                                }
                                if (desc != null) {
                                    desc.setAlpha(alpha);
                                }
                                if (dayOfWeek != null) {
                                    dayOfWeek.setText(dayOfWeekText);
                                }
                                if (dateTime != null) {
                                    // The date is shown as a numeric month and day without the
                                    // year.
                                    dateTime.setText(DateUtils.formatDateTime(
                                            context, info.getTimeStamp(),
                                            DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
                                                    | DateUtils.FORMAT_NO_YEAR));
                                }
                                if (desc != null) {
                                    desc.setText(AllergyHelper.getLevelShortDescription(info.getAllergyLevel(), context));
                                }
                                if (levelView != null) {
                                    int colorId = AllergyHelper.getLevelColorRes(info.getAllergyLevel());
                                    // A level without a color resource returns 0, and the tint is
                                    // then left as it was, so a reused cell keeps its earlier
                                    // color.
                                    if (colorId != 0) {
                                        ViewCompat.setBackgroundTintList(levelView,
                                                ContextCompat.getColorStateList(context, colorId));
                                    }
                                }
                            } else {
                                // Placeholder cells reset alpha to 1 so a recycled cell that was
                                // dimmed as a past day does not stay dim.
                                if (dayOfWeek != null) {
                                    dayOfWeek.setAlpha(1.0F);
                                }
                                if (dateTime != null) {
                                    dateTime.setAlpha(1.0F);
                                }
                                if (desc != null) {
                                    desc.setAlpha(1.0F);
                                }
                                if (dayOfWeek != null) {
                                    dayOfWeek.setText(context.getString(R.string.weather_data_replace_holder));
                                }
                                if (dateTime != null) {
                                    dateTime.setText(context.getString(R.string.weather_data_replace_holder));
                                }
                                if (desc != null) {
                                    desc.setText(context.getString(R.string.weather_data_replace_holder));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
