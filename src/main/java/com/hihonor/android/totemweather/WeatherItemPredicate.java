/*
 * Predicate whose test is picked by an int kind and covers several unrelated item types, such as
 * sign records, feeds, allergy beans, typhoons, floats, files and hourly readings. The caller must
 * pair each kind with its item type, since every test casts the item and a wrong type fails with
 * ClassCastException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.Parent;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;
import com.hihonor.android.totemweather.parser.moji.bean.Daily;
import com.hihonor.android.totemweather.push.Feed;

import java.io.File;
import java.util.Objects;
import java.util.function.Predicate;

public final class WeatherItemPredicate implements Predicate {
    public final int kind;

    public WeatherItemPredicate(int kind) {
        super();
        this.kind = kind;
    }

    // Each kind selects a different filter over the item type it is used with.
    @Override
    public final boolean test(Object item) {
        switch (this.kind) {
            // Kinds 0 to 2 apply the same need-sign test, as do several other runs of kinds below.
            case 0:
                return ((WeatherAmsSignLocalInfo) item).isNeedSign();
            case 1:
                return ((WeatherAmsSignLocalInfo) item).isNeedSign();
            case 2:
                return ((WeatherAmsSignLocalInfo) item).isNeedSign();
            case 3:
                return ((Feed) item).isTopicFeed(1);
            case 4:
                return ((Feed) item).isCommonFeed();
            case 5:
                // Casting null succeeds, so these nonNull kinds simply drop null elements.
                return Objects.nonNull(((AllergyInfoBaseBean) item));
            case 6:
                return Objects.nonNull(((AllergyInfoBaseBean) item));
            case 7:
                return Objects.nonNull(((AllergyInfoBaseBean) item));
            case 8:
                return Objects.nonNull(((AllergyInfoBaseBean) item));
            case 9:
                // Items whose life id is exactly -1 are rejected; any other id passes.
                return ((WeatherDayInfoLifeIndexDTO) item).getLifeId() != -1;
            case 10:
                return Objects.nonNull(((Typhoon) item));
            case 11:
                return ((Typhoon) item).isActive();
            case 12:
                // Passes only when the history list exists and has at least one element.
                return ((Typhoon) item).getHistory() != null && !((Typhoon) item).getHistory().isEmpty();
            case 13:
                // Reads the first history element without a size check, so the item needs the
                // non-empty history that kind 12 tests for.
                return ((Typhoon) item).getHistory().get(0) != null;
            case 14:
                // Inclusive bound: level 4 passes, level 5 fails.
                return ((Parent) item).getLevel() <= 4;
            case 15:
                // Rejects only values exactly equal to -1f; NaN and other negatives pass.
                return ((Float) item).floatValue() != -1f;
            case 16:
                return ((Float) item).floatValue() != -1f;
            case 17:
                return ((Float) item).floatValue() != -1f;
            case 18:
                return ((Float) item).floatValue() != -1f;
            case 19:
                return Objects.nonNull(((Typhoon) item));
            case 20:
                return ((Typhoon) item).isActive();
            case 21:
                return ((Typhoon) item).getHistory() != null && !((Typhoon) item).getHistory().isEmpty();
            case 22:
                return ((Typhoon) item).getHistory().get(0) != null;
            case 23:
                // Case-sensitive match against the literal, so a null name gives false rather than
                // an exception.
                return "AirQuality".equals(((Daily.DailyForecastsDTO.AirAndPollen) item).getName());
            case 24:
                // Matches any file whose name contains the vendor constant anywhere.
                return ((File) item).getName().contains(GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER);
            case 25:
                return ((WeatherSecondHourlyInfo) item).mPressure > 0f;
            case 26:
                // Complements kind 25: a pressure of exactly 0 fails kind 25 and passes here.
                return ((WeatherSecondHourlyInfo) item).mPressure <= 0f;
            case 27:
                // Kind 27 and the default both keep readings with a negative cloud cover.
                return ((WeatherSecondHourlyInfo) item).mCloudCover < 0;
            case 28:
                return ((WeatherSecondHourlyInfo) item).mPressure <= 0f;
            default:
                return ((WeatherSecondHourlyInfo) item).mCloudCover < 0;
        }
    }
}
