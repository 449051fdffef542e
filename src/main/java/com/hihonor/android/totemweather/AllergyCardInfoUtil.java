/*
 * Turns per-type allergy forecast data into card data and answers questions about today's allergy
 * levels. Each entry point takes today's compact date from DateUtils2 and picks the
 * AllergyTypeInfo that matches one of six card-type keys. It then calls findBaseByDay to get the
 * entry whose forecast time equals that date. createAllergyCards builds a one-card list.
 * hasSevereAllergy and getTopAllergyType look only at card types whose global setting reads "1",
 * and they apply a level threshold of 3. toContentValues flattens a card into column/value pairs.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;

import com.hihonor.android.totemweather.entity.AllergyYoyoCardInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class AllergyCardInfoUtil {
    public static final int DEFAULT_LEVEL = 0;

    /**
     * Maps each card-type key to its short allergy name. It is filled once in the static block and
     * read only by getAllergyName.
     */
    private static final HashMap CARD_TYPE_TO_ALLERGY;

    static {
        HashMap hashMap = new HashMap();
        CARD_TYPE_TO_ALLERGY = hashMap;
        hashMap.put("weather_pollen_allergy", "pollen");
        CARD_TYPE_TO_ALLERGY.put("weather_mite_allergy", "mite");
        CARD_TYPE_TO_ALLERGY.put("weather_fungi_allergy", "fungi");
        CARD_TYPE_TO_ALLERGY.put("weather_cockroach_allergy", "cockroach");
        CARD_TYPE_TO_ALLERGY.put("weather_mosquito_allergy", "mosquito");
        CARD_TYPE_TO_ALLERGY.put("weather_pet_allergy", "pet");
    }

    /**
     * Always returns a list holding exactly one card. The card type is set only for a non-empty s.
     * Level and publish time are set only when an entry for today is found, so a null allergyInfo,
     * an unknown key or no entry for today leaves them at the card's defaults. Example: s =
     * "weather_mite_allergy" with a mite entry for today at level 2 gives a mite card with level 2
     * and the current time.
     */
    public static ArrayList createAllergyCards(AllergyInfo allergyInfo, String s) {
        ArrayList yoyoCard = new ArrayList();
        AllergyYoyoCardInfo yoyoCardInfo = new AllergyYoyoCardInfo();
        if (s != null && !s.isEmpty()) {
            yoyoCardInfo.mAllergyCardType = s;
        }
        // -1 means no level was found, and it is never written to the card.
        int allergyLevel = -1;
        if (allergyInfo != null && s != null && !s.isEmpty()) {
            String currentDate = DateUtils2.getCurrentDateCompact();
            AllergyTypeInfo allergyTypeInfo = null;
            // A key that matches no case falls to default and leaves allergyTypeInfo null, so the
            // card gets no level.
            switch (s) {
                case "weather_pollen_allergy":
                    allergyTypeInfo = allergyInfo.getPollenAllergyInfo();
                    break;
                case "weather_mite_allergy":
                    allergyTypeInfo = allergyInfo.getMiteAllergyInfo();
                    break;
                case "weather_fungi_allergy":
                    allergyTypeInfo = allergyInfo.getFungiAllergyInfo();
                    break;
                case "weather_cockroach_allergy":
                    allergyTypeInfo = allergyInfo.getCockroachAllergyInfo();
                    break;
                case "weather_mosquito_allergy":
                    allergyTypeInfo = allergyInfo.getMosquitoAllergyInfo();
                    break;
                case "weather_pet_allergy":
                    allergyTypeInfo = allergyInfo.getPetAllergyInfo();
                    break;
                default:
                    break;
            }
            if (allergyTypeInfo != null) {
                AllergyInfoBaseBean allergyInfoBaseBean = findBaseByDay(currentDate,
                    allergyTypeInfo.getDays());
                if (allergyInfoBaseBean != null) {
                    allergyLevel = allergyInfoBaseBean.getAllergyLevel();
                }
            }
        }
        if (allergyLevel != -1) {
            yoyoCardInfo.mAllergyCardLevel = allergyLevel;
            // The publish time is stamped only together with a found level, so a card without a
            // level also gets no new time.
            yoyoCardInfo.mPublicTime = System.currentTimeMillis();
        }
        yoyoCard.add(yoyoCardInfo);
        return yoyoCard;
    }

    /**
     * Checks the six types in a fixed order and stops at the first severe one because ||
     * short-circuits. allergyInfo must be non-null, since its getters are called before any check.
     */
    public static boolean hasSevereAllergy(AllergyInfo allergyInfo) {
        String currentDate = DateUtils2.getCurrentDateCompact();
        return isAllergySevere("weather_pollen_allergy", allergyInfo.getPollenAllergyInfo(), currentDate) || isAllergySevere("weather_mite_allergy", allergyInfo.getMiteAllergyInfo(), currentDate) || isAllergySevere(
            "weather_fungi_allergy", allergyInfo.getFungiAllergyInfo(), currentDate) || isAllergySevere(
            "weather_cockroach_allergy", allergyInfo.getCockroachAllergyInfo(), currentDate) || isAllergySevere(
            "weather_mosquito_allergy", allergyInfo.getMosquitoAllergyInfo(), currentDate) || isAllergySevere(
            "weather_pet_allergy", allergyInfo.getPetAllergyInfo(), currentDate);
    }

    /**
     * Copies the five card fields under their column keys. The long and int fields are boxed so
     * ContentValues stores them as numbers.
     */
    public static ContentValues toContentValues(AllergyYoyoCardInfo allergyYoyoCardInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("weather_id", Long.valueOf(allergyYoyoCardInfo.mWeatherId));
        contentValues.put("allergy_card_des", allergyYoyoCardInfo.mAllergyCardDes);
        contentValues.put("allergy_card_level", Integer.valueOf(allergyYoyoCardInfo.mAllergyCardLevel));
        contentValues.put("allergy_card_type", allergyYoyoCardInfo.mAllergyCardType);
        contentValues.put("public_time", Long.valueOf(allergyYoyoCardInfo.mPublicTime));
        return contentValues;
    }

    /**
     * s is the card-type key whose global setting must read "1", and s2 is the date to look up.
     * Returns true only when the setting is on, the type data exists, an entry for that date
     * exists and its level is at least 3. So level 2 gives false and level 3 gives true.
     */
    private static boolean isAllergySevere(String s, AllergyTypeInfo allergyTypeInfo, String s2) {
        // z is reused: first it holds the setting flag, then the result.
        boolean z = "1".equals(WeatherSettings.getSettingGlobal(s));
        if (!z || allergyTypeInfo == null) {
            return false;
        }
        AllergyInfoBaseBean allergyInfoBaseBean = findBaseByDay(s2, allergyTypeInfo.getDays());
        if (allergyInfoBaseBean == null) {
            return false;
        }
        if (allergyInfoBaseBean.getAllergyLevel() >= 3) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * A linear scan that returns the first entry whose getFcTime equals s. Null entries are
     * skipped, and when a day has several entries the earliest in the list wins. Any exception
     * during the scan, such as a ClassCastException from an element of another type, is logged and
     * gives null, the same as no match.
     */
    public static AllergyInfoBaseBean findBaseByDay(String s, List list) {
        if (s == null || list == null) {
            return null;
        }
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AllergyInfoBaseBean allergyInfoBaseBean = (AllergyInfoBaseBean) it.next();
                if (allergyInfoBaseBean != null && s.equals(allergyInfoBaseBean.getFcTime())) {
                    return allergyInfoBaseBean;
                }
            }
        } catch (Exception e) {
            Logger2.d("AllergyCardInfoUtil", "getAllergyInfoBaseByDay error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for any key outside the six card types.
     */
    public static String getAllergyName(String str) {
        return (String) CARD_TYPE_TO_ALLERGY.get(str);
    }

    /**
     * Returns the enabled card type with the highest level today, leaving out the type named by
     * str (a null str leaves out nothing). Returns "" when allergyInfo is null or when the best
     * level is below 3. On a tie the earlier type in the array wins, because only a strictly
     * greater level replaces the candidate. Example: pollen at 3 and mite at 4 with str set to the
     * pollen key returns the mite key. With str set to the mite key, it returns the pollen key.
     */
    public static String getTopAllergyType(AllergyInfo allergyInfo, String str) {
        if (allergyInfo == null) {
            return "";
        }
        String currentDate = DateUtils2.getCurrentDateCompact();
        AllergyTypePair[] allergyTypes = new AllergyTypePair[]{
            new AllergyTypePair("weather_pollen_allergy", allergyInfo.getPollenAllergyInfo()),
            new AllergyTypePair("weather_mite_allergy", allergyInfo.getMiteAllergyInfo()),
            new AllergyTypePair("weather_fungi_allergy", allergyInfo.getFungiAllergyInfo()),
            new AllergyTypePair("weather_cockroach_allergy", allergyInfo.getCockroachAllergyInfo()),
            new AllergyTypePair("weather_mosquito_allergy", allergyInfo.getMosquitoAllergyInfo()),
            new AllergyTypePair("weather_pet_allergy", allergyInfo.getPetAllergyInfo())
        };
        // i holds the best level so far. Starting it at -1 lets even a level-0 entry become the
        // candidate, but the final check still rejects anything under 3.
        int i = -1;
        String candidateType = "";
        // The bound 6 equals the length of allergyTypes.
        for (int i2 = 0; i2 < 6; ++i2) {
            AllergyTypePair candidate = allergyTypes[i2];
            if ((str == null || !str.equals(candidate.name))
                && "1".equals(WeatherSettings.getSettingGlobal(candidate.name))) {
                AllergyTypeInfo allergyTypeInfo = candidate.allergyType;
                if (allergyTypeInfo != null) {
                    AllergyInfoBaseBean allergyInfoBaseBean = findBaseByDay(currentDate,
                        allergyTypeInfo.getDays());
                    if (allergyInfoBaseBean != null) {
                        int level = allergyInfoBaseBean.getAllergyLevel();
                        if (level > i) {
                            i = level;
                            candidateType = candidate.name;
                        }
                    }
                }
            }
        }
        // This check also covers the case with no candidate, where i stays -1 and candidateType
        // stays empty.
        if (i < 3) {
            Logger2.d("AllergyCardInfoUtil", "getAllergyTypeByPriority, allergy level is less 3");
            return "";
        }
        return candidateType;
    }
}
