/*
 * Acts as a two-argument callback that turns one LifeIndexInfo into a WeatherDayInfoLifeIndexDTO
 * when the given time key equals the info's day. The new DTO is appended to the list stored in
 * listsByTime under that key, and other keys are skipped.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;

import java.util.ArrayList;
import java.util.HashMap;

public final class LifeIndexCollector implements Function2 {
    public final LifeIndexInfo lifeIndex;
    /**
     * Raw map from Long time keys to ArrayList values; invoke only reads it and appends to the
     * lists it holds.
     */
    public final HashMap listsByTime;

    public LifeIndexCollector(LifeIndexInfo lifeIndexInfo, HashMap hashMap) {
        this.lifeIndex = lifeIndexInfo;
        this.listsByTime = hashMap;
    }

    @Override // com.hihonor.android.totemweather.Function2
    public final Object invoke(Object obj, Object obj2) {
        Long l = (Long) obj;
        ArrayList arrayList = (ArrayList) obj2;
        Preconditions.checkParameterNotNull(l, "time");
        Preconditions.checkParameterNotNull(arrayList, "list");
        LifeIndexInfo lifeIndexInfo = this.lifeIndex;
        if (lifeIndexInfo.getLifeIndexDay() == l.longValue()) {
            WeatherDayInfoLifeIndexDTO weatherDayInfoLifeIndexDto = new WeatherDayInfoLifeIndexDTO();
            weatherDayInfoLifeIndexDto.setCategory(lifeIndexInfo.getSuggestName());
            weatherDayInfoLifeIndexDto.setEpochDateTime(lifeIndexInfo.getLifeIndexDay());
            weatherDayInfoLifeIndexDto.setLevel(lifeIndexInfo.getLevel());
            weatherDayInfoLifeIndexDto.setLifeId(lifeIndexInfo.getTypeId());
            weatherDayInfoLifeIndexDto.setText(lifeIndexInfo.getLifeIndexTips());
            // The target list comes from the map, not from the list argument; if the map has no
            // entry for the key, the new DTO is dropped.
            ArrayList arrayList2 = (ArrayList) this.listsByTime.get(l);
            if (arrayList2 != null) {
                arrayList2.add(weatherDayInfoLifeIndexDto);
            }
        }
        // The result is always Unit2.INSTANCE, whether or not a DTO was added.
        return Unit2.INSTANCE;
    }
}
