/*
 * Connects an Android host to a native rendering engine. It loads a shared library, creates a
 * native handle in onCreate and forwards activity, window, surface, touch and message events to
 * native methods that take that handle; onDestroy releases the handle and zeroes it. Work from the
 * UI thread or other threads is queued as runnables or messager objects under one lock, and the
 * native side drains those queues on its own thread through onNativeEngineUpdated. The native side
 * also calls back into onNativeMessage and the lifecycle hooks. Most lifecycle and surface calls
 * also build a small JSON diagnostic record and pass it to the report path. onCreate must run
 * first, because it fills the metadata bundle that picks the library name, the UI handler, the
 * context and the handle that later methods test before acting.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class MAGEEngineApi {

    private static final String TAG = "MAGEEngineApi";
    /**
     * Value returned by loadNativeCode and passed to every native call. Zero means there is no
     * engine; most methods check for a nonzero handle or the library flag before calling into
     * native code.
     */
    long mNativeHandle = 0;
    /**
     * Set by onDestroy and cleared again by onCreate and onStart. While it is true, the window
     * focus, configuration and surface callbacks log a warning instead of calling native code.
     */
    private boolean mDestroyed = false;
    /**
     * Java-side version number returned by getVersion. It is also written to the startup log, the
     * DFX map and the app-info record.
     */
    private final int VERSION_2 = 250814;
    /**
     * Device and app attributes gathered in onCreate and cleared in onDestroy.
     */
    private final HashMap<String, String> mDfxInfo = new HashMap<>();

    /**
     * Key under which thermal level changes from the ADPF manager are sent to the engine, with the
     * level's enum ordinal as a decimal string.
     */
    private final String VFX_MESSAGE_KEY_ThermalLevel = "VFX_ThermalLevel";

    /**
     * When true, every report that passes the reporting switch is also written to the debug log.
     * onCreate reads it from a boolean app metadata flag, and it is false when that flag is
     * absent.
     */
    private boolean printReportToHiView = false;
    /**
     * Master switch for reporting. When false, reportToHiView returns early and
     * onNativeEngineDestroyed skips the statistics report. onCreate changes it only if the app
     * metadata contains its key, so it stays true by default.
     */
    private boolean reportLogToHiView = true;

    /**
     * Native messages with this key are routed to the report path instead of to the listeners.
     */
    private final String DFX_KEY = "dfx-info";
    /**
     * Native messages with this key set mageRuntimeVersion instead of reaching the listeners.
     */
    private final String RUNTIME_VERSION_KEY = "runtime-version";


    /**
     * Value written as MageCategory by assembleDFXJson; the trailing comments give each constant's
     * ordinal.
     */
    public enum DFXCategory{
        UIThread("UIThread"), // 0
        RenderThread("RenderThread"), // 1
        Problem("Problem"),  // 2
        VFXApi("VFXApi");   // 3

        public String getName() {
            return name;
        }

        private String name;

         DFXCategory(String name) {
             this.name = name;
        }
    }

    /**
     * Value written as MageTypeName, but only for the Problem and VFXApi categories. None carries
     * an empty name.
     */
    public enum DFXProblemType{
        None(""), // 0
        IOFile("IOFile"),  // 1
        ApiCall("ApiCall");   // 2

        public String getName() {
            return name;
        }
        private String name;

        DFXProblemType(String name) {
             this.name = name;
        }
    }

    /**
     * Broadcast receiver created in onCreate only when the app metadata enables command input. It
     * is kept so that a repeated onCreate, or onDestroy, can unregister it.
     */
    private MAGEActionReceiver actionReceiver = null;
    /**
     * Most recently constructed object. Each constructor overwrites it and only releaseInstance
     * clears it; onDestroy leaves it set.
     */
    private static MAGEEngineApi instance;

    private Context mContext;
    /**
     * Helper class looked up once by runAfterFrameRenderEnd and cached, then reset to null in
     * onDestroy.
     */
    private Class<?> ccHelperObjectCls = null;
    /**
     * Main-looper handler created in onCreate and nulled in onDestroy. setRenderMode,
     * requestRender and sendMessageToEngineOnUIThread post to it when called off the UI thread.
     */
    private Handler uiHandler = null;

    /**
     * Starts as continuous rendering, in which requestRender returns at once and the lifecycle
     * methods skip their extra render request.
     */
    private MAGESurfaceView.MAGERenderMode mRenderMode = MAGESurfaceView.MAGERenderMode.RENDERMODE_CONTINUOUSLY;
    /**
     * Set by a runtime-version native message and reset to zero in each onCreate.
     */
    private int mageRuntimeVersion = 0;
    /**
     * Cache for getRuntimeVersionCode. Zero means the code has not been read yet or the runtime
     * package was not found.
     */
    private long mageRuntimeLibraryVersionCode = 0;

    /**
     * Single hook notified before the list hooks. onDestroy clears it after calling its onDestroy.
     */
    private MAGEEngineApiHookCallback mCallback = null;
    private final ArrayList<MAGEEngineApiHookCallback> mCallbacks = new ArrayList<>();

    /**
     * Guards the single message callback and the listener list. onNativeMessage holds it while
     * listeners run, so a registration from another thread waits until delivery finishes.
     */
    private final Object mEngineMessageLock = new Object();
    private MAGEEngineMessageCallback mEngineMessageCallback = null;
    private final ArrayList<MAGEEngineMessageCallback> mEngineMessageCallbacks = new ArrayList<>();
    /**
     * Runnables from queueEvent and the sendMessageToEngine family. onNativeEngineUpdated runs
     * them in arrival order; both queues are guarded by mRunnableLock.
     */
    private final LinkedList<Runnable> mEventQueue = new LinkedList<>();
    /**
     * Messages from sendMessage made off the render thread, delivered to native code after the
     * runnables in each update.
     */
    private final LinkedList<MAGEMessager> mMessagerQueue = new LinkedList<>();
    private final Object mRunnableLock = new Object();

    /**
     * Created in onCreate. Its thermal listener forwards level changes to the engine, and
     * onDestroy detaches that listener before destroying the manager.
     */
    private MAGEADPFManager adpfManager = null;

    /**
     * Set true just before each System.loadLibrary attempt and back to false if the attempt
     * throws. onLoadNativeLibraries returns early when it is already true, and onDestroy clears it
     * after unloadNativeCode.
     */
    private boolean isMageLibraryLoaded = false;

    /**
     * Stays -1 until the native side calls onNativeEngineStarted or onNativeMessage. Until then
     * isRenderThread is false on every thread, because thread ids are positive.
     */
    private int renderThreadId = -1;

    /**
     * Created in onCreate and never nulled. The swing and blow methods call it without a null
     * check, so they need onCreate to have run.
     */
    private MAGEInteractionManager interactionManager = null;

    /**
     * Metadata of the host app's own package, read in onCreate, or null if that lookup failed.
     * setMageSettingCustomizeInfo and onCreate write extra keys into this same bundle.
     */
    private Bundle applicationMetaBundle = null;

    private Class<?> ccGlobalObjectCls = null;
    private Class<?> ccMediaPlayerCls = null;

    /**
     * The ordinal is sent to the engine by setEngineSleepMode. Only CONDITION_VARIABLE_WAIT makes
     * wakeUpEngineSleep send anything.
     */
    public enum EngineSleepMode {
        SLEEP_FOR,
        CONDITION_VARIABLE_WAIT
    }

    /**
     * With the default SLEEP_FOR, wakeUpEngineSleep sends nothing.
     */
    private EngineSleepMode sleepMode = EngineSleepMode.SLEEP_FOR;

    /**
     * Run on whichever thread calls the matching native-driven method: onStarted from
     * onNativeEngineStarted, onUpdated after each queue drain in onNativeEngineUpdated, and
     * onDestroyed from onNativeEngineDestroyed.
     */
    public interface MAGEEngineLifecycleCallback {
         void onDestroyed();
         void onStarted();
         void onUpdated();
    }

    private final ArrayList<MAGEEngineLifecycleCallback> mEngineLifecycleCallbacks = new ArrayList<>();

    /**
     * There is no duplicate check. Registering the same callback twice makes it run twice per
     * event, and unregister removes only one occurrence.
     */
    public void register(@NonNull MAGEEngineLifecycleCallback callback) {
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.add(callback);
        }
    }

    public void unregister(@NonNull MAGEEngineLifecycleCallback callback) {
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.remove(callback);
        }
    }

    /**
     * Empties the lifecycle, hook and message listener lists. The single hook, the single message
     * callback and any queued work are left in place.
     */
    public void unregisterAll(){
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.clear();
        }

        synchronized (mCallbacks){
            mCallbacks.clear();
        }

        synchronized (mEngineMessageLock) {
            mEngineMessageCallbacks.clear();
        }
    }

    /**
     * onCreate is called after the native code is loaded and the reflective engine classes are
     * initialised. onDestroy is called after the native code is unloaded, while the application
     * context is still set.
     */
    public interface MAGEEngineApiHookCallback {
        void onCreate(@NonNull Context applicationContext);
        void onDestroy(@NonNull Context applicationContext);
    }

    /**
     * List hooks are notified after the single hook that was set through the constructor or
     * setEngineApiHookCallback.
     */
    public void registerEngineApiHookCallback(@NonNull MAGEEngineApiHookCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterEngineApiHookCallback(@NonNull MAGEEngineApiHookCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }


    /**
     * Receives every native key and value except the dfx-info and runtime-version keys, and only
     * while isValid holds. It runs on the thread that calls onNativeMessage.
     */
    public interface MAGEEngineMessageCallback {
        void onMessage(String key, String value);
    }

    public void registerEngineMessageListener(@NonNull MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock) {
            mEngineMessageCallbacks.add(callback);
        }
    }

    public void unregisterEngineMessageListener(@NonNull MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock) {
            mEngineMessageCallbacks.remove(callback);
        }
    }

    /**
     * Records this object as the static instance; no native work happens until onCreate.
     */
    public MAGEEngineApi(){
        super();
        instance = this;
    }

    public MAGEEngineApi(@NonNull MAGEEngineApiHookCallback callback){
        super();
        this.mCallback = callback;
        instance = this;
    }

    /**
     * Returns the constant Java-side version, independent of the runtime version that the native
     * side reports.
     */
    public int getVersion(){
        return VERSION_2;
    }

    /**
     * Both conditions are needed: after onDestroy the handle is zero, and after onStart clears the
     * destroyed flag the zero handle alone still makes this false.
     */
    public boolean isValid(){
        return (mNativeHandle != 0) && (!mDestroyed);
    }

    public boolean isDestroyed(){
        return mDestroyed;
    }

    /**
     * Single slot that replaces the previous callback; null clears it. It is called before the
     * list listeners.
     */
    public void setEngineMessageListener(MAGEEngineMessageCallback callback) {
        synchronized (mEngineMessageLock) {
            this.mEngineMessageCallback = callback;
        }
    }

    /**
     * Unlike the listener setter, this assignment is not done under a lock.
     */
    public void setEngineApiHookCallback(MAGEEngineApiHookCallback c) {
        this.mCallback = c;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * Compares the caller's kernel thread id with the id recorded from the native side.
     */
    public boolean isRenderThread(){
        int tid = android.os.Process.myTid();
        return (tid == this.renderThreadId);
    }

    public boolean isUIThread(){
        return (Looper.getMainLooper() == Looper.myLooper());
    }
    /**
     * Lets the host load the engine library itself before onCreate. A successful load leaves the
     * flag true, so onLoadNativeLibraries skips its own name lookup; a failure clears the flag, so
     * onCreate tries the name from metadata.
     */
    public void loadLibraryBeforeOnCreate(String libName){
        try{
            isMageLibraryLoaded = true;
            System.loadLibrary(libName);
        }catch (Throwable tr){
            tr.printStackTrace();
            Log.e(TAG, "loadLibraryBeforeOnCreate failed, " + tr.getLocalizedMessage());
            isMageLibraryLoaded = false;
        }
    }

    /**
     * Resolves the library name in three layers, with later layers winning: the default "mage",
     * then the host metadata keys android.app.lib_name or mage.lib.name, then a file-name entry in
     * the metadata of a separately installed runtime package. For example, with mage.lib.name set
     * to "game" and no runtime package installed, System.loadLibrary loads libgame.so. It relies
     * on onCreate having filled applicationMetaBundle first.
     */
    private void onLoadNativeLibraries(Context ctx) {

        if (isMageLibraryLoaded) {
            Log.i(TAG, "onLoadNativeLibraries already loaded...");
            return;
        }

        final String g_mage_runtine_packagename = "com.hihonor.mageruntime";

        ApplicationInfo magrInfo = null;
        try{
            // A missing runtime package is only logged; magrInfo stays null and the host-side name
            // is used.
            magrInfo = ctx.getPackageManager().getApplicationInfo(g_mage_runtine_packagename, PackageManager.GET_META_DATA);
        }catch (PackageManager.NameNotFoundException ex){
            Log.w(TAG, "Not find mage runtime application info !!! " + ex.getLocalizedMessage());
        }
        String lib_name = "mage";

        if (applicationMetaBundle != null){
            // android.app.lib_name is checked first, and mage.lib.name only when that key is
            // missing or empty.
            lib_name = applicationMetaBundle.getString("android.app.lib_name");
            if (TextUtils.isEmpty(lib_name)){
                lib_name = applicationMetaBundle.getString("mage.lib.name");
            }
            if (TextUtils.isEmpty(lib_name)){
                lib_name = "mage";
            }
        }

        if (magrInfo != null){
            if (magrInfo.metaData != null){
                // Passing lib_name as the default keeps the host-side name when the runtime
                // package has no such entry.
                String tmp = magrInfo.metaData.getString("com.dorbebex.mageruntime.SoFilename",lib_name);
                lib_name = tmp;
            }
        }

        // Only an explicitly empty name from the runtime metadata can reach the else branch,
        // because the earlier steps always fall back to "mage".
        if (!TextUtils.isEmpty(lib_name)){
            isMageLibraryLoaded = true;
            Log.i(TAG,"ready to load library:" + lib_name);
            try{
                System.loadLibrary(lib_name);
            }catch (Throwable tr){
                tr.printStackTrace();
                Log.e(TAG, "onLoadNativeLibraries failed, " + tr.getLocalizedMessage());
                isMageLibraryLoaded = false;
            }
        }else{
            isMageLibraryLoaded = false;
        }
    }

    /**
     * Builds one diagnostic record. For example, UIThread, None and "onStart" give
     * {"MageCategory":"UIThread","MageDescription":"onStart"}, while Problem with ApiCall adds
     * "MageTypeName":"ApiCall".
     */
    public String assembleDFXJson(@NonNull DFXCategory category,@NonNull DFXProblemType type, @Nullable String msgValue){
        String ncJson ;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MageCategory", category.getName());
            if (category == DFXCategory.VFXApi || category == DFXCategory.Problem){
                jsonObject.put("MageTypeName", type.getName());
            }
            // JSONObject.put with a null value removes the key, so a null message produces a
            // record with no MageDescription.
            jsonObject.put("MageDescription",msgValue);

            ncJson = jsonObject.toString();
        }catch (JSONException ex){
            Log.e(TAG, "assembleUIThreadDFXJson failed:" + ex.getLocalizedMessage());
            // The fallback builds the same shape by string concatenation without the type field.
            // VFXApi falls into the last branch and is labelled UIThread, and a null message is
            // written as the quoted text null.
            ncJson = "{\"MageCategory\": ";
            if (category == DFXCategory.RenderThread){
                ncJson += "\"RenderThread\"";
            }else if (category == DFXCategory.Problem){
                ncJson += "\"Problem\"";
            }
            else{
                ncJson += "\"UIThread\"";
            }
            ncJson += ", " + "\"MageDescription\": ";
            ncJson += "\"" + msgValue + "\"";
            ncJson += "}";
        }
        return ncJson;
    }


    /**
     * Returns the cached code once it is positive. Before onCreate or after onDestroy, when
     * mContext is null, it returns the cache, which is zero. A missing package leaves the cache at
     * zero, so the lookup is repeated on the next call.
     */
    public long getRuntimeVersionCode(){
        if (mageRuntimeLibraryVersionCode > 0){
            return mageRuntimeLibraryVersionCode;
        }
        if (mContext == null){
            return mageRuntimeLibraryVersionCode;
        }
        final String g_mage_runtine_packagename = "com.hihonor.mageruntime";
        try{
            PackageInfo mageRuntimePackageInfo = mContext.getPackageManager().getPackageInfo(g_mage_runtine_packagename, 0);
            mageRuntimeLibraryVersionCode = mageRuntimePackageInfo.getLongVersionCode();
        }catch (PackageManager.NameNotFoundException ex){
            Log.w(TAG, "getRuntimeVersionCode failed, " + ex.getMessage());
        }
        return mageRuntimeLibraryVersionCode;
    }

    /**
     * Performs the whole start-up in order: metadata, library load, device info, native handle,
     * reflective engine classes, hooks, thermal monitoring, the app-info report, the interaction
     * manager and the optional command receiver. Each later step depends on the context, bundle or
     * handle set by an earlier one.
     */
    public void onCreate(@NonNull Context ctx, @NonNull AssetManager assetManager){
        // Created first so that any later post from another thread has a main-looper target.
        uiHandler = new Handler(Looper.getMainLooper());

        mDestroyed = false;
        mContext = ctx.getApplicationContext();

        // Reset so that the runtime version code is read again, and the runtime version is awaited
        // again from native code, on every start.
        mageRuntimeLibraryVersionCode = 0;
        mageRuntimeVersion = 0;

        // Read before anything else, because the library name, both reporting flags, the command
        // receiver and the stashed settings all depend on this bundle.
        try{
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            applicationMetaBundle = applicationInfo.metaData;
        }catch (Throwable ex){
            ex.printStackTrace();
            applicationMetaBundle = null;
            Log.e(TAG,"onCreate get meta data failed!!!");
        }

        // Bundle.getBoolean returns false for a missing key.
        printReportToHiView = applicationMetaBundle != null ? applicationMetaBundle.getBoolean("mage.print.hiviewlog") : false;
        if (applicationMetaBundle != null){
            if (applicationMetaBundle.containsKey("mage.report.hiviewlog")){
                reportLogToHiView =  applicationMetaBundle.getBoolean("mage.report.hiviewlog");
            }
        }

        // Flushes values that setMageSettingCustomizeInfo stashed while no bundle existed. The
        // stash fields are not cleared, so they are written again on every later onCreate.
        if (applicationMetaBundle != null){
            if (mageSettingCustomizeInfoName != null){
                applicationMetaBundle.putString("mage.configs.magesettings.suffix", mageSettingCustomizeInfoName);
                applicationMetaBundle.putInt("mage.configs.magesettings.version", mageSettingCustomizeInfoVersion);
            }
        }

        // Must follow the metadata read, because the library name comes from
        // applicationMetaBundle.
        onLoadNativeLibraries(ctx);

        // Canonical paths, falling back to absolute paths; the result is null when the directory
        // is unavailable, as getExternalFilesDir can be.
        String filesDir = getAbsolutePath(ctx.getFilesDir());
        String obbDir = getAbsolutePath(ctx.getObbDir());
        String externalFilesDir = getAbsolutePath(ctx.getExternalFilesDir(null));


        mDfxInfo.put("PackageName", ctx.getPackageName());
        mDfxInfo.put("Model",TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
        mDfxInfo.put("SysOsInfo",TextUtils.isEmpty(Build.FINGERPRINT) ? "" : Build.FINGERPRINT);
        mDfxInfo.put("AndroidApi", String.valueOf(Build.VERSION.SDK_INT));
        mDfxInfo.put("ChipType", !TextUtils.isEmpty(Build.BOARD) ? Build.BOARD : "");
        // Falls back to 0 when the system brightness setting cannot be read.
        int nScreenBrightness = Settings.System.getInt(ctx.getContentResolver(), "screen_brightness", 0);
        mDfxInfo.put("ScreenBrightness",String.valueOf(nScreenBrightness));
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Written as width, the letter X, then height, for example "1080X2400".
        mDfxInfo.put("ScreenSize",String.valueOf(wm.getDefaultDisplay().getWidth()).concat("X").concat(String.valueOf(wm.getDefaultDisplay().getHeight())));
        mDfxInfo.put("VFXVersion", String.valueOf(getVersion()));

        Log.d(TAG,"MAGE JAVA SDK :" + VERSION_2 + "," + isUIThread());
        Log.d(TAG,"filesDir=" + filesDir);
        Log.d(TAG,"obbDir=" + obbDir);
        Log.d(TAG,"externalFilesDir=" + externalFilesDir);
        Log.d(TAG,"printReportToHiView:" + printReportToHiView + ",reportLogToHiView:" + reportLogToHiView);


        // The handle is only created when the library flag is set. Otherwise it stays zero, and
        // every handle-guarded method logs or returns without calling native code.
        if (isMageLibraryLoaded){
            mNativeHandle = loadNativeCode(ctx,assetManager,filesDir,obbDir,externalFilesDir);
        }else{
            Log.e(TAG, "Mage library not loaded, loadNativeCode call failed !!!");
        }

        // Reflective initialisation of engine helper classes. A missing class or method is logged
        // and skipped, so onCreate continues.
        callGlobalObjectInit();
        callMediaPlayerInit();
        // Hooks run after loadNativeCode, so they already see the native handle and can queue
        // messages.
        if (this.mCallback != null){
            this.mCallback.onCreate(mContext);
        }

        for (MAGEEngineApiHookCallback callback:mCallbacks){
             callback.onCreate(mContext);
        }

        adpfManager = new MAGEADPFManager(ctx);
        // The thermal level goes through the queued sendMessageToEngine path, which drops it while
        // the handle is zero.
        adpfManager.setThermalLevelChangeListener(level -> sendMessageToEngine(VFX_MESSAGE_KEY_ThermalLevel, String.valueOf(level.ordinal())));
        adpfManager.onCreate();

        String appInfoJsonDFX =  assembleAppInfoDFXJson();
        reportToHiView(appInfoJsonDFX);

        this.interactionManager = new MAGEInteractionManager(this);

        // The receiver is registered only when this metadata flag is true; getBoolean gives false
        // when it is absent.
        boolean supportADBCmd = applicationMetaBundle != null ? applicationMetaBundle.getBoolean("mage.adb.cmd") : false;
        if (supportADBCmd) {
            // Unregistering the receiver from an earlier onCreate prevents a second registration
            // of the same action.
            if (actionReceiver != null) {
                mContext.getApplicationContext().unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }

            actionReceiver = new MAGEActionReceiver(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dorbebex.mage.adb.cmd");
            // Requiring the DUMP permission limits delivery to senders that hold it, and
            // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver.
            mContext.getApplicationContext().registerReceiver(actionReceiver, intentFilter, android.Manifest.permission.DUMP, null, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Produces a comma-separated summary such as
     * API=34,Chip=board,VS=version,PTU=pid_tid_uid,MD=model, wrapped as the description of a
     * UIThread record.
     */
    @NonNull private String assembleAppInfoDFXJson(){
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("API=").append(Build.VERSION.SDK_INT).append(",");
        strBuild.append("Chip=").append(TextUtils.isEmpty(Build.BOARD) ? "" : Build.BOARD).append(",");
        strBuild.append("VS=").append(VERSION_2).append(",");
        strBuild.append("PTU=").append(android.os.Process.myPid()).append("_").append(android.os.Process.myTid()).append("_").append(android.os.Process.myUid()).append(",");
        strBuild.append("MD=").append(!TextUtils.isEmpty(Build.MODEL) ? Build.MODEL : "");
        String info = strBuild.toString();
        return assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, info);
    }

    /**
     * Calls the static init(Context, Activity, boolean) of the reflected GlobalObject class with
     * no activity and false. The class is kept in a field so that onDestroy can call its destroy
     * method.
     */
    private void callGlobalObjectInit(){
        try {
            ccGlobalObjectCls = Class.forName("com.cocos.lib.GlobalObject");
            Method methodObj = ccGlobalObjectCls.getMethod("init", Context.class, Activity.class, boolean.class);
            methodObj.invoke(null, mContext, null, false);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG,"onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG,"onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG,"onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG,"onCreate, not find GlobalObject class, " + ex.getLocalizedMessage());
        }
    }

    /**
     * The static init() result is used as the receiver of setApplicationContext, so the
     * application context is attached to the object that init returns.
     */
    private void callMediaPlayerInit(){
        try{
            ccMediaPlayerCls = Class.forName("com.cocos.lib.MediaPlayerImpl");
            Method methodObj = ccMediaPlayerCls.getMethod("init");

            Object obj =  methodObj.invoke(null);

            methodObj = ccMediaPlayerCls.getMethod("setApplicationContext",Context.class);
            methodObj.invoke(obj,mContext);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG,"callMediaPlayerInit, ClassNotFoundException, " + ex.getLocalizedMessage());
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG,"callMediaPlayerInit, NoSuchMethodException, " + ex.getLocalizedMessage());
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG,"callMediaPlayerInit, InvocationTargetException, " + ex.getLocalizedMessage());
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG,"callMediaPlayerInit, IllegalAccessException, " + ex.getLocalizedMessage());
        }
    }


    /**
     * Prefers the canonical path, falls back to the absolute path if canonicalisation throws, and
     * returns null for a null file.
     */
    private static String getAbsolutePath(File file) {
        if (file != null) {
            try {
                return file.getCanonicalPath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return (file != null) ? file.getAbsolutePath() : null;
    }

    /**
     * Hands the runnable to the static runOnGameThread of a reflected helper class, which is
     * looked up once and cached. On any reflection failure the runnable is not run; the failure is
     * only logged.
     */
    public void runAfterFrameRenderEnd(Runnable runnable){
        try {
            if (ccHelperObjectCls == null) {
                ccHelperObjectCls = Class.forName("com.cocos.lib.CocosHelper");
            }

            if (ccHelperObjectCls != null) {
                Method methodObj = ccHelperObjectCls.getMethod("runOnGameThread", Runnable.class);
                methodObj.invoke(null, runnable);
            }

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.e(TAG,"runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            Log.e(TAG,"runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            Log.e(TAG,"runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Log.e(TAG,"runAfterFrameRenderEnd failed," + ex.getLocalizedMessage());
        }
    }

    /**
     * Tears down in dependency order: receiver, report, wake-up, native surface and library,
     * hooks, reflective classes, queues and listeners, sensors, handler, then context. The hooks
     * and the report run before the context is dropped, because both use it.
     */
    public void onDestroy(){
        if (!isUIThread()) {
            Log.w(TAG,"onDestroy must call on ui thread !!!");
        }

        if (actionReceiver != null) {
            // Unregistered while mContext is still set; after onDestroy nulls it, this call would
            // have no context.
            mContext.getApplicationContext().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        String appInfo =  assembleDFXJson(DFXCategory.UIThread, DFXProblemType.None, "onDestroy");
        reportToHiView(appInfo);

        // Runs before the handle is cleared, because wakeUpEngineSleep's direct send needs a
        // nonzero handle. It does nothing unless the sleep mode is CONDITION_VARIABLE_WAIT.
        wakeUpEngineSleep(0);

        // Set before the native teardown, so surface and focus callbacks that arrive later are
        // ignored and onNativeMessage stops forwarding to listeners.
        mDestroyed = true;
        if (mNativeHandle != 0){
            Log.i(TAG,"call surfaceDestroyed from onDestroy");
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onSurfaceDestroyedNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
        }

        if (isMageLibraryLoaded){
            // Called whenever the library flag is set, even if loadNativeCode returned zero.
            unloadNativeCode(mNativeHandle);
            isMageLibraryLoaded = false;
        }else{
            Log.e(TAG, "Mage library not loaded, unloadNativeCode call failed !!!");
        }
        // Zeroing the handle makes the lambdas already queued by sendMessageToEngine skip their
        // native call.
        mNativeHandle = 0;

        if (this.mCallback != null) {
            this.mCallback.onDestroy(mContext);
            this.mCallback = null;
        }

        for(MAGEEngineApi.MAGEEngineApiHookCallback callback:mCallbacks){
            callback.onDestroy(mContext);
        }

        try {
            if (ccGlobalObjectCls != null) {
                // The class is already loaded, so only method lookup, access and invocation
                // failures can occur here.
                java.lang.reflect.Method methodObj = ccGlobalObjectCls.getMethod("destroy");
                methodObj.invoke(mContext);
            }
            ccGlobalObjectCls = null;
        } catch (java.lang.NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (java.lang.IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException ex) {
            ex.printStackTrace();
        }


        mEngineMessageCallback = null;
        // Queued runnables and messages are discarded without being run, and their messager
        // callbacks are never called.
        synchronized (mRunnableLock) {
            mEventQueue.clear();
            mMessagerQueue.clear();
        }
        synchronized (mCallbacks) {
            mCallbacks.clear();
        }
        synchronized (mEngineMessageLock) {
            mEngineMessageCallbacks.clear();
        }
        synchronized (mEngineLifecycleCallbacks) {
            mEngineLifecycleCallbacks.clear();
        }

        if (adpfManager != null) {
            // The listener is detached before the manager is destroyed, so no thermal message is
            // queued after teardown.
            adpfManager.setThermalLevelChangeListener(null);
            adpfManager.onDestroy();
            adpfManager = null;
        }
        mDfxInfo.clear();

        if (interactionManager != null){
            // Stops both swing sensors. The manager itself is kept, so the swing methods still
            // reach it after onDestroy.
            interactionManager.onStopSwingGesture();
            interactionManager.onStopSwingGazing();
        }

        ccHelperObjectCls = null;
        if (uiHandler != null) {
            // A null token removes every pending post on this handler, including render-mode,
            // render and UI-thread message posts that have not run yet.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        // After this, getRuntimeVersionCode returns only its cache and the report path gets a null
        // context. The metadata bundle is kept, but the metadata callback is cleared.
        mContext = null;
        applicationMetaDataCallback = null;
    }

    /**
     * Guarded by the library flag rather than by the handle or the destroyed flag.
     */
    public void onAttachedToWindow(){
        if (isMageLibraryLoaded){
            Log.i(TAG,"onAttachedToWindow");
            onAttachToWindowNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onAttachToWindowNative call failed !!!");
        }
    }

    public void onDetachedFromWindow(){
        if (isMageLibraryLoaded){
            Log.i(TAG,"onDetachedFromWindow");
            onDetachedFromWindowNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onDetachedFromWindowNative call failed !!!");
        }
    }

    /**
     * Clears the destroyed flag, so the surface and focus callbacks work again. After onDestroy
     * the handle stays zero, so isValid remains false.
     */
    public void onStart(){
        if (!isUIThread()) {
            Log.w(TAG,"onStart must call on ui thread !!!");
        }
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "onStart");
        reportToHiView(appInfo);

        mDestroyed = false;

        if (isMageLibraryLoaded){
            // In on-demand mode a render request is sent ahead of each lifecycle call to native
            // code. requestRender itself returns at once in continuous mode, so this test only
            // saves that call.
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onStartNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onStartNative call failed !!!");
        }
    }

    /**
     * Native code is resumed before the interaction sensors.
     */
    public void onResume(){
        if (!isUIThread()) {
            Log.w(TAG,"onResume must call on ui thread !!!");
        }

        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "onResume");
        reportToHiView(appInfo);

        if (isMageLibraryLoaded){
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onResumeNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onResumeNative call failed !!!");
        }

        if (interactionManager != null) {
            interactionManager.onResume();
        }
    }

    /**
     * Same pattern as onResume: the native pause comes first, then the interaction sensors pause.
     */
    public void onPause(){
        if (!isUIThread()) {
            Log.w(TAG,"onPause must call on ui thread !!!");
        }

        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "onPause");
        reportToHiView(appInfo);
        if (isMageLibraryLoaded){
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onPauseNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onPauseNative call failed !!!");
        }

        if (interactionManager != null) {
            interactionManager.onPause();
        }
    }

    /**
     * Unlike onPause, this neither changes the destroyed flag nor touches the interaction manager;
     * pauseRender reuses it.
     */
    public void onStop(){
        if (!isUIThread()) {
            Log.w(TAG,"onStop must call on ui thread !!!");
        }
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "onStop");
        reportToHiView(appInfo);
        if (isMageLibraryLoaded){
            if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            onStopNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onStopNative call failed !!!");
        }
    }

    /**
     * The report is sent even when the object is already destroyed; only the native call is
     * skipped.
     */
    public void onWindowFocusChanged(boolean hasFocus){
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "onWindowFocusChanged");
        reportToHiView(appInfo);

        if (!mDestroyed){
            if (isMageLibraryLoaded){
                Log.i(TAG,"onWindowFocusChanged:" + hasFocus);
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onWindowFocusChangedNative(mNativeHandle,hasFocus);
            }else{
                Log.e(TAG, "Mage library not loaded, onWindowFocusChangedNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call onWindowFocusChanged failed, because has destroyed!!!");
        }
    }

    /**
     * Sends no report. The new configuration is only logged and is not passed to native code.
     */
    public void onConfigurationChanged(Configuration newConfig){
        if (!mDestroyed){
            if (isMageLibraryLoaded){
                Log.i(TAG,"onConfigurationChanged:"+newConfig.toString());
                onConfigurationChangedNative(mNativeHandle);
            }else{
                Log.e(TAG, "Mage library not loaded, onConfigurationChangedNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call onConfigurationChangedNative failed, because has destroyed!!!");
        }
    }


    /**
     * The surface is passed on to native code only while the object is not destroyed and the
     * library flag is set.
     */
    public void surfaceCreated(Surface s){
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "surfaceCreated");
        reportToHiView(appInfo);
        if (!mDestroyed){
            if (isMageLibraryLoaded){
                Log.i(TAG,"surfaceCreated");
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceCreatedNative(mNativeHandle,s);
            }else{
                Log.e(TAG, "Mage library not loaded, onSurfaceCreatedNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call surfaceCreated failed, because has destroyed!!!");
        }
    }
    /**
     * Format and size are passed to native code unchanged.
     */
    public void surfaceChanged(Surface s,int format,int width,int height){
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "surfaceChanged");
        reportToHiView(appInfo);
        if (!mDestroyed){
            if (isMageLibraryLoaded){
                Log.i(TAG,"surfaceChanged:" + width + "*" + height);
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceChangedNative(mNativeHandle,s,format,width,height);
            }else{
                Log.e(TAG, "Mage library not loaded, onSurfaceChangedNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call surfaceChanged failed, because has destroyed!!!");
        }
    }
    /**
     * After onDestroy this logs a warning only, because onDestroy has already called the native
     * surface-destroyed method itself.
     */
    public void surfaceDestroyed(Surface s){
        Log.i(TAG,"call surfaceDestroyed from surfaceDestroyed");
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "surfaceDestroyed");
        reportToHiView(appInfo);
        if (!mDestroyed){
            if (isMageLibraryLoaded){
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceDestroyedNative(mNativeHandle);
            }else{
                Log.e(TAG, "Mage library not loaded, onSurfaceDestroyedNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call surfaceDestroyed failed, because has destroyed!!!");
        }
    }
    /**
     * The redraw request is forwarded with the surface under the same guards as the other surface
     * callbacks.
     */
    public void surfaceRedrawNeeded(Surface s){
        String appInfo =  assembleDFXJson(DFXCategory.UIThread,DFXProblemType.None, "surfaceRedrawNeeded");
        reportToHiView(appInfo);
        if (!mDestroyed){
            if (isMageLibraryLoaded){
                Log.i(TAG,"surfaceRedrawNeeded");
                if (mRenderMode == MAGESurfaceView.MAGERenderMode.RENDERMODE_WHEN_DIRTY) {
                    requestRender();
                }
                onSurfaceRedrawNeededNative(mNativeHandle,s);
            }else{
                Log.e(TAG, "Mage library not loaded, onSurfaceRedrawNeededNative call failed !!!");
            }
        }else{
            Log.w(TAG, "call surfaceRedrawNeeded failed, because has destroyed!!!");
        }
    }


    /**
     * Guarded by the handle, so a tick before onCreate or after onDestroy is only logged. It runs
     * on the calling thread.
     */
    public void onEngineTick(){
        if (mNativeHandle != 0){
            onTickNative(mNativeHandle);
        }else{
            Log.e(TAG, "Mage library not loaded, onEngineTick call failed !!!");
        }
    }


    /**
     * Copies the ids and coordinates of every pointer for move and cancel, which carry all
     * pointers. Down and up forward only the one pointer that changed.
     */
    public void onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        int ids[] = new int[count];
        float x[] = new float[count];
        float y[] = new float[count];
        for (int i = 0; i < count; i++) {
            ids[i] = event.getPointerId(i);
            x[i] = event.getX(i);
            y[i] = event.getY(i);
        }
        // The low byte of the action holds the action type, and the bits from 8 upward hold the
        // pointer index. For example, 0x0105 masks to 5, which is ACTION_POINTER_DOWN, and shifts
        // to index 1.
        final int MASK = 0x00ff;
        final int NEX_ACT = 8;

        switch (event.getAction() & MASK) {
            case MotionEvent.ACTION_DOWN:{
                // For a plain down or up event only one pointer is active, at index 0.
                handleActionDown(event.getPointerId(0), x[0], y[0]);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN:{
                int index = event.getAction() >> NEX_ACT;
                handleActionDown(event.getPointerId(index), event.getX(index), event.getY(index));
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                handleActionMove(ids, x, y);
            }
            break;
            case MotionEvent.ACTION_CANCEL:{
                handleActionCancel(ids, x, y);
            }
            break;
            case MotionEvent.ACTION_UP:{
                handleActionUp(event.getPointerId(0), x[0], y[0]);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:{
                int index = event.getAction() >> NEX_ACT;
                handleActionUp(event.getPointerId(index), event.getX(index), event.getY(index));
            }
            break;
            // Other actions, such as hover or outside events, are ignored.
            default:
                break;
        }
    }

    /**
     * The runnable runs later, on the thread that calls onNativeEngineUpdated. There is no handle
     * check, so runnables accumulate until they are drained or onDestroy clears them.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("Runnable must not be null");
        }

        synchronized(mRunnableLock) {
            mEventQueue.add(r);
        }
    }

    /**
     * Dispatches one message from native code by key: dfx-info goes to the report path,
     * runtime-version sets the version, and any other key goes to the listeners.
     */
    public void onNativeMessage(String key, String value){
        // The thread that makes the first call is recorded as the render thread until
        // onNativeEngineStarted overwrites it.
        if (renderThreadId < 0){
            renderThreadId = android.os.Process.myTid();
        }
        if (DFX_KEY.compareTo(key) == 0){
            reportToHiView(value);
        }else if (RUNTIME_VERSION_KEY.compareTo(key) == 0){
            // A null value gives zero; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException out of this method.
            this.mageRuntimeVersion = value != null ? Integer.valueOf(value) : 0;
        }else{
            if (isValid()){
                synchronized (mEngineMessageLock) {
                    if (this.mEngineMessageCallback != null){
                        this.mEngineMessageCallback.onMessage(key,value);
                    }
                    for(MAGEEngineApi.MAGEEngineMessageCallback callback:mEngineMessageCallbacks){
                        callback.onMessage(key,value);
                    }
                }
            }else{
                Log.w(TAG,"onNativeMessage failed, because invalid status:" + ((key != null) ? key : ""));
            }
        }
    }

    /**
     * Records the calling thread as the render thread before notifying listeners, so
     * isRenderThread is already correct inside onStarted.
     */
    public void onNativeEngineStarted(){
        this.renderThreadId = android.os.Process.myTid();
        synchronized (mEngineLifecycleCallbacks) {
            for(MAGEEngineApi.MAGEEngineLifecycleCallback callback:mEngineLifecycleCallbacks){
                callback.onStarted();
            }
        }
    }

    /**
     * Drains the runnable queue first and then the message queue, holding mRunnableLock
     * throughout, so producers on other threads wait until the drain finishes. Because the lock is
     * reentrant, a runnable that queues another runnable gets it run in the same pass.
     */
    public void onNativeEngineUpdated(float fps) {
        synchronized(mRunnableLock) {
            while (!mEventQueue.isEmpty()){
                Runnable task = mEventQueue.remove();
                task.run();
            }

            while (!mMessagerQueue.isEmpty()){
                MAGEMessager msgObj = mMessagerQueue.remove();
                // A message with both a string and a float array sends both, and its callback runs
                // twice. Messages removed while the handle is zero are dropped without a callback.
                if (mNativeHandle != 0 && msgObj.value != null){
                    sendMsgToNative(mNativeHandle,msgObj.key,msgObj.value);
                    if (msgObj.callback != null){
                        msgObj.callback.onProcessed_RenderThread(msgObj.key);
                    }
                }

                if (mNativeHandle != 0 && msgObj.valueFloatArray != null){
                    sendMsgToNativeFloatArray(mNativeHandle,msgObj.key,msgObj.valueFloatArray);
                    if (msgObj.callback != null){
                        msgObj.callback.onProcessed_RenderThread(msgObj.key);
                    }
                }
            }
        }

        // Lifecycle listeners run after the lock is released, so they can queue work for the next
        // update without blocking producers.
        synchronized (mEngineLifecycleCallbacks) {
            for(MAGEEngineApi.MAGEEngineLifecycleCallback callback:mEngineLifecycleCallbacks){
                callback.onUpdated();
            }
        }
    }

    /**
     * The statistics report is sent before the lifecycle listeners are told that the native engine
     * is gone.
     */
    public void onNativeEngineDestroyed(){
        if (reportLogToHiView){
            MAGEDFXManager.getInstance().reportStatisticsToHiView(this.mContext);
        }

        synchronized (mEngineLifecycleCallbacks) {
            for(MAGEEngineApi.MAGEEngineLifecycleCallback callback:mEngineLifecycleCallbacks){
                callback.onDestroyed();
            }
        }
    }

    /**
     * MAGEMessager is an inner class that needs an enclosing instance, so callers create messages
     * through this factory.
     */
    public MAGEMessager createMageMessager(){
        return new MAGEMessager();
    }

    /**
     * Set the key and then either value or valueFloatArray; both are sent if both are present. The
     * optional callback is told once per payload sent.
     */
    public class MAGEMessager {
        public String key = null;
        public String value = null;
        public float[] valueFloatArray = null;
        public MAGEMessagerCallback callback = null;
    }

    /**
     * Runs on the thread that delivers the message: in onNativeEngineUpdated, or directly in
     * sendMessage when it is called on the render thread.
     */
    public interface MAGEMessagerCallback {
        void onProcessed_RenderThread(String key);
    }

    /**
     * The field changes at once on any thread, but native code is told only on the UI thread.
     * Posting from other threads needs the handler that onCreate creates.
     */
    public void setRenderMode(MAGESurfaceView.MAGERenderMode mode) {
        mRenderMode = mode;
        if (isUIThread()){
            if(mNativeHandle != 0) {
                String value = String.valueOf(mode.ordinal());
                sendMsgToNative(mNativeHandle,"setRenderMode",value);
            }
        }else{
            uiHandler.post(() -> {
                if(mNativeHandle != 0) {
                    String value = String.valueOf(mode.ordinal());
                    sendMsgToNative(mNativeHandle,"setRenderMode",value);
                }
            });
        }
    }

    /**
     * Only on-demand mode sends a render request. Off the UI thread the request is posted, and the
     * handle is checked again when the post runs.
     */
    public void requestRender() {
        MAGESurfaceView.MAGERenderMode mode = getRenderMode();
        if (mode == MAGESurfaceView.MAGERenderMode.RENDERMODE_CONTINUOUSLY) {
            return;
        }

        if (isUIThread()){
            if(mNativeHandle != 0) {
                String key = "requestRender";
                String value = "1";
                sendMsgToNative(mNativeHandle,key,value);
            }
        }else{
            uiHandler.post(() -> {
                if(mNativeHandle != 0) {
                    sendMsgToNative(mNativeHandle,"requestRender","1");
                }
            });
        }
    }

    public MAGESurfaceView.MAGERenderMode getRenderMode() {
        return mRenderMode;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }


    /**
     * With a zero handle the message is dropped without calling its callback. On the render thread
     * it is delivered at once, with a warning; on other threads it is queued for the next
     * onNativeEngineUpdated.
     */
    public void sendMessage(MAGEMessager msg) {
        if (this.mNativeHandle == 0){
            return;
        }

        if (isRenderThread()){
            Log.w(TAG,"sendMessage must call in ui/non render thread !!!");
            if (mNativeHandle != 0 && msg.value != null){
                sendMsgToNative(mNativeHandle,msg.key,msg.value);
                if (msg.callback != null){
                    msg.callback.onProcessed_RenderThread(msg.key);
                }
            }

            if (mNativeHandle != 0 && msg.valueFloatArray != null){
                sendMsgToNativeFloatArray(mNativeHandle,msg.key,msg.valueFloatArray);
                if (msg.callback != null){
                    msg.callback.onProcessed_RenderThread(msg.key);
                }
            }
        }else{
            synchronized(mRunnableLock) {
                mMessagerQueue.add(msg);
            }
        }
    }

    /**
     * Queued like other engine messages and dropped if the handle is zero at call time. The handle
     * is checked again when the runnable runs.
     */
    public void sendAdbCmd(String key, String value){
        if(mNativeHandle != 0) {
            queueEvent(() -> {
                if (mNativeHandle != 0){
                    onAdbCmd(mNativeHandle,key,value);
                }else{
                    Log.e(TAG, "Mage library not loaded, onAdbCmd call failed !!!");
                }
            });
        }
    }

    /**
     * Sends a raw byte array with no key through the queue, under the same handle checks.
     */
    public void sendMessageToEngine(byte value[]){
        if(mNativeHandle != 0) {
            queueEvent(() -> {
                if (mNativeHandle != 0){
                    sendMsgToNativeByteArray(mNativeHandle,value);
                }else{
                    Log.e(TAG, "Mage library not loaded, sendMsgToNativeByteArray call failed !!!");
                }
            });
        }
    }

    /**
     * A call from the render thread is only warned about and still queued. From inside a queued
     * runnable it runs in the same drain pass.
     */
    public void sendMessageToEngine(String key, float[] value){
        if(mNativeHandle != 0) {
            if (isRenderThread()){
                Log.w(TAG,String.format("sendMessageToEngine [%s] call in render thread, please check it wrong use !!!",key));
            }
            queueEvent(() -> {
                if (mNativeHandle != 0){
                    sendMsgToNativeFloatArray(mNativeHandle,key,value);
                }else{
                    Log.e(TAG, "Mage library not loaded, sendMsgToNativeFloatArray call failed !!!");
                }
            });
        }
    }

    /**
     * The handle is checked twice: once here, to avoid queueing after teardown, and once in the
     * lambda, because onDestroy may zero it before the drain.
     */
    public void sendMessageToEngine(String key,String value){
        if(mNativeHandle != 0) {
            if (isRenderThread()){
                Log.w(TAG,String.format("sendMessageToEngine [%s,%s] call in render thread, please check it wrong use !!!",key,value));
            }
            queueEvent(() -> {
                if (mNativeHandle != 0){
                    sendMsgToNative(mNativeHandle,key,value);
                }else{
                    Log.e(TAG, "Mage library not loaded, sendMsgToNative call failed !!!");
                }
            });
        }
    }

    /**
     * Skips the queue, so it only works on the render thread. On any other thread the message is
     * dropped with a warning.
     */
    public void sendMessageToEngineDirectly(String key,String value){
        if (isRenderThread()){

            if (mNativeHandle != 0){
                sendMsgToNative(mNativeHandle,key,value);
            }
        }else{
            Log.w(TAG,"sendMessageToEngineDirectly key-value must call in render thread !!!");
        }
    }

    /**
     * Float-array form of the render-thread-only send; calls from other threads are dropped.
     */
    public void sendMessageToEngineDirectly(String key,float[] value){
        if (isRenderThread()){

            if (mNativeHandle != 0){
                sendMsgToNativeFloatArray(mNativeHandle,key,value);
            }
        }else{
            Log.w(TAG,"sendMessageToEngineDirectly key-data[] must call in render thread !!!");
        }

    }

    /**
     * On the UI thread the message is sent at once. Otherwise a NativeMessageRunnable is posted to
     * the main thread; with no handler it is dropped silently.
     */
    public void sendMessageToEngineOnUIThread(String key,String value){
        if (isUIThread()){
            if (mNativeHandle != 0){
                sendMsgToNative(mNativeHandle,key,value);
            }
        }else{
            if (uiHandler != null){
                uiHandler.post(new NativeMessageRunnable(this,key, value));
                Log.w(TAG,"sendMessageToEngineOnUIThread key-value must call in ui thread !!!");
            }
        }
    }

    /**
     * Returns null before any constructor runs or after releaseInstance.
     */
    public static MAGEEngineApi getInstance() {
            return instance;
    }

    public static boolean isInstanceValid() {
        return (instance != null);
    }

    public static void releaseInstance() {
        instance = null;
    }

    /**
     * A null message is warned about but still passed on while reporting is enabled. The DFX
     * manager's checkReportInstant decides whether the problem report is sent.
     */
    public  void reportToHiView(@Nullable String msgValue) {
        if (msgValue == null) {
            Log.w(TAG, "reportToHiView msgValue is null!");
        }

        if (!reportLogToHiView) {
            return;
        }

        if (this.printReportToHiView){
            Log.d(TAG,"reportToHiView:" + msgValue);
        }

        if (MAGEDFXManager.getInstance().checkReportInstant(msgValue, mContext)) {
             MAGEDFXManager.getInstance().reportProblemToHiView(msgValue,this.mContext);
        }
    }

    /**
     * Touch forwards are guarded by the library flag, not the handle.
     */
    private void handleActionDown(int id, float x, float y){
        if (isMageLibraryLoaded){
            handleActionDownNative(mNativeHandle,id, x,y);
        }else{
            Log.e(TAG, "Mage library not loaded, handleActionDownNative call failed !!!");
        }
    }

    /**
     * Passes the parallel id and coordinate arrays built in onTouchEvent, all of the same length.
     */
    private void handleActionMove(int[] ids, float[] x, float[] y){
        if (isMageLibraryLoaded){
            handleActionMoveNative(mNativeHandle,ids, x,y);
        }else{
            Log.e(TAG, "Mage library not loaded, handleActionMoveNative call failed !!!");
        }
    }

    private void handleActionUp(int id, float x, float y){
        if (isMageLibraryLoaded){
            handleActionUpNative(mNativeHandle,id, x,y);
        }else{
            Log.e(TAG, "Mage library not loaded, handleActionUpNative call failed !!!");
        }
    }

    private void handleActionCancel(int[] ids, float[] x, float[] y){
        if (isMageLibraryLoaded){
            handleActionCancelNative(mNativeHandle,ids, x,y);
        }else{
            Log.e(TAG, "Mage library not loaded, handleActionCancelNative call failed !!!");
        }
    }

    /**
     * The interaction wrappers assume that onCreate created the manager.
     */
    public int[] getSwingGazingPosition() {
        return interactionManager.getGazingPosition();
    }

    public void startSwingGazing() {
        interactionManager.onStartSwingGazing();
    }

    public void stopSwingGazing() {
        interactionManager.onStopSwingGazing();
    }

    public void startSwingMotionGesture() {
        interactionManager.onStartSwingGesture();
    }

    public void stopSwingMotionGesture() {
        interactionManager.onStopSwingGesture();
    }

    public int getSwingMotionGestureType() {
        return interactionManager.getGestureType();
    }

    public void startBlowAir() {
        interactionManager.onStartBlowAir();
    }

    public void stopBlowAir() {
        interactionManager.onStopBlowAir();
    }

    /**
     * Optional host overrides for metadata lookups. An empty Optional falls back to the manifest
     * bundle.
     */
    public interface MAGEApplicationMetaDataCallback {
        Optional<Boolean> getApplicationMetaBoolean(String name);
        Optional<Integer> getApplicationMetaInt(String name);
        Optional<String> getApplicationMetaString(String name);
    }

    private MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;
    public void setApplicationMetaDataCallback(MAGEApplicationMetaDataCallback c) {
        applicationMetaDataCallback = c;
    }

    /**
     * Returns the bundle object itself, so callers see keys written later by
     * setMageSettingCustomizeInfo.
     */
    public Bundle getApplicationMetaBundle() {
        return applicationMetaBundle;
    }

    /**
     * For example, if the callback returns Optional.empty() and the bundle lacks the key, the
     * result is false.
     */
    public boolean getApplicationMetaBoolean(String key) {
        if (this.applicationMetaDataCallback != null) {
            Optional<Boolean> v = applicationMetaDataCallback.getApplicationMetaBoolean(key);
            if (v.isPresent()) {
                return v.get();
            }
        }
        return applicationMetaBundle != null ? applicationMetaBundle.getBoolean(key, false) : false;
    }

    public int getApplicationMetaInt(String key) {
        if (this.applicationMetaDataCallback != null) {
            Optional<Integer> v = applicationMetaDataCallback.getApplicationMetaInt(key);
            if (v.isPresent()) {
                return v.get();
            }
        }
        // A missing key, or no bundle at all, gives 0.
        return applicationMetaBundle != null ? applicationMetaBundle.getInt(key, 0) : 0;
    }

    public String getApplicationMetaString(String key) {
        if (this.applicationMetaDataCallback != null) {
            Optional<String> v = applicationMetaDataCallback.getApplicationMetaString(key);
            if (v.isPresent()) {
                return v.get();
            }
        }
        // The empty string is returned when the key is missing, when the bundle is null, or when
        // the stored value is null.
        return applicationMetaBundle != null ? applicationMetaBundle.getString(key, "") : "";
    }

    public int getRuntimeVersion() {
        return mageRuntimeVersion;
    }

    /**
     * Holds customize settings set before onCreate, until onCreate copies them into the bundle.
     */
    private String mageSettingCustomizeInfoName = null;
    private int mageSettingCustomizeInfoVersion = 0;

    /**
     * Writes into the bundle when one exists; otherwise the values are stashed for the next
     * onCreate.
     */
    public void setMageSettingCustomizeInfo(String name,int batchNumber) {
        if (applicationMetaBundle != null){
            applicationMetaBundle.putString("mage.configs.magesettings.suffix", name);
            applicationMetaBundle.putInt("mage.configs.magesettings.version", batchNumber);
        }else{
            mageSettingCustomizeInfoName = name;
            mageSettingCustomizeInfoVersion = batchNumber;
        }
    }

    /**
     * Queued like any engine message, so a call before onCreate or after onDestroy is dropped.
     */
    public void setEngineFps(int fps) {
        sendMessageToEngine("_internal_engine_fps", String.valueOf(fps));
    }

    /**
     * The mode is stored locally even when the engine message is dropped because the handle is
     * zero, so wakeUpEngineSleep follows the stored mode.
     */
    public void setEngineSleepMode(EngineSleepMode mode){
        this.sleepMode = mode;
        sendMessageToEngine("_internal_sleep_mode", String.valueOf(mode.ordinal()));
    }

    /**
     * The wake-up is sent on the UI thread, directly or by posting, and only in condition-variable
     * mode.
     */
    public void wakeUpEngineSleep(int flag)
    {
        if (sleepMode == EngineSleepMode.CONDITION_VARIABLE_WAIT){
            sendMessageToEngineOnUIThread("_internal_wakeup_sleep", String.valueOf(flag));
        }
    }

    /**
     * Reuses onStop, so it also sends the onStop report and the native stop call.
     */
    public void pauseRender() {
        onStop();
    }

    /**
     * Reuses onStart, which also clears the destroyed flag.
     */
    public void resumeRender() {
        onStart();
    }

     //implement by native
    private native long loadNativeCode(@NonNull Context ctx, @NonNull AssetManager assetManager,@NonNull String filesDir,@NonNull String obbDir,@NonNull String externalFilesDir);
    /**
     * Every native method below takes the handle returned by loadNativeCode. The Java wrappers
     * above guard each call with either the handle or the library flag.
     */
    private native void unloadNativeCode(long handle);
    private native void onAttachToWindowNative(long handle);
    private native void onDetachedFromWindowNative(long handle);

    private native void onStartNative(long handle);
    private native void onResumeNative(long handle);
    private native void onStopNative(long handle);
    private native void onPauseNative(long handle);
    private native void onWindowFocusChangedNative(long handle,boolean hasFocus);
    private native void onConfigurationChangedNative(long handle);

    private native void onSurfaceCreatedNative(long handle,Surface s);
    private native void onSurfaceChangedNative(long handle,Surface s,int format,int width,int height);
    private native void onSurfaceDestroyedNative(long handle);
    private native void onSurfaceRedrawNeededNative(long handle,Surface s);

    private native void onTickNative(long handle);

    /**
     * Package-visible and final, unlike the other native methods, so classes in this package can
     * call it.
     */
    final native void sendMsgToNative(long handle, String key, String value);
    private native void sendMsgToNativeByteArray(long handle, byte[] value);
    private native void sendMsgToNativeFloatArray(long handle, String key, float[] value);
    private native void onAdbCmd(long handle, String key, String value);

    /**
     * The move and cancel forms take parallel arrays with one entry per pointer; down and up take
     * a single pointer.
     */
    private native void handleActionDownNative(long handle, int id, float x, float y);
    private native void handleActionMoveNative(long handle, int[] ids, float[] x, float y[]);
    private native void handleActionUpNative(long handle, int id, float x, float y);
    private native void handleActionCancelNative(long handle, int[] ids, float x[], float y[]);
}
