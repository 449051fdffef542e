/*
 * Hosts a launcher weather widget that holds several lazily inflated card layouts: one or two
 * cities, 2x2 or 4x2, and plain card or immersion with blurred text. It binds weather data into
 * the layout that fits the current style and size and hides the rest. chooseModel drives each
 * refresh: it reloads the shared style config when the secure card-style setting changes, routes
 * to chooseCardModel or chooseCardModelFor2X2, then arms the frame animation that custom styles
 * use. Card backgrounds come from a cached drawable that a background task rebuilds when the
 * wanted resource id changes, and BitmapTask toggles text blur after attach, configuration and
 * wallpaper changes. Host flags arrive through setTag bundles, and mCardStyle, executeTime and
 * sLastExposedWidget are static, so every instance shares them.
 */
package com.hihonor.android.totemweather.widget.honorimmersion;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.android.content.pm.ActivityInfoEx;
import com.hihonor.android.content.res.ConfigurationEx;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.StyleConfig;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.AnimSceneParams;
import com.hihonor.android.totemweather.PadCardLayoutUtils;
import com.hihonor.android.totemweather.WidgetRunnable;
import com.hihonor.android.totemweather.push.PushUtilInstance;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherException;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.view.GuiTextView;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorcard.CardDualWidgetSingleCityView;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherElementUtils;
import com.hihonor.android.util.HwLogEx;
import com.hihonor.android.view.HnBlurParametersEx;
import com.hihonor.android.view.ViewEx;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mCityMode, mWeatherInfo, mCityInfo, mTempUnit, mHomeViewDataModel, mCurrentOrientation and
 * mIsDelayUnregister are inherited from DualCityWidgetHomeView. In this class mCityMode 1 selects
 * the one-city layouts and 2 the two-city layouts, and the choose methods log any other value as
 * invalid.
 */
public class ImmersionDualCityWidgetHomeView extends DualCityWidgetHomeView {
    /**
     * Scene name and parameter path that isEnableBackgroundAnim reads through AnimSceneParams to
     * learn whether background animation is enabled for cards.
     */
    private static final String ANIM_LAUNCHER_CARDSTACK_SCENE_NAME = "anim_launcher_cardstack";
    private static final String ANIM_PARAMS_CARDSTACK = "cardstack";
    private static final String ANIM_PARAMS_CARDSTACK_BACKGROUND_ANIM = "cardstack_background_anim";
    private static final String ANIM_PARAMS_ENABLE_BACKGROUND_ANIM = "enable_weather_background_anim";
    /**
     * Battery percentage below which isLowBattery reports low. isLowBattery compares against the
     * literal 20 rather than this constant, so both must change together.
     */
    private static final int BATTERY_LEVEL_THRESHOLD = 20;
    /**
     * Animation names that StyleConfig.getAnimationName may return. getAnimationResource,
     * setFirstFrameDrawable and updateAnimationView each switch on them, so a new animation needs
     * a case in all three.
     */
    private static final String BLOOM_CARD_FRAME_ANIM = "bloom_card_frame_anim";
    /**
     * Downscale factor for the text blur. getBlurParams and getTimeBlurParams repeat the same 0.1
     * literal for scaleX and scaleY.
     */
    public static final float BLUR_SCALE = 0.1f;
    /**
     * Backgrounds for custom card styles: getCustomStyleBackground returns the white one for the
     * two "_5" styles and the black one for every other custom style.
     */
    private static final int CUSTOM_BACKGROUND_BLACK = R.drawable.custom_card_background_black;
    private static final int CUSTOM_BACKGROUND_WHITE = R.drawable.custom_card_background_white;
    /**
     * Style keys as stored in the weather_card_style secure setting. isCustomStyle treats 2x2_0,
     * 2x2_4, 2x2_7, 2x4_0 and 2x4_7 as default styles; any other non-empty key counts as custom
     * once a style config is loaded.
     */
    private static final String CUSTOM_CARD_STYLE_2X2_5 = "2x2_5";
    private static final String CUSTOM_CARD_STYLE_2X4_5 = "2x4_5";
    private static final String DEFAULT_CARD_STYLE_2X2 = "2x2_0";
    private static final String DEFAULT_CUSTOM_CARD_STYLE_2X4 = "2x4_0";
    private static final String DEFAULT_CUSTOM_CARD_STYLE_2X4_7 = "2x4_7";
    /**
     * Tag for the log line that doAnimation writes with the animation name and the summed frame
     * duration.
     */
    private static final String DUBAI_TAG = "DUBAI_TAG_FEATURE_WEATHER_CARD";
    /**
     * Marker for an unknown assets or uiMode value. It is also the default read from shared
     * preferences, so the first isConfigNeedRefresh call counts any real value other than -1 as a
     * change.
     */
    private static final int INVALID_VALUE = -1;
    private static final String JELLYFISH_CARD_FRAME_ANIM = "jellyfish_card_frame_anim";
    /**
     * Settings.Secure entry that holds the selected card style key; getWeatherCardStyle reads it
     * fresh on every call.
     */
    private static final String KEY_SETTINGS_WEATHER_CARD_STYLE = "weather_card_style";
    private static final String METABALL_CARD_FRAME_ANIM = "metaball_card_frame_anim";
    private static final String MOON_CARD_FRAME_ANIM = "moon_card_frame_anim";
    /**
     * SmartModeStatus value that isPowerSaveMode treats as power saving; the check itself compares
     * against the literal 4.
     */
    private static final int POWER_SAVE_MODE = 4;
    /**
     * Minimum gap in milliseconds, two minutes, before isSetFirstFrame accepts again; that method
     * uses the literal 120000.
     */
    private static final long SET_FIRST_FRAME_TIME = 120000;
    /**
     * Time column weights that setSingleCityWeight applies to a single-city card: 0.33 for a
     * one-column expanded fold screen, 0.46 without isLauncherCellX5 and 0.4 with it on the
     * external screen or a two-column expanded screen.
     */
    private static final float SINGLE_CITY_WEIGHT_2X2 = 0.33f;
    private static final float SINGLE_CITY_WEIGHT_2X2_4x6 = 0.46f;
    private static final float SINGLE_CITY_WEIGHT_2X2_5x6 = 0.4f;
    /**
     * Settings.System key read by isPowerSaveMode.
     */
    private static final String SMART_MODE_STATUS = "SmartModeStatus";
    private static final String TAG = "ImmersionDualCityWidgetHomeView";
    private static final String TEAMBALL_CARD_FRAME_ANIM = "teamball_card_frame_anim";
    /**
     * Text blur radius and saturations for the immersion card. The hour text uses the higher
     * saturation through getTimeBlurParams and the other texts the lower one through
     * getBlurParams; both builders repeat these values as literals.
     */
    private static final float TEXT_BLUR_RADIUS = 36.0f;
    private static final float TEXT_BLUR_SATURATION_NORMAL = 4.0f;
    private static final float TEXT_BLUR_SATURATION_TIME = 5.0f;
    private static final int TRANSLATION_DURATION = 300;
    private static final int TRANSLATION_STATE_CARD_TO_IMMERSION = 1;
    private static final int TRANSLATION_STATE_DEFAULT = 0;
    private static final int TRANSLATION_STATE_IMMERSION_TO_CARD = 2;
    private static final int WEATHER_TRANSPARENT_HEALTH = 4;
    /**
     * Background that getDefaultBackground returns when ResourcesEx.getThemeType() is 1 and the
     * immersion card is not shown, ahead of any weather-based choice.
     */
    private static final int ZHIZHEN_BACKGROUND = R.drawable.widget_card_bg_zhizhen;
    /**
     * Time in ms when the unlock animation last ended with animation allowed, or when
     * isSetFirstFrame last accepted; 0 means never set. Being static, a reset by one widget
     * instance moves the two-minute window for every instance.
     */
    private static long executeTime = 0;
    /**
     * Parsed style of the current card-style key. It is null when the key is missing or unknown,
     * or when the styles JSON fails to parse. updateCardStyle replaces it, and chooseModel reloads
     * it when its key no longer matches the setting.
     */
    private static StyleConfig mCardStyle = null;
    /**
     * Last exposure tag reported by any instance; reportWidgetExposure reports again only when the
     * new tag differs from it.
     */
    private static String sLastExposedWidget = "";
    /**
     * Frame animation of the current custom style. getAnimationResource loads it, runDoAnimation
     * starts it, and chooseModel stops and drops it when the style is a default one.
     */
    private AnimationDrawable animationDrawable;
    private final float ASPECT_RADIO = 2.0f;
    /**
     * Reset to 0 by every bundle passed to setTag and otherwise written only through
     * setAnimationState.
     */
    private int mAnimationState = 0;
    /**
     * Resource id the card background should use, written through setBackgroundResId.
     * setCardBackgroundDrawable reuses the cached drawable only while backGroundResIdOnDraw equals
     * it.
     */
    private int mBackgroundResId;
    private Bitmap mBitmap;
    /**
     * One reusable Runnable: resetBitmapTask resubmits this same instance after cancelling the
     * previous run. getContext() is already valid here because field initializers run after the
     * super constructor returns.
     */
    private BitmapTask mBitmapTask = new BitmapTask(getContext());
    /**
     * Plain card layouts, each inflated from its ViewStub on first use and then kept; null until
     * inflated. 22 holds the 2x2 cards, 22Ex the double card used when the display height to width
     * ratio is at most 2, and 42 the 4x2 cards.
     */
    private ViewGroup mCardDoubleCity22;
    private ViewGroup mCardDoubleCity22Ex;
    private ViewGroup mCardDoubleCity42;
    private CardDualWidgetSingleCityView mCardSingleCity22;
    private CardDualWidgetSingleCityView mCardSingleCity42;
    /**
     * Immersion 4x2 cards. initImmersionBlurCard inflates them hidden, and setCardViewStubVisiable
     * shows one only while mIsDisplayImmersion is true; isSupportBlurCard requires at least one of
     * them.
     */
    private ViewGroup mImmersionDoubleCity42;
    private CardDualWidgetSingleCityView mImmersionSingleCity42;
    private boolean mHeightCanUseCacheBitmap = false;
    private boolean mIsBackgroundAlignBottom;
    /**
     * True when the display height divided by width is at most 2.0; every onMeasure sets it, and
     * it picks the 22Ex double layout over 22.
     */
    private boolean mIsDisplayCardEx;
    /**
     * Set from the host bundle or by markDisplayCardFour; together with DeviceEnv.isTablet it
     * routes chooseModel to the 4x2 path and selects the full rather than mini background set.
     */
    private boolean mIsDisplayCardFour;
    /**
     * Set true by every chooseModel call; on the 2x2 path, immersion mode needs both this flag and
     * mIsDisplayImmersion.
     */
    private boolean mIsDisplayCardView;
    /**
     * True when the host says the plain card is not displayed. The immersion cards are then shown,
     * onDraw stops repainting plain backgrounds, and chooseModel does not start the frame
     * animation.
     */
    private boolean mIsDisplayImmersion = false;
    /**
     * Fold state, getFoldableState() == 1, as seen at attach or at the last reset, so that
     * onConfigurationChanged restarts the blur task only when it flips.
     */
    private boolean mIsExpand;
    /**
     * Display width at the last chooseModel call or the last width change; on phones, onLayout
     * rebuilds the layout when it differs.
     */
    private int mLastScreenWidth = 0;
    private Paint mPaint;
    private float mRadius;
    /**
     * Handles of the last submitted background and blur tasks, kept so that the next submit can
     * cancel a run still in progress.
     */
    private Future<?> mRunningBackgroundTask;
    private Future<?> mRunningBitmapTask;
    private boolean mShouldBgUpdate = false;
    private Bitmap mSuitableBitmap;
    /**
     * Last assets sequence and uiMode used by isConfigNeedRefresh. Each call reloads both from
     * shared preferences and saves them back, so the comparison spans instances and restarts.
     */
    private int resultAssets = INVALID_VALUE;
    private int resultUiMode = INVALID_VALUE;

    /**
     * Animation name last read from mCardStyle. An empty name hides the animation view, and the
     * name is also written to the duration log.
     */
    private String animationDrawableName = "";
    private String mWeatherCardStyle = "";
    /**
     * Views returned by inflating each variant's ViewStub. They are kept because a ViewStub can be
     * inflated only once, so later style switches only toggle visibility; mCardSingleCity22 or
     * mCardSingleCity42 points at whichever variant is active.
     */
    private View horizontalCardSingleCityView = null;
    private View personalizationCardSingleCityView = null;
    private View verticalCardSingleCityView = null;
    private View diagonalCardSingleCityView = null;
    private View oldCardSingleCityView42 = null;
    private View newCardSingleCityView10 = null;

    /**
     * Image view that updateAnimationView chooses for the active layout. The first frame and the
     * frame animation are drawn into it, and onFrameAnimationEnd clears the reference.
     */
    private ImageView mAnimationImageView;
    /**
     * Last valid battery capacity. It starts at 100, so the battery is not treated as low until a
     * valid low level is read.
     */
    private int mCurBatteryLevel = 100;
    /**
     * True from the start of doAnimation until onFrameAnimationEnd. It blocks a second start and
     * makes the still-frame setters leave the image view alone.
     */
    private boolean mHasDoAnimation = false;
    /**
     * Set by the host tag when the unlock animation ends. chooseModel needs it true before it sets
     * a first frame, and onFrameAnimationEnd clears it.
     */
    private boolean mIsUnLockAnimationEnd = false;
    /**
     * Whether chooseModel has already cleared the animation image views since the last animation
     * cycle ended.
     */
    private boolean mResetAnimationView = false;
    /**
     * True once setFirstFrameDrawable has placed a first frame; together with mIsStyleChanged it
     * lets chooseModel start the animation.
     */
    private boolean mIsSetFirstFrame = false;
    /**
     * Set by the style-changed tag. It forces initAnimation to reload the drawable and lets
     * chooseModel replay, which clears it once the animation has started.
     */
    private boolean mIsStyleChanged = false;
    private final Handler mHandler;
    /**
     * When true, setCardBackgroundDrawable leaves card backgrounds untouched. It is set from the
     * configuration's transparent mode or through setTransparentMode.
     */
    private boolean transparentMode = false;
    /**
     * Cached card background shared by all plain card views, filled through
     * setCachedBackgroundDrawable.
     */
    private Drawable mBackgroundDrawable;
    /**
     * Resource id the cached drawable was built for; any mismatch with mBackgroundResId makes
     * setCardBackgroundDrawable submit a rebuild.
     */
    private int backGroundResIdOnDraw = -1;
    /**
     * Copy of the last configuration, diffed in onConfigurationChanged to detect a change of the
     * transparent flag.
     */
    protected Configuration oldConfig = new Configuration();

    /**
     * Both constructors do the same setup: a handler built with the main looper, the paint and
     * corner radius, and a snapshot of the current configuration for the first diff.
     */
    public ImmersionDualCityWidgetHomeView(Context context) {
        super(context);
        this.mHandler = new ImmersionHandler(this, Looper.getMainLooper(), 0);
        initPaintAndRadius();
        // setTo copies the fields, so later changes to the live configuration do not alter this
        // snapshot.
        this.oldConfig.setTo(getResources().getConfiguration());
    }

    /**
     * Integer-keyed tags carry host events in Bundles. R.id.isUnLockAnimationEnd records the end
     * of the unlock animation and R.id.isStyleChanged reloads the style config; other keys are
     * only logged. A tag that is not a Bundle is stored by super and otherwise ignored.
     */
    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        if (tag instanceof Bundle) {
            Bundle bundle = (Bundle) tag;
            if (key != R.id.isUnLockAnimationEnd) {
                if (key != R.id.isStyleChanged) {
                    ExceptionLogger.logDebugWithInt("setTAG key = ", key, TAG);
                } else if (bundle.containsKey("isStyleChanged")) {
                    this.mIsStyleChanged = bundle.getBoolean("isStyleChanged");
                    updateCardStyle();
                }
            } else {
                // A missing flag reads as false, which also clears an earlier true.
                boolean z = bundle.getBoolean("isUnLockAnimationEnd", false);
                this.mIsUnLockAnimationEnd = z;
                // The timestamp is stored only when the animation would run now. Because
                // isSetFirstFrame needs two minutes to pass since it, no first frame is set right
                // after the unlock.
                if (z && isDoAnimation()) {
                    executeTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * A Boolean tag, or the isRecentState entry of a Bundle, tags the single 4x2 card and the
     * double 4x2 card with the personal-show state. A Bundle may also update the four-column and
     * display-card flags, and a missing key keeps the old value.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof Boolean) {
            boolean isOnPersonalShow = ((Boolean) tag).booleanValue();
            View view = this.mCardSingleCity42;
            if (view != null) {
                // Example: true produces the tag "true:card_background_layer=1" on the single 4x2
                // card.
                view.setTag(isOnPersonalShow + ":card_background_layer=1");
            }
            setImmersionWidgetViewTag(this.mCardDoubleCity42, isOnPersonalShow);
        } else if (tag instanceof Bundle) {
            Bundle bundle = (Bundle) tag;
            boolean isOnPersonalShow2 = bundle.getBoolean("isRecentState");
            View view2 = this.mCardSingleCity42;
            if (view2 != null) {
                view2.setTag(isOnPersonalShow2 + ":card_background_layer=1");
            }
            setImmersionWidgetViewTag(this.mCardDoubleCity42, isOnPersonalShow2);
            if (bundle.containsKey("isDisplayCardFour")) {
                this.mIsDisplayCardFour = bundle.getBoolean("isDisplayCardFour");
            }
            if (bundle.containsKey("isDisplayCard")) {
                // isDisplayCard is inverted: false means the immersion card is shown, and the blur
                // cards are inflated at once so later layout and blur code finds them. A missing
                // value reads as true, so immersion is off.
                this.mIsDisplayImmersion = !bundle.getBoolean("isDisplayCard", true);
                if (this.mIsDisplayImmersion) {
                    initImmersionBlurCard();
                }
            }
            // Every bundle resets the animation state to 0, whether or not it carries any flag.
            this.mAnimationState = 0;
        } else {
            Logger2.logWarn(TAG, "setTag is undefined");
        }
    }

    public ImmersionDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHandler = new ImmersionHandler(this, Looper.getMainLooper(), 0);
        initPaintAndRadius();
        this.oldConfig.setTo(getResources().getConfiguration());
    }

    /**
     * Joins non-empty parts with underscores and skips empty ones, so appending "2x2", "" and
     * "double" gives "2x2_double" rather than "2x2__double".
     */
    private void appendViewType(StringBuilder sb, String suffix) {
        if (!TextUtils.isEmpty(suffix)) {
            if (sb.length() > 0) {
                sb.append("_");
            }
            sb.append(suffix);
        }
    }

    /**
     * Cancels the previous background task with interruption unless it is both cancelled and done.
     * Cancelling a finished Future has no effect, so the call changes nothing when the task
     * already ended.
     */
    private void cancelBackgroundTask() {
        Future<?> future = this.mRunningBackgroundTask;
        if (future != null && (!future.isCancelled() || !this.mRunningBackgroundTask.isDone())) {
            this.mRunningBackgroundTask.cancel(true);
        }
    }

    /**
     * Same rule for the blur task; an interrupt that arrives before the check in BitmapTask.run
     * makes it skip the post to the handler.
     */
    private void cancelBitmapTask() {
        Future<?> future = this.mRunningBitmapTask;
        if (future != null && (!future.isCancelled() || !this.mRunningBitmapTask.isDone())) {
            this.mRunningBitmapTask.cancel(true);
        }
    }

    /**
     * Tablet pass over the immersion cards, run on attach and on configuration change. It sets the
     * pad clock style from mCityMode and adjusts the layout: false for the single-city card and
     * true for each of the two double-city halves. Missing views and other modes are only logged.
     */
    private void changePadImmersionCardStyle() {
        if (this.mCityMode == 1) {
            DualWidgetSingleCityView left = this.mImmersionSingleCity42;
            if (left != null) {
                left.setPadClockStyle(this.mCityMode);
                PadCardLayoutUtils.adjustSingleCityLayout(this.mImmersionSingleCity42, false);
                return;
            }
            Logger2.logInfo(TAG, "changePadImmersionCardStyleImmersionSingleCity42Null");
        } else if (this.mCityMode == 2) {
            ViewGroup viewGroup = this.mImmersionDoubleCity42;
            if (viewGroup != null) {
                // Both halves are found by the same include ids that the plain double cards use.
                DualWidgetSingleCityView left2 = viewGroup.findViewById(R.id.include_dual_single_city1);
                DualWidgetSingleCityView right = this.mImmersionDoubleCity42.findViewById(R.id.include_dual_single_city2);
                if (left2 != null) {
                    if (left2 instanceof CardDualWidgetSingleCityView) {
                        CardDualWidgetSingleCityView leftViewCardDualWidgetSingleCityView = (CardDualWidgetSingleCityView) left2;
                        leftViewCardDualWidgetSingleCityView.setPadClockStyle(this.mCityMode);
                        PadCardLayoutUtils.adjustSingleCityLayout(leftViewCardDualWidgetSingleCityView, true);
                    } else {
                        Logger2.logInfo(TAG, "changePadImmersionCardStyle leftViewCardDualWidgetSingleCityView");
                    }
                } else {
                    Logger2.logInfo(TAG, "changePadImmersionCardStyle leftViewNull");
                }
                if (right != null) {
                    if (right instanceof CardDualWidgetSingleCityView) {
                        CardDualWidgetSingleCityView rightViewCardDualWidgetSingleCityView = (CardDualWidgetSingleCityView) right;
                        rightViewCardDualWidgetSingleCityView.setPadClockStyle(this.mCityMode);
                        PadCardLayoutUtils.adjustSingleCityLayout(rightViewCardDualWidgetSingleCityView, true);
                        return;
                    }
                    Logger2.logInfo(TAG, "changePadImmersionCardStyle rightViewCardDualWidgetSingleCityView");
                    return;
                }
                Logger2.logInfo(TAG, "changePadImmersionCardStyle rightViewNull");
                return;
            }
            Logger2.logInfo(TAG, "changePadImmersionCardStyleImmersionDoubleCity42Null");
        } else {
            Logger2.logInfo(TAG, "mCityModeError");
        }
    }

    /**
     * Lighter tablet pass run from chooseModel: it only adjusts the layout and leaves the clock
     * style as it is. A null single-city view is skipped without a log.
     */
    private void changePadImmersionPinStyle() {
        if (this.mCityMode == 1) {
            DualWidgetSingleCityView left = this.mImmersionSingleCity42;
            if (left != null) {
                PadCardLayoutUtils.adjustSingleCityLayout(left, false);
                return;
            }
            return;
        }
        int i = this.mCityMode;
        if (i == 2) {
            ViewGroup viewGroup = this.mImmersionDoubleCity42;
            if (viewGroup != null) {
                DualWidgetSingleCityView left2 = viewGroup.findViewById(R.id.include_dual_single_city1);
                DualWidgetSingleCityView right = this.mImmersionDoubleCity42.findViewById(R.id.include_dual_single_city2);
                if (left2 instanceof CardDualWidgetSingleCityView) {
                    PadCardLayoutUtils.adjustSingleCityLayout((CardDualWidgetSingleCityView) left2, true);
                }
                if (right instanceof CardDualWidgetSingleCityView) {
                    PadCardLayoutUtils.adjustSingleCityLayout((CardDualWidgetSingleCityView) right, true);
                    return;
                }
                return;
            }
            Logger2.logInfo(TAG, "changePadImmersionPinStyleImmersionDoubleCity42Null");
        } else {
            Logger2.logInfo(TAG, "changePadImmersionPinStyle mCityModeError");
        }
    }

    /**
     * Switches the blur off on every immersion text view that exists, both single and double; the
     * counterpart is startBlur.
     */
    private void closeBlur() {
        CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mImmersionSingleCity42;
        if (cardDualWidgetSingleCityView != null) {
            setBlur(cardDualWidgetSingleCityView, false);
        }
        ViewGroup viewGroup = this.mImmersionDoubleCity42;
        if (viewGroup != null) {
            setDoubleBlur(viewGroup, false);
        }
    }

    /**
     * Static entry points that let code holding an instance reach its private methods and fields;
     * they add no logic of their own. This one drops the layer type and starts the current frame
     * animation.
     */
    public static void startAnimationDrawable(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        immersionDualCityWidgetHomeView.runDoAnimation();
    }

    /**
     * Starts a frame animation at most once per cycle, because mHasDoAnimation stays true until
     * onFrameAnimationEnd. It posts FireworkListener with argument 0 right away and with argument
     * 1 after the sum of all frame durations.
     */
    private void doAnimation(ImageView anim) {
        if (anim != null && this.animationDrawable != null && !this.mHasDoAnimation) {
            this.mHasDoAnimation = true;
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.post(new FireworkListener(this, 0));
            }
            int animTotalTime = 0;
            int i = 0;
            // Example: 45 frames of 40 ms each sum to 1800 ms, which becomes the delay of the
            // second post.
            while (i < this.animationDrawable.getNumberOfFrames()) {
                animTotalTime += this.animationDrawable.getDuration(i);
                i++;
            }
            HwLogEx.dubaie(DUBAI_TAG, "type=" + this.animationDrawableName + " duration=" + animTotalTime);
            Handler handler2 = this.mHandler;
            if (handler2 != null) {
                handler2.postDelayed(new FireworkListener(this, 1), (long) animTotalTime);
            }
        }
    }

    /**
     * Ends the animation cycle through onFrameAnimationEnd.
     */
    public static void finishFrameAnimation(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        immersionDualCityWidgetHomeView.onFrameAnimationEnd();
    }

    /**
     * Reports exposure for the given tag; reportExposureRunnableTask passes the instance and the
     * tag to WidgetRunnable for this.
     */
    public static void reportExposure(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, String widget) {
        immersionDualCityWidgetHomeView.reportExposureInternal(widget);
    }

    /**
     * Expanded fold screen, two-column layout, without isLauncherCellX5. In RTL it mirrors with a
     * start margin of 0; otherwise layout_single_2x2 gets start 9dp, top 10dp, right and bottom 0.
     */
    private void foldingDoubleRowScreen4x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "foldingDoubleRowScreen4x6 resources is null");
                return;
            }
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, resource.getDimensionPixelSize(R.dimen.dimen_0dp));
            } else {
                int dimen0 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
                int dimen10 = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
                setYoYoCardMargins(resource.getDimensionPixelSize(R.dimen.dimen_9dp), dimen10, dimen0, dimen0);
            }
        }
    }

    /**
     * Same case with isLauncherCellX5. RTL mirrors with 0. Otherwise the card's layout_single_2x2
     * gets 10dp right padding and margins of start 8dp, top 10dp, right and bottom 0.
     */
    private void foldingDoubleRowScreen5x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "foldingDoubleRowScreen5x6 resources is null");
                return;
            }
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, resource.getDimensionPixelSize(R.dimen.dimen_0dp));
            } else {
                int dimen0 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
                int dimen02 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
                int dimen10Right = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
                int dimen10Left = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
                int dimen8 = resource.getDimensionPixelSize(R.dimen.dimen_8dp);
                setYoYoCardPadding(cardSingleCityView, dimen0, dimen0, dimen10Right, dimen0);
                setYoYoCardMargins(dimen8, dimen10Left, dimen02, dimen02);
            }
        }
    }

    /**
     * External fold screen without isLauncherCellX5. Only RTL changes anything, mirroring with a
     * start margin of 0; in LTR the margins that resetMargin set just before stay in place.
     */
    private void foldingExternalScreen4x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            if (getResources() == null) {
                Logger2.logError(TAG, "foldingExternalScreen4x6 resources is null");
                return;
            }
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, getResources().getDimensionPixelSize(R.dimen.dimen_0dp));
            }
        }
    }

    /**
     * External screen with isLauncherCellX5. RTL mirrors with 0. Otherwise the card gets 8dp right
     * padding and margins of start 8dp, top 12dp, right and bottom 0.
     */
    private void foldingExternalScreen5x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "foldingExternalScreen5x6 resources is null");
                return;
            }
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, getResources().getDimensionPixelSize(R.dimen.dimen_0dp));
                return;
            }
            int dimen0 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            int dimen8 = resource.getDimensionPixelSize(R.dimen.dimen_8dp);
            int dimen02 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            int dimen03 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            int dimen04 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            int dimen12dp = resource.getDimensionPixelSize(R.dimen.dimen_12dp);
            int dimen82 = resource.getDimensionPixelSize(R.dimen.dimen_8dp);
            setYoYoCardPadding(cardSingleCityView, dimen02, dimen03, dimen8, dimen0);
            setYoYoCardMargins(dimen82, dimen12dp, dimen04, dimen04);
        }
    }

    /**
     * Expanded screen, one-column layout, without isLauncherCellX5. RTL mirrors with a 2dp start
     * margin; otherwise margins of start 20dp, top 12dp, right and bottom 0.
     */
    private void foldingSingleRowScreen4x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "foldingSingleRowScreen4x6 resources is null");
                return;
            }
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, resource.getDimensionPixelSize(R.dimen.dimen_2dp));
            } else {
                int dimen12 = resource.getDimensionPixelSize(R.dimen.dimen_12dp);
                setYoYoCardMargins(resource.getDimensionPixelSize(R.dimen.dimen_20dp), dimen12, 0, 0);
            }
        }
    }

    /**
     * One-column layout with isLauncherCellX5. RTL mirrors with a 15dp start margin. Otherwise the
     * margins become start 12dp, top 13dp, right and bottom 0, plus 12dp right padding; a null
     * Resources only logs.
     */
    private void foldingSingleRowScreen5x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "foldingSingleRowScreen5x6 resources is null");
            } else if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, resource.getDimensionPixelSize(R.dimen.dimen_15dp));
            } else {
                int dimen13 = resource.getDimensionPixelSize(R.dimen.dimen_13dp);
                int dimen12Bottom = resource.getDimensionPixelSize(R.dimen.dimen_12dp);
                setYoYoCardMargins(dimen12Bottom, dimen13, 0, 0);
                setYoYoCardPadding(cardSingleCityView, 0, 0, dimen12Bottom, 0);
            }
        }
    }

    /**
     * Gives static access to the cached background drawable.
     */
    static Drawable getCachedBackgroundDrawable(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        return immersionDualCityWidgetHomeView.mBackgroundDrawable;
    }

    /**
     * Resolves the style's animation name to its frame drawable. A null style, a null name or an
     * unknown name leaves the field unchanged and returns it. initAnimation nulls the field first
     * on a style change, so an unknown name then yields null.
     */
    private AnimationDrawable getAnimationResource() {
        StyleConfig styleConfig = mCardStyle;
        String cardStyle = null;
        if (styleConfig != null) {
            cardStyle = styleConfig.getAnimationName();
        }
        if (cardStyle != null) {
            switch (cardStyle) {
                case BLOOM_CARD_FRAME_ANIM:
                    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bloom_card_frame_anim);
                    break;
                case TEAMBALL_CARD_FRAME_ANIM:
                    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.teamball_card_frame_anim);
                    break;
                case MOON_CARD_FRAME_ANIM:
                    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.moon_card_frame_anim);
                    break;
                case METABALL_CARD_FRAME_ANIM:
                    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.metaball_card_frame_anim);
                    break;
                case JELLYFISH_CARD_FRAME_ANIM:
                    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.jellyfish_card_frame_anim);
                    break;
                default:
                    break;
            }
        } else {
            Logger2.logInfo(TAG, "animationDrawable is null");
        }
        return this.animationDrawable;
    }

    /**
     * Custom styles use a fixed white or black card; default styles follow the weather through
     * getDefaultBackground.
     */
    private int getBackgroundResource() {
        return isCustomStyle() ? getCustomStyleBackground() : getDefaultBackground();
    }

    /**
     * Blur for the date, city and temperature texts: bitmap text background blur with radius 36
     * and saturation 4, rendered at a tenth of the size with mirrored edges and skipFrameNum 1.
     */
    private HnBlurParametersEx getBlurParams() {
        HnBlurParametersEx blurParametersEx = new HnBlurParametersEx();
        blurParametersEx.blurMode = HnBlurParametersEx.BlurMode.BitmapTextBackgroundBlur;
        blurParametersEx.radiusX = 36.0f;
        blurParametersEx.radiusY = 36.0f;
        blurParametersEx.saturation = 4.0f;
        blurParametersEx.scaleX = 0.1f;
        blurParametersEx.scaleY = 0.1f;
        blurParametersEx.skipFrameNum = 1;
        blurParametersEx.edgeTreatment = Shader.TileMode.MIRROR;
        return blurParametersEx;
    }

    /**
     * Example: "2x4_5" gives the white background, while "2x2_6" gives the black one.
     */
    private int getCustomStyleBackground() {
        String cardStyle = getWeatherCardStyle();
        if ("2x2_5".equals(cardStyle) || CUSTOM_CARD_STYLE_2X4_5.equals(cardStyle)) {
            return CUSTOM_BACKGROUND_WHITE;
        }
        return CUSTOM_BACKGROUND_BLACK;
    }

    /**
     * Picks a background from the current weather icon, the day flag and sun data. Without usable
     * weather it uses icon 0 and daytime. sunData holds the normalized sun or moon elevation with
     * today's sunrise and sunset, or is null when there is no weather or no forecast entry for
     * today.
     */
    private int getDefaultBackground() {
        Triple sunData;
        WeatherInfo weatherInfo = this.mWeatherInfo;
        int realWeather = 0;
        boolean isDay = true;
        if (weatherInfo != null && !weatherInfo.isInvalid()) {
            realWeather = this.mWeatherInfo.getCurrentWeatherIcon();
            isDay = this.mWeatherInfo.isDayTimeAtObsTimeDay();
        }
        // The theme check comes before any weather lookup, so with theme type 1 a plain card
        // always gets the fixed background.
        if (ResourcesEx.getThemeType() == 1 && !this.mIsDisplayImmersion) {
            return ZHIZHEN_BACKGROUND;
        }
        WeatherInfo weatherInfo2 = this.mWeatherInfo;
        if (weatherInfo2 != null) {
            int dayIndex = weatherInfo2.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo weatherDayInfo = this.mWeatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
            WeatherInfo weatherInfo3 = this.mWeatherInfo;
            float flate = WeatherElementUtils.normalizeElevation(weatherInfo3.mSunElevationAngle, weatherInfo3.mMoonElevationAngle);
            if (weatherDayInfo != null) {
                sunData = new Triple<>(Float.valueOf(flate), weatherDayInfo.mSunRise, weatherDayInfo.mSunSet);
            } else {
                sunData = null;
            }
        } else {
            sunData = null;
        }
        // Four-column cards use the full card background set; others use the mini set.
        if (this.mIsDisplayCardFour) {
            return WeatherIconResolver.getCardBackground(realWeather, sunData, isDay);
        }
        return WeatherIconResolver.getMiniCardBackground(realWeather, sunData, isDay);
    }

    /**
     * Blur mode Others, which setBlur uses to switch the text blur off.
     */
    private HnBlurParametersEx getNoBlurParams() {
        HnBlurParametersEx blurParametersEx = new HnBlurParametersEx();
        blurParametersEx.blurMode = HnBlurParametersEx.BlurMode.Others;
        return blurParametersEx;
    }

    /**
     * Blur for the hour text: the same as getBlurParams except for a saturation of 5.
     */
    private HnBlurParametersEx getTimeBlurParams() {
        HnBlurParametersEx blurParametersEx = new HnBlurParametersEx();
        blurParametersEx.blurMode = HnBlurParametersEx.BlurMode.BitmapTextBackgroundBlur;
        blurParametersEx.radiusX = 36.0f;
        blurParametersEx.radiusY = 36.0f;
        blurParametersEx.saturation = 5.0f;
        blurParametersEx.scaleX = 0.1f;
        blurParametersEx.scaleY = 0.1f;
        blurParametersEx.skipFrameNum = 1;
        blurParametersEx.edgeTreatment = Shader.TileMode.MIRROR;
        return blurParametersEx;
    }

    /**
     * Returns how many visible city views show an alarm, for exposure reporting. One city gives 0
     * or 2; any other mode is treated as two cities and gives 0, 1 or 2. Tablets and four-column
     * cards check the 4x2 views, others the 2x2 or 22Ex views, and a missing layout gives 0.
     */
    private int getWeatherCardAlarmPercent() {
        int count = 0;
        boolean isEx = false;
        if (this.mCityMode == 1) {
            // Tablets and four-column cards show the 4x2 card, so that is the one checked.
            if (DeviceEnv.isTablet || this.mIsDisplayCardFour) {
                DualWidgetSingleCityView view = this.mCardSingleCity42;
                if (view != null && view.shouldShowAlarm()) {
                    return 2;
                }
                return 0;
            } else if (this.mCardSingleCity22 != null && this.mCardSingleCity22.shouldShowAlarm()) {
                return 2;
            } else {
                return 0;
            }
        } else if (DeviceEnv.isTablet || this.mIsDisplayCardFour) {
            ViewGroup viewGroup = this.mCardDoubleCity42;
            if (viewGroup == null) {
                return 0;
            }
            DualWidgetSingleCityView leftView = viewGroup.findViewById(R.id.include_dual_single_city1);
            DualWidgetSingleCityView rightView = this.mCardDoubleCity42.findViewById(R.id.include_dual_single_city2);
            if (leftView != null && leftView.shouldShowAlarm()) {
                count = 0 + 1;
            }
            if (rightView != null && rightView.shouldShowAlarm()) {
                return count + 1;
            }
            return count;
        } else {
            // Example: on a two-city 2x2 card where only the right city shows an alarm, count
            // stays 0 after the left check and the method returns 1.
            if (this.mIsDisplayCardEx) {
                isEx = true;
            }
            ViewGroup viewGroup2 = isEx ? this.mCardDoubleCity22Ex : this.mCardDoubleCity22;
            if (viewGroup2 == null) {
                return 0;
            }
            DualWidgetSingleCityView leftView2 = viewGroup2.findViewById(R.id.include_dual_single_city1);
            DualWidgetSingleCityView rightView2 = viewGroup2.findViewById(R.id.include_dual_single_city2);
            if (leftView2 != null && leftView2.shouldShowAlarm()) {
                count = 0 + 1;
            }
            if (rightView2 != null && rightView2.shouldShowAlarm()) {
                return count + 1;
            }
            return count;
        }
    }

    /**
     * Reads the secure setting on every call, so results follow changes without a listener; the
     * result is null when the setting is absent.
     */
    private String getWeatherCardStyle() {
        String str = Settings.Secure.getString(getContext().getContentResolver(), KEY_SETTINGS_WEATHER_CARD_STYLE);
        this.mWeatherCardStyle = str;
        return str;
    }

    /**
     * Static access to the handler built with the main looper.
     */
    static Handler getMainHandler(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        return immersionDualCityWidgetHomeView.mHandler;
    }

    /**
     * Records which resource id the cached drawable belongs to. Pair it with
     * setCachedBackgroundDrawable so that the cache check in setCardBackgroundDrawable matches.
     */
    static void setBackGroundResIdOnDraw(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, int resId) {
        immersionDualCityWidgetHomeView.backGroundResIdOnDraw = resId;
    }

    /**
     * Puts the style's frame animation into the view without starting it. It reloads the drawable
     * when none exists or the style changed, stopping the old one first, and leaves the view alone
     * while the drawable is already running.
     */
    private void initAnimation(ImageView anim) {
        if (anim != null && isDoAnimation() && !this.mHasDoAnimation) {
            AnimationDrawable animationDrawable2 = this.animationDrawable;
            if (animationDrawable2 == null || this.mIsStyleChanged) {
                if (animationDrawable2 != null) {
                    animationDrawable2.stop();
                    this.animationDrawable = null;
                }
                this.animationDrawable = getAnimationResource();
            }
            AnimationDrawable animationDrawable3 = this.animationDrawable;
            if (animationDrawable3 != null && !animationDrawable3.isRunning() && !this.mHasDoAnimation) {
                anim.setImageDrawable(this.animationDrawable);
            }
        }
    }

    /**
     * Inflates the single and double immersion stubs once each and hides them right away. An
     * inflation failure is logged and the field stays null.
     */
    private void initImmersionBlurCard() {
        if (this.mImmersionSingleCity42 == null) {
            ViewStub singleStub = (ViewStub) findViewById(R.id.imm_single_city_4x2_ex);
            if (singleStub != null) {
                try {
                    View view = singleStub.inflate();
                    this.mImmersionSingleCity42 = view instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view : null;
                    CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mImmersionSingleCity42;
                    if (cardDualWidgetSingleCityView != null) {
                        cardDualWidgetSingleCityView.setVisibility(8);
                    }
                } catch (Throwable e) {
                    ExceptionLogger.logError(e, new StringBuilder("inflate single city view failed. "), TAG);
                }
            }
        }
        if (this.mImmersionDoubleCity42 == null) {
            ViewStub doubleStub = (ViewStub) findViewById(R.id.imm_double_city_4x2_ex);
            if (doubleStub != null) {
                try {
                    View view2 = doubleStub.inflate();
                    this.mImmersionDoubleCity42 = view2 instanceof ViewGroup ? (ViewGroup) view2 : null;
                    ViewGroup viewGroup = this.mImmersionDoubleCity42;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(8);
                    }
                } catch (Throwable e2) {
                    ExceptionLogger.logError(e2, new StringBuilder("inflate double city view failed. "), TAG);
                }
            }
        }
    }

    /**
     * Sets up an anti-aliased, dithered paint and the large corner radius, and sets the inherited
     * mIsDelayUnregister.
     */
    private void initPaintAndRadius() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setDither(true);
        this.mRadius = (float) getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_large);
        this.mIsDelayUnregister = true;
    }

    /**
     * Detects a change in the assets sequence or uiMode since the stored values, then stores the
     * new ones. Example: stored assets 5 and a configuration with as.6 returns true and saves 6,
     * so the next call with as.6 returns false unless uiMode changed.
     */
    private boolean isConfigNeedRefresh(Configuration newConfig) {
        this.resultAssets = WeatherSettings.getIntFromSharedPrefs2(getContext(), INVALID_VALUE, "config_result_assets");
        this.resultUiMode = WeatherSettings.getIntFromSharedPrefs2(getContext(), INVALID_VALUE, "config_result_ui_mode");
        // Both comparisons run before the stored values are overwritten below.
        boolean isAssetsChanged = setAssets(newConfig) != this.resultAssets;
        boolean isUiModeChanged = newConfig.uiMode != this.resultUiMode;
        this.resultAssets = setAssets(newConfig);
        this.resultUiMode = newConfig.uiMode;
        WeatherSettings.setIntToSharedPrefs2(getContext(), this.resultAssets, "config_result_assets");
        WeatherSettings.setIntToSharedPrefs2(getContext(), this.resultUiMode, "config_result_ui_mode");
        return isAssetsChanged || isUiModeChanged;
    }

    /**
     * A style is custom only when the setting is non-empty, a style config is loaded and the key
     * is none of the five defaults. Example: "2x4_5" is custom, "2x4_0" is not, and any key is not
     * custom while mCardStyle is null.
     */
    private boolean isCustomStyle() {
        String cardStyle = getWeatherCardStyle();
        if (TextUtils.isEmpty(cardStyle) || mCardStyle == null) {
            return false;
        }
        return !("2x2_0".equals(cardStyle) || "2x2_7".equals(cardStyle) || "2x4_0".equals(cardStyle) || "2x2_4".equals(cardStyle) || DEFAULT_CUSTOM_CARD_STYLE_2X4_7.equals(cardStyle));
    }

    /**
     * Animation runs only for custom styles, when the launcher scene enables background animation,
     * isPowerSaveMode and isLowBattery are false, and WidgetUtils.getYoYoCardStyle() is not 4.
     */
    private boolean isDoAnimation() {
        getWeatherCardStyle();
        boolean isEnableBackgroundAnim = isEnableBackgroundAnim();
        return WidgetUtils.getYoYoCardStyle() != 4 && isEnableBackgroundAnim && isCustomStyle();
    }

    /**
     * Accepts only when a timestamp exists and at least 120000 ms separate it from now in either
     * direction; accepting restarts the window. Example: stored 1000 and now 121000 gives true and
     * stores 121000, while now 60000 gives false.
     */
    private boolean isSetFirstFrame(long executeTime2) {
        long nowTime = System.currentTimeMillis();
        if (executeTime2 <= 0 || Math.abs(nowTime - executeTime2) < 120000) {
            return false;
        }
        executeTime = nowTime;
        return true;
    }

    /**
     * Blur needs a context, at least one inflated immersion card, the blur ability switched on,
     * wallpaper support and the immersion display flag.
     */
    private boolean isSupportBlurCard(Context context) {
        if (context == null || (this.mImmersionSingleCity42 == null && this.mImmersionDoubleCity42 == null)) {
            Logger2.logInfo(TAG, "context is null or card is null");
            return false;
        }
        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(context);
        if (localWallpaperManager != null) {
            return CityListUtils.isBlurAbilityOn(context) && localWallpaperManager.isWallpaperSupported() && this.mIsDisplayImmersion;
        }
        Logger2.logInfo(TAG, "WallpaperManager instance is null.");
        return false;
    }

    /**
     * Static setter for mAnimationState.
     */
    static void setAnimationState(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, int state) {
        immersionDualCityWidgetHomeView.mAnimationState = state;
    }

    /**
     * Stores the drawable that setCardBackgroundDrawable reuses; set it together with
     * setBackGroundResIdOnDraw.
     */
    static void setCachedBackgroundDrawable(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, Drawable drawable) {
        immersionDualCityWidgetHomeView.mBackgroundDrawable = drawable;
    }

    /**
     * Sets the wanted background id; when it differs from the one the cache was built for, the
     * next draw submits a rebuild.
     */
    static void setBackgroundResId(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, int resId) {
        immersionDualCityWidgetHomeView.mBackgroundResId = resId;
    }

    /**
     * Drops to LAYER_TYPE_NONE while the frames play, and onFrameAnimationEnd returns to a
     * hardware layer. animationDrawable must be non-null here.
     */
    private void runDoAnimation() {
        setLayerType(0, null);
        this.animationDrawable.start();
    }

    /**
     * Any Throwable from counting alarms or reporting is caught and only logged.
     */
    private void reportExposureInternal(String widget) {
        try {
            AnalyticsUtils.reportYoYoWidgetExposure(getWeatherCardAlarmPercent(), "yoyoWeatherTime", widget);
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getWeatherCardAlarmPercent error :  "), TAG);
        }
    }

    /**
     * Only sets the flag to true; a bundle passed to setTag can clear it again.
     */
    static void markDisplayCardFour(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        immersionDualCityWidgetHomeView.mIsDisplayCardFour = true;
    }

    /**
     * chooseModel also sets this flag on every call.
     */
    static void markDisplayCardView(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        immersionDualCityWidgetHomeView.mIsDisplayCardView = true;
    }

    /**
     * Changes the immersion flag without inflating the immersion cards, unlike the bundle path in
     * setTag.
     */
    static void setDisplayImmersion(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, boolean isDisplayImmersion) {
        immersionDualCityWidgetHomeView.mIsDisplayImmersion = isDisplayImmersion;
    }

    /**
     * Ends one animation cycle: it restores the hardware layer and clears the flags, so the next
     * chooseModel clears the image views and may set a new first frame and replay.
     */
    private void onFrameAnimationEnd() {
        setLayerType(2, null);
        this.mHasDoAnimation = false;
        this.mResetAnimationView = false;
        this.mIsUnLockAnimationEnd = false;
        this.mIsSetFirstFrame = false;
        this.mAnimationImageView = null;
    }

    /**
     * Static setter for transparentMode, which makes setCardBackgroundDrawable skip backgrounds.
     */
    static void setTransparentMode(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView, boolean isTransparent) {
        immersionDualCityWidgetHomeView.transparentMode = isTransparent;
    }

    /**
     * Exposes the choice between the custom and the weather background.
     */
    static int resolveBackgroundResource(ImmersionDualCityWidgetHomeView immersionDualCityWidgetHomeView) {
        return immersionDualCityWidgetHomeView.getBackgroundResource();
    }

    /**
     * Hands the report to the push task executor, wrapped in WidgetRunnable with argument 1,
     * instead of counting and reporting inline.
     */
    private void reportExposureRunnableTask(String widget) {
        PushUtilInstance.getInstance().executeTask(new WidgetRunnable(1, this, widget));
    }

    /**
     * Builds an exposure tag from the style key, the animation name ("default" when empty),
     * immersion and city mode, or from the card size when no style is loaded. Example: no style, a
     * phone 2x2 card, two cities and no immersion give "2x2_double". It reports only when the tag
     * changed, and runs from every onDraw.
     */
    private void reportWidgetExposure() {
        StringBuilder widgetTag = new StringBuilder();
        StyleConfig styleConfig = mCardStyle;
        if (styleConfig != null) {
            appendViewType(widgetTag, styleConfig.getStyleKey());
            appendViewType(widgetTag, TextUtils.isEmpty(mCardStyle.getAnimationName()) ? "default" : mCardStyle.getAnimationName());
            appendViewType(widgetTag, this.mIsDisplayImmersion ? "immersion" : "");
            appendViewType(widgetTag, this.mCityMode == 1 ? "single" : "double");
        } else {
            appendViewType(widgetTag, (DeviceEnv.isTablet || this.mIsDisplayCardFour) ? "2x4" : "2x2");
            appendViewType(widgetTag, this.mIsDisplayImmersion ? "immersion" : "");
            appendViewType(widgetTag, this.mCityMode == 1 ? "single" : "double");
        }
        String widget = widgetTag.toString();
        // An empty last tag means nothing was reported yet, so the first tag is always reported.
        if (TextUtils.isEmpty(sLastExposedWidget) || !widget.equals(sLastExposedWidget)) {
            reportExposureRunnableTask(widget);
        }
        sLastExposedWidget = widget;
    }

    /**
     * Clears the drawable of each animation image view whose card layout has been inflated, so
     * that no old frame stays visible before a new one is set.
     */
    private void resetAnimationView() {
        if (this.mCardDoubleCity22Ex != null) {
            ImageView imageView = (ImageView) findViewById(R.id.imageView_doubleCity_2x2_ex);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }
        if (this.mCardDoubleCity22 != null) {
            ImageView imageView2 = (ImageView) findViewById(R.id.imageView_doubleCity_2x2);
            if (imageView2 != null) {
                imageView2.setImageDrawable(null);
            }
        }
        if (this.mCardSingleCity22 != null) {
            ImageView imageView3 = (ImageView) findViewById(R.id.imageView_singleCity_2x2);
            if (imageView3 != null) {
                imageView3.setImageDrawable(null);
            }
        }
        if (this.mCardSingleCity42 != null) {
            ImageView imageView4 = (ImageView) findViewById(R.id.imageView_singleCity_4x2);
            if (imageView4 != null) {
                imageView4.setImageDrawable(null);
            }
        }
        if (this.mCardDoubleCity42 != null) {
            ImageView imageView5 = (ImageView) findViewById(R.id.imageView_doubleCity_4x2);
            if (imageView5 != null) {
                imageView5.setImageDrawable(null);
            }
        }
    }

    /**
     * Cancels any running blur task and resubmits the shared BitmapTask on the single executor; a
     * submit failure is only logged.
     */
    private void resetBitmapTask() {
        try {
            cancelBitmapTask();
            this.mRunningBitmapTask = WeatherExecutors.submitSingle(this.mBitmapTask);
        } catch (Throwable e) {
            Logger2.logError(TAG, "resetBitmapTask exception, msg:" + e);
        }
    }

    /**
     * Recolours both halves of a double immersion card.
     */
    private void resetDoubleWidgetBlurColor(ViewGroup viewGroup) {
        CardDualWidgetSingleCityView left = viewGroup.findViewById(R.id.include_dual_single_city1);
        CardDualWidgetSingleCityView right = viewGroup.findViewById(R.id.include_dual_single_city2);
        if (left != null) {
            resetSingleWidgetBlurColor(left);
        }
        if (right != null) {
            resetSingleWidgetBlurColor(right);
        }
    }

    /**
     * Baseline for the fold layouts: start and top 12dp, right and bottom 0 on the first
     * layout_single_2x2 found in this view, before a folding method adjusts them.
     */
    private void resetMargin() {
        Resources resource = getResources();
        if (resource == null) {
            Logger2.logError(TAG, "resetMargin resources is null");
            return;
        }
        int dimen12 = resource.getDimensionPixelSize(R.dimen.dimen_12dp);
        setYoYoCardMargins(resource.getDimensionPixelSize(R.dimen.dimen_12dp), dimen12, resource.getDimensionPixelSize(R.dimen.dimen_0dp), resource.getDimensionPixelSize(R.dimen.dimen_0dp));
    }

    /**
     * Clears all padding of the card's layout_single_2x2.
     */
    private void resetPadding(CardDualWidgetSingleCityView singleCityView) {
        if (singleCityView != null) {
            ViewGroup sigleCityLE2x2 = singleCityView.findViewById(R.id.layout_single_2x2);
            if (sigleCityLE2x2 != null) {
                sigleCityLE2x2.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Reapplies text colours to a blurred card after a wallpaper brightness change: the primary
     * colour when the data manager has dual text colours, otherwise its blur text colour. It also
     * marks the data model as light-changed, and does nothing when blur is not supported.
     */
    private void resetSingleWidgetBlurColor(CardDualWidgetSingleCityView singleCityView) {
        ShadowStyle blurTextColor;
        if (singleCityView != null && isSupportBlurCard(getContext())) {
            WidgetBinderDataModel widgetBinderDataModel = this.mHomeViewDataModel;
            if (widgetBinderDataModel != null) {
                widgetBinderDataModel.setOnLightChanged(true);
            }
            GuiTextView time = singleCityView.findViewById(R.id.time_display).findViewById(R.id.widget_time_hour);
            View view = singleCityView.findViewById(R.id.widget_date_group);
            if (view == null) {
                view = singleCityView;
            }
            HwTextView cityDate = view.findViewById(R.id.widget_city_date);
            HwTextView cityName = singleCityView.findViewById(R.id.widget_city_name);
            HwTextView currentTemper = singleCityView.findViewById(R.id.widget_current_temperature);
            HwTextView currentTemperUnit = singleCityView.findViewById(R.id.widget_current_temperature_unit);
            HwImageView smallUIcon = singleCityView.findViewById(R.id.widget_currentweather_smallicon);
            if (WidgetDataManager.getInstance().hasDualTextColor()) {
                blurTextColor = WidgetDataManager.getInstance().getPrimaryColor();
            } else {
                blurTextColor = WidgetDataManager.getInstance().getBlurTextColor();
            }
            WidgetUtils.applyTextStyle(time, blurTextColor);
            WidgetUtils.applyTextStyle(cityDate, blurTextColor);
            WidgetUtils.applyTextStyle(cityName, blurTextColor);
            WidgetUtils.applyTextStyle(currentTemper, blurTextColor);
            WidgetUtils.applyTextStyle(currentTemperUnit, blurTextColor);
            if (smallUIcon != null) {
                smallUIcon.setBackground(smallUIcon.getBackground());
            }
        }
    }

    private void resetViewState(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.setAlpha(1.0f);
            viewGroup.setVisibility(0);
            viewGroup.clearAnimation();
        }
    }

    /**
     * Shows the double-city animation image views for custom styles and hides them otherwise. The
     * single-city image views are not in the list and keep their state.
     */
    private void setAnimationViewVisibility(boolean visibility) {
        int[] animationLayoutIds = {R.id.imageView_doubleCity_2x2, R.id.imageView_doubleCity_2x2_ex, R.id.imageView_doubleCity_4x2};
        if (!visibility) {
            for (int id : animationLayoutIds) {
                ImageView animV = (ImageView) findViewById(id);
                if (animV != null) {
                    animV.setVisibility(8);
                }
            }
            return;
        }
        for (int id2 : animationLayoutIds) {
            ImageView animV2 = (ImageView) findViewById(id2);
            if (animV2 != null) {
                animV2.setVisibility(0);
            }
        }
    }

    // Reads the assets sequence number ("as.<n>") from the configuration's string form.
    private int setAssets(Configuration configuration) {
        // Example: a configuration string containing "as.12 " splits into "12 ...", whose first
        // word parses, so 12 is returned. "as.x" fails the parse and nothing after "as." leaves an
        // empty word; both return -1.
        boolean result;
        int resultAssets2 = INVALID_VALUE;
        String str = configuration.toString();
        if (str.contains("as.")) {
            String[] stringSplits = str.split(Pattern.quote("as."), 2);
            String[] stringAssets = stringSplits[1].split(" ", 2);
            String assetsTrim = stringAssets[0].trim();
            if (TextUtils.isEmpty(assetsTrim)) {
                result = false;
            } else {
                result = true;
                try {
                    Integer.valueOf(assetsTrim.trim());
                } catch (NumberFormatException e) {
                    Logger2.logError("APIInfoUtils", "isNumber NumberFormatException.");
                    result = false;
                }
            }
            if (result && !TextUtils.isEmpty(assetsTrim)) {
                resultAssets2 = AppUtils.stringToInt(INVALID_VALUE, assetsTrim);
            }
        }
        return resultAssets2;
    }

    /**
     * Turns the blur on or off for the hour, date, city name and temperature texts of one card,
     * ignoring views that are not cards. The date text is looked up inside widget_date_group when
     * that group exists.
     */
    private void setBlur(View singleCity, boolean isBlur) {
        if (singleCity instanceof CardDualWidgetSingleCityView) {
            CardDualWidgetSingleCityView view = (CardDualWidgetSingleCityView) singleCity;
            GuiTextView time = view.findViewById(R.id.time_display).findViewById(R.id.widget_time_hour);
            View dateGroup = view.findViewById(R.id.widget_date_group);
            if (dateGroup == null) {
                dateGroup = view;
            }
            HwTextView cityDate = dateGroup.findViewById(R.id.widget_city_date);
            HwTextView cityName = view.findViewById(R.id.widget_city_name);
            HwTextView currentTemper = view.findViewById(R.id.widget_current_temperature);
            HwTextView currentTemperUnit = view.findViewById(R.id.widget_current_temperature_unit);
            ViewEx.setHnBlurParameters(time, isBlur ? getTimeBlurParams() : getNoBlurParams());
            ViewEx.setHnBlurParameters(cityDate, isBlur ? getBlurParams() : getNoBlurParams());
            ViewEx.setHnBlurParameters(cityName, isBlur ? getBlurParams() : getNoBlurParams());
            ViewEx.setHnBlurParameters(currentTemper, isBlur ? getBlurParams() : getNoBlurParams());
            ViewEx.setHnBlurParameters(currentTemperUnit, isBlur ? getBlurParams() : getNoBlurParams());
        }
    }

    /**
     * Applies the cached background when it was built for the wanted resource id. Otherwise it
     * submits a background task for this view and returns without changing it. Transparent mode
     * skips both.
     */
    private void setCardBackgroundDrawable(View view) {
        if (this.transparentMode) {
            return;
        }
        if (this.mBackgroundDrawable == null || this.backGroundResIdOnDraw != this.mBackgroundResId) {
            Logger2.logInfo(TAG, "BackgroundDrawable is null or has changed, submit task.");
            submitBackgroundTask(view);
            return;
        }
        if (view != null) {
            view.setBackground(this.mBackgroundDrawable);
        }
    }

    /**
     * Chooses one view to repaint: 4x2 before 2x2 for one city, and 4x2, then 2x2, then 22Ex for
     * two cities. Only the first inflated view is updated.
     */
    private void setCardViewBackGround() {
        if (this.mCityMode == 1) {
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mCardSingleCity42;
            if (cardDualWidgetSingleCityView != null) {
                setCardBackgroundDrawable(cardDualWidgetSingleCityView);
            } else {
                CardDualWidgetSingleCityView cardDualWidgetSingleCityView2 = this.mCardSingleCity22;
                if (cardDualWidgetSingleCityView2 != null) {
                    setCardBackgroundDrawable(cardDualWidgetSingleCityView2);
                } else {
                    Logger2.logInfo(TAG, "onWeatherChange CITY_MODE_SINGLE is null ");
                }
            }
        } else if (this.mCityMode == 2) {
            ViewGroup viewGroup = this.mCardDoubleCity42;
            if (viewGroup != null) {
                setCardBackgroundDrawable(viewGroup);
            } else {
                ViewGroup viewGroup2 = this.mCardDoubleCity22;
                if (viewGroup2 != null) {
                    setCardBackgroundDrawable(viewGroup2);
                } else {
                    ViewGroup viewGroup3 = this.mCardDoubleCity22Ex;
                    if (viewGroup3 != null) {
                        setCardBackgroundDrawable(viewGroup3);
                    } else {
                        Logger2.logInfo(TAG, "onWeatherChange CITY_MODE_DOUBLE is null ");
                    }
                }
            }
        }
    }

    /**
     * Shows the layout for the current path and hides the others. True, the 2x2 path, shows the
     * 2x2 view for the mode, with 22Ex when mIsDisplayCardEx is set, and hides every 4x2 and
     * immersion view. False shows the immersion or plain 4x2 view by mIsDisplayImmersion and hides
     * every 2x2 view.
     */
    private void setCardViewStubVisiable(boolean isLauncher) {
        if (isLauncher) {
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mCardSingleCity22;
            if (cardDualWidgetSingleCityView != null) {
                setCardBackgroundDrawable(cardDualWidgetSingleCityView);
                this.mCardSingleCity22.setVisibility(this.mCityMode == 1 ? 0 : 8);
            }
            ViewGroup viewGroup = this.mCardDoubleCity22;
            if (viewGroup != null) {
                setCardBackgroundDrawable(viewGroup);
                // The plain 22 double card shows only for two cities without the Ex ratio; 22Ex
                // covers the other two-city case.
                this.mCardDoubleCity22.setVisibility((this.mCityMode != 2 || this.mIsDisplayCardEx) ? 8 : 0);
            }
            ViewGroup viewGroup2 = this.mCardDoubleCity22Ex;
            if (viewGroup2 != null) {
                setCardBackgroundDrawable(viewGroup2);
                this.mCardDoubleCity22Ex.setVisibility(this.mCityMode == 2 && this.mIsDisplayCardEx ? 0 : 8);
            }
            ViewGroup viewGroup3 = this.mCardDoubleCity42;
            if (viewGroup3 != null) {
                viewGroup3.setVisibility(8);
            }
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView2 = this.mCardSingleCity42;
            if (cardDualWidgetSingleCityView2 != null) {
                cardDualWidgetSingleCityView2.setVisibility(8);
            }
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView3 = this.mImmersionSingleCity42;
            if (cardDualWidgetSingleCityView3 != null) {
                cardDualWidgetSingleCityView3.setVisibility(8);
            }
            ViewGroup viewGroup4 = this.mImmersionDoubleCity42;
            if (viewGroup4 != null) {
                viewGroup4.setVisibility(8);
                return;
            }
            return;
        }
        int i = this.mCityMode;
        if (i == 1) {
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView4 = this.mImmersionSingleCity42;
            if (cardDualWidgetSingleCityView4 != null) {
                // The immersion card gets a fixed drawable resource, not the weather-based cached
                // background.
                cardDualWidgetSingleCityView4.setBackgroundResource(R.drawable.widget_card_bg_immersion);
                this.mImmersionSingleCity42.setVisibility(this.mIsDisplayImmersion ? 0 : 8);
            }
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView5 = this.mCardSingleCity42;
            if (cardDualWidgetSingleCityView5 != null) {
                setCardBackgroundDrawable(cardDualWidgetSingleCityView5);
                this.mCardSingleCity42.setVisibility(this.mIsDisplayImmersion ? 8 : 0);
            }
            ViewGroup viewGroup5 = this.mCardDoubleCity42;
            if (viewGroup5 != null) {
                viewGroup5.setVisibility(8);
            }
            ViewGroup viewGroup6 = this.mImmersionDoubleCity42;
            if (viewGroup6 != null) {
                viewGroup6.setVisibility(8);
            }
        } else if (i == 2) {
            ViewGroup viewGroup7 = this.mImmersionDoubleCity42;
            if (viewGroup7 != null) {
                viewGroup7.setBackgroundResource(R.drawable.widget_card_bg_immersion);
                this.mImmersionDoubleCity42.setVisibility(this.mIsDisplayImmersion ? 0 : 8);
            }
            ViewGroup viewGroup8 = this.mCardDoubleCity42;
            if (viewGroup8 != null) {
                setCardBackgroundDrawable(viewGroup8);
                this.mCardDoubleCity42.setVisibility(this.mIsDisplayImmersion ? 8 : 0);
            }
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView6 = this.mCardSingleCity42;
            if (cardDualWidgetSingleCityView6 != null) {
                cardDualWidgetSingleCityView6.setVisibility(8);
            }
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView7 = this.mImmersionSingleCity42;
            if (cardDualWidgetSingleCityView7 != null) {
                cardDualWidgetSingleCityView7.setVisibility(8);
            }
        }
        CardDualWidgetSingleCityView cardDualWidgetSingleCityView8 = this.mCardSingleCity22;
        if (cardDualWidgetSingleCityView8 != null) {
            cardDualWidgetSingleCityView8.setVisibility(8);
        }
        ViewGroup viewGroup9 = this.mCardDoubleCity22;
        if (viewGroup9 != null) {
            viewGroup9.setVisibility(8);
        }
        ViewGroup viewGroup10 = this.mCardDoubleCity22Ex;
        if (viewGroup10 != null) {
            viewGroup10.setVisibility(8);
        }
    }

    /**
     * Applies setBlur to both halves of a double card; halves that are missing or are not cards
     * are skipped.
     */
    private void setDoubleBlur(ViewGroup view, boolean isBlur) {
        DualWidgetSingleCityView left = view.findViewById(R.id.include_dual_single_city1);
        DualWidgetSingleCityView right = view.findViewById(R.id.include_dual_single_city2);
        if (left != null && (left instanceof CardDualWidgetSingleCityView)) {
            setBlur((CardDualWidgetSingleCityView) left, isBlur);
        }
        if (right != null && (right instanceof CardDualWidgetSingleCityView)) {
            setBlur((CardDualWidgetSingleCityView) right, isBlur);
        }
    }

    /**
     * Shows the first frame of the style's animation as a still image and sets mIsSetFirstFrame,
     * which lets chooseModel start the animation. An empty name hides the view, and an unknown
     * name keeps the current image but still sets the flag. Without a style, name or view nothing
     * happens, and a running animation is left alone.
     */
    private void setFirstFrameDrawable(ImageView anim) {
        StyleConfig styleConfig = mCardStyle;
        if (styleConfig != null) {
            this.animationDrawableName = styleConfig.getAnimationName();
            if (this.animationDrawableName != null && anim != null) {
                if (TextUtils.isEmpty(this.animationDrawableName)) {
                    anim.setVisibility(8);
                } else {
                    anim.setVisibility(0);
                }
                if (!this.mHasDoAnimation) {
                    switch (this.animationDrawableName) {
                        case BLOOM_CARD_FRAME_ANIM:
                            anim.setImageResource(R.drawable.pinkflower_1);
                            break;
                        case TEAMBALL_CARD_FRAME_ANIM:
                            anim.setImageResource(R.drawable.balls_1);
                            break;
                        case MOON_CARD_FRAME_ANIM:
                            anim.setImageResource(R.drawable.moon_1);
                            break;
                        case METABALL_CARD_FRAME_ANIM:
                            anim.setImageResource(R.drawable.metaball_1);
                            break;
                        case JELLYFISH_CARD_FRAME_ANIM:
                            anim.setImageResource(R.drawable.jellyfish_1);
                            break;
                        default:
                            break;
                    }
                    this.mIsSetFirstFrame = true;
                }
            }
        }
    }

    /**
     * Positions a 2x2_4 single-city card by screen type. On fold screens the external screen and
     * the expanded screen are checked independently, and on the expanded screen the column count
     * picks the one- or two-column variant. Phones that do not fold use the straight-phone
     * methods, and most branches first reset margins or padding to a baseline.
     */
    private void setFoldScreenLayout(CardDualWidgetSingleCityView cardSingleCityView42) {
        if (PolicyState.getInstance().isFoldScreen()) {
            PolicyState.getInstance().getClass();
            if (PolicyState.isExternalScreen()) {
                if (isLauncherCellX5()) {
                    resetMargin();
                    resetPadding(cardSingleCityView42);
                    foldingExternalScreen5x6(cardSingleCityView42);
                } else {
                    resetMargin();
                    foldingExternalScreen4x6(cardSingleCityView42);
                }
            }
            PolicyState.getInstance().getClass();
            if (PolicyState.isExpandScreen()) {
                int layoutMode = AppUtils.getColumnLayoutCount(getContext());
                // Column counts other than 1 and 2 leave the card as it is.
                if (layoutMode == 1) {
                    if (!isLauncherCellX5()) {
                        resetMargin();
                        setSingleCityWeight(cardSingleCityView42);
                        foldingSingleRowScreen4x6(cardSingleCityView42);
                    } else {
                        resetPadding(cardSingleCityView42);
                        setSingleCityWeight(cardSingleCityView42);
                        foldingSingleRowScreen5x6(cardSingleCityView42);
                    }
                }
                if (layoutMode == 2) {
                    if (!isLauncherCellX5()) {
                        resetMargin();
                        foldingDoubleRowScreen4x6(cardSingleCityView42);
                        return;
                    }
                    resetMargin();
                    resetPadding(cardSingleCityView42);
                    foldingDoubleRowScreen5x6(cardSingleCityView42);
                }
            }
        } else if (isLauncherCellX5()) {
            straightPhone5x6(cardSingleCityView42);
        } else {
            straightPhone4x6(cardSingleCityView42);
        }
    }

    /**
     * Sets the time column weight of a single-city card on fold screens; on phones that do not
     * fold it applies the straight-phone margins instead. Example: an expanded fold screen in a
     * two-column layout without isLauncherCellX5 gives 0.46. Other column counts leave the weight
     * unchanged.
     */
    private void setSingleCityWeight(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView == null) {
            return;
        }
        int layoutMode = AppUtils.getColumnLayoutCount(getContext());
        if (PolicyState.getInstance().isFoldScreen()) {
            PolicyState.getInstance().getClass();
            if (PolicyState.isExternalScreen()) {
                if (!isLauncherCellX5()) {
                    setSingleCityWeightImpl(cardSingleCityView, 0.46f);
                } else {
                    setSingleCityWeightImpl(cardSingleCityView, 0.4f);
                }
            }
            PolicyState.getInstance().getClass();
            if (PolicyState.isExpandScreen()) {
                if (layoutMode == 1) {
                    setSingleCityWeightImpl(cardSingleCityView, 0.33f);
                }
                if (layoutMode == 2) {
                    if (!isLauncherCellX5()) {
                        setSingleCityWeightImpl(cardSingleCityView, 0.46f);
                    } else {
                        setSingleCityWeightImpl(cardSingleCityView, 0.4f);
                    }
                }
            }
        } else if (isLauncherCellX5()) {
            straightPhone5x6(cardSingleCityView);
        } else {
            straightPhone4x6(cardSingleCityView);
        }
    }

    /**
     * Width 0 with MATCH_PARENT height, so the weight alone sets the column's share of the row.
     */
    private void setSingleCityWeightImpl(CardDualWidgetSingleCityView cardSingleCityView, float weight) {
        FrameLayout timeLayout = cardSingleCityView.findViewById(R.id.time_layout);
        if (timeLayout != null) {
            timeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, weight));
        }
    }

    private void setTimeLayoutMargin(int layoutMargin, int miniTimeMargin) {
        FrameLayout timeLayout = findViewById(R.id.time_layout);
        if (timeLayout != null) {
            TextView minuteUnit = timeLayout.findViewById(R.id.widget_time_minute);
            if (minuteUnit != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) timeLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams minuteUnitParams = (ViewGroup.MarginLayoutParams) minuteUnit.getLayoutParams();
                if (!(layoutParams == null || minuteUnitParams == null)) {
                    minuteUnitParams.setMargins(0, miniTimeMargin, 0, 0);
                    minuteUnit.setLayoutParams(minuteUnitParams);
                    layoutParams.setMarginEnd(layoutMargin);
                    timeLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Sets the margins on the first layout_single_2x2 found anywhere in this view. setMargins
     * takes left, top, right and bottom; setMarginStart then sets a start margin, which in RTL is
     * used for the right side.
     */
    private void setYoYoCardMargins(int marginStart, int marginTop, int marginEnd, int marginBottom) {
        ViewGroup sigleCityLE2x2 = findViewById(R.id.layout_single_2x2);
        if (sigleCityLE2x2 instanceof ViewGroup) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sigleCityLE2x2.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
                marginLayoutParams.setMarginStart(marginStart);
                sigleCityLE2x2.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * RTL placement of a card: margins of start layoutMargin, top 10dp, right and bottom 0, and
     * padding of 10dp on the left and right with 0 top and bottom.
     */
    private void setYoYoCardMirror(CardDualWidgetSingleCityView singleCityView, int layoutMargin) {
        if (singleCityView == null) {
            Logger2.logError(TAG, "setYoYoCardMirror singleCityView is null");
            return;
        }
        Resources resource = getResources();
        if (resource == null) {
            Logger2.logError(TAG, "setYoYoCardMirror resources is null");
            return;
        }
        int margin24 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
        int margin0 = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
        int dimen4 = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
        setYoYoCardMargins(layoutMargin, margin0, margin24, margin24);
        setYoYoCardPadding(singleCityView, dimen4, margin24, dimen4, margin24);
    }

    /**
     * The padding goes on the layout_single_2x2 inside the given card, whereas setYoYoCardMargins
     * searches this whole view; setPadding takes left, top, right and bottom.
     */
    private void setYoYoCardPadding(CardDualWidgetSingleCityView singleCityView, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        if (singleCityView != null) {
            ViewGroup sigleCityLE2x2 = singleCityView.findViewById(R.id.layout_single_2x2);
            if (sigleCityLE2x2 instanceof ViewGroup) {
                sigleCityLE2x2.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            }
        }
    }

    /**
     * Switches the blur on for every immersion text view that exists; BitmapTask calls it when
     * blur is supported.
     */
    private void startBlur() {
        CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mImmersionSingleCity42;
        if (cardDualWidgetSingleCityView != null) {
            setBlur(cardDualWidgetSingleCityView, true);
        }
        ViewGroup viewGroup = this.mImmersionDoubleCity42;
        if (viewGroup != null) {
            setDoubleBlur(viewGroup, true);
        }
    }

    /**
     * Straight phone without isLauncherCellX5: only RTL changes anything, mirroring with a start
     * margin of 0.
     */
    private void straightPhone4x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "straightPhone4x6 resources is null");
                return;
            }
            int margin0 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, margin0);
            }
        }
    }

    /**
     * Straight phone with isLauncherCellX5. RTL mirrors with 0. Otherwise the margins become start
     * 9dp, top 10dp, right and bottom 0, with 11dp right padding.
     */
    private void straightPhone5x6(CardDualWidgetSingleCityView cardSingleCityView) {
        if (cardSingleCityView != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "straightPhone5x6 resources is null");
                return;
            }
            int margin01 = resource.getDimensionPixelSize(R.dimen.dimen_0dp);
            int margin010Top = resource.getDimensionPixelSize(R.dimen.dimen_10dp);
            int dimen11 = resource.getDimensionPixelSize(R.dimen.dimen_11dp);
            int dimen9 = resource.getDimensionPixelSize(R.dimen.dimen_9dp);
            if (BuildersKt.isRtl()) {
                setYoYoCardMirror(cardSingleCityView, margin01);
                return;
            }
            setYoYoCardMargins(dimen9, margin010Top, margin01, margin01);
            setYoYoCardPadding(cardSingleCityView, margin01, margin01, dimen11, margin01);
        }
    }

    /**
     * Cancels any pending background task and submits a new MageWeatherUtil for the given view to
     * the single executor; a failure is only logged.
     */
    private void submitBackgroundTask(View currentView) {
        try {
            cancelBackgroundTask();
            this.mRunningBackgroundTask = WeatherExecutors.submitSingle(new MageWeatherUtil(this, getContext(), currentView));
        } catch (Throwable e) {
            Logger2.logError(TAG, "submitBackgroundTask exception, msg:" + e);
        }
    }

    /**
     * Picks the animation image view of the active layout in the same 4x2, 2x2, 22Ex order as the
     * backgrounds. While no animation runs, it shows a fixed still frame for the style's
     * animation, or hides the view when the name is empty. The chosen view is stored even while an
     * animation is running.
     */
    private void updateAnimationView() {
        ImageView newAnimationImageView = null;
        if (this.mCityMode == 2) {
            if (this.mCardDoubleCity42 != null) {
                newAnimationImageView = (ImageView) findViewById(R.id.imageView_doubleCity_4x2);
            } else if (this.mCardDoubleCity22 == null || this.mIsDisplayCardEx) {
                ViewGroup viewGroup = this.mCardDoubleCity22Ex;
                if (viewGroup != null) {
                    newAnimationImageView = (ImageView) findViewById(R.id.imageView_doubleCity_2x2_ex);
                }
            } else {
                newAnimationImageView = (ImageView) findViewById(R.id.imageView_doubleCity_2x2);
            }
        } else if (this.mCardSingleCity42 != null) {
            newAnimationImageView = (ImageView) findViewById(R.id.imageView_singleCity_4x2);
        } else if (this.mCardSingleCity22 != null) {
            newAnimationImageView = (ImageView) findViewById(R.id.imageView_singleCity_2x2);
        }
        if (!this.mHasDoAnimation) {
            StyleConfig styleConfig = mCardStyle;
            if (styleConfig != null) {
                this.animationDrawableName = styleConfig.getAnimationName();
            }
            if (!(this.animationDrawableName == null || newAnimationImageView == null)) {
                if (TextUtils.isEmpty(this.animationDrawableName)) {
                    newAnimationImageView.setVisibility(8);
                } else {
                    newAnimationImageView.setVisibility(0);
                }
                switch (this.animationDrawableName) {
                    case BLOOM_CARD_FRAME_ANIM:
                        newAnimationImageView.setImageResource(R.drawable.pinkflower_45);
                        break;
                    case TEAMBALL_CARD_FRAME_ANIM:
                        newAnimationImageView.setImageResource(R.drawable.balls_36);
                        break;
                    case MOON_CARD_FRAME_ANIM:
                        newAnimationImageView.setImageResource(R.drawable.moon_36);
                        break;
                    case METABALL_CARD_FRAME_ANIM:
                        newAnimationImageView.setImageResource(R.drawable.metaball_36);
                        break;
                    case JELLYFISH_CARD_FRAME_ANIM:
                        newAnimationImageView.setImageResource(R.drawable.jellyfish_36);
                        break;
                    default:
                        break;
                }
            }
        }
        this.mAnimationImageView = newAnimationImageView;
    }

    /**
     * Left half of a double 4x2 card: its inner layout gets WRAP_CONTENT width and MATCH_PARENT
     * height and is centred vertically by RelativeLayout rule 15. The right half is not touched.
     */
    private void updateCardDoubleCityLayout(ViewGroup viewGroup) {
        if (viewGroup != null) {
            View view = viewGroup.findViewById(R.id.include_dual_single_city1);
            if (view instanceof CardDualWidgetSingleCityView) {
                ViewGroup sigleCityLE = ((CardDualWidgetSingleCityView) view).findViewById(R.id.widget_dual_single_city_layout);
                if (sigleCityLE instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                    layoutParams.addRule(15);
                    sigleCityLE.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Parses the styles JSON on each call and looks the current key up in the 2x2 or 2x4 map. The
     * static config becomes null when the key is null or unknown, or when the JSON fails to parse,
     * and isCustomStyle then returns false.
     */
    private void updateCardStyle() {
        StyleConfig styleConfig = null;
        String style = getWeatherCardStyle();
        if (style != null) {
            try {
                JSONObject rootObj = new JSONObject(AppUtils.readCardStylesJson());
                HashMap<String, StyleConfig> styleMap_2x2 = AppUtils.parseStyleMap(rootObj.getJSONArray("2x2_styles"));
                HashMap<String, StyleConfig> styleMap_2x4 = AppUtils.parseStyleMap(rootObj.getJSONArray("2x4_styles"));
                StyleConfig found = null;
                // Example: "2x4_7" is looked up in the 2x4 map, while a key containing neither
                // size gives no match and a null config.
                if (style.contains("2x2")) {
                    found = styleMap_2x2.get(style);
                } else if (style.contains("2x4")) {
                    found = styleMap_2x4.get(style);
                }
                if (found != null) {
                    styleConfig = found;
                } else {
                    Logger2.logError("Utils", "No style found for key: " + style);
                }
            } catch (JSONException e) {
                Logger2.logError("Utils", "JSONException: " + e.getMessage());
            }
        }
        mCardStyle = styleConfig;
    }

    /**
     * Layout tweaks for default-style 2x2 single-city cards only: 2x2_4 gets the fold-screen
     * placement, and on a 5x5 launcher grid the city name gets a bottom margin, except on a
     * foldable in state 1.
     */
    private void updateYOYOCardLayout(CardDualWidgetSingleCityView singleCityView22, View singleCityView42) {
        if (isCustomStyle() || singleCityView22 == null) {
            Logger2.logInfo(TAG, "updateYOYOCardLayout  return;");
            return;
        }
        String cardStyle = getWeatherCardStyle();
        if (!TextUtils.isEmpty(cardStyle) && "2x2_4".equals(cardStyle)) {
            setFoldScreenLayout(singleCityView22);
        }
        boolean isLauncherLayout5X5 = isLauncherLayout5x5();
        if (this.mCityMode == 1 && isLauncherLayout5X5) {
            if (HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getFoldableState() == 1) {
                return;
            }
            HwTextView view = singleCityView22.findViewById(R.id.widget_city_name);
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.honor_single_weather4x2_widget_container_paddingStart);
                    view.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Fold-screen tweaks for a double 2x2 card. On the external screen with isLauncherCellX5, both
     * halves get 12dp left and 8dp right padding. On the expanded screen in a two-column layout
     * without it, the row gets a 2dp end margin.
     */
    private void updateYOYODoubleLayout(ViewGroup viewGroup) {
        if (viewGroup != null) {
            Resources resource = getResources();
            if (resource == null) {
                Logger2.logError(TAG, "updateYOYODoubleLayout resources is null");
                return;
            }
            if (PolicyState.getInstance().isFoldScreen()) {
                PolicyState.getInstance().getClass();
                if (PolicyState.isExternalScreen() && isLauncherCellX5() && isLauncherCellX5()) {
                    int dimen8Bottom = resource.getDimensionPixelSize(R.dimen.dimen_8dp);
                    int dimen12Start = resource.getDimensionPixelSize(R.dimen.dimen_12dp);
                    View leftView2x4x5 = viewGroup.findViewById(R.id.include_dual_single_city1);
                    View rightView2x4x5 = viewGroup.findViewById(R.id.include_dual_single_city2);
                    if (!(leftView2x4x5 == null || rightView2x4x5 == null)) {
                        leftView2x4x5.setPadding(dimen12Start, 0, dimen8Bottom, 0);
                        rightView2x4x5.setPadding(dimen12Start, 0, dimen8Bottom, 0);
                    }
                }
                PolicyState.getInstance().getClass();
                if (PolicyState.isExpandScreen()) {
                    int mode = AppUtils.getColumnLayoutCount(getContext());
                    if (mode == 2 && !isLauncherCellX5()) {
                        int margin2 = resource.getDimensionPixelSize(R.dimen.dimen_2dp);
                        LinearLayout linearLayout = viewGroup.findViewById(R.id.linearLayout_dual_single_city);
                        if (linearLayout != null) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.setMarginEnd(margin2);
                                linearLayout.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 4x2 path for tablets and four-column cards. For one city it inflates or shows the 4x2_7
     * variant for the styles 2x4_7 and 2x2_7 and the older 4x2 layout otherwise, then binds the
     * plain and any inflated immersion card. For two cities it inflates the double 4x2 card once
     * and binds the immersion or the plain one. It ends by showing the 4x2 set.
     */
    protected void chooseCardModel(boolean isLauncher) {
        // Calls the base chooseModel directly, because calling this class's chooseModel here would
        // run this routing again.
        super.chooseModel(isLauncher);
        int i = this.mCityMode;
        ViewGroup viewGroup = null;
        if (i == 1) {
            CardDualWidgetSingleCityView view = null;
            String cardStyle42 = getWeatherCardStyle();
            if (this.mCardSingleCity42 == null) {
                if (DEFAULT_CUSTOM_CARD_STYLE_2X4_7.equals(cardStyle42) || "2x2_7".equals(cardStyle42)) {
                    View newCardSingleCityViewStub = null;
                    // Tablets use their own 4x2_7 stub.
                    if (DeviceEnv.isTablet) {
                        newCardSingleCityViewStub = findViewById(R.id.card_sigle_city_tablet_4x2_7);
                    } else {
                        newCardSingleCityViewStub = findViewById(R.id.card_sigle_city_4x2_7);
                    }
                    if (newCardSingleCityViewStub instanceof ViewStub) {
                        try {
                            this.newCardSingleCityView10 = ((ViewStub) newCardSingleCityViewStub).inflate();
                        } catch (Throwable e) {
                            ExceptionLogger.logError(e, new StringBuilder("chooseCardModel error:"), TAG);
                        }
                    }
                    View view2 = this.newCardSingleCityView10;
                    // When inflation fails or returns another view type, the field stays null and
                    // the binding below is skipped.
                    this.mCardSingleCity42 = view2 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view2 : view;
                } else {
                    View oldCardSingleCityViewStub = findViewById(R.id.card_sigle_city_4x2);
                    if (oldCardSingleCityViewStub instanceof ViewStub) {
                        try {
                            this.oldCardSingleCityView42 = ((ViewStub) oldCardSingleCityViewStub).inflate();
                        } catch (Throwable e2) {
                            Logger2.logError(TAG, "oldCardSingleCityView42 inflate error");
                        }
                    }
                    View view3 = this.oldCardSingleCityView42;
                    this.mCardSingleCity42 = view3 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view3 : view;
                }
            }
            // The style may have changed since the first inflation, so the other variant is hidden
            // and the wanted one is shown, or inflated when it does not exist yet.
            if (this.mCardSingleCity42 != null) {
                if (DEFAULT_CUSTOM_CARD_STYLE_2X4_7.equals(cardStyle42) || "2x2_7".equals(cardStyle42)) {
                    View oldCardSingleCityView = this.oldCardSingleCityView42;
                    if (oldCardSingleCityView != null) {
                        oldCardSingleCityView.setVisibility(8);
                    }
                    View newCardSingleCityViewStub2 = this.newCardSingleCityView10;
                    if (newCardSingleCityViewStub2 != null) {
                        newCardSingleCityViewStub2.setVisibility(0);
                    } else {
                        View newCardSingleCityViewStub3 = null;
                        if (DeviceEnv.isTablet) {
                            newCardSingleCityViewStub3 = findViewById(R.id.card_sigle_city_tablet_4x2_7);
                        } else {
                            newCardSingleCityViewStub3 = findViewById(R.id.card_sigle_city_4x2_7);
                        }
                        if (newCardSingleCityViewStub3 instanceof ViewStub) {
                            try {
                                this.newCardSingleCityView10 = ((ViewStub) newCardSingleCityViewStub3).inflate();
                            } catch (Throwable e3) {
                                Logger2.logError(TAG, "newCardSingleCityView10 inflate error");
                            }
                        }
                    }
                    View view4 = this.newCardSingleCityView10;
                    this.mCardSingleCity42 = view4 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view4 : view;
                } else {
                    View newCardSingleCityView = this.newCardSingleCityView10;
                    if (newCardSingleCityView != null) {
                        newCardSingleCityView.setVisibility(8);
                    }
                    View oldCardSingleCityViewStub2 = this.oldCardSingleCityView42;
                    if (oldCardSingleCityViewStub2 != null) {
                        oldCardSingleCityViewStub2.setVisibility(0);
                    } else {
                        View oldCardSingleCityViewStub3 = findViewById(R.id.card_sigle_city_4x2);
                        if (oldCardSingleCityViewStub3 instanceof ViewStub) {
                            try {
                                this.oldCardSingleCityView42 = ((ViewStub) oldCardSingleCityViewStub3).inflate();
                            } catch (Throwable e4) {
                                Logger2.logError(TAG, "oldCardSingleCityView42 inflate error");
                            }
                        }
                    }
                    View view5 = this.oldCardSingleCityView42;
                    this.mCardSingleCity42 = view5 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view5 : view;
                }
            }
            // The plain card binds with immersion off and the immersion card with it on. Both get
            // view mode 6142 and the same city, weather, unit and data model, and the light flag
            // follows isLauncher before each bind.
            if (this.mCardSingleCity42 != null) {
                this.mCardSingleCity42.setImmersionMode(false);
                ((DualWidgetSingleCityView) this.mCardSingleCity42).applyViewMode(6142);
                WidgetBinderDataModel widgetBinderDataModel = this.mHomeViewDataModel;
                if (widgetBinderDataModel != null) {
                    widgetBinderDataModel.setOnLightChanged(isLauncher);
                }
                ((DualWidgetSingleCityView) this.mCardSingleCity42).bindData(this.mCityInfo, this.mWeatherInfo, this.mTempUnit, this.mHomeViewDataModel);
                ((DualWidgetSingleCityView) this.mCardSingleCity42).setCityIndex(this.mCityMode);
            }
            if (this.mImmersionSingleCity42 != null) {
                this.mImmersionSingleCity42.setImmersionMode(true);
                ((DualWidgetSingleCityView) this.mImmersionSingleCity42).applyViewMode(6142);
                WidgetBinderDataModel widgetBinderDataModel2 = this.mHomeViewDataModel;
                if (widgetBinderDataModel2 != null) {
                    widgetBinderDataModel2.setOnLightChanged(isLauncher);
                }
                ((DualWidgetSingleCityView) this.mImmersionSingleCity42).bindData(this.mCityInfo, this.mWeatherInfo, this.mTempUnit, this.mHomeViewDataModel);
                ((DualWidgetSingleCityView) this.mImmersionSingleCity42).setCityIndex(this.mCityMode);
            }
        } else if (i == 2) {
            if (this.mCardDoubleCity42 == null) {
                ViewStub viewRoot = (ViewStub) findViewById(R.id.card_double_city_4x2);
                if (viewRoot != null) {
                    try {
                        View view6 = viewRoot.inflate();
                        if (view6 instanceof ViewGroup) {
                            viewGroup = (ViewGroup) view6;
                        }
                        this.mCardDoubleCity42 = viewGroup;
                    } catch (Throwable e5) {
                        Logger2.logError(TAG, "mCardDoubleCity42 inflate error");
                    }
                }
            }
            // Runs on every call, not only after inflation; a null card is ignored.
            updateCardDoubleCityLayout(this.mCardDoubleCity42);
            // Only the double card that will be visible is bound, immersion or plain, with mode
            // 6242.
            if (this.mIsDisplayImmersion) {
                setViewWeatherData(this.mImmersionDoubleCity42, 6242, true, true, isLauncher);
            } else {
                setViewWeatherData(this.mCardDoubleCity42, 6242, false, true, isLauncher);
            }
        } else {
            Logger2.logInfo(TAG, "Error: cityMode is invalid");
        }
        // false selects the 4x2 visibility set.
        setCardViewStubVisiable(false);
    }

    /**
     * 2x2 path for phones without four-column cards. For one city it inflates the personalization
     * layout for custom styles, or the vertical, diagonal or horizontal layout for 2x2_4, 2x2_7
     * and the other defaults, then binds it with mode 2122. For two cities it inflates and binds
     * the 22 or 22Ex double card by mIsDisplayCardEx. It ends by showing the 2x2 set.
     */
    protected void chooseCardModelFor2X2(boolean isLauncher) {
        super.chooseModel(isLauncher);
        View view;
        String cardStyle22 = getWeatherCardStyle();
        if (this.mCityMode == 1) {
            CardDualWidgetSingleCityView cardSingleCityView = null;
            if (this.mCardSingleCity22 == null) {
                if (!isCustomStyle()) {
                    if ("2x2_4".equals(cardStyle22)) {
                        View verticalCardSingleCity = findViewById(R.id.vertical_card_sigle_city_2x2);
                        if (verticalCardSingleCity instanceof ViewStub) {
                            try {
                                this.verticalCardSingleCityView = ((ViewStub) verticalCardSingleCity).inflate();
                            } catch (Throwable e) {
                                Logger2.logError(TAG, "verticalCardSingleCityView inflate error");
                            }
                        }
                        View view2 = this.verticalCardSingleCityView;
                        this.mCardSingleCity22 = view2 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view2 : null;
                    } else if ("2x2_7".equals(cardStyle22)) {
                        View diagonalCardSingleCity = findViewById(R.id.card_single_city_2x2_100);
                        if (diagonalCardSingleCity instanceof ViewStub) {
                            try {
                                this.diagonalCardSingleCityView = ((ViewStub) diagonalCardSingleCity).inflate();
                            } catch (Throwable e2) {
                                Logger2.logError(TAG, "diagonalCardSingleCityView inflate error");
                            }
                        }
                        View view3 = this.diagonalCardSingleCityView;
                        this.mCardSingleCity22 = view3 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view3 : null;
                    } else {
                        View horizontalCardSingleCity = findViewById(R.id.card_sigle_city_2x2);
                        if (horizontalCardSingleCity instanceof ViewStub) {
                            try {
                                this.horizontalCardSingleCityView = ((ViewStub) horizontalCardSingleCity).inflate();
                            } catch (Throwable e3) {
                                Logger2.logError(TAG, "horizontalCardSingleCityView inflate error");
                            }
                        }
                        View view4 = this.horizontalCardSingleCityView;
                        this.mCardSingleCity22 = view4 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view4 : null;
                    }
                    updateYOYOCardLayout(this.mCardSingleCity22, null);
                } else {
                    View personalizationSingleCity = findViewById(R.id.card_style_sigle_city_2x2);
                    if (personalizationSingleCity instanceof ViewStub) {
                        try {
                            this.personalizationCardSingleCityView = ((ViewStub) personalizationSingleCity).inflate();
                        } catch (Throwable e4) {
                            Logger2.logError(TAG, "personalizationCardSingleCityView inflate error");
                        }
                    }
                    View view5 = this.personalizationCardSingleCityView;
                    this.mCardSingleCity22 = view5 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view5 : cardSingleCityView;
                }
            }
            // Every later call re-selects the variant for the current style, hides the rest, and
            // inflates the chosen one on first use. As on the first build, every default style
            // other than "2x2_4" and "2x2_7" selects the horizontal layout.
            if (this.mCardSingleCity22 != null) {
                if (!isCustomStyle()) {
                    View view6 = this.personalizationCardSingleCityView;
                    if (view6 != null) {
                        view6.setVisibility(8);
                    }
                    if ("2x2_4".equals(cardStyle22)) {
                        View view7 = this.horizontalCardSingleCityView;
                        if (view7 != null) {
                            view7.setVisibility(8);
                        }
                        View view8 = this.diagonalCardSingleCityView;
                        if (view8 != null) {
                            view8.setVisibility(8);
                        }
                        View view9 = this.verticalCardSingleCityView;
                        if (view9 != null) {
                            view9.setVisibility(0);
                        } else {
                            View verticalCardSingleCity2 = findViewById(R.id.vertical_card_sigle_city_2x2);
                            if (verticalCardSingleCity2 instanceof ViewStub) {
                                try {
                                    this.verticalCardSingleCityView = ((ViewStub) verticalCardSingleCity2).inflate();
                                } catch (Throwable e5) {
                                    Logger2.logError(TAG, "verticalCardSingleCityView inflate error");
                                }
                            }
                        }
                        View view10 = this.verticalCardSingleCityView;
                        this.mCardSingleCity22 = view10 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view10 : null;
                    } else if (!"2x2_7".equals(cardStyle22)) {
                        View view11 = this.verticalCardSingleCityView;
                        if (view11 != null) {
                            view11.setVisibility(8);
                        }
                        View view12 = this.diagonalCardSingleCityView;
                        if (view12 != null) {
                            view12.setVisibility(8);
                        }
                        View view13 = this.horizontalCardSingleCityView;
                        if (view13 != null) {
                            view13.setVisibility(0);
                        } else {
                            View horizontalCardSingleCity2 = findViewById(R.id.card_sigle_city_2x2);
                            if (horizontalCardSingleCity2 instanceof ViewStub) {
                                try {
                                    this.horizontalCardSingleCityView = ((ViewStub) horizontalCardSingleCity2).inflate();
                                } catch (Throwable e6) {
                                    Logger2.logError(TAG, "horizontalCardSingleCityView inflate error");
                                }
                            }
                        }
                        View view14 = this.horizontalCardSingleCityView;
                        this.mCardSingleCity22 = view14 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view14 : null;
                    } else {
                        View view15 = this.horizontalCardSingleCityView;
                        if (view15 != null) {
                            view15.setVisibility(8);
                        }
                        View view16 = this.verticalCardSingleCityView;
                        if (view16 != null) {
                            view16.setVisibility(8);
                        }
                        View view17 = this.diagonalCardSingleCityView;
                        if (view17 != null) {
                            view17.setVisibility(0);
                        } else {
                            View diagonalCardSingleCity2 = findViewById(R.id.card_single_city_2x2_100);
                            if (diagonalCardSingleCity2 instanceof ViewStub) {
                                try {
                                    this.diagonalCardSingleCityView = ((ViewStub) diagonalCardSingleCity2).inflate();
                                } catch (Throwable e7) {
                                    Logger2.logError(TAG, "diagonalCardSingleCityView inflate error");
                                }
                            }
                        }
                        View view18 = this.diagonalCardSingleCityView;
                        this.mCardSingleCity22 = view18 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view18 : null;
                    }
                    // Default layouts get their size tweaks on every call, after the variant is
                    // chosen.
                    updateYOYOCardLayout(this.mCardSingleCity22, null);
                } else {
                    View view19 = this.horizontalCardSingleCityView;
                    if (view19 != null) {
                        view19.setVisibility(8);
                    }
                    View view20 = this.verticalCardSingleCityView;
                    if (view20 != null) {
                        view20.setVisibility(8);
                    }
                    View view21 = this.diagonalCardSingleCityView;
                    if (view21 != null) {
                        view21.setVisibility(8);
                    }
                    View view22 = this.personalizationCardSingleCityView;
                    if (view22 != null) {
                        view22.setVisibility(0);
                    } else {
                        View personalizationSingleCity2 = findViewById(R.id.card_style_sigle_city_2x2);
                        if (personalizationSingleCity2 instanceof ViewStub) {
                            try {
                                this.personalizationCardSingleCityView = ((ViewStub) personalizationSingleCity2).inflate();
                            } catch (Throwable e8) {
                                Logger2.logError(TAG, "personalizationCardSingleCityView inflate error");
                            }
                        }
                    }
                    View view23 = this.personalizationCardSingleCityView;
                    this.mCardSingleCity22 = view23 instanceof CardDualWidgetSingleCityView ? (CardDualWidgetSingleCityView) view23 : cardSingleCityView;
                }
                DualWidgetSingleCityView view24 = this.mCardSingleCity22;
                if (view24 != null) {
                    // Immersion mode for 2x2 cards needs both mIsDisplayCardView and
                    // mIsDisplayImmersion, and the data model's light flag follows isLauncher
                    // before binding.
                    view24.applyViewMode(2122);
                    WidgetBinderDataModel widgetBinderDataModel3 = this.mHomeViewDataModel;
                    if (widgetBinderDataModel3 != null) {
                        widgetBinderDataModel3.setOnLightChanged(isLauncher);
                    }
                    ((DualWidgetSingleCityView) this.mCardSingleCity22).setImmersionMode(this.mIsDisplayCardView && this.mIsDisplayImmersion);
                    ((DualWidgetSingleCityView) this.mCardSingleCity22).bindData(this.mCityInfo, this.mWeatherInfo, this.mTempUnit, this.mHomeViewDataModel);
                    ((DualWidgetSingleCityView) this.mCardSingleCity22).setCityIndex(this.mCityMode);
                }
            }
        } else if (this.mCityMode == 2) {
            if (!this.mIsDisplayCardEx) {
                if (this.mCardDoubleCity22 == null) {
                    // When the stub is not found the field stays null, and updateYOYODoubleLayout
                    // below ignores a null view.
                    if (findViewById(R.id.card_double_city_2x2) != null) {
                        View doubleCityViewStub = findViewById(R.id.card_double_city_2x2);
                        if (doubleCityViewStub instanceof ViewStub) {
                            try {
                                view = ((ViewStub) doubleCityViewStub).inflate();
                            } catch (Throwable e9) {
                                Logger2.logError(TAG, "mCardDoubleCity22 inflate error");
                                view = null;
                            }
                        } else {
                            view = null;
                        }
                        this.mCardDoubleCity22 = view instanceof ViewGroup ? (ViewGroup) view : null;
                    }
                    // Fold tweaks apply only while the field was null on entry, that is, around
                    // the first inflation.
                    updateYOYODoubleLayout(this.mCardDoubleCity22);
                }
                if (this.mCardDoubleCity22 != null) {
                    // Mode 2222 is used here and 2223 for the 22Ex card; immersion needs both
                    // display flags.
                    setViewWeatherData(this.mCardDoubleCity22, 2222, this.mIsDisplayCardView && this.mIsDisplayImmersion, true, isLauncher);
                }
            } else {
                if (this.mCardDoubleCity22Ex == null) {
                    if (findViewById(R.id.card_double_city_2x2_ex) != null) {
                        View doubleCityViewStub2 = findViewById(R.id.card_double_city_2x2_ex);
                        if (doubleCityViewStub2 instanceof ViewStub) {
                            try {
                                view = ((ViewStub) doubleCityViewStub2).inflate();
                            } catch (Throwable e10) {
                                Logger2.logError(TAG, "mCardDoubleCity22Ex inflate error");
                                view = null;
                            }
                        } else {
                            view = null;
                        }
                        this.mCardDoubleCity22Ex = view instanceof ViewGroup ? (ViewGroup) view : null;
                    }
                    updateYOYODoubleLayout(this.mCardDoubleCity22Ex);
                }
                if (this.mCardDoubleCity22Ex != null) {
                    setViewWeatherData(this.mCardDoubleCity22Ex, 2223, this.mIsDisplayCardView && this.mIsDisplayImmersion, true, isLauncher);
                }
            }
        } else {
            Logger2.logInfo(TAG, "Error: cityMode is invalid");
        }
        // true selects the 2x2 visibility set.
        setCardViewStubVisiable(true);
    }

    /**
     * Main refresh. It records the screen width, reloads the static style config when it is
     * missing or its key differs from the setting, toggles the animation views, routes to the 4x2
     * or 2x2 path, then manages the custom-style animation.
     */
    @Override
    protected void chooseModel(boolean isLauncher) {
        // TabPageChangeListener with argument 0 goes to the cached executor before any layout work
        // and is not awaited.
        WeatherExecutors.executeCached(new TabPageChangeListener(this, 0));
        this.mIsDisplayCardView = true;
        if (getResources() != null) {
            this.mLastScreenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Example: a config for "2x2_5" while the setting reads "2x4_5" is reloaded, while a
        // config whose key is null is kept.
        if (mCardStyle == null || (mCardStyle.getStyleKey() != null && !mCardStyle.getStyleKey().equals(getWeatherCardStyle()))) {
            updateCardStyle();
        }
        setAnimationViewVisibility(isCustomStyle());
        if (DeviceEnv.isTablet || this.mIsDisplayCardFour) {
            chooseCardModel(isLauncher);
        } else {
            chooseCardModelFor2X2(isLauncher);
        }
        // Clears the skip-draw flag so that onDraw runs, where plain backgrounds are repainted and
        // exposure is reported.
        setWillNotDraw(false);
        if (this.mIsDisplayImmersion && DeviceEnv.isTablet) {
            changePadImmersionPinStyle();
        }
        // The image views are cleared once per animation cycle; onFrameAnimationEnd resets the
        // flag.
        if (!this.mResetAnimationView) {
            resetAnimationView();
            this.mResetAnimationView = true;
        }
        // Default styles drop the animation drawable and the image view reference, so nothing from
        // a custom style remains.
        if (isCustomStyle()) {
            updateAnimationView();
        } else {
            AnimationDrawable animationDrawable2 = this.animationDrawable;
            if (animationDrawable2 != null) {
                animationDrawable2.stop();
                this.animationDrawable = null;
            }
            if (this.mAnimationImageView != null) {
                this.mAnimationImageView = null;
            }
        }
        boolean isDoAnimation = isDoAnimation();
        // A first frame needs the unlock animation to have ended, animation to be allowed and the
        // two-minute window to have passed.
        if (this.mIsUnLockAnimationEnd && isDoAnimation && isSetFirstFrame(executeTime)) {
            setFirstFrameDrawable(this.mAnimationImageView);
        }
        // The animation starts only on the plain card and only after a style change or a set first
        // frame; mIsStyleChanged is cleared once it has started.
        if (!this.mIsDisplayImmersion && isDoAnimation && (this.mIsStyleChanged || this.mIsSetFirstFrame)) {
            initAnimation(this.mAnimationImageView);
            doAnimation(this.mAnimationImageView);
            this.mIsStyleChanged = false;
        }
    }

    /**
     * There is no carousel here, so this always reports false, and startCarouselAnim and
     * stopCarouselAnim do nothing.
     */
    @Override
    public boolean isCarouselAniming() {
        return false;
    }

    /**
     * Reads the launcher scene parameter, then vetoes it under power saving or low battery. A
     * lookup that throws WeatherException counts as disabled.
     */
    public boolean isEnableBackgroundAnim() {
        boolean result = false;
        try {
            result = ((Boolean) new AnimSceneParams(getContext(), ANIM_LAUNCHER_CARDSTACK_SCENE_NAME).getParameter(ANIM_PARAMS_CARDSTACK, ANIM_PARAMS_CARDSTACK_BACKGROUND_ANIM, ANIM_PARAMS_ENABLE_BACKGROUND_ANIM, 4)).booleanValue();
        } catch (WeatherException e) {
            Logger2.logError(TAG, "getAnimParameters exception:");
        }
        if (!result || isPowerSaveMode() || isLowBattery()) {
            return false;
        }
        return true;
    }

    /**
     * Prefers the data model's answer and falls back to WidgetUtils when there is no model.
     */
    public boolean isLauncherLayout5x5() {
        WidgetBinderDataModel widgetBinderDataModel = this.mHomeViewDataModel;
        if (widgetBinderDataModel != null) {
            return widgetBinderDataModel.isLauncherLayout5X5();
        }
        return WidgetUtils.isLauncherLayout5x5(getContext());
    }

    /**
     * Reads the capacity percentage and caches it when it is valid; a negative reading keeps the
     * cached value. Example: 19 gives true, 20 gives false.
     */
    public boolean isLowBattery() {
        BatteryManager batteryManager = getContext().getSystemService(BatteryManager.class);
        if (batteryManager != null) {
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (level >= 0) {
                this.mCurBatteryLevel = level;
            }
        }
        return this.mCurBatteryLevel < 20;
    }

    /**
     * Reads SmartModeStatus with a default of -1; a read failure is logged and treated as -1, so
     * only a stored 4 counts.
     */
    public boolean isPowerSaveMode() {
        int currentMode = -1;
        try {
            currentMode = Settings.System.getInt(getContext().getContentResolver(), SMART_MODE_STATUS, -1);
        } catch (Throwable throwable) {
            ExceptionLogger.logThrowable(throwable, new StringBuilder("isPowerSaveMode Throwable e"), TAG);
        }
        return currentMode == 4;
    }

    /**
     * Records the fold state, refreshes the blur ability and starts the blur task when blur is
     * possible; tablets with immersion also get the pad card style.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mIsExpand = HwFoldScreenManagerEx.getFoldableState() == 1;
        CityListUtils.refreshBlurAbility(getContext());
        if (isSupportBlurCard(getContext())) {
            resetBitmapTask();
        }
        if (this.mIsDisplayImmersion && DeviceEnv.isTablet) {
            changePadImmersionCardStyle();
        }
    }

    /**
     * Operation card configs and their data are ignored by this widget.
     */
    @Override
    public void onConfigChange(OperationCardConfig operationCardConfig) {
    }

    @Override
    public void onConfigChangeData(Parcelable parcelable) {
    }

    /**
     * Updates transparentMode when the transparent flag differs from the saved configuration on
     * MAGIC_SDK_INT 42 or later. It then saves the new configuration, refreshes the UI, and
     * restarts the blur task when assets, uiMode or the fold state changed.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        try {
            // Any Throwable here is caught, so transparentMode keeps its value while oldConfig is
            // still updated below.
            if (Build.VERSION.MAGIC_SDK_INT >= 42 && (this.oldConfig.diff(newConfig) & ActivityInfoEx.getConfigFlag("CONFIG_TRANSPARENT_KEY")) != 0) {
                this.transparentMode = (new ConfigurationEx(newConfig).getTransparentMode() & 0x300000) == 2097152;
            }
        } catch (Throwable e) {
            Logger2.logError(TAG, "onConfigurationChanged error");
        }
        // oldConfig is updated on every change, including failed queries, so the next diff
        // compares against this configuration.
        this.oldConfig.setTo(newConfig);
        super.onConfigurationChanged(newConfig);
        updateUI();
        CityListUtils.refreshBlurAbility(getContext());
        if (isSupportBlurCard(getContext())) {
            try {
                // isConfigNeedRefresh also stores the new values, so it is called once per change.
                if (isConfigNeedRefresh(newConfig)) {
                    resetBitmapTask();
                } else {
                    boolean z = false;
                    // Without an assets or uiMode change, a flip of the fold state alone restarts
                    // the blur.
                    if (HwFoldScreenManagerEx.getFoldableState() == 1) {
                        z = true;
                    }
                    if (z != this.mIsExpand) {
                        this.mIsExpand = z;
                        resetBitmapTask();
                    }
                }
            } catch (Throwable e2) {
                Logger2.logError(TAG, "onConfigurationChanged exception, msg:" + e2);
            }
        }
        if (this.mIsDisplayImmersion && DeviceEnv.isTablet) {
            changePadImmersionCardStyle();
        }
    }

    /**
     * Cancels any running blur task; the background task is not cancelled here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mBitmapTask != null) {
            cancelBitmapTask();
        }
    }

    /**
     * For plain cards every draw reapplies the cached background or submits a rebuild, then draws
     * and reports exposure; the report is skipped when the tag is unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (!this.mIsDisplayImmersion) {
            Logger2.logDebug(TAG, "onDraw mIsDisplayImmersion from launcher is false.");
            setCardViewBackGround();
        }
        super.onDraw(canvas);
        reportWidgetExposure();
    }

    /**
     * Edit mode and location changes need no handling here.
     */
    @Override
    public void onEditMode(boolean isEditMode) {
    }

    /**
     * On phones, a change of display width rebuilds the layout: chooseModel gets
     * !mIsDisplayCardFour as its launcher flag, and TabPageChangeListener with argument 1 is
     * posted to run after this layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int currentScreenWidth = getResources().getDisplayMetrics().widthPixels;
        if (this.mLastScreenWidth != currentScreenWidth && !DeviceEnv.isTablet) {
            this.mLastScreenWidth = currentScreenWidth;
            chooseModel(!this.mIsDisplayCardFour);
            post(new TabPageChangeListener(this, 1));
        }
    }

    /**
     * On a wallpaper brightness change, recolours the blurred texts of the immersion cards when
     * blur is supported.
     */
    @Override
    public void onLightWallPaperChanged() {
        if (isSupportBlurCard(getContext())) {
            CardDualWidgetSingleCityView cardDualWidgetSingleCityView = this.mImmersionSingleCity42;
            if (cardDualWidgetSingleCityView != null) {
                resetSingleWidgetBlurColor(cardDualWidgetSingleCityView);
            }
            ViewGroup viewGroup = this.mImmersionDoubleCity42;
            if (viewGroup != null) {
                resetDoubleWidgetBlurColor(viewGroup);
            }
        }
    }

    @Override
    public void onLocationChange() {
    }

    /**
     * After measuring, derives the orientation and the 22Ex choice from the display size, not from
     * the view size: mCurrentOrientation is 1 when width < height, else 2. Example: 1080 x 2400
     * gives a ratio of 2.22, so mIsDisplayCardEx is false, while 1440 x 2560 gives 1.78 and true.
     * An IllegalStateException falls back to the spec sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            boolean z = false;
            if (width < height) {
                this.mCurrentOrientation = 1;
            } else {
                this.mCurrentOrientation = 2;
            }
            float whScale = ((float) height) / ((float) width);
            if (whScale <= 2.0f) {
                z = true;
            }
            this.mIsDisplayCardEx = z;
        } catch (IllegalStateException e) {
            Logger2.logError(TAG, "onMeasure: " + e.getMessage());
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * A new wallpaper reruns the blur check when blur is possible.
     */
    @Override
    public void onWallPaperChange() {
        if (isSupportBlurCard(getContext())) {
            resetBitmapTask();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void startCarouselAnim(CardRotationPlayConfigValue familyCardConfigValue, WeatherInfo weatherInfo) {
    }

    @Override
    public void stopCarouselAnim() {
    }

    /**
     * Blur task of the immersion cards: on a worker thread it checks that the wallpaper can back
     * the text blur, then switches the blur of the immersion texts on or off on the main thread.
     */
    private final class BitmapTask implements Runnable {
        /**
         * Context captured when the view was constructed and used for the blur support check.
         */
        private final Context context;

        BitmapTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            final boolean isBlur = isSupportBlurCard(context);
            // When cancelBitmapTask interrupted this run in the meantime, nothing is posted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // The view changes run in the posted runnable on mHandler, which was built with the
            // main looper.
            mHandler.post(() -> {
                if (isBlur) {
                    startBlur();
                } else {
                    closeBlur();
                }
            });
        }
    }
}
