/*
 * Exposes configuration key names as interface constants, each resolved once, when the interface
 * is initialized, through a MagicSdkUtil.isUpMagicUI6() check. Both branches of every check name
 * the same MagicConfigConstants field, so the values equal that interface's values.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface.common;

import com.huawei.android.totemweather.aarnoad.utils.systeminterface.MagicSdkUtil;

/**
 * config_constants
 */
public interface ConfigConstants {
    String V_PLAYER_LAND_ENABLE = MagicSdkUtil.isUpMagicUI6() ?
            MagicConfigConstants.V_PLAYER_LAND_ENABLE : MagicConfigConstants.V_PLAYER_LAND_ENABLE;

    String SYSTEM_VERSION_NAME = MagicSdkUtil.isUpMagicUI6() ?
            MagicConfigConstants.MAGIC_VERSION_NAME : MagicConfigConstants.MAGIC_VERSION_NAME;

    String FOLD_DISP = MagicSdkUtil.isUpMagicUI6() ?
            MagicConfigConstants.FOLD_DISP : MagicConfigConstants.FOLD_DISP;
    String HW_FOLD_SCREEN_MANAGER_EX = MagicSdkUtil.isUpMagicUI6() ?
            MagicConfigConstants.HW_FOLD_SCREEN_MANAGER_EX : MagicConfigConstants.HW_FOLD_SCREEN_MANAGER_EX;
}
