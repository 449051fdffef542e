/*
 * Runs one WeatherHome operation chosen by an action code, so a single Runnable type can carry
 * several different operations for a given WeatherHome.
 */
package com.hihonor.android.totemweather;

/**
 * WeatherHome 的异步任务.
 */
public final class WeatherHomeTask implements Runnable {
    /**
     * 定义操作的类型.
     */
    public final int action;

    /**
     * 主结构 WeatherHome.
     */
    public final WeatherHome home;

    /**
     * 生成 WeatherHome 任务.
     *
     * @param home   WeatherHome 父级
     * @param action 任务类型
     */
    public WeatherHomeTask(WeatherHome home, int action) {
        this.action = action;
        this.home = home;
    }

    /**
     * 重载run.
     */
    @Override
    public void run() {
        // Codes 0 to 6 each map to one WeatherHome method; any other code, negative ones included,
        // runs updateCardWeatherInfo.
        switch (action) {
            case 0:
                WeatherHome.runTextViewTranslate(home);
                break;
            case 1:
                WeatherHome.onTriggerCardWeatherChange(home);
                break;
            case 2:
                WeatherHome.refreshCardWeatherInfo(home);
                break;
            case 3:
                WeatherHome.updateBackgroundController(home);
                break;
            case 4:
                WeatherHome.checkNetworkDialog(home);
                break;
            case 5:
                WeatherHome.preloadCardConfigs(home);
                break;
            case 6:
                WeatherHome.initAdsView(home);
                break;
            default:
                WeatherHome.updateCardWeatherInfo(home);
                break;
        }
    }
}
