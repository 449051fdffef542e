package com.hihonor.android.totemweather;

import android.graphics.Paint;

import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmBitmaps;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;
import com.hihonor.android.totemweather.splash.SplashActivity;

import java.util.ArrayList;

/**
 * Each invoke() builds or fetches the object picked by type. Types 1 to 13 are handled explicitly,
 * except 11, and any other value falls to the default branch.
 */
public final class LazyInitializer implements Provider {
    public final int type;

    public LazyInitializer(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 1:
                return WeatherAlarmRepository2.create();
            case 2:
                return WeatherAlarmRepository.create();
            case 3:
                return WeatherAlarmBitmaps.createUrlToDrawableMap();
            case 4:
                return TabAssetsManager.create();
            case 5:
                return SecondaryAdsManager.instance;
            case 6:
                FragmentActivityCompanion splashCompanion = SplashActivity.Companion;
                return new ConfigHelper();
            case 7:
                return AllergyHelper.create();
            case 8:
                return ExposureManager.create();
            case 9:
                return CardTriggerController.create();
            case 10:
                return WarningCapsuleManager.create();
            case 12:
                // 2 is Paint.FILTER_BITMAP_FLAG, so bitmaps drawn with this paint are filtered
                // when scaled.
                return new Paint(2);
            case 13:
                return MagicBackgroundManager.create();
            // Any other type lands here, so a wrong type yields an empty list instead of
            // an error.
            default:
                return new ArrayList();
        }
    }
}
