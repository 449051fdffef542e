package com.huawei.android.totemweather.aarnoad.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SP值操作类
 */
public class SpUtils {

    private static final String TAG = "SpUtils";

    /**
     * This private overload takes (Context, String), while the public ones take (String, Context).
     * Swapping the argument order switches between the given context and the device-encrypted one.
     */
    private static SharedPreferences getSharedPreferences(Context context, String spFile) {
        if (context == null) {
            return null;
        }

        // Any failure is logged and turned into null. Every caller then returns its default or
        // skips the write instead of throwing.
        try {
            return context.getSharedPreferences(spFile, Context.MODE_PRIVATE);
        } catch (IllegalArgumentException e) {
            HwLog.error(TAG, "getSharedPreferences IllegalArgumentException " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "getSharedPreferences Exception " + e.toString());
        }
        HwLog.error(TAG, "getSharedPreferences error, sp is null");
        return null;
    }

    /**
     * 获取sharedPreferences
     * 
     * @param filename 文件名
     * @param context 上下文
     * @return SharedPreferences 返回SharedPreferences对象
     */
    public static SharedPreferences getSharedPreferences(String filename, Context context) {
        // Every public get, put and remove method below comes through here, so they all use the
        // context from Utils.getDeviceEncryptedContext.
        Context deviceEncryptedContext = Utils.getDeviceEncryptedContext(context);
        return getSharedPreferences(deviceEncryptedContext, filename);
    }

    /**
     * 获取文件
     * 
     * @param filename 文件名
     * @param context 上下文
     * @param isEncrythType 是否使用设备加密存储
     * @return 返回SharedPreferences对象
     */
    public static SharedPreferences getSharedPreferences(String filename, Context context, boolean isEncrythType) {
        // Only this overload can reach the plain context, when isEncrythType is false.
        if (isEncrythType == true) {
            Context myContext = Utils.getDeviceEncryptedContext(context);
            return getSharedPreferences(myContext, filename);
        } else {
            return getSharedPreferences(context, filename);
        }
    }

    /**
     * 清除指定路径下面的所有文件中的值
     * 
     * @param context 上下文
     * @param filePath 文件路径
     * @param dirName 文件名
     */
    public static void clearSpData(Context context, String filePath, String dirName) {
        if (context == null) {
            return;
        }

        final String xmlFileSuffix = ".xml";
        final String filePathStr = filePath + File.separator + dirName;
        File dir = new File(filePathStr);
        if (dir.exists() && dir.isDirectory()) {
            final File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Names are stripped of ".xml" and reopened under the device-encrypted
                    // context, as in Settings.clearSpData.
                    SharedPreferences sp = getSharedPreferences(file.getName().replace(xmlFileSuffix, ""), context);
                    if (sp != null) {
                        Editor editor = sp.edit();
                        editor.clear();
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * 获取所有的SharedPrefs值
     * 
     * @param context 上下文
     * @param spFile sp文件名
     * @return 返回所有的值
     */
    public static Map<String, ?> getAllSp(Context context, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getAllSp error. SharedPreferences is null.");
            // An empty map is returned when the file cannot be opened. Otherwise the map comes
            // from getAll(), which callers must not modify.
            return new ConcurrentHashMap<String, Object>(0);
        }
        return sp.getAll();
    }

    /**
     * 获取boolean类型的值
     * 
     * @param context 上下文
     * @param key 键
     * @param defaulet 默认值
     * @param spFile 文件名
     * @return boolean类型
     */
    public static boolean getBoolean(Context context, String key, boolean defaulet, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getBoolean error. SharedPreferences is null.");
            return defaulet;
        }

        boolean value;
        // Only getBoolean guards the read. A key holding another type makes sp.getBoolean throw
        // ClassCastException, which becomes the default here.
        try {
            value = sp.getBoolean(key, defaulet);
        } catch (Exception e) {
            value = defaulet;
            HwLog.info(TAG, " getBoolean error:" + HwLog.printException(e));
        }
        return value;
    }

    /**
     * 获取Float类型的值
     * 
     * @param context 上下文
     * @param key 键
     * @param defVal 默认值
     * @param spFile sp文件名
     * @return Float类型的返回值
     */
    public static float getFloat(Context context, String key, float defVal, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getFloat error. SharedPreferences is null.");
            return defVal;
        }
        // No guard here: if the key holds a non-float value, ClassCastException reaches the
        // caller. The same holds for getInt, getLong and getString.
        float value = sp.getFloat(key, defVal);
        return value;
    }

    /**
     * 获取int类型的值
     * 
     * @param context 上下文
     * @param key 键
     * @param defVal 默认值
     * @param spFile sp文件名
     * @return int类型的返回值
     */
    public static int getInt(Context context, String key, int defVal, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getInt error. SharedPreferences is null.");
            return defVal;
        }
        int value = sp.getInt(key, defVal);
        return value;
    }

    /**
     * 获取Long类型的值
     * 
     * @param context 上下文
     * @param key 键
     * @param defVal 默认值
     * @param spFile sp文件名
     * @return Long类型的返回值
     */
    public static long getLong(Context context, String key, long defVal, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getLong error. SharedPreferences is null.");
            return defVal;
        }
        long value = sp.getLong(key, defVal);
        return value;
    }

    /**
     * 获取String类型的值
     * 
     * @param context 上下文
     * @param key 键
     * @param defVal 默认值
     * @param spFile sp文件名
     * @return String类型的数据
     */
    public static String getString(Context context, String key, String defVal, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "getString error. SharedPreferences is null.");
            return defVal;
        }
        String value = sp.getString(key, defVal);
        return value;
    }

    /**
     * 设置boolean值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 数值
     * @param spFile sp文件名
     */
    public static void putBoolean(Context context, String key, boolean value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "putBoolean error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // apply() updates memory at once and writes to disk in the background with no result. The
        // other put methods behave the same way.
        editor.apply();
    }

    /**
     * 设置float数值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 数值
     * @param spFile sp文件名
     */
    public static void putFloat(Context context, String key, float value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "putFloat error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 设置int数值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 数值
     * @param spFile sp文件名
     */
    public static void putInt(Context context, String key, int value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "putInt error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 设置Long类型数值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param spFile sp文件名
     */
    public static void putLong(Context context, String key, long value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "putLong error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 设置String类型数值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param spFile sp文件名
     */
    public static void putString(Context context, String key, String value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "putString error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 同步设置Long类型数值
     * 
     * @param context 上下文
     * @param key 键
     * @param value 值
     * @param spFile sp文件名
     */
    public static void synchronizePutLong(Context context, String key, long value, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "synchronizePutLong error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.putLong(key, value);
        // commit() blocks the calling thread until the file is written, unlike the apply() used by
        // putLong.
        editor.commit();
    }

    /**
     * 移除SharedPrefs保存的数值
     * 
     * @param context 上下文
     * @param key 键
     * @param spFile sp文件名
     */
    public static void synchronizeRemove(Context context, String key, String spFile) {
        SharedPreferences sp = getSharedPreferences(spFile, context);
        if (sp == null) {
            HwLog.error(TAG, "synchronizeRemove error. SharedPreferences is null.");
            return;
        }
        Editor editor = sp.edit();
        editor.remove(key);
        // Removal is also a blocking commit(), so the key is gone from disk when this returns.
        editor.commit();
    }
}
