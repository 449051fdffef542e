/*
 * Draws tomorrow's forecast on the small weather card by extending the medium card view and
 * overriding its loading hooks. Each loader picks one forecast day from the WeatherInfo, index 2
 * or 3 depending on city and vendor id. The loaders fill the WeatherCardDataModel with the icon,
 * the high/low text and the background, while updateWeatherStatus writes status, air quality and
 * dress advice straight into the views. loadBackground and updateBackground share lastWeatherIcon,
 * so the background is rebuilt and cached only when the mapped icon index changes.
 * resetWeatherBackground restores a default background for the no-data state.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.medium.MediumCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class SmallTomorrowCardWeatherHomeView extends MediumCardWeatherHomeView
{
    /**
     * Holds the forecast content. It is found in onFinishInflate and stays null if the layout
     * lacks it, in which case toggling skips it.
     */
    private RelativeLayout twoByTwoLayout;
    /**
     * Holds the no-data message layout; it is found and null-checked the same way as
     * twoByTwoLayout.
     */
    private RelativeLayout noDataLayout;

    public SmallTomorrowCardWeatherHomeView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SmallTomorrowCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onWeatherChange(CityInfo cityInfo, WeatherInfo weatherInfo, int networkType, int provinceCityDatabaseType)
    {
        super.onWeatherChange(cityInfo, weatherInfo, networkType, provinceCityDatabaseType);
    }

    /**
     * The list-based overload is left empty, so multi-city updates change nothing on this card.
     */
    @Override
    public final void onWeatherChange(List cityInfoList, List weatherInfoList, int networkType,
                                      WeatherChangeListener weatherChangeListener, WidgetBinderDataModel widgetModel)
    {
    }

    @Override
    protected final void loadWeatherIcon(WeatherCardDataModel weatherCardDataModel, WeatherInfo weatherInfo, CityInfo cityInfo)
    {
        // Returns and leaves the model unchanged when either input is null.
        if (weatherInfo == null || cityInfo == null)
        {
            return;
        }
        // Example: a non-Chinese city whose vendor id passes isCode10001Or20001 reads day index 2;
        // a Chinese city reads 3 whatever the vendor is.
        int dayIndex;
        if (!cityInfo.isChineseCity() && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId))
        {
            dayIndex = 2;
        }
        else
        {
            dayIndex = 3;
        }
        WeatherDayInfo todayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
        if (todayInfo == null || todayInfo.mDayTimeInfo == null)
        {
            return;
        }

        // Only the daytime icon code is used. It is mapped from its legacy code to an index that
        // selects the icon resource, and the drawable is fetched through LruDrawableCache.
        int code = todayInfo.mDayTimeInfo.getDayWeatherIcon();
        int weatherIndex = IconCodeMapper2.fromLegacyCode(code);
        LruDrawableCache cache = LruDrawableCache.getInstance();
        Drawable drawableCached = cache.getDrawable2(WeatherIconResolver.getIconResource(weatherIndex), getContext());
        Logger2.d("SmallTomorrowCardWeatherHomeView", "weatherIndex = " + weatherIndex);
        weatherCardDataModel.setCurrentWeatherIconIndex(weatherIndex);
        weatherCardDataModel.setCurrentWeatherIcon(drawableCached);
    }

    @Override
    protected final void loadHighLowTemperature(WeatherCardDataModel weatherCardDataModel, WeatherInfo weatherInfo, CityInfo cityInfo)
    {
        // Reads this view's cityInfo field, not the cityInfo argument. A new CityInfo is used when
        // the field is null, so isChineseCity can still be called.
        CityInfo cityInfoImp = this.cityInfo != null ? this.cityInfo : new CityInfo();
        if (weatherInfo == null)
        {
            return;
        }

        // Here the day is 2 only when the city is not Chinese and mVenderId equals 10001; any
        // other id, or a Chinese city, gives 3.
        int dayForecastOfDayLimit;
        if (cityInfoImp.isChineseCity() || weatherInfo.mVenderId != 10001)
        {
            dayForecastOfDayLimit = 3;
        }
        else
        {
            dayForecastOfDayLimit = 2;
        }
        WeatherDayInfo.WeatherDayDataInfo dayInfo = weatherInfo.getWeatherDayDataInfo(dayForecastOfDayLimit);
        if (dayInfo == null)
        {
            return;
        }

        int tempHigh = convertTemperature(dayInfo.mHighTemperature);
        int tempLow = convertTemperature(dayInfo.mLowTemperature);
        String tempHighLow;
        // For right-to-left layouts the arguments are swapped: a high of 25 and a low of 18 become
        // formatHighLowTemperature(18, 25).
        if (BuildersKt.isRtl())
        {
            tempHighLow = formatHighLowTemperature(tempLow, tempHigh);
        }
        else
        {
            tempHighLow = formatHighLowTemperature(tempHigh, tempLow);
        }
        // All spaces are removed from a non-empty result, so a result like "25 / 18" becomes
        // "25/18"; a null or empty result is stored as it is.
        weatherCardDataModel.setHighLowTemperature(!TextUtils.isEmpty(tempHighLow) ? tempHighLow.replace(" ", "") : tempHighLow);
        weatherCardDataModel.setTomorrowWeatherInfo(dayInfo);
    }

    /**
     * Returns -1 to mean no new background. That happens when weather or city info is missing,
     * when the day's day or night data is missing, or when the icon is unchanged.
     */
    @Override
    protected int loadBackground(WeatherCardDataModel weatherCardDataModel, WeatherInfo weatherInfo)
    {
        CityInfo cityInfoImp = this.cityInfo != null ? this.cityInfo : new CityInfo();
        if (weatherInfo == null || this.cityInfo == null)
        {
            return -1;
        }
        // Index 2 only for a non-Chinese city whose vendor id passes isCode10001Or20001, otherwise
        // 3, as for the icon and status. updateBackground uses the same rule, and both must reach
        // the same drawIndex.
        boolean isForecast10001 = !cityInfoImp.isChineseCity() && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId);
        int index;
        if (!isForecast10001)
        {
            index = 3;
        }
        else
        {
            index = 2;
        }
        WeatherDayInfo todayInfo = weatherInfo.getWeatherDayInfoByDayIndex(index);
        if (todayInfo == null || todayInfo.mDayTimeInfo == null || todayInfo.mNightTimeInfo == null)
        {
            return -1;
        }

        // The day's daytime icon goes through getCurrentWeatherIconWithBaseIcon and is combined
        // with isDayTimeAtObsTimeDay, so the same forecast can map to a different drawIndex by day
        // and by night.
        int code = weatherInfo.getCurrentWeatherIconWithBaseIcon(todayInfo.mDayTimeInfo.getDayWeatherIcon());
        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
        int drawIndex = IconCodeMapper2.convertCodeWithFlag(code, isDayTime);
        // The background only changes when the weather icon differs from the one shown
        if (lastWeatherIcon != -1 && lastWeatherIcon == drawIndex)
        {
            return -1;
        }

        // On success it returns the resource id. The drawable comes from CardBgCache when present
        // and from resources otherwise, and lastWeatherIcon is left for updateBackground to set.
        int backgroundResId = getBackgroundResId(true, isDayTime, drawIndex, weatherInfo);
        CardBgCache bgCache = CardBgCache.getInstance();
        Drawable drawableCached = bgCache.getCardBg(backgroundResId);
        if (drawableCached == null)
        {
            drawableCached = getContext().getDrawable(backgroundResId);
        }
        weatherCardDataModel.setWeatherBackgroundIcon(drawableCached);
        return backgroundResId;
    }

    public boolean isSmallCardStyle()
    {
        return true;
    }

    @Override
    protected void updateBackground(WeatherCardDataModel cardDataModel, int backgroundId)
    {
        // Reads the weatherInfo field rather than a parameter, and looks up backgroundImage lazily
        // so the method works before that view has been found.
        CityInfo cityInfoImp = this.cityInfo != null ? this.cityInfo : new CityInfo();
        if (backgroundImage == null)
        {
            backgroundImage = findViewById(R.id.weather_background);
        }
        if (weatherInfo == null || this.cityInfo == null)
        {
            return;
        }

        boolean isForecast10001 = !cityInfoImp.isChineseCity() && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId);
        int index;
        if (!isForecast10001)
        {
            index = 3;
        }
        else
        {
            index = 2;
        }
        WeatherDayInfo todayInfo = weatherInfo.getWeatherDayInfoByDayIndex(index);
        if (todayInfo == null || todayInfo.mDayTimeInfo == null || todayInfo.mNightTimeInfo == null)
        {
            return;
        }

        int code = weatherInfo.getCurrentWeatherIconWithBaseIcon(todayInfo.mDayTimeInfo.getDayWeatherIcon());
        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
        int drawIndex = IconCodeMapper2.convertCodeWithFlag(code, isDayTime);
        // Same unchanged-icon check as loadBackground. lastWeatherIcon is stored only once the
        // check passes, so the first call for a new icon sets the image.
        if (lastWeatherIcon != -1 && lastWeatherIcon == drawIndex)
        {
            return;
        }
        lastWeatherIcon = drawIndex;

        // Shows whatever drawable the model holds, which loadBackground fills; backgroundId only
        // keys the cache entry.
        backgroundImage.setImageDrawable(cardDataModel.getWeatherBackgroundIcon());
        CardBgCache bgCache = CardBgCache.getInstance();
        // Cached under backgroundId so that loadBackground can reuse the drawable next time.
        bgCache.putCardBg(cardDataModel.getWeatherBackgroundIcon(), backgroundId);
    }

    @Override
    protected void updateWeatherStatus()
    {
        // Empty WeatherInfo and CityInfo objects are used when the fields are null, so the checks
        // below need no null tests.
        final WeatherInfo curWeather = weatherInfo == null ? new WeatherInfo() : weatherInfo;
        final CityInfo curCity = cityInfo == null ? new CityInfo() : cityInfo;

        // forecast1 stays 3 when the city is Chinese or the vendor id fails isCode10001Or20001.
        // Otherwise it becomes 2, the same day that loadWeatherIcon and loadBackground choose.
        int forecast1 = 3;
        boolean isForecast10001 = curCity.isChineseCity() || !AbstractWeatherParser.isCode10001Or20001(curWeather.mVenderId);
        if (!isForecast10001)
        {
            forecast1 = 2;
        }
        if (curWeather.getDayForecastCount() <= 0)
        {
            return;
        }

        WeatherDayInfo forecast1Day = curWeather.getWeatherDayInfoByDayIndex(forecast1);
        if (forecast1Day == null)
        {
            return;
        }

        HwTextView statusTextView = findViewById(R.id.tomo_weather_status);
        if (statusTextView != null)
        {
            // Without daytime info the icon is -1. A null or empty description also falls back to
            // the text for -1.
            int currentWeaherIcon = forecast1Day.mDayTimeInfo == null ? -1
                    : curWeather.getCurrentWeatherIconWithBaseIcon(forecast1Day.mDayTimeInfo.getDayWeatherIcon());
            String statusWeatherContent = WeatherInfoUtils.getWeatherDescription(currentWeaherIcon, getContext());
            WidgetUtils.setTextIfChanged(statusTextView, statusWeatherContent == null || statusWeatherContent.length() == 0 ?
                    WeatherInfoUtils.getWeatherDescription(-1, getContext()) : statusWeatherContent);
        }

        HwTextView pollutionTextView2 = findViewById(R.id.tomo_air_pollution);
        // Air quality is written only for Chinese cities; for other cities the view keeps its
        // previous text.
        if (curCity.isChineseCity())
        {
            String airPollution = Preconditions.getPollutionStatus((int) forecast1Day.mAirQualityValue, getContext());
            WidgetUtils.setTextIfChanged(pollutionTextView2, airPollution);
        }

        // update the dress suggest
        TextView dressTextView = findViewById(R.id.tomo_suggest_dress);
        // mDressInfo is a 1-based level, so "3" selects item 2 of weather_life_index_dressing. The
        // default text, which getTextOrNotAvailable returns for an empty string, stays when the
        // value is empty or not a number. A parse failure is only logged.
        String dressIndex = forecast1Day.mDressInfo;
        String valueString = "";
        valueString = LifeIndexHelper2.getTextOrNotAvailable(getContext(), valueString);
        if (!TextUtils.isEmpty(dressIndex))
        {
            try
            {
                int num = Integer.parseInt(dressIndex) - 1;
                valueString = LifeIndexHelper2.getStringArrayItem(getContext(), R.array.weather_life_index_dressing, num);
                valueString = LifeIndexHelper2.getTextOrNotAvailable(getContext(), valueString);
            }
            catch (NumberFormatException ex)
            {
                Logger2.error("SmallTomorrowCardWeatherHomeView", "categoryValue is not int");
            }
        }
        // The chosen text is inserted into the dress_suggestion format string.
        dressTextView.setText(getContext().getResources().getString(R.string.dress_suggestion, valueString));
    }

    @Override
    protected void showNoDataViews()
    {
        // Each layout is toggled only if onFinishInflate found it. The background is then reset so
        // old weather art is not left behind the no-data message.
        if (twoByTwoLayout != null)
        {
            WidgetUtils.setVisibilityIfChanged(View.GONE, twoByTwoLayout);
        }
        if (noDataLayout != null)
        {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataLayout);
        }
        resetWeatherBackground();
    }

    @Override
    protected void showDataViews()
    {
        if (twoByTwoLayout != null)
        {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, twoByTwoLayout);
        }
        if (noDataLayout != null)
        {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataLayout);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Lookups are skipped when the fields are already set, so repeated inflation keeps the
        // first views found.
        if (twoByTwoLayout == null)
        {
            twoByTwoLayout = findViewById(R.id.weather_tomo_card_view_2X2);
        }
        if (noDataLayout == null)
        {
            noDataLayout = findViewById(R.id.weather_tomo_card_view_22_no_data);
        }
    }

    /**
     * Acts only when lastWeatherIcon is above 0. It shows the daytime background for index -3 with
     * no weather info and sets lastWeatherIcon to 0, so the next updateBackground redraws for any
     * nonzero index. It also resets the dress text to the item at -1, passed through
     * getTextOrNotAvailable.
     */
    protected void resetWeatherBackground()
    {
        if (lastWeatherIcon > 0)
        {
            int dayTimeResId = getBackgroundResId(true, true, -3, null);
            Drawable drawableTr = getContext().getDrawable(dayTimeResId);
            if (backgroundImage == null)
            {
                backgroundImage = findViewById(R.id.weather_background);
            }
            backgroundImage.setImageDrawable(drawableTr);
            lastWeatherIcon = 0;
            final HwTextView tomotxt = findViewById(R.id.tomo_suggest_dress);
            String defaultValue = LifeIndexHelper2.getStringArrayItem(getContext(), R.array.weather_life_index_dressing, -1);
            String valuesSimple2 = LifeIndexHelper2.getTextOrNotAvailable(getContext(), defaultValue);
            tomotxt.setText(valuesSimple2);
        }
    }
}
