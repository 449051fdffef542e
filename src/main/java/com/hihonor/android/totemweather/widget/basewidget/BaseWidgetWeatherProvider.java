/*
 * An app-widget provider base that, after the normal update, pushes a bare layout from
 * getLayoutId() to every updated widget id. It does this once per installed version code, and only
 * when a reflective check reports that remote views are supported. The last handled version code
 * is kept in a system setting, so later onUpdate calls for the same version skip the push.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.LogUtils;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.util.Arrays;

public abstract class BaseWidgetWeatherProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Re-push the layout once after the app version changed, if remote views are supported
        boolean retryUpdateRemoteView;
        try {
            // This is a static reflective call (null target) to isSupportRemoteViews(String) on
            // the named class. A null result means the method was not found, and it counts as
            // unsupported.
            Object result = HwReflectUtil.callMethod(null, "isSupportRemoteViews", new Class[]{String.class},
                    new Object[]{context.getPackageName()}, "com.hihonor.android.widget.RemoteViewsEx");
            boolean isSupportRemoteViews;
            if (result == null) {
                Logger2.d("WidgetUtils", "HwReflectUtil error: no such method");
                isSupportRemoteViews = false;
            } else {
                // A non-Boolean result would throw ClassCastException here, which the catch below
                // turns into no retry.
                isSupportRemoteViews = (Boolean) result;
            }
            if (isSupportRemoteViews) {
                long versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                        .getLongVersionCode();
                // The new version code is written before pushing, so only the first onUpdate after
                // a version change sees a mismatch. A missing setting reads as 0.
                if (Settings.System.getLong(context.getContentResolver(), "version_code_key", 0L) != versionCode) {
                    Settings.System.putLong(context.getContentResolver(), "version_code_key", versionCode);
                    retryUpdateRemoteView = true;
                } else {
                    retryUpdateRemoteView = false;
                }
            } else {
                retryUpdateRemoteView = false;
            }
        } catch (Throwable e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("checkNeedUpdateWidget "), "WidgetUtils");
            retryUpdateRemoteView = false;
        }
        if (retryUpdateRemoteView) {
            // The RemoteViews holds only the layout with no bound data. updateAppWidget replaces
            // the whole view for every id in the array.
            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    getLayoutId());
            Logger2.d("BaseWidgetWeatherProvider",
                    "retryUpdateRemoteView appWidgetIds = " + Arrays.toString(appWidgetIds));
            appWidgetManager.updateAppWidget(appWidgetIds, remoteView);
        }
    }

    /**
     * 由子类实现取得不同的布局
     */
    protected abstract int getLayoutId();
}
