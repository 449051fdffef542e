/*
 * Schedules and runs background allergy-card work for the mini allergy widget, gated by the stored
 * "yoyo_allergy_issue_stage" preference. onEnabled hands a task to the cached executor only when
 * the stage is not "yoyo_allergy_first_issue", while onDisabled does so only when the stage is
 * exactly that value and the clock is not past ten. executeWeatherTask resolves the location city
 * and its weather, then either rebuilds and persists the allergy card info or, through
 * notifyNextStage, broadcasts the second issue stage. Both paths read the "yoyo_allergy_card_type"
 * preference to pick the top allergy type.
 */
package com.hihonor.android.totemweather.card.mini;

import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.ContextTaskRunnable;
import com.hihonor.android.totemweather.AllergyCardInfoUtil;

public class MiniAllergyCardWeatherProvider extends BaseCardWeatherProvider {

    private static final String TAG = "MiniAllergyWidgetWeatherProvider";

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        Logger2.d(TAG, "MiniAllergyWidgetWeatherProvider onEnabled");
        // The literal is compared first, so a null result cannot throw; a missing preference
        // yields the "" default, which differs from the literal and so schedules the task.
        if (!"yoyo_allergy_first_issue".equals(PreferenceStore.getString(
                PreferenceStore.INSTANCE,
                "yoyo_allergy_issue_stage", "", 4))) {
            Logger2.d(TAG, "onEnabled, yoyo allergy issue is not first");
            WeatherExecutors.executeCached(new ContextTaskRunnable(this, context, 1, 3));
        }
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        Logger2.d(TAG, "MiniAllergyWidgetWeatherProvider disable");
        // The time check comes before the preference lookup, so after ten nothing further is read
        // or scheduled.
        if (DateUtils2.isAfterTenOClock()) {
            Logger2.d(TAG, "onDisabled: AllergyCard deal time is after 10AM");
            return;
        }
        if (!"yoyo_allergy_first_issue".equals(PreferenceStore.getString(
                PreferenceStore.INSTANCE,
                "yoyo_allergy_issue_stage", "", 4))) {
            Logger2.d(TAG, "yoyo allergy issue is not first");
            return;
        }
        WeatherExecutors.executeCached(new ContextTaskRunnable(this, context, 2, 3));
    }

    // action 1 refreshes the stored allergy card data, action 2 notifies the next issue stage
    public static void executeWeatherTask(MiniAllergyCardWeatherProvider miniAllergyCardWeatherProvider, Context context, int i) {
        // This runs before the try block, so a null provider throws NullPointerException to the
        // caller instead of being logged.
        miniAllergyCardWeatherProvider.getClass();
        try {
            WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(context);
            CityInfo cityInfo = weatherDataManager.queryLocationCityInfo();
            // A missing city or missing weather ends either action with a warning, and nothing is
            // written.
            if (cityInfo == null) {
                Logger2.warn(TAG, "executeWeatherTask: cityInfo is null, action: " + i);
                return;
            }
            WeatherInfo weatherInfo = weatherDataManager.queryWeatherInfo(cityInfo);
            if (weatherInfo == null) {
                Logger2.warn(TAG, "executeWeatherTask: weatherInfo is null for city: " + cityInfo.getCityId());
                return;
            }
            if (i == 1) {
                String cardType = PreferenceStore.getString(
                        PreferenceStore.INSTANCE, "yoyo_allergy_card_type", null, 6);
                AllergyInfo allergyInfo = weatherInfo.getAllergyInfo();
                // With no allergy info the in-memory card info is cleared to null, and the check
                // below then skips persisting, so the stored data keeps its previous card info.
                weatherInfo.mAllergyCardInfo = (allergyInfo == null)
                        ? null
                        : AllergyCardInfoUtil.createAllergyCards(allergyInfo,
                                AllergyCardInfoUtil.getTopAllergyType(allergyInfo, cardType));
                if (weatherInfo.mAllergyCardInfo != null) {
                    weatherDataManager.updateWeatherInfo(weatherInfo, cityInfo.getCityId());
                    Logger2.d(TAG, "handleUpdateCardLogic: updated weather info");
                }
            } else if (i == 2) {
                // Any action other than 1 or 2 falls through with no effect after the city and
                // weather lookups.
                notifyNextStage(context, weatherInfo);
            }
        } catch (Throwable th) {
            // Catching Throwable means failures from the data manager or card building are logged
            // with the action number and never reach the executor.
            StringBuildLog.appendErrorAndWarn(th, LogUtils.newBuilder(
                    "executeWeatherTask failed. action: ", i, ", error: "), TAG);
        }
    }

    private static void notifyNextStage(Context context, WeatherInfo weatherInfo) {
        String cardType = PreferenceStore.getString(PreferenceStore.INSTANCE,
                "yoyo_allergy_card_type", null, 6);
        // An empty stored card type is passed as null here, whereas the refresh path passes the
        // raw preference value.
        String allergyTypeVal = AllergyCardInfoUtil.getTopAllergyType(
                weatherInfo.getAllergyInfo(),
                !(cardType == null || cardType.isEmpty())
                        ? cardType : null);

        Logger2.d(TAG, "nextType: " + allergyTypeVal);
        // The broadcast goes out only when a top allergy type is found; an empty or null type only
        // logs.
        if (!TextUtils.isEmpty(allergyTypeVal)) {
            Preconditions.sendAllergyOnBroadcast(context, "yoyo_allergy_second_issue");
            Logger2.d(TAG, "handleNotifyNextStageLogic: Success notify. New Type: " + allergyTypeVal);
        }
    }
}
