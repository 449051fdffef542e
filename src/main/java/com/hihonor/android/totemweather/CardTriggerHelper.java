package com.hihonor.android.totemweather;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's recommend-card configs (the ADD_CARD_POP_UP list ConfigCache keeps): loading,
 * picking the config of a display scene, and the trigger strategy in use.
 */
public final class CardTriggerHelper {
    private static final String TAG = "CardTriggerHelper";

    private CardTriggerHelper() {
    }

    /**
     * No switch selects the per-scene strategy, so the CardTriggerController path runs.
     *
     * @return false
     */
    public static boolean isNewTriggerStrategy() {
        return false;
    }

    /**
     * The stored recommend-card configs, or an empty list when none are stored.
     *
     * @return the configs in stored order
     */
    @SuppressWarnings("unchecked")
    public static List<ConfigItemBean.CardConfigValue> loadCardConfigs() {
        List<ConfigItemBean.CardConfigValue> configs = ConfigCache.getOwnerCardConfigs();
        return configs == null ? new ArrayList<>() : configs;
    }

    /**
     * The first config shown in the given scene whose click area is key; an empty key takes any
     * click area.
     *
     * @return the config, or null when none matches
     */
    public static ConfigItemBean.CardConfigValue findCardConfig(int scene, String key,
            List<ConfigItemBean.CardConfigValue> configs) {
        if (configs == null) {
            return null;
        }
        for (ConfigItemBean.CardConfigValue config : configs) {
            ConfigItemBean.CardConfigValue.Scene displayScene = config == null ? null : config.getDisplayScene();
            if (displayScene == null || displayScene.getSelected() != scene) {
                continue;
            }
            if (TextUtils.isEmpty(key) || TextUtils.equals(key, displayScene.getClickArea())) {
                return config;
            }
        }
        return null;
    }

    /**
     * CardTriggerController's dialog shows only its own trigger cards, so a recommend-card config
     * is logged.
     */
    public static void showCardDialog(Activity activity, ConfigItemBean.CardConfigValue config) {
        Logger2.info(TAG, "showCardDialog: relatedCard = " + config.getRelatedCard());
    }
}
