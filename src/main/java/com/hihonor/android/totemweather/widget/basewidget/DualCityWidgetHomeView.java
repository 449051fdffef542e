/*
 * A widget home view showing weather for one or two cities. onWeatherChange takes the first two
 * entries of the city and weather lists and returns early when nothing changed. Otherwise it
 * stores them in fields shared with subclasses and sets single or double city mode. chooseModel
 * records the screen orientation and can collapse double mode to single when the two cities' codes
 * overlap. The setViewWeatherData overloads find the two slot views include_dual_single_city1 and
 * include_dual_single_city2 and bind the first and second city into them. onAttachedToWindow
 * copies state bundles from the enclosing AppWidgetHostView's tags onto this view.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.AppUtils;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.honorcard.CardDualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualWidgetSingleCityView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public abstract class DualCityWidgetHomeView extends WidgetHomeView {
    /**
     * mCityMode holds one of the two city modes, and setViewWeatherData passes it to the slots as
     * their city index.
     */
    public static final int CITY_MODE_DOUBLE = 2;

    public static final int CITY_MODE_SINGLE = 1;

    /**
     * These values equal Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2),
     * which lets checkConfiguration write mCurrentOrientation straight into
     * Configuration.orientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;

    public static final int ORIENTATION_PORTRAIT = 1;

    public static final int PAD_VIEW_MODE_4X1 = 4;

    public static final int PAD_VIEW_MODE_5X1 = 5;

    public static final int PAD_VIEW_MODE_6X1 = 6;

    public static final int PAD_VIEW_MODE_7X1 = 7;

    public static final int VIEW_MODE_4X1 = 1;

    public static final int VIEW_MODE_4X2 = 2;

    private static final String TAG = "DualCityWidgetHomeView";

    /**
     * This starts as single. onWeatherChange sets it from the list size, and chooseModel may lower
     * it from double to single.
     */
    protected int mCityMode = CITY_MODE_SINGLE;

    /**
     * The second city and its weather are null whenever the incoming lists have fewer than two
     * entries.
     */
    protected CityInfo mSecondCity;

    protected WeatherInfo mSecondWeather;

    protected int mViewMode = VIEW_MODE_4X1;

    public DualCityWidgetHomeView(Context context) {
        this(context, null);
    }

    public DualCityWidgetHomeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onWeatherChange(List cityList, List weatherInfoList, int tempUnit,
            WeatherChangeListener listener, WidgetBinderDataModel homeViewDataModel) {
        List<CityInfo> city = cityList;
        List<WeatherInfo> weatherInfo = weatherInfoList;
        // A null list is treated as empty, so both cities and both weathers stay null.
        int cityLen = city == null ? 0 : city.size();
        // Default event 30 is reported when two cities arrive while no second weather is stored,
        // that is, on the first such update or after a single-city update.
        if (cityLen == 2 && mSecondWeather == null) {
            Preconditions.reportDefaultEvent(30, getContext());
        }
        CityInfo firstCity = null;
        CityInfo secondCity = null;
        // Only indices 0 and 1 are read, and any further entries are ignored.
        if (city != null) {
            if (cityLen > 0) {
                firstCity = city.get(0);
            }
            if (cityLen > 1) {
                secondCity = city.get(1);
            }
        }
        WeatherInfo currentWeather = null;
        WeatherInfo secondWeather = null;
        int weatherLen = weatherInfo == null ? 0 : weatherInfo.size();
        if (weatherInfo != null) {
            if (weatherLen > 0) {
                currentWeather = weatherInfo.get(0);
            }
            if (weatherLen > 1) {
                secondWeather = weatherInfo.get(1);
            }
        }

        // The mode depends only on the city list. A second weather entry without a second city
        // still gives single mode.
        int cityModel = CITY_MODE_DOUBLE;
        if (secondCity == null) {
            cityModel = CITY_MODE_SINGLE;
        }
        // The early return needs an unchanged mode and matching first and second cities and
        // weathers. In single mode secondCity is null, so single-city updates never return here.
        if (mCityMode == cityModel && firstCity != null && CityListUtils.isSameCityInfo(firstCity, mCityInfo)
                && currentWeather != null && WeatherInfoUtils.isSameCity(currentWeather, mWeatherInfo)) {
            if (secondCity != null && CityListUtils.isSameCityInfo(secondCity, mSecondCity) && secondWeather != null
                    && WeatherInfoUtils.isSameCity(secondWeather, mSecondWeather)) {
                return;
            }
        }
        // The fields are overwritten before chooseModel runs, so it compares the new cities.
        mCityInfo = firstCity;
        mWeatherInfo = currentWeather;
        mSecondCity = secondCity;
        mSecondWeather = secondWeather;
        mHomeViewDataModel = homeViewDataModel;
        // chooseModel may lower a double result back to single. The next update with the same two
        // cities then sees a mode mismatch and takes this path again instead of returning early.
        if (mCityMode != cityModel) {
            mCityMode = cityModel;
            chooseModel(true);
        }
        super.onWeatherChange(city, weatherInfo, tempUnit, listener, homeViewDataModel);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * This re-evaluates orientation and city mode only; no data is rebound here.
     */
    @Override
    public void updateUI() {
        chooseModel(false);
    }

    /**
     * Only RelativeLayout children are changed. They fill their parent while touch exploration is
     * on and wrap their content otherwise; other param types are left as they are.
     */
    protected void adjustLayoutParams(View child) {
        if (child == null) {
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            boolean touchExplorationEnabled = AppUtils.isTouchExplorationEnabled2(getContext());
            if (touchExplorationEnabled) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            child.setLayoutParams(lp);
        }
    }

    /**
     * This needs mCurrentOrientation set first, which chooseModel does. It changes the shared
     * Resources configuration only when the orientation differs.
     */
    protected void checkConfiguration() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (configuration.orientation != mCurrentOrientation) {
            configuration.orientation = mCurrentOrientation;
            resources.updateConfiguration(configuration, dm);
        }
    }

    protected void chooseModel(boolean isOrientationChanged) {
        // Orientation is derived from pixel sizes. A square display counts as landscape.
        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            mCurrentOrientation = ORIENTATION_PORTRAIT;
        } else {
            mCurrentOrientation = ORIENTATION_LANDSCAPE;
        }
        checkConfiguration();
        // Both early returns leave mCityMode unchanged, so this method can only switch from double
        // to single and never back.
        if (mCityInfo == null || mSecondCity == null) {
            return;
        }
        int newCityMode = mCityMode;
        if (newCityMode == CITY_MODE_SINGLE) {
            return;
        }
        boolean isSameParentCode = false;
        boolean isSameCode = false;
        boolean isSameCityCode = false;
        if (mWeatherInfo != null && mSecondWeather != null) {
            // A compareNames result of 1 counts as a match. The checks are: the second city is the
            // first city's parent, the first city is the second city's parent, or both have the
            // same city code.
            isSameParentCode = CityListUtils.compareNames(mWeatherInfo.mParentCode, mSecondWeather.mCityCode) == 1;
            isSameCode = CityListUtils.compareNames(mWeatherInfo.mCityCode, mSecondWeather.mParentCode) == 1;
            isSameCityCode = CityListUtils.compareNames(mWeatherInfo.mCityCode, mSecondWeather.mCityCode) == 1;
            Logger2.d(TAG, "chooseModel: one CityCode: " + mWeatherInfo.mCityCode + " ParentCode: "
                    + mWeatherInfo.mParentCode);
            StringBuildLog.appendAndDebug(new StringBuilder("chooseModel: sec CityCode: ")
                            .append(mSecondWeather.mCityCode)
                            .append(" ParentCode: "), mSecondWeather.mParentCode,
                    TAG
            );
        }
        // Example: if the first weather's parent code matches the second weather's city code, the
        // mode becomes single even though two cities were given.
        newCityMode = CityListUtils.isCityIncluded(
                mCityInfo,
                mSecondCity,
                true,
                true)
                || isSameParentCode
                || isSameCode
                || isSameCityCode
                ? CITY_MODE_SINGLE : newCityMode;
        mCityMode = newCityMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The immediate parent's padding is cleared to zero on all sides.
        if (getParent() instanceof View) {
            int top = 0;
            int bottom = 0;
            ((View) getParent()).setPadding(
                    0,
                    top,
                    0,
                    bottom
            );
        }
        // The walk climbs ancestors until it meets an AppWidgetHostView or a parent that is not a
        // View, which ends it with null.
        View parent = (View) getParent();
        while (parent != null && !(parent instanceof AppWidgetHostView)) {
            if (parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            } else {
                parent = null;
            }
        }
        if (parent instanceof AppWidgetHostView) {
            Object parentTag = parent.getTag();
            Object parentTagStyle = parent.getTag(R.id.isStyleChanged);
            Object parentTagAnimationEnd = parent.getTag(R.id.isUnLockAnimationEnd);

            // Each host tag is copied only if it is a Bundle that holds its expected key. The
            // plain tag, the isStyleChanged tag and the isUnLockAnimationEnd tag are checked
            // separately.
            if (parentTag instanceof Bundle) {
                if (((Bundle) parentTag).containsKey("isDisplayCardFour")) {
                    setTag(parentTag);
                }
            }
            if (parentTagStyle instanceof Bundle) {
                if (((Bundle) parentTagStyle).containsKey("isStyleChanged")) {
                    setTag(R.id.isStyleChanged, parentTagStyle);
                }
            }
            if (parentTagAnimationEnd instanceof Bundle) {
                if (((Bundle) parentTagAnimationEnd).containsKey("isUnLockAnimationEnd")) {
                    setTag(R.id.isUnLockAnimationEnd, parentTagAnimationEnd);
                }
            }
        } else {
            Logger2.d(TAG, "host view is null");
        }
    }

    /**
     * A wallpaper change re-runs the orientation and city-mode evaluation.
     */
    @Override
    public void onLightWallPaperChanged() {
        Logger2.d(TAG, "onLightWallPaperChanged");
        chooseModel(true);
    }

    /**
     * The immersion flag is stored as the plain Boolean tag on each slot view that is an immersion
     * or card single-city view. A null widgetView or a missing slot is skipped.
     */
    protected void setImmersionWidgetViewTag(ViewGroup widgetView, boolean isImmersionMode) {
        if (widgetView == null) {
            return;
        }
        DualWidgetSingleCityView singleCityView1 =
                widgetView.findViewById(R.id.include_dual_single_city1);
        DualWidgetSingleCityView singleCityView2 =
                widgetView.findViewById(R.id.include_dual_single_city2);

        if (singleCityView1 != null) {
            if (singleCityView1 instanceof ImmersionDualWidgetSingleCityView) {
                ((ImmersionDualWidgetSingleCityView) singleCityView1).setTag(isImmersionMode);
            }
            if (singleCityView1 instanceof CardDualWidgetSingleCityView) {
                ((CardDualWidgetSingleCityView) singleCityView1).setTag(isImmersionMode);
            }
        }
        if (singleCityView2 != null) {
            if (singleCityView2 instanceof ImmersionDualWidgetSingleCityView) {
                ((ImmersionDualWidgetSingleCityView) singleCityView2).setTag(isImmersionMode);
            }
            if (singleCityView2 instanceof CardDualWidgetSingleCityView) {
                ((CardDualWidgetSingleCityView) singleCityView2).setTag(isImmersionMode);
            }
        }
    }

    /**
     * Immersion mode and city index are set on each slot before the optional bind. The index is
     * mCityMode, 1 or 2, and both slots get the same value.
     */
    protected void setViewWeatherData(ViewGroup widgetView, int viewMode, boolean isImmersionMode,
            boolean isBindData, boolean isOnLight) {
        if (widgetView == null) {
            return;
        }
        try {
            View childView1 = widgetView.findViewById(R.id.include_dual_single_city1);
            View childView2 = widgetView.findViewById(R.id.include_dual_single_city2);
            // The bind order per slot is view mode, then the on-light flag, then data, so bindData
            // sees the current mode and flag.
            if (childView1 instanceof DualWidgetSingleCityView) {
                DualWidgetSingleCityView singlecof1 = (DualWidgetSingleCityView) childView1;
                int cityIndex = mCityMode;
                if (singlecof1 instanceof ImmersionDualWidgetSingleCityView) {
                    ((ImmersionDualWidgetSingleCityView) singlecof1).setImmersionMode(isImmersionMode);
                    ((ImmersionDualWidgetSingleCityView) singlecof1).setCityIndex(cityIndex);
                }

                if (singlecof1 instanceof CardDualWidgetSingleCityView) {
                    ((CardDualWidgetSingleCityView) singlecof1).setImmersionMode(isImmersionMode);
                    ((CardDualWidgetSingleCityView) singlecof1).cityIndex = cityIndex;
                }
                if (isBindData) {
                    singlecof1.applyViewMode(viewMode);
                    if (mHomeViewDataModel != null) {
                        mHomeViewDataModel.setOnLightChanged(isOnLight);
                    }
                    singlecof1.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
                    // The time-zone layout is adjusted only for the first slot, using both cities.
                    adjustCityViewsForTimeZone(mCityInfo, mSecondCity, singlecof1, isImmersionMode);
                }
            }
            if (childView2 instanceof DualWidgetSingleCityView) {
                DualWidgetSingleCityView singlecof2 = (DualWidgetSingleCityView) childView2;
                int cityIndex = mCityMode;
                if (singlecof2 instanceof ImmersionDualWidgetSingleCityView) {
                    ((ImmersionDualWidgetSingleCityView) singlecof2).setImmersionMode(isImmersionMode);
                    ((ImmersionDualWidgetSingleCityView) singlecof2).setCityIndex(cityIndex);
                }
                if (singlecof2 instanceof CardDualWidgetSingleCityView) {
                    ((CardDualWidgetSingleCityView) singlecof2).setImmersionMode(isImmersionMode);
                    ((CardDualWidgetSingleCityView) singlecof2).cityIndex = cityIndex;
                }
                if (isBindData) {
                    singlecof2.applyViewMode(viewMode);
                    if (mHomeViewDataModel != null) {
                        mHomeViewDataModel.setOnLightChanged(isOnLight);
                    }
                    singlecof2.bindData(mSecondCity, mSecondWeather, mTempUnit, mHomeViewDataModel);
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("setViewWeatherData ViewGroup error "), TAG);
        }
    }

    /**
     * This overload always binds both slots without touching immersion mode or city index. The
     * on-light flag is set once for both.
     */
    protected void setViewWeatherData(ViewGroup widgetView, int viewMode, boolean isOnLight) {
        if (widgetView == null) {
            return;
        }
        try {
            View childView1 = widgetView.findViewById(R.id.include_dual_single_city1);
            View childView2 = widgetView.findViewById(R.id.include_dual_single_city2);
            if (mHomeViewDataModel != null) {
                mHomeViewDataModel.setOnLightChanged(isOnLight);
            }
            if (childView1 instanceof DualWidgetSingleCityView) {
                ((DualWidgetSingleCityView) childView1).applyViewMode(viewMode);
                ((DualWidgetSingleCityView) childView1).bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
            }
            if (childView2 instanceof DualWidgetSingleCityView) {
                ((DualWidgetSingleCityView) childView2).applyViewMode(viewMode);
                ((DualWidgetSingleCityView) childView2).bindData(mSecondCity, mSecondWeather, mTempUnit, mHomeViewDataModel);
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("setViewWeatherData error "), TAG);
        }
    }

    /**
     * This is the same as the three-argument overload, but after binding it also sets the bold
     * typeface on each slot from isCollected.
     */
    protected void setViewWeatherData(ViewGroup widgetView, int viewMode, boolean isOnLight, boolean isCollected) {
        if (widgetView == null) {
            return;
        }
        try {
            View childView1 = widgetView.findViewById(R.id.include_dual_single_city1);
            View childView2 = widgetView.findViewById(R.id.include_dual_single_city2);
            if (mHomeViewDataModel != null) {
                mHomeViewDataModel.setOnLightChanged(isOnLight);
            }
            if (childView1 instanceof DualWidgetSingleCityView) {
                ((DualWidgetSingleCityView) childView1).applyViewMode(viewMode);
                ((DualWidgetSingleCityView) childView1).bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
                ((DualWidgetSingleCityView) childView1).setBoldTypeface(isCollected);
            }
            if (childView2 instanceof DualWidgetSingleCityView) {
                ((DualWidgetSingleCityView) childView2).applyViewMode(viewMode);
                ((DualWidgetSingleCityView) childView2).bindData(mSecondCity, mSecondWeather, mTempUnit, mHomeViewDataModel);
                ((DualWidgetSingleCityView) childView2).setBoldTypeface(isCollected);
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("setViewWeatherData error "), TAG);
        }
    }

    /**
     * Nothing changes when either city or either time zone is null, so the slot keeps its previous
     * layout. Only card single-city views are changed.
     */
    private static void adjustCityViewsForTimeZone(CityInfo mCityInfo, CityInfo mSecondCity, DualWidgetSingleCityView dualWidgetSingleCityView, boolean isImmersionMode) {
        if (mCityInfo != null && mSecondCity != null) {
            if (mCityInfo.mTimeZone != null && mSecondCity.mTimeZone != null) {
            } else {
                return;
            }
            // When the time zones match (ignoring case) outside immersion mode, the date is hidden
            // but keeps its space, and the name wraps with weight 0.
            if (mCityInfo.mTimeZone.equalsIgnoreCase(mSecondCity.mTimeZone) && !isImmersionMode) {
                if (dualWidgetSingleCityView instanceof CardDualWidgetSingleCityView) {
                    View cityItem = (CardDualWidgetSingleCityView) dualWidgetSingleCityView;
                    View date = (HwTextView) cityItem.findViewById(R.id.widget_city_date);
                    if (date != null) {
                        ViewGroup.LayoutParams lp = date.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        date.setLayoutParams(lp);
                        date.setVisibility(View.INVISIBLE);
                    }
                    View name = (HwTextView) cityItem.findViewById(R.id.widget_city_name);
                    if (name != null) {
                        ViewGroup.LayoutParams lp = name.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (lp instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) lp).weight = 0;
                        }
                        name.setLayoutParams(lp);
                    }
                }
            } else {
                // Otherwise the date is shown, and the name gets width 0 and weight 1 so it fills
                // the remaining space in a LinearLayout row.
                if (dualWidgetSingleCityView instanceof CardDualWidgetSingleCityView) {
                    View cityItem = (CardDualWidgetSingleCityView) dualWidgetSingleCityView;
                    View date = (HwTextView) cityItem.findViewById(R.id.widget_city_date);
                    if (date != null) {
                        date.setVisibility(View.VISIBLE);
                    }
                    View name = (HwTextView) cityItem.findViewById(R.id.widget_city_name);
                    if (name != null) {
                        ViewGroup.LayoutParams lp = name.getLayoutParams();
                        lp.width = 0;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        if (lp instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) lp).weight = 1.0f;
                        }
                        name.setLayoutParams(lp);
                    }
                }
            }
        }
    }
}
