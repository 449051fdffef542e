/*
 * Builds the list of travel advice cards for a trip from an origin city to a destination city over
 * a time window [startTime, endTime]. buildTravelAttention clones both weather infos and narrows
 * each one with filterInfoByDate. It then builds each card on its own from the filtered data:
 * alert cards for both cities through addAlertCard, a temperature-difference card from
 * averageMaxTemp of both cities, and dress, wind, air-plain, travel, rain, AQI and allergy cards
 * from the destination alone. The order in which cards are appended is the order the caller
 * receives. Every card needs a non-null Context, so a null Context yields an item with an empty
 * card list.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Alert;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Day;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Index;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.LifeIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static helpers; no method reads or writes shared fields, so calls need no
 * ordering.
 */
public final class TravelAttentionDataUseCase {
    // Copies the city data and keeps only the life indexes and days whose date lies in [startTime, endTime],
    // plus the alert if it is currently active.
    private static TravelAssistantWeatherInfo filterInfoByDate(TravelAssistantWeatherInfo sourceInfo, long startTime, long endTime) {
        List<Index> filteredTravel;
        List<Index> filteredAllergic;
        List<Index> filteredDress;
        List<Day> filteredDays;
        Alert alert;
        // A null source gives a null result, and buildTravelAttention checks for that before
        // reading any field of a filtered info.
        if (sourceInfo == null) {
            return null;
        }
        // Only the five city identity fields are carried over; every other field keeps the value a
        // freshly constructed TravelAssistantWeatherInfo has until it is assigned below.
        TravelAssistantWeatherInfo filteredInfo = new TravelAssistantWeatherInfo();
        filteredInfo.cityName = sourceInfo.cityName;
        filteredInfo.cityCode = sourceInfo.cityCode;
        filteredInfo.timezone = sourceInfo.timezone;
        filteredInfo.cityNativeName = sourceInfo.cityNativeName;
        filteredInfo.stateNameCn = sourceInfo.stateNameCn;
        LifeIndex lifeIndex = null;
        // A missing lifeIndex stays null; a present one is rebuilt with its travel, allergic and
        // dress lists each filtered by the same inclusive date rule.
        if (sourceInfo.lifeIndex != null) {
            LifeIndex filteredLifeIndex = new LifeIndex();
            List<Index> list = sourceInfo.lifeIndex.travel;
            if (list != null) {
                ArrayList arrayList = new ArrayList();
                for (Object element : list) {
                    // Both bounds are inclusive: with startTime 1000 and endTime 2000, ObsDate
                    // values of 1000 and 2000 are kept and 2001 is dropped. The kept elements are
                    // the same objects as in the source list.
                    if (startTime <= ((Index) element).ObsDate && ((Index) element).ObsDate <= endTime) {
                        arrayList.add(element);
                    }
                }
                filteredTravel = CollectionUtils.toArrayList(arrayList);
            } else {
                // A null source list stays null rather than becoming empty, so the card builders
                // must test for null and for empty separately.
                filteredTravel = null;
            }
            filteredLifeIndex.travel = filteredTravel;
            List<Index> list2 = sourceInfo.lifeIndex.allergic;
            if (list2 != null) {
                ArrayList arrayList2 = new ArrayList();
                for (Object element2 : list2) {
                    if (startTime <= ((Index) element2).ObsDate && ((Index) element2).ObsDate <= endTime) {
                        arrayList2.add(element2);
                    }
                }
                filteredAllergic = CollectionUtils.toArrayList(arrayList2);
            } else {
                filteredAllergic = null;
            }
            filteredLifeIndex.allergic = filteredAllergic;
            List<Index> list3 = sourceInfo.lifeIndex.dress;
            if (list3 != null) {
                ArrayList arrayList3 = new ArrayList();
                for (Object element3 : list3) {
                    if (startTime <= ((Index) element3).ObsDate && ((Index) element3).ObsDate <= endTime) {
                        arrayList3.add(element3);
                    }
                }
                filteredDress = CollectionUtils.toArrayList(arrayList3);
            } else {
                filteredDress = null;
            }
            filteredLifeIndex.dress = filteredDress;
            lifeIndex = filteredLifeIndex;
        }
        filteredInfo.lifeIndex = lifeIndex;
        List<Day> list4 = sourceInfo.day;
        if (list4 != null) {
            ArrayList arrayList4 = new ArrayList();
            for (Object element4 : list4) {
                // Days are filtered on obsDate with the same inclusive bounds as the life indexes.
                if (startTime <= ((Day) element4).obsDate && ((Day) element4).obsDate <= endTime) {
                    arrayList4.add(element4);
                }
            }
            filteredDays = CollectionUtils.toArrayList(arrayList4);
        } else {
            filteredDays = null;
        }
        filteredInfo.day = filteredDays;
        Alert sourceAlert = sourceInfo.alert;
        if (sourceAlert != null) {
            // The alert is tested against the current clock, not against startTime and endTime. An
            // alert that is active now is kept even when the trip window lies elsewhere, and one
            // that starts later is dropped.
            long observationtime = sourceAlert.observationtime;
            long endTime2 = sourceAlert.endTime;
            long now = System.currentTimeMillis();
            // Both paths leave filteredInfo.alert as sourceAlert when observationtime <= now <=
            // endTime (inclusive at both ends), and as null otherwise.
            Boolean bool = Boolean.valueOf(observationtime <= now && now <= endTime2);
            if (bool != null && bool.booleanValue()) {
                alert = sourceAlert;
                filteredInfo.alert = alert;
                return filteredInfo;
            }
            alert = null;
        } else {
            alert = null;
        }
        filteredInfo.alert = alert;
        return filteredInfo;
    }

    /**
     * Never returns null and accepts null for either info or the context. The cards come in this
     * order: origin alert, destination alert, temperature difference, dress, wind, air-plain,
     * travel, rain, AQI and allergy. Each appears only when its data allows.
     */
    public static TravelAttentionItem buildTravelAttention(Context context, TravelAssistantWeatherInfo oriInfo, TravelAssistantWeatherInfo desInfo, long startTime, long endTime) {
        TravelAssistantWeatherInfo oriInfoClone = oriInfo != null ? oriInfo.clone() : null;
        TravelAssistantWeatherInfo desInfoClone = desInfo != null ? desInfo.clone() : null;
        // A null input stays null through cloning and filtering, and every later block treats a
        // null filtered info as no data.
        TravelAssistantWeatherInfo oriInfoInRange = filterInfoByDate(oriInfoClone, startTime, endTime);
        TravelAssistantWeatherInfo desInfoInRange = filterInfoByDate(desInfoClone, startTime, endTime);
        TravelAttentionItem item = new TravelAttentionItem();
        // Collects the final cards in display order and is handed to setCards even when it is
        // empty.
        ArrayList arrayList = new ArrayList();
        ArrayList travelAttentionCards;
        if (context != null) {
            travelAttentionCards = new ArrayList();
            // The boolean passed to getCityName is true for the origin and false for the
            // destination everywhere in this method.
            addAlertCard(travelAttentionCards, context, oriInfoInRange != null ? oriInfoInRange.alert : null, TravelAssistantWeatherInfo.getCityName(oriInfoInRange, true, context));
            addAlertCard(travelAttentionCards, context, desInfoInRange != null ? desInfoInRange.alert : null, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context));
            // An empty alert list is turned into null, and the merge step further down checks for
            // both null and empty before copying.
            if (travelAttentionCards.isEmpty()) {
                travelAttentionCards = null;
            }
        } else {
            travelAttentionCards = null;
        }
        CardInfo2 windCard;
        if (context != null) {
            windCard = new CardInfo2();
            // The wind card uses destination days only. A negative windPower is treated as missing
            // and left out of both the sum and the count.
            if (desInfoInRange != null) {
                List<Day> list = desInfoInRange.day;
                if (list != null && !list.isEmpty()) {
                    List<Integer> windSpeedList = new ArrayList<>();
                    for (Day day : list) {
                        windSpeedList.add(Integer.valueOf(day.windPower));
                    }
                    List<Integer> targetList = new ArrayList<>();
                    for (Integer element : windSpeedList) {
                        if (element.intValue() >= 0) {
                            targetList.add(element);
                        }
                    }
                    if (!targetList.isEmpty()) {
                        int sum = 0;
                        for (Integer speed : targetList) {
                            sum += speed.intValue();
                        }
                        // Integer division truncates the average. Powers 3, 4 and 6 sum to 13 over
                        // 3 days, giving 4 and the level_3 strings. Powers -1, 5 and 7 drop the -1
                        // and give (5 + 7) / 2 = 6, which selects level_2.
                        int averageWindSpeed = !list.isEmpty() ? sum / targetList.size() : 0;
                        String title;
                        // The bands are 4 or less for level_3, 7 or more for level_1 and 5 to 6
                        // for level_2. The title and the content sentence use the same bands.
                        if (averageWindSpeed <= 4) {
                            title = context.getString(R.string.wind_power_level_3_title);
                        } else if (averageWindSpeed >= 7) {
                            title = context.getString(R.string.wind_power_level_1_title);
                        } else {
                            title = context.getString(R.string.wind_power_level_2_title);
                        }
                        windCard.setTitle(title);
                        // The content is the start sentence, filled with the destination name and
                        // the average, directly followed by the level-specific sentence with no
                        // separator added.
                        String cardContent = context.getString(R.string.wind_power_start_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), String.valueOf(averageWindSpeed));
                        String str;
                        if (averageWindSpeed <= 4) {
                            str = context.getString(R.string.wind_power_level_3_content);
                        } else if (averageWindSpeed >= 7) {
                            str = context.getString(R.string.wind_power_level_1_content);
                        } else {
                            str = context.getString(R.string.wind_power_level_2_content);
                        }
                        windCard.setContent(cardContent + str);
                        windCard.setCode(R.drawable.travel_attention_wind_level);
                    } else {
                        windCard = null;
                    }
                } else {
                    windCard = null;
                }
            } else {
                windCard = null;
            }
        } else {
            windCard = null;
        }
        CardInfo2 airPlainCard;
        if (context != null) {
            CardInfo2 card3 = new CardInfo2();
            // This is non-null only when the destination kept an alert, which filterInfoByDate
            // allows only when the alert is active at the current time.
            Long alertEndTime = (desInfoInRange != null && desInfoInRange.alert != null) ? Long.valueOf(desInfoInRange.alert.endTime) : null;
            List<Day> list3 = desInfoInRange != null ? desInfoInRange.day : null;
            // With no destination days there is no air-plain card. With at least one day a card is
            // always produced, carrying either the level_1 or the level_2 strings.
            if (list3 != null && !list3.isEmpty()) {
                List<Day> recently2Day = new ArrayList<>();
                for (Day day : list3) {
                    int weatherIcon = day.weatherIcon;
                    // A day qualifies when its icon is a storm or rain code, or one of the listed
                    // icon codes, or when an alert exists and the day's obsDate lies between
                    // startTime and the alert's endTime, both inclusive.
                    if (FloatFormatter.isStormWeatherCode(weatherIcon) || FloatFormatter.isRainWeatherCode(weatherIcon) || weatherIcon == 68 || weatherIcon == 69 || weatherIcon == 11 || weatherIcon == 73 || weatherIcon == 74 || weatherIcon == 97 || weatherIcon == 70 || weatherIcon == 71 || weatherIcon == 72 || weatherIcon == 31 || (alertEndTime != null && day.obsDate >= startTime && day.obsDate <= alertEndTime.longValue())) {
                        recently2Day.add(day);
                    }
                }
                List<Long> obsDateList = new ArrayList<>();
                for (Day day2 : recently2Day) {
                    obsDateList.add(Long.valueOf(day2.obsDate));
                }
                // Several qualifying days with the same obsDate collapse to one date before the
                // dates are formatted.
                List dateLongList = CollectionUtils.distinct(obsDateList);
                // With no qualifying day the level_2 strings are used. Otherwise the formatted
                // dates fill the level_1 content, and the card falls back to level_2 if the
                // formatter returns an empty string.
                if (dateLongList.isEmpty()) {
                    card3.setContent(context.getString(R.string.air_plain_level_2_content));
                    card3.setTitle(context.getString(R.string.air_plain_level_2_title));
                    card3.setCode(R.drawable.travel_attention_air_plain);
                } else {
                    String monthDayStr = DateUtils2.formatConsecutiveDates(dateLongList);
                    if (monthDayStr.length() > 0) {
                        card3.setContent(context.getString(R.string.air_plain_level_1_content, monthDayStr));
                        card3.setTitle(context.getString(R.string.air_plain_level_1_title));
                    } else {
                        card3.setContent(context.getString(R.string.air_plain_level_2_content));
                        card3.setTitle(context.getString(R.string.air_plain_level_2_title));
                    }
                    card3.setCode(R.drawable.travel_attention_air_plain);
                }
                airPlainCard = card3;
            } else {
                airPlainCard = null;
            }
        } else {
            airPlainCard = null;
        }
        CardInfo2 travelCard;
        if (context != null) {
            CardInfo2 card4 = new CardInfo2();
            // travelSize is -1 when the list is missing and 0 when it is empty. Both lead to
            // travelLevel -1, and then no travel card is made.
            int travelSize = (desInfoInRange != null && desInfoInRange.lifeIndex != null && desInfoInRange.lifeIndex.travel != null) ? desInfoInRange.lifeIndex.travel.size() : -1;
            // Only the first travel index of the filtered destination is considered.
            int travelLevel = (travelSize > 0 && desInfoInRange != null && desInfoInRange.lifeIndex != null && desInfoInRange.lifeIndex.travel != null && desInfoInRange.lifeIndex.travel.get(0) != null) ? desInfoInRange.lifeIndex.travel.get(0).level : -1;
            if (travelLevel >= 0) {
                String travelLevelDesc;
                // Levels 3 and 4 share one description. Level 0 or any level above 5 still
                // produces a card, with null content and the title from getTravelAdvice.
                if (travelLevel == 1) {
                    travelLevelDesc = context.getString(R.string.secondary_travel_level_1_desc);
                } else if (travelLevel == 2) {
                    travelLevelDesc = context.getString(R.string.secondary_travel_level_2_desc);
                } else if (travelLevel == 3 || travelLevel == 4) {
                    travelLevelDesc = context.getString(R.string.secondary_travel_level_3_4_desc);
                } else if (travelLevel == 5) {
                    travelLevelDesc = context.getString(R.string.secondary_travel_level_5_desc);
                } else {
                    travelLevelDesc = null;
                }
                card4.setContent(travelLevelDesc);
                card4.setTitle(LifeIndexHelper.getTravelAdvice(travelLevel, context));
                card4.setCode(R.drawable.travel_attention_travel_index);
                travelCard = card4;
            } else {
                travelCard = null;
            }
        } else {
            travelCard = null;
        }
        // Alert cards are placed ahead of every other card.
        if (travelAttentionCards != null && !travelAttentionCards.isEmpty()) {
            arrayList.addAll(travelAttentionCards);
        }
        CardInfo2 tempDiffCard = null;
        if (context != null) {
            // Both averages are re-checked with isTemperatureValid, so a side with no valid
            // maxTemp falls back to the invalid marker CoordinateConstants.OFFSET_Y and no
            // temperature card is made.
            Number oriAvgTemp = averageMaxTemp(oriInfoInRange);
            Number desAvgTemp = averageMaxTemp(desInfoInRange);
            if (FloatFormatter.isTemperatureValid(oriAvgTemp.floatValue()) && FloatFormatter.isTemperatureValid(desAvgTemp.floatValue())) {
                String localCity = context.getString(R.string.two_place_temp_diff);
                // Both averages are in Fahrenheit, so diffTemp is a Fahrenheit difference. The
                // thresholds 18.0, 12.6, 9.0 and 3.6 equal Celsius differences of 10, 7, 5 and 2.
                float diffTemp = Math.abs(oriAvgTemp.floatValue() - desAvgTemp.floatValue());
                double diff = diffTemp;
                String titleDesc = diff >= 18.0 ? context.getString(R.string.temp_diff_very_big, localCity) : diff >= 12.6 ? context.getString(R.string.temp_diff_big, localCity) : diff >= 9.0 ? context.getString(R.string.temp_diff_normal, localCity) : diff >= 3.6 ? context.getString(R.string.temp_diff_small, localCity) : context.getString(R.string.temp_diff_very_small, localCity);
                // A difference converts to Celsius by the 5/9 factor alone, with no 32-degree
                // offset. For example, origin 50.0 and destination 61.0 give 11.0, which selects
                // temp_diff_normal, and in Celsius 11.0 * 0.5555556 = 6.11 is shown as 6.
                int degree = WeatherSettings.isCelsius() ? FloatFormatter.roundHalfAwayFromZero(diffTemp * 0.5555556f) : FloatFormatter.roundHalfAwayFromZero(diffTemp);
                Logger2.debug("TravelAttentionDataUseCase", "getTempDiffBean oriAvgTemp(F):" + oriAvgTemp + ", desAvgTemp(F):" + desAvgTemp + ", tempDiff:" + degree + ", isCelsiusTempUnit:" + WeatherSettings.isCelsius());
                String unit = context.getString(R.string.temperature_unit);
                String currentTempDegree = BuildersKt.formatWithUnit(degree, unit);
                CardInfo2 cardInfo2 = new CardInfo2();
                cardInfo2.setCode(R.drawable.spring_travel_temp_diff_icon);
                cardInfo2.setTitle(titleDesc);
                // The rounded degree decides the similar text, so a raw difference of 0.8 F, which
                // is 0.44 C and rounds to 0, still reads as similar. The higher or lower wording
                // compares the unrounded averages.
                String titleDesc2 = degree == 0 ? context.getString(R.string.travel_attention_temp_diff_similar_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), TravelAssistantWeatherInfo.getCityName(oriInfoInRange, true, context)) : desAvgTemp.floatValue() > oriAvgTemp.floatValue() ? context.getString(R.string.travel_attention_temp_diff_high_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), TravelAssistantWeatherInfo.getCityName(oriInfoInRange, true, context), currentTempDegree) : context.getString(R.string.travel_attention_temp_diff_low_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), TravelAssistantWeatherInfo.getCityName(oriInfoInRange, true, context), currentTempDegree);
                cardInfo2.setContent(titleDesc2);
                tempDiffCard = cardInfo2;
            }
        }
        CardInfo2 dressCard = null;
        if (context != null) {
            // The dress card reads only the first destination day, and both its maxTemp and
            // minTemp must be valid temperatures.
            int daySize = (desInfoInRange != null && desInfoInRange.day != null) ? desInfoInRange.day.size() : -1;
            if (daySize > 0) {
                float maxTemp = (desInfoInRange != null && desInfoInRange.day != null && desInfoInRange.day.get(0) != null) ? desInfoInRange.day.get(0).maxTemp : CoordinateConstants.OFFSET_Y;
                float minTemp = (desInfoInRange != null && desInfoInRange.day != null && desInfoInRange.day.get(0) != null) ? desInfoInRange.day.get(0).minTemp : CoordinateConstants.OFFSET_Y;
                if (FloatFormatter.isTemperatureValid(maxTemp) && FloatFormatter.isTemperatureValid(minTemp)) {
                    // The stored temperatures are Fahrenheit. They are converted and rounded here
                    // for display only, while the fallback banding below compares the raw
                    // Fahrenheit maxTemp.
                    int highTempValue = WeatherSettings.isCelsius() ? FloatFormatter.roundHalfAwayFromZero(FloatFormatter.fahrenheitToCelsius(maxTemp)) : FloatFormatter.roundHalfAwayFromZero(maxTemp);
                    int lowTempValue = WeatherSettings.isCelsius() ? FloatFormatter.roundHalfAwayFromZero(FloatFormatter.fahrenheitToCelsius(minTemp)) : FloatFormatter.roundHalfAwayFromZero(minTemp);
                    String unit2 = context.getString(R.string.temperature_unit);
                    Index firstDress = (desInfoInRange != null && desInfoInRange.lifeIndex != null && desInfoInRange.lifeIndex.dress != null) ? (Index) CollectionUtils.firstOrNull(desInfoInRange.lifeIndex.dress) : null;
                    // The level comes from the first dress index. A value of -1 means there is
                    // none, and the card is then built from temperature bands instead.
                    int level = firstDress != null ? firstDress.level : -1;
                    Logger2.debug("TravelAttentionDataUseCase", "getDressBean highTempValue:" + highTempValue + ", lowTempValue:" + lowTempValue + ", level:" + level + ", isCelsiusTempUnit:" + WeatherSettings.isCelsius());
                    int icon = R.drawable.ic_travel_chart_life_index_1;
                    CardInfo2 card8 = new CardInfo2();
                    if (level != -1) {
                        // Levels 1 and 2 share the index_1 icon, and 3, 4 and 5 map to index_2,
                        // index_3 and index_4. Any other level, including 0 or one above 5, gets
                        // index_5.
                        card8.setCode(level == 1 ? Integer.valueOf(R.drawable.ic_travel_chart_life_index_1) : level == 2 ? Integer.valueOf(R.drawable.ic_travel_chart_life_index_1) : level == 3 ? Integer.valueOf(R.drawable.ic_travel_chart_life_index_2) : level == 4 ? Integer.valueOf(R.drawable.ic_travel_chart_life_index_3) : level == 5 ? Integer.valueOf(R.drawable.ic_travel_chart_life_index_4) : Integer.valueOf(R.drawable.ic_travel_chart_life_index_5));
                        card8.setTitle(LifeIndexHelper.getDressAdvice(level, context));
                        // The description array is indexed by level - 1. If the helper returns the
                        // not_available string, the content stays unset but the card is still
                        // added with its icon and title.
                        String dressLevelDesc = LifeIndexHelper2.getStringArrayItem(context, R.array.secondary_dress_desc_array, level - 1);
                        if (!TextUtils.equals(context.getString(R.string.not_available), dressLevelDesc)) {
                            card8.setContent(context.getString(R.string.travel_attention_dress_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), BuildersKt.formatWithUnit(highTempValue, unit2), BuildersKt.formatWithUnit(lowTempValue, unit2), dressLevelDesc));
                        }
                        dressCard = card8;
                    } else {
                        String title2;
                        String content;
                        // The Celsius thresholds are converted to Fahrenheit and compared with the
                        // raw maxTemp. The top band is strict (above 30), the others are
                        // inclusive, and anything below 5 gets the level 6 advice with the level_7
                        // description. For example, 77 F is below 78.8 (26 C) but at least 69.8
                        // (21 C), so it gets level 3 and the index_2 icon.
                        if (maxTemp > ParseUtils.toFahrenheit(30.0f)) {
                            title2 = LifeIndexHelper.getDressAdvice(1, context);
                            content = context.getString(R.string.secondary_dress_level_1_desc);
                        } else if (maxTemp >= ParseUtils.toFahrenheit(26.0f)) {
                            title2 = LifeIndexHelper.getDressAdvice(2, context);
                            content = context.getString(R.string.secondary_dress_level_2_desc);
                        } else if (maxTemp >= ParseUtils.toFahrenheit(21.0f)) {
                            title2 = LifeIndexHelper.getDressAdvice(3, context);
                            content = context.getString(R.string.secondary_dress_level_3_desc);
                            icon = R.drawable.ic_travel_chart_life_index_2;
                        } else if (maxTemp >= ParseUtils.toFahrenheit(15.0f)) {
                            title2 = LifeIndexHelper.getDressAdvice(4, context);
                            content = context.getString(R.string.secondary_dress_level_4_desc);
                            icon = R.drawable.ic_travel_chart_life_index_3;
                        } else if (maxTemp >= ParseUtils.toFahrenheit(5.0f)) {
                            title2 = LifeIndexHelper.getDressAdvice(5, context);
                            content = context.getString(R.string.secondary_dress_level_5_desc);
                            icon = R.drawable.ic_travel_chart_life_index_4;
                        } else {
                            title2 = LifeIndexHelper.getDressAdvice(6, context);
                            content = context.getString(R.string.secondary_dress_level_7_desc);
                            icon = R.drawable.ic_travel_chart_life_index_5;
                        }
                        // The two hottest bands keep the default index_1 icon set before the
                        // branch.
                        card8.setCode(icon);
                        card8.setTitle(title2);
                        card8.setContent(context.getString(R.string.travel_attention_dress_content, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context), BuildersKt.formatWithUnit(highTempValue, unit2), BuildersKt.formatWithUnit(lowTempValue, unit2), content));
                        dressCard = card8;
                    }
                }
            }
        }
        // The non-alert cards follow the alerts in this fixed order: temperature difference,
        // dress, wind, air-plain and travel.
        if (tempDiffCard != null) {
            arrayList.add(tempDiffCard);
        }
        if (dressCard != null) {
            arrayList.add(dressCard);
        }
        if (windCard != null) {
            arrayList.add(windCard);
        }
        if (airPlainCard != null) {
            arrayList.add(airPlainCard);
        }
        if (travelCard != null) {
            arrayList.add(travelCard);
        }
        CardInfo2 rainCard = null;
        // The rain card is produced at most once. The loop stops at the first destination day
        // whose icon is a storm or rain code, and no card is made if none matches.
        if (context != null && desInfoInRange != null) {
            List<Day> dayList = desInfoInRange.day;
            if (!(dayList == null || dayList.isEmpty())) {
                int i3 = 0;
                int length = desInfoInRange.day.size();
                while (true) {
                    if (i3 < length) {
                        if (FloatFormatter.isStormWeatherCode(desInfoInRange.day.get(i3).weatherIcon) || FloatFormatter.isRainWeatherCode(desInfoInRange.day.get(i3).weatherIcon)) {
                            rainCard = new CardInfo2();
                            rainCard.setContent(context.getString(R.string.rain_tip_dont_forget_to_take_umbrella, TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context)));
                            rainCard.setTitle(context.getString(R.string.rain_tip_take_umbrella));
                            rainCard.setCode(R.drawable.spring_travel_rain_icon);
                            break;
                        } else {
                            i3++;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        if (rainCard != null) {
            arrayList.add(rainCard);
        }
        CardInfo2 aqiCard = null;
        if (context != null && desInfoInRange != null) {
            List<Day> dayList2 = desInfoInRange.day;
            // The AQI is taken from the first destination day only. Values of -1 or lower mean no
            // reading, and then no card is made.
            if (!(dayList2 == null || dayList2.isEmpty()) && desInfoInRange.day.get(0) != null && desInfoInRange.day.get(0).airQualityValue > -1L) {
                CardInfo2 card9 = new CardInfo2();
                card9.setCode(R.drawable.spring_travel_aqi_icon);
                long aqiValue = desInfoInRange.day.get(0).airQualityValue;
                String cityName = TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context);
                Logger2.info("MagicUtil", cityName + "----aqiValue:" + aqiValue);
                // The bands are half-open: 0 to 50, 51 to 100, 101 to 150, 151 to 200 and 201 to
                // 300, with 301 and above falling to hazardous. The first two bands share the
                // excellent description. For example, 120 selects weather_status_unhealthy with
                // its matching description.
                if (0L <= aqiValue && aqiValue < 51L) {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_excellent)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_excellent), context.getString(R.string.air_tip_content_des_excellent)));
                } else if (51L <= aqiValue && aqiValue < 101L) {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_good)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_good), context.getString(R.string.air_tip_content_des_excellent)));
                } else if (101L <= aqiValue && aqiValue < 151L) {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_unhealthy)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_unhealthy), context.getString(R.string.air_tip_content_des_unhealthy)));
                } else if (151L <= aqiValue && aqiValue < 201L) {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_light)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_light), context.getString(R.string.air_tip_content_des_unhealthy)));
                } else if (201L <= aqiValue && aqiValue < 301L) {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_moderate)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_moderate), context.getString(R.string.air_tip_content_des_moderate)));
                } else {
                    card9.setTitle(context.getString(R.string.air_tip_destination_tip, context.getString(R.string.weather_status_hazardous)));
                    card9.setContent(context.getString(R.string.air_tip_content, cityName, context.getString(R.string.weather_status_hazardous), context.getString(R.string.air_tip_content_des_moderate)));
                }
                aqiCard = card9;
            }
        }
        if (aqiCard != null) {
            arrayList.add(aqiCard);
        }
        CardInfo2 allergyCard = null;
        if (context != null && desInfoInRange != null && desInfoInRange.lifeIndex != null) {
            List<Index> allergicList = desInfoInRange.lifeIndex.allergic;
            // Only the first allergic index of the destination is read, and it must be non-null.
            if (!(allergicList == null || allergicList.isEmpty()) && desInfoInRange.lifeIndex.allergic.get(0) != null) {
                int level2 = desInfoInRange.lifeIndex.allergic.get(0).level;
                // Levels 0 or below produce nothing. A level above 5 also produces nothing,
                // because allergyCard is assigned only in the branches for 1 to 5.
                if (level2 > 0) {
                    String cityName2 = TravelAssistantWeatherInfo.getCityName(desInfoInRange, false, context);
                    CardInfo2 card122 = new CardInfo2();
                    card122.setCode(R.drawable.spring_travel_allergy_icon);
                    // Levels 1 and 2 share the stable content, and levels 4 and 5 share the
                    // very_easy content. Each level has its own title.
                    if (level2 == 1) {
                        card122.setTitle(context.getString(R.string.allergy_tip, context.getString(R.string.allergy_extremely_difficult)));
                        card122.setContent(context.getString(R.string.allergy_tip_content, cityName2, context.getString(R.string.allergy_stable), context.getString(R.string.allergy_stable_tip)));
                        allergyCard = card122;
                    } else if (level2 == 2) {
                        card122.setTitle(context.getString(R.string.allergy_tip, context.getString(R.string.allergy_not_easy)));
                        card122.setContent(context.getString(R.string.allergy_tip_content, cityName2, context.getString(R.string.allergy_stable), context.getString(R.string.allergy_stable_tip)));
                        allergyCard = card122;
                    } else if (level2 == 3) {
                        card122.setTitle(context.getString(R.string.allergy_tip, context.getString(R.string.allergy_relatively_easy)));
                        card122.setContent(context.getString(R.string.allergy_tip_content, cityName2, context.getString(R.string.allergy_stable_more_easy), context.getString(R.string.allergy_stable_more_easy_tip)));
                        allergyCard = card122;
                    } else if (level2 == 4) {
                        card122.setTitle(context.getString(R.string.allergy_tip, context.getString(R.string.allergy_easy)));
                        card122.setContent(context.getString(R.string.allergy_tip_content, cityName2, context.getString(R.string.allergy_stable_very_easy), context.getString(R.string.allergy_stable_very_easy_tip)));
                        allergyCard = card122;
                    } else if (level2 == 5) {
                        card122.setTitle(context.getString(R.string.allergy_tip, context.getString(R.string.allergy_extremely_easy)));
                        card122.setContent(context.getString(R.string.allergy_tip_content, cityName2, context.getString(R.string.allergy_stable_very_easy), context.getString(R.string.allergy_stable_very_easy_tip)));
                        allergyCard = card122;
                    }
                }
            }
        }
        if (allergyCard != null) {
            arrayList.add(allergyCard);
        }
        // The item always receives a non-null list, which may be empty when no card could be
        // built.
        item.setCards(arrayList);
        return item;
    }

    /**
     * Appends exactly one card when the alert has a non-empty levelName and a non-empty
     * alarmTypeName, and nothing otherwise. A null alert, such as one dropped as inactive by
     * filterInfoByDate, adds no card.
     */
    private static final void addAlertCard(ArrayList<Object> travelAttentionCards, Context context, Alert alertInfo, String cityName) {
        String levelName = alertInfo != null ? alertInfo.levelName : null;
        if ((levelName == null || levelName.length() == 0) || alertInfo == null) {
            return;
        }
        String alarmTypeName = alertInfo.alarmTypeName;
        if (alarmTypeName == null || alarmTypeName.length() == 0) {
            return;
        }
        CardInfo2 alertCard = new CardInfo2();
        List alertNames = ArrayUtils.toList(new String[]{alertInfo.levelName, alertInfo.alarmTypeName});
        CollectionUtils.joinToString(alertNames, "", null, null, null, 62);
        // The title is the alarm type name, then the level name, then the localized alarm suffix.
        // It must be set before the content, because the content embeds getTitle().
        alertCard.setTitle(alertInfo.alarmTypeName + alertInfo.levelName + context.getString(R.string.alarm));
        // A null city name is replaced with an empty string so that the format argument is never
        // null.
        alertCard.setContent(context.getString(R.string.travel_attention_alert_content, cityName == null ? "" : cityName, alertCard.getTitle()));
        int level = alertInfo.level;
        // The icon depends on level: 0 and 1 give blue, 2 yellow, 3 orange and 4 red. Any other
        // value, negative ones included, gives white.
        alertCard.setCode(level == 0 || level == 1 ? R.drawable.icon_secondary_travel_attention_alert_blue
                : level == 2 ? R.drawable.icon_secondary_travel_attention_alert_yellow
                : level == 3 ? R.drawable.icon_secondary_travel_attention_alert_orange
                : level == 4 ? R.drawable.icon_secondary_travel_attention_alert_red
                : R.drawable.icon_secondary_travel_attention_alert_white);
        travelAttentionCards.add(alertCard);
    }

    /**
     * Returns the mean of the valid maxTemp values as a Double, for example 50.0 and 60.0 give
     * 55.0. The sum is kept as a double. With a null info, no day list, or no valid value it
     * returns the invalid marker CoordinateConstants.OFFSET_Y (-146.2 F), so callers must
     * validate the result.
     */
    private static final Number averageMaxTemp(TravelAssistantWeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            List<Day> dayList = weatherInfo.day;
            if (dayList != null) {
                List<Day> soredDay = new ArrayList<>();
                for (Day day : dayList) {
                    // A day whose maxTemp is invalid is left out of both the sum and the count.
                    // For example, 50.0, an invalid value and 60.0 give (50.0 + 60.0) / 2 = 55.0.
                    if (FloatFormatter.isTemperatureValid(day.maxTemp)) {
                        soredDay.add(day);
                    }
                }
                if (!soredDay.isEmpty()) {
                    double sum = 0.0d;
                    for (Day day : soredDay) {
                        sum += (double) day.maxTemp;
                    }
                    // The double result is boxed as a Double, while the fallback below boxes
                    // OFFSET_Y as its own type. Callers therefore read either one through
                    // floatValue().
                    return sum / soredDay.size();
                }
            }
        }
        return CoordinateConstants.OFFSET_Y;
    }
}
