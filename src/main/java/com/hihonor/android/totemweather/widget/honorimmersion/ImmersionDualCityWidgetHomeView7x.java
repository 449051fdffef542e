/*
 * A home-screen weather widget view that paints a rounded weather background behind one of five
 * card layouts: single or double city, at 2x2 or 4x2 size, each built on first need from a
 * ViewStub. chooseModel takes the 4x2 path on tablets or when the four-cell flag from
 * setTag(Bundle) is set, and the 2x2 path otherwise. Each path binds data, refreshes the cached
 * background bitmap and leaves only the matching card visible. onDraw clips to the corner radius,
 * center-crops that bitmap and reports an exposure whenever the widget's type string differs from
 * the last one reported by any instance. onMeasure and onLayout feed screen aspect and width
 * changes back into chooseModel.
 */
package com.hihonor.android.totemweather.widget.honorimmersion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherElementUtils;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.PushUtilInstance;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.honorcard.CardDualWidgetSingleCityView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Triple;

public class ImmersionDualCityWidgetHomeView7x extends DualCityWidgetHomeView {
    private static final String TAG = "ImmersionDualCityWidgetHomeView7x";

    /**
     * Static, so it is shared by every instance of this view. It holds the last exposure key built
     * by reportWidgetExposure, and a report is sent only when a new key differs from it.
     */
    private static String sLastExposedWidget = "";

    /**
     * mRectF, mPath, mSrc and mDst are reused on every onDraw pass, so drawing allocates no new
     * geometry objects.
     */
    private final RectF mRectF = new RectF();

    private final Path mPath = new Path();

    private final Rect mSrc = new Rect();

    private final Rect mDst = new Rect();

    /**
     * Threshold on the screen's height/width ratio. At or below it, onMeasure selects the Ex
     * double-city 2x2 layout; for example, 2000/1080 ≈ 1.85 selects Ex, while 2340/1080 ≈ 2.17
     * does not.
     */
    private final float ASPECT_RADIO = 2.0f;

    /**
     * Background drawn by onDraw. It is rebuilt only when it is missing, has been recycled or the
     * chosen resource id changes.
     */
    private Bitmap mBitmap;

    private Paint mPaint;

    private float mRadius;

    private ViewGroup mCardDoubleCity22;

    private ViewGroup mCardDoubleCity42;

    private ViewGroup mCardDoubleCity22Ex;

    private CardDualWidgetSingleCityView mCardSingleCity22;

    private CardDualWidgetSingleCityView mCardSingleCity42;

    /**
     * Set from the Bundle tag as the inverse of isDisplayCard, so a Bundle without that key leaves
     * immersion off.
     */
    private boolean mIsDisplayImmersion = false;

    /**
     * When true, phones also use the 4x2 path (chooseCardModel) and 4x2 background resources.
     */
    private boolean mIsDisplayCardFour;

    /**
     * Recomputed on every onMeasure from the display aspect ratio. It selects between the two
     * double-city 2x2 stubs.
     */
    private boolean mIsDisplayCardEx;

    /**
     * Set to true by chooseModel before a layout is chosen. onDraw paints the background only
     * while it is true, and both paths pass it into the cards' immersion mode.
     */
    private boolean mIsDisplayCardView;

    /**
     * Display width seen at the last onLayout. It starts at 0, so the first layout on a phone
     * always runs chooseModel.
     */
    private int mLastScreenWidth = 0;

    /**
     * Resource id that mBitmap was built from, compared in updateBackgroundBitmap to skip
     * rebuilding an unchanged background.
     */
    private int mBackgroundResId;

    /**
     * True only for the fog-day medium background, which onDraw crops from the bottom instead of
     * the center.
     */
    private boolean mIsBackgroundAlignBottom;

    private final Handler mHandler = new ImmersionHandler(this, Looper.getMainLooper(), 1);

    public ImmersionDualCityWidgetHomeView7x(Context context) {
        super(context);
        // Both constructors share this setup, so the paint and radius exist before the first draw.
        initPaintAndRadius();
    }

    public ImmersionDualCityWidgetHomeView7x(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initPaintAndRadius();
    }

    /**
     * Joins non-empty parts with underscores and skips empty ones, so the key never holds a double
     * underscore: "2x2", "" and "double" give "2x2_double".
     */
    private void appendViewType(StringBuilder builder, String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("_");
        }
        builder.append(item);
    }

    @Override
    protected void chooseModel(boolean isAnim) {
        mIsDisplayCardView = true;
        // Tablets and the four-cell flag use the 4x2 path; everything else uses the 2x2 path.
        if (DeviceEnv.isTablet || mIsDisplayCardFour) {
            chooseCardModel(isAnim);
        } else {
            chooseCardModelFor2X2(isAnim);
        }
        // A ViewGroup skips onDraw by default. Clearing that flag lets onDraw paint the background
        // and report exposure.
        setWillNotDraw(false);
    }

    @Override
    public void setTag(Object tag) {
        // A Boolean tag carries only the recent state. A Bundle also carries the layout flags,
        // which take effect on the next chooseModel call.
        super.setTag(tag);
        if (tag instanceof Boolean) {
            boolean isRecentState = (Boolean) tag;
            if (mCardSingleCity42 != null) {
                mCardSingleCity42.setTag(isRecentState);
            }
            setImmersionWidgetViewTag(mCardDoubleCity42, isRecentState);
        } else if (tag instanceof Bundle) {
            Bundle bundle = (Bundle) tag;
            boolean isRecentState = bundle.getBoolean("isRecentState");
            if (mCardSingleCity42 != null) {
                mCardSingleCity42.setTag(isRecentState);
            }
            setImmersionWidgetViewTag(mCardDoubleCity42, isRecentState);
            mIsDisplayCardFour = bundle.getBoolean("isDisplayCardFour");
            // isDisplayCard defaults to true when absent, so immersion stays off unless the Bundle
            // explicitly sets it to false.
            mIsDisplayImmersion = !bundle.getBoolean("isDisplayCard", true);
        } else {
            Logger2.e(TAG, "setTag is undefined");
        }
    }

    /**
     * Carousel animation is not supported here: starting and stopping do nothing, and
     * isCarouselAniming always reports false.
     */
    @Override
    public void startCarouselAnim(CardRotationPlayConfigValue cardRotationPlayConfigValue,
            WeatherInfo weatherInfo) {
    }

    @Override
    public void stopCarouselAnim() {
    }

    @Override
    public boolean isCarouselAniming() {
        return false;
    }

    public boolean isLauncherLayout5x5() {
        // Prefers the data model's flag and falls back to querying WidgetUtils when no model is
        // attached yet.
        if (mHomeViewDataModel != null) {
            return mHomeViewDataModel.isLauncherLayout5X5();
        }
        return WidgetUtils.isLauncherLayout5x5(getContext());
    }

    /**
     * These four callbacks do nothing in this view.
     */
    @Override
    public void onConfigChange(OperationCardConfig configValue) {

    }

    @Override
    public void onLocationChange() {

    }

    @Override
    public void onEditMode(boolean isEditMode) {

    }

    @Override
    public void onConfigChangeData(Parcelable configChange) {

    }

    /**
     * Returns a count from 0 to 2. A single city with an alarm yields 2. A double card adds 1 for
     * each of its two city sub-views showing an alarm. It returns 0 when the relevant card has not
     * been inflated.
     */
    private int getWeatherCardAlarmPercent() {
        int alarmPercent = 0;
        if (mCityMode == 1) {
            // A single city card with an alarm counts as fully covered
            if (DeviceEnv.isTablet || mIsDisplayCardFour) {
                if (mCardSingleCity42 != null && mCardSingleCity42.shouldShowAlarm()) {
                    alarmPercent = 2;
                }
            } else {
                if (mCardSingleCity22 != null && mCardSingleCity22.shouldShowAlarm()) {
                    alarmPercent = 2;
                }
            }
        } else {
            if (DeviceEnv.isTablet || mIsDisplayCardFour) {
                View cardView = mCardDoubleCity42;
                if (cardView == null) {
                    return alarmPercent;
                }
                CardDualWidgetSingleCityView cardView1 = cardView.findViewById(R.id.include_dual_single_city1);
                CardDualWidgetSingleCityView cardView2 = cardView.findViewById(R.id.include_dual_single_city2);
                if (cardView1 != null && cardView1.shouldShowAlarm()) {
                    alarmPercent++;
                }
                if (cardView2 != null && cardView2.shouldShowAlarm()) {
                    alarmPercent++;
                }
            } else {
                // Reads the same Ex or non-Ex container that setCardViewStubVisiable shows, so the
                // count matches the visible card.
                View cardView = mIsDisplayCardEx ? mCardDoubleCity22Ex : mCardDoubleCity22;
                if (cardView == null) {
                    return alarmPercent;
                }
                CardDualWidgetSingleCityView cardView1 = cardView.findViewById(R.id.include_dual_single_city1);
                CardDualWidgetSingleCityView cardView2 = cardView.findViewById(R.id.include_dual_single_city2);
                if (cardView1 != null && cardView1.shouldShowAlarm()) {
                    alarmPercent++;
                }
                if (cardView2 != null && cardView2.shouldShowAlarm()) {
                    alarmPercent++;
                }
            }
        }
        return alarmPercent;
    }

    private void initPaintAndRadius() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Corner radius used by onDraw's clip path, read once from a dimension resource.
        mRadius = getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_large);
        mIsDelayUnregister = true;
    }

    private void reportExposure(String viewType) {
        // The alarm count is read when the task runs, not when the exposure key was built.
        int alarmPercent = getWeatherCardAlarmPercent();
        AnalyticsUtils.reportYoYoWidgetExposure(alarmPercent, "yoyoWeatherTime", viewType);
    }

    /**
     * Accessor for the task that reports the exposure off the draw pass.
     */
    public static void runReportExposure(ImmersionDualCityWidgetHomeView7x view, String viewType) {
        view.reportExposure(viewType);
    }

    private void reportExposureRunnableTask(String viewType) {
        // Hands reporting to PushUtilInstance's executeTask so the alarm lookup and analytics call
        // are not made inside onDraw.
        PushUtilInstance.getInstance().executeTask(() -> reportExposure(viewType));
    }

    private void reportWidgetExposure() {
        StringBuilder builder = new StringBuilder();
        // The 4x2 path is labelled "2x4" in the key, so keys look like "2x4_immersion_single" or
        // "2x2_double".
        String layerType = DeviceEnv.isTablet || mIsDisplayCardFour ? "2x4" : "2x2";
        appendViewType(builder, layerType);
        appendViewType(builder, mIsDisplayImmersion ? "immersion" : "");
        appendViewType(builder, mCityMode == 1 ? "single" : "double");
        String view = builder.toString();
        // Repeated draws with an unchanged key send nothing. Switching, for example, from single
        // to double city yields a new key and one new report.
        if (TextUtils.isEmpty(sLastExposedWidget) || !view.equals(sLastExposedWidget)) {
            reportExposureRunnableTask(view);
        }
        // Stored even when no report was sent, so the next comparison always uses the latest key.
        sLastExposedWidget = view;
    }

    /**
     * Leaves at most one of the five containers visible: the one matching the size and mCityMode
     * (plus the Ex flag for double 2x2). A mode other than 1 or 2 hides every container.
     */
    private void setCardViewStubVisiable(boolean is2x2) {
        if (is2x2) {
            if (mCardSingleCity22 != null) {
                mCardSingleCity22.setVisibility(mCityMode == 1 ? View.VISIBLE : View.GONE);
            }
            if (mCardDoubleCity22 != null) {
                mCardDoubleCity22.setVisibility(
                        mCityMode == 2 && !mIsDisplayCardEx ? View.VISIBLE : View.GONE);
            }
            if (mCardDoubleCity22Ex != null) {
                mCardDoubleCity22Ex.setVisibility(
                        mCityMode == 2 && mIsDisplayCardEx ? View.VISIBLE : View.GONE);
            }
            if (mCardDoubleCity42 != null) {
                mCardDoubleCity42.setVisibility(View.GONE);
            }
            if (mCardSingleCity42 != null) {
                mCardSingleCity42.setVisibility(View.GONE);
            }
            return;
        }
        if (mCardSingleCity42 != null) {
            mCardSingleCity42.setVisibility(mCityMode == 1 ? View.VISIBLE : View.GONE);
        }
        if (mCardDoubleCity42 != null) {
            mCardDoubleCity42.setVisibility(mCityMode == 2 ? View.VISIBLE : View.GONE);
        }
        if (mCardSingleCity22 != null) {
            mCardSingleCity22.setVisibility(View.GONE);
        }
        if (mCardDoubleCity22 != null) {
            mCardDoubleCity22.setVisibility(View.GONE);
        }
        if (mCardDoubleCity22Ex != null) {
            mCardDoubleCity22Ex.setVisibility(View.GONE);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used directly, without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colors, take the view's size instead.
        // Before the first layout that size can be 0, which leads to the null return below.
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        if (width != 0 && height != 0) {
            // Renders the drawable into a new ARGB_8888 bitmap at the chosen size.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
        Logger2.c(TAG, "drawableToBitmap width or height is 0");
        return null;
    }

    /**
     * The background is picked in priority order: the Zhizhen theme when not immersive, then the
     * immersion background on the 4x2 path, otherwise a weather-based resource from
     * WeatherIconResolver. The bitmap is rebuilt only when the result changes.
     */
    private void updateBackgroundBitmap() {
        // Weather type 0 and daytime are the defaults when weather info is missing or invalid.
        int weatherType = 0;
        Triple<Float, Long, Long> elevationSet = null;
        boolean isDayTime = true;
        if (mWeatherInfo != null && !mWeatherInfo.isInvalid()) {
            weatherType = mWeatherInfo.getCurrentWeatherIcon();
            isDayTime = mWeatherInfo.isDayTimeAtObsTimeDay();
        }
        Typeface tmpFontLights = AppUtils.fontLight;
        int resId;
        // Checks through reflection whether the system uses the Zhizhen theme
        boolean isZhizhenTheme;
        try {
            Class<?> resourcesExClass = Class.forName("com.hihonor.android.content.res.ResourcesEx");
            Object resourcesEx = resourcesExClass.newInstance();
            Method getThemeType = resourcesExClass.getMethod("getThemeType");
            Field zhizhenField = resourcesExClass.getDeclaredField("THEME_TYPE_ZHIZHEN");
            Object themeType = getThemeType.invoke(resourcesEx);
            // A non-Integer theme value counts as 0.
            int currentThemeType = themeType instanceof Integer ? (Integer) themeType : 0;
            Object zhizhenType = zhizhenField.get(null);
            isZhizhenTheme = zhizhenType instanceof Integer && (Integer) zhizhenType == currentThemeType;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException | NoSuchFieldException e) {
            Logger2.d("Utils", "get display inset error");
            // Any reflection failure counts as not Zhizhen, so the chain falls through to the
            // other backgrounds.
            isZhizhenTheme = false;
        }
        if (isZhizhenTheme && !mIsDisplayImmersion) {
            resId = R.drawable.widget_card_bg_zhizhen;
        } else if (mIsDisplayImmersion && (DeviceEnv.isTablet || mIsDisplayCardFour)) {
            resId = R.drawable.widget_card_bg_immersion;
        } else {
            if (mWeatherInfo != null) {
                // The sun-elevation triple is built only when the forecast has an entry for today.
                // Otherwise null goes to the resolver.
                int dayIndex = mWeatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
                WeatherDayInfo dayInfo = mWeatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
                float sunElevationAngle = WeatherElementUtils.normalizeElevation(mWeatherInfo.mSunElevationAngle,
                        mWeatherInfo.mMoonElevationAngle);
                if (dayInfo != null) {
                    elevationSet = new Triple<>(sunElevationAngle, dayInfo.mSunRise, dayInfo.mSunSet);
                }
            }
            // The 4x2 path uses full card backgrounds and the 2x2 path uses mini ones, with the
            // same inputs.
            resId = (DeviceEnv.isTablet || mIsDisplayCardFour)
                    ? WeatherIconResolver.getCardBackground(weatherType, elevationSet, isDayTime)
                    : WeatherIconResolver.getMiniCardBackground(weatherType, elevationSet, isDayTime);
        }
        // A new resource id or a recycled bitmap forces a rebuild. Otherwise the cached bitmap is
        // kept, so repeated chooseModel calls stay cheap.
        if (mBitmap == null || mBitmap.isRecycled() || resId != mBackgroundResId) {
            ExceptionLogger.logDebugWithInt("updateBackgroundBitmap, iconIndex = ", weatherType, TAG);
            mBackgroundResId = resId;
            mIsBackgroundAlignBottom = resId == R.drawable.card_bg_fog_day_medium;
            mBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    /**
     * Runs once, right after the 4x2 double-city card is inflated. It hides the first city's
     * textview1, shows textview2 at a fixed 28dp width, and pins the inner layout to the start
     * edge, vertically centered, at wrap-content width.
     */
    private void updateCardDoubleCityLayout() {
        View cardView = mCardDoubleCity42;
        if (cardView == null) {
            return;
        }
        DualWidgetSingleCityView cardSingleCity = cardView.findViewById(R.id.include_dual_single_city1);
        if (cardSingleCity != null) {
            RelativeLayout singleCityLayout = cardSingleCity.findViewById(R.id.widget_dual_single_city_layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView addressIcon = cardView.findViewById(R.id.include_dual_single_textview1);
            TextView temp = cardView.findViewById(R.id.include_dual_single_textview2);
            if (addressIcon != null) {
                WidgetUtils.setVisibilityIfChanged(View.GONE, addressIcon);
            }
            if (temp != null) {
                WidgetUtils.setVisibilityIfChanged(View.VISIBLE, temp);
                ViewGroup.LayoutParams layoutParams = temp.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.widget_honor_28_dp);
                temp.setLayoutParams(layoutParams);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            singleCityLayout.setLayoutParams(params);
        }
    }

    private void updateYOYOCardLayout(CardDualWidgetSingleCityView cardView,
            View cardSingleCity) {
        // True for a foldable device whose fold state is anything other than 1.
        boolean isFoldScreen = HwFoldScreenManagerEx.isFoldable()
                && HwFoldScreenManagerEx.getFoldableState() != 1;
        // On such foldables or five-column launchers, the card gets middle horizontal padding on
        // three sides and the dimen_10dp value on the end side.
        if (isFoldScreen || isLauncherCellX5()) {
            int widgetPadding = getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_horizontal_middle_2);
            int sixDpToPx = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            if (cardView != null) {
                cardView.setPadding(widgetPadding, widgetPadding, sixDpToPx, widgetPadding);
            }
        }
        boolean isLauncher5X5 = isLauncherLayout5x5();
        // The city-name margin below applies only to a single city on a 5x5 launcher layout, and
        // not in fold state 1.
        if (mCityMode != 1 || !isLauncher5X5) {
            return;
        }
        if (HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getFoldableState() == 1) {
            return;
        }
        if (cardView != null) {
            HwTextView cityNameText = cardView.findViewById(R.id.widget_city_name);
            if (cityNameText != null) {
                ViewGroup.LayoutParams layoutParams = cityNameText.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams realLayoutParam = (RelativeLayout.LayoutParams) layoutParams;
                    // Replaces the city name's bottom margin with the 4x2 container padding value.
                    // Other layout param types are left alone.
                    realLayoutParam.bottomMargin = getResources().getDimensionPixelSize(
                            R.dimen.honor_single_weather4x2_widget_container_paddingStart);
                    cityNameText.setLayoutParams(realLayoutParam);
                }
            }
        }
    }

    /**
     * Runs the superclass chooseModel first, then builds the needed 4x2 card once. A ViewStub can
     * inflate only once, so the member reference, not the stub, is what later calls rely on.
     */
    protected void chooseCardModel(boolean isAnim) {
        Logger2.d(TAG, "ImmersionDualCityWidgetHomeView chooseModel 4x2");
        ViewStub cardViewStub;
        super.chooseModel(isAnim);
        if (mCityMode == 1) {
            if (mCardSingleCity42 == null) {
                cardViewStub = findViewById(R.id.card_sigle_city_4x2);
                View cardSingleCity42 = cardViewStub.inflate();
                mCardSingleCity42 = cardSingleCity42 instanceof CardDualWidgetSingleCityView
                        ? (CardDualWidgetSingleCityView) cardSingleCity42
                        : null;
            }
            if (mCardSingleCity42 != null) {
                // Immersion applies only when the card view is active and the Bundle turned
                // immersion on.
                mCardSingleCity42.setImmersionMode(mIsDisplayCardView && mIsDisplayImmersion);
                mCardSingleCity42.applyViewMode(6142);
                if (mHomeViewDataModel != null) {
                    // The animation flag reaches the data model before bindData runs.
                    mHomeViewDataModel.setOnLightChanged(isAnim);
                }
                mCardSingleCity42.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
                mCardSingleCity42.setCityIndex(mCityMode);
            }
        } else if (mCityMode == 2) {
            if (mCardDoubleCity42 == null) {
                cardViewStub = findViewById(R.id.card_double_city_4x2);
                View cardDoubleCity42 = cardViewStub.inflate();
                mCardDoubleCity42 = cardDoubleCity42 instanceof ViewGroup
                        ? (ViewGroup) cardDoubleCity42
                        : null;
                // The layout adjustment runs only on first inflation, since it changes layout
                // params that persist on the inflated view.
                updateCardDoubleCityLayout();
            }
            setViewWeatherData(mCardDoubleCity42, 6242,
                    mIsDisplayCardView && mIsDisplayImmersion, true, isAnim);
        } else {
            Logger2.d(TAG, "Error: cityMode is invalid");
        }
        // The background and visibility are refreshed on every call, even when no stub was
        // inflated, so flag or weather changes since the last call are applied.
        updateBackgroundBitmap();
        setCardViewStubVisiable(false);
    }

    /**
     * The 2x2 path checks that each stub exists and is a ViewStub before inflating, because the
     * layout may not contain every variant. Each card is still inflated at most once.
     */
    protected void chooseCardModelFor2X2(boolean isAnim) {
        Logger2.d(TAG, "ImmersionDualCityWidgetHomeView chooseModel 2X2");
        View cardViewStub;
        super.chooseModel(isAnim);
        if (mCityMode == 1) {
            if (mCardSingleCity22 == null && findViewById(R.id.card_sigle_city_2x2) != null) {
                cardViewStub = findViewById(R.id.card_sigle_city_2x2);
                View cardSingleCity22 = cardViewStub instanceof ViewStub
                        ? ((ViewStub) cardViewStub).inflate()
                        : null;
                mCardSingleCity22 = cardSingleCity22 instanceof CardDualWidgetSingleCityView
                        ? (CardDualWidgetSingleCityView) cardSingleCity22
                        : null;
                // Fold and launcher-specific padding and margins are applied once, when the single
                // 2x2 card is first created.
                updateYOYOCardLayout(mCardSingleCity22, null);
            }
            if (mCardSingleCity22 != null) {
                mCardSingleCity22.applyViewMode(2122);
                if (mHomeViewDataModel != null) {
                    mHomeViewDataModel.setOnLightChanged(isAnim);
                }
                mCardSingleCity22.setImmersionMode(mIsDisplayCardView && mIsDisplayImmersion);
                mCardSingleCity22.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
                mCardSingleCity22.setCityIndex(mCityMode);
            }
        } else if (mCityMode == 2) {
            // mIsDisplayCardEx comes from the last onMeasure, so the Ex or regular double card is
            // chosen by the current screen aspect.
            if (mIsDisplayCardEx) {
                if (mCardDoubleCity22Ex == null && findViewById(R.id.card_double_city_2x2_ex) != null) {
                    cardViewStub = findViewById(R.id.card_double_city_2x2_ex);
                    View cardView22Ex = cardViewStub instanceof ViewStub
                            ? ((ViewStub) cardViewStub).inflate()
                            : null;
                    mCardDoubleCity22Ex = cardView22Ex instanceof ViewGroup
                            ? (ViewGroup) cardView22Ex
                            : null;
                }
                if (mCardDoubleCity22Ex != null) {
                    setViewWeatherData(mCardDoubleCity22Ex, 2223,
                            mIsDisplayCardView && mIsDisplayImmersion, true, isAnim);
                }
            } else {
                if (mCardDoubleCity22 == null && findViewById(R.id.card_double_city_2x2) != null) {
                    cardViewStub = findViewById(R.id.card_double_city_2x2);
                    View cardDoubleCity22 = cardViewStub instanceof ViewStub
                            ? ((ViewStub) cardViewStub).inflate()
                            : null;
                    mCardDoubleCity22 = cardDoubleCity22 instanceof ViewGroup
                            ? (ViewGroup) cardDoubleCity22
                            : null;
                }
                if (mCardDoubleCity22 != null) {
                    setViewWeatherData(mCardDoubleCity22, 2222,
                            mIsDisplayCardView && mIsDisplayImmersion, true, isAnim);
                }
            }
        } else {
            Logger2.d(TAG, "Error: cityMode is invalid");
        }
        updateBackgroundBitmap();
        setCardViewStubVisiable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null canvas skips the background, the superclass drawing and exposure reporting.
        if (canvas == null) {
            return;
        }
        if (mIsDisplayCardView) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            canvas.save();
            mRectF.set(0f, 0f, viewWidth, viewHeight);
            mPath.reset();
            mPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
            // Everything drawn until restore is clipped to a rounded rectangle using mRadius.
            canvas.clipPath(mPath);

            if (mBitmap == null || mBitmap.isRecycled()) {
                // With no bitmap (for example, when drawableToBitmap returned null), the clipped
                // area is filled with the transparent color.
                canvas.drawColor(getResources().getColor(R.color.transparent_color));
            } else {
                float scaleX = viewWidth * 1.0f / mBitmap.getWidth();
                float scaleY = viewHeight * 1.0f / mBitmap.getHeight();
                // Center-crop: the larger of the two scale factors makes the bitmap cover the view
                // in both directions. A view of 400x200 over an 800x800 bitmap gives scales of 0.5
                // and 0.25, so 0.5 is used.
                float maxScale = Math.max(scaleX, scaleY);
                // A zero scale (a zero-size view) yields a zero crop size instead of a division by
                // zero.
                float tempBmpHeight = maxScale == 0.0f ? 0.0f : viewHeight * 1.0f / maxScale;
                // Half of the excess height is trimmed from the top and half from the bottom. In
                // the example, the visible source height is 200/0.5 = 400, so tempY = (800 - 400)
                // / 2 = 200.
                int tempY = mBitmap.getHeight() > tempBmpHeight
                        ? (int) (mBitmap.getHeight() - tempBmpHeight) / 2
                        : 0;
                float tempBmpWidth = maxScale == 0.0f ? 0.0f : viewWidth * 1.0f / maxScale;
                int tempX = mBitmap.getWidth() > tempBmpWidth
                        ? (int) (mBitmap.getWidth() - tempBmpWidth) / 2
                        : 0;
                if (mIsBackgroundAlignBottom) {
                    // The fog background keeps its bottom edge: the top offset is doubled and
                    // nothing is cut below. In the example, the source rows run from 400 to 800
                    // instead of 200 to 600.
                    mSrc.set(tempX, tempY * 2, mBitmap.getWidth() - tempX, mBitmap.getHeight());
                } else {
                    mSrc.set(tempX, tempY, mBitmap.getWidth() - tempX, mBitmap.getHeight() - tempY);
                }
                mDst.set(0, 0, viewWidth, viewHeight);
                canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
            }
            canvas.restore();
        }
        // The superclass draws after the background so child cards appear on top. Exposure is
        // checked on every draw but is deduplicated by key.
        super.onDraw(canvas);
        reportWidgetExposure();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses whole-display metrics rather than the measure specs, so orientation and the Ex flag
        // follow the screen, not the widget's size.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        mCurrentOrientation = ((widthPixels < heightPixels)) ? 1 : 2;
        // For example, 1080x2340 gives 2340 / 1080 ≈ 2.17, which is above 2.0, so Ex is false.
        mIsDisplayCardEx = heightPixels / (float) widthPixels <= ASPECT_RADIO;
    }

    @Override
    protected void onLayout(boolean changed,
            int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int widthPixel = getResources().getDisplayMetrics().widthPixels;
        // Phones rebuild the layout whenever the display width changes, for example on rotation or
        // folding. Tablets never rebuild from here.
        if (mLastScreenWidth != widthPixel && !DeviceEnv.isTablet) {
            mLastScreenWidth = widthPixel;
            // Passes isAnim as true unless the four-cell layout is active.
            chooseModel(!mIsDisplayCardFour);
        }
    }

    @Override
    public void onWallPaperChange() {
    }
}
