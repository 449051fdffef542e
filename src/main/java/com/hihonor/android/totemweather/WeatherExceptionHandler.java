/*
 * Handles uncaught coroutine exceptions by logging them only, and returns normally, so the
 * exception ends as a log line. The type field picks the log tag and message prefix, which lets
 * one class serve several callers.
 */
package com.hihonor.android.totemweather;

import java.util.Arrays;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

// 异常处理
public final class WeatherExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler, AllergyConstants
{
    /**
     * Chooses the handleException branch: 0 to 6 map to fixed log texts, and any other value falls
     * through to the default branch.
     */
    public final int type;

    /**
     * key names the exception-handler key (see AllergyConstants); the element registers under
     * kotlinx's CoroutineExceptionHandler key, where coroutines look their handler up.
     */
    public WeatherExceptionHandler(WeatherUtils5 key, int type)
    {
        super(CoroutineExceptionHandler.Key);
        this.type = type;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception)
    {
        switch (type)
        {
            case 0:
            {
                // Only type 0 also logs the full stack trace, at debug level, after the error
                // message. A null message prints as null in the concatenated text.
                Logger2.e("WeatherAlarmCenter", "CoroutineExceptionHandler Exception + " + exception.getMessage());
                Logger2.logDebug("WeatherAlarmCenter", "CoroutineExceptionHandler Exception + " + Arrays.toString(exception.getStackTrace()));
                return;
            }
            case 1:
            {
                Logger2.e("WeatherAlarmRepository", "CoroutineExceptionHandler Exception + " + exception.getMessage());
                return;
            }
            case 2:
            {
                // Types 4 and 5 pass the same third argument, as do type 6 and the default branch.
                StringBuildLog.v("Scope exception ", exception.getMessage(), "NewSearchCityViewModel");
                return;
            }
            case 3:
            {
                Logger2.e("TabAssetsManager", "TabAssetsManager CoroutineExceptionHandler Exception + " + exception.getMessage());
                return;
            }
            case 4:
            {
                StringBuildLog.v("AllergyDataViewModel exception ", exception.getMessage(), "SecondPageAdViewModel");
                return;
            }
            case 5:
            {
                StringBuildLog.v("SecondPageViewModel exception ", exception.getMessage(), "SecondPageAdViewModel");
                return;
            }
            case 6:
            {
                StringBuildLog.v("SecondPageViewModel exception ", exception.getMessage(), "SecondPageViewModel");
                return;
            }
            default:
            {
                StringBuildLog.v("WeatherInfoDataViewModel exception ", exception.getMessage(), "SecondPageViewModel");
                return;
            }
        }
    }
}
