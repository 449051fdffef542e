/*
 * Serves as four separate helpers, chosen by constructor, that share the two Object fields text
 * and packageName. Each method casts these fields to the type its own constructor stored. The
 * no-argument form is a download service: start, pause, status and detail-page calls go to an
 * AppMarketDownloader2 in text or a GameCenterDownloadImpl in packageName, picked by isGameCenter.
 * The int form, which getInstance builds, feeds preConnect; the Type form is a Retrofit
 * CallAdapter; the String form wraps a Transliterator loaded by reflection. A method called on an
 * instance from another constructor fails with ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.gamecenter.attributionsdk.net.api.ApiResult;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 下载服务实现, 同时用作预连接、音译以及Retrofit的CallAdapter.
 */
public final class AppMarketDownloader implements CallAdapter {

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check of getInstance
     * also sees the fully built object.
     */
    private static volatile AppMarketDownloader instance;

    /**
     * Depending on the constructor or setText, holds an AppMarketDownloader2, a set of URL
     * strings, a Type, a Transliterator instance or a String.
     */
    private Object text;

    /**
     * Depending on the constructor, holds a GameCenterDownloadImpl, an ExecutorService, an
     * Annotation array, the Transliterator Class or a String; resetPackageName overwrites it with
     * a String.
     */
    private Object packageName;

    /**
     * Download-service form: both backends are created because start and pause reach either one by
     * flag, and initDownload sets up both.
     */
    public AppMarketDownloader() {
        new HashSet<>();
        this.text = new AppMarketDownloader2();
        this.packageName = new GameCenterDownloadImpl();
    }

    /**
     * Mode 1 leaves text null and packageName "", so getPackageName returns "" and preConnect
     * skips. Any other mode builds an empty URL set and a pool with 5 core threads, a maximum of
     * Integer.MAX_VALUE and a SynchronousQueue. Each task is therefore handed straight to a
     * thread, and a new thread starts whenever all are busy. Threads beyond the five end after 5
     * idle minutes.
     */
    public AppMarketDownloader(int mode) {
        if (mode != 1) {
            this.text = new HashSet<>();
            this.packageName = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 5L, TimeUnit.MINUTES,
                new SynchronousQueue());
            return;
        }
        this.packageName = "";
    }

    /**
     * Call-adapter form: responseType reads the Type kept in text.
     */
    public AppMarketDownloader(Type type, Annotation[] annotations) {
        this.text = type;
        this.packageName = annotations;
    }

    /**
     * Looks up the Transliterator class and its getInstance by reflection. Any failure is logged
     * and leaves text null, and packageName too if the class lookup failed, so transliterateText
     * returns "". The catch clauses run from narrowest to widest, as Java requires.
     */
    public AppMarketDownloader(String transliteratorId) {
        try {
            Class clazz = Class.forName("android.icu.text.Transliterator");
            this.packageName = clazz;
            this.text = clazz.getMethod("getInstance", String.class).invoke(null, transliteratorId);
        } catch (IllegalArgumentException e) {
            Logger2.error("", "createObjNVersion IllegalArgumentException");
        } catch (RuntimeException e) {
            Logger2.error("", "createObjNVersion RuntimeException");
        } catch (Exception e) {
            Logger2.error("", "createObjNVersion Exception");
        }
    }

    /**
     * Takes the service instance as a parameter. Only the game center path receives isForced. The
     * other path builds a DownloadInstallTask from package name, app name and tracking parameter,
     * and does nothing when no task is built.
     */
    public static void startDownload(AppMarketDownloader downloader, boolean isGameCenter, Context context,
        boolean isForced, String packageName, String appName, String trackParam) {
        if (isGameCenter) {
            ((GameCenterDownloadImpl) downloader.packageName).start(isForced, packageName, appName, trackParam);
        } else {
            ((AppMarketDownloader2) downloader.text).getClass();
            ErrorLog.logInfoFormat("AppMarketDownloadImpl", "start");
            DownloadInstallTask task = AppMarketDownloader2.createDownloadTask(context, packageName, appName,
                trackParam);
            if (task != null) {
                task.start();
            }

        }
    }

    /**
     * Mirrors startDownload; on the non-game-center path each call builds a new
     * DownloadInstallTask from the same three values and pauses it.
     */
    public static void pauseDownload(AppMarketDownloader downloader, boolean isGameCenter, Context context,
        String packageName, String appName, String trackParam) {
        if (isGameCenter) {
            ((GameCenterDownloadImpl) downloader.packageName).pause(packageName, appName, trackParam);
        } else {
            ((AppMarketDownloader2) downloader.text).getClass();
            ErrorLog.logInfoFormat("AppMarketDownloadImpl", "pause");
            DownloadInstallTask task = AppMarketDownloader2.createDownloadTask(context, packageName, appName,
                trackParam);
            if (task != null) {
                task.pause();
            }

        }
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the inner
     * check stops two racing threads from both building an object. The singleton is the mode-0
     * pre-connect form.
     */
    public static AppMarketDownloader getInstance() {
        if (instance == null) {
            synchronized (AppMarketDownloader.class) {
                if (instance == null) {
                    instance = new AppMarketDownloader(0);
                }
            }
        }

        return instance;
    }

    @Override
    public Object adapt(Call call) {
        return new CallWrapper<>(call);
    }

    /**
     * 下载服务, 使用游戏中心的下载方式时调用.
     * @param packageName 游戏包名
     * @return 下载信息
     */
    public SimpleDownloadInfo getDownloadInfo(String packageName) {
        return ((GameCenterDownloadImpl) this.packageName).findDownloadInfo(packageName);
    }

    /**
     * 下载服务, 使用应用市场的下载方式时调用.
     * @param context 上下文
     * @param packageName 应用包名
     * @return 应用下载状态
     */
    public List getAppStatus(Context context, String packageName) {
        ((AppMarketDownloader2) this.text).getClass();
        // getStatuses takes a list, so the single package name is wrapped in one. A null or empty
        // reply becomes a new empty list, so callers never receive null.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(packageName);
        List<DIState> stateList = DownloadInstallClient.getStatuses(context, arrayList);
        if (stateList == null || stateList.isEmpty()) {
            ErrorLog.logInfoFormat("AppMarketDownloadImpl", "getAppStatus stateList is null or stateList is empty");
            stateList = new ArrayList<>();
        }
        return stateList;
    }

    /**
     * 下载服务, 启动安装.
     * @param activity 上下文activity
     * @param context 上下文
     * @param isGameCenter 是否为游戏中心
     * @param packageName 应用包名
     * @param appName 应用名称
     * @param trackParam UT统计埋点参数
     */
    public synchronized void startInstall(Activity activity, Context context, boolean isGameCenter,
        String packageName, String appName, String trackParam) {
        ((AppMarketDownloader2) this.text).getClass();
        // Opens the detail page through AppMarketDownloader2 for either value of isGameCenter.
        AppMarketDownloader2.launchDetailPage(activity, context, packageName, appName, trackParam);
    }

    /**
     * 下载服务, 初始化.
     * @param applicationContext 应用上下文
     * @param isUseGameCenter 是否为游戏中心
     */
    public void initDownload(Context applicationContext, boolean isUseGameCenter) {
        ((AppMarketDownloader2) this.text).registerReceiver(applicationContext);
        ((GameCenterDownloadImpl) this.packageName).init(applicationContext, isUseGameCenter);
    }

    /**
     * 下载服务, 应用下载.
     * @param context 上下文
     * @param isGameCenter 是否能通过游戏中心下载.
     * @param isForceToAppMarket 是否强制走应用市场下载.
     * @param packageName 应用包名
     * @param trackParam UT统计埋点参数
     */
    public synchronized void downloadApp(Context context, boolean isGameCenter, boolean isForceToAppMarket,
        String packageName, String trackParam) {
        // The download runs on the scheduled executor with no delay, not on the caller's thread.
        // Scheduling is serialized on the WeatherExecutors class lock.
        StartDownloadTask job = new StartDownloadTask(this, isGameCenter, context, isForceToAppMarket, packageName,
            trackParam);
        synchronized (WeatherExecutors.class) {
            WeatherExecutors.scheduleDelayed(job, 0L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 下载服务, 注册下载状态回调(游戏中心).
     * @param appId 应用id
     * @param taskEventCallback 下载回调
     */
    public void registerCallback(String appId, TaskEventCallback taskEventCallback) {
        ((GameCenterDownloadImpl) this.packageName).addCallBack(appId, taskEventCallback);
    }

    /**
     * 下载服务, 跳转应用详情页.
     * @param activity 拉起应用详情页的上下文activity
     * @param context 上下文
     * @param packageName 应用包名
     * @param appName 应用名称
     */
    public synchronized void jumpToDetail(Activity activity, Context context, String packageName, String appName) {
        ((AppMarketDownloader2) this.text).getClass();
        ErrorLog.logInfoFormat("AppMarketDownloadImpl", "startAndJump");
        // The tracking parameter is null here; when no task is built, no page opens.
        DownloadInstallTask task = AppMarketDownloader2.createDownloadTask(context, packageName, appName, null);
        if (task != null) {
            DownloadInstallClient.openDispatchDetailPage(activity, task);
        }
    }

    /**
     * 下载服务, 是否可用.
     * @return 是否可用
     */
    public boolean isAvailable() {
        // Reports AppMarketDownloader2.isRegistered(); initDownload is where its receiver gets
        // registered.
        return ((AppMarketDownloader2) this.text).isRegistered();
    }

    /**
     * 下载服务, 移除下载状态回调(游戏中心).
     * @param appId 应用id
     */
    public void cancelDownload(String appId) {
        ((GameCenterDownloadImpl) this.packageName).removeCallBack(appId);
    }

    /**
     * 下载服务, 移除缓存.
     * @param appId 应用id
     */
    public void removeListener(String appId) {
        ((AppMarketDownloader2) this.text).getClass();
        PoolHolder.getPool().getClass();
        BaseHnInfoDaoImpl.removeCached(appId);
    }

    /**
     * Works only while text holds a String or null: null after the mode-1 constructor, or the
     * value given to setText.
     */
    public String getText() {
        return (String) this.text;
    }

    /**
     * 获取当前的包名.
     * @return 当前的包名
     */
    public String getPackageName() {
        // Returns "" after the mode-1 constructor and the app package after resetPackageName; on
        // other forms the cast fails.
        return (String) this.packageName;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 重置包名.
     */
    public void resetPackageName() {
        this.packageName = "com.hihonor.android.totemweather";
    }

    @Override
    public Type responseType() {
        // Wraps the single Type stored in text, so this works only on the call adapter form: the
        // body is the SDK's ApiResult of that type, as ApiResponseCallback reads it.
        return TypeToken.getParameterized(ApiResult.class, (Type) this.text).getType();
    }

    public void preConnect(okhttp3.OkHttpClient httpClient) {
        Logger2.debug("PreConnectManager", "start pre connect");
        Set urls = (Set) this.text;
        if (urls != null && !urls.isEmpty()) {
            if (httpClient == null) {
                Logger2.debug("PreConnectManager", "okHttpClient is null, can not pre connect");
            } else {
                try {
                    // An exception inside the loop, for example from builder.url or execute, ends
                    // the loop, so the remaining URLs are not submitted.
                    for (String url : (Set<String>) this.text) {
                        if (!URLUtil.isNetworkUrl(url)) {
                            Logger2.warn("PreConnectManager", "invalid url:" + url);
                        } else {
                            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                            builder.url(url);
                            okhttp3.Request request = builder.build();
                            ((ExecutorService) this.packageName).execute(new ActionRunnable2(12, httpClient, request));
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn("PreConnectManager", "pre connect error:" + e.getMessage());
                }

            }
        } else {
            Logger2.debug("PreConnectManager", "pre connect urls is empty, skip");
        }
    }

    /**
     * 音译服务.
     * @param param 需要音译的文本
     * @return 音译结果
     */
    public String transliterateText(String param) {
        // Calls transliterate on the stored instance by reflection. A missing class or instance, a
        // non-String result or any exception gives "".
        Class clazz = (Class) this.packageName;
        if (clazz != null && this.text != null) {
            try {
                Object object = clazz.getMethod("transliterate", String.class).invoke(this.text, param);
                if (object instanceof String) {
                    return (String) object;
                }
            } catch (IllegalArgumentException e) {
                Logger2.error("", "transliterate IllegalArgumentException");
            } catch (RuntimeException e) {
                Logger2.error("", "transliterate RuntimeException");
            } catch (Exception e) {
                Logger2.error("", "transliterate Exception");
            }
        }

        return "";
    }
}
