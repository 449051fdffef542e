/*
 * Card-widget single-city view layered on the base dual-widget single-city view, tagging itself
 * with view mode 6142 and adjusting what the base updateUI and its hooks draw. updateUI shows the
 * temperature group only for a city with valid weather while the visibility field is 0, then
 * reapplies clock typography. Icon, city-name and small-icon choices branch on immersion mode,
 * style 5, transparent mode, the card style string and the view mode tag. High/low temperature
 * updates are dropped, and a failing base measure falls back to the spec sizes.
 */
package com.hihonor.android.totemweather.widget.honorcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WeatherWidgetDataModel;
import com.hihonor.android.totemweather.widget.view.DateTimeView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class CardDualWidgetSingleCityView extends DualWidgetSingleCityView {
    /**
     * Looked up once after inflation; if the layout lacks it, updateUI leaves temperature
     * visibility alone.
     */
    private View temperatureGroup;

    public CardDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mViewModeTag = 6142;
    }

    public CardDualWidgetSingleCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mViewModeTag = 6142;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.temperatureGroup = findViewById(R.id.widget_temperature_group);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IllegalStateException e) {
            Logger2.error("CardDualWidgetSingleCityView", "onMeasure: " + e.getMessage());
            // getSize keeps only the size part of each spec, so EXACTLY 300 and AT_MOST 200 give a
            // 300 by 200 view.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected final void updateUI() {
        super.updateUI();
        if (this.temperatureGroup != null) {
            // A missing city, missing or invalid weather, or a nonzero visibility field hides the
            // group.
            if (this.mCityInfo != null && this.mWeatherInfo != null && !this.mWeatherInfo.isInvalid() && this.visibility == 0) {
                this.temperatureGroup.setVisibility(0);
            } else {
                this.temperatureGroup.setVisibility(8);
            }
        }
        // Called after the base update so the clock typography chosen here wins.
        updateFontFeatures();
    }

    @Override
    protected final int getWeatherIconRes(int weatherCode) {
        // Outside immersion mode the icon is the shadowed variant picked by weather code and the
        // data manager's primary color.
        if (isImmersionMode()) {
            return super.getWeatherIconRes(weatherCode);
        }
        return WidgetIconUtils2.getShadowedIconByWeatherCode(weatherCode, WidgetDataManager.getInstance().getPrimaryColor());
    }

    @Override
    protected final void setCityName(String cityName, WeatherWidgetDataModel weatherWidgetDataModel) {
        super.setCityName(cityName, weatherWidgetDataModel);
        // The base sets the name first; immersion mode keeps its colors untouched.
        if (this.cityNameView == null || weatherWidgetDataModel == null || isImmersionMode()) {
            return;
        }
        // Style 5 without transparent mode gets black text and a black drawable tint; every other
        // case tints only the drawable with magic_primary_inverse and leaves the text color from
        // the base.
        if (isNonDefaultStyle() && isStyle5() && !this.transparentMode) {
            this.cityNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_black));
            Drawable cityNameDrawable = weatherWidgetDataModel.getCityNameDrawable();
            if (cityNameDrawable != null) {
                cityNameDrawable.setTint(getContext().getColor(R.color.widget_black));
            }
        } else {
            Drawable cityNameDrawable2 = weatherWidgetDataModel.getCityNameDrawable();
            if (cityNameDrawable2 != null) {
                cityNameDrawable2.setTint(getContext().getColor(R.color.magic_primary_inverse));
            }
        }
    }

    /**
     * Empty, so high and low temperatures are never drawn by this view.
     */
    @Override
    protected final void updateHighLowTemp(int highTemp, int lowTemp, String tempUnit) {
    }

    @Override
    protected final void updateBigIcon(int weatherType, WeatherWidgetDataModel weatherWidgetDataModel) {
        String cardStyle;
        super.updateBigIcon(weatherType, weatherWidgetDataModel);
        // When isMagicOs35To37 holds, only an alarm changes the small icon: tags 2222 and 2223
        // hide it, others show it; every path returns before the RTL margin and card style logic.
        if (AppUtils.isMagicOs35To37()) {
            HwImageView hwImageView = (HwImageView) findViewById(R.id.widget_currentweather_smallicon);
            if (hwImageView == null) {
                return;
            }
            if (shouldShowAlarm()) {
                int viewModeTag = this.mViewModeTag;
                if (viewModeTag != 2222 && viewModeTag != 2223) {
                    hwImageView.setVisibility(0);
                    return;
                } else {
                    hwImageView.setVisibility(8);
                    return;
                }
            }
            return;
        }
        // In RTL with tag 6142 the current temperature text gets an end margin.
        if (this.mViewModeTag == 6142 && BuildersKt.isRtl()) {
            TextView textView = (TextView) findViewById(R.id.widget_current_temperature);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            marginLayoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2));
            textView.setLayoutParams(marginLayoutParams);
        }
        if (isImmersionMode()) {
            return;
        }
        String weatherCardStyle = getWeatherCardStyle();
        HwImageView hwImageView2 = (HwImageView) findViewById(R.id.widget_currentweather_smallicon);
        if (hwImageView2 == null) {
            return;
        }
        // With no card style, tags 6142 and 2122 hide the small icon; other tags show it unless an
        // alarm is shown under tag 2222 or 2223. This view's default tag 6142 therefore hides it.
        if (TextUtils.isEmpty(weatherCardStyle)) {
            int viewModeTag = this.mViewModeTag;
            if (viewModeTag != 6142 && viewModeTag != 2122) {
                if (shouldShowAlarm()) {
                    int currentViewModeTag = this.mViewModeTag;
                    if (currentViewModeTag != 2222 && currentViewModeTag != 2223) {
                        hwImageView2.setVisibility(0);
                    } else {
                        hwImageView2.setVisibility(8);
                    }
                } else {
                    hwImageView2.setVisibility(0);
                }
            } else {
                hwImageView2.setVisibility(8);
            }
        } else {
            if (TextUtils.isEmpty(getWeatherCardStyle())) {
                cardStyle = "";
            } else {
                cardStyle = getWeatherCardStyle();
            }
            // Empty or listed card styles hide the small icon, except for the second city
            if ((cardStyle.isEmpty() || cardStyle.equals("2x2_0") || cardStyle.equals("2x4_0") || cardStyle.equals("2x2_4")
                    || cardStyle.equals("2x4_7")) && this.cityIndex != 2) {
                hwImageView2.setVisibility(8);
            } else if (shouldShowAlarm()) {
                int viewModeTag = this.mViewModeTag;
                if (viewModeTag != 2222 && viewModeTag != 2223) {
                    hwImageView2.setVisibility(0);
                } else {
                    hwImageView2.setVisibility(8);
                }
            } else {
                hwImageView2.setVisibility(0);
            }
        }
        // This runs whatever visibility was chosen above, giving the icon a card background for
        // the weather type at the device density.
        if (isStyle5() && !isImmersionMode() && !this.transparentMode) {
            int densityDpi = getDensityDpi();
            hwImageView2.setBackground(getResources().getDrawableForDensity(WidgetIconUtils2.getCardIconRes(weatherType), densityDpi));
        }
    }

    @Override
    public final void updateFontFeatures() {
        super.updateFontFeatures();
        DateTimeView dateTimeView = (DateTimeView) findViewById(R.id.time_display);
        if (dateTimeView != null) {
            // Style 5 outside immersion and special modes uses weight 400 for tag 2222 and 300
            // otherwise; all other cases reset to the default typography.
            if (!isImmersionMode() && isStyle5() && !isSpecialViewMode(this.mViewModeTag)) {
                if (this.mViewModeTag == 2222) {
                    dateTimeView.applyTypographyWeight(400);
                } else {
                    dateTimeView.applyTypographyWeight(300);
                }
            } else {
                dateTimeView.applyDefaultTypography();
            }
        }
    }

    @Override
    public final void onLightWallPaperChanged() {
        // Outside immersion mode a light-wallpaper change does nothing in this view.
        if (isImmersionMode()) {
            refreshCityNameIcon();
        }
    }
}
