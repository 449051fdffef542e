/*
 * Copies the remote DYNAMIC_ANIMATION_SWITCH config into two local preference stores under one
 * key, and asks the transition manager to re-evaluate support when the stored state changes. A
 * missing config item or a failed parse leaves both stores untouched.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.DynamicAnimationSwitch;

final class CloudTransitionSwitchTask implements Runnable {
    final WeatherTransitionManager transitionManager;

    CloudTransitionSwitchTask(WeatherTransitionManager weatherTransitionManager) {
        transitionManager = weatherTransitionManager;
    }

    @Override
    public final void run() {
        DynamicAnimationSwitch dynamicAnimationSwitch;
        try {
            ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("DYNAMIC_ANIMATION_SWITCH");
            if (configItemBean == null) {
                return;
            }
            dynamicAnimationSwitch = configItemBean.parseConfigValue(DynamicAnimationSwitch.class);
        } catch (Exception e) {
            Logger2.d("WeatherTransitionManager", "setCloudSupportTransitionToMMKV fail");
            return;
        }
        PreferenceStore store = PreferenceStore.instance;
        try {
            // 1 when the cloud switch is open, -1 otherwise
            int supportValue = -1;
            // A config item whose value parses to null counts as closed: both stores are set off
            // and the manager is refreshed every time.
            if (dynamicAnimationSwitch == null) {
                store.put(Boolean.FALSE, "cloud_support_transition");
                PreferenceUtils.putInt(-1, "cloud_support_transition");
                WeatherTransitionManager.updateTransitionSupport(transitionManager, WeatherApplication.getAppContext());
                return;
            }
            // The boolean store is written only when it differs, and that write alone triggers no
            // refresh.
            if (store.getBoolean("cloud_support_transition", false) != dynamicAnimationSwitch.hasOpen()) {
                store.put(dynamicAnimationSwitch.hasOpen(), "cloud_support_transition");
            }
            if (dynamicAnimationSwitch.hasOpen()) {
                supportValue = 1;
            }
            // Only a change in the integer triggers the refresh: a stored -1 with the switch open
            // becomes 1 and refreshes, while a stored 1 with the switch still open does nothing.
            if (PreferenceUtils.getInt("cloud_support_transition") != supportValue) {
                PreferenceUtils.putInt(supportValue, "cloud_support_transition");
                WeatherTransitionManager.updateTransitionSupport(transitionManager, WeatherApplication.getAppContext());
            }
        } catch (Exception e) {
            Logger2.d("WeatherTransitionManager", "setCloudSupportTransitionToMMKV fail");
        }
    }
}
