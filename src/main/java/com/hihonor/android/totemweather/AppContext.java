package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * Holds the application context for code that has none at hand, and the small app-wide helpers
 * around it: null checks, the feedback list selection, settings pages, simple dialogs, the
 * process check and the app uuid.
 */
public final class AppContext {
    private static final String TAG = "AppContext";
    private static final AppContext INSTANCE = new AppContext();
    private static volatile Context context;
    /** Selected row of the feedback list; -1 when none is selected. */
    private static int selectedIndex = -1;

    private AppContext() {
    }

    /** Keeps the application context of the given context; called from Application.onCreate. */
    public static void init(Context ctx) {
        setContext(ctx);
    }

    /** Keeps the application context of ctx; a null context leaves the held one unchanged. */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /** The held context, or null before init. */
    public static Context peek() {
        return context;
    }

    public static Context getCurrentContext() {
        return context;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The app's version name, or an empty string when it cannot be read. */
    public String getVersion() {
        Context ctx = context;
        if (ctx == null) {
            return "";
        }
        try {
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "getVersion NameNotFoundException");
            return "";
        }
    }

    /** The app's version name, as getVersion. */
    public String getApkVersion() {
        return getVersion();
    }

    /** The version reported for the built-in SDK parts: the app's own version name. */
    public String getSdkVersion() {
        return getVersion();
    }

    /** Resources of the held context. */
    public android.content.res.Resources getResources() {
        return context.getResources();
    }

    /** Throws NullPointerException when obj is null, else returns it. */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return obj;
    }

    public static <T> T ensureNotNull(T obj) {
        return checkNotNull(obj);
    }

    public static <T> T requireNonNull(T obj) {
        return checkNotNull(obj);
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The selected feedback row, as getSelectedIndex. */
    public static int getCurrentIndex() {
        return selectedIndex;
    }

    /**
     * Type of the active network (ConnectivityManager.TYPE_*), or -1 when there is no context or
     * no connected network.
     */
    public static int getNetworkState() {
        Context ctx = context;
        if (ctx == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /** True when this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        Context ctx = context;
        if (ctx == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return TextUtils.equals(process.processName, ctx.getPackageName());
            }
        }
        return false;
    }

    /**
     * The app-wide uuid kept by InstallInfoStore; made and stored on first use. Null before init.
     */
    public static String getUuid() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        InstallInfoStore store = new InstallInfoStore(ctx);
        String uuid = store.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            store.setUuid(uuid);
        }
        return uuid;
    }

    /** Opens the system network settings. */
    public static void openSettings(Activity activity) {
        startSettings(activity, Settings.ACTION_WIRELESS_SETTINGS);
    }

    /** Opens the system location settings. */
    public static void openLocationSettings(Activity activity) {
        startSettings(activity, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** Opens the system location settings, where GPS is switched on. */
    public static void openGpsSettings(Activity activity) {
        startSettings(activity, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    private static void startSettings(Activity activity, String action) {
        if (activity == null) {
            Logger2.error(TAG, "startSettings activity is null");
            return;
        }
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "startSettings ActivityNotFoundException " + action);
        }
    }

    /**
     * Logs the result of a vendor request: when, which vendor, which request type, the result
     * (1 success, 2 failure) and the result code.
     */
    public static void report(long time, int vendorId, int requestType, int result, String code) {
        Logger2.info(TAG, "report time=" + time + ", vendorId=" + vendorId + ", type=" + requestType
                + ", result=" + result + ", code=" + code);
    }

    /**
     * A dialog with the given title and message that asks to turn something off: the positive
     * action keeps it on and is labelled Cancel, the negative one turns it off and is labelled OK.
     * The back key cancels as the positive action does.
     */
    public static AlertDialog createConfirmDialog(Activity activity, int titleRes, int messageRes,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.cancel, positive)
                .setNegativeButton(android.R.string.ok, negative)
                .setOnCancelListener(dialog -> positive.onClick(dialog, DialogInterface.BUTTON_POSITIVE))
                .create();
    }

    /** Same dialog as createConfirmDialog. */
    public static AlertDialog createAlertDialog(Activity activity, int titleRes, int messageRes,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return createConfirmDialog(activity, titleRes, messageRes, positive, negative);
    }

    /** Asks the user to switch location on; OK opens the location settings. */
    public static AlertDialog createLocationDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.gps_tip_open)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openLocationSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
