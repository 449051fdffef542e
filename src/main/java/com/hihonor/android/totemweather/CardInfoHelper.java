package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

/**
 * Repairs a card record whose city id or weather id is below 1: the card gets the location city,
 * else the home city, else the first monitored city, and is saved through WeatherDataManager.
 */
public final class CardInfoHelper {
    private static final String TAG = "CardInfoHelper";

    private static final int CITY_TYPE_DES = 16;

    private CardInfoHelper() {
    }

    /**
     * Gives the card the location, home or first monitored city.
     *
     * @param context context of the data manager
     * @param cardId id of the card
     */
    public static void ensureCardInfo(Context context, int cardId) {
        if (context == null) {
            return;
        }
        WeatherDataManager dataManager = WeatherDataManager.getInstance(context);
        saveCity(dataManager, cardId, pickCity(dataManager));
    }

    /**
     * Des cards show a city of type 16: the first one listed, else the same city ensureCardInfo
     * picks.
     *
     * @param cardId id of the card
     * @param context context of the data manager
     */
    public static void ensureCardInfoWithType(int cardId, Context context) {
        if (context == null) {
            return;
        }
        WeatherDataManager dataManager = WeatherDataManager.getInstance(context);
        List<CityInfo> desCities = dataManager.queryCityInfoList(CITY_TYPE_DES);
        CityInfo city = desCities != null && !desCities.isEmpty() ? desCities.get(0) : pickCity(dataManager);
        saveCity(dataManager, cardId, city);
    }

    private static CityInfo pickCity(WeatherDataManager dataManager) {
        CityInfo city = dataManager.queryLocationCityInfo();
        if (isValid(city)) {
            return city;
        }
        city = dataManager.queryHomeCityInfo();
        if (isValid(city)) {
            return city;
        }
        List<CityInfo> monitored = dataManager.queryMonitorCityInfoList();
        if (monitored != null) {
            for (CityInfo info : monitored) {
                if (isValid(info)) {
                    return info;
                }
            }
        }
        return null;
    }

    private static boolean isValid(CityInfo city) {
        return city != null && !city.isNotRealCity() && city.getCityId() >= 1;
    }

    private static void saveCity(WeatherDataManager dataManager, int cardId, CityInfo city) {
        if (city == null) {
            Logger2.info(TAG, "no city for card " + cardId);
            return;
        }
        CardInfo cardInfo = new CardInfo();
        cardInfo.setWidgetId(cardId);
        cardInfo.setCityCode(city.getCityCode());
        cardInfo.setCityType(city.getCityType());
        cardInfo.setWeatherId(city.getWeatherId());
        cardInfo.setCityId(city.getCityId());
        try {
            dataManager.updateCardInfo(cardInfo);
        } catch (RemoteException e) {
            Logger2.error(TAG, "updateCardInfo catch RemoteException");
        }
    }
}
