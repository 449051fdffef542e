/*
 * Builds the home-screen weather widget view in a one-city or two-city layout. chooseModel reads
 * the inherited mCityMode. The first time a layout is needed, it inflates that layout's ViewStub.
 * It then binds weather data, shows only the matching layout, and tints the split line. When touch
 * exploration is on, it also attaches accessibility delegates to the temperature icons. A static
 * flag set by each constructor lets onAttachedToWindow report one exposure event per set of newly
 * built views, and onMeasure records the orientation.
 */
package com.hihonor.android.totemweather.widget.honorwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.content.res.ResourcesCompat;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * doubleCityWidget类
 *
 */
public class HonorDualCityWidgetHomeView extends DualCityWidgetHomeView {
    /**
     * Static, so every instance shares it. If views A and B are both constructed and then both
     * attached, A reports and clears the flag, and B reports nothing.
     */
    private static Boolean firstAttach = false;
    private HonorDualWidgetSingleCityView mSingleCityView; // 单个城市widget
    private ViewGroup mDoubleCityView; // 2个城市widget

    /**
     * Re-arms the shared exposure flag, so the next attach of any instance reports once.
     */
    public HonorDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstAttach = true;
    }

    /**
     * The parent runs first, so the inherited fields read below (mode, city, weather, unit, data
     * model, in-app flag) reflect its processing.
     */
    @Override
    protected final void chooseModel(boolean isOnlyColorChanged) {
        super.chooseModel(isOnlyColorChanged);
        int resId;

        // 单个城市模块
        if (mCityMode == 1) {
            // A ViewStub can be inflated only once, so the inflated view is kept in the field and
            // never looked up again.
            if (mSingleCityView == null) {
                // WidgetDataManager.PD_FONT_ENABLE selects which of two stub ids holds the
                // single-city layout.
                if (WidgetDataManager.PD_FONT_ENABLE) {
                    resId = R.id.porsche_weather_single_city;
                } else {
                    resId = R.id.weather_single_city;
                }
                ViewStub stub = (ViewStub) findViewById(resId);
                // Any failure here is logged and leaves the field null, including a stub that
                // cannot be found. The binding block below is then skipped.
                try {
                    View inflateView = stub.inflate();
                    // If the inflated root is not the expected single-city type, the field is left
                    // null instead of throwing a ClassCastException.
                    mSingleCityView = (inflateView instanceof HonorDualWidgetSingleCityView)
                            ? (HonorDualWidgetSingleCityView) inflateView
                            : null;
                } catch (Throwable e) {
                    Logger2.error("HonorWidgetHomeView", "mSingleCity42 inflate error");
                }
            }
            if (mSingleCityView != null) {
                adjustLayoutParams(mSingleCityView);
                mSingleCityView.applyViewMode(2342);
                // The light-changed flag is stored on the model before bindData, so the bind can
                // tell a colour-only refresh from a full one.
                if (mHomeViewDataModel != null) {
                    mHomeViewDataModel.setOnLightChanged(isOnlyColorChanged);
                }
                mSingleCityView.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
            }

            try {
                // This whole section only runs when touch exploration is enabled and the
                // single-city view exists.
                if (AppUtils.isTouchExplorationEnabled2(getContext()) && mSingleCityView != null) {
                    if (!AppUtils.isProcessUi()) {
                        // 开启触摸浏览时，为温度图标设置无障碍代理
                        View appTempView =
                                mSingleCityView.findViewById(R.id.widget_app_temperature_icon);

                        HwTextView tempView =
                                (HwTextView)
                                        mSingleCityView.findViewById(R.id.widget_current_temperature);
                        // The delegate gets the temperature text view, which may be null. At
                        // accessibility time it checks whether that view is GONE to choose the
                        // spoken description.
                        if (appTempView != null) {
                            appTempView.setFocusable(true);
                            TemperatureAccessibilityDelegate delegate =
                                    new TemperatureAccessibilityDelegate(
                                                    HonorDualCityWidgetHomeView.this, tempView);
                            appTempView.setAccessibilityDelegate(delegate);
                        }
                    }

                    // This runs whenever touch exploration is on, even in the UI process, where
                    // the temperature delegate is not set.
                    View viewAds =
                            mSingleCityView.findViewById(R.id.widget_time_timeformat_left);
                    if (viewAds != null) {
                        // 时间格式视图不参与无障碍
                        viewAds.setFocusable(false);
                        viewAds.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        viewAds.setClickable(false);
                    }
                }
            } catch (Throwable error) {
                // Accessibility setup failures are only logged, so they never stop the visibility
                // and split-line steps that follow.
                Logger2.appendErrorAndWarn(
                        error, new StringBuilder("setAccessibilityDelegate error "), "HonorWidgetHomeView");
            }
        } else {
            // 两个城市模块
            if (mCityMode == 2) {
                // Same lazy one-time inflation as the single-city stub. A failure leaves
                // mDoubleCityView null.
                if (mDoubleCityView == null) {
                    resId = R.id.weather_double_city;
                    ViewStub stub = (ViewStub) findViewById(resId);
                    try {
                        View inflateView = stub.inflate();
                        mDoubleCityView =
                                inflateView instanceof ViewGroup ? (ViewGroup) inflateView : null;
                    } catch (Throwable e) {
                        Logger2.error("HonorWidgetHomeView", "mDoubleCity42 inflate error");
                    }
                }
                // Weather data is bound through the inherited helper before the accessibility
                // setup. The helper gets the fixed mode value and the colour-only flag.
                setViewWeatherData(mDoubleCityView, 2442, isOnlyColorChanged);
                try {
                    // Both city blocks are handled the same way. The first block's icon gets
                    // delegate mode 0 and the second gets mode 1.
                    if (mDoubleCityView != null && !AppUtils.isProcessUi()) {
                        ViewGroup viewAds1 =
                                mDoubleCityView.findViewById(R.id.include_dual_single_city1);
                        if (viewAds1 != null) {
                            View viewAds = viewAds1.findViewById(R.id.widget_app_temperature_icon);
                            // Touch exploration is checked per icon, so an icon is only made
                            // focusable when a screen reader can reach it.
                            if (viewAds != null
                                    && AppUtils.isTouchExplorationEnabled2(getContext())) {
                                viewAds.setFocusable(true);
                                viewAds.setAccessibilityDelegate(
                                        new ModeAccessibilityDelegate(0));
                            }
                        }
                        ViewGroup viewAds2 =
                                mDoubleCityView.findViewById(R.id.include_dual_single_city2);
                        if (viewAds2 != null) {
                            View viewAds = viewAds2.findViewById(R.id.widget_app_temperature_icon);
                            if (viewAds != null
                                    && AppUtils.isTouchExplorationEnabled2(getContext())) {
                                viewAds.setFocusable(true);
                                viewAds.setAccessibilityDelegate(
                                        new ModeAccessibilityDelegate(1));
                            }
                        }
                    }
                } catch (Throwable error) {
                    Logger2.appendErrorAndWarn(
                            error, new StringBuilder("setAccessibilityDelegate error "), "HonorWidgetHomeView");
                }
            } else {
                Logger2.warn("HonorWidgetHomeView", "Error:cityMode is invalid");
            }
        }
        // Visibility is set after both branches, so switching modes hides a layout inflated
        // earlier. In mode 2 with the single view already inflated, the single view becomes GONE
        // and the double view VISIBLE. With an invalid mode, every inflated layout is hidden.
        if (mSingleCityView != null) {
            mSingleCityView.setVisibility(mCityMode == 1
                    ? View.VISIBLE : View.GONE);
        }
        if (mDoubleCityView != null) {
            mDoubleCityView.setVisibility(
                    mCityMode == 2 ? View.VISIBLE : View.GONE);
        }

        // 设置分割线的颜色
        HwImageView splitImageView =
                findViewById(R.id.honor_single_split_line);
        if (splitImageView != null) {
            // Inside the app the default shadow style is used. On the home screen the style comes
            // from the WidgetDataManager primary colour, which is the same choice the single-city
            // view makes for its text and icons.
            ShadowStyle style = mIsInApp ? ShadowStyle.createDefaultShadow() :
                    WidgetDataManager.getInstance().getPrimaryColor();
            // Maps the white split-line drawable to its variant for the chosen shadow style.
            int splitColorId = WidgetIconUtils2.getShadowedIcon(
                    R.drawable.widget_split_line_white, style);
            try {
                Drawable drawable = ResourcesCompat.getDrawable(
                        getResources(), splitColorId, getContext().getTheme());
                // The drawable is tinted with the style's text colour, so the line matches the
                // widget text.
                drawable.setTint(style.getTextColor());
                splitImageView.setBackground(drawable);
            } catch (Throwable e) {
                Logger2.error("HonorWidgetHomeView", "setting color icon error");
                // If loading or tinting fails, for example when getDrawable returns null, the
                // untinted style resource is used as the background.
                splitImageView.setBackgroundResource(splitColorId);
            }
        }
    }

    /**
     * Reports the exposure only while the shared flag is set, then clears it so later attaches
     * stay silent until another instance is constructed.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (firstAttach) {
            AnalyticsUtils.reportYoYoWidgetExposure(
                    0, "classicWidgets", "HonorDualCityWidgetHomeView");
            firstAttach = false;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The orientation comes from the display size, not the measured view size. At 1080x2340 it
        // is 1 (portrait), and a square or wider display gives 2.
        if (getResources().getDisplayMetrics().widthPixels
                < getResources().getDisplayMetrics().heightPixels) {
            mCurrentOrientation = 1;
        } else {
            mCurrentOrientation = 2;
        }
    }
}
