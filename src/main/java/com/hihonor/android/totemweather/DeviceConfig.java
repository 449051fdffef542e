package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.AdSwitchBean;

/**
 * Whether the more-settings page offers the second-page ad switch.
 */
public final class DeviceConfig {
    private DeviceConfig() {
    }

    /**
     * The same test as PersonalRecommendActivity's home-page ad switch, for the "secondPageAdSwitch"
     * item: ads must be able to show with a second-page ad config, and the white config's showItem
     * list (else the cached AD_SWITCH_SHOW bean's) must hold the item.
     */
    public static boolean isAdSwitchSupported() {
        if (!AdSettings.canShowAds() || !ConfigDataHelper.hasSecondaryAdsConfig()) {
            return false;
        }
        WhiteConfigBean config = Preconditions.getWhiteConfigAdSwitch();
        if (config != null && config.getConfigValue() != null && config.getConfigValue().showItem != null) {
            return config.getConfigValue().showItem.contains("secondPageAdSwitch");
        }
        AdSwitchBean cachedConfig = (AdSwitchBean) ConfigDataHelper.getConfigValue(AdSwitchBean.class, "AD_SWITCH_SHOW");
        return cachedConfig != null && cachedConfig.showItem != null
                && cachedConfig.showItem.contains("secondPageAdSwitch");
    }
}
