/*
 * Runs one of two jobs for the weather home screen, picked by the action code. Action 0 expects a
 * holder and an activity. On a cold entry it clears the cold-entry flag and, for a WeatherHome
 * with no saved state under the China ads flavour, counts the home entry against the holiday egg
 * config and preloads its icon through Glide. Otherwise it loads the owner card configs into the
 * home. Any other action shows the card dialog for a WeatherHome and a card config value.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.HolidayEggConfig;

public final class HomeRunnable implements Runnable {
    public final int action;
    public final Object home;
    public final Object payload;
    public HomeRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.home = obj;
        this.payload = obj2;
    }

    private void runInnerJob() {
        int i = this.action;
        Object obj = this.payload;
        Object obj2 = this.home;
        switch (i) {
            case 0:
                WeatherHomeHolder holder = (WeatherHomeHolder) obj2;
                Activity activity = (Activity) obj;
                WeatherHome home = holder.home;
                if (WeatherHome.getColdEnterHome(home)) {
                    WeatherHome.resetColdEnterHome(home);
                    // When the activity is not a WeatherHome or a saved-state bundle exists,
                    // nothing more happens on this path, not even the card-config load.
                    if (activity instanceof WeatherHome && WeatherHome.getSaveStateBundle(home) == null) {
                        if (!Preconditions.isChinaAds()) {
                            Logger2.d("WeatherHome", "it is not china flavour, no count");
                            return;
                        }

                        HolidayEggConfig config = ConfigCache.getHolidayEggConfig();
                        if (config == null) {
                            Logger2.d("WeatherHome", "has not effective config, no count");
                            return;
                        } else {
                            // The entry is counted before the icon check, so a config without an
                            // icon URL is still counted.
                            AppUtils.incrementEnterHomeCount(config.getValidStartTime());
                            if (TextUtils.isEmpty(config.getIconImageUrl())) {
                                return;
                            }

                            // A Glide preload failure is logged and kept from escaping run.
                            try {
                                Glide.with(home).load(config.getIconImageUrl()).preload();
                                return;
                            } catch (Exception e) {
                                Logger2.e("WeatherHome", "HolidayEggConfig preload exception");
                                return;
                            }
                        }
                    }
                } else {
                    WeatherHome.setCardConfigs(home, ConfigCache.getOwnerCardConfigs());
                }

                return;
            default:
                // Reads the fields directly: here home must be a WeatherHome, not the holder that
                // action 0 expects.
                CardTriggerHelper.showCardDialog((WeatherHome) this.home, (ConfigItemBean.CardConfigValue) this.payload);
        }
    }

    @Override
    public final void run() {
        runInnerJob();
    }
}
