package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Day;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Index;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.LifeIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The travel page's attention cards in English read as one sentence where TravelAttentionDataUseCase joins two
 * strings: the wind card's start and level texts, the temperature card's band around "temperature difference", the
 * dress card's garment; the air card tells of flight delays on the trip's days of bad weather.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCardStringsTest {
    private final long now = System.currentTimeMillis();

    @Test
    public void theWindAndTemperatureCardsReadAsOneSentence() {
        List<String> texts = cards(trip("Tokyo", now, 68f));
        assertTrue(texts.toString(), texts.contains("Light wind | Wind in Tokyo averages force 3, a light breeze"));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Very big temperature difference | ")));
    }

    @Test
    public void theAirCardTellsOfFlightDelaysOnTheDaysOfBadWeather() {
        TravelAssistantWeatherInfo rainy = trip("Tokyo", now, 68f);
        rainy.day.get(0).weatherIcon = 19;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        String date = (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
        List<String> texts = cards(rainy);
        assertTrue(texts.toString(), texts.contains("Flight delays possible | Bad weather may delay flights on " + date));
        texts = cards(trip("Tokyo", now, 68f));
        assertTrue(texts.toString(), texts.contains("Good weather for flying | No bad weather is expected to delay flights"));
    }

    @Test
    public void theDressCardNamesTheGarmentInOneSentence() {
        TravelAssistantWeatherInfo cool = trip("Tokyo", now, 59f);
        Index dress = new Index();
        dress.ObsDate = now;
        dress.level = 5;
        cool.lifeIndex = new LifeIndex();
        cool.lifeIndex.dress = new ArrayList<>(List.of(dress));
        List<String> texts = cards(cool);
        // the temperatures stand between bidi marks: "What to wear in Tokyo (59° to 49°): Coat"
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Dress: Coat | What to wear in Tokyo (")
                && text.endsWith("°\u202c to \u202a49°\u202c): Coat")));
    }

    @Test
    public void theAirCardsBadDaysAcrossTheSpringClockChangeReadAsOneRange() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // clocks go forward on 30 March 2025, so that day lasts 23 hours
            List<Long> days = new ArrayList<>();
            for (int date = 29; date <= 31; date++) {
                days.add(new GregorianCalendar(2025, Calendar.MARCH, date).getTimeInMillis());
            }
            assertEquals("3/29~3/31", DateUtils2.formatConsecutiveDates(days));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The cards' "title | content" for a trip from Beijing (50 °F) to the given destination. */
    private List<String> cards(TravelAssistantWeatherInfo destination) {
        TravelAttentionItem item = TravelAttentionDataUseCase.buildTravelAttention(RuntimeEnvironment.getApplication(),
                trip("Beijing", now, 50f), destination, now - 1000, now + 1000);
        List<String> texts = new ArrayList<>();
        for (Object card : item.getItems()) {
            texts.add(((CardInfo2) card).getTitle() + " | " + ((CardInfo2) card).getContent());
        }
        return texts;
    }

    /** A city's trip day: the given high (Fahrenheit), wind force 3. */
    private static TravelAssistantWeatherInfo trip(String city, long date, float maxTemp) {
        Day day = new Day();
        day.obsDate = date;
        day.maxTemp = maxTemp;
        day.minTemp = maxTemp - 10f;
        day.windPower = 3;
        TravelAssistantWeatherInfo info = new TravelAssistantWeatherInfo();
        info.cityNativeName = city;
        info.day = new ArrayList<>(List.of(day));
        return info;
    }
}
