/*
 * Starts an activity from a copy wrapped in SafeIntent. A null context, a null intent or a missing
 * target activity is logged and skipped instead of throwing.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * 跳转Activity工具类
 *
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * 跳转 Activity
     *
     * @param context 上下文
     * @param intent 意图
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null) {
            HwLog.info(TAG, "startActivity context == null");
            return;
        }
        if (intent == null) {
            HwLog.info(TAG, "startActivity intent == null");
            return;
        }

        SafeIntent safeIntent = new SafeIntent(intent);
        try {
            // Only ActivityNotFoundException is caught; other failures from startActivity, such as
            // SecurityException, still propagate.
            context.startActivity(safeIntent);
        } catch (ActivityNotFoundException e) {
            HwLog.warn(TAG, "jumpToOther ActivityNotFoundException");
        }
    }
}
