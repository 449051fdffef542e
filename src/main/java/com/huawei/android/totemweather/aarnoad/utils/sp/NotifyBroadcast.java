/*
 * Broadcasts preference changes to other components by packing a key and a value into an Intent
 * and sending it with Context.sendBroadcast. The updateSharedPrefsValue overloads (int, long,
 * boolean, Bundle) send ACTION_UPDATE_SP_VALUE_CHANGE. syncSpValue sends ACTION_SP_SYNC_DEAL with
 * the file name, key, typed value and SpSyncType, so a receiver can repeat the same write.
 * Settings' syncSpSave methods call syncSpValue right after writing the local preference file, so
 * the broadcast follows the local write. Every sending method returns without sending anything
 * when the context is null.
 */
package com.huawei.android.totemweather.aarnoad.utils.sp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * 广播工具类
 */
public class NotifyBroadcast {
    /**
     * Tag for the log lines that syncSpValue writes when a value's runtime type does not match the
     * requested SpSyncType.
     */
    private static final String TAG = "NotifyBroadcast";

    /**
     * SP文件名
     */
    public static final String EXTRA_SP_FILE = "file";

    /**
     * SP key
     */
    public static final String EXTRA_SP_KEY = "key";

    /**
     * SP value
     */
    public static final String EXTRA_SP_VALUE = "values";

    /**
     * SP 状态
     */
    public static final String EXTRA_STATE = "state";

    /**
     * SP 数据类型
     */
    public static final String EXTRA_SP_TYPE = "type";

    /**
     * 更新间隔变化广播
     */
    public static final String ACTION_UPDATE_INTERVAL_CHANGE = "com.huawei.android.action.UPDATE_INTERVAL_CHANGE";

    /**
     * 同步开关变化广播
     */
    public static final String ACTION_SYNC_SWITCH_CHANGE = "com.huawei.android.action.SYNC_SWITCH_CHANGE";

    /**
     * SP的value变化广播
     */
    public static final String ACTION_UPDATE_SP_VALUE_CHANGE =
        "com.huawei.android.action.UPDATE_SP_VALUE_CHANGE";

    /**
     * SP的同步广播
     */
    public static final String ACTION_SP_SYNC_DEAL = "com.huawei.android.action.ACTION_SP_SYNC_DEAL";

    /**
     * SmartHelper提醒类型
     */
    public enum SmartHelperAlarmType {

        /**
         * 不发送提醒
         */
        NOTSENDALARM(1),

        /**
         * 无定位城市时发送常驻城市提醒
         */
        SENDHOMECITYALARMIFNOMYLOCATION(2),

        /**
         * 任何情况下都发送提醒
         */
        SENDALARMDATAALWAYS(3),

        /**
         * 发送提醒
         */
        SENDALARMDATA(4);

        /**
         * SMARTHELPER城市信息
         */
        public static final String CITY_INFO = "city_info";

        /**
         * SMARTHELPER设置的类型
         */
        public static final String ALARM_TYPE = "alarm_type";

        /**
         * SMARTHELPER默认
         */
        public static final int DEFAULT_VALUE = 0;

        /**
         * Each constant passes its numeric code here, from NOTSENDALARM 1 up to SENDALARMDATA 4;
         * DEFAULT_VALUE 0 lies outside that range, so it matches no constant.
         */
        SmartHelperAlarmType(int mType) {
            this.mType = mType;
        }

        /**
         * Package-private, so only code in this package can read a constant's numeric code.
         */
        int getType() {
            return mType;
        }

        private int mType;
    }

    /**
     * 更新SharedPrefs中的值
     * 
     * @param context 上下文
     * @param spKey 查询key
     * @param values 数值
     */
    public static void updateSharedPrefsValue(Context context, String spKey, int values) {
        // With a null context nothing is broadcast and the caller gets no signal that the update
        // was dropped.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_UPDATE_SP_VALUE_CHANGE);
        intent.putExtra(EXTRA_SP_KEY, spKey);
        // The int, long and boolean overloads store the value under EXTRA_STATE ("state"), not
        // EXTRA_SP_VALUE, so receivers of this action read these values from "state".
        intent.putExtra(EXTRA_STATE, values);
        context.sendBroadcast(intent);
    }

    /**
     * 更新SharedPrefs中的值
     * 
     * @param context 上下文
     * @param spKey 查询key
     * @param values 数值
     */
    public static void updateSharedPrefsValue(Context context, String spKey, long values) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_UPDATE_SP_VALUE_CHANGE);
        intent.putExtra(EXTRA_SP_KEY, spKey);
        intent.putExtra(EXTRA_STATE, values);
        context.sendBroadcast(intent);
    }

    /**
     * 更新SharedPrefs中的值
     * 
     * @param context 上下文
     * @param spKey 查询key
     * @param values 数值
     */
    public static void updateSharedPrefsValue(Context context, String spKey, boolean values) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_UPDATE_SP_VALUE_CHANGE);
        intent.putExtra(EXTRA_SP_KEY, spKey);
        intent.putExtra(EXTRA_STATE, values);
        context.sendBroadcast(intent);
    }

    /**
     * 更新SharedPrefs中的值
     * 
     * @param context 上下文
     * @param spKey 查询key
     * @param values 数值
     */
    public static void updateSharedPrefsValue(Context context, String spKey, Bundle values) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_UPDATE_SP_VALUE_CHANGE);
        intent.putExtra(EXTRA_SP_KEY, spKey);
        // The Bundle overload is the only one that uses EXTRA_SP_VALUE ("values"), so a receiver
        // of this action must check both extras to cover every overload.
        intent.putExtra(EXTRA_SP_VALUE, values);
        context.sendBroadcast(intent);
    }

    /**
     * 同步SP值
     * 
     * @param context 上下文
     * @param spFileName sp文件名
     * @param key 键
     * @param value 对应的值
     * @param spSyncType 值的类型
     */
    public static void syncSpValue(Context context, String spFileName, String key, Object value,
        SpSyncType spSyncType) {
        if (context == null) {
            return;
        }

        // A separate action from ACTION_UPDATE_SP_VALUE_CHANGE, so receivers of value-change
        // broadcasts never see sync requests and vice versa.
        Intent intent = new Intent(ACTION_SP_SYNC_DEAL);
        intent.putExtra(EXTRA_SP_FILE, spFileName);
        intent.putExtra(EXTRA_SP_KEY, key);

        // A null spSyncType makes this switch throw NullPointerException, because the context
        // check above is the only guard.
        switch (spSyncType) {
            case SYNC_BOOLEAN:
                // The value extra is added only when its runtime class matches spSyncType. For
                // example, SYNC_INT with a Long 5L fails instanceof Integer and logs, and the
                // broadcast is still sent without EXTRA_SP_VALUE.
                if (value instanceof Boolean) {
                    intent.putExtra(EXTRA_SP_VALUE, (boolean)value);
                } else {
                    HwLog.info(TAG, "type boolean is error , sysnc sp error");
                }
                break;
            case SYNC_INT:
                if (value instanceof Integer) {
                    intent.putExtra(EXTRA_SP_VALUE, ((Integer)value).intValue());
                } else {
                    HwLog.info(TAG, "type int is error , sysnc sp error");
                }
                break;
            case SYNC_FLOAT:
                if (value instanceof Float) {
                    intent.putExtra(EXTRA_SP_VALUE, ((Float)value).floatValue());
                } else {
                    HwLog.info(TAG, "type float is error , sysnc sp error");
                }
                break;
            case SYNC_LONG:
                if (value instanceof Long) {
                    intent.putExtra(EXTRA_SP_VALUE, (Long)value);
                } else {
                    HwLog.info(TAG, "type int is error , sysnc sp error");
                }

                break;
            case SYNC_STRING:
                if (value instanceof String) {
                    intent.putExtra(EXTRA_SP_VALUE, (String)value);
                } else {
                    HwLog.info(TAG, "type int is error , sysnc sp error");
                }
                break;
            // Every current SpSyncType constant has its own case, so this branch runs only if a
            // constant is added without a matching case.
            default:
                HwLog.info(TAG, "type is error , sysnc sp error");
                break;
        }
        // The type is attached even when the value was rejected above. The enum goes in as a
        // Serializable extra, so a receiver reads it with getSerializableExtra and should first
        // check that EXTRA_SP_VALUE is present.
        intent.putExtra(EXTRA_SP_TYPE, spSyncType);
        context.sendBroadcast(intent);
    }
}
