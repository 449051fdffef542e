/*
 * Answers whether a named permission is missing by calling ContextCompat.checkSelfPermission
 * against the context returned by ContextHelper.getSafeContext().
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 权限检查工具类
 *
 */
public class PermissionUtils {
    public static final String TAG = "PermissionUtils";

    /**
     * 通过上下文获取checkSelfPermission结果
     *
     * @param permission String permission
     * @return 未授予该权限时返回true
     */
    public static boolean checkPermission(String permission) {
        // An empty name returns false, the same answer as a granted permission, so callers cannot
        // tell the two apart.
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(ContextHelper.getSafeContext(), permission)
                != PackageManager.PERMISSION_GRANTED;
    }
}
