package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ForceRefreshConfigValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public abstract class ConfigVersionChecker {
    public static void checkInit() {
        long startTime = System.currentTimeMillis();
        Logger2.info("DeviceConfigDataStorage", "checkInit-start: " + startTime);
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        // A null result is turned into "" so the emptiness test below treats a missing value and
        // an empty one alike.
        String SP_LAST_OS_VERSION = PreferenceStore.getString(preferenceStore, "key_last_os_version", "", 4);
        if (SP_LAST_OS_VERSION == null) {
            SP_LAST_OS_VERSION = "";
        }
        String SP_LAST_APK_VERSION = PreferenceStore.getString(preferenceStore, "key_last_apk_version", "", 4);
        if (SP_LAST_APK_VERSION == null) {
            SP_LAST_APK_VERSION = "";
        }
        String curOsVersionStr = getRomVersion();
        Logger2.info("DeviceConfigDataStorage", "checkInit-lastOsVersion: " + SP_LAST_OS_VERSION + ", lastApkVersion: " + SP_LAST_APK_VERSION + " curApkVersionStr: 17.1.8.332 curOsVersionStr: " + curOsVersionStr);
        // The threshold check runs only when both stored versions exist and at least one of them
        // differs from the current one. On a first run with nothing stored, the method only
        // records the versions at the end.
        if (!TextUtils.isEmpty(SP_LAST_OS_VERSION) && !TextUtils.isEmpty(SP_LAST_APK_VERSION)
                && (!isVersionMatch(SP_LAST_APK_VERSION, "17.1.8.332") || !isVersionMatch(SP_LAST_OS_VERSION, curOsVersionStr))) {
            boolean isUpdate = false;
            // With no cached item, or no list inside it, the loop is skipped, nothing is flagged
            // and nothing is saved.
            ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("FORCE_REFRESH_CONFIGS");
            ForceRefreshConfigValue forceRefreshConfigValue = configItemBean == null ? null : (ForceRefreshConfigValue) configItemBean.parseConfigValue(ForceRefreshConfigValue.class);
            List<ForceRefreshConfigValue.ForceRefreshBean> configList;
            if (forceRefreshConfigValue != null && (configList = forceRefreshConfigValue.getConfigList()) != null) {
                for (ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean : configList) {
                    String apkThresholdVersion = forceRefreshBean.getApkThresholdVersion();
                    boolean needForceByApk = false;
                    if (apkThresholdVersion != null && apkThresholdVersion.length() > 0) {
                        for (String threshold : (List<String>) StringsKt.split(apkThresholdVersion, new String[]{","}, false, 0)) {
                            if (!TextUtils.isEmpty(threshold) && isVersionGreater(SP_LAST_APK_VERSION, threshold, false)
                                    && isVersionGreater(SP_LAST_APK_VERSION, "17.1.8.332", false)
                                    && isVersionGreater(threshold, "17.1.8.332", true)) {
                                needForceByApk = true;
                                break;
                            }
                        }
                    }
                    String osThresholdVersion = forceRefreshBean.getOsThresholdVersion();
                    boolean needForceByOs = false;
                    if (osThresholdVersion != null && osThresholdVersion.length() > 0) {
                        // The same crossing rule as for the APK, applied to the stored and current
                        // ROM versions.
                        for (String threshold : (List<String>) StringsKt.split(osThresholdVersion, new String[]{","}, false, 0)) {
                            if (!TextUtils.isEmpty(threshold) && isVersionGreater(SP_LAST_OS_VERSION, threshold, false)
                                    && isVersionGreater(SP_LAST_OS_VERSION, curOsVersionStr, false)
                                    && isVersionGreater(threshold, curOsVersionStr, true)) {
                                needForceByOs = true;
                                break;
                            }
                        }
                    }
                    Logger2.info("DeviceConfigDataStorage", forceRefreshBean.getConfigItemCategory() + " -> needForceByApk: " + needForceByApk + ", needForceByOs: " + needForceByOs + ",, apkThresholdVersion: " + forceRefreshBean.getApkThresholdVersion() + ", osThresholdVersion: " + forceRefreshBean.getOsThresholdVersion());
                    // The bean keeps the versions it was flagged from, and isUpdate records that
                    // the config item must be written back.
                    if (needForceByApk || needForceByOs) {
                        isUpdate = true;
                        forceRefreshBean.setNeedForceRefresh(true);
                        forceRefreshBean.setLastOsVersion(SP_LAST_OS_VERSION);
                        forceRefreshBean.setLastApkVersion(SP_LAST_APK_VERSION);
                    }
                }
            }
            // The config is saved only when at least one bean was flagged in this call.
            if (isUpdate) {
                if (configItemBean != null) {
                    configItemBean.setConfigValue(forceRefreshConfigValue);
                }
                saveForceRefreshConfig(configItemBean);
            }
        }
        // These writes run whether or not the comparison above ran, so the next start sees this
        // run's versions as the last ones.
        PreferenceStore.putString(preferenceStore, "key_last_apk_version", "17.1.8.332", null, 12);
        PreferenceStore.putString(preferenceStore, "key_last_os_version", getRomVersion(), null, 12);
        Logger2.info("DeviceConfigDataStorage", "checkInit-endTime: endTime, timeCost: " + (System.currentTimeMillis() - startTime));
    }

    public static String getRomVersion() {
        String romVersionAll = SystemInfoUtils.getRomVersionAll();
        if (TextUtils.isEmpty(romVersionAll)) {
            romVersionAll = SystemInfoUtils.getRomVersionFallback();
        }
        String version = AppUtils.getSystemVersion(AppContextHolder.getContext());
        Matcher matcher = Pattern.compile("(\\d{1,4}\\.\\d{1,4}\\.\\d{1,4}\\.\\d{1,4})(.*)").matcher(romVersionAll);
        if (!matcher.find()) {
            Logger2.error("DeviceConfigDataStorage",
                    "romVersionAll\u4e0d\u5408\u6cd5\uff0c\u672a\u627e\u5230\u56db\u6bb5\u5f0f\u7248\u672c\u53f7: {} "
                    .concat(romVersionAll));
        } else {
            String suffix = matcher.group(2);
            if (suffix == null) {
                suffix = "";
            }
            // a fifth numeric segment means the version is longer than four parts
            if (StringsKt.startsWith(suffix, ".", false) && suffix.length() > 1 && Character.isDigit(suffix.charAt(1))) {
                Logger2.error("DeviceConfigDataStorage",
                        "romVersionAll\u4e0d\u5408\u6cd5\uff0c\u5927\u4e8e\u56db\u6bb5\u5f0f: {}, ".concat(romVersionAll));
            } else {
                String fourPartVersion = matcher.group(1);
                if (fourPartVersion != null) {
                    version = fourPartVersion;
                }
            }
        }
        return version;
    }

    private static boolean isVersionGreater(String baseVersion, String compareVersion, boolean isEqual) {
        String[] base = splitVersion(baseVersion);
        String[] compare = splitVersion(compareVersion);
        int i = compare.length;
        for (int i2 = 0; i2 < i; i2++) {
            if (AppUtils.stringToInt(0, compare[i2]) > AppUtils.stringToInt(0, base[i2])) {
                return true;
            }
            if (AppUtils.stringToInt(0, compare[i2]) < AppUtils.stringToInt(0, base[i2])) {
                return false;
            }
        }
        return isEqual;
    }

    private static boolean isVersionMatch(String currentVersion, String sampleVersion) {
        String[] current = splitVersion(currentVersion);
        String[] sample = splitVersion(sampleVersion);
        int i = sample.length;
        for (int i2 = 0; i2 < i; i2++) {
            if (AppUtils.stringToInt(0, sample[i2]) != AppUtils.stringToInt(0, current[i2])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Three segments get a fourth "0" and four stay as they are. Fewer than three are padded with
     * "0" up to four, and more than four are kept whole. For example, "10.2" becomes [10,2,0,0]
     * and "" becomes ["",0,0,0].
     */
    private static String[] splitVersion(String versionStr) {
        List<String> split = (List<String>) StringsKt.split(versionStr, new String[]{"."}, false, 0);
        String[] sp = split.toArray(new String[0]);
        int length = sp.length;
        if (length != 3) {
            if (length != 4) {
                ArrayList list = ArrayUtils.toMutableList(sp);
                while (list.size() < 4) {
                    list.add(String.valueOf(0));
                }
                sp = (String[]) list.toArray(new String[0]);
            }
            return sp;
        }
        return new String[]{sp[0], sp[1], sp[2], String.valueOf(0)};
    }

    public static void saveForceRefreshConfig(ConfigItemBean configBean) {
        Logger2.info("DeviceConfigDataStorage", "updateForceRefreshConfigData: " + WeatherJsonUtils.toJsonString(configBean));
        ConfigCache.saveConfigData("FORCE_REFRESH_CONFIGS", configBean);
    }
}
