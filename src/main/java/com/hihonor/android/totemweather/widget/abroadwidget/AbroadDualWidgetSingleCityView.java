/*
 * Single-city block of the two-city widget that caches its child views after inflation. On each
 * measure pass it sizes the city name to fit the room left by the date, the temperature and the
 * unit. It remembers the texts it last sized for and skips a pass with unchanged texts unless edit
 * mode is on or was on at the previous check. The weather icon style and the temperature group's
 * visibility follow in-app versus home-screen and data-validity checks.
 */
package com.hihonor.android.totemweather.widget.abroadwidget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * The annotation lets this view class be inflated inside RemoteViews layouts.
 */
@RemoteViews.RemoteView
public class AbroadDualWidgetSingleCityView extends DualWidgetSingleCityView {
    private RelativeLayout container;

    private HwTextView cityDateView;

    private HwTextView cityNameView2;

    private HwTextView temperatureView2;

    private HwTextView temperatureUnitView2;

    /**
     * The four last-text fields hold the texts from the last completed sizing pass; they are empty
     * strings until the first pass finishes.
     */
    private String lastCityDate = "";

    private String lastCityName = "";

    private String lastTemperature = "";

    private String lastTemperatureUnit = "";

    private TextPaint cityNamePaint;

    private LinearLayout temperatureGroup;

    /**
     * True when the last unchanged-text check ran in edit mode, which forces one more sizing pass
     * after edit mode ends.
     */
    private boolean lastDisplayFlag = false;

    private Context appContext;

    public AbroadDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.widget_container);
        cityDateView = findViewById(R.id.widget_city_date);
        cityNameView2 = findViewById(R.id.widget_city_name);
        temperatureView2 = findViewById(R.id.widget_current_temperature);
        temperatureUnitView2 = findViewById(R.id.widget_current_temperature_unit);
        // The city name view's own paint, reused below to measure all three texts.
        cityNamePaint = cityNameView2.getPaint();

        View view = findViewById(R.id.widget_temperature_group);
        // The group is kept only if it is a LinearLayout; otherwise it stays null and updateUI
        // returns before touching it.
        if (view instanceof LinearLayout) {
            temperatureGroup = (LinearLayout) view;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If any child lookup came back null, sizing is skipped for this pass.
        if (container == null || cityNameView2 == null
                || temperatureView2 == null
                || temperatureUnitView2 == null
                || cityDateView == null) {
            Logger2.info("AbroadDualWidgetSingleCityView", "init error ");
            return;
        }
        // Trace with unchanged texts: edit mode on gives a sizing pass and sets the flag to true.
        // Edit mode then off still sizes once and resets the flag. After that, passes return
        // early.
        if (lastCityDate.equals(cityDateView.getText().toString())
                && lastCityName.equals(cityNameView2.getText().toString())
                && lastTemperature.equals(temperatureView2.getText().toString())
                && lastTemperatureUnit.equals(temperatureUnitView2.getText().toString())) {
            boolean isEditMode = WidgetDataManager.getInstance().isEditMode();
            if (!isEditMode && !lastDisplayFlag) {
                return;
            }
            lastDisplayFlag = isEditMode;
        }
        // Zero width means the name has not been laid out yet; the cached texts are not updated,
        // so a later pass retries.
        if (cityNameView2.getMeasuredWidth() == 0) {
            Logger2.info("AbroadDualWidgetSingleCityView", "City information not obtained ");
            return;
        }
        // The temperature and unit texts are also measured with this paint at the city name's
        // size, so their widths are estimates at that size.
        cityNamePaint.setTextSize(cityNameView2.getTextSize());
        int temperatureViewMeasuredWidth = temperatureView2.getMeasuredWidth();
        int temperatureUnitViewMeasuredWidth = temperatureUnitView2.getMeasuredWidth();
        int temperatureViewTextWidth =
                (int) cityNamePaint.measureText(temperatureView2.getText().toString());
        int temperatureUnitViewTextWidth =
                (int) cityNamePaint.measureText(temperatureUnitView2.getText().toString());
        int cityNameViewTextWidth = (int) cityNamePaint.measureText(cityNameView2.getText().toString());
        // A measured width below the text width is replaced by the text width plus a margin: 2 px
        // for the temperature and 1 px for the unit.
        if (temperatureViewMeasuredWidth < temperatureViewTextWidth) {
            temperatureViewMeasuredWidth = temperatureViewTextWidth + 2;
        }
        if (temperatureUnitViewMeasuredWidth < temperatureUnitViewTextWidth) {
            temperatureUnitViewMeasuredWidth = temperatureUnitViewTextWidth + 1;
        }
        int containerWidth = container.getMeasuredWidth();
        int cityDateWidth = cityDateView.getMeasuredWidth();
        // Example at density 2: a container of 600, date 150, 95 dp as 190, unit 30 and
        // temperature 80 leaves 600-150-190-30-80 = 150 px for the name.
        int maxAvailableWidth = containerWidth - cityDateWidth
                - AppUtils.dpToPxInt(appContext, 95.0f)
                - temperatureUnitViewMeasuredWidth - temperatureViewMeasuredWidth;
        int cityNameStartPadding = cityNameView2.getCompoundPaddingStart();
        int cityNameEndPadding = cityNameView2.getCompoundPaddingEnd();
        int requiredCityNameWidth = cityNameStartPadding + cityNameEndPadding + cityNameViewTextWidth;
        // Continuing the example, a name of 120 px plus 10+10 padding needs 140 and gets 140. A
        // name needing 220 is clamped to 150.
        if (maxAvailableWidth < requiredCityNameWidth) {
            cityNameView2.setWidth(maxAvailableWidth);
        } else {
            cityNameView2.setWidth(requiredCityNameWidth);
        }
        // Texts are recorded only after a width was set, so the skip check compares against what
        // was actually sized.
        lastCityName = cityNameView2.getText().toString();
        lastCityDate = cityDateView.getText().toString();
        lastTemperature = temperatureView2.getText().toString();
        lastTemperatureUnit = temperatureUnitView2.getText().toString();
    }

    @Override
    protected final int getTimeDisplayFormat() {
        // DateUtils flags: show weekday and date, no year, abbreviated weekday and month
        return 98330;
    }

    @Override
    protected final int getWeatherIconRes(int weatherCode) {
        ShadowStyle style;
        // Same style rule as the host view's divider: the default shadow inside the app, the
        // widget's primary color style otherwise.
        if (mIsInApp) {
            style = ShadowStyle.createDefaultShadow();
        } else {
            style = WidgetDataManager.getInstance().getPrimaryColor();
        }
        return WidgetIconUtils2.getShadowedIconByWeatherCode(weatherCode, style);
    }

    @Override
    protected final void updateUI() {
        super.updateUI();
        if (temperatureGroup == null) {
            return;
        }
        // The temperature group is hidden when the city or weather is missing, the weather is
        // invalid, or this block itself is not visible; it is shown otherwise.
        if (mCityInfo == null || mWeatherInfo == null
                || mWeatherInfo.isInvalid() || visibility != VISIBLE) {
            temperatureGroup.setVisibility(GONE);
            return;
        }
        temperatureGroup.setVisibility(VISIBLE);
    }
}
