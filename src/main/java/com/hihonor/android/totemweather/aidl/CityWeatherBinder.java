/*
 * Binder behind IRequestCityWeather that serves weather to client packages. Clients register one
 * callback per package name, and every result is delivered through sendParseResult to the callback
 * of the request's package. getWeatherByType answers at once from stored city and weather data.
 * The other request methods validate the request, start a task, and record it in runningTasks so
 * that each package has at most one task in flight. Registering, unregistering, or sending a new
 * request cancels that package's earlier task. runningTasks is only touched under the binder's own
 * monitor.
 */
package com.hihonor.android.totemweather.aidl;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.AmsLogicManager;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherJsonUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.location.TotemLocation;

import java.util.HashMap;

/**
 * Interface of CityWeather
 *
 */
public final class CityWeatherBinder extends IRequestCityWeather.Stub {
    private Context context;

    private CityDataFacade cityInfoProvider;

    private WeatherDataManager cityDataManager;

    /**
     * Package name to IRequestCallBack. A later registration for the same package replaces the
     * earlier one, and results for packages with no entry are dropped.
     */
    private final HashMap callbacksByPackage;

    /**
     * Package name to its current WeatherRequestTask, kept so it can be cancelled; guarded by
     * synchronized(this) in every method that reads or writes it.
     */
    private HashMap runningTasks;

    public CityWeatherBinder(Context ctx) {
        callbacksByPackage = new HashMap(16);
        runningTasks = new HashMap(16);
        context = ctx;
        cityDataManager = WeatherDataManager.getInstance(ctx);
        cityInfoProvider = CityDataFacade.getInstance(ctx);
    }

    // Accessor for the request tasks of this package
    static Context getContext(CityWeatherBinder binder) {
        return binder.context;
    }

    // Lets the request tasks deliver their result to the registered callback
    static void postParseResult(CityWeatherBinder binder, RequestData requestData, String weatherJson) {
        binder.sendParseResult(weatherJson, requestData);
    }

    private static boolean isInvalidRequest(RequestData requestData) {
        // A request counts as invalid when it is null or when TotemLocation.isValidLocaiton
        // rejects its longitude and latitude.
        return requestData == null || !TotemLocation.isValidLocaiton(requestData.getLongitude(), requestData.getLatitude());
    }

    /**
     * Returns null for a null request; otherwise returns a task holding only the request's
     * longitude and latitude, which the three location-based request methods pass to their task.
     */
    private static WeatherTaskInfo buildTaskInfo(RequestData requestData) {
        if (requestData == null) {
            return null;
        }
        CityInfo locationCityInfo = new CityInfo(10);
        WeatherTaskInfo taskInfo = new WeatherTaskInfo(locationCityInfo);
        taskInfo.setGeoPosition(requestData.getLongitude(), requestData.getLatitude());
        taskInfo.setTaskState(3);
        taskInfo.indicateToOutSideLocateTask();
        return taskInfo;
    }

    private void sendParseResult(String weatherJson, RequestData requestData) {
        // When AMS access is enabled but the forced agreement was refused, the payload is blanked
        // to an empty string, so the callback still fires but carries no weather.
        if (AmsLogicManager.getInstance().isAmsAccessEnabled() && ConfigManager2.getInstance().isRefusedAmsForceSign()) {
            Logger2.error("CityWeatherManager", "AmsLogicManager, sendParseResult, refused to force sign ams agreement.");
            weatherJson = "";
        }
        if (requestData == null) {
            Logger2.debug("CityWeatherManager", "sendParseResult requestData = null");
            // Replaced with an empty RequestData so getPackageName can be called; its package name
            // then decides whether any callback is found.
            requestData = new RequestData();
        }
        if (!callbacksByPackage.containsKey(requestData.getPackageName())) {
            // No registered callback for this package, so the result is silently dropped.
            return;
        }
        try {
            IRequestCallBack iRequestCallBack = (IRequestCallBack) callbacksByPackage.get(requestData.getPackageName());
            if (iRequestCallBack != null) {
                iRequestCallBack.onRequestResult(weatherJson, requestData);
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the callback stays registered.
            Logger2.warn("CityWeatherManager", "sendParseResult RemoteException >> ");
        }
    }

    @Override
    public final void unregisterCallBack(IRequestCallBack iRequestCallBack, String packageName) {
        Logger2.debug("CityWeatherManager", "unregisterCallBack");
        // The callback is removed only when a non-null callback is passed, but the running-task
        // cleanup below happens even when it is not.
        if (iRequestCallBack != null && callbacksByPackage.containsKey(packageName)) {
            Logger2.debug("CityWeatherManager", "Unregister packageName = " + packageName);
            callbacksByPackage.remove(packageName);
        }
        // Same monitor as replaceRunningTask, so a task cannot be added for this package while it
        // is being cancelled here.
        synchronized (this) {
            if (runningTasks != null && runningTasks.containsKey(packageName)) {
                ((WeatherRequestTask) runningTasks.get(packageName)).cancel(false);
                runningTasks.remove(packageName);
            }
        }
    }

    @Override
    public final void getWeatherByType(RequestData requestData) {
        Logger2.debug("CityWeatherManager", "getWeatherByType");
        if (requestData == null) {
            Logger2.debug("CityWeatherManager", "getWeatherByType requestData = null");
            requestData = new RequestData();
        }
        CityInfo cityInfo = null;
        switch (requestData.getRequestType()) {
            case 1:
                cityInfo = queryLocationCityInfo();
                break;
            case 2:
                cityInfo = AppUtils.getHomeCityInfo(context);
                break;
            case 3:
                cityInfo = cityInfoProvider.getLocalCity();
                if (cityInfo == null) {
                    cityInfo = cityInfoProvider.getLocationCityInfo();
                }
                break;
            case 4:
                cityInfo = cityInfoProvider.getDefaultCity();
                break;
            default:
                break;
        }
        WeatherInfo weatherInfo = null;
        if (cityInfo != null) {
            weatherInfo = queryWeatherInfo(cityInfo);
        }
        String weatherJson = WeatherJsonUtils.buildWeatherJsonBrief(context, cityInfo, weatherInfo, requestData.getRequestParam(), true);
        sendParseResult(weatherJson, requestData);
    }

    protected final CityInfo queryLocationCityInfo() {
        return cityInfoProvider.getLocationCityInfo();
    }

    protected final WeatherInfo queryWeatherInfo(final CityInfo cityInfo) {
        return cityDataManager.queryWeatherInfo(cityInfo);
    }

    @Override
    public final void registerCallBack(IRequestCallBack iRequestCallBack, String packageName) {
        StringBuildLog.debugConcatenated("registerCallBack ", packageName, "CityWeatherManager");
        if (iRequestCallBack != null && packageName != null && !packageName.isEmpty()) {
            StringBuildLog.debugConcatenated("Register packageName = ", packageName, "CityWeatherManager");
            callbacksByPackage.put(packageName, iRequestCallBack);
        }
        synchronized (this) {
            if (runningTasks == null || !runningTasks.containsKey(packageName)) {
                return;
            }
            ((WeatherRequestTask) runningTasks.get(packageName)).cancel(false);
            runningTasks.remove(packageName);
        }
    }

    @Override
    public final void requestWeatherByCityId(RequestData requestData) {
        Logger2.debug("CityWeatherManager", "requestWeatherByCityId");
        // A city ID must start with "cityId:". Anything else, including a null request, gets an
        // empty-string result through sendParseResult.
        if (requestData == null || requestData.getCityId() == null || requestData.getCityId().isEmpty() || !requestData.getCityId().startsWith("cityId:")) {
            if (requestData != null) {
                Logger2.error("CityWeatherManager", "requestByCityId Exception : data=");
            }
            sendParseResult("", requestData);
            return;
        }
        CityInfo cityInfo = new CityInfo();
        // The "cityId:" prefix is removed by stripCityIdPrefix before the remainder is stored as
        // the city code.
        BuildersKt.setCityCode(cityInfo, CityListUtils.stripCityIdPrefix(requestData.getCityId()));
        WeatherTaskInfo taskInfo = new WeatherTaskInfo(cityInfo);
        // State 0 here, whereas the location-based tasks built by buildTaskInfo use state 3.
        taskInfo.setTaskState(0);
        WeatherRequestTask weatherTask = new WeatherRequestTask(this, requestData);
        // The previous task of this package is cancelled and replaced before the new one starts.
        replaceRunningTask(weatherTask, requestData.getPackageName());
        weatherTask.execute(new WeatherTaskInfo[] {
            taskInfo
        });
    }

    @Override
    public final void requestWeatherByLocation(RequestData requestData) {
        Logger2.debug("CityWeatherManager", "requestWeatherByLocation");
        if (isInvalidRequest(requestData)) {
            Logger2.error("CityWeatherManager", "requestWeatherByLocation->requestData with geo-position is invalidate");
            sendParseResult("", requestData);
            return;
        }

        WeatherRequestTask weatherTask = new WeatherRequestTask(this, requestData);
        replaceRunningTask(weatherTask, requestData.getPackageName());
        weatherTask.execute(new WeatherTaskInfo[] {
            buildTaskInfo(requestData)
        });
    }

    @Override
    public final void requestWeatherByLocationAndSourceType(RequestData requestData, int type) {
        Logger2.debug("CityWeatherManager", "requestWeatherByLocationAndSourceType");

        if (isInvalidRequest(requestData)) {
            Logger2.error("CityWeatherManager", "requestWeatherByLocationAndSourceType->request data is invalidate");
            sendParseResult("", requestData);
            return;
        }
        // The caller's type becomes the task's requestType, so type 1 may be answered from the
        // database copy instead of a fetch.
        CachedWeatherTask weatherTask = new CachedWeatherTask(this, requestData, type);
        // 取消之前的任务，开始新的任务
        replaceRunningTask(weatherTask, requestData.getPackageName());
        weatherTask.execute(new WeatherTaskInfo[] {
            buildTaskInfo(requestData)
        });
    }

    @Override
    public final void requestWeatherWithLocation(RequestData requestData, int locationType, int city) {
        Logger2.debug("CityWeatherManager", "requestWeatherWithLocation");

        // A null request becomes an empty RequestData before validation, so it is then checked
        // like any other request.
        if (requestData == null) {
            requestData = new RequestData();
        }

        if (isInvalidRequest(requestData)) {
            Logger2.error("CityWeatherManager", "requestWeatherByLocationAndSourceType->request data is invalidate");
            sendParseResult("", requestData);
            return;
        }
        // locationType is passed on as the task's request type, so it also controls the inherited
        // cache check.
        DirectWeatherTask weatherTask = new DirectWeatherTask(this, requestData, locationType);
        replaceRunningTask(weatherTask, requestData.getPackageName());
        weatherTask.execute(new WeatherTaskInfo[] {
            buildTaskInfo(requestData)
        });
    }

    /**
     * With an empty package name the task is not tracked, so it runs but cannot be cancelled by
     * later calls for that package.
     */
    private synchronized void replaceRunningTask(WeatherRequestTask newTask, String packageName) {
        if (TextUtils.isEmpty(packageName) || runningTasks == null) {
            return;
        }
        if (runningTasks.containsKey(packageName)) {
            ((WeatherRequestTask) runningTasks.get(packageName)).cancel(false);
            runningTasks.remove(packageName);
        }
        runningTasks.put(packageName, newTask);
    }
}
