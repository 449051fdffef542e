package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import java.util.List;

/**
 * Reads the recommend-card configs of the cloud config (ConfigCache's ADD_CARD_POP_UP list) for the
 * "add card" pushes.
 */
public final class ConfigRepository {
    private static final String TAG = "ConfigRepository";

    private ConfigRepository() {
    }

    /**
     * Whether the "add card" notification for relatedCard may be shown: the cloud config offers that
     * card and it is not added yet.
     *
     * @param relatedCard card the push offers
     * @param subTitle the push's subtitle
     * @return false when the store holds no config for the card
     */
    public static boolean shouldShowAddCardNotification(String relatedCard, String subTitle) {
        ConfigItemBean.CardConfigValue config = findConfig(relatedCard);
        Logger2.info(TAG, "shouldShowAddCardNotification card:" + relatedCard + " subTitle:" + subTitle
                + " config:" + (config != null));
        return config != null && !config.isAdded();
    }

    /**
     * The title the cloud config gives relatedCard, reported as the push result's content.
     *
     * @param relatedCard card the push offers
     * @return the title, or null when the store holds no config for the card
     */
    public static String getCardContent(String relatedCard) {
        ConfigItemBean.CardConfigValue config = findConfig(relatedCard);
        return config == null ? null : config.getTitleText();
    }

    private static ConfigItemBean.CardConfigValue findConfig(String relatedCard) {
        if (TextUtils.isEmpty(relatedCard)) {
            return null;
        }
        List<ConfigItemBean.CardConfigValue> configs = CardTriggerHelper.loadCardConfigs();
        for (ConfigItemBean.CardConfigValue config : configs) {
            if (config != null && TextUtils.equals(relatedCard, config.getRelatedCard())) {
                return config;
            }
        }
        return null;
    }
}
