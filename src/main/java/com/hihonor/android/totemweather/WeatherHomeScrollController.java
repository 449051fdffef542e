/*
 * Turns the scroll position of the weather home list into header and current-weather effects,
 * using the GridLayoutManager it is given. bindViews must run first to find the header titles, the
 * header cards, the card windows and the add-home row. loadDimensions and updateAddHomeView then
 * fill the pixel sizes and scroll thresholds; until they run, those values stay zero. On each
 * scroll, onScrolled reads the first visible card and moves the header rows. It also steps the
 * current-weather block through slide, shrink and hide phases, then updates the fire,
 * temperature-surface and cloud animations. Rain effects go through CardAnimationController, keyed
 * by adapter position, and the two rain collectors share one stored visible range.
 */
package com.hihonor.android.totemweather;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.background.surface.FireSurfaceController;
import com.hihonor.android.totemweather.background.surface.SurfaceManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.viewmodel.HomeCurrentViewModel;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.home.RadiusRainEffectView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.viewholder.BaseViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.CurrentViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeVersionViewHolder;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Scroll interaction controller for weather home.
 */
public final class WeatherHomeScrollController {

    private static final String TAG = "MagicWeather-Fragment";
    /**
     * Payload key for the adapter's notifyItemChanged(0, bundle) call in updateAddHomeView; the
     * boolean stored under it is mIsShowAddHomeCity at that moment.
     */
    private static final String BUNDLE_UPDATE_RECYCLER_VIEW_FIRST_ITEM =
            "update_recycler_view_first_item";

    private MagicWeatherFragment mWeatherFragment;
    private Context mContext;
    private Activity mActivity;
    private MagicWeatherAdapter mWeatherAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Built in the constructor around the same adapter; updateRainEffects reads its position-keyed
     * rain views back through getAnimatedViews, and updateRainDrops and updateVisibleRainViews
     * feed it new views.
     */
    private CardAnimationController mCardAnimationController;

    /**
     * Read once, when the controller is built, from BlurUtils.isCardBlurEnabled(). updateRainDrops
     * uses it to choose black at 15% over the blur background color of mBlurParams.
     */
    private final boolean mIsDarkMode = BlurUtils.isCardBlurEnabled();

    /**
     * Content height of the position-0 card, used to estimate the scroll offset while position 1
     * is first. Zero means not measured yet. updateAddHomeView zeroes it whenever the add-home row
     * appears or goes, so onScrolled measures it again.
     */
    private int mCardContentHeight;
    /**
     * Full pixel sizes of the temperature text and of its unit, filled once by initTextSizes; the
     * shrink phase of onScrolled scales both by the same factor.
     */
    private float mLargeTextSize;
    private float mSmallTextSize;
    /**
     * Height of the current-weather layout, 260 dp in computeCardHeights when that layout is
     * unbound. It is the offset at which the block is gone, and the offset reported once the list
     * is past position 1.
     */
    private int mSingleCardHeight;
    /**
     * Screen density cached by setTextSizeKeepBaseline on its first call; 0 means it has not been
     * read yet.
     */
    private float mDisplayDensity;
    /**
     * Estimated scroll distance of the whole list, computed by onScrolled. Each header phase and
     * each cloud start or stop is chosen by comparing it with the offsets below.
     */
    private int mListScrollOffset;
    /**
     * Alpha of the big header, returned by getBigTitleAlpha and passed to updateSurfaceAlpha after
     * every scroll; it stays 1 until the shrink phase fades it.
     */
    private float mHeaderGlobalAlpha = 1.0f;
    /**
     * Reused buffer for getLocationOnScreen in updateSurfaceLocation; the X and Y fields copy its
     * two entries so the surface sees the same values.
     */
    private int[] mSurfaceLocation = new int[2];
    private int mSurfaceLocationX;
    private int mSurfaceLocationY;

    // Header views
    private View mHeaderTitleLayoutTop;
    private View mHeaderTitleLayoutBottom;
    private View mNextHeaderTitleLayoutTop;
    private TextView mHeaderTitle0;
    private TextView mHeaderTitle1;
    private TextView mHeaderTitle2;
    private TextView mHeaderTitle3;
    private TextView mHeaderTitle4;
    private TextView mHeaderTitle5;
    private HwImageView mItemTitleIcon0;
    private HwImageView mItemTitleIcon1;
    private HwImageView mItemTitleIcon2;
    private HwImageView mItemTitleIcon3;
    private HwImageView mItemTitleIcon4;
    private HwImageView mItemTitleIcon5;
    private BlurConstraintCardLayout mHeaderTopCard0;
    private BlurConstraintCardLayout mHeaderTopCard1;
    private BlurConstraintCardLayout mHeaderTopCard2;
    private BlurConstraintCardLayout mHeaderTopCard3;
    private BlurConstraintCardLayout mHeaderTopCard4;
    private BlurConstraintCardLayout mHeaderTopCard5;
    private BlurConstraintCardLayout mHeaderBottomCard0;
    private BlurConstraintCardLayout mHeaderBottomCard1;
    private BlurConstraintCardLayout mHeaderBottomCard2;
    private BlurConstraintCardLayout mHeaderBottomCard3;
    private BlurConstraintCardLayout mHeaderBottomCard4;
    private BlurConstraintCardLayout mHeaderBottomCard5;
    private BlurConstraintCardLayout mNextHeaderTopCard0;
    private BlurConstraintCardLayout mNextHeaderTopCard1;
    private BlurConstraintCardLayout mNextHeaderTopCard2;
    private BlurConstraintCardLayout mNextHeaderTopCard3;
    private BlurConstraintCardLayout mNextHeaderTopCard4;
    private BlurConstraintCardLayout mNextHeaderTopCard5;
    /**
     * Set through setBlurParams. applyBlurToCards hands it to every header card, and
     * updateRainDrops derives the rain background color from it when mIsDarkMode is false.
     */
    private BackgroundIcon mBlurParams;

    // Current weather views
    private TextView mAirQualityTextView;
    private HwImageView mEasterEggImageView;
    private TextView mTemperatureRangeTextView;
    private HwTextView mTemperatureUnitTextView;
    private ConstraintLayout mAddHomeLayout;
    private TextView mAddHomeCityHintTextView;
    private TextView mAddHomeCancelButton;
    private TextView mAddHomeAddButton;
    private View mCurrentWeatherLayout;
    private HwTextView mTemperatureTextView;
    private HwTextView mTemperaturePlaceholderTextView;

    // Card windows
    private ConstraintLayout mSingleTopWindow;
    private ConstraintLayout mSingleBottomWindow;
    private ConstraintLayout mDoubleTopLeftWindow;
    private ConstraintLayout mDoubleTopRightWindow;
    private ConstraintLayout mDoubleBottomLeftWindow;
    private ConstraintLayout mDoubleBottomRightWindow;
    private ConstraintLayout mTripleTopLeftWindow;
    private ConstraintLayout mTripleTopMiddleWindow;
    private ConstraintLayout mTripleTopRightWindow;
    private ConstraintLayout mTripleBottomLeftWindow;
    private ConstraintLayout mTripleBottomMiddleWindow;
    private ConstraintLayout mTripleBottomRightWindow;
    private LinearLayout mSingleTopAddItem;
    private LinearLayout mSingleBottomAddItem;
    private LinearLayout mDoubleTopLeftAddItem;
    private LinearLayout mDoubleTopRightAddItem;
    private LinearLayout mDoubleBottomLeftAddItem;
    private LinearLayout mDoubleBottomRightAddItem;
    private LinearLayout mTripleTopLeftAddItem;
    private LinearLayout mTripleTopMiddleAddItem;
    private LinearLayout mTripleTopRightAddItem;
    private LinearLayout mTripleBottomLeftAddItem;
    private LinearLayout mTripleBottomMiddleAddItem;
    private LinearLayout mTripleBottomRightAddItem;
    /**
     * Both are built at the end of bindViews from the add-item views and stay null before that
     * call. The pair's top group follows the header row of the first visible card, and its bottom
     * group follows the row that is leaving during a handover.
     */
    private CardGroupViews mTopCardGroup;
    private CardGroupPair mCardGroupPair;

    /**
     * Copied from setRainDropFallSwitchOpen. onScrolled rebuilds rain backgrounds and moves the
     * top card group only while it is true.
     */
    private boolean mIsRainDropFallSwitchOpen;
    /**
     * Set by setScrollReady and cleared by resetRainState; this class only stores it for
     * isScrollReady.
     */
    private boolean mIsScrollReady;
    /**
     * Resting top of a card, against which onScrolled measures scrollY. loadDimensions presets it
     * to the recycler padding, so the capture from the position-0 view happens only if that
     * padding is 0.
     */
    private int mFirstItemTop;
    /**
     * Header band heights and card padding in pixels, from loadDimensions. titleTop + titleBottom
     * is the band a card's title must rise through before the header takes over.
     */
    private int mTitleBottomHeight;
    private int mTitleTopHeight;
    private int mWeatherHomeItemPadding;
    /**
     * Pixel offset from loadDimensions, applied as translationY to the header titles and icons of
     * cards whose kind is 3 or 4.
     */
    private int mHeaderTextOffset;
    /**
     * With 1, onScrolled writes the air-quality, easter-egg and range alphas on every scroll. With
     * any other value it skips them while the offset is exactly 0.
     */
    private int mScrollMode = 1;
    private int mFirstVisiblePosition;
    /**
     * Position whose backgrounds updateRainEffects last applied; -1 forces a rebuild, and
     * onScrolled sets it back to -1 whenever position 0 is first.
     */
    private int mLastRenderedPosition = -1;
    /**
     * Item views looked up by onScrolled: the first visible card and, while a new row is still
     * within the item padding of its rest, the card one position above it.
     */
    private View mFirstVisibleItemView;
    private View mPreviousItemView;
    /**
     * Holder at adapter position 0, cached by updateAddHomeView. computeCardHeights prefers the
     * height it reports, and the tap handler hides its copy of the row.
     */
    private CurrentViewHolder mCurrentViewHolder;
    /**
     * City flags computed by updateCityState. mIsShowAddHomeCity also keeps onScrolled from
     * touching the cloud animation, and either add-home button clears it.
     */
    private boolean mIsShowAddHomeCity;
    private boolean mUseGps;
    private boolean mHasHomeCityHint;
    private boolean mIsLocationRestricted;
    /**
     * Created once in bindViews when the large corner radius is positive; while it is null,
     * setRoundOutline leaves the windows unclipped.
     */
    private RoundRectOutline mRoundRectOutline;
    /**
     * Whether onScrolled has started the clouds. It makes them start once below mScrollStartOffset
     * and stop once above it, rather than on every scroll.
     */
    private boolean mIsCloudAnimating;
    /**
     * Last first and last visible positions handled by updateRainDrops or updateVisibleRainViews.
     * Both compare and overwrite this same pair, so after one handles a range the other sees it as
     * unchanged. That lasts until the range moves or clearRainCache or resetRainState zero it.
     */
    private int mLastFirstVisible;
    private int mLastLastVisible;

    // Scroll tracking
    private boolean mIsSurfaceActive;
    /**
     * List width saved by updateRecyclerWidth, passed to the start task that updateSurfaceAlpha
     * posts.
     */
    private int mRecyclerWidth;
    /**
     * 30 dp in pixels, set in updateAddHomeView. Below it the header is at rest and clouds may
     * start; above it clouds stop.
     */
    private int mScrollStartOffset;
    /**
     * Height of the add-home row while it is not GONE, or 0, set by computeHeaderOffsets; it
     * lengthens both the mid offset and the maximum translation.
     */
    private int mAddHomeHeight;
    /**
     * End of the slide phase: 80.25 dp plus the start offset plus the add-home height. From here
     * the temperature starts to shrink.
     */
    private int mScrollMidOffset;
    /**
     * Distance in pixels the current-weather layout has risen by the end of the slide phase: 50.25
     * dp plus the add-home height.
     */
    private int mMaxLayoutTranslation;
    /**
     * Title bar height, fade ranges, card fade gap and the three title-animation values.
     * onScrolled divides its offset into phases with them, and all stay 0 until updateAddHomeView
     * runs with a context.
     */
    private int mTitleBarHeight;
    private int mTitleFadeRange;
    private int mAlphaFadeRange;
    private int mCardFadeGap;
    private int mTitleAnimStart;
    private int mTitleAnimEnd;
    private int mTitleAnimBase;
    /**
     * Values computed per scroll by onScrolled and then written to the views. mFireAlpha keeps the
     * last value sent to FireSurfaceController, so only changes are sent.
     */
    private float mAirQualityTextViewAlpha;
    private float mAddHomeAlpha;
    private float mTemperatureRangeAlpha;
    private float mTemperatureAlpha;
    private float mTemperatureSize;
    private float mTemperatureUnitSize;
    private float mFireAlpha;

    /**
     * Creates a controller that owns weather-home scrolling state.
     *
     * @param fragment weather home fragment
     * @param context context
     * @param activity hosting activity
     * @param adapter weather card adapter
     * @param layoutManager recycler layout manager
     */
    public WeatherHomeScrollController(MagicWeatherFragment fragment, Context context,
            FragmentActivity activity, MagicWeatherAdapter adapter, GridLayoutManager layoutManager) {
        // Only stores the collaborators; views, dimensions and scroll thresholds come later from
        // bindViews, loadDimensions and updateAddHomeView.
        mWeatherFragment = fragment;
        mContext = context;
        mActivity = activity;
        mWeatherAdapter = adapter;
        mLayoutManager = layoutManager;
        // The animation controller is given the same adapter and a reference back to this
        // controller.
        mCardAnimationController = new CardAnimationController(context, adapter, this);
    }

    /**
     * Enables the touch listener of the card at the given position.
     */
    public static void refreshItemRain(WeatherHomeScrollController controller, RecyclerView recyclerView,
            int position) {
        // onScrolled first turns touch off on every attached holder that has a listener, then
        // calls this for each card still under the header so only those take touches. A position
        // with no attached holder, a holder that is not a BaseViewHolder, or a holder without a
        // listener is left as is.
        Preconditions.checkParameterNotNull(recyclerView, "recyclerView");
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        BaseViewHolder bvh = vh instanceof BaseViewHolder ? (BaseViewHolder) vh : null;
        if (bvh != null) {
            AdTouchListener bs = bvh.getTouchListener();
            if (bs != null) {
                bs.setTouchEnabled(true);
            }
        }
    }

    /**
     * Keeps a header copy of a card's rain layer in step with the card's own fade. While the
     * card's animator runs, the copy takes the rain view's current alpha and animates to 1 over
     * the time left: a 600 ms animator 200 ms in gives a 400 ms fade. Once the animator has
     * stopped, the copy is 1 if the rain animation started and 0 if not.
     */
    private static void applyRainAlpha(ObjectAnimator animator, View target,
            RadiusRainEffectView rainView) {
        if (animator == null) {
        } else if (animator.isRunning()) {
            // The time left can be zero or less once the animator is at its end; then the copy
            // jumps straight to 1.
            long remainingTime = animator.getDuration() - animator.getCurrentPlayTime();
            if (remainingTime <= 0L) {
                if (target != null) {
                    target.setAlpha(1.0f);
                }
            } else {
                if (target != null) {
                    // Every caller takes the animator from this rain view, so a non-null animator
                    // means a non-null rain view here.
                    Preconditions.checkNotNull(rainView);
                    target.setAlpha(((View) rainView).getAlpha());
                }
                if (target != null) {
                    ViewPropertyAnimator spring = target.animate();
                    if (spring != null) {
                        ViewPropertyAnimator alpha = spring.alpha(1.0f);
                        if (alpha != null) {
                            ViewPropertyAnimator duration = alpha.setDuration(remainingTime);
                            if (duration != null) {
                                duration.start();
                            }
                        }
                    }
                }
            }
        } else {
            Preconditions.checkNotNull(rainView);
            if (!rainView.isAnimationStarted()) {
                if (target != null) {
                    target.setAlpha(0.0f);
                }
            } else {
                if (target != null) {
                    target.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Sizes an ImageView to the first visible card with LinearLayout params and gives it the card
     * drawable; a null view or any other view type is ignored.
     */
    private static void setLayoutBackground(Drawable drawable, View view, int width, int height) {
        if (view != null && view instanceof ImageView) {
            view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            view.setBackground(drawable);
        }
    }

    /**
     * Clips a window or add-item view to the rounded outline; a missing view or a missing outline
     * leaves the view as is.
     */
    private static void setRoundOutline(ViewGroup group, RoundRectOutline outline) {
        if (group != null && outline != null) {
            group.setOutlineProvider(outline);
            group.setClipToOutline(true);
        }
    }

    /**
     * Sets text, color, icon and alpha of the first two header titles and icons.
     */
    private void setPrimaryTitle(String header, int color,
            int height, float rainYOffset) {
        // Here height carries the icon resource id and rainYOffset the alpha. Both titles and both
        // icons get the same text, color, icon and alpha; updateFadeState is the only caller.
        if (mHeaderTitle0 != null) {
            mHeaderTitle0.setText(header);
            mHeaderTitle0.setTextColor(mHeaderTitle0.getResources().getColor(color));
            mHeaderTitle0.setAlpha(rainYOffset);
        }
        if (mHeaderTitle1 != null) {
            mHeaderTitle1.setText(header);
            mHeaderTitle1.setTextColor(mHeaderTitle1.getResources().getColor(color));
            mHeaderTitle1.setAlpha(rainYOffset);
        }
        if (mItemTitleIcon0 != null) {
            mItemTitleIcon0.setImageResource(height);
            mItemTitleIcon0.setAlpha(rainYOffset);
        }
        if (mItemTitleIcon1 != null) {
            mItemTitleIcon1.setImageResource(height);
            mItemTitleIcon1.setAlpha(rainYOffset);
        }
    }

    /**
     * Updates header title 2 and item title icon 2.
     *
     * @see #setPrimaryTitle
     */
    private void setSecondaryTitle(String header, int color,
            int highLightHourPos, float idx) {
        // Right-hand counterpart of setPrimaryTitle for the second card of a row: highLightHourPos
        // is the icon resource id and idx the alpha.
        if (mHeaderTitle2 != null) {
            mHeaderTitle2.setText(header);
            mHeaderTitle2.setTextColor(mHeaderTitle2.getResources().getColor(color));
            mHeaderTitle2.setAlpha(idx);
        }
        if (mItemTitleIcon2 != null) {
            mItemTitleIcon2.setImageResource(highLightHourPos);
            mItemTitleIcon2.setAlpha(idx);
        }
    }

    /**
     * Computes header offsets from the add-home layout height.
     */
    public static void computeHeaderOffsets(WeatherHomeScrollController controller) {
        // Without a context nothing changes. mScrollStartOffset is read as it stands; it is set in
        // updateAddHomeView. Example: row 240 px tall and not GONE, start offset 90, and dpToPx
        // giving 241 for 80.25 dp and 151 for 50.25 dp. That makes the mid offset 571 and the
        // maximum translation 391. An INVISIBLE row still counts; only GONE gives 0.
        if (controller.mContext != null) {
            View addHomeLayout = controller.mAddHomeLayout;
            if (addHomeLayout != null && !(addHomeLayout.getVisibility() == View.GONE)) {
                View addHome = controller.mAddHomeLayout;
                controller.mAddHomeHeight = addHome != null
                        ? addHome.getHeight() : AppUtils.dpToPx(controller.mContext, 80.0f);
            } else {
                controller.mAddHomeHeight = 0;
            }
            controller.mScrollMidOffset = AppUtils.dpToPx(controller.mContext, 80.25f)
                    + controller.mScrollStartOffset + controller.mAddHomeHeight;
            controller.mMaxLayoutTranslation = AppUtils.dpToPx(controller.mContext, 50.25f)
                    + controller.mAddHomeHeight;
        }
    }

    /**
     * Computes the current weather layout height and the first card height.
     */
    public static void computeCardHeights(WeatherHomeScrollController controller) {
        // The card height falls back to 260 dp when the layout is unbound. The content height is
        // the card height minus the recycler padding and the item padding, e.g. 900 - 48 - 24 =
        // 828. With a zero card height or no context it is the height of the position-0 view, or 0
        // if that view is not laid out.
        View layout = controller.mCurrentWeatherLayout;
        int height;
        if (layout != null) {
            height = layout.getHeight();
        } else {
            height = AppUtils.dpToPx(controller.mContext, 260.0f);
        }
        controller.mSingleCardHeight = height;
        int contentHeight = 0;
        Context context;
        if (height != 0 && (context = controller.mContext) != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                contentHeight = resources.getDimensionPixelSize(R.dimen.home_card_recyclerview_padding);
            }
            contentHeight = controller.mSingleCardHeight - contentHeight - controller.mWeatherHomeItemPadding;
        } else {
            View view = controller.mLayoutManager.findViewByPosition(0);
            if (view != null) {
                contentHeight = view.getHeight();
            }
        }
        controller.mCardContentHeight = contentHeight;
        // A nonzero height reported by the cached CurrentViewHolder overrides the computed value.
        CurrentViewHolder currentViewHolder = controller.mCurrentViewHolder;
        if (currentViewHolder != null) {
            controller.mCardContentHeight = currentViewHolder.getCurrentHeight() != 0
                    ? currentViewHolder.getCurrentHeight() : controller.mCardContentHeight;
        }
    }

    /**
     * Updates the surface position from the temperature view location.
     */
    public static void updateSurfaceLocation(WeatherHomeScrollController controller, float temAlpha) {
        // When the temperature view is unbound, the shared array keeps its previous reading. The
        // position is forwarded only while X is left of the current layout's width (1000 px if
        // that layout is unbound) and right of minus half the range text's width. With a 200 px
        // range text, X must exceed -100.
        View temperatureView = controller.mTemperatureTextView;
        if (temperatureView != null) {
            temperatureView.getLocationOnScreen(controller.mSurfaceLocation);
        }
        int[] location = controller.mSurfaceLocation;
        int locationX = controller.mSurfaceLocationX = location[0];
        controller.mSurfaceLocationY = location[1];
        View layout = controller.mCurrentWeatherLayout;
        if (locationX < (layout != null ? layout.getWidth() : 1000)) {
            View rangeView = controller.mTemperatureRangeTextView;
            if (controller.mSurfaceLocationX > -(rangeView != null ? rangeView.getWidth() : 0) / 2) {
                SurfaceManager.getInstance().updateTextTranslate(controller.mSurfaceLocationX,
                        controller.mSurfaceLocationY, temAlpha);
            }
        }
    }

    /**
     * Requests layout for the current weather card after its container height is known.
     */
    public static void requestCardLayout(WeatherHomeScrollController controller) {
        // Does nothing until bindViews has found the current-weather layout; no sizes are
        // recomputed here.
        View layout = controller.mCurrentWeatherLayout;
        if (layout != null) {
            layout.requestLayout();
        }
    }

    /**
     * Binds the temperature views to the surface when the temperature is on screen at full size.
     */
    public static void updateSurfaceRain(WeatherHomeScrollController controller, int recyclerWidth) {
        // Uses its own location array, so mSurfaceLocation keeps its value. The splash starts only
        // when X lies strictly between 0 and the given width and the current temperature size
        // equals the full size exactly, so a shrunk or off-screen temperature never starts it.
        int[] locations = new int[2];
        View temperatureView = controller.mTemperatureTextView;
        if (temperatureView != null) {
            temperatureView.getLocationOnScreen(locations);
        }
        int x = locations[0];
        int y = locations[1];
        if (x > 0 && x < recyclerWidth && controller.mTemperatureSize == controller.mLargeTextSize) {
            controller.mIsSurfaceActive = true;
            SurfaceManager.getInstance().startTextSplashEffectPair(controller.mTemperatureTextView,
                    controller.mTemperatureUnitTextView, x, y);
        }
    }

    /**
     * These three accessors expose the add-home row and its buttons to other classes; each is null
     * until bindViews runs.
     */
    public static TextView getAddHomeAddButton(WeatherHomeScrollController controller) {
        return controller.mAddHomeAddButton;
    }

    public static TextView getAddHomeCancelButton(WeatherHomeScrollController controller) {
        return controller.mAddHomeCancelButton;
    }

    public static ConstraintLayout getAddHomeLayout(WeatherHomeScrollController controller) {
        return controller.mAddHomeLayout;
    }

    /**
     * Applies card backgrounds and rain alpha to the header windows of the first visible card.
     */
    private void updateRainEffects(RecyclerView recyclerView) {
        // Records the position first, so onScrolled does not rebuild until the first visible
        // position changes. dist is the card's height-to-width ratio: a 400 by 1040 card gives
        // about 0.385. The card priority (-1 without an adapter or a card), the item view type and
        // both widths go to AppUtils.getCardDrawable.
        mLastRenderedPosition = mFirstVisiblePosition;
        Preconditions.checkNotNull(mFirstVisibleItemView);
        int width = mFirstVisibleItemView.getWidth();
        float dist = mFirstVisibleItemView.getHeight() * 1.0f / width * 1.0f;

        int btop = -1;
        if (mWeatherAdapter != null) {
            List<BaseCard> data = mWeatherAdapter.getCurrentList();
            if (data != null) {
                BaseCard card = data.get(mFirstVisiblePosition);
                if (card != null) {
                    btop = card.priority;
                }
            }
        }
        int popTipsName = mWeatherAdapter != null ? mWeatherAdapter.getItemViewType(mFirstVisiblePosition) : -1;
        Drawable drawable = AppUtils.getCardDrawable(mContext, dist, popTipsName, btop,
                recyclerView.getWidth(), width);

        // The first card's width against the list picks the header layout: more than half gives
        // one card per row, more than a third gives two, anything else three. For a 1080 px list,
        // 1040 gives mode 1, 520 gives mode 2 and 340 gives mode 3.
        if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 2) {
            if (mCardGroupPair != null) {
                CardGroupPair.showCardMode(1, mCardGroupPair.getWindows());
            }
            // The mode switches even with a null drawable, but only a non-null one is applied. Its
            // rain copy follows the card at the first visible position in the animated-view map.
            if (drawable != null) {
                CardGroupViews topGroup = mCardGroupPair != null ? mCardGroupPair.getTopGroup() : null;
                View singleV = topGroup != null ? topGroup.getSingleView() : null;
                setLayoutBackground(
                        drawable, singleV,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                Map<Integer, RadiusRainEffectView> map = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv = map != null
                        ? map.get(mFirstVisiblePosition) : null;
                applyRainAlpha(
                        sv != null
                                ? sv.getAlphaAnimator() : null,
                        singleV, sv);
            }
        } else if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 3) {
            if (mCardGroupPair != null) {
                CardGroupPair.showCardMode(2, mCardGroupPair.getWindows());
            }
            // Both double windows get the same drawable, sized to the first card; their rain
            // copies follow positions first and first + 1 of the animated-view map.
            if (drawable != null) {
                CardGroupViews topGroup = mCardGroupPair != null ? mCardGroupPair.getTopGroup() : null;
                Pair<View, View> viewPair = topGroup != null ? topGroup.getDoubleViews() : null;
                View p = (viewPair) != null
                        ? (View) viewPair.getFirst()
                        : null;
                setLayoutBackground(
                        drawable, p,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                View p1 = (viewPair) != null
                        ? (View) viewPair.getSecond()
                        : null;
                setLayoutBackground(
                        drawable, p1,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                Map<Integer, RadiusRainEffectView> map0 = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv0 = map0 != null
                        ? map0.get(mFirstVisiblePosition) : null;
                Map<Integer, RadiusRainEffectView> map1 = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv1 = map1 != null
                        ? map1.get(mFirstVisiblePosition + 1)
                        : null;
                applyRainAlpha(
                        sv0 != null
                                ? sv0.getAlphaAnimator() : null,
                        (viewPair) != null
                                ? (View) viewPair.getFirst()
                                : null,
                        sv0);
                applyRainAlpha(
                        sv1 != null
                                ? sv1.getAlphaAnimator() : null,
                        (viewPair) != null
                                ? (View) viewPair.getSecond()
                                : null,
                        sv1);
            }
        } else {
            if (mCardGroupPair != null) {
                CardGroupPair.showCardMode(3, mCardGroupPair.getWindows());
            }
            // The three triple windows get the same drawable; their rain copies follow positions
            // first, first + 1 and first + 2.
            if (drawable != null) {
                CardGroupViews topGroup = mCardGroupPair != null ? mCardGroupPair.getTopGroup() : null;
                Triple<View, View, View> triple = topGroup != null ? topGroup.getTripleViews() : null;
                View p = triple != null
                        ? (View) triple.getFirst()
                        : null;
                setLayoutBackground(
                        drawable, p,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                View p1 = triple != null
                        ? (View) triple.getSecond()
                        : null;
                setLayoutBackground(
                        drawable, p1,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                View p2 = triple != null
                        ? (View) triple.getThird()
                        : null;
                setLayoutBackground(
                        drawable, p2,
                        mFirstVisibleItemView.getWidth(),
                        mFirstVisibleItemView.getHeight());
                Map<Integer, RadiusRainEffectView> map0 = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv0 = map0 != null
                        ? map0.get(mFirstVisiblePosition) : null;
                Map<Integer, RadiusRainEffectView> map1 = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv1 = map1 != null
                        ? map1.get(mFirstVisiblePosition + 1)
                        : null;
                Map<Integer, RadiusRainEffectView> map2 = mCardAnimationController != null
                        ? mCardAnimationController.getAnimatedViews() : null;
                RadiusRainEffectView sv2 = map2 != null
                        ? map2.get(mFirstVisiblePosition + 2)
                        : null;
                ObjectAnimator alpha0 = sv0 != null
                        ? sv0.getAlphaAnimator() : null;
                ObjectAnimator alpha1 = sv1 != null
                        ? sv1.getAlphaAnimator() : null;
                ObjectAnimator alpha2 = sv2 != null
                        ? sv2.getAlphaAnimator() : null;
                applyRainAlpha(alpha0, (triple) != null
                        ? (View) triple.getFirst()
                        : null,
                        sv0);
                applyRainAlpha(alpha1, (triple) != null
                        ? (View) triple.getSecond()
                        : null,
                        sv1);
                applyRainAlpha(alpha2, (triple) != null
                        ? (View) triple.getThird()
                        : null,
                        sv2);
            }
        }
    }

    /**
     * Fills the header for the row of cards starting at index; view is a card of that row and
     * decides whether the row has reached the header. onScrolled passes mFirstItemTop as
     * cardTitleHeight, so value is the card's top minus its resting top and the padding. Card
     * alphas and touch change only when value is zero or less.
     */
    private void updateHeaderItems(View view, int index,
            RecyclerView recyclerView, float cardTitleHeight,
            float headerTitleLayoutPaddingBottom) {
        List<BaseCard> dataList = null;
        if (mWeatherAdapter != null) {
            dataList = mWeatherAdapter.getCurrentList();
        }
        float value = view.getTop() - (cardTitleHeight + mWeatherHomeItemPadding);
        if (value <= 0.0f) {
            // Mode 1 shows top and bottom card 0, mode 2 cards 1 and 2, and mode 3 cards 3 to 5,
            // each at the alpha passed in. Every other card is set to 0, so no card from a
            // previous mode stays visible. Touch comes back for positions index up to index + mode
            // - 1.
            if (view.getWidth() > recyclerView.getWidth() / 2) {
                if (mHeaderTopCard0 != null) {
                    mHeaderTopCard0.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderTopCard1 != null) {
                    mHeaderTopCard1.setAlpha(0.0f);
                }
                if (mHeaderTopCard2 != null) {
                    mHeaderTopCard2.setAlpha(0.0f);
                }
                if (mHeaderTopCard3 != null) {
                    mHeaderTopCard3.setAlpha(0.0f);
                }
                if (mHeaderTopCard4 != null) {
                    mHeaderTopCard4.setAlpha(0.0f);
                }
                if (mHeaderTopCard5 != null) {
                    mHeaderTopCard5.setAlpha(0.0f);
                }
                if (mHeaderBottomCard0 != null) {
                    mHeaderBottomCard0.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard1 != null) {
                    mHeaderBottomCard1.setAlpha(0.0f);
                }
                if (mHeaderBottomCard2 != null) {
                    mHeaderBottomCard2.setAlpha(0.0f);
                }
                if (mHeaderBottomCard3 != null) {
                    mHeaderBottomCard3.setAlpha(0.0f);
                }
                if (mHeaderBottomCard4 != null) {
                    mHeaderBottomCard4.setAlpha(0.0f);
                }
                if (mHeaderBottomCard5 != null) {
                    mHeaderBottomCard5.setAlpha(0.0f);
                }
                refreshItemRain(this, recyclerView, index);
            } else if (view.getWidth() > recyclerView.getWidth() / 3) {
                if (mHeaderTopCard0 != null) {
                    mHeaderTopCard0.setAlpha(0.0f);
                }
                if (mHeaderTopCard1 != null) {
                    mHeaderTopCard1.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderTopCard2 != null) {
                    mHeaderTopCard2.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderTopCard3 != null) {
                    mHeaderTopCard3.setAlpha(0.0f);
                }
                if (mHeaderTopCard4 != null) {
                    mHeaderTopCard4.setAlpha(0.0f);
                }
                if (mHeaderTopCard5 != null) {
                    mHeaderTopCard5.setAlpha(0.0f);
                }
                if (mHeaderBottomCard0 != null) {
                    mHeaderBottomCard0.setAlpha(0.0f);
                }
                if (mHeaderBottomCard1 != null) {
                    mHeaderBottomCard1.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard2 != null) {
                    mHeaderBottomCard2.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard3 != null) {
                    mHeaderBottomCard3.setAlpha(0.0f);
                }
                if (mHeaderBottomCard4 != null) {
                    mHeaderBottomCard4.setAlpha(0.0f);
                }
                if (mHeaderBottomCard5 != null) {
                    mHeaderBottomCard5.setAlpha(0.0f);
                }
                refreshItemRain(this, recyclerView, index);
                refreshItemRain(this, recyclerView, index + 1);
            } else {
                if (mHeaderTopCard0 != null) {
                    mHeaderTopCard0.setAlpha(0.0f);
                }
                if (mHeaderTopCard1 != null) {
                    mHeaderTopCard1.setAlpha(0.0f);
                }
                if (mHeaderTopCard2 != null) {
                    mHeaderTopCard2.setAlpha(0.0f);
                }
                if (mHeaderTopCard3 != null) {
                    mHeaderTopCard3.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderTopCard4 != null) {
                    mHeaderTopCard4.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderTopCard5 != null) {
                    mHeaderTopCard5.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard0 != null) {
                    mHeaderBottomCard0.setAlpha(0.0f);
                }
                if (mHeaderBottomCard1 != null) {
                    mHeaderBottomCard1.setAlpha(0.0f);
                }
                if (mHeaderBottomCard2 != null) {
                    mHeaderBottomCard2.setAlpha(0.0f);
                }
                if (mHeaderBottomCard3 != null) {
                    mHeaderBottomCard3.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard4 != null) {
                    mHeaderBottomCard4.setAlpha(headerTitleLayoutPaddingBottom);
                }
                if (mHeaderBottomCard5 != null) {
                    mHeaderBottomCard5.setAlpha(headerTitleLayoutPaddingBottom);
                }
                refreshItemRain(this, recyclerView, index);
                refreshItemRain(this, recyclerView, index + 1);
                refreshItemRain(this, recyclerView, index + 2);
            }
        }
        // Titles and icons need at least two cards from index on. Titles 0, 1 and 3 take the
        // string resource in the card's level field, titles 2 and 4 the next card's, and title 5
        // the one after. Each block has its own try, so a failed lookup blanks only its own
        // titles. When the list ends at index + 1, reading index + 2 throws and the catch blanks
        // title 5.
        if (dataList != null && dataList.size() > index + 1) {
            try {
                if (mContext != null) {
                    if (mHeaderTitle0 != null) {
                        int level = dataList.get(index).level;
                        mHeaderTitle0.setText(mContext.getString(level));
                    }
                    if (mHeaderTitle1 != null) {
                        int level = dataList.get(index).level;
                        mHeaderTitle1.setText(mContext.getString(level));
                    }
                    if (mHeaderTitle3 != null) {
                        int level = dataList.get(index).level;
                        mHeaderTitle3.setText(mContext.getString(level));
                    }
                    if (mHeaderTitle0 != null) {
                        mHeaderTitle0.setTextColor(mContext.getResources()
                                .getColor(R.color.white_60_percent_color));
                    }
                    if (mHeaderTitle1 != null) {
                        mHeaderTitle1.setTextColor(mContext.getResources()
                                .getColor(R.color.white_60_percent_color));
                    }
                }
            } catch (Exception exception) {
                Logger2.info(TAG, "Exception: " + exception);
                if (mHeaderTitle0 != null) {
                    mHeaderTitle0.setText("");
                }
                if (mHeaderTitle1 != null) {
                    mHeaderTitle1.setText("");
                }
            }
            try {
                if (mContext != null) {
                    if (mHeaderTitle2 != null) {
                        int level = dataList.get(index + 1).level;
                        mHeaderTitle2.setText(mContext.getString(level));
                    }
                    if (mHeaderTitle2 != null) {
                        mHeaderTitle2.setTextColor(mContext.getResources()
                                .getColor(R.color.white_60_percent_color));
                    }
                    if (mHeaderTitle4 != null) {
                        int level = dataList.get(index + 1).level;
                        mHeaderTitle4.setText(mContext.getString(level));
                    }
                }
            } catch (Exception exception) {
                Logger2.info(TAG, "Exception: " + exception);
                if (mHeaderTitle2 != null) {
                    mHeaderTitle2.setText("");
                }
                if (mHeaderTitle4 != null) {
                    mHeaderTitle4.setText("");
                }
            }
            try {
                if (mContext != null) {
                    if (mHeaderTitle5 != null) {
                        int level = dataList.get(index + 2).level;
                        mHeaderTitle5.setText(mContext.getString(level));
                    }
                    if (mHeaderTitle5 != null) {
                        mHeaderTitle5.setTextColor(mContext.getResources()
                                .getColor(R.color.white_60_percent_color));
                    }
                }
            } catch (Exception exception) {
                Logger2.info(TAG, "Exception: " + exception);
                if (mHeaderTitle5 != null) {
                    mHeaderTitle5.setText("");
                }
            }
            // Titles and icons of cards whose kind is 3 or 4 move down by mHeaderTextOffset.
            // Others go back to 0, because the same views show whichever card is under the header.
            if (dataList.get(index).kind == 4 || dataList.get(index).kind == 3) {
                if (mHeaderTitle0 != null) {
                    mHeaderTitle0.setTranslationY(mHeaderTextOffset);
                }
                if (mItemTitleIcon0 != null) {
                    mItemTitleIcon0.setTranslationY(mHeaderTextOffset);
                }
                if (mHeaderTitle1 != null) {
                    mHeaderTitle1.setTranslationY(mHeaderTextOffset);
                }
                if (mItemTitleIcon1 != null) {
                    mItemTitleIcon1.setTranslationY(mHeaderTextOffset);
                }
                if (mHeaderTitle3 != null) {
                    mHeaderTitle3.setTranslationY(mHeaderTextOffset);
                }
                if (mItemTitleIcon3 != null) {
                    mItemTitleIcon3.setTranslationY(mHeaderTextOffset);
                }
            } else {
                if (mHeaderTitle0 != null) {
                    mHeaderTitle0.setTranslationY(0.0f);
                }
                if (mItemTitleIcon0 != null) {
                    mItemTitleIcon0.setTranslationY(0.0f);
                }
                if (mHeaderTitle1 != null) {
                    mHeaderTitle1.setTranslationY(0.0f);
                }
                if (mItemTitleIcon1 != null) {
                    mItemTitleIcon1.setTranslationY(0.0f);
                }
                if (mHeaderTitle3 != null) {
                    mHeaderTitle3.setTranslationY(0.0f);
                }
                if (mItemTitleIcon3 != null) {
                    mItemTitleIcon3.setTranslationY(0.0f);
                }
            }
            if (dataList.get(index + 1).kind == 4 || dataList.get(index + 1).kind == 3) {
                if (mHeaderTitle2 != null) {
                    mHeaderTitle2.setTranslationY(mHeaderTextOffset);
                }
                if (mItemTitleIcon2 != null) {
                    mItemTitleIcon2.setTranslationY(mHeaderTextOffset);
                }
                if (mHeaderTitle4 != null) {
                    mHeaderTitle4.setTranslationY(mHeaderTextOffset);
                }
                if (mItemTitleIcon4 != null) {
                    mItemTitleIcon4.setTranslationY(mHeaderTextOffset);
                }
            } else {
                if (mHeaderTitle2 != null) {
                    mHeaderTitle2.setTranslationY(0.0f);
                }
                if (mItemTitleIcon2 != null) {
                    mItemTitleIcon2.setTranslationY(0.0f);
                }
                if (mHeaderTitle4 != null) {
                    mHeaderTitle4.setTranslationY(0.0f);
                }
                if (mItemTitleIcon4 != null) {
                    mItemTitleIcon4.setTranslationY(0.0f);
                }
            }
            // The type field holds a drawable resource id, and 0 clears the icon. Icon 5 is also
            // cleared when there is no card at index + 2.
            if (dataList.get(index).type != 0) {
                if (mItemTitleIcon0 != null) {
                    mItemTitleIcon0.setImageResource(dataList.get(index).type);
                }
                if (mItemTitleIcon1 != null) {
                    mItemTitleIcon1.setImageResource(dataList.get(index).type);
                }
                if (mItemTitleIcon3 != null) {
                    mItemTitleIcon3.setImageResource(dataList.get(index).type);
                }
            } else {
                if (mItemTitleIcon0 != null) {
                    mItemTitleIcon0.setImageResource(0);
                }
                if (mItemTitleIcon1 != null) {
                    mItemTitleIcon1.setImageResource(0);
                }
                if (mItemTitleIcon3 != null) {
                    mItemTitleIcon3.setImageResource(0);
                }
            }
            if (dataList.get(index + 1).type != 0) {
                if (mItemTitleIcon2 != null) {
                    mItemTitleIcon2.setImageResource(dataList.get(index + 1).type);
                }
                if (mItemTitleIcon4 != null) {
                    mItemTitleIcon4.setImageResource(dataList.get(index + 1).type);
                }
            } else {
                if (mItemTitleIcon2 != null) {
                    mItemTitleIcon2.setImageResource(0);
                }
                if (mItemTitleIcon4 != null) {
                    mItemTitleIcon4.setImageResource(0);
                }
            }
            if (dataList.size() > index + 2
                    && dataList.get(index + 2).type != 0) {
                if (mItemTitleIcon5 != null) {
                    mItemTitleIcon5.setImageResource(dataList.get(index + 2).type);
                }
            } else {
                if (mItemTitleIcon5 != null) {
                    mItemTitleIcon5.setImageResource(0);
                }
            }
        }
    }

    /**
     * Fades the header title of an hourly card between its hint text and its card title.
     */
    private void updateFadeState(int cardLeftPos, int scrollY,
            boolean isRight) {
        // Acts only on a card of kind 3 that is a ForecastCardFactory, and only with
        // mHasHomeCityHint set and non-empty title text; a position past the list end returns.
        // scrollY here is titleTop + titleBottom minus the card's scroll, so it falls as the card
        // rises.
        if (mWeatherAdapter != null) {
            List<BaseCard> list = mWeatherAdapter.getCurrentList();
            if (list != null) {
                if (cardLeftPos >= list.size()) {
                    return;
                }
                BaseCard card = list.get(cardLeftPos);
                if (card.kind != 3) {
                    return;
                }
                ForecastCardFactory fc = card instanceof ForecastCardFactory ? (ForecastCardFactory) card : null;
                if (fc == null) {
                    return;
                }
                if (mHasHomeCityHint && !TextUtils.isEmpty(fc.getTitleText())) {
                    // nva is the alpha. Below 0 it grows with |scrollY| over the item padding: 24
                    // px padding and -12 give 0.5. Up to the band height it is scrollY over the
                    // bottom title height: 40 px and 20 give 0.5. Past the band it is 1.
                    float nva;
                    if (scrollY < 0) {
                        nva = (float) Math.abs(scrollY) / mWeatherHomeItemPadding;
                    } else if (scrollY > mTitleTopHeight + mTitleBottomHeight) {
                        nva = 1.0f;
                    } else {
                        nva = (float) scrollY / mTitleBottomHeight;
                    }

                    // Once the card has risen past the band, the header shows the card's own title
                    // from its level string, with its type as icon, in 60% white; a failed lookup
                    // shows an empty string. Inside the band it shows the hint text with the
                    // hourly icon. Past the band the text is left as it was and only the alpha
                    // below changes.
                    if (scrollY < 0) {
                        if (mWeatherAdapter != null) {
                            List<BaseCard> dataList = mWeatherAdapter.getCurrentList();
                            if (dataList != null) {
                                BaseCard current = dataList.get(cardLeftPos);
                                String ctcti;
                                try {
                                    if (mContext != null) {
                                        ctcti = mContext.getResources().getString(current.level);
                                    } else {
                                        ctcti = "";
                                    }
                                } catch (Exception exception) {
                                    Logger2.info(TAG, "showNormalState getString is error");
                                    ctcti = "";
                                }
                                int order = current.type;
                                if (!isRight) {
                                    setPrimaryTitle(ctcti, R.color.white_60_percent_color,
                                            order, nva);
                                } else {
                                    setSecondaryTitle(ctcti, R.color.white_60_percent_color,
                                            order, nva);
                                }
                            }
                        }
                    } else if (scrollY <= mTitleTopHeight + mTitleBottomHeight) {
                        String homeCityText = fc.getTitleText();
                        if (homeCityText != null) {
                            if (!isRight) {
                                setPrimaryTitle(homeCityText, R.color.magic_text_primary_inverse_translucent,
                                        R.drawable.ic_home_hourly_forecast, nva);
                            } else {
                                setSecondaryTitle(homeCityText, R.color.magic_text_primary_inverse_translucent,
                                        R.drawable.ic_home_hourly_forecast, nva);
                            }
                        }
                    }
                    // isRight false writes titles 0 and 1 and icons 0 and 1 for the left card of
                    // the row; true writes title 2 and icon 2 for the second card.
                    if (!isRight) {
                        if (mHeaderTitle0 != null) {
                            mHeaderTitle0.setAlpha(nva);
                        }
                        if (mHeaderTitle1 != null) {
                            mHeaderTitle1.setAlpha(nva);
                        }
                        if (mItemTitleIcon0 != null) {
                            mItemTitleIcon0.setAlpha(nva);
                        }
                        if (mItemTitleIcon1 != null) {
                            mItemTitleIcon1.setAlpha(nva);
                        }
                    } else {
                        if (mHeaderTitle2 != null) {
                            mHeaderTitle2.setAlpha(nva);
                        }
                        if (mItemTitleIcon2 != null) {
                            mItemTitleIcon2.setAlpha(nva);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies blur parameters to all header card layouts.
     */
    public void applyBlurToCards() {
        // All 18 header cards, the next-row set included, get the same parameters; cards that
        // bindViews did not find are skipped.
        if (mHeaderTopCard0 != null) {
            mHeaderTopCard0.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderTopCard1 != null) {
            mHeaderTopCard1.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderTopCard2 != null) {
            mHeaderTopCard2.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderTopCard3 != null) {
            mHeaderTopCard3.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderTopCard4 != null) {
            mHeaderTopCard4.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderTopCard5 != null) {
            mHeaderTopCard5.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard0 != null) {
            mHeaderBottomCard0.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard1 != null) {
            mHeaderBottomCard1.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard2 != null) {
            mHeaderBottomCard2.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard3 != null) {
            mHeaderBottomCard3.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard4 != null) {
            mHeaderBottomCard4.setBackgroundFrom(mBlurParams);
        }
        if (mHeaderBottomCard5 != null) {
            mHeaderBottomCard5.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard0 != null) {
            mNextHeaderTopCard0.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard1 != null) {
            mNextHeaderTopCard1.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard2 != null) {
            mNextHeaderTopCard2.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard3 != null) {
            mNextHeaderTopCard3.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard4 != null) {
            mNextHeaderTopCard4.setBackgroundFrom(mBlurParams);
        }
        if (mNextHeaderTopCard5 != null) {
            mNextHeaderTopCard5.setBackgroundFrom(mBlurParams);
        }
    }

    public void setScrollMode(int scrollMode) {
        mScrollMode = scrollMode;
    }

    /**
     * Starts rain animations on the visible cards and the header cards for rainy weather.
     */
    public void updateRainDrops(RecyclerView recyclerView, WeatherInfo currentWeatherInfo) {
        // Returns early when the host is a WeatherHome with the rain switch closed, when the
        // weather is null, or when the normalized icon code is not 18, 47 or 48. A host of any
        // other type skips the switch check.
        Preconditions.checkParameterNotNull(recyclerView, "recyclerView");
        if (mActivity instanceof WeatherHome
                ? !((WeatherHome) mActivity).isRainDropFallSwitchOpen : false) {
            return;
        }
        if (currentWeatherInfo == null) {
            return;
        }
        // The raw icon code is normalized first, so any raw code that maps to one of these three
        // values goes on.
        int normalized = IconCodeMapper2.normalizeCode(currentWeatherInfo.mWeatherIcon);
        if (normalized != 18 && normalized != 47 && normalized != 48) {
            return;
        }

        List<View> views = new ArrayList<>();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
        // Item views are gathered only when the visible range differs from the stored one, and the
        // stored range is updated before the loop. An unchanged range leaves the list empty, so
        // the method returns before reaching the animation controller.
        if (llm != null) {
            int firstVisible = llm.findFirstVisibleItemPosition();
            int lastVisible = llm.findLastVisibleItemPosition();
            if (firstVisible != -1 && lastVisible != -1
                    && (mLastFirstVisible != firstVisible || mLastLastVisible != lastVisible)) {
                mLastFirstVisible = firstVisible;
                mLastLastVisible = lastVisible;

                for (int i = firstVisible; i <= lastVisible; i++) {
                    RecyclerView.ViewHolder vh
                            = recyclerView.findViewHolderForAdapterPosition(i);
                    // The current-weather and version holders are left out; the view of any other
                    // attached holder joins the list.
                    if (vh instanceof CurrentViewHolder) {
                    } else if (vh instanceof HomeVersionViewHolder) {
                    } else if (vh != null) {
                        View itemView = vh.itemView;
                        if (itemView != null) {
                            views.add(itemView);
                        }
                    }
                }
            }
        }
        // The copy gets the header cards appended, so the animation controller receives the item
        // views first and then each non-null header card, 18 slots in all.
        ArrayList rainViews = new ArrayList();
        CollectionUtils.copyTo(views, rainViews);
        if (rainViews.isEmpty()) {
            return;
        }
        boolean isDayNightCycle = currentWeatherInfo.isDayTimeAtObsTimeDay();
        WeatherIconResolver.getWeatherTypeInfo(currentWeatherInfo.mWeatherIcon, isDayNightCycle);

        List<BlurConstraintCardLayout> allCards
                = CollectionUtils.asList(new BlurConstraintCardLayout[] {
                    mHeaderTopCard0, mHeaderTopCard1, mHeaderTopCard2,
                    mHeaderTopCard3, mHeaderTopCard4, mHeaderTopCard5,
                    mHeaderBottomCard0, mHeaderBottomCard1, mHeaderBottomCard2,
                    mHeaderBottomCard3, mHeaderBottomCard4, mHeaderBottomCard5,
                    mNextHeaderTopCard0, mNextHeaderTopCard1,
                    mNextHeaderTopCard2, mNextHeaderTopCard3,
                    mNextHeaderTopCard4, mNextHeaderTopCard5
               });
        for (Object card : allCards) {
            View cv = (View) card;
            if (cv != null) {
                rainViews.add(cv);
            }
        }

        // With card blur on at construction the color is black at 15%; otherwise it is the
        // resource BlurUtils picks for mBlurParams. Without a context or resources, 0 is passed.
        Integer threshold = null;
        if (mContext != null) {
            Resources res = mContext.getResources();
            if (res != null) {
                int colorRes = mIsDarkMode
                        ? R.color.black_15_percent_color
                        : BlurUtils.getBgColorRes(mBlurParams);
                threshold = res.getColor(colorRes);
            }
        }
        if (mCardAnimationController != null) {
            MageWeatherEngine.WeatherType weatherType
                    = WeatherIconResolver.getWeatherTypeInfo(
                            currentWeatherInfo.mWeatherIcon, isDayNightCycle).type;
            Preconditions.checkNotNullExpressionValue(weatherType, "mWeather");
            boolean isNightTheme = !isDayNightCycle;
            // The night flag is the inverse of the daytime-at-observation flag, while the blur
            // flag passed on is read again at call time.
            mCardAnimationController.setRainAnimationView(
                    rainViews, weatherType, isNightTheme,
                    BlurUtils.isCardBlurEnabled(),
                    (threshold) != null
                            ? threshold.intValue() : 0);
        }
    }

    /**
     * Changes the size in pixels (unit 0 is TypedValue.COMPLEX_UNIT_PX), then moves the view by
     * the change in the font's top metric divided by density. FontMetrics.top is negative, so
     * larger text moves the view up. Top going from -80 to -100 at density 3 moves Y by -20/3,
     * about 6.7 px up.
     */
    public void setTextSizeKeepBaseline(HwTextView textView, float textSize) {
        float number = ((View) textView).getY();
        Paint.FontMetrics beforeFM = ((TextView) textView).getPaint().getFontMetrics();
        if (mDisplayDensity == 0.0f) {
            mDisplayDensity = ((View) textView).getResources().getDisplayMetrics().density;
        }
        float density = mDisplayDensity;
        ((TextView) textView).setTextSize(0, textSize);
        Paint.FontMetrics afterFM = ((TextView) textView).getPaint().getFontMetrics();
        ((View) textView).setY(number - (beforeFM.top - afterFM.top) / density);
    }

    public void setScrollReady() {
        mIsScrollReady = true;
    }

    /**
     * Header cards pick up the new value only at the next applyBlurToCards call; updateRainDrops
     * reads it each time it runs.
     */
    public void setBlurParams(BackgroundIcon blurParams) {
        mBlurParams = blurParams;
    }

    /**
     * updateCityState recomputes and overwrites this flag on each call.
     */
    public void setLocationRestricted(boolean isLocationRestricted) {
        mIsLocationRestricted = isLocationRestricted;
    }

    public void setRainDropFallSwitchOpen(boolean isRainDropFallSwitchOpen) {
        mIsRainDropFallSwitchOpen = isRainDropFallSwitchOpen;
    }

    /**
     * Passes newly visible card views, keyed by position, to the rain animation controller.
     */
    public void updateVisibleRainViews(RecyclerView recyclerView) {
        // Maps each visible position to its item view, in position order. Like updateRainDrops, it
        // skips the current-weather and version holders and positions without an attached holder.
        // It shares the stored range with updateRainDrops, and sends the map to the animation
        // controller only when the map is not empty.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
        Map<Integer, View> map;
        if (llm == null) {
            map = MapsKt.emptyMap();
        } else {
            int firstVisible = llm.findFirstVisibleItemPosition();
            int lastVisible = llm.findLastVisibleItemPosition();
            // -1 at either end means no item is laid out; the result is an empty map and the
            // stored range is left unchanged.
            if (firstVisible != -1 && lastVisible != -1) {
                if (mLastFirstVisible == firstVisible && mLastLastVisible == lastVisible) {
                    map = MapsKt.emptyMap();
                } else {
                    mLastFirstVisible = firstVisible;
                    mLastLastVisible = lastVisible;
                    map = new LinkedHashMap<>();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                        if (!(vh instanceof CurrentViewHolder) && !(vh instanceof HomeVersionViewHolder)
                                && vh != null) {
                            View itemView = vh.itemView;
                            if (itemView != null) {
                                map.put(i, itemView);
                            }
                        }
                    }
                }
            } else {
                map = MapsKt.emptyMap();
            }
        }
        if (!map.isEmpty()) {
            if (mCardAnimationController != null) {
                mCardAnimationController.applyCardAnimations(map, recyclerView);
            }
        }
    }

    /**
     * Starts the clouds with true as second argument while the offset is below the start offset
     * and no add-home row is shown. onScrolled's own start passes false and also checks
     * mIsCloudAnimating, which this method neither reads nor sets.
     */
    public void startCloudAnimationIfNeeded() {
        if (mListScrollOffset < mScrollStartOffset && !mIsShowAddHomeCity) {
            if (mActivity instanceof WeatherHome) {
                ((WeatherHome) mActivity).startCloudAnimation(null, true);
            }
        }
    }

    /**
     * Saves the width for later reposts from updateSurfaceAlpha and posts the same IndexedTask
     * with it now. Nothing is posted until bindViews has found the temperature view.
     */
    public void updateRecyclerWidth(RecyclerView recyclerView) {
        int width = mRecyclerWidth = recyclerView.getWidth();
        if (mTemperatureTextView != null) {
            mTemperatureTextView.post(new IndexedTask(this, width, 4));
        }
    }

    /**
     * Stops rain animations and resets the visible range tracking.
     */
    public void clearRainCache() {
        // Zeroing the stored range makes the next rain collection treat almost any range as new;
        // only a range of exactly 0 to 0 still matches.
        if (mCardAnimationController != null) {
            mCardAnimationController.stopRainAnimation();
        }
        mLastFirstVisible = 0;
        mLastLastVisible = 0;
    }

    /**
     * Clears rain animations, resets the scroll state and releases the card groups.
     */
    public void resetRainState() {
        // Unlike clearRainCache, this calls clearAnimations instead of stopRainAnimation. It also
        // clears the ready flag and releases both card groups, while the pair itself stays for the
        // next scroll.
        if (mCardAnimationController != null) {
            mCardAnimationController.clearAnimations();
        }
        mLastFirstVisible = 0;
        mLastLastVisible = 0;
        mIsScrollReady = false;
        if (mCardGroupPair != null) {
            CardGroupViews p = mCardGroupPair.getTopGroup();
            if (p != null) {
                p.release();
            }
        }
        if (mCardGroupPair != null) {
            CardGroupViews p = mCardGroupPair.getBottomGroup();
            if (p != null) {
                p.release();
            }
        }
    }

    /**
     * Lets the next updateSurfaceAlpha call with full-size text and alpha 1 post the start task
     * again.
     */
    public void resetSurface() {
        mIsSurfaceActive = false;
        SurfaceManager.getInstance().stopTextSplashEffect();
    }

    /**
     * Initializes temperature text sizes after resources are available.
     */
    public void initTextSizes() {
        // The lookup runs only while either size is still 0, and both are set together. Without a
        // context both stay 0, so a later call tries again.
        float smallSize = 0.0f;
        if (mLargeTextSize == 0.0f || mSmallTextSize == 0.0f) {
            Resources resources;
            float largeSize;
            if (mContext != null && (resources = mContext.getResources()) != null) {
                largeSize = resources.getDimension(R.dimen.text_size_96dp);
            } else {
                largeSize = 0.0f;
            }
            mLargeTextSize = largeSize;
            if (mContext != null) {
                Resources resources1 = mContext.getResources();
                if (resources1 != null) {
                    smallSize = resources1.getDimension(R.dimen.dimen_90dp);
                }
            }
            mSmallTextSize = smallSize;
        }
    }

    /**
     * Shows or hides the temperature surface depending on the header alpha and repositions it.
     */
    public void updateSurfaceAlpha(float alpha) {
        // onScrolled calls this with the big-header alpha after every scroll. Shrunk text with
        // alpha 0 pauses the text effect. Full-size text with alpha 1 resumes it and, if the
        // splash is not active, first posts an IndexedTask with the saved width. Any other mix
        // changes neither, and the surface position is always refreshed through a post on the
        // temperature view.
        Logger2.info("MageWeatherUtilInstance", "changeYTranslate: alpha = " + alpha);
        float temperatureSize = mTemperatureSize;
        float largeSize = mLargeTextSize;
        if (temperatureSize < largeSize && alpha == 0.0f) {
            SurfaceManager.getInstance().pauseTextEffect();
        } else if (temperatureSize == largeSize && alpha == 1.0f) {
            if (!mIsSurfaceActive) {
                int width = mRecyclerWidth;
                if (mTemperatureTextView != null) {
                    mTemperatureTextView.post(new IndexedTask(this, width, 4));
                }
            }
            SurfaceManager.getInstance().resumeTextEffect();
        }
        if (mTemperatureTextView != null) {
            mTemperatureTextView.post(() -> updateSurfaceLocation(this, alpha));
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Updates the title animation for the current list scroll offset.
     */
    public void updateCurrentScrollOffset() {
        // Recomputes its own mid offset from a fixed 30 dp start instead of reading
        // mScrollMidOffset. animStart is the card height minus the title bar, the mid offset and
        // the title base: 900, 108, 571 and 135 give 86. An offset of 600 then passes 514 to the
        // title animation; at or below the mid offset it passes 0.
        Context context = mContext;
        if (context == null) {
            return;
        }
        int startOffset = AppUtils.dpToPx(context, 30.0f);
        int addHomeHeight = 0;
        if (mAddHomeLayout != null && !(mAddHomeLayout.getVisibility() == View.GONE)) {
            addHomeHeight = mAddHomeLayout != null
                    ? mAddHomeLayout.getHeight() : AppUtils.dpToPx(mContext, 80.0f);
        }
        int midOffset = AppUtils.dpToPx(mContext, 80.25f) + startOffset + addHomeHeight;
        int titleBarHeight = AppUtils.dpToPx(mContext, 36.0f);
        int animStart = mSingleCardHeight - titleBarHeight - midOffset - mTitleAnimBase;
        int scrollOffset = mListScrollOffset;
        int offset = scrollOffset - animStart;
        // mTitleAnimEnd is set only by updateAddHomeView, so while it is 0 the title animation is
        // not driven at all.
        if (mTitleAnimEnd == 0) {
            return;
        }
        if (mActivity == null) {
            Logger2.info(TAG, " getCurrentScrollOffset activity is null");
            return;
        }
        WeatherHome home = mActivity instanceof WeatherHome ? (WeatherHome) mActivity : null;
        if (scrollOffset > midOffset) {
            if (home != null) {
                home.titleScrollChangeAnimation((float) offset, (float) mTitleAnimEnd,
                        (float) mTitleAnimStart, (float) mTitleAnimBase, mWeatherFragment);
            }
        } else {
            if (home != null) {
                home.titleScrollChangeAnimation(0.0f, (float) mTitleAnimEnd,
                        (float) mTitleAnimStart, (float) mTitleAnimBase, mWeatherFragment);
            }
        }
    }

    public int getFirstVisiblePosition() {
        return mFirstVisiblePosition;
    }

    public boolean isScrollReady() {
        return mIsScrollReady;
    }

    public CardGroupPair getCardGroupPair() {
        return mCardGroupPair;
    }

    public boolean isLocationRestricted() {
        return mIsLocationRestricted;
    }

    public boolean isShowAddHomeCity() {
        return mIsShowAddHomeCity;
    }

    public boolean isUseGps() {
        return mUseGps;
    }

    /**
     * Updates the add-home, GPS hint and hourly hint flags for the given city.
     */
    public void updateCityState(CityInfo cityInfo) {
        // The GPS tip applies only to a location city while location is not restricted and
        // AppUtils.isLocationEnabled reports false.
        boolean restricted = mIsLocationRestricted = WeatherUtils4.isLocationRestricted(mContext);
        if (!restricted && cityInfo != null && cityInfo.isLocationCity()) {
            mUseGps = !AppUtils.isLocationEnabled(mContext);
        } else {
            mUseGps = false;
        }
        // The GPS case alone is enough, but AppUtils.flagTrue (set as the app's first activity
        // opens) gates both cases, as in CurrentViewHolder.bind; the hint row shows outside the
        // basic service mode. The hourly hint (the card's one-sentence tip) is simplified Chinese
        // only, as HourlyViewHolder shows it.
        mIsShowAddHomeCity = (cityInfo != null
                && AppUtils.shouldAddLocationHint(mContext, cityInfo.isStreetLevelCity(), cityInfo.isLocationCity())
                && ConfigManager2.getInstance().isEnabled() || mUseGps) && AppUtils.flagTrue;
        mHasHomeCityHint = BuildersKt.isSimplifiedScript() && ConfigManager2.getInstance().isEnabled();
    }

    /**
     * Last value from onScrolled: 1 in the resting and slide phases, fading during the shrink
     * phase, and 0 after the hide.
     */
    public float getTemperatureRangeAlpha() {
        return mTemperatureRangeAlpha;
    }

    /**
     * The alpha of the big header (title and current weather): 1 at the top of the list, 0 once
     * it has scrolled out of view.
     */
    public float getBigTitleAlpha() {
        return mHeaderGlobalAlpha;
    }

    /**
     * Init header dimensions from resources.
     */
    public void loadDimensions() {
        // Each value is 0 without a context or resources. mFirstItemTop gets the recycler padding
        // here, which keeps onScrolled from capturing the position-0 top unless that padding is 0.
        Resources resources;
        mTitleBottomHeight = mContext != null && (resources = mContext.getResources()) != null
                ? resources.getDimensionPixelSize(R.dimen.weather_home_title_layout_bottom_height) : 0;

        mWeatherHomeItemPadding = mContext != null && (resources = mContext.getResources()) != null
                ? resources.getDimensionPixelSize(R.dimen.weather_home_item_padding) : 0;

        mFirstItemTop = mContext != null && (resources = mContext.getResources()) != null
                ? resources.getDimensionPixelSize(R.dimen.home_card_recyclerview_padding) : 0;

        mTitleTopHeight = mContext != null && (resources = mContext.getResources()) != null
                ? resources.getDimensionPixelSize(R.dimen.weather_home_title_layout_top_height) : 0;

        mHeaderTextOffset = mContext != null && (resources = mContext.getResources()) != null
                ? resources.getDimensionPixelOffset(R.dimen.dimen_2dp) : 0;
    }

    /**
     * Binds view references used by later scroll-state updates.
     *
     * @param rootView weather home content root view
     */
    public void bindViews(View rootView) {
        // Has to run before scrolling, because nearly every view field stays null until it does
        // and the card groups onScrolled uses are built here. Current-weather children are found
        // under layout_current_weather; titles, icons and top cards under the top header; bottom
        // cards under the bottom header; next-row cards under the next header. A missing parent
        // leaves all its children null.
        Preconditions.checkParameterNotNull(rootView, "view");
        mCurrentWeatherLayout = rootView.findViewById(R.id.layout_current_weather);
        mTemperatureTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.tv_temperature) : null;
        mTemperaturePlaceholderTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.tv_temperature_placeholder) : null;
        mTemperatureUnitTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.tv_temperature_unit) : null;
        mAirQualityTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.tv_air_quality) : null;
        mEasterEggImageView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.iv_easter_egg) : null;
        mTemperatureRangeTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.tv_temperature_range) : null;
        mHeaderTitleLayoutTop = rootView.findViewById(R.id.layout_weather_home_title_top);
        mHeaderTitleLayoutBottom = rootView.findViewById(R.id.layout_weather_home_title_bottom);
        mNextHeaderTitleLayoutTop = rootView.findViewById(R.id.layout_next_weather_home_title_top);
        mHeaderTitle0 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_0) : null;
        mHeaderTitle1 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_1) : null;
        mHeaderTitle2 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_2) : null;
        mHeaderTitle3 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_3) : null;
        mHeaderTitle4 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_4) : null;
        mHeaderTitle5 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_5) : null;
        mItemTitleIcon0 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_0) : null;
        mItemTitleIcon1 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_1) : null;
        mItemTitleIcon2 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_2) : null;
        mItemTitleIcon3 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_3) : null;
        mItemTitleIcon4 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_4) : null;
        mItemTitleIcon5 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.item_title_icon_5) : null;
        mHeaderTopCard0 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_0) : null;
        mHeaderTopCard1 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_1) : null;
        mHeaderTopCard2 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_2) : null;
        mHeaderTopCard3 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_3) : null;
        mHeaderTopCard4 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_4) : null;
        mHeaderTopCard5 = mHeaderTitleLayoutTop != null
                ? mHeaderTitleLayoutTop.findViewById(R.id.header_title_layout_top_5) : null;
        mHeaderBottomCard0 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_0) : null;
        mHeaderBottomCard1 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_1) : null;
        mHeaderBottomCard2 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_2) : null;
        mHeaderBottomCard3 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_3) : null;
        mHeaderBottomCard4 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_4) : null;
        mHeaderBottomCard5 = mHeaderTitleLayoutBottom != null
                ? mHeaderTitleLayoutBottom.findViewById(R.id.header_title_layout_bottom_5) : null;
        mNextHeaderTopCard0 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_0) : null;
        mNextHeaderTopCard1 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_1) : null;
        mNextHeaderTopCard2 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_2) : null;
        mNextHeaderTopCard3 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_3) : null;
        mNextHeaderTopCard4 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_4) : null;
        mNextHeaderTopCard5 = mNextHeaderTitleLayoutTop != null
                ? mNextHeaderTitleLayoutTop.findViewById(R.id.header_next_title_layout_top_5) : null;
        mAddHomeLayout = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.layout_add_home) : null;
        mAddHomeCityHintTextView = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.add_home_city_hint) : null;
        mAddHomeCancelButton = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.add_home_cancel_btn) : null;
        mAddHomeAddButton = mCurrentWeatherLayout != null
                ? mCurrentWeatherLayout.findViewById(R.id.add_home_add_btn) : null;
        Context context = mContext;
        // The outline is made only once, and only for a positive radius; later calls reuse it for
        // the views they find.
        if (mRoundRectOutline == null) {
            Float cornerRadius = null;
            if (context != null) {
                Resources res = context.getResources();
                cornerRadius = res != null
                        ? res.getDimension(R.dimen.magic_corner_radius_large) : null;
            }
            if (cornerRadius != null && !(cornerRadius <= 0.0f)) {
                mRoundRectOutline = new RoundRectOutline(cornerRadius);
            }
        }
        RoundRectOutline roundRectOutline = mRoundRectOutline;
        // Each window and add-item view that is found, twelve of each, gets the same rounded clip
        // when the outline exists.
        mSingleTopWindow = rootView.findViewById(R.id.single_top_window);
        mSingleBottomWindow = rootView.findViewById(R.id.single_bottom_window);
        mDoubleTopLeftWindow = rootView.findViewById(R.id.double_top_window_left);
        mDoubleTopRightWindow = rootView.findViewById(R.id.double_top_window_right);
        mDoubleBottomLeftWindow = rootView.findViewById(R.id.double_bottom_window_left);
        mDoubleBottomRightWindow = rootView.findViewById(R.id.double_bottom_window_right);
        mTripleTopLeftWindow = rootView.findViewById(R.id.triple_top_window_left);
        mTripleTopMiddleWindow = rootView.findViewById(R.id.triple_top_window_middle);
        mTripleTopRightWindow = rootView.findViewById(R.id.triple_top_window_right);
        mTripleBottomLeftWindow = rootView.findViewById(R.id.triple_bottom_window_left);
        mTripleBottomMiddleWindow = rootView.findViewById(R.id.triple_bottom_window_middle);
        mTripleBottomRightWindow = rootView.findViewById(R.id.triple_bottom_window_right);
        setRoundOutline(mSingleTopWindow, roundRectOutline);
        setRoundOutline(mSingleBottomWindow, roundRectOutline);
        setRoundOutline(mDoubleTopLeftWindow, roundRectOutline);
        setRoundOutline(mDoubleTopRightWindow, roundRectOutline);
        setRoundOutline(mDoubleBottomLeftWindow, roundRectOutline);
        setRoundOutline(mDoubleBottomRightWindow, roundRectOutline);
        setRoundOutline(mTripleTopLeftWindow, roundRectOutline);
        setRoundOutline(mTripleTopMiddleWindow, roundRectOutline);
        setRoundOutline(mTripleTopRightWindow, roundRectOutline);
        setRoundOutline(mTripleBottomLeftWindow, roundRectOutline);
        setRoundOutline(mTripleBottomMiddleWindow, roundRectOutline);
        setRoundOutline(mTripleBottomRightWindow, roundRectOutline);
        mSingleTopAddItem = rootView.findViewById(R.id.add_item_single_top_first);
        mSingleBottomAddItem = rootView.findViewById(R.id.add_item_single_bottom_first);
        setRoundOutline(mSingleTopAddItem, roundRectOutline);
        setRoundOutline(mSingleBottomAddItem, roundRectOutline);
        mDoubleTopLeftAddItem = rootView.findViewById(R.id.add_item_double_top_left);
        mDoubleTopRightAddItem = rootView.findViewById(R.id.add_item_double_top_right);
        mDoubleBottomLeftAddItem = rootView.findViewById(R.id.add_item_double_bottom_left);
        mDoubleBottomRightAddItem = rootView.findViewById(R.id.add_item_double_bottom_right);
        setRoundOutline(mDoubleTopLeftAddItem, roundRectOutline);
        setRoundOutline(mDoubleTopRightAddItem, roundRectOutline);
        setRoundOutline(mDoubleBottomLeftAddItem, roundRectOutline);
        setRoundOutline(mDoubleBottomRightAddItem, roundRectOutline);
        mTripleTopLeftAddItem = rootView.findViewById(R.id.add_item_triple_top_left);
        mTripleTopMiddleAddItem = rootView.findViewById(R.id.add_item_triple_top_middle);
        mTripleTopRightAddItem = rootView.findViewById(R.id.add_item_triple_top_right);
        mTripleBottomLeftAddItem = rootView.findViewById(R.id.add_item_triple_bottom_left);
        mTripleBottomMiddleAddItem = rootView.findViewById(R.id.add_item_triple_bottom_middle);
        mTripleBottomRightAddItem = rootView.findViewById(R.id.add_item_triple_bottom_right);
        setRoundOutline(mTripleTopLeftAddItem, roundRectOutline);
        setRoundOutline(mTripleTopMiddleAddItem, roundRectOutline);
        setRoundOutline(mTripleTopRightAddItem, roundRectOutline);
        setRoundOutline(mTripleBottomLeftAddItem, roundRectOutline);
        setRoundOutline(mTripleBottomMiddleAddItem, roundRectOutline);
        setRoundOutline(mTripleBottomRightAddItem, roundRectOutline);
        // Each group takes a single, two double and three triple add-item views plus the context:
        // top positions for the top group, bottom positions for the other. The pair holds both.
        mTopCardGroup = new CardGroupViews(
                mSingleTopAddItem, mDoubleTopLeftAddItem, mDoubleTopRightAddItem,
                mTripleTopLeftAddItem, mTripleTopMiddleAddItem, mTripleTopRightAddItem, mContext);
        CardGroupViews bottomGroup = new CardGroupViews(
                mSingleBottomAddItem, mDoubleBottomLeftAddItem, mDoubleBottomRightAddItem,
                mTripleBottomLeftAddItem, mTripleBottomMiddleAddItem, mTripleBottomRightAddItem, mContext);
        mCardGroupPair = new CardGroupPair(mTopCardGroup, bottomGroup);
    }

    /**
     * Handles list scrolling: updates header cards, rain effects, the current weather layout,
     * the temperature surface and the cloud animation.
     */
    public void onScrolled(RecyclerView recyclerView) {
        Preconditions.checkParameterNotNull(recyclerView, "recyclerView");

        // A restricted policy state skips all scroll handling, including the surface and cloud
        // updates at the end.
        if (PolicyState.getInstance().isRestricted()) {
            return;
        }

        // The first visible position and its view drive everything below; the position-0 top is
        // captured only while mFirstItemTop is still 0.
        int firstPosition = mFirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
        mFirstVisibleItemView = mLayoutManager.findViewByPosition(firstPosition);
        if (mFirstVisiblePosition == 0 && mFirstItemTop == 0) {
            mFirstItemTop = mFirstVisibleItemView != null ? mFirstVisibleItemView.getTop() : 0;
        }
        // At the top of the list both header layouts are hidden. The top header, the next header
        // and both card groups are pushed 100 dp down. mLastRenderedPosition returns to -1, so
        // rain backgrounds are rebuilt once a card reaches the header again.
        if (mFirstVisiblePosition == 0) {
            float h = AppUtils.dpToPx(mContext, 100.0f);
            if (mHeaderTitleLayoutTop != null) {
                mHeaderTitleLayoutTop.setAlpha(0.0f);
            }
            if (mHeaderTitleLayoutTop != null) {
                mHeaderTitleLayoutTop.setTranslationY(h);
            }
            if (mHeaderTitleLayoutBottom != null) {
                mHeaderTitleLayoutBottom.setAlpha(0.0f);
            }
            if (mNextHeaderTitleLayoutTop != null) {
                mNextHeaderTitleLayoutTop.setTranslationY(h);
            }
            Pair<CardGroupViews, CardGroupViews> pair = mCardGroupPair != null
                    ? mCardGroupPair.getGroups() : null;
            if (mCardGroupPair != null) {
                CardGroupViews first = pair != null ? (CardGroupViews) pair.getFirst() : null;
                if (first != null) {
                    first.hideAll();
                }
            }
            if (mCardGroupPair != null) {
                CardGroupViews second = pair != null ? (CardGroupViews) pair.getSecond() : null;
                if (second != null) {
                    second.hideAll();
                }
            }
            if (mCardGroupPair != null) {
                CardGroupViews first = pair != null ? (CardGroupViews) pair.getFirst() : null;
                if ((first) != null) {
                    first.setTranslation(h);
                }
            }
            if (mCardGroupPair != null) {
                CardGroupViews second = pair != null ? (CardGroupViews) pair.getSecond() : null;
                if ((second) != null) {
                    second.setTranslation(h);
                }
            }
            mLastRenderedPosition = -1;
        }
        // Past position 0 the header is shown. scrollY is how far the first visible card has risen
        // above its resting top: a resting top of 48 and a current top of -20 give 68.
        if (mFirstVisiblePosition > 0 && mFirstVisibleItemView != null) {
            if (mHeaderTitleLayoutTop != null) {
                mHeaderTitleLayoutTop.setAlpha(1.0f);
            }
            if (mHeaderTitleLayoutBottom != null) {
                mHeaderTitleLayoutBottom.setAlpha(1.0f);
            }
            int firstItemTop = mFirstItemTop;
            int firstItemHeight = mFirstVisibleItemView.getHeight();
            int scrollY = -(mFirstVisibleItemView.getTop() - firstItemTop);
            if (mWeatherAdapter != null) {
                mWeatherAdapter.getCurrentList();
            }
            // With the rain switch on, backgrounds are rebuilt only after a reset to -1 or when
            // the first visible position has changed, so at most once per scroll. The top group
            // then moves by the band height minus scrollY, in the mode picked from the card width.
            if (mIsRainDropFallSwitchOpen && mFirstVisibleItemView != null) {
                float titleOffset = (float) (mTitleTopHeight + mTitleBottomHeight) - scrollY;

                if (mLastRenderedPosition < 0) {
                    updateRainEffects(recyclerView);
                }

                if (mFirstVisiblePosition != mLastRenderedPosition) {
                    updateRainEffects(recyclerView);
                }

                Preconditions.checkNotNull(mFirstVisibleItemView);
                if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 2) {
                    if (mCardGroupPair != null) {
                        CardGroupPair.translateGroup(1, titleOffset, mCardGroupPair.getTopGroup());
                    }
                } else {
                    Preconditions.checkNotNull(mFirstVisibleItemView);
                    if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 3) {
                        if (mCardGroupPair != null) {
                            CardGroupPair.translateGroup(2, titleOffset, mCardGroupPair.getTopGroup());
                        }
                    } else {
                        if (mCardGroupPair != null) {
                            CardGroupPair.translateGroup(3, titleOffset, mCardGroupPair.getTopGroup());
                        }
                    }
                }
            }
            // headerY moves the top header with the card until scrollY passes the band: a 100 px
            // band and scrollY 30 give 70, and 120 gives 0. bottomY stays at the full bottom
            // height while scrollY is at most titleTop, then follows the band. Once the card's
            // remaining height is at most titleBottom it turns negative: a 400 px card,
            // titleBottom 40 and scrollY 380 give -20.
            int itemPadding = mWeatherHomeItemPadding;
            int titleBottomHeight = mTitleBottomHeight;
            int titleTopHeight = mTitleTopHeight;
            int contentTop = titleTopHeight + titleBottomHeight;
            int headerY = scrollY < contentTop ? (contentTop - scrollY) : 0;
            int posAfterFirst = firstItemHeight - scrollY;
            int bottomY = posAfterFirst <= titleBottomHeight
                    ? (posAfterFirst - titleBottomHeight)
                    : (scrollY > titleTopHeight ? Math.max(contentTop - scrollY, 0) : titleBottomHeight);
            int nexted = itemPadding;
            int offsetHeaderY = headerY;
            int offsetBottomY = bottomY;
            // While a new row is still within the item padding of its rest, and position 1 is not
            // first, the bottom title is parked at -titleBottom and the top header is pinned at 0.
            // The next header follows the card, padding - scrollY down: 24 px padding and scrollY
            // 6 give 18.
            if (mFirstVisiblePosition != 1) {
                if (scrollY < mWeatherHomeItemPadding) {
                    offsetBottomY = -mTitleBottomHeight;
                    nexted = mWeatherHomeItemPadding - scrollY;
                    offsetHeaderY = 0;
                }
            }

            if (mNextHeaderTitleLayoutTop != null) {
                mNextHeaderTitleLayoutTop.setTranslationY(nexted);
            }
            if (mHeaderTitleLayoutTop != null) {
                mHeaderTitleLayoutTop.setTranslationY(offsetHeaderY);
            }
            if (mHeaderTitleLayoutBottom != null) {
                mHeaderTitleLayoutBottom.setTranslationY(offsetBottomY);
            }

            // Every attached holder with a touch listener loses touch here. The refreshItemRain
            // calls below and in updateHeaderItems turn it back on for the cards the header
            // covers.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                AdTouchListener touchListener = holder instanceof BaseViewHolder
                        ? ((BaseViewHolder) holder).getTouchListener() : null;
                if (touchListener != null) {
                    touchListener.setTouchEnabled(Boolean.FALSE);
                }
            }

            // During a handover, the next-row cards for the new row's mode become opaque and touch
            // comes back to that row's cards. The bottom group meanwhile shows the row that is
            // leaving.
            if (mFirstVisiblePosition != 1 && scrollY < mWeatherHomeItemPadding) {
                mPreviousItemView = mLayoutManager.findViewByPosition(mFirstVisiblePosition - 1);

                Preconditions.checkNotNull(mFirstVisibleItemView);
                if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 2) {
                    if (mNextHeaderTopCard0 != null) {
                        mNextHeaderTopCard0.setAlpha(1.0f);
                    }
                    if (mNextHeaderTopCard1 != null) {
                        mNextHeaderTopCard1.setAlpha(0.0f);
                    }
                    if (mNextHeaderTopCard2 != null) {
                        mNextHeaderTopCard2.setAlpha(0.0f);
                    }
                    if (mNextHeaderTopCard3 != null) {
                        mNextHeaderTopCard3.setAlpha(0.0f);
                    }
                    if (mNextHeaderTopCard4 != null) {
                        mNextHeaderTopCard4.setAlpha(0.0f);
                    }
                    if (mNextHeaderTopCard5 != null) {
                        mNextHeaderTopCard5.setAlpha(0.0f);
                    }
                    refreshItemRain(this, recyclerView, mFirstVisiblePosition);
                } else {
                    Preconditions.checkNotNull(mFirstVisibleItemView);
                    if (mFirstVisibleItemView.getWidth() > recyclerView.getWidth() / 3) {
                        if (mNextHeaderTopCard0 != null) {
                            mNextHeaderTopCard0.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard1 != null) {
                            mNextHeaderTopCard1.setAlpha(1.0f);
                        }
                        if (mNextHeaderTopCard2 != null) {
                            mNextHeaderTopCard2.setAlpha(1.0f);
                        }
                        if (mNextHeaderTopCard3 != null) {
                            mNextHeaderTopCard3.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard4 != null) {
                            mNextHeaderTopCard4.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard5 != null) {
                            mNextHeaderTopCard5.setAlpha(0.0f);
                        }
                        refreshItemRain(this, recyclerView, mFirstVisiblePosition);
                        refreshItemRain(this, recyclerView, mFirstVisiblePosition + 1);
                    } else {
                        if (mNextHeaderTopCard0 != null) {
                            mNextHeaderTopCard0.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard1 != null) {
                            mNextHeaderTopCard1.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard2 != null) {
                            mNextHeaderTopCard2.setAlpha(0.0f);
                        }
                        if (mNextHeaderTopCard3 != null) {
                            mNextHeaderTopCard3.setAlpha(1.0f);
                        }
                        if (mNextHeaderTopCard4 != null) {
                            mNextHeaderTopCard4.setAlpha(1.0f);
                        }
                        if (mNextHeaderTopCard5 != null) {
                            mNextHeaderTopCard5.setAlpha(1.0f);
                        }
                        refreshItemRain(this, recyclerView, mFirstVisiblePosition);
                        refreshItemRain(this, recyclerView, mFirstVisiblePosition + 1);
                        refreshItemRain(this, recyclerView, mFirstVisiblePosition + 2);
                    }
                }

                // The bottom group is raised by the previous card's height minus the band and
                // faded by fraction = (padding - scrollY) / (2 × padding): 24 px padding gives 0.5
                // at scrollY 0 and 0.375 at scrollY 6. The leaving row starts at the current
                // position minus its row size of 1, 2 or 3, taken from the previous card's width,
                // and the same fraction becomes the header alpha.
                if (mPreviousItemView != null) {
                    float titleOffset = (float) mPreviousItemView.getHeight()
                            - (mTitleTopHeight + mTitleBottomHeight);
                    int padding = mWeatherHomeItemPadding;
                    float fraction = (float) (padding - scrollY) / (padding * 2);
                    Preconditions.checkNotNull(mPreviousItemView);
                    if (mPreviousItemView.getWidth() > recyclerView.getWidth() / 2) {
                        if (mCardGroupPair != null) {
                            CardGroupPair.translateGroup(1, -titleOffset, mCardGroupPair.getBottomGroup());
                        }
                        if (mCardGroupPair != null) {
                            CardGroupPair.setGroupAlpha(1, fraction, mCardGroupPair.getBottomGroup());
                        }
                        Preconditions.checkNotNull(mPreviousItemView);
                        updateHeaderItems(mPreviousItemView, mFirstVisiblePosition - 1, recyclerView,
                                firstItemTop, fraction);
                    } else {
                        Preconditions.checkNotNull(mPreviousItemView);
                        if (mPreviousItemView.getWidth() > recyclerView.getWidth() / 3) {
                            if (mCardGroupPair != null) {
                                CardGroupPair.translateGroup(2, -titleOffset, mCardGroupPair.getBottomGroup());
                            }
                            if (mCardGroupPair != null) {
                                CardGroupPair.setGroupAlpha(2, fraction, mCardGroupPair.getBottomGroup());
                            }
                            Preconditions.checkNotNull(mPreviousItemView);
                            updateHeaderItems(mPreviousItemView, mFirstVisiblePosition - 2, recyclerView,
                                    firstItemTop, fraction);
                        } else {
                            if (mCardGroupPair != null) {
                                CardGroupPair.translateGroup(3, -titleOffset, mCardGroupPair.getBottomGroup());
                            }
                            if (mCardGroupPair != null) {
                                CardGroupPair.setGroupAlpha(3, fraction, mCardGroupPair.getBottomGroup());
                            }
                            Preconditions.checkNotNull(mPreviousItemView);
                            updateHeaderItems(mPreviousItemView, mFirstVisiblePosition - 3, recyclerView,
                                    firstItemTop, fraction);
                        }
                    }
                }
            } else {
                // With no handover, the bottom group is hidden and the header describes the first
                // visible row at full alpha. The hint fade runs for that card and the next only
                // when a next card exists.
                if (mCardGroupPair != null) {
                    CardGroupViews bottomGroup = mCardGroupPair.getBottomGroup();
                    if (bottomGroup != null) {
                        bottomGroup.hideAll();
                    }
                }
                Preconditions.checkNotNull(mFirstVisibleItemView);
                updateHeaderItems(mFirstVisibleItemView, mFirstVisiblePosition, recyclerView, firstItemTop, 1.0f);
                int position = mFirstVisiblePosition;
                if (mWeatherAdapter != null) {
                    List<BaseCard> data = mWeatherAdapter.getCurrentList();
                    if (data != null && position >= 0 && position < data.size() - 1) {
                        // The fade measure is the band minus scrollY: a 100 px band and a card 30
                        // px above its rest give 70.
                        int contentScrollY = mTitleTopHeight + mTitleBottomHeight - scrollY;
                        updateFadeState(position, contentScrollY, false);
                        updateFadeState(position + 1, contentScrollY, true);
                    }
                }
            }
        }
        // Lazy measurements for the offset estimate below; each is retried on every scroll while
        // it is still 0.
        if (mSingleCardHeight == 0) {
            mSingleCardHeight = mCurrentWeatherLayout != null
                    ? mCurrentWeatherLayout.getHeight() : 0;
        }
        if (mCardContentHeight == 0) {
            int contentHeight;
            if (mSingleCardHeight != 0 && mContext != null) {
                mContext.getResources();
                int cardHeight = mSingleCardHeight;
                Preconditions.checkNotNull(mContext);
                contentHeight = cardHeight
                        - mContext.getResources().getDimensionPixelSize(R.dimen.home_card_recyclerview_padding)
                        - mWeatherHomeItemPadding;
            } else {
                View firstView = mLayoutManager.findViewByPosition(0);
                contentHeight = firstView != null ? firstView.getHeight() : 0;
            }
            mCardContentHeight = contentHeight;
        }
        // The offset is exact at position 0. At position 1 it is estimated from the first card's
        // content height: 828 + 48 - 500 + 24 gives 400 for a second card whose top is 500 with 48
        // px top padding. Beyond position 1 it is set to the card height.
        if (mFirstVisiblePosition == 0) {
            mListScrollOffset = recyclerView.computeVerticalScrollOffset();
        } else if (mFirstVisiblePosition == 1) {
            if (mFirstVisibleItemView != null) {
                mListScrollOffset = mCardContentHeight
                        + recyclerView.getPaddingTop()
                        - mFirstVisibleItemView.getTop()
                        + mWeatherHomeItemPadding;
            }
        } else {
            mListScrollOffset = mSingleCardHeight;
        }
        int mscrollY = mListScrollOffset;

        // An offset exactly equal to the card height minus the title bar skips this whole block
        // and keeps the last state. Otherwise every scroll starts from the defaults set next, and
        // the offset picks one of four phases.
        if (mscrollY != (mSingleCardHeight - mTitleBarHeight)) {
            mHeaderGlobalAlpha = 1.0f;
            if (mActivity != null && mActivity instanceof WeatherHome) {
                ((WeatherHome) mActivity).setListScrollY(mscrollY);
            }
            mAirQualityTextViewAlpha = 0.0f;
            mAddHomeAlpha = 0.0f;
            mTemperatureRangeAlpha = 0.0f;
            mTemperatureAlpha = 0.0f;
            mTemperatureSize = mLargeTextSize;
            mTemperatureUnitSize = mSmallTextSize;
            // The layout is made opaque again whenever the offset is back inside the card, which
            // also lets the hide phase run again on the next trip out.
            if (mscrollY < mSingleCardHeight) {
                if (mCurrentWeatherLayout != null) {
                    mCurrentWeatherLayout.setAlpha(1.0f);
                }
            }
            int startOffset = mScrollStartOffset;
            // Resting phase: nothing moves, and only the add-home row fades, by 1 - min(offset,
            // fade range) / fade range; with a 90 px range, an offset of 45 gives 0.5.
            if (mscrollY < startOffset) {
                if (mCurrentWeatherLayout != null) {
                    mCurrentWeatherLayout.setTranslationY(0.0f);
                }
                mAirQualityTextViewAlpha = 1.0f;
                mTemperatureRangeAlpha = 1.0f;
                mTemperatureAlpha = 1.0f;
                mHeaderGlobalAlpha = 1.0f;
                mTemperatureSize = mLargeTextSize;
                mTemperatureUnitSize = mSmallTextSize;
                mAddHomeAlpha = 1.0f
                        - (float) RangesKt.coerceAtMost(mscrollY, mTitleFadeRange) / mTitleFadeRange;
                if (mActivity != null) {
                    if (mActivity instanceof WeatherHome) {
                        ((WeatherHome) mActivity).titleScrollChangeAnimation(0.0f,
                                (float) mTitleAnimEnd,
                                (float) mTitleAnimStart,
                                (float) mTitleAnimBase, mWeatherFragment);
                    }
                }
            } else if (mscrollY < mScrollMidOffset) {
                // Slide phase: the layout rises in proportion to the distance past the start
                // offset, in integer math, and reaches the maximum at the mid offset. Start 90,
                // mid 571, maximum 391 and offset 330 give -195. Air quality fades over the alpha
                // range after the distance is scaled by start / (mid - start). Offset 200 gives
                // 110 × 90 / 481 = 20, so with a 30 px range the alpha is 1 - 20/30.
                int midOffset = mScrollMidOffset;
                if (mCurrentWeatherLayout != null) {
                    mCurrentWeatherLayout.setTranslationY(
                            -(float) ((mscrollY - startOffset) * mMaxLayoutTranslation
                                    / (midOffset - startOffset)));
                }
                mTemperatureSize = mLargeTextSize;
                mTemperatureUnitSize = mSmallTextSize;
                mTemperatureRangeAlpha = 1.0f;
                mTemperatureAlpha = 1.0f;
                mAddHomeAlpha = 0.0f;
                int start = mScrollStartOffset;
                mAirQualityTextViewAlpha = 1.0f
                        - (float) RangesKt.coerceAtMost(
                                (mscrollY - start) * start / (mScrollMidOffset - start), mAlphaFadeRange)
                        / mAlphaFadeRange;
                mHeaderGlobalAlpha = 1.0f;
                if (mActivity != null) {
                    if (mActivity instanceof WeatherHome) {
                        ((WeatherHome) mActivity).titleScrollChangeAnimation(0.0f,
                                (float) mTitleAnimEnd,
                                (float) mTitleAnimStart,
                                (float) mTitleAnimBase, mWeatherFragment);
                    }
                }
            } else if (mscrollY < mSingleCardHeight - mTitleBarHeight) {
                // Shrink phase: d is the distance past the mid offset, and span is the card height
                // minus the title bar minus the mid offset. Text scales by 1 - 0.53 × d / span,
                // down to 0.47 at the end; span 221 and d 100 give about 0.76. Header and range
                // alpha fade over the alpha range. The temperature fades over the last
                // mCardFadeGap pixels: a gap of 105 puts the trigger at 116, so d 150 gives 1 -
                // 34/105, about 0.68.
                int daSPr = mscrollY - mScrollMidOffset;
                if (mCurrentWeatherLayout != null) {
                    mCurrentWeatherLayout.setTranslationY(-(float) mMaxLayoutTranslation);
                }
                mAirQualityTextViewAlpha = 0.0f;
                mAddHomeAlpha = 0.0f;
                float largeSize = mLargeTextSize;
                float scale = 1 - daSPr * 0.53f
                        / (mSingleCardHeight - mTitleBarHeight - mScrollMidOffset);
                mTemperatureSize = largeSize * scale;
                mTemperatureUnitSize = scale * mSmallTextSize;
                mHeaderGlobalAlpha = mTemperatureRangeAlpha = 1.0f
                        - (float) RangesKt.coerceAtMost(daSPr, mAlphaFadeRange) / mAlphaFadeRange;
                int noms = mSingleCardHeight - mTitleBarHeight - mScrollMidOffset;
                int cardFadeDuration = mCardFadeGap;
                int trigger = noms - cardFadeDuration;
                if (daSPr > trigger) {
                    mTemperatureAlpha = 1.0f - (float) (daSPr - trigger) / cardFadeDuration;
                } else {
                    mTemperatureAlpha = 1.0f;
                }
                // The title animation gets d minus (span - title base): span 221 and base 135 turn
                // d 100 into 14.
                int offset = daSPr - (noms - mTitleAnimBase);
                if (mActivity != null) {
                    if (mActivity instanceof WeatherHome) {
                        ((WeatherHome) mActivity).titleScrollChangeAnimation((float) offset,
                                (float) mTitleAnimEnd,
                                (float) mTitleAnimStart,
                                (float) mTitleAnimBase, mWeatherFragment);
                    }
                }
            } else {
                // Past the shrink phase the hide runs only while the layout is still opaque, so
                // once per trip out. The title animation gets its base value as the offset, and
                // the layout moves up by the full card height. The layout alpha and the range,
                // temperature and big-header alphas drop to 0, while both text sizes go back to
                // full.
                boolean equal = Preconditions.areEqual(mCurrentWeatherLayout != null
                                ? Float.valueOf(mCurrentWeatherLayout.getAlpha()) : null,
                        1.0f);
                if (equal) {
                    if (mActivity != null) {
                        if (mActivity instanceof WeatherHome) {
                            ((WeatherHome) mActivity).titleScrollChangeAnimation(
                                    (float) mTitleAnimBase,
                                    (float) mTitleAnimEnd,
                                    (float) mTitleAnimStart,
                                    (float) mTitleAnimBase, mWeatherFragment);
                        }
                    }
                    if (mCurrentWeatherLayout != null) {
                        mCurrentWeatherLayout.setTranslationY(-(float) mSingleCardHeight);
                    }
                    mTemperatureUnitSize = mSmallTextSize;
                    mTemperatureSize = mLargeTextSize;
                    if (mCurrentWeatherLayout != null) {
                        mCurrentWeatherLayout.setAlpha(0.0f);
                    }
                    mTemperatureRangeAlpha = 0.0f;
                    mTemperatureAlpha = 0.0f;
                    mHeaderGlobalAlpha = 0.0f;
                    Logger2.debug(TAG, "scrollY " + mscrollY);
                }
            }

            // Sizes and alphas are applied only while the offset is inside the card. Each resize
            // goes through setTextSizeKeepBaseline, which shifts the view by the change in font
            // top.
            if (mscrollY < mSingleCardHeight) {
                if (mTemperatureTextView != null) {
                    setTextSizeKeepBaseline(mTemperatureTextView, mTemperatureSize);
                }
                if (mTemperaturePlaceholderTextView != null) {
                    setTextSizeKeepBaseline(mTemperaturePlaceholderTextView, mTemperatureSize);
                }
                if (mTemperatureUnitTextView != null) {
                    setTextSizeKeepBaseline(mTemperatureUnitTextView, mTemperatureUnitSize);
                }
                if (mScrollMode == 1 || mscrollY != 0) {
                    if (mAirQualityTextView != null) {
                        mAirQualityTextView.setAlpha(mAirQualityTextViewAlpha);
                    }
                    if (mEasterEggImageView != null) {
                        mEasterEggImageView.setAlpha(mAirQualityTextViewAlpha);
                    }
                    if (mTemperatureRangeTextView != null) {
                        mTemperatureRangeTextView.setAlpha(mTemperatureRangeAlpha);
                    }
                }
                if (mTemperatureTextView != null) {
                    mTemperatureTextView.setAlpha(mTemperatureAlpha);
                }
                if (mTemperatureUnitTextView != null) {
                    mTemperatureUnitTextView.setAlpha(mTemperatureAlpha);
                }
                if (mAddHomeLayout != null) {
                    mAddHomeLayout.setAlpha(mAddHomeAlpha);
                    // Faded out, the row's buttons leave the taps to the cards it lies over.
                    mAddHomeAddButton.setVisibility(mAddHomeAlpha > 0 ? View.VISIBLE : View.INVISIBLE);
                    mAddHomeCancelButton.setVisibility(mAddHomeAlpha > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
            // Only while card blur is off, fire alpha falls linearly from 1 at offset 0 to 0.3 at
            // the card height minus the fade gap, rounded to two places. fv 795 and offset 400
            // give 1 - 280/795 = 0.648, rounded to 0.65. FireSurfaceController is told only about
            // changes.
            int fv = mSingleCardHeight - mCardFadeGap;
            if (fv > 0 && !BlurUtils.isCardBlurEnabled()) {
                float newAlpha = 1.0f;
                if (mscrollY >= fv) {
                    newAlpha = 0.3f;
                } else {
                    try {
                        newAlpha = MathUtils.roundToInt((1.0f - mscrollY * 0.7f / fv) * 100) / 100.0f;
                    } catch (Exception e) {
                        Logger2.error(TAG, "calc fireAlpha exception");
                    }
                }
                if (newAlpha != mFireAlpha) {
                    Logger2.debug(TAG, "scrollTemper fireAlpha = " + newAlpha);
                    FireSurfaceController.updateProgress(newAlpha);
                    mFireAlpha = newAlpha;
                }
            }
        }

        // Runs even when the phase block was skipped, so the surface follows the alpha kept from
        // the previous scroll.
        updateSurfaceAlpha(mHeaderGlobalAlpha);
        // A restricted state, a missing activity or a shown add-home row leave the clouds alone.
        // At offset 0 the flag is set without starting anything. Below the start offset the clouds
        // start once unless the fire animation runs; above it they stop once; exactly at it only a
        // log line is written.
        if (PolicyState.getInstance().isRestricted()) {
        } else if (!(mActivity != null)) {
            Logger2.info(TAG, " changeCloudAnimation activity is null");
        } else {
            if (mIsShowAddHomeCity) {
                Logger2.info(TAG, "changeCloudAnimation mIsShowAddHomeCityView is true");
            } else {
                if (mListScrollOffset == 0) {
                    mIsCloudAnimating = true;
                } else if (mListScrollOffset < mScrollStartOffset
                        && !mIsCloudAnimating
                        && !FireSurfaceController.isRunning) {
                    mIsCloudAnimating = true;
                    if (mActivity instanceof WeatherHome) {
                        ((WeatherHome) mActivity).startCloudAnimation(null, false);
                    }
                } else if (mListScrollOffset > mScrollStartOffset
                        && mIsCloudAnimating) {
                    mIsCloudAnimating = false;
                    if (mActivity instanceof WeatherHome) {
                        ((WeatherHome) mActivity).stopCloudAnimation();
                    }
                } else {
                    Logger2.debug(TAG, "changeCloudAnimation isStartCloudAnimation = "
                            + mIsCloudAnimating + " HolidayFireAnimUtils.isRunning = "
                            + FireSurfaceController.isRunning);
                }
            }
        }
    }

    /**
     * Binds the hint row's buttons (in the header and in the current-weather card) to the page's city. In the GPS
     * tip Add opens the location settings and Cancel counts the tip as seen; otherwise Add makes the city the home
     * city and Cancel keeps the hint from coming back. Either way the row then goes.
     */
    private void bindAddHomeButtons(CityInfo city, View... rows) {
        // Each non-null row has to contain both button ids. New listeners replace earlier ones,
        // and each captures the city passed in for this bind.
        for (View row : rows) {
            if (row != null) {
                row.findViewById(R.id.add_home_add_btn).setOnClickListener(view -> onAddHomeClick(city, true));
                row.findViewById(R.id.add_home_cancel_btn).setOnClickListener(view -> onAddHomeClick(city, false));
            }
        }
    }

    /**
     * The view model is taken from the fragment's ViewModelProvider. mUseGps as it stands at tap
     * time, not at bind time, picks which pair of actions runs.
     */
    private void onAddHomeClick(CityInfo city, boolean isAdd) {
        HomeCurrentViewModel model = new ViewModelProvider(mWeatherFragment).get(HomeCurrentViewModel.class);
        FragmentActivity activity = mWeatherFragment.getActivity();
        if (mUseGps) {
            if (isAdd) {
                model.openSettingGps(activity);
            } else {
                model.recordGpsTipShown(activity);
            }
        } else if (isAdd) {
            model.checkToSaveAsHomeCity(mContext, city);
        } else {
            model.cancelSaveAsHome(mContext);
        }
        mIsShowAddHomeCity = false;
        if (mAddHomeLayout != null) {
            mAddHomeLayout.setVisibility(View.GONE);
        }
        if (mCurrentViewHolder != null) {
            mCurrentViewHolder.setAddHomeVisible(false);
        }
    }

    /**
     * Rebuilds the add-home row for the current page and then sets the scroll constants that
     * onScrolled needs. It also caches the holder at adapter position 0, which is null if that
     * position has no attached holder.
     */
    public void updateAddHomeView(CityInfo currentCityInfo, RecyclerView recyclerView,
            WeatherInfo currentWeatherInfo) {
        String stringHomeCity = null;
        if (currentCityInfo != null) {
            stringHomeCity = currentCityInfo.getDisplayName(mContext);
        }
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(0);
        mCurrentViewHolder = vh instanceof CurrentViewHolder
                ? (CurrentViewHolder) vh : null;
        if (mCurrentViewHolder != null) {
            mCurrentViewHolder.setAddHomeVisible(mIsShowAddHomeCity
                    && (!TextUtils.isEmpty(stringHomeCity) || mUseGps));
        }
        // The row shows only with the flag set and either a display name or the GPS case.
        if (mIsShowAddHomeCity && (!TextUtils.isEmpty(stringHomeCity) || mUseGps)) {
            bindAddHomeButtons(currentCityInfo, mAddHomeLayout,
                    mCurrentViewHolder != null ? mCurrentViewHolder.itemView : null);
            // Going from GONE to VISIBLE zeroes the content height, so onScrolled measures it
            // again. It also reports the dialog once: 2 for the GPS tip and 1 for the home-city
            // tip.
            boolean isGone = mAddHomeLayout != null
                    && mAddHomeLayout.getVisibility() == View.GONE;
            if (isGone) {
                if (mAddHomeLayout != null) {
                    mAddHomeLayout.setVisibility(View.VISIBLE);
                }
                mCardContentHeight = 0;
                AnalyticsUtils.reportDialogAction(mUseGps ? 2 : 1,
                        0, currentCityInfo != null
                                ? currentCityInfo.getCityCode() : null);
            }
            if (mAddHomeLayout != null) {
                mAddHomeLayout.post(new DispatchRunnable2(this, 0));
            }
            if (mCurrentViewHolder != null) {
                mCurrentViewHolder.updateHintText(mUseGps);
            }
            // The GPS text switches to its first-time variant when the weather has temperature
            // 1000 and update time 0. The home-city text embeds the display name parsed with
            // Html.fromHtml. AppUtils.flagFalse records which of the two variants was shown.
            if (mAddHomeCityHintTextView != null) {
                String xtft = null;
                if (mUseGps) {
                    xtft = mContext != null
                            ? mContext.getString(R.string.gps_tip_open) : null;
                    if (currentWeatherInfo != null
                            && currentWeatherInfo.mTemperature == 1000.0f
                            && currentWeatherInfo.mUpdateTime == 0L) {
                        xtft = mContext != null
                                ? mContext.getString(R.string.gps_tip_open_first) : null;
                    }

                    if (mAddHomeCancelButton != null) {
                        mAddHomeCancelButton.setText(mContext != null
                                ? mContext.getString(R.string.have_know)
                                : null);
                    }
                    if (mAddHomeAddButton != null) {
                        mAddHomeAddButton.setText(mContext != null
                                ? mContext.getString(R.string.go_setting)
                                : null);
                    }
                    AppUtils.flagFalse = true;
                } else if (!TextUtils.isEmpty(stringHomeCity)) {
                    xtft = mContext != null
                            ? mContext.getString(R.string.add_location_as_home_city,
                                    Html.fromHtml(stringHomeCity))
                            : null;

                    if (mAddHomeCancelButton != null) {
                        mAddHomeCancelButton.setText(mContext != null
                                ? mContext.getString(R.string.not_add_home_city)
                                : null);
                    }
                    if (mAddHomeAddButton != null) {
                        mAddHomeAddButton.setText(mContext != null
                                ? mContext.getString(R.string.add_home_city)
                                : null);
                    }
                    AppUtils.flagFalse = false;
                }
                if (mWeatherAdapter != null) {
                    mWeatherAdapter.notifyItemChanged(0);
                }

                mAddHomeCityHintTextView.setText(xtft);
            }
            // Each call that shows the row adds a new AddHomeLayoutListener to the row's tree
            // observer.
            final ViewTreeObserver.OnPreDrawListener mAddHomeLayoutListener = new AddHomeLayoutListener(this);
            if (mAddHomeLayout != null) {
                ViewTreeObserver viewTreeObserver1 = mAddHomeLayout.getViewTreeObserver();
                if (viewTreeObserver1 != null) {
                    viewTreeObserver1.addOnPreDrawListener(mAddHomeLayoutListener);
                }
            }
        } else {
            // Hiding a row that was VISIBLE also zeroes the content height; on this branch the
            // current-weather layout is asked to lay out again either way.
            if (mAddHomeLayout != null
                    && mAddHomeLayout.getVisibility() == View.VISIBLE) {
                if (mAddHomeLayout != null) {
                    mAddHomeLayout.setVisibility(View.GONE);
                }
                mCardContentHeight = 0;
            }
            if (mCurrentWeatherLayout != null) {
                mCurrentWeatherLayout.requestLayout();
            }
        }
        // The payload passes the current add-home flag to the adapter's first item. The tasks
        // below are only queued by post, not run inline.
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_UPDATE_RECYCLER_VIEW_FIRST_ITEM, mIsShowAddHomeCity);
        if (mWeatherAdapter != null) {
            mWeatherAdapter.notifyItemChanged(0, bundle);
        }
        if (mCurrentWeatherLayout != null) {
            mCurrentWeatherLayout.post(new DispatchRunnable2(this, 1));
        }
        if (!(mContext != null)) {
            Logger2.error(TAG, "initScrollParameter context is null");
        } else {
            // Without a context every constant keeps its old value, 0 on a first call. Once set, a
            // nonzero mTitleAnimEnd lets updateCurrentScrollOffset drive the title animation.
            mScrollStartOffset = AppUtils.dpToPx(mContext, 30.0f);
            if (mAddHomeLayout != null) {
                mAddHomeLayout.post(new DispatchRunnable2(this, 2));
            }
            mTitleBarHeight = AppUtils.dpToPx(mContext, 36.0f);
            mTitleFadeRange = AppUtils.dpToPx(mContext, 30.0f);
            mAlphaFadeRange = AppUtils.dpToPx(mContext, 10.0f);
            mCardFadeGap = AppUtils.dpToPx(mContext, 35.0f);
            mTitleAnimStart = AppUtils.dpToPx(mContext, 30.0f);
            mTitleAnimEnd = AppUtils.dpToPx(mContext, 20.0f);
            mTitleAnimBase = AppUtils.dpToPx(mContext, 45.0f);
        }
    }
}
