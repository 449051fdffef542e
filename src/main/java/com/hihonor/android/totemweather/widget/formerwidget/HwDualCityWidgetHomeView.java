/*
 * Lays out a weather home-screen widget that shows one or two cities, choosing a layout from the
 * widget's measured size. onMeasure derives mViewMode (1 or 2 on phones from the height, 4 to 7 on
 * pads from the width counted in cells) and calls chooseModel when that mode changes. chooseModel
 * inflates each layout's ViewStub only the first time, keeps the result in a field and binds the
 * current weather data into it. It then sets every cached layout VISIBLE or GONE so that only the
 * one matching mViewMode and mCityMode shows. Pad layouts also get computed side padding and icon
 * alignment that depends on orientation. A global setting, read on attach and watched by a
 * ContentObserver that lives from attach to detach, sets a static flag that picks alternate pad
 * stubs and rewrites the temperature-unit text.
 */
package com.hihonor.android.totemweather.widget.formerwidget;

import com.hihonor.android.totemweather.StringBuildLog;

import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.DisplayResourceResolver;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.totemweather.TypefaceUtils;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.android.totemweather.widget.basewidget.WidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorwidget.ModeAccessibilityDelegate;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * home view of hwdouble city
 *
 */

public class HwDualCityWidgetHomeView extends DualCityWidgetHomeView {
    private static final String TAG = "HwDualCityWidgetHomeView";

    /**
     * Fallback for unitHeight. The constructor replaces it with a dimension resource, and
     * chooseModel replaces that with measuredHeight once a measure pass has produced a positive
     * height.
     */
    private static final int DEFAULT_WIDGET_UNIT_HEIGHT = 554;

    /**
     * Values 4 to 7 are the pad mode values of mViewMode. onMeasure picks one by comparing the
     * measured width with the cell width times (value + 0.5), and chooseModel and the visibility
     * step branch on them.
     */
    private static final int PAD_NEW_WIDGET_WIDTH_FOR_4X_1 = 4;

    private static final int PAD_NEW_WIDGET_WIDTH_FOR_5X_1 = 5;

    private static final int PAD_NEW_WIDGET_WIDTH_FOR_6X_1 = 6;

    private static final int PAD_NEW_WIDGET_WIDTH_FOR_7X_1 = 7;

    /**
     * Always zero here; used as the zero amount for padding edges that are cleared or left flat.
     */
    private static final int CITY_DATE_PADDING_START = 0;

    /**
     * Always zero here; used as the zero amount for margins and for padding edges in the pad
     * padding code.
     */
    private static final int RELATIVE_TIME_TEXT_SIZE = 0;

    /**
     * Tolerance in pixels: on phones, a measured height within this distance of one cell height
     * selects mode 1, and anything farther selects mode 2.
     */
    private static final int MAX_VIEW_HEIGHT = 50;

    /**
     * Divisor that splits the width left over around the icon into two equal side paddings.
     */
    private static final float TWO_DIMENSION = 2.0F;

    /**
     * Index passed to the accessibility delegates for the first city; the second city of a
     * two-city layout is given index 1.
     */
    private static final int DEFAULT_CITY_INDEX = 0;

    /**
     * Font weight applied to the time-format text of the single-city wide pad layout, only when
     * the transposable layout flag is on.
     */
    private static final int DEFAULT_TIME_FORMAT_WEIGHT = 400;

    /**
     * Inflated single-city layout used for phone mode 1 and pad mode 4; null until its stub is
     * first inflated, after which chooseModel only rebinds it.
     */
    private HwDualWidgetSingleCityView singleCity4x1View;

    /**
     * Inflated single-city layout for phone mode 2; inflated once and then reused.
     */
    private HwDualWidgetSingleCityView singleCity4x2View;

    /**
     * Inflated single-city layout for pad modes 5, 6 and 7; which stub it comes from depends on
     * isUseTransposableLayout at the moment of first inflation.
     */
    private HwDualWidgetSingleCityView singleCity7x1View;

    /**
     * Inflated two-city container for phone mode 1 and pad mode 4; it holds two included
     * single-city views that setViewWeatherData fills.
     */
    private ViewGroup doubleCity4x1Container;

    private ViewGroup doubleCity4x2Container;

    private ViewGroup doubleCity7x1Container;

    /**
     * Last width accepted by onMeasure. It is also passed as the default size to getDefaultSize,
     * and it is compared against cell widths to pick the pad mode.
     */
    private volatile int measuredWidth = 0;

    /**
     * Last height accepted by onMeasure. chooseModel copies it into unitHeight when it is
     * positive.
     */
    private volatile int measuredHeight = 0;

    /**
     * Height of one widget unit in pixels, taken from resources and later from the measured height
     * when that is positive.
     */
    private int unitHeight = DEFAULT_WIDGET_UNIT_HEIGHT;

    /**
     * Shared by every instance. Each constructor sets it, and the next onAttachedToWindow on any
     * instance sends one exposure report and clears it.
     */
    private static Boolean shouldReportClassicWidget = false;

    /**
     * Shared by every instance and read during chooseModel and setViewWeatherData. It is true only
     * when the global setting equals 1, and it is refreshed by updateTransposableLayoutConfig.
     */
    public static boolean isUseTransposableLayout = false;

    /**
     * 是否开启换向小部件.
     */
    private static final String HONOR_IS_USE_TRANSPOSABLE_LAYOUT =
            "IS_USE_TRANSPOSABLE_LAYOUT";

    /**
     * 事件回调监听器.
     */
    private ContentObserver contentObserver;

    /**
     * Loads the unit height from the two-grid dimension and arms the one-time exposure report for
     * the next attach.
     */
    public HwDualCityWidgetHomeView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        unitHeight = (int) getResources().getDimension(R.dimen.widget_twogrid_unit_height);
        shouldReportClassicWidget = true;
    }

    /**
     * Adjusts text placement and sizes inside a freshly inflated layout, driven by the pair of
     * city mode and view mode; chooseModel calls it only when WidgetDataManager.PD_FONT_ENABLE is
     * set. A null view does nothing, and each child lookup that finds nothing skips only its own
     * step.
     */
    private void applyWidgetTextStyle(ViewGroup view, int viewMode, int cityMode) {
        if (view == null) {
            return;
        }

        HwTextView mCityDate = view.findViewById(R.id.widget_city_date);
        if (mCityDate != null) {
            ViewGroup.LayoutParams layoutParams = mCityDate.getLayoutParams();
            // The margins below are applied only when the date view sits in a RelativeLayout; any
            // other parent leaves the date untouched.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                // One city in mode 2 gets a top margin from resources, zero on the other sides,
                // and the date start padding.
                if (cityMode == 1 && viewMode == 2) {
                    lp.setMargins(RELATIVE_TIME_TEXT_SIZE,
                            getResources().getDimensionPixelSize(
                                    R.dimen.porsche_widget_city_date_marginTop),
                            RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE);
                    lp.setMarginStart(RELATIVE_TIME_TEXT_SIZE);
                    mCityDate.setLayoutParams(lp);
                    mCityDate.setPaddingRelative(getResources()
                            .getDimensionPixelSize(
                                    R.dimen
                                            .porsche_honor_double_weather4x2_widget_city_date_paddingStart),
                            CITY_DATE_PADDING_START, CITY_DATE_PADDING_START,
                            CITY_DATE_PADDING_START);
                } else if (cityMode == 1 && viewMode == 1) {
                    // One city in mode 1 clears every margin, keeping the date flush with its
                    // container's top, and still gets the start padding.
                    lp.setMargins(RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE,
                            RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE);
                    lp.setMarginStart(RELATIVE_TIME_TEXT_SIZE);
                    mCityDate.setLayoutParams(lp);
                    mCityDate.setPaddingRelative(getResources()
                            .getDimensionPixelSize(
                                    R.dimen
                                            .porsche_honor_double_weather4x2_widget_city_date_paddingStart),
                            CITY_DATE_PADDING_START, CITY_DATE_PADDING_START,
                            CITY_DATE_PADDING_START);
                } else if (cityMode == 2) {
                    lp.setMargins(RELATIVE_TIME_TEXT_SIZE,
                            getResources().getDimensionPixelSize(
                                    R.dimen.porsche_widget_double_city_date_marginTop),
                            RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE);
                    lp.setMarginStart(RELATIVE_TIME_TEXT_SIZE);
                    mCityDate.setLayoutParams(lp);
                    mCityDate.setPaddingRelative(getResources()
                            .getDimensionPixelSize(
                                    R.dimen
                                            .porsche_honor_double_weather4x2_widget_city_date_paddingStart),
                            CITY_DATE_PADDING_START, CITY_DATE_PADDING_START,
                            CITY_DATE_PADDING_START);
                }
            }
        }

        TextView mTimeFormat = view.findViewById(R.id.widget_time_timeformat);
        if (mTimeFormat != null) {
            // Every combination gets the caption text size, given in pixels because
            // getDimensionPixelSize already converted the dimension.
            mTimeFormat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.widget_textSizeCaption));
        }

        if (cityMode == 1 && viewMode == 2) {
            HwTextView currentTempView =
                    view.findViewById(R.id.widget_current_temperature);
            HwTextView currentTempUnitView =
                    view.findViewById(R.id.widget_current_temperature_unit);
            if (currentTempView != null && currentTempUnitView != null) {
                // The negative top padding of 2dp pulls the temperature digits and the unit upward
                // by the same amount, so the two stay aligned.
                int offsetY = -getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
                currentTempView.setPaddingRelative(getResources().getDimensionPixelSize(
                        R.dimen.porsche_widget_city_date_paddingStart), offsetY,
                        CITY_DATE_PADDING_START, CITY_DATE_PADDING_START);
                currentTempUnitView.setPaddingRelative(CITY_DATE_PADDING_START, offsetY,
                        CITY_DATE_PADDING_START, CITY_DATE_PADDING_START);
            }
            // Called even when the temperature views were not found; applyTemperaturePadding
            // itself returns on null.
            applyTemperaturePadding(currentTempView);
        } else if (cityMode == 1 && viewMode == 1) {
            IconImageView currentWeatherIcon =
                    view.findViewById(R.id.widget_currentweather_smallicon);
            if (currentWeatherIcon != null) {
                int width = getResources().getDimensionPixelSize(
                        R.dimen.porsche_honor_single_weather4x1_widget_currentweather_smallicon_width);
                int height = getResources().getDimensionPixelSize(
                        R.dimen.porsche_honor_single_weather4x1_widget_currentweather_smallicon_height);
                // New LinearLayout params replace the icon's params with just a fixed width and
                // height, so margins or gravity held by the old params are not carried over.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                currentWeatherIcon.setLayoutParams(lp);
            }
            HwTextView currentTempView = view.findViewById(R.id.widget_current_temperature);
            TextView currentTempUnitView =
                    view.findViewById(R.id.widget_current_temperature_unit);
            if (currentTempView != null && currentTempUnitView != null) {
                // Sizes are fixed in scaled pixels, 16 for the number and 12 for the unit, so they
                // follow the user's font scale.
                currentTempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                currentTempUnitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            applyTemperaturePadding(currentTempView);
        } else if (cityMode == 2 && viewMode == 1) {
            HwTextView currentTempView = view.findViewById(R.id.widget_current_temperature);
            if (currentTempView != null) {
                // Two cities in mode 1 get a negative bottom padding of 2dp instead of a top one.
                // The two-city mode 2 case gets no temperature changes at all.
                int offsetY = -getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
                currentTempView.setPaddingRelative(CITY_DATE_PADDING_START,
                        CITY_DATE_PADDING_START, CITY_DATE_PADDING_START, offsetY);
            }
            applyTemperaturePadding(currentTempView);
        }

    }

    /**
     * Runs only when BuildersKt.isMyanmarNumbering() is true and the view exists. It then gives
     * the temperature view equal top and bottom padding from padding_s, and because setPadding
     * sets all four sides, it overwrites any start padding or negative offset set just before.
     */
    private void applyTemperaturePadding(HwTextView tempController) {
        if (tempController == null || !BuildersKt.isMyanmarNumbering()) {
            return;
        }
        tempController.setPadding(CITY_DATE_PADDING_START,
                (int) getResources().getDimension(R.dimen.padding_s), CITY_DATE_PADDING_START,
                (int) getResources().getDimension(R.dimen.padding_s));
    }

    /**
     * Gives a pad layout side padding that centres the icon within one cell's width. It returns
     * early off pads, for a null view, for a city mode other than 1 or 2, and when the container
     * id is missing.
     */
    private void applyPadWidgetPadding(int cityMode, HwDualWidgetSingleCityView singleCityView) {
        if (singleCityView == null || !isSupportPadNewHwWidget()) {
            return;
        }

        View container;
        if (cityMode == 1) {
            container = singleCityView.findViewById(R.id.widget_container);
        } else if (cityMode == 2) {
            container = singleCityView.findViewById(R.id.widget_dual_single_city_layout);
        } else {
            return;
        }
        if (container == null) {
            return;
        }

        // Example: a cell width of 120 and an icon size of 48 give (120 - 48) / 2 = 36 pixels per
        // side.
        int widgetIconSize = WidgetUtils.iconSizeNarrow;
        float widgetWidth = WidgetUtils.getWidgetCellWidth(getContext());
        int padding = (int) ((widgetWidth - widgetIconSize) / TWO_DIMENSION);
        int defaultPadding = getResources().getDimensionPixelSize(
                R.dimen.honor_pad_new_widget_max_padding);
        // Values above the resource maximum, and values of zero or below (as when the cell is
        // narrower than the icon or the width is still unknown), are replaced by that maximum.
        if (padding > defaultPadding || padding <= CITY_DATE_PADDING_START) {
            Logger2.d(TAG, "pad widget padding:" + padding + ", resize to:"
                    + defaultPadding);
            padding = defaultPadding;
        }
        // A single city in the wide modes 5 to 7 is padded equally on both sides; every other case
        // is padded only on the start side. Raw left or right is chosen here from
        // BuildersKt.isRtl() because setPadding is not direction-aware.
        if (cityMode == 1 && (mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_5X_1
                || mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_6X_1 || mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_7X_1)) {
            container.setPadding(padding, RELATIVE_TIME_TEXT_SIZE, padding, RELATIVE_TIME_TEXT_SIZE);
        } else {
            if (!BuildersKt.isRtl()) {
                container.setPadding(padding, RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE,
                        RELATIVE_TIME_TEXT_SIZE);
            } else {
                container.setPadding(RELATIVE_TIME_TEXT_SIZE, RELATIVE_TIME_TEXT_SIZE, padding,
                        RELATIVE_TIME_TEXT_SIZE);
            }
        }
    }

    /**
     * 根据方向动态调整温度icon距离左边的间距
     */
    private void adjustTemperatureIconMargins(int viewMode, ViewGroup doubleCity7x1Container) {
        // Only in landscape does it set the start margin of the temperature icon in both included
        // city views. Modes 4 and 5 use one dimension. Wider modes use the 7x1 dimension only when
        // the transposable layout is off; with it on, the margin is left as the layout defined it.
        // The parameter hides the field of the same name, so callers can also pass the 4x1
        // container.
        if (doubleCity7x1Container == null) {
            return;
        }
        if (doubleCity7x1Container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup dualWidgetSingleCityView1 =
                    doubleCity7x1Container.findViewById(R.id.include_dual_single_city1);
            if (dualWidgetSingleCityView1 != null) {
                View temperatureIcon = dualWidgetSingleCityView1.findViewById(R.id.widget_app_temperature_icon);
                ViewGroup.LayoutParams temperatureIconParams = temperatureIcon.getLayoutParams();
                if (temperatureIconParams instanceof ViewGroup.MarginLayoutParams) {
                    if (viewMode == PAD_NEW_WIDGET_WIDTH_FOR_4X_1 || viewMode == PAD_NEW_WIDGET_WIDTH_FOR_5X_1) {
                        ((ViewGroup.MarginLayoutParams) temperatureIconParams).setMarginStart(getResources().getDimensionPixelSize(
                                R.dimen.tablet_honor_widget_dual_city_temp_icon_land_marginStart));
                    } else if (!isUseTransposableLayout) {
                        ((ViewGroup.MarginLayoutParams) temperatureIconParams).setMarginStart(getResources().getDimensionPixelSize(
                                R.dimen.tablet_honor_widget_dual_city7x1_temp_icon_land_marginStart));
                    }
                    temperatureIcon.setLayoutParams(temperatureIconParams);
                }
            }

            ViewGroup dualWidgetSingleCityView2 =
                    doubleCity7x1Container.findViewById(R.id.include_dual_single_city2);
            if (dualWidgetSingleCityView2 != null) {
                View temperatureIcon = dualWidgetSingleCityView2.findViewById(R.id.widget_app_temperature_icon);
                ViewGroup.LayoutParams temperatureIconParams = temperatureIcon.getLayoutParams();
                if (temperatureIconParams instanceof ViewGroup.MarginLayoutParams) {
                    if (viewMode == PAD_NEW_WIDGET_WIDTH_FOR_4X_1 || viewMode == PAD_NEW_WIDGET_WIDTH_FOR_5X_1) {
                        ((ViewGroup.MarginLayoutParams) temperatureIconParams).setMarginStart(getResources().getDimensionPixelSize(
                                R.dimen.tablet_honor_widget_dual_city_temp_icon_land_marginStart));
                    } else if (!isUseTransposableLayout) {
                        ((ViewGroup.MarginLayoutParams) temperatureIconParams).setMarginStart(getResources().getDimensionPixelSize(
                                R.dimen.tablet_honor_widget_dual_city7x1_temp_icon_land_marginStart));
                    }
                    temperatureIcon.setLayoutParams(temperatureIconParams);
                }
            }
        }
    }

    @Override
    protected final void chooseModel(boolean isOnLightChanged) {
        // The super call runs first so that the base state it sets up is in place before a layout
        // is picked here. The log then records the mode pair being handled.
        super.chooseModel(isOnLightChanged);
        StringBuildLog.appendIntAndDebug(new StringBuilder("mViewMode = ").append(mViewMode).append(",mCityMode = "),
                mCityMode, TAG);
        // The label lets a missing phone stub jump straight to the visibility and accessibility
        // steps, which still hide or show the layouts that were already inflated.
        chooseLayout:
        if (!isSupportPadNewHwWidget()) {
            // Phone path: each of the four mode pairs has its own cached layout, inflated on first
            // use.
            if (mViewMode == 1 && mCityMode == 1) {
                if (singleCity4x1View == null) {
                    ViewStub weather4x1ViewStub;
                    // Stub priority is the new-simple design first, then the five-column launcher
                    // variant, then the default 4x1 stub.
                    if (isNewSimpleDesign()) {
                        weather4x1ViewStub = findViewById(R.id.newsimple_weather_single_city4x1);
                    } else if (isLauncherCellX5()) {
                        weather4x1ViewStub = findViewById(R.id.weather_single_city5x1);
                    } else {
                        weather4x1ViewStub = findViewById(R.id.weather_single_city4x1);
                    }
                    if (weather4x1ViewStub == null) {
                        Logger2.d( TAG, "porsche_weather_single_city4x1,"
                                        + "newsimple_weather_single_city4x1 or weather_single_city4x1 is null");
                        break chooseLayout;
                    }
                    try {
                        // A ViewStub can be inflated once; after that it is gone from the
                        // hierarchy, which is why the result is kept in a field and never looked
                        // up again. A result of an unexpected type leaves the field null, and any
                        // thrown error is logged with the field still null.
                        View inflateView = weather4x1ViewStub.inflate();
                        singleCity4x1View = inflateView instanceof HwDualWidgetSingleCityView ? (HwDualWidgetSingleCityView) inflateView : null;
                    } catch (Throwable e) {
                        Logger2.error( TAG, "mSingleCity41 inflate error");
                    }
                    if (WidgetDataManager.PD_FONT_ENABLE && singleCity4x1View != null) {
                        applyWidgetTextStyle(singleCity4x1View, mViewMode, mCityMode);
                    }
                }
                if (singleCity4x1View != null) {
                    // Only on foldables in landscape, and only when both the container and the
                    // date are visible, the container's top padding and the date's bottom padding
                    // are set to zero. The other sides keep their current values.
                    if (HwFoldScreenManagerEx.isFoldable() && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // 折叠屏横屏时收紧容器顶部与日期底部间距
                        RelativeLayout widgetContainer =
                                singleCity4x1View.findViewById(R.id.widget_container);
                        HwTextView widgetCityName = singleCity4x1View.findViewById(R.id.widget_city_date);
                        if (widgetContainer != null &&
                                widgetCityName != null && widgetContainer.getVisibility() != View.GONE
                                && widgetCityName.getVisibility() != View.GONE) {
                            widgetContainer.setPadding(widgetContainer.getPaddingLeft(),
                                    CITY_DATE_PADDING_START,
                                    widgetContainer.getPaddingRight(),
                                    widgetContainer.getPaddingBottom());
                            widgetCityName.setPadding(widgetCityName.getPaddingLeft(),
                                    widgetCityName.getPaddingTop(), widgetCityName.getPaddingRight(),
                                    CITY_DATE_PADDING_START);
                        }
                    }
                    // The light-change flag is stored on the shared data model before bindData so
                    // that the bound view can read it; a null model skips only this step.
                    if (mHomeViewDataModel != null) {
                        mHomeViewDataModel.setOnLightChanged(isOnLightChanged);
                    }
                    ((DualWidgetSingleCityView) singleCity4x1View).bindData(mCityInfo,
                            mWeatherInfo, mTempUnit, mHomeViewDataModel);
                    ((DualWidgetSingleCityView) singleCity4x1View).applyViewMode(1141);
                }
            } else if (mViewMode == 2 && mCityMode == 1) {
                if (singleCity4x2View == null) {
                    ViewStub weather4x2ViewStub;
                    if (isLauncherCellX5()) {
                        weather4x2ViewStub = findViewById(R.id.weather_single_city5x2);
                    } else {
                        weather4x2ViewStub = findViewById(R.id.weather_single_city4x2);
                    }
                    if (weather4x2ViewStub == null) {
                        Logger2.d( TAG, "porsche_weather_single_city4x2 or weather_single_city4x2 is null");
                        break chooseLayout;
                    }
                    try {
                        View inflateView = weather4x2ViewStub.inflate();
                        singleCity4x2View = inflateView instanceof HwDualWidgetSingleCityView ? (HwDualWidgetSingleCityView) inflateView : null;
                    } catch (Throwable e) {
                        Logger2.error( TAG, "mSingleCity42 inflate error");
                    }
                    if (WidgetDataManager.PD_FONT_ENABLE && singleCity4x2View != null) {
                        applyWidgetTextStyle(singleCity4x2View, mViewMode, mCityMode);
                    }
                }
                // Once a measure pass has run, the measured height replaces the unit height;
                // before that the constructor's value stays.
                unitHeight = measuredHeight > 0 ? measuredHeight : unitHeight;
                if (singleCity4x2View != null) {
                    if (mHomeViewDataModel != null) {
                        mHomeViewDataModel.setOnLightChanged(isOnLightChanged);
                    }
                    ((DualWidgetSingleCityView) singleCity4x2View).bindData(mCityInfo,
                            mWeatherInfo, mTempUnit, mHomeViewDataModel);
                    ((DualWidgetSingleCityView) singleCity4x2View).applyViewMode(1142);
                }
            } else if (mViewMode == 1 && mCityMode == 2) {
                // The two-city container is filled through setViewWeatherData whether it was just
                // inflated or already cached; the super call there does the binding, and this
                // class's override then adds per-city mode and padding.
                if (doubleCity4x1Container == null) {
                    ViewStub weather4x1ViewStub;
                    if (isNewSimpleDesign()) {
                        weather4x1ViewStub = findViewById(R.id.newsimple_weather_double_city4x1);
                    } else if (isLauncherCellX5()) {
                        weather4x1ViewStub = findViewById(R.id.weather_double_city5x1);
                    } else {
                        weather4x1ViewStub = findViewById(R.id.weather_double_city4x1);
                    }
                    if (weather4x1ViewStub == null) {
                        Logger2.d(TAG,
                                "newsimple_weather_double_city4x1 or weather_double_city4x1 is null");
                        break chooseLayout;
                    }
                    try {
                        View inflateView = weather4x1ViewStub.inflate();
                        doubleCity4x1Container = inflateView instanceof ViewGroup ? (ViewGroup) inflateView : null;
                    } catch (Throwable e) {
                        Logger2.error( TAG, "mDoubleCity41 inflate error");
                    }
                    if (WidgetDataManager.PD_FONT_ENABLE && doubleCity4x1Container != null) {
                        applyWidgetTextStyle(
                                doubleCity4x1Container.findViewById(R.id.include_dual_single_city1),
                                mViewMode, mCityMode);
                        applyWidgetTextStyle(
                                doubleCity4x1Container.findViewById(R.id.include_dual_single_city2),
                                mViewMode, mCityMode);
                    }
                    // setViewWeatherData tolerates a null container, so a failed inflation simply
                    // leaves nothing to fill.
                    setViewWeatherData(doubleCity4x1Container, 1241, isOnLightChanged);
                } else {
                    setViewWeatherData(doubleCity4x1Container, 1241, isOnLightChanged);
                }
            } else if (mViewMode == 2 && mCityMode == 2) {
                if (doubleCity4x2Container == null) {
                    ViewStub weather4x2ViewStub;
                    if (isLauncherCellX5()) {
                        weather4x2ViewStub = findViewById(R.id.weather_double_city5x2);
                    } else {
                        weather4x2ViewStub = findViewById(R.id.weather_double_city4x2);
                    }
                    if (weather4x2ViewStub == null) {
                        Logger2.d( TAG, "weather_double_city4x2 is null");
                        break chooseLayout;
                    }
                    try {
                        View inflateView = weather4x2ViewStub.inflate();
                        doubleCity4x2Container = inflateView instanceof ViewGroup ? (ViewGroup) inflateView : null;
                    } catch (Throwable e) {
                        Logger2.error( TAG, "mDoubleCity42 inflate error");
                    }
                    if (WidgetDataManager.PD_FONT_ENABLE && doubleCity4x2Container != null) {
                        applyWidgetTextStyle(
                                doubleCity4x2Container.findViewById(R.id.include_dual_single_city1),
                                mViewMode, mCityMode);
                        applyWidgetTextStyle(
                                doubleCity4x2Container.findViewById(R.id.include_dual_single_city2),
                                mViewMode, mCityMode);
                    }
                    unitHeight = measuredHeight > 0 ? measuredHeight : unitHeight;
                    setViewWeatherData(doubleCity4x2Container, 1242, isOnLightChanged);
                } else {
                    unitHeight = measuredHeight > 0 ? measuredHeight : unitHeight;
                    setViewWeatherData(doubleCity4x2Container, 1242, isOnLightChanged);
                }
            } else {
                // Reached for any other phone mode pair, including pad mode values when the pad
                // check is false; nothing is inflated, and the visibility step still runs.
                Logger2.d( TAG, "Error:viewMode is invalid or cityMode is invalid");
            }
        } else {
            // Pad path: modes 5, 6 and 7 share the wide layouts and mode 4 has its own; the mode
            // is copied into locals for the switch.
            int tableViewMode = mViewMode;
            int cityMode = mCityMode;

            switch (tableViewMode) {
                case PAD_NEW_WIDGET_WIDTH_FOR_7X_1:
                case PAD_NEW_WIDGET_WIDTH_FOR_6X_1:
                case PAD_NEW_WIDGET_WIDTH_FOR_5X_1:
                    if (cityMode == 1) {
                        if (singleCity7x1View == null) {
                            ViewStub viewStub;
                            // The transposable flag decides between the 6x1 and the 7x1 stub only
                            // at first inflation. Changing the setting later does not swap a
                            // layout that is already inflated.
                            if (isUseTransposableLayout) {
                                viewStub =
                                findViewById(R.id.tablet_weather_single_city_6x1);
                            } else {
                                viewStub =
                                        findViewById(R.id.tablet_weather_single_city_7x1);
                            }
                            // A stub id that is not found makes the inflate call throw, which is
                            // caught and logged here and leaves the view null, so every later step
                            // is skipped.
                            try {
                                View inflateView = viewStub.inflate();
                                singleCity7x1View = inflateView instanceof HwDualWidgetSingleCityView ? (HwDualWidgetSingleCityView) inflateView : null;
                            } catch (Throwable e) {
                                Logger2.error( TAG, "mSingleCity71 inflate error");
                            }
                        }
                        if (singleCity7x1View != null) {
                            // Padding is applied before binding, and it is reapplied on every call
                            // so that a changed cell width takes effect.
                            applyPadWidgetPadding(cityMode, singleCity7x1View);
                            if (mHomeViewDataModel != null) {
                                mHomeViewDataModel.setOnLightChanged(isOnLightChanged);
                            }
                            ((DualWidgetSingleCityView) singleCity7x1View).bindData(mCityInfo,
                                    mWeatherInfo, mTempUnit, mHomeViewDataModel);
                            ((DualWidgetSingleCityView) singleCity7x1View).applyViewMode(1171);
                        }

                        if (singleCity7x1View != null) {
                            HwTextView timeFormat =
                                    singleCity7x1View.findViewById(R.id.widget_time_timeformat);
                            // In the transposable layout the time-format text gets the fixed
                            // weight, and the city name below is capped at 180dp in width; outside
                            // that layout neither is changed.
                            if (timeFormat != null && isUseTransposableLayout) {
                                TypefaceUtils.applyTypefaceStyle(timeFormat,
                                        DEFAULT_TIME_FORMAT_WEIGHT);
                            }
                        }

                        if (singleCity7x1View != null) {
                            HwTextView cityName =
                                    singleCity7x1View.findViewById(R.id.widget_city_name);
                            if (cityName != null && isUseTransposableLayout) {
                                WidgetUtils.setMaxWidth(cityName, (int) getResources().getDimension(R.dimen.dimen_180dp));
                            }
                        }
                    } else if (cityMode == 2) {
                        if (doubleCity7x1Container == null) {
                            ViewStub viewStub;
                            if (isUseTransposableLayout) {
                                viewStub =
                                    findViewById(R.id.tablet_weather_double_city_6x1);
                            } else {
                                viewStub =
                                        findViewById(R.id.tablet_weather_double_city_7x1);
                            }
                            try {
                                View inflateView = viewStub.inflate();
                                doubleCity7x1Container = inflateView instanceof ViewGroup ? (ViewGroup) inflateView : null;
                            } catch (Throwable e) {
                                Logger2.error( TAG, "mDoubleCity71 inflate error");
                            }
                        }
                        // Binds the two-city wide container, then fixes the icon margins for the
                        // current orientation on every call, because orientation can change
                        // between calls.
                        setViewWeatherData(doubleCity7x1Container, 1271,
                                isOnLightChanged);
                        // 双城7x1大部件温度图标左方向间距调整
                        adjustTemperatureIconMargins(mViewMode, doubleCity7x1Container);
                    } else {
                        Logger2.d( TAG, "Error:pad view mode 7x1 cityMode is invalid");
                    }
                    break;
                case PAD_NEW_WIDGET_WIDTH_FOR_4X_1:
                    // Pad mode 4 reuses the same fields as phone mode 1, so whichever path
                    // inflates first owns the cached layout.
                    if (cityMode == 1) {
                        if (singleCity4x1View == null) {
                            ViewStub viewStub;
                            if (isNewSimpleDesign()) {
                                viewStub = findViewById(
                                    R.id.newsimple_weather_single_city4x1);
                            } else {
                                viewStub = findViewById(
                                    R.id.tablet_weather_single_city_4x1);
                            }
                            try {
                                View inflateView = viewStub.inflate();
                                singleCity4x1View = inflateView instanceof HwDualWidgetSingleCityView ? (HwDualWidgetSingleCityView) inflateView : null;
                            } catch (Throwable e) {
                                Logger2.error( TAG, "mSingleCity41 inflate error");
                            }
                        }
                        if (singleCity4x1View != null) {
                            applyPadWidgetPadding(cityMode, singleCity4x1View);
                        }
                        // pad 4x1单城大部件需要调整左侧的温度图标对其方式，竖向居上，横向居中。
                        if (singleCity4x1View != null) {
                            View mWidgetAppTemperatureIcon = singleCity4x1View.findViewById(R.id.widget_app_temperature_icon);
                            if (mWidgetAppTemperatureIcon != null) {
                                ViewGroup.LayoutParams layoutParams =
                                        mWidgetAppTemperatureIcon.getLayoutParams();
                                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                    RelativeLayout.LayoutParams tempParams =
                                            (RelativeLayout.LayoutParams) layoutParams;
                                    // The temperature icon rule is swapped on each call
                                    // (top-aligned in portrait, vertically centred otherwise).
                                    // Removing the opposite rule first matters because both rules
                                    // would otherwise stay set together.
                                    if (mWidgetAppTemperatureIcon.getResources().getConfiguration().orientation
                                            == Configuration.ORIENTATION_PORTRAIT) {
                                        tempParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                        tempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        mWidgetAppTemperatureIcon.setLayoutParams(tempParams);
                                    } else {
                                        tempParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        mWidgetAppTemperatureIcon.setLayoutParams(tempParams);
                                    }
                                }
                            }
                        }
                        if (singleCity4x1View != null) {
                            if (mHomeViewDataModel != null) {
                                mHomeViewDataModel.setOnLightChanged(isOnLightChanged);
                            }
                            ((DualWidgetSingleCityView) singleCity4x1View).bindData(mCityInfo,
                                    mWeatherInfo, mTempUnit, mHomeViewDataModel);
                            ((DualWidgetSingleCityView) singleCity4x1View).applyViewMode(1141);
                        }
                    } else if (cityMode == 2) {
                        if (doubleCity4x1Container == null) {
                            ViewStub viewStub;
                            if (isNewSimpleDesign()) {
                                viewStub = findViewById(R.id.newsimple_weather_double_city4x1);
                            } else {
                                viewStub = findViewById(R.id.tablet_weather_double_city_4x1);
                            }
                            try {
                                View inflateView = viewStub.inflate();
                                doubleCity4x1Container = inflateView instanceof ViewGroup ? (ViewGroup) inflateView : null;
                            } catch (Throwable e) {
                                Logger2.error( TAG, "mDoubleCity41 inflate error");
                            }
                        }
                        // The mode constant 4 is passed explicitly so the icon margin takes the
                        // narrow landscape value for the 4x1 container.
                        setViewWeatherData(doubleCity4x1Container, 1241,
                            isOnLightChanged);
                        // 双城4x1大部件温度图标左方向间距调整
                        adjustTemperatureIconMargins(PAD_NEW_WIDGET_WIDTH_FOR_4X_1, doubleCity4x1Container);
                    } else {
                        Logger2.d( TAG, "Error:pad view mode 4x1 cityMode is invalid");
                    }
                    break;
                // Phone mode values seen on a pad fall through here and inflate nothing.
                default:
            }
        }

        // Every cached layout is shown or hidden on every call. The conditions are mutually
        // exclusive, so at most one is visible, and layouts never inflated are skipped by their
        // null checks.
        if (singleCity4x1View != null) {
            singleCity4x1View.setVisibility((mViewMode == 1 ||
                    mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_4X_1) &&
                    mCityMode
                    == 1 ? VISIBLE : GONE);
        }

        if (singleCity4x2View != null) {
            singleCity4x2View
                    .setVisibility(mViewMode == 2 && mCityMode
                            == 1
                            ? VISIBLE
                            : GONE);
        }

        if (doubleCity4x1Container != null) {
            doubleCity4x1Container.setVisibility((mViewMode == 1 ||
                    mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_4X_1) &&
                    mCityMode == 2 ? VISIBLE : GONE);
        }

        if (doubleCity4x2Container != null) {
            doubleCity4x2Container
                    .setVisibility(mViewMode == 2 && mCityMode
                            == 2
                            ? VISIBLE
                            : GONE);
        }

        if (singleCity7x1View != null) {
            singleCity7x1View.setVisibility((mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_7X_1 ||
                    mViewMode ==
                            PAD_NEW_WIDGET_WIDTH_FOR_6X_1 || mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_5X_1)
                    && mCityMode == 1 ? VISIBLE : GONE);
        }

        if (doubleCity7x1Container != null) {
            doubleCity7x1Container.setVisibility((mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_7X_1 ||
                    mViewMode ==
                            PAD_NEW_WIDGET_WIDTH_FOR_6X_1 || mViewMode == PAD_NEW_WIDGET_WIDTH_FOR_5X_1)
                    && mCityMode == 2 ? VISIBLE : GONE);
        }

        // Accessibility wiring is redone on each call, and errors from it are logged without
        // interrupting layout.
        if (mCityMode == 1) {
            try {
                if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                    if (singleCity4x1View != null) {
                        // Outside the UI process, the temperature icon becomes focusable and gets
                        // a delegate for the first city that is given the temperature text view;
                        // that text view may be null if it was not found.
                        if (!AppUtils.isProcessUi()) {
                            View viewTemp = singleCity4x1View.findViewById(R.id.widget_app_temperature_icon);
                            HwTextView textTemp = singleCity4x1View.findViewById(R.id.widget_current_temperature);
                            if (viewTemp != null) {
                                viewTemp.setFocusable(true);
                                viewTemp.setAccessibilityDelegate(new LabeledAccessibilityDelegate(this, textTemp, DEFAULT_CITY_INDEX));
                            }
                        }

                        // Both time-format views are removed from focus, clicks and the
                        // accessibility tree, so screen readers skip them.
                        View timeformatView = singleCity4x1View.findViewById(R.id.timeformat_left_bottom);
                        if (timeformatView != null) {
                            timeformatView.setFocusable(false);
                            timeformatView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeformatView.setClickable(false);
                        }
                        //timeformat:拨钟 left/bottom
                        View timeFormatView = singleCity4x1View.findViewById(R.id.widget_time_timeformat_left);
                        if (timeFormatView != null) {
                            timeFormatView.setFocusable(false);
                            timeFormatView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeFormatView.setClickable(false);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.appendErrorAndWarn(e, new StringBuilder("setAccessibilityDelegate error "), TAG);
            }
        } else {
            try {
                // For two cities, only the 4x1 container gets delegates: index 0 for the first
                // included city and 1 for the second. Touch exploration is checked per icon, so
                // nothing changes while it is off.
                if (mCityMode == 2 && doubleCity4x1Container != null && !AppUtils.isProcessUi()) {
                    ViewGroup dualWidgetSingleCityView1 = doubleCity4x1Container.findViewById(R.id.include_dual_single_city1);
                    if (dualWidgetSingleCityView1 != null) {
                        View viewTemp = dualWidgetSingleCityView1.findViewById(R.id.widget_app_temperature_icon);
                        if (viewTemp != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            viewTemp.setFocusable(true);
                            viewTemp.setAccessibilityDelegate(new ModeAccessibilityDelegate(DEFAULT_CITY_INDEX));
                        }
                    }
                    ViewGroup dualWidgetSingleCityView2 = doubleCity4x1Container.findViewById(R.id.include_dual_single_city2);
                    if (dualWidgetSingleCityView2 != null) {
                        View viewTemp = dualWidgetSingleCityView2.findViewById(R.id.widget_app_temperature_icon);
                        if (viewTemp != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                            viewTemp.setFocusable(true);
                            viewTemp.setAccessibilityDelegate(new ModeAccessibilityDelegate(1));
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.appendErrorAndWarn(e, new StringBuilder("setAccessibilityDelegate error "), TAG);
            }
        }
    }

    /**
     * Captures the orientation before any measure pass, reads the transposable setting and
     * registers the observer only if none is held. The registration watches exactly that global
     * key on the main looper, without descendants.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCurrentOrientation = getResources().getConfiguration().orientation;
        Logger2.d(TAG, "mCurrentOrientation = " + mCurrentOrientation);
        if (getContext() != null) {
            updateTransposableLayoutConfig();
            if (contentObserver == null) {
                contentObserver = new SettingsObserver(this, new Handler(
                        Looper.getMainLooper()));
                try {
                    Uri url = Settings.Global.getUriFor(
                            HONOR_IS_USE_TRANSPOSABLE_LAYOUT);
                    getContext().getContentResolver().registerContentObserver(
                            url, false, contentObserver);
                } catch (Throwable e) {
                    Logger2.e(TAG, "onChange Exception: " + e.getMessage());
                }
            }
        }
        // Sends the classic widget exposure report once, then clears the shared flag so other
        // instances attaching later do not report again until a new instance is constructed.
        if (shouldReportClassicWidget) {
            AnalyticsUtils.reportYoYoWidgetExposure(0, "classicWidgets", TAG);
            shouldReportClassicWidget = false;
        }
    }

    /**
     * Unregisters and drops the observer so that the next attach registers a fresh one. If
     * unregistering throws, the field keeps its value and the next attach skips registration.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentObserver != null && getContext() != null) {
            try {
                getContext().getContentResolver().unregisterContentObserver(contentObserver);
                contentObserver = null;
            } catch (Throwable e) {
                Logger2.e(TAG, "onDetachedFromWindow Exception: " + e.getMessage());
            }
        }
    }

    /**
     * A missing setting reads as -1, and any value other than 1 turns the flag off. Because the
     * flag is static, the new value applies to every instance on its next chooseModel or
     * setViewWeatherData.
     */
    private void updateTransposableLayoutConfig() {
        if (getContext() != null) {
            isUseTransposableLayout = Settings.Global.getInt(getContext().getContentResolver(),
                    HONOR_IS_USE_TRANSPOSABLE_LAYOUT, -1) == 1;
            StringBuildLog.appendBooleanAndDebug(new StringBuilder("updateTransposableLayoutConfig: isUseTransposableLayout = "),
                    isUseTransposableLayout, TAG);
        }
    }

    /**
     * Lets other code in this package re-read the setting for a given view; it does not rerun
     * chooseModel or rebind anything itself.
     */
    static void refreshTransposableLayout(HwDualCityWidgetHomeView view) {
        view.updateTransposableLayoutConfig();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cell height of zero from WidgetUtils is replaced by the 4x1 unit height from resources
        // as resolved for this display.
        int widgetCellHeight = (int) WidgetUtils.getWidgetCellHeight(getContext());
        int viewWidth = View.getDefaultSize(measuredWidth, widthMeasureSpec);
        int viewHeight = View.getDefaultSize(measuredHeight, heightMeasureSpec);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (widgetCellHeight == 0) {
            widgetCellHeight = (int) getResources().getDimension(
                    DisplayResourceResolver.resolveResId(R.dimen.widget_unit_4x1_height,
                            getContext()));
            ExceptionLogger.logDebugWithInt("widgetCellHeightInWeatherRes = ",
                    widgetCellHeight, TAG);
        }
        // On phones the width is capped at the shorter screen side, so a widget is never wider
        // than the screen in portrait. On pads only the height is capped, at one cell.
        if (!isSupportPadNewHwWidget()) {
            int minScreenLen = (screenWidth > screenHeight) ? screenHeight : screenWidth;

            if (viewWidth > minScreenLen) {
                viewWidth = minScreenLen;
            }
            Logger2.d(TAG, "minScreenLen = " + minScreenLen
                    + ",viewWidth = " + viewWidth);
        } else if (viewHeight > widgetCellHeight) {
            viewHeight = widgetCellHeight;
        }

        // The cached size changes only when it differs, so repeated identical passes do not log.
        if ((measuredHeight != viewHeight) || (measuredWidth != viewWidth)) {
            measuredHeight = viewHeight;
            measuredWidth = viewWidth;
            StringBuildLog.appendIntAndDebug(new StringBuilder("mWidth = ").append(measuredWidth).append(",mHeight = "),
                    measuredHeight, TAG);
        }
        int widgetCellWidth = (int) WidgetUtils.getWidgetCellWidth(getContext());
        ExceptionLogger.logDebugWithInt("widgetCellWidth = ", widgetCellWidth, TAG);
        int curViewMode;
        if (isSupportPadNewHwWidget()) {
            // Example: with a cell width of 100, widths up to 450 give mode 4, up to 550 give mode
            // 5, up to 650 give mode 6 and up to 750 give mode 7. A width of 520 therefore gives
            // mode 5.
            if (measuredWidth <= widgetCellWidth * (PAD_NEW_WIDGET_WIDTH_FOR_4X_1 + 0.5F)) {
                curViewMode = PAD_NEW_WIDGET_WIDTH_FOR_4X_1;
            } else if (measuredWidth <= widgetCellWidth * (PAD_NEW_WIDGET_WIDTH_FOR_5X_1 + 0.5F)) {
                curViewMode = PAD_NEW_WIDGET_WIDTH_FOR_5X_1;
            } else if (measuredWidth <= widgetCellWidth * (PAD_NEW_WIDGET_WIDTH_FOR_6X_1 + 0.5F)) {
                curViewMode = PAD_NEW_WIDGET_WIDTH_FOR_6X_1;
            } else if (measuredWidth <= widgetCellWidth * (PAD_NEW_WIDGET_WIDTH_FOR_7X_1 + 0.5F)) {
                curViewMode = PAD_NEW_WIDGET_WIDTH_FOR_7X_1;
            } else {
                setMeasuredDimension(measuredWidth, measuredHeight);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                mCurrentOrientation = screenWidth < screenHeight ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                return;
            }
        } else if (Math.abs(measuredHeight - widgetCellHeight) <= MAX_VIEW_HEIGHT) {
            curViewMode = 1;
        } else {
            curViewMode = 2;
        }

        // chooseModel runs from onMeasure only when the mode changes, and it is told the light
        // state changed so that the bound views refresh.
        if (mViewMode != curViewMode) {
            mViewMode = curViewMode;
            Logger2.d(TAG, "Widget viewMode changed");
            chooseModel(true);
        }

        // setMeasuredDimension is then followed by the super pass, which can replace it with the
        // size the parent layout computes. The orientation is inferred from the screen size, not
        // from the configuration.
        setMeasuredDimension(measuredWidth, measuredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCurrentOrientation = screenWidth < screenHeight ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected final void setViewWeatherData(ViewGroup view, int viewMode,
            boolean isOnLightChanged) {
        // The base class binds first and is given the container even when it is null; only the
        // work after that is skipped for null.
        super.setViewWeatherData(view, viewMode, isOnLightChanged);
        if (view == null) {
            return;
        }

        HwDualWidgetSingleCityView includeDualSingleCity1 =
                view.findViewById(R.id.include_dual_single_city1);
        HwDualWidgetSingleCityView includeDualSingleCity2 =
                view.findViewById(R.id.include_dual_single_city2);
        // Each included city view gets the same mode code the caller passed, then pad padding for
        // the two-city case, which does nothing off pads.
        if (includeDualSingleCity1 != null) {
            includeDualSingleCity1.applyViewMode(viewMode);
            applyPadWidgetPadding(2, includeDualSingleCity1);
        }
        if (includeDualSingleCity2 != null) {
            includeDualSingleCity2.applyViewMode(viewMode);
            applyPadWidgetPadding(2, includeDualSingleCity2);
        }
        // In the transposable layout, both unit labels are overwritten with the Celsius or
        // Fahrenheit string chosen by WidgetUtils.isDefaultMode(), after the base binding has run.
        if (isUseTransposableLayout) {
            // 动态设置城市温度单位
            boolean defaultTemp = WidgetUtils.isDefaultMode();
            String temperatureUnit = getContext().getResources().getString(
                    defaultTemp ? R.string.temperature_unit_C : R.string.temperature_unit_F);
            if (includeDualSingleCity1 != null) {
                TextView textView = includeDualSingleCity1.findViewById(
                        R.id.widget_current_temperature_unit);
                if (textView != null) {
                    textView.setText(temperatureUnit);
                }
            }
            if (includeDualSingleCity2 != null) {
                TextView textView = includeDualSingleCity2.findViewById(
                        R.id.widget_current_temperature_unit);
                if (textView != null) {
                    textView.setText(temperatureUnit);
                }
            }
        }
    }
}
