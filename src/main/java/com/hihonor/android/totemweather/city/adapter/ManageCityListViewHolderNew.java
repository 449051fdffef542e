/*
 * Binds one city row in the newer management layout: the temperature and unit, the weather
 * description, the city name and the location icon. bindViews must run first, because it finds the
 * child views and caps the no-update label at the maxWidth given to the constructor. bindWeather
 * fills in the temperature and sets the description and name as single-line marquee text. It then
 * measures the texts and, only when they overflow totalWidth, caps the name so the weather block
 * keeps its room. When touch exploration is on, the weather layout becomes one focusable element
 * with a spoken temperature and description. bindLocationIcon adds or clears the location icon and
 * its spoken label.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CityManageAdapter;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.LanguageUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

public class ManageCityListViewHolderNew extends RecyclerView.ViewHolder {
    private Context context;

    private HwTextView hintView;

    private HwTextView noUpdateView;

    public View rootView;

    public ConstraintLayout weatherLayout;

    /**
     * A pixel cap from the constructor. bindViews applies it to the no-update label, and
     * bindWeather applies it to the description when the temperature block is wide.
     */
    private float maxWidth;

    public HwTextView tempUnitView;

    public HwTextView cityNameView;

    public HwTextView tempView;

    public ManageCityListViewHolderNew(View itemView, Context context, float maxWidth) {
        super(itemView);
        this.context = context;
        this.maxWidth = maxWidth;
    }


    /**
     * Works like the static measurer of the older holder, but also returns 0 when the view has no
     * paint.
     */
    public final float measureTextWidth(HwTextView textView) {
        if (textView == null) {
            return 0;
        }

        CharSequence text = textView.getText();
        if (text == null) {
            return 0;
        }
        String textStr = text.toString();
        Paint paint = textView.getPaint();
        if (paint == null) {
            return 0;
        }

        return paint.measureText(textStr) + textView.getPaddingLeft() + textView.getPaddingRight();
    }

    /**
     * rootView is dereferenced without a check, so it must be non-null. The Myanmar branch halves
     * the pixel size the view holds at the time of the call.
     */
    public final void bindViews(View rootView) {
        this.rootView = rootView;
        tempUnitView = (HwTextView) rootView.findViewById(R.id.city_current_temp_view_unit);
        cityNameView = (HwTextView) rootView.findViewById(R.id.city_manage_name);
        tempView = (HwTextView) rootView.findViewById(R.id.city_current_temp_view);
        hintView = (HwTextView) rootView.findViewById(R.id.city_weather_hint);
        noUpdateView = (HwTextView) rootView.findViewById(R.id.city_no_update);
        weatherLayout = rootView.findViewById(R.id.city_weather_layout);
        FrameLayout frameLayout = rootView.findViewById(R.id.manage_list_container);
        ImageView iv = rootView.findViewById(R.id.selected_iv);
        if (tempView != null && LanguageUtils.isMyanmarNumbering()) {
            float textSize = tempView.getTextSize();
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.5F * textSize);
            tempView.setPadding(0, (int) context.getResources().getDimension(R.dimen.weather_padding_top_mymr), 0,
                    (int) context.getResources().getDimension(R.dimen.weather_city_name_margin_top));
        }
        if (noUpdateView != null) {
            noUpdateView.setMaxWidth((int) maxWidth);
        }

    }

    /**
     * Returns without changes on a null city or weather, or when the name or hint view is missing.
     * totalWidth is the row width in pixels.
     */
    public final void bindWeather(CityInfo cityInfo, WeatherInfo weatherInfo, int totalWidth) {
        if (cityInfo == null || weatherInfo == null) {
            return;
        }
        if (cityNameView == null || hintView == null) {
            return;
        }
        boolean hasWeatherInfo = weatherInfo.getDayForecastCount() > 0;
        if (noUpdateView != null) {
            noUpdateView.setVisibility(hasWeatherInfo ? View.GONE : View.VISIBLE);
        }
        if (weatherLayout != null) {
            weatherLayout.setVisibility(hasWeatherInfo ? View.VISIBLE : View.GONE);
        }

        if (tempView != null && tempUnitView != null && noUpdateView != null) {
            if (cityInfo.isLocationCity() && weatherInfo.isInvalid()) {
                tempView.setVisibility(View.GONE);
                tempUnitView.setVisibility(View.GONE);
                noUpdateView.setVisibility(View.VISIBLE);
            } else {
                tempView.setVisibility(View.VISIBLE);
                tempUnitView.setVisibility(View.VISIBLE);
                // The value is treated as Fahrenheit and converted only for Celsius (77 becomes
                // 25). It is then rounded half away from zero and shown with no decimals.
                float fahrenheitTem = weatherInfo.getCurrentTemperature();
                float celsiusTem = fahrenheitTem;
                String unit = context.getResources().getString(R.string.temperature_unit);
                TextPaint tempViewTextPaint = tempView.getPaint();
                TextPaint tempUnitTextPaint = tempUnitView.getPaint();
                tempViewTextPaint.setTypeface(AppUtils.fontLight);
                tempUnitTextPaint.setTypeface(AppUtils.fontLight);
                if (WeatherSettings.isCelsius()) {
                    unit = context.getResources().getString(R.string.temperature_unit_C);
                    celsiusTem = FloatFormatter.fahrenheitToCelsius(celsiusTem);
                } else {
                    unit = context.getResources().getString(R.string.temperature_unit_F);
                }
                String curTemp = FloatFormatter.formatNumber(FloatFormatter.roundHalfAwayFromZero(celsiusTem), 0);
                unit = FloatFormatter.isZhOrEnLanguage() ? unit : context.getResources().getString(R.string.temperature_unit);
                if (LanguageUtils.isRightToLeftLanguage()) {
                    // The unit view keeps its space while INVISIBLE and is still measured below.
                    // The generic unit rides on the number text instead.
                    tempUnitView.setVisibility(View.INVISIBLE);
                    curTemp += context.getResources().getString(R.string.temperature_unit);
                } else {
                    tempUnitView.setText(unit);
                }
                tempView.setText(curTemp);
            }
        }

        String weatherDec = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context);
        if (weatherDec == null || weatherDec.length() == 0) {
            weatherDec = WeatherInfoUtils.getWeatherDescription(-1, context);
        }
        // The body dimension is read in pixels, truncated and passed through spToPx. The result
        // goes to setTextSize, which reads it in sp.
        int descTextSize = (int) context.getResources().getDimension(AppUtils.
                getMappedThemeResource(R.dimen.androidhnext_attr_text_size_body3, context));
        descTextSize = AppUtils.spToPx(descTextSize, context);

        hintView.setTextSize(descTextSize);
        hintView.setText(weatherDec);
        // A marquee scrolls only on a single line and while the view is selected. Selection is
        // skipped under touch exploration, so the text does not move while it is being read aloud.
        hintView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        hintView.setSingleLine(true);
        if (!AppUtils.isTouchExplorationEnabled2(context)) {
            hintView.setSelected(true);
        }

        if (AppUtils.isTouchExplorationEnabled2(context)) {
            // The weather layout becomes the one focus target for the temperature, and both
            // temperature views are excluded.
            weatherLayout.setFocusable(true);
            tempView.setFocusable(false);
            tempUnitView.setFocusable(false);
            if (noUpdateView != null) {
                if (noUpdateView.getVisibility() == View.VISIBLE) {
                    noUpdateView.setFocusable(true);
                    String noUpdate = context.getResources().getString(R.string.weather_noupdate_text);
                    noUpdateView.setContentDescription(noUpdate);
                } else {
                    noUpdateView.setFocusable(false);
                    if (tempView != null && !TextUtils.isEmpty(tempView.getText())) {
                        try {
                            String tempText = tempView.getText().toString();
                            String appendedUnit = context.getResources().getString(R.string.temperature_unit);
                            // This removes the unit appended in the RTL branch, so parseInt gets a
                            // bare integer. Any other text fails the parse, is logged, and leaves
                            // the content description unchanged.
                            if (LanguageUtils.isRightToLeftLanguage() && tempText.endsWith(appendedUnit)) {
                                tempText = tempText.substring(0, tempText.length() - appendedUnit.length());
                            }
                            int temp = Integer.parseInt(tempText);
                            String tempUnit;
                            if (context == null) {
                                tempUnit = "";
                            } else if (!FloatFormatter.isZhOrEnLanguage()) {
                                tempUnit = context.getString(R.string.temperature_content_unit);
                            } else {
                                boolean useCelsius = WeatherSettings.isCelsius();
                                tempUnit = useCelsius ? context.getString(R.string.temperature_unit_C)
                                        : context.getString(R.string.temperature_unit_F);
                            }
                            String temValue;
                            if (LanguageUtils.isRightToLeftLanguage()) {
                                String rLTemp = FloatFormatter.formatNumber(
                                        FloatFormatter.roundHalfAwayFromZero(temp), 0);
                                String tempUnitTemp = context.getString(R.string.temperature_unit);
                                temValue = rLTemp + tempUnitTemp;
                            } else {
                                temValue = FloatFormatter.roundHalfAwayFromZero(temp) + tempUnit;
                            }
                            // The spoken text is the temperature with its unit, the comma
                            // separator and the description, passed through
                            // formatTemperatureRange.
                            String finalTemp = temValue + DeviceEnv.commaSeparator + weatherDec;
                            weatherLayout.setContentDescription(AppUtils.formatTemperatureRange(context, finalTemp));
                        } catch (Exception exception) {
                            Logger2.error("ManageCityListViewHolderNew", exception.getMessage());
                        }
                    }
                }
            }

            // This delegate is set on the hint only, and only under touch exploration.
            hintView.setAccessibilityDelegate(new ModeAccessibilityDelegate(2));
        }

        // A location city with invalid weather shows the current-city string and skips the marquee
        // and focus setup.
        boolean showCity = true;
        if (cityInfo.isLocationCity()) {
            showCity = !weatherInfo.isInvalid();
        }

        float cityNameMaxSize = context.getResources().getDimension(AppUtils
                .getMappedThemeResource(R.dimen.androidhnext_attr_text_size_headline7, context));
        // Pixels are divided by density and truncated to get sp. For example, 54px at density 3
        // gives 18.
        int nameTextSize = (int) (cityNameMaxSize / AppUtils.getDensity());
        cityNameView.setTextSize(nameTextSize);
        if (showCity) {
            cityNameView.setText(CityManageAdapter.getCityDisplayName(context, cityInfo));
            cityNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            cityNameView.setSingleLine(true);
            if (!AppUtils.isTouchExplorationEnabled2(context)) {
                cityNameView.setSelected(true);
            }
            cityNameView.setFocusable(true);
            cityNameView.setFocusableInTouchMode(true);

        } else {
            cityNameView.setText(R.string.current_city);
        }
        int tempWidth = (int) measureTextWidth(tempView);
        int tempUnitWidth = (int) measureTextWidth(tempUnitView);
        // The block takes the wider of temperature plus unit and description plus unit. With a
        // 120px temperature, 40px unit and 200px description, that is max(160, 240) = 240.
        int tempSumWidth = Math.max(tempWidth + tempUnitWidth, (int) measureTextWidth(hintView) + tempUnitWidth);
        float cityNameWidth = (int) measureTextWidth(cityNameView);
        // The estimate adds three gaps of the 16dp dimension, one of 4dp and one of 8dp. If these
        // resolve to 48, 12 and 24px, then 240 + 300 + 144 + 12 + 24 = 720.
        float phoneWidth = (tempSumWidth + cityNameWidth + AppUtils.getDimension(R.dimen.dimen_16dp) * 3
                + AppUtils.getDimension(R.dimen.dimen_4dp) + AppUtils.getDimension(R.dimen.dimen_8dp));
        // Width caps are set only when the estimate overflows the row.
        if (phoneWidth > totalWidth) {
            if (hasWeatherInfo) {
                int tempViewWidth;
                int weatherDecViewWidth;
                // When the block reaches maxWidth plus the unit width, the description is capped
                // at maxWidth and the name budget is based on maxWidth. Otherwise it is based on
                // the measured block. For example, with totalWidth 700, a block of 240 and
                // maxWidth 300: 700 − 240 − 96 − 12 = 352.
                if (tempSumWidth >= maxWidth + (int) measureTextWidth(tempUnitView)) {
                    hintView.setMaxWidth((int) maxWidth);
                    weatherDecViewWidth = (int) (totalWidth - maxWidth
                            - AppUtils.getDimension(R.dimen.dimen_16dp) * 2
                            - AppUtils.getDimension(R.dimen.dimen_4dp));
                } else {
                    weatherDecViewWidth = (int) (totalWidth - tempSumWidth
                            - AppUtils.getDimension(R.dimen.dimen_16dp) * 2
                            - AppUtils.getDimension(R.dimen.dimen_4dp));
                }
                // The name is capped 4dp short of that budget, so 352 becomes 340 when 4dp is
                // 12px.
                tempViewWidth = (int) (weatherDecViewWidth - AppUtils.getDimension(R.dimen.dimen_4dp));
                cityNameView.setMaxWidth(tempViewWidth);
            } else {
                int noUpdateWidth = 0;
                if (context != null) {
                    // Without forecasts, the name budget is the row width minus a 24dp icon
                    // margin, the label width, two 12dp margins and 16dp. At density 3: 700 − 72 −
                    // 150 − 72 − 48 = 358. With no context the budget is 0.
                    int rightMargin = AppUtils.dpToPxInt(context, 12);
                    int manageAddIconRightMargin = AppUtils.dpToPxInt(context, 24);
                    noUpdateWidth = (int) (totalWidth - manageAddIconRightMargin
                            - measureTextWidth(noUpdateView) - rightMargin * 2
                            - context.getResources().getDimension(R.dimen.dimen_16dp));
                }
                cityNameView.setMaxWidth(noUpdateWidth);
            }
        }
        // Tibetan uses fixed sizes of 32 and 16 dip, set last. This overrides the earlier sizes,
        // after the widths above were already measured.
        if (LanguageUtils.isTibetan()) {
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    /**
     * cityInfo must be non-null. The icon is a square of the 16dp pixel size, placed on the left
     * in RTL locales and on the right otherwise, with the 8dp dimension truncated as padding.
     */
    public final void bindLocationIcon(CityInfo cityInfo) {
        if (cityInfo.isLocationCity()) {
            boolean locationAvailable = AppUtils.isLocationAvailable(context);
            int resId = locationAvailable ? R.drawable.ic_weather_gps : R.drawable.ic_location_filled;
            Drawable drawable = context.getResources().getDrawable(resId);
            int iconWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
            drawable.setBounds(0, 0, iconWidth, iconWidth);
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL) {
                cityNameView.setCompoundDrawables(drawable, null, null, null);
            } else {
                cityNameView.setCompoundDrawables(null, null, drawable, null);
            }
            Context mContext = context;
            int px = (int) context.getResources().getDimension(R.dimen.dimen_8dp);
            cityNameView.setCompoundDrawablePadding(px);
            // The spoken label is the city name, the comma separator and the current-city string.
            if (AppUtils.isTouchExplorationEnabled2(context)) {
                String locationCityText = CityManageAdapter.getCityDisplayName(context, cityInfo)
                    + DeviceEnv.commaSeparator + context.getResources().getString(R.string.current_city);
                cityNameView.setContentDescription(locationCityText);
            }
        } else {
            // Non-location rows clear any icon or spoken description a recycled holder still carries.
            cityNameView.setCompoundDrawables(null, null, null, null);
            cityNameView.setContentDescription(null);
        }
    }

}
