/*
 * Home-screen view for the two-city widget that switches between a single-city layout and a
 * two-city layout by mCityMode. chooseModel reads that mode after the base class has run. Each
 * layout sits behind a ViewStub, is inflated the first time its mode is chosen, and is then cached
 * in a field for later calls. After binding data, the view shows only the layout for the current
 * mode and attaches accessibility delegates when touch exploration is on outside the UI process.
 * It also tints the divider line to the current text color. Attaching reports an exposure event
 * once per reset of a shared flag, and measuring records whether the display is portrait or
 * landscape.
 */
package com.hihonor.android.totemweather.widget.abroadwidget;

import com.hihonor.android.totemweather.StringBuildLog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.content.res.ResourcesCompat;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AbroadDualCityWidgetHomeView extends DualCityWidgetHomeView {
    /**
     * Shared by every instance: each constructor sets it, and the next onAttachedToWindow of any
     * instance reports exposure and clears it. Two instances built before either attaches
     * therefore yield a single report.
     */
    private static Boolean firstAttach = Boolean.FALSE;

    /**
     * Inflated lazily from the single-city stub; stays null until mode 1 is first chosen, or if
     * inflation throws or yields a view of another type.
     */
    private AbroadDualWidgetSingleCityView singleCityView;

    /**
     * Inflated lazily from the two-city stub; stays null until mode 2 is first chosen, or if
     * inflation throws or yields something other than a ViewGroup.
     */
    private ViewGroup doubleCityContainer;

    public AbroadDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstAttach = Boolean.TRUE;
    }

    @Override
    protected final void chooseModel(boolean isLight) {
        StringBuildLog.appendIntAndDebug(
                new StringBuilder("OverseaDualCityWidgetHomeView chooseModel   "), mCityMode,
                "AbroadDualCityWidgetHomeView");
        // Base class work runs before the mode branches below read mCityMode and the city, weather
        // and unit fields.
        super.chooseModel(isLight);
        if (mCityMode == 1) {
            // A ViewStub is replaced by its layout once inflated, so the cached field is the only
            // handle afterwards; the stub lookup only happens while the field is still null.
            if (singleCityView == null) {
                ViewStub viewStub = findViewById(R.id.weather_single_city);
                if (viewStub != null) {
                    try {
                        View view = viewStub.inflate();
                        if (view instanceof AbroadDualWidgetSingleCityView) {
                            view = (AbroadDualWidgetSingleCityView) view;
                        } else {
                            view = null;
                        }
                        singleCityView = (AbroadDualWidgetSingleCityView) view;
                    } catch (Throwable e) {
                        Logger2.error("AbroadDualCityWidgetHomeView", "mSingleCity41 inflate error");
                    }
                }
            }
            if (singleCityView != null) {
                adjustLayoutParams(singleCityView);
                singleCityView.applyViewMode(3041);
                // The light flag goes into the shared data model before bindData, so the bound
                // view draws with the current light setting.
                if (mHomeViewDataModel != null) {
                    mHomeViewDataModel.setOnLightChanged(isLight);
                }
                singleCityView.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
            }
            try {
                // The delegate is attached only when touch exploration is enabled, the code runs
                // outside the UI process, and the single-city view exists. The delegate reads the
                // temperature text view to pick the node's description.
                if (AppUtils.isTouchExplorationEnabled2(getContext()) && singleCityView != null
                        && !AppUtils.isProcessUi()) {
                    View container =
                            singleCityView.findViewById(R.id.widget_app_temperature_icon);
                    HwTextView temperatureTextView =
                            singleCityView.findViewById(R.id.widget_current_temperature);
                    if (container != null) {
                        // Made focusable so an accessibility service can land on the icon
                        // container and use the delegate's node info.
                        container.setFocusable(true);
                        container.setAccessibilityDelegate(
                                new TemperatureAccessibilityDelegate(this, temperatureTextView));
                    }
                }
            } catch (Throwable th) {
                Logger2.appendErrorAndWarn(th, new StringBuilder("setAccessibilityDelegate error "),
                        "AbroadDualCityWidgetHomeView");
            }
        } else if (mCityMode == 2) {
            if (doubleCityContainer == null) {
                ViewStub viewStub2 = findViewById(R.id.weather_double_city);
                if (viewStub2 != null) {
                    try {
                        View view2 = viewStub2.inflate();
                        if (view2 instanceof ViewGroup) {
                            view2 = (ViewGroup) view2;
                        } else {
                            view2 = null;
                        }
                        doubleCityContainer = (ViewGroup) view2;
                    } catch (Throwable e) {
                        Logger2.error("AbroadDualCityWidgetHomeView", "mDoubleCity41 inflate error");
                    }
                }
            }
            setViewWeatherData(doubleCityContainer, 3042, isLight);
            try {
                // Each of the two included city blocks gets its own click delegate, index 0 for
                // the first and 1 for the second. A missing block or icon is skipped without
                // affecting the other.
                if (doubleCityContainer != null && !AppUtils.isProcessUi()) {
                    ViewGroup view3 = doubleCityContainer.findViewById(R.id.include_dual_single_city1);
                    if (view3 != null) {
                        View container2 = view3.findViewById(R.id.widget_app_temperature_icon);
                        if (container2 != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            container2.setFocusable(true);
                            container2.setAccessibilityDelegate(
                                    new CityClickAccessibilityDelegate(0));
                        }
                    }
                    ViewGroup view4 = doubleCityContainer.findViewById(R.id.include_dual_single_city2);
                    if (view4 != null) {
                        View container3 = view4.findViewById(R.id.widget_app_temperature_icon);
                        if (container3 != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            container3.setFocusable(true);
                            container3.setAccessibilityDelegate(
                                    new CityClickAccessibilityDelegate(1));
                        }
                    }
                }
            } catch (Throwable th) {
                Logger2.appendErrorAndWarn(th, new StringBuilder("setAccessibilityDelegate error "),
                        "AbroadDualCityWidgetHomeView");
            }
        } else {
            // Any other mode binds nothing, and the visibility step below hides both cached
            // layouts.
            Logger2.info("AbroadDualCityWidgetHomeView", "Error: city mode is invalid");
        }
        // Visibility is set after both branches, so switching modes hides the layout shown before;
        // a layout never inflated has nothing to hide.
        if (singleCityView != null) {
            singleCityView.setVisibility(mCityMode == 1 ? View.VISIBLE : View.GONE);
        }
        if (doubleCityContainer != null) {
            doubleCityContainer.setVisibility(mCityMode == 2 ? View.VISIBLE : View.GONE);
        }
        ShadowStyle style;
        // In-app rendering uses the default shadow style; on the home screen the widget's primary
        // color style decides the divider tint.
        if (mIsInApp) {
            style = ShadowStyle.createDefaultShadow();
        } else {
            style = WidgetDataManager.getInstance().getPrimaryColor();
        }
        HwImageView dragHandle = findViewById(R.id.abroad_widget_divide_line);
        if (dragHandle != null) {
            // The divider drawable is tinted to the style's text color. If loading or tinting
            // throws, an untinted resource is used instead: the dark variant for any text color
            // other than white, the plain one for white.
            try {
                Drawable ic_black_logo = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.split_line3, getContext().getTheme());
                ic_black_logo.setTint(style.getTextColor());
                dragHandle.setBackground(ic_black_logo);
            } catch (Throwable e) {
                Logger2.error("AbroadDualCityWidgetHomeView", "setting color icon error");
                if (style.getTextColor() != Color.WHITE) {
                    dragHandle.setBackgroundResource(R.drawable.split_line3_dark);
                } else {
                    dragHandle.setBackgroundResource(R.drawable.split_line3);
                }
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        Logger2.info("AbroadDualCityWidgetHomeView", "onAttachedToWindow");
        super.onAttachedToWindow();
        // Exposure is reported only when the shared flag was set by a constructor since the last
        // report, not on every attach.
        if (firstAttach) {
            AnalyticsUtils.reportYoYoWidgetExposure(0, "classicWidgets",
                    "AbroadCityWidgetHomeView");
            firstAttach = false;
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        Logger2.info("AbroadDualCityWidgetHomeView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Orientation is 1 when the display is taller than wide, else 2, so a square display
        // counts as 2. It uses the whole display's metrics, not this view's measured size.
        if (getResources().getDisplayMetrics().widthPixels
                < getResources().getDisplayMetrics().heightPixels) {
            mCurrentOrientation = 1;
        } else {
            mCurrentOrientation = 2;
        }
    }
}
