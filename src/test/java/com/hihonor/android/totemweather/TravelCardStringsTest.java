package com.hihonor.android.totemweather;

import static org.junit.Assert.assertTrue;

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo.Day;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The travel page's attention cards in English read as one sentence where TravelAttentionDataUseCase joins two
 * strings: the wind card's start and level texts, the temperature card's band around "temperature difference".
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCardStringsTest {
    @Test
    public void theWindAndTemperatureCardsReadAsOneSentence() {
        long now = System.currentTimeMillis();
        TravelAttentionItem item = TravelAttentionDataUseCase.buildTravelAttention(RuntimeEnvironment.getApplication(),
                trip("Beijing", now, 50f), trip("Tokyo", now, 68f), now - 1000, now + 1000);
        List<String> texts = new ArrayList<>();
        for (Object card : item.getItems()) {
            texts.add(((CardInfo2) card).getTitle() + " | " + ((CardInfo2) card).getContent());
        }
        assertTrue(texts.toString(), texts.contains("Light wind | Wind in Tokyo averages force 3, a light breeze"));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Very big temperature difference | ")));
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
