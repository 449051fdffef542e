/*
 * Derives Magic version facts from the SYSTEM_VERSION_NAME property and the reflective
 * MAGIC_SDK_INT field, and maps a Magic major.minor version to an EMUI version string.
 * getEmuiVerFromMagic first looks for the version in a JSON object kept in shared preferences
 * under the key "magic" plus major.minor. It then falls back to the built-in table, and finally to
 * "11.0". Only isUpMagicUI6 caches its answer; the other checks reread the property on every call.
 * The static block fills the table before any method can run.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.StringUtil;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.common.ConfigConstants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MagicSdkUtil {
    private static final String TAG = "MagicSdkUtils";

    private static final String SYSTEM_PARAM_FILE = "SystemParamFile";

    private static final String CLIENT_MAGIC_EMUIVERSION_PHONE = "client_magic_emuiversion_phone";

    private static final String MAGIC_VERSION_6_0 = "6.0";

    private static final String MAGIC_VERSION_5_0 = "5.0";

    private static final String MAGIC_VERSION_4_2 = "4.2";

    private static final String MAGIC_VERSION_4_1 = "4.1";

    private static final String MAGIC_VERSION_4_0 = "4.0";

    private static final int MAGIC_6_0 = 33;

    // magic ui版本与emui版本的默认对应关系
    private static final String EMUI_VERSION_11_0 = "11.0";

    /**
     * Built-in fallback table, filled once in the static block and only read afterwards; every
     * listed version maps to the same value that getLocalMagicToEmui returns on a miss.
     */
    private static final Map<String, String> MAGIC_TO_EMUI_PHONE_MAP = new HashMap<>();

    /**
     * null until isUpMagicUI6 first runs; volatile so that the double-checked lock publishes the
     * computed value to other threads.
     */
    private static volatile Boolean isMagic6 = null;

    static {
        MAGIC_TO_EMUI_PHONE_MAP.put(MAGIC_VERSION_4_0, EMUI_VERSION_11_0);
        MAGIC_TO_EMUI_PHONE_MAP.put(MAGIC_VERSION_4_1, EMUI_VERSION_11_0);
        MAGIC_TO_EMUI_PHONE_MAP.put(MAGIC_VERSION_4_2, EMUI_VERSION_11_0);
        MAGIC_TO_EMUI_PHONE_MAP.put(MAGIC_VERSION_5_0, EMUI_VERSION_11_0);
        MAGIC_TO_EMUI_PHONE_MAP.put(MAGIC_VERSION_6_0, EMUI_VERSION_11_0);
    }

    /**
     * 从magic获取emui版本，如果拿不到，从预制表中获取
     *
     * @return emui版本
     */
    public static String getEmuiVerFromMagic() {
        HwLog.info(TAG, "getEmuiVerFromMagic()");
        String emuiVer = "";
        // Empty when nothing usable is stored, which skips straight to the local table.
        String magicVerToEmuiJson = getMagicToEmuiJson();
        if (!StringUtil.isBlank(magicVerToEmuiJson)) {
            try {
                JSONObject jsonObject = new JSONObject(magicVerToEmuiJson);
                emuiVer = jsonObject.optString("magic" + getMagicUIVersion2());
                if (!StringUtil.isBlank(emuiVer)) {
                    return emuiVer;
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and treated like a missing entry, not rethrown.
                HwLog.warn(TAG, "getEmuiVerFromMagic json parse error: " + HwLog.printException(e));
            }
        }
        return getLocalMagicToEmui();
    }

    /**
     * get emui version from the local magic to emui map
     *
     * @return emui version, or the default value if not found
     */
    private static String getLocalMagicToEmui() {
        HwLog.info(TAG, "getLocalMagicToEmui");
        // An empty version string is not a key in the table, so get returns null here and the
        // default is used.
        String emuiVer = MAGIC_TO_EMUI_PHONE_MAP.get(getMagicUIVersion2());
        if (!StringUtil.isBlank(emuiVer)) {
            HwLog.info(TAG, "getLocalMagicToEmui: " + emuiVer);
            return emuiVer;
        }

        HwLog.warn(TAG, "getLocalHarmonyToEmui fail, use default value!");
        return EMUI_VERSION_11_0;
    }

    /**
     * get magic to emui json from shared preferences
     *
     * @return json string, or empty if blank
     */
    private static String getMagicToEmuiJson() {
        Context context = ContextHelper.getSafeContext();
        // Reads CLIENT_MAGIC_EMUIVERSION_PHONE from the SystemParamFile preferences; a value that
        // StringUtil.isBlank rejects is normalized to an empty string.
        String phoneMagicToEmui = Settings.getStringFromSharedPrefs(context,
                CLIENT_MAGIC_EMUIVERSION_PHONE, SYSTEM_PARAM_FILE);
        if (StringUtil.isBlank(phoneMagicToEmui)) {
            return "";
        }
        return phoneMagicToEmui;
    }

    /**
     * major.minor of the MagicUI version, e.g. MagicUI_1.2.3.8 -> 1.2
     *
     * @return major.minor version, or empty if unavailable
     */
    private static String getMagicUIVersion2() {
        // Read through the vendor SystemPropertiesEx with an empty default, so a missing property
        // takes the empty-string path.
        String magicUIVersion = SystemPropertiesEx.get(ConfigConstants.SYSTEM_VERSION_NAME, "");
        if (!TextUtils.isEmpty(magicUIVersion)) {
            if (magicUIVersion.startsWith("MagicUI_")) {
                // Drops the eight-character prefix just matched and splits on literal dots: the
                // suffix 4.2.0 gives ["4","2","0"] and returns "4.2", while a suffix with no dot
                // such as 5 gives one part and returns an empty string.
                String[] version = StringUtil.substring(magicUIVersion, 8).split("\\.");
                if (version.length >= 2) {
                    return version[0] + "." + version[1];
                }
            }
        }
        return "";
    }

    /**
     * 获取MAGIC_SDK_INT的值
     *
     * @return MAGIC_SDK_INT，获取失败时返回0
     */
    public static int getMagicVersion() {
        int magicValue = 0;
        try {
            // Reflectively reads the static int MAGIC_SDK_INT from the nested VERSION class; for a
            // static field, getInt ignores the object argument.
            Class<?> clazz = Class.forName("com.hihonor.android.os.Build$VERSION");
            Field field = clazz.getField("MAGIC_SDK_INT");
            magicValue = field.getInt(clazz);
        } catch (ClassNotFoundException e) {
            HwLog.warn(TAG, "getMagicVersion ClassNotFoundException: " + HwLog.printException(e));
        } catch (NoSuchFieldException e) {
            HwLog.warn(TAG, "getMagicVersion NoSuchFieldException: " + HwLog.printException(e));
        } catch (IllegalAccessException e) {
            HwLog.warn(TAG, "getMagicVersion IllegalAccessException: " + HwLog.printException(e));
        }
        // Stays 0 when the class or field is absent or inaccessible, which every later comparison
        // treats as an old version.
        return magicValue;
    }

    public static boolean isUpMagicUI5() {
        boolean check = false;
        String magicUIVersion = SystemPropertiesEx.get(ConfigConstants.SYSTEM_VERSION_NAME, "");
        if (!TextUtils.isEmpty(magicUIVersion)) {
            if (magicUIVersion.startsWith("MagicUI_")) {
                // Parses like getMagicUIVersion2 but compares only the major part: a suffix of
                // 5.0.1 passes and 4.2.0 does not, and a suffix with fewer than two dot-separated
                // parts returns false whatever its number.
                String[] version = StringUtil.substring(magicUIVersion, 8).split("\\.");
                if (version.length >= 2) {
                    try {
                        int first = MathUtils.parseInt(version[0], -1);
                        check = first >= 5;
                    } catch (NumberFormatException e) {
                        HwLog.warn(TAG, "get magic first ver error: " + HwLog.printException(e));
                    }
                }
            }
        }
        return check;
    }

    public static boolean isUpMagicUI6() {
        if (isMagic6 == null) {
            synchronized (MagicSdkUtil.class) {
                if (isMagic6 == null) {
                    // Needs both the manufacturer match and MAGIC_SDK_INT of at least 33; when the
                    // reflective read fails, its 0 fallback makes the result false, and that
                    // result is then cached for the process.
                    isMagic6 = DeviceTypeUtils.isHonorDevice() && MagicSdkUtil.getMagicVersion() >= MAGIC_6_0;
                    HwLog.info(TAG, "isMagic6: " + isMagic6);
                }
            }
        }

        return isMagic6;
    }

    public static boolean isVersionEmuiWithMagic() {
        String magicUIVersion = SystemPropertiesEx.get(ConfigConstants.SYSTEM_VERSION_NAME, "");
        // Only the prefix is tested, not the version digits, so any prefixed name returns true and
        // a blank or missing property returns false.
        if (!StringUtil.isBlank(magicUIVersion)) {
            if (magicUIVersion.startsWith("MagicUI_")) {
                return true;
            }
        }
        return false;
    }
}
