package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.IntentFilter;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * WeatherCacheController
 */
public final class WeatherCacheController {

    private static final String WEATHERCLOCK_PERMISSION_PROVIDER =
            "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    private Context context;

    private CityManager cacheManager;

    private WeatherCacheManager weatherRepository;

    private ClearReceiver clearReceiver;

    /**
     * WeatherCacheController 构造函数
     *
     * @param context context
     */
    public WeatherCacheController(Context context) {
        // A null context leaves this.context null. The application context is used where there is
        // one, so the receiver and the cache calls do not keep the caller's context alive. The
        // given context is used when there is none.
        if (context != null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }

        weatherRepository = WeatherCacheManager.getInstance();
        cacheManager = CityManager.getInstance();

        // One receiver handles both clear actions. The provider permission is passed along with
        // the filter when it is registered.
        clearReceiver = new ClearReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("clear_cache");
        filter.addAction("clear_main_process_cache");
        AppUtils.registerReceiverCompat(clearReceiver, filter,
                WEATHERCLOCK_PERMISSION_PROVIDER, this.context);
    }

    /**
     * 获取天气缓存管理对象，供清理广播使用
     *
     * @param controller WeatherCacheController
     * @return WeatherCacheManager
     */
    static WeatherCacheManager getWeatherCacheManager(WeatherCacheController controller) {
        // This static accessor gives the clear receiver the repository without adding a public
        // getter.
        return controller.weatherRepository;
    }

    /**
     * 新增天气信息
     *
     * @param info WeatherInfo
     * @return 插入的id
     */
    public final long addWeatherInfo(WeatherInfo info) {
        return weatherRepository.addWeatherInfo(context, info);
    }

    /**
     * 删除缓存中数据
     *
     * @param cityId 城市id
     */
    public final void deleteWeatherInfo(long cityId) {
        weatherRepository.removeFromCache(cityId);
    }

    /**
     * 更新天气信息
     *
     * @param info     WeatherInfo
     * @param operCode operCode
     * @return int
     */
    public final int updateWeatherInfo(WeatherInfo info, long operCode) {
        return weatherRepository.saveWeatherInfo(context, info);
    }

    /**
     * The stored weather of the city, from the repository's memory cache or the provider.
     *
     * @param cityInfo CityInfo
     * @return WeatherInfo
     */
    public final WeatherInfo queryWeatherInfo(CityInfo cityInfo) {
        return weatherRepository.getWeatherInfo(context, cityInfo);
    }

    /**
     * The temperature unit setting.
     *
     * @return the unit flag of WeatherSettings
     */
    public final int getTempUnit() {
        return WeatherSettings.getTempUnit(context);
    }

    /**
     * Drops the repository's in-memory weather, so the next query reads the provider.
     */
    public final void clearCache() {
        weatherRepository.clearCache();
    }

    /**
     * 清除内存缓存
     */
    public final void clearMemoryCache() {
        // This clears CityManager's monitor cache only. The weather repository is left as it is.
        cacheManager.clearMonitorCache();
    }
}
