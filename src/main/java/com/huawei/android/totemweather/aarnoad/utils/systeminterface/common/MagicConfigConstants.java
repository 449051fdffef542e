/*
 * Holds the raw string keys that ConfigConstants resolves to: property and config names and a
 * fully qualified class name. It also keeps several integer constants beside them.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface.common;

/**
 * config_constants
 */
public interface MagicConfigConstants {
    String V_PLAYER_LAND_ENABLE = "msc.config.vplayer_land_enable";
    String MAGIC_VERSION_NAME = "ro.build.version.magic";
    String FOLD_DISP = "msc.config.fold_disp";
    String HW_FOLD_SCREEN_MANAGER_EX = "com.hihonor.android.fsm.HwFoldScreenManagerEx";

    int TYPE_RINGTONE2 = 8;
    int USER_CURRENT = -2;
    int SIM_CONSTANTS_SUB2 = 1;
    int PROGRESS_ID = 34603130;
}
