/*
 * Binds a forecast card to a home card that has a title row and a horizontal list of hourly
 * entries. bindHourly adjusts the card's top margin, picks the title icon and text, then builds
 * the list. It copies the card's hourly items, inserts a synthetic entry for the current time,
 * merges in the card's extra items that fall inside the hourly time span, updates day flags from
 * them, and sorts everything by timestamp. The result goes to a new HomeHourlyAdapter and the list
 * scrolls to the synthetic entry. getTitle exposes the value stored during the last bind.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ForecastCardFactory;
import com.hihonor.android.totemweather.HourForecastItem;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.TimeRangePredicate;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.weathermagic.adapter.HomeHourlyAdapter;
import com.hihonor.android.totemweather.weathermagic.view.CustomRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class HourlyViewHolder extends BaseViewHolder {

    public static final int DEFAULT_INDEX = 0;

    private final HwTextView oneWordText;

    private final CustomRecyclerView hourlyList;

    private final View dividerLine;

    private final View titleLayout;

    private final BlurConstraintCardLayout hourlyCard;

    private final ImageView titleIcon;

    /**
     * Holds the mobile link of the first hourly item from the last bind; stays empty until a bind
     * with a non-empty hourly list.
     */
    private String title = "";

    /**
     * Top margin the card had before this holder first changed it; null until the card has
     * RecyclerView layout params, captured once and then used to restore the margin.
     */
    private Integer defaultTopMargin;

    public HourlyViewHolder(View itemView) {
        super(itemView);
        oneWordText = itemView.findViewById(R.id.one_word_tv);
        titleLayout = itemView.findViewById(R.id.title_layout);
        dividerLine = itemView.findViewById(R.id.divider_line);
        hourlyList = itemView.findViewById(R.id.hourly_rv);
        hourlyCard = itemView.findViewById(R.id.hourly_forecast_card);
        titleIcon = itemView.findViewById(R.id.title_icon);

    }

    static String getTitle(HourlyViewHolder holder) {
        return holder.title;
    }

    /**
     * Only ForecastCardFactory cards are bound; any other card leaves every view unchanged.
     */
    public final void bindHourly(View itemView, WeatherNotifyMarker clickListener, BaseCard card) {
        if (card instanceof ForecastCardFactory) {
            ForecastCardFactory forecastItem = (ForecastCardFactory) card;

            if (hourlyCard != null) {
                hourlyCard.setBackgroundFrom(forecastItem.config);
                // The margin must be captured before the 16dp override below; otherwise the value
                // restored later would be the overridden one.
                if (defaultTopMargin == null && hourlyCard.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                    defaultTopMargin = ((RecyclerView.LayoutParams) hourlyCard.getLayoutParams()).topMargin;
                }
            }

            // The 16dp top margin is set only when the policy is accepted and the card is not
            // active. In the other case the margin the view first had is restored.
            if (PolicyState.getInstance().isAccepted() && !forecastItem.isActive()) {
                ViewGroup.LayoutParams layoutParams = hourlyCard.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin =
                            (int) itemView.getContext().getResources().getDimension(R.dimen.dimen_16dp);
                    hourlyCard.setLayoutParams(layoutParams);
                }

            } else if (hourlyCard != null && defaultTopMargin != null) {
                ViewGroup.LayoutParams layoutParams = hourlyCard.getLayoutParams();
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) layoutParams).topMargin = defaultTopMargin;
                    hourlyCard.setLayoutParams(layoutParams);
                }
            }

            String summary = forecastItem.getTitleText();
            // The summary icon and text are used only when the summary is non-empty,
            // BuildersKt.isSimplifiedScript() returns true and the card is enabled; otherwise a
            // fixed hourly title string in a dimmer color is shown.
            boolean isSetWeatherIcon = !TextUtils.isEmpty(summary) && BuildersKt.isSimplifiedScript()
                    && forecastItem.enabled;
            if (isSetWeatherIcon) {
                titleIcon.setImageResource(R.drawable.ic_home_hourly_forecast);
                oneWordText.setText(summary);
                oneWordText.setTextColor(itemView.getResources().getColor(R.color.magic_text_primary_inverse_translucent));
            } else {
                titleIcon.setImageResource(R.drawable.ic_main_hourly);
                oneWordText.setText(itemView.getResources().getString(R.string.tab_hours_weather));
                oneWordText.setTextColor(itemView.getResources().getColor(R.color.white_60_percent_color));
            }

            // The last argument distinguishes this listener from the title-row listener set at the
            // end, which passes 1.
            itemView.setOnClickListener(new HourlyClickListener(this, clickListener, 0));

            CopyOnWriteArrayList<HourForecastItem> hourly = forecastItem.getHourlyItems();
            // Copying keeps the card's own list unchanged when entries are added, but the item
            // objects are shared, so day flags set later also change the card's items.
            ArrayList<HourForecastItem> combinedItems = new ArrayList<>(hourly);

            HourForecastItem currentWeather = null;
            long lastHourlyTimestamp = 0L;
            long inFuture = 0L;
            long currentTime = System.currentTimeMillis();

            // With no hourly items, title keeps its previous value and no synthetic current entry
            // is built.
            if (!combinedItems.isEmpty()) {
                title = combinedItems.get(0).getMobileLink();
                lastHourlyTimestamp = combinedItems.get(combinedItems.size() - 1).getTimestamp();

                // The synthetic entry is stamped with the current time and takes the card's own
                // icon and temperature; it is later placed among the hourly items.
                currentWeather = new HourForecastItem();
                currentWeather.setTimestamp(currentTime);
                currentWeather.setMobileLink(title);
                currentWeather.markAsForecast();
                currentWeather.setWeatherIcon(forecastItem.getIconRes());
                currentWeather.setTemperature(forecastItem.getTemperature());

                // Takes rain probability and day flag from the first type 1 item later than now
                // and records its timestamp in inFuture, which stays 0 if none qualifies; for
                // items at 10:00 and 11:00 with now at 10:20, the 11:00 item is used.
                for (int i = 0; i < combinedItems.size(); i++) {
                    HourForecastItem item = combinedItems.get(i);
                    if (item.getType() == 1 && currentTime < item.getTimestamp()) {
                        inFuture = item.getTimestamp();
                        currentWeather.setRainProbability(item.getRainProbability());
                        currentWeather.setDayTime(item.isDayTime());
                        break;
                    }
                }

                // When extra items exist, their result overrides the day flag taken from the
                // hourly item; the sort reorders the card's own extra list in place.
                if (forecastItem.getExtraItems() != null && !forecastItem.getExtraItems().isEmpty()) {
                    CopyOnWriteArrayList<HourForecastItem> extraItems = forecastItem.getExtraItems();
                    extraItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));
                    boolean isCurrentTimeDay = false;
                    // If the earliest extra item is still in the future, the flag is true only
                    // when it has type 3; otherwise the latest item before now decides, true when
                    // its type is 2. Example: type 2 at 06:00, type 3 at 18:00, now 12:00 gives
                    // true, because the 06:00 item is past and the 18:00 one is skipped.
                    for (int i = 0; i < extraItems.size(); i++) {
                        HourForecastItem extraItem = extraItems.get(i);
                        if (i == 0 && currentTime < extraItem.getTimestamp()) {
                            isCurrentTimeDay = extraItem.getType() == 3;
                            break;
                        } else {
                            if (currentTime > extraItem.getTimestamp()) {
                                isCurrentTimeDay = extraItem.getType() == 2;
                            }
                        }
                    }
                    currentWeather.setDayTime(isCurrentTimeDay);
                }

            }

            // The synthetic entry is added only while now is before the last hourly timestamp; the
            // sort then places it between its neighbours.
            if (currentWeather != null && currentTime < lastHourlyTimestamp) {
                combinedItems.add(currentWeather);
                combinedItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));
            }

            // Extra items are merged only for enabled cards, and only those TimeRangePredicate
            // accepts for the span from the first to the last entry; start must be positive and
            // end later than start, so a list without two distinct times adds nothing.
            if (forecastItem.getExtraItems() != null && !forecastItem.getExtraItems().isEmpty() && forecastItem.enabled) {
                CopyOnWriteArrayList<HourForecastItem> extraItems = forecastItem.getExtraItems();
                extraItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));
                combinedItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));

                long start = 0, end = 0;
                if (!combinedItems.isEmpty()) {
                    start = combinedItems.get(0).getTimestamp();
                    end = combinedItems.get(combinedItems.size() - 1).getTimestamp();
                }

                List<HourForecastItem> timeFiltered = new ArrayList<>();
                if (start > 0 && end > start) {
                    timeFiltered = (List<HourForecastItem>) extraItems.stream()
                            .filter(new TimeRangePredicate(start, end))
                            .collect(Collectors.toList());
                }

                combinedItems.addAll(timeFiltered);
                // The result of the day-flag pass depends only on the order of timeFiltered, not
                // on this sort. The order shown comes from the final sort by timestamp.
                combinedItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));
                if (!timeFiltered.isEmpty()) {
                    // Each merged extra item sets the day flag of every type 1 entry with exactly
                    // its timestamp, true when the extra item has type 2; if several extra items
                    // share a timestamp, the last one in timeFiltered wins.
                    for (HourForecastItem alarm : timeFiltered) {
                        long alarmTimestamp = alarm.getTimestamp();
                        final boolean finalIsCurrentTimeInAlarmDay = alarm.getType() == 2;
                        for (HourForecastItem existingWeather : combinedItems) {
                            if (existingWeather.getType() == 1 &&
                                    existingWeather.getTimestamp() == alarmTimestamp) {
                                existingWeather.setDayTime(finalIsCurrentTimeInAlarmDay);
                            }
                        }
                    }
                }
                combinedItems.sort(Comparator.comparingLong(HourForecastItem::getTimestamp));
            }

            // The scroll target is the synthetic current entry, located by indexOf after the final
            // sort.
            int startIndex = combinedItems.indexOf(currentWeather);

            HomeHourlyAdapter adapter = new HomeHourlyAdapter(itemView.getContext(), combinedItems,
                    currentTime, inFuture, card.timeZone, clickListener);
            // A new layout manager and adapter are created on every bind, replacing any from an
            // earlier bind.
            hourlyList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            hourlyList.setAdapter(adapter);
            hourlyList.enableScrollToNextPage();
            hourlyList.enablePhysicalFling(false);
            hourlyList.enableOverScroll(false);
            hourlyList.scrollToPosition(startIndex);
            // The title row gets its own listener only when AppUtils.isTouchExplorationEnabled2
            // returns true; otherwise any listener it already had is left in place.
            if (AppUtils.isTouchExplorationEnabled2(itemView.getContext())) {
                titleLayout.setOnClickListener(new HourlyClickListener(this, clickListener, 1));
            }
        }
    }

}
