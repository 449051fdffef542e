/*
 * Hosts the AOD dual-city weather widget. It lazily inflates either a single-city or a two-city
 * layout from view stubs, binds the current city and weather to that layout and sets its
 * accessibility. onMeasure records the orientation from the display metrics, and chooseModel later
 * reads it to adjust the layout on foldable devices. chooseModel picks its branch from mCityMode
 * and ends by showing only the layout that matches. A static flag makes onAttachedToWindow send
 * one exposure report per construction, and adjustLayoutMargins reshapes the two city halves when
 * WidgetDataManager.PD_FONT_ENABLE is set.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.view.GuiTextView;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AodDualCityWidgetHomeView extends DualCityWidgetHomeView {
    /**
     * Every constructor sets this flag and the first attach clears it, so each new instance causes
     * one exposure report on its next attach. The field is static, so all instances share it.
     */
    private static Boolean pendingReport = false;
    /**
     * Inflated from its ViewStub on the first mode-1 call of chooseModel. It stays null if
     * inflation throws or yields a view of another type.
     */
    private AodDualWidgetSingleCityView singleCityView;
    /**
     * Inflated from its ViewStub on the first mode-2 call of chooseModel. It stays null if
     * inflation throws or the result is not a ViewGroup.
     */
    private ViewGroup doubleCityView;

    public AodDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingReport = true;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again without a new construction finds the flag cleared and skips the report.
        if (pendingReport) {
            AnalyticsUtils.reportYoYoWidgetExposure(
                    0, "classicWidgets", "AodDualCityWidgetHomeView");
            pendingReport=false;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The orientation comes from the display size, not from the measure specs. For example,
        // 1080x2340 gives portrait, while a square 1800x1800 display counts as landscape because
        // only a strictly narrower width counts as portrait.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHigh = getResources().getDisplayMetrics().heightPixels;
        if (screenWidth < screenHigh) {
            // portrait
            mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            // landscape
            mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    protected final void chooseModel(boolean isOnLightChanged) {
        Logger2.debug("AodDualCityWidgetHomeView", "AodDualCityWidgetHomeView chooseModel");
        super.chooseModel(isOnLightChanged);
        // Only the two-city branch assigns and reads this.
        ViewGroup includedView;
        if (mCityMode == 1) {
            // Inflation happens once. After ViewStub.inflate the stub is replaced in the
            // hierarchy, so later calls reuse the cached view instead of looking the stub up
            // again.
            if (singleCityView == null) {
                ViewStub singleCity;
                // WidgetDataManager.PD_FONT_ENABLE selects which of two stubs supplies the
                // single-city layout.
                if (WidgetDataManager.PD_FONT_ENABLE) {
                    singleCity = findViewById(R.id.porsche_weather_single_city);
                } else {
                    singleCity = findViewById(R.id.weather_single_city);
                }
                if (singleCity != null) {
                    try {
                        final View inflatedView = singleCity.inflate();
                        if (inflatedView instanceof AodDualWidgetSingleCityView) {
                            singleCityView = (AodDualWidgetSingleCityView) inflatedView;
                        } else {
                            singleCityView = null;
                        }
                    } catch (Throwable e) {
                        // The failure is only logged. singleCityView stays null, so the binding
                        // below is skipped for this call.
                        Logger2.error("AodDualCityWidgetHomeView", "mSingleCity42 inflate error");
                    }
                }
            }

            if (singleCityView != null) {
                // On foldable devices both clock fields get the same pixel size from one dimension
                // resource. COMPLEX_UNIT_PX means no further scaling is applied. The landscape
                // change below runs only when both clock fields exist.
                if (HwFoldScreenManagerEx.isFoldable()) {
                    GuiTextView hourText = singleCityView.findViewById(R.id.widget_time_hour);
                    GuiTextView minuteText = singleCityView.findViewById(R.id.widget_time_minute);
                    if (hourText != null && minuteText != null) {
                        hourText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelOffset(
                                        R.dimen.aod_widget_folder_single_textClockSize));
                        minuteText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelOffset(
                                        R.dimen.aod_widget_folder_single_textClockSize));
                        // 折叠屏需要根据横竖屏参数动态调整UI
                        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // mCurrentOrientation holds what the latest onMeasure recorded. In
                            // landscape the temperature row loses its bottom padding and keeps its
                            // other three sides.
                            LinearLayout temperatureLayout =
                                    singleCityView.findViewById(
                                            R.id.widget_app_temperature_icon);
                            if (temperatureLayout != null) {
                                temperatureLayout.setPadding(
                                        temperatureLayout.getPaddingLeft(),
                                        temperatureLayout.getPaddingTop(),
                                        temperatureLayout.getPaddingRight(),
                                        0);
                            }
                        }
                    }
                }
                final AodDualWidgetSingleCityView widgetView = singleCityView;
                adjustLayoutParams(singleCityView);
                widgetView.applyViewMode(2541);
                // The light-change flag is stored on the data model before bindData, so the bind
                // sees it. With no model the flag is dropped, and bindData still runs with a null
                // model.
                if (mHomeViewDataModel != null) {
                    mHomeViewDataModel.setOnLightChanged(isOnLightChanged);
                }
                widgetView.bindData(mCityInfo, mWeatherInfo, mTempUnit,
                        mHomeViewDataModel);
            }
            // Any failure in the accessibility setup is logged here and cannot stop the visibility
            // update at the end of the method.
            try {
                if (AppUtils.isTouchExplorationEnabled2(getContext()) && singleCityView != null) {
                    // The temperature icon gets a focusable CityAccessibilityDelegate only when
                    // AppUtils.isProcessUi reports false. The placeholder handling below runs
                    // either way.
                    if (!AppUtils.isProcessUi()) {
                        View temperatureIcon = singleCityView.findViewById(
                                R.id.widget_app_temperature_icon);
                        HwTextView highLowTemperature = singleCityView.findViewById(
                                R.id.widget_current_temperature);
                        if (temperatureIcon != null) {
                            temperatureIcon.setFocusable(true);
                            temperatureIcon.setAccessibilityDelegate(
                                    new CityAccessibilityDelegate(this, highLowTemperature));
                        }
                    }
                    final View leftPlaceHolder =
                            singleCityView.findViewById(R.id.widget_left_placeholder);
                    final View rightPlaceHolder =
                            singleCityView.findViewById(R.id.widget_right_placeholder);
                    // The placeholders are made unfocusable, unimportant for accessibility and
                    // unclickable, so touch exploration passes over them.
                    if (leftPlaceHolder != null) {
                        leftPlaceHolder.setFocusable(false);
                        leftPlaceHolder.setImportantForAccessibility(
                                IMPORTANT_FOR_ACCESSIBILITY_NO);
                        leftPlaceHolder.setClickable(false);
                    }
                    if (rightPlaceHolder != null) {
                        rightPlaceHolder.setFocusable(false);
                        rightPlaceHolder.setImportantForAccessibility(
                                IMPORTANT_FOR_ACCESSIBILITY_NO);
                        rightPlaceHolder.setClickable(false);
                    }
                }
            } catch (Throwable e) {
                Logger2.appendErrorAndWarn(e, new StringBuilder("setAccessibilityDelegate error "),
                        "AodDualCityWidgetHomeView");
            }
        } else if (mCityMode == 2) {
            // As in mode 1, inflation and the margin change run only in the call that finds
            // doubleCityView null. Later calls reuse the cached group.
            if (doubleCityView == null) {
                final ViewStub doubleCity = findViewById(R.id.weather_double_city);
                if (doubleCity != null) {
                    try {
                        final View inflatedView = doubleCity.inflate();
                        doubleCityView = (inflatedView instanceof ViewGroup)
                                ? (ViewGroup) inflatedView : null;
                    } catch (Throwable ex) {
                        Logger2.error("AodDualCityWidgetHomeView", "mDoubleCity42 inflate error");
                    }
                }
                // Either city half may be missing. adjustLayoutMargins returns early on null.
                if (WidgetDataManager.PD_FONT_ENABLE && doubleCityView != null) {
                    ViewGroup singleCity1 =
                            doubleCityView.findViewById(R.id.include_dual_single_city1);
                    ViewGroup singleCity2 =
                            doubleCityView.findViewById(R.id.include_dual_single_city2);
                    adjustLayoutMargins(singleCity1);
                    adjustLayoutMargins(singleCity2);
                }
            }
            includedView = doubleCityView;
            // includedView is still null here if inflation failed, and it is passed on as is.
            setViewWeatherData(includedView, 2542, isOnLightChanged);
            try {
                // Each city half gets a focusable ClickAccessibilityDelegate on its temperature
                // icon, mode 0 for the first half and 1 for the second. This happens only outside
                // the UI process and while touch exploration is on.
                if (includedView != null && !AppUtils.isProcessUi()) {
                    ViewGroup singleCity1 =
                            includedView.findViewById(R.id.include_dual_single_city1);
                    if (singleCity1 != null) {
                        View highLowView =
                                singleCity1.findViewById(
                                        R.id.widget_app_temperature_icon);
                        if (highLowView != null
                                && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            highLowView.setFocusable(true);
                            final int single1Double = 0;
                            highLowView.setAccessibilityDelegate(
                                    new ClickAccessibilityDelegate(single1Double));
                        }
                    }
                    ViewGroup singleCity2 =
                            includedView.findViewById(R.id.include_dual_single_city2);
                    if (singleCity2 != null) {
                        View highLowView =
                                singleCity2.findViewById(
                                        R.id.widget_app_temperature_icon);
                        if (highLowView != null
                                && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            highLowView.setFocusable(true);
                            final int single2Double = 1;
                            highLowView.setAccessibilityDelegate(
                                    new ClickAccessibilityDelegate(single2Double));
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.appendErrorAndWarn(e, new StringBuilder("setAccessibilityDelegate error "),
                        "AodDualCityWidgetHomeView");
            }
        } else {
            // A mode other than 1 or 2 binds nothing. The visibility step below then hides both
            // layouts if they exist.
            Logger2.info("AodDualCityWidgetHomeView", "Error:cityMode is invalid");
        }
        // Only the layout that matches mCityMode stays visible. For example, switching from mode 1
        // to mode 2 hides the cached single-city view and shows the two-city view. A view that was
        // never inflated is skipped.
        if (singleCityView != null) {
            singleCityView.setVisibility(
                    (mCityMode == 1) ? VISIBLE : GONE);
        }
        if (doubleCityView != null) {
            doubleCityView.setVisibility(
                    (mCityMode == 2) ? VISIBLE : GONE);
        }
    }

    /**
     * Gives the time, date and temperature views of one city half a top margin from dimension
     * resources, with zero left, right and bottom margins. A null group or a missing child is
     * skipped.
     */
    private void adjustLayoutMargins(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        View viewTime = viewGroup.findViewById(R.id.time_display);
        if (viewTime != null) {
            ViewGroup.LayoutParams layoutParams = viewTime.getLayoutParams();
            int margin = getResources().getDimensionPixelSize(
                    R.dimen.porsche_aod_widget_double_textClockPadding);
            // setMargins runs only for margin-capable params, but setLayoutParams is called either
            // way, so the view requests a new layout.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, margin, 0, 0);
            }
            viewTime.setLayoutParams(layoutParams);
        }

        View viewDate = viewGroup.findViewById(R.id.layout_city_date);
        if (viewDate != null) {
            ViewGroup.LayoutParams layoutParams = viewDate.getLayoutParams();
            int margin = getResources().getDimensionPixelSize(
                    R.dimen.porsche_aod_widget_double_textClockPadding);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, margin, 0, 0);
            }
            viewDate.setLayoutParams(layoutParams);
        }

        View viewWeather = viewGroup.findViewById(R.id.widget_app_temperature_icon);
        if (viewWeather != null) {
            ViewGroup.LayoutParams layoutParams = viewWeather.getLayoutParams();
            // The temperature row uses its own dimension, while the time and date rows share one.
            int margin = getResources().getDimensionPixelSize(
                    R.dimen.porsche_aod_widget_textWeatherPadding);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, margin, 0, 0);
            }
            viewWeather.setLayoutParams(layoutParams);
        }
    }
}
