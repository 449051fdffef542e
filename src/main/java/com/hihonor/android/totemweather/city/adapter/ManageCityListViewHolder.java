/*
 * Binds one row of the city-management list: the current temperature and its unit, the city name
 * with an optional location icon, and a weather description, sized so that they share the row
 * width. The constructor only stores the Context. bindViews must run before bindWeather and
 * bindLocation, because it looks up the child views they write into. bindWeather first converts
 * and shows the temperature. It then works out how much width is left for the name and steps the
 * name's text size down until it fits. The remaining width goes to the description, which it
 * shrinks the same way. When touch exploration is on, it also makes the weather container one
 * focusable element with a spoken temperature and description.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class ManageCityListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context from the constructor, used for every resource lookup; bindWeather does nothing at
     * all when it is null.
     */
    private Context context;

    // WeatherInfo Layout
    private RelativeLayout weatherLayout;

    private HwTextView tempUnitView;

    private HwTextView nameView;

    private HwTextView tempView;

    private HwTextView hintView;

    private HwTextView noUpdateView;

    private LinearLayout weatherContainer;

    public ManageCityListViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Static accessor that gives package code the temperature view of a given holder.
     */
    static HwTextView getTempView(ManageCityListViewHolder holder) {
        return holder.tempView;
    }

    static Context getContext(ManageCityListViewHolder holder) {
        return holder.context;
    }

    /**
     * Returns the width of the view's current text drawn with the view's own paint, plus its left
     * and right padding. For example, text measuring 40px with 4px of padding on each side gives
     * 48. A null view or null text gives 0. The result depends on the text and size the view holds
     * at the moment of the call, so callers measure after setting text.
     */
    private static float measureTextWidth(HwTextView textView) {
        if (textView == null) {
            return 0;
        }

        CharSequence text = textView.getText();
        if (text == null) {
            return 0;
        }

        String textStr = text.toString();
        Paint paint   = textView.getPaint();
        float result = paint.measureText(textStr) + textView.getPaddingLeft() + textView.getPaddingRight();

        return result;
    }

    /**
     * A null rootView leaves the view fields as they were. The Myanmar branch reads the current
     * pixel size from the view and halves it, so 96px becomes 48px, and takes the top and bottom
     * padding from dimensions.
     */
    public final void bindViews(View rootView) {
        if (rootView != null) {
            weatherLayout = rootView.findViewById(R.id.rl_current_city_weather);
            tempUnitView = rootView.findViewById(R.id.city_current_temp_view_unit);
            nameView = rootView.findViewById(R.id.city_manage_name);
            tempView = rootView.findViewById(R.id.city_current_temp_view);
            hintView = rootView.findViewById(R.id.city_weather_hint);
            noUpdateView = rootView.findViewById(R.id.city_no_update);
            weatherContainer = rootView.findViewById(R.id.city_weather_layout);
        }
        if (tempView != null && LanguageUtils.isMyanmarNumbering()) {
            float textSize = tempView.getTextSize();
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.5F * textSize);
            tempView.setPadding(0, (int) context.getResources().getDimension(R.dimen.weather_padding_top_mymr),
                    0, (int) context.getResources().getDimension(R.dimen.weather_city_name_margin_top));
        }
    }

    /**
     * screenWidth and horizontalMargin are in pixels, and the margin is subtracted once for each
     * side. sizeLeft sets the minimum width reserved for the temperature block. cityInfo is
     * dereferenced without a check, so it must be non-null.
     */
    public final void bindWeather(int screenWidth, CityInfo cityInfo, WeatherInfo weatherInfo,
        int horizontalMargin, int sizeLeft) {
        if (weatherInfo == null || context == null) {
            return;
        }
        // A forecast count of zero means there is no data: the no-update label shows and the
        // weather container is hidden.
        boolean hasWeatherInfo = weatherInfo.getDayForecastCount() > 0;
        noUpdateView.setVisibility(hasWeatherInfo ? View.GONE : View.VISIBLE);
        weatherContainer.setVisibility(hasWeatherInfo ? View.VISIBLE : View.GONE);

        if (tempView != null && tempUnitView != null && noUpdateView != null) {
            // A location city with invalid weather hides both temperature views and shows the
            // no-update label, even when forecasts exist.
            if (cityInfo.isLocationCity() && weatherInfo.isInvalid()) {
                tempView.setVisibility(View.GONE);
                tempUnitView.setVisibility(View.GONE);
                noUpdateView.setVisibility(View.VISIBLE);
            } else {
                tempView.setVisibility(View.VISIBLE);
                tempUnitView.setVisibility(View.VISIBLE);
                // The stored value is treated as Fahrenheit. It is converted only when Celsius is
                // selected (77 becomes 25) and is otherwise shown as it is.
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
                // The value is rounded half away from zero and then formatted with no decimals, so
                // 24.5 shows as 25 and -2.5 as -3.
                String curTemp = FloatFormatter.formatNumber(FloatFormatter.roundHalfAwayFromZero(celsiusTem), 0);
                // Outside Chinese and English, the generic unit string replaces the C or F string.
                unit = FloatFormatter.isZhOrEnLanguage() ? unit : context.getResources().getString(R.string.temperature_unit);
                if (LanguageUtils.isRightToLeftLanguage()) {
                    // INVISIBLE keeps the unit view's space in the layout, and its text is still
                    // measured below. The number text carries the generic unit instead.
                    tempUnitView.setVisibility(View.INVISIBLE);
                    curTemp += context.getResources().getString(R.string.temperature_unit);
                } else {
                    tempUnitView.setText(unit);
                }
                // The hint text-size dimension is read in pixels, truncated, passed through
                // spToPx, and then used as the size floor handed to the listener.
                float minTextSize = context.getResources().getDimension(R.dimen.city_add_textview_hint_textSize);
                minTextSize = AppUtils.spToPx((int) minTextSize, context);
                final int minTextSizeInt = (int) minTextSize;

                // The listener gets this holder and the floor, and runs on later layout passes of
                // the view tree.
                tempView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new TextSizeAdjustListener((DeleteListAdapter.ViewHodler) this, minTextSizeInt));
                // The headline dimension is applied directly as a pixel size.
                float textSize = context.getResources().getDimension(R.dimen.androidhnext_attr_text_size_headline5);
                tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tempView.setText(curTemp);
            }
        }
        // This is the width reserved for the temperature block. For example, sizeLeft 300 with a
        // 40px unit gives 260.
        int maxWidth = (int) (sizeLeft - measureTextWidth(tempUnitView));
        boolean mShowLocation = cityInfo.isLocationCity();
        float wholeSizeLeft;
        if (hasWeatherInfo) {
            // The name gets the screen width minus the larger of the measured temperature block
            // and maxWidth, minus both margins and 16dp. For example: 1080 − max(200+40, 260) −
            // 2×48 − 48 = 676. A location row also gives up 24dp, which at density 3 leaves 604.
            wholeSizeLeft = screenWidth - Math.max(measureTextWidth(tempView)
                + measureTextWidth(tempUnitView), maxWidth) - 2 * horizontalMargin
                - context.getResources().getDimension(R.dimen.dimen_16dp);
            if (mShowLocation) {
                wholeSizeLeft -= context.getResources().getDimension(R.dimen.dimen_24dp);
            }
        } else {
            // Without forecasts, the width of the no-update label takes the place of the
            // temperature block.
            wholeSizeLeft = screenWidth - measureTextWidth(noUpdateView) - 2 * horizontalMargin
                - context.getResources().getDimension(R.dimen.dimen_16dp);
        }
        nameView.setMaxWidth((int) wholeSizeLeft);
        if (nameView != null) {
            boolean showCity = true;
            // A location city with invalid weather shows the generic current-city string instead
            // of its own name.
            if (cityInfo.isLocationCity()) {
                showCity = !weatherInfo.isInvalid();
            }
            if (showCity) {
                nameView.setText(CityManageAdapter.getCityDisplayName(context, cityInfo));
            } else {
                nameView.setText(R.string.current_city);
            }

            String name = nameView.getText().toString();

            float mMaxAutoReduceNameTextSize = context.getResources().getDimension(AppUtils
                .getMappedThemeResource(R.dimen.androidhnext_attr_text_size_headline7, context));
            float mMinAutoReduceNameTextSize = context.getResources().getDimension(R.dimen
                .city_manage_city_name_min_text_size);
            float density = AppUtils.getDensity();
            // Pixel sizes are divided by density and truncated, because setTextSize(float) reads
            // its argument in sp. For example, 60px at density 3 gives 20.
            int nameTextSize = (int) (mMaxAutoReduceNameTextSize / density);
            int minSize = (int) (mMinAutoReduceNameTextSize / density);
            nameView.setTextSize(nameTextSize);
            TextPaint textPaint = nameView.getPaint();
            float nameWidth = textPaint.measureText(name);
            if (cityInfo.isLocationCity()) {
                // A location row also counts the 8dp drawable padding and the 16dp icon that
                // bindLocation attaches to the name.
                nameWidth = nameWidth + context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp)
                    + density * 16.0F;
            }

            // The loop starts at the maximum and walks down by 1 to minSize. The first size whose
            // width fits wholeSizeLeft is kept.
            int deltaSize = nameTextSize;
            // Shrink the name until it fits; ellipsize when the minimum size is reached
            boolean needEx = true;
            // Each setTextSize updates the same paint, so measuring again reflects the new size.
            // For example, with sizes 20 down to 14, a name that first fits at 17 keeps size 17.
            // If even 14 is too wide, the name stays at 14 and gets an end ellipsis.
            for (int index = deltaSize; index >= minSize; --index) {
                nameView.setTextSize(index);
                nameWidth = textPaint.measureText(name);
                if (cityInfo.isLocationCity()) {
                    nameWidth = density * 16.0F
                        + (nameWidth + context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                }
                if (nameWidth <= wholeSizeLeft) {
                    needEx = false;
                    break;
                }
            }
            if (needEx) {
                nameView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else {
                // When the name fits, its real width replaces the budget, so the description below
                // gets every pixel the name does not use.
                wholeSizeLeft = nameWidth;
            }
        } else {
            // With no name view, the name is counted as zero width.
            wholeSizeLeft = 0.0F;
        }

        float textWidth = measureTextWidth(tempUnitView);
        // The description width is the screen width minus the name width, both margins, the unit
        // width and 16dp. For example: 1080 − 500 − 96 − 40 − 48 = 396.
        int maxTextWidth = (int) (screenWidth - wholeSizeLeft - 2 * horizontalMargin - textWidth -
                        context.getResources().getDimensionPixelSize(R.dimen.dimen_16dp));
        if (hintView == null) {
            return;
        }
        hintView.setMaxWidth(maxTextWidth);

        // The description is looked up from the icon code. A null or empty result falls back to
        // the description for code -1.
        String weatherDec = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context);
        if (weatherDec == null || weatherDec.length() == 0) {
            weatherDec = WeatherInfoUtils.getWeatherDescription(-1, context);
        }
        hintView.setText(weatherDec);
        // Only the container is focusable, so a screen reader announces the row's weather as a
        // single item with one description.
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            weatherContainer.setFocusable(true);
            weatherLayout.setFocusable(false);
            tempView.setFocusable(false);
            tempUnitView.setFocusable(false);
            hintView.setFocusable(false);
            if (noUpdateView != null) {
                // A visible no-update label becomes focusable and reads the no-update string.
                if (noUpdateView.getVisibility() == View.VISIBLE) {
                    noUpdateView.setFocusable(true);
                    String noUpdate = context.getResources().getString(R.string.weather_noupdate_text);
                    noUpdateView.setContentDescription(noUpdate);
                } else {
                    noUpdateView.setFocusable(false);
                    if (tempView != null && !TextUtils.isEmpty(tempView.getText())) {
                        try {
                            // In right-to-left languages the appended unit is removed before
                            // parsing. Other text that is not a plain integer throws here and is
                            // only logged.
                            String tempText = tempView.getText().toString();
                            String appendedUnit = context.getString(R.string.temperature_unit);
                            if (LanguageUtils.isRightToLeftLanguage() && tempText.endsWith(appendedUnit)) {
                                tempText = tempText.substring(0, tempText.length() - appendedUnit.length());
                            }
                            int temp = Integer.parseInt(tempText);
                            String tempUnit;
                            if (context == null) {
                                tempUnit = "";
                            } else if (!FloatFormatter.isZhOrEnLanguage()) {
                                // Spoken text in other languages uses the content-unit string
                                // rather than the C or F string.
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
                            // The spoken text joins the temperature and unit,
                            // DeviceEnv.commaSeparator and the description. formatTemperatureRange
                            // then rewrites it before it is set on the container.
                            String finalTemp = temValue + DeviceEnv.commaSeparator + weatherDec;
                            weatherContainer.setContentDescription(AppUtils.formatTemperatureRange(context, finalTemp));
                        } catch (Exception exception) {
                            Logger2.error("ManageCityListViewHolder", exception.getMessage());
                        }
                    }
                }
            }
            // Both delegates are installed only while touch exploration is on.
            weatherLayout.setAccessibilityDelegate(new ModeAccessibilityDelegate(0));
            hintView.setAccessibilityDelegate(new ModeAccessibilityDelegate(1));
        }
        // The description starts at its maximum size. The loop then starts one size below that, so
        // the maximum itself is never tested against maxTextWidth: with a maximum of 14 and a
        // minimum of 10, it tries 13, 12, 11 and 10. It returns at the first size that fits, and
        // if none fits the view is left at the minimum without an ellipsis.
        float descMaxSize = context.getResources().getDimension(AppUtils.
                getMappedThemeResource(R.dimen.androidhnext_attr_text_size_body3, context));
        float descMinSize = context.getResources().getDimension(R.dimen.city_manage_description_min_text_size);
        int mMaxAutoReduceDescTextSize = (int) (descMaxSize / AppUtils.getDensity());
        int mMinAutoReduceDescTextSize = (int) (descMinSize / AppUtils.getDensity());
        hintView.setTextSize(mMaxAutoReduceDescTextSize);
        TextPaint hintTextPaint = hintView.getPaint();
        int deltaSize = mMaxAutoReduceDescTextSize - 1;
        maxWidth = (int) (deltaSize);
        int minSize = mMinAutoReduceDescTextSize;
        for (int index = maxWidth; index >= minSize; --index) {
            hintView.setTextSize(index);
            if (hintTextPaint.measureText(weatherDec) <= maxTextWidth) {
                return;
            }
        }
    }

    /**
     * A null cityInfo does nothing.
     */
    public final void bindLocation(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }

        if (cityInfo.isLocationCity()) {
            // Density is kept fractional. At density 2.75 the icon becomes 44px.
            float density = context.getResources().getDisplayMetrics().density;
            boolean locationAvailable = AppUtils.isLocationAvailable(context);
            // The GPS icon is used when location is available, and the filled marker otherwise.
            int resId = locationAvailable ? R.drawable.ic_weather_gps : R.drawable.ic_location_filled;
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, (int) (density * 16), (int) (density * 16));
            // In RTL locales the icon goes on the left and otherwise on the right, so it always
            // follows the name in reading order.
            if ((TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)) {
                nameView.setCompoundDrawables(drawable, null, null, null);
            } else {
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
            Context mContext = context;
            // This 8dp padding is the same gap that bindWeather adds when measuring a location
            // name.
            int px = context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
            nameView.setCompoundDrawablePadding(px);
            if (AppUtils.isTouchExplorationEnabled2(context)) {
                // The spoken label is the city name, the comma separator and the current-city
                // string.
                String locationCityText = CityManageAdapter.getCityDisplayName(context, cityInfo)
                    + DeviceEnv.commaSeparator + context.getResources().getString(R.string.current_city);
                nameView.setContentDescription(locationCityText);
            }
        } else {
            // Non-location rows drop any icon that a recycled holder still shows.
            nameView.setCompoundDrawables(null, null, null, null);
        }
    }


}
