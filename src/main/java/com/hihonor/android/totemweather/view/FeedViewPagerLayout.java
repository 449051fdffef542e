/*
 * Pages weather feed cards horizontally for one weather page. bindWeatherInfo keeps up to seven
 * localized feed cards and the first minute forecast, refreshes the pager adapter, and sizes the
 * pager and dot indicator. Attaching to a window finds the enclosing HwViewPager, listens to its
 * page changes and starts an auto-advance timer; touch moves, focus loss and detaching stop it
 * again. Weather-effect animations above the cards are requested through a handler on the
 * background looper and shown through setAnimationDrawable and playCardAnimation. Static accessors
 * give the adapter, runnables, handlers and listeners built around this layout access to its
 * state.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.activity.result.d_2;

import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.entity.FeedCard;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import analytics.EventBuilder;
import config.OneWordConfig;
import filters.CardTypeFilter;
import location.AppConstants;
import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;
import utils.DeviceMode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FeedViewPagerLayout extends BaseExposureRelativeLayout {
    private static final String TAG = "FeedViewPagerLayout";
    /**
     * Delay in milliseconds before autoLoopRunnable runs, since it is passed straight to
     * postDelayed.
     */
    private static final int LOOP_INTERVAL = 5000;
    private static final String BUSINESS_FLOWERS = "flowers";

    private static final int VIEW_TYPE_SPECIAL = 3;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Cards for the current locale, capped at seven in bindWeatherInfo; hasSpecialCard and
     * findFeed search this list.
     */
    private List feedCards = new ArrayList();
    private HwViewPager feedViewPager;
    private HwDotsPageIndicator spotBar;
    /**
     * Volatile so isAutoLooping sees the latest start or stop even when read off the thread that
     * set it.
     */
    private volatile boolean autoLooping = false;

    private HwPagerAdapter pagerAdapter = new FeedPagerAdapter(this);
    private Handler loopHandler = new Handler(Looper.getMainLooper());

    private Handler cardHandler = new CardHandler(this, Looper.getMainLooper());
    private Runnable autoLoopRunnable = new AutoLoopRunnable(this);
    private HwViewPager parentViewPager;
    private List feedItems;
    private boolean showFeed;
    private int pagePosition;
    private WeatherInfo weatherInfo;
    private WeatherMinuteForecast minuteForecast;

    private AnimationDrawable mAnimationDrawable;
    private HwImageView mCardAnimationView;
    private View mCardAnimationLayout;
    private static final int MSG_RAIN_ANIM_START = 1;
    private static final int MSG_SNOW_ANIM_START = 2;
    private static final int MSG_TYPHOON_ANIM_START = 3;
    private static final int MSG_ANIM_END = 4;
    private Handler preloadAnimationHandler;
    /**
     * Registered on the enclosing pager while attached, so this strip can react to outer page
     * swipes.
     */
    private HwViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public FeedViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears every pending loop callback first, so repeated starts never queue more than one
     * runnable; the first advance happens a full interval later. The flag is set even when
     * releaseHandlers has already dropped the handler.
     */
    private void startAutoLoop() {
        autoLooping = true;
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
            loopHandler.postDelayed(autoLoopRunnable, LOOP_INTERVAL);
        }
        Logger2.d(TAG, "startAutoLoop");
    }

    /**
     * Removes all loop callbacks, so any already scheduled advance is cancelled too, not just
     * future ones.
     */
    private void stopAutoLoop() {
        autoLooping = false;
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
        }
        Logger2.d(TAG, "stopAutoLoop");
    }

    /**
     * Walks up the view hierarchy recursively and returns the first HwViewPager ancestor, or null
     * once the root's parent is reached.
     */
    private static ViewParent findParentViewPager(ViewParent parent) {
        if (parent == null || parent instanceof HwViewPager) {
            return parent;
        } else {
            return findParentViewPager(parent.getParent());
        }
    }

    /**
     * Reports each message id at most once per process through the shared
     * WeatherHome.reportedCardList. For example, a second call with the same id does nothing. A
     * null or empty id, or the literal text "null", is still recorded and reported once, but
     * without a msgId field.
     */
    private static void reportCardExposed(String business, String messageId) {
        if (!WeatherHome.reportedCardList.contains(messageId)) {
            Logger2.d(TAG, "reportCardExposed messageId:" + messageId);
            WeatherHome.reportedCardList.add(messageId);
            EventBuilder eventBuilder = new EventBuilder("800701010004");
            eventBuilder.put("from", "card");
            eventBuilder.put("business", business);
            if (!TextUtils.isEmpty(messageId) && !TextUtils.equals(messageId, "null")) {
                eventBuilder.put("msgId", messageId);
            }

            eventBuilder.build().report();
        }
    }

    /**
     * Requires weatherInfo to be set, so bindWeatherInfo must have succeeded first. A location of
     * type 2 is keyed by its parent code, any other by its own city code, and the pair (type,
     * code) is added to the parser cache only when absent.
     */
    private void ensureParsedFor(int type) {
        String cityCode;
        if (weatherInfo.getLocationType() == 2) {
            cityCode = weatherInfo.getParentCode();
        } else {
            cityCode = weatherInfo.getCityCode();
        }

        int parseType = AppConstants.DEFAULT_TYPE;
        if (!ParserCacheManager.getInstance().contains(type, cityCode)) {
            ParserCacheManager.getInstance().add(type, cityCode);
        }
    }

    /**
     * Does nothing while the pager is missing or the info is null, leaving the previous binding in
     * place. Otherwise it replaces the position, items, flag, cards and minute forecast before
     * notifying the adapter.
     */
    public final void bindWeatherInfo(WeatherInfo things, boolean feed, int position) {
        if (feedViewPager == null) {
            return;
        }

        if (things == null) {
            Logger2.d(TAG, "setWeatherInfo is null");
            return;
        }
        pagePosition = position;
        d_2.t("setPagePosition ", position, TAG);
        weatherInfo = things;
        feedItems = things.getFeedItems();
        showFeed = feed;
        feedCards = things.getFeedCards(OneWordConfig.getInstance().getLocaleCode());
        // Keeps only the first seven cards, so with nine the last two are dropped.
        if (feedCards.size() > 7) {
            feedCards = (List) feedCards.stream().limit(7).collect(Collectors.toList());
        }
        if (null != things.minuteForecasts && !things.minuteForecasts.isEmpty()) {
            minuteForecast = (WeatherMinuteForecast) things.minuteForecasts.get(0);
        } else {
            minuteForecast = null;
        }
        // The adapter count drives both the height and the dot bar. With zero cards a phone gets
        // the several-card height and the dot bar keeps its old visibility.
        int cardsCount = pagerAdapter.getCount();
        pagerAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = feedViewPager.getLayoutParams();

        int height = getResources().getDimensionPixelSize(R.dimen.feed_container_large_fold_expand_height);
        // Fold-expanded devices and tablets always use the large height, whatever the card count.
        if (!DeviceMode.getInstance().isFoldExpand() && !AppConfig.isTablet) {
            if (cardsCount == 1) {
                height = getResources().getDimensionPixelSize(R.dimen.feed_container_height);
            } else {
                height = getResources().getDimensionPixelSize(R.dimen.feed_container_several_height);
            }
        }
        if (cardsCount == 1) {
            spotBar.setVisibility(GONE);
        } else if (cardsCount > 1) {
            spotBar.setVisibility(VISIBLE);
        }
        params.height = height;
        feedViewPager.setLayoutParams(params);
    }

    /**
     * Translates the current weather condition into a code and posts the matching message to the
     * background handler; codes outside the four cases are ignored. After releaseHandlers, or when
     * inflation stopped early, the handler is null and only an error is logged.
     */
    public final void startRainAndSnowAnim(WeatherInfo info) {
        Logger2.d(TAG, "startRainAndSnowAboveCardAnim");
        int code = CommonUtil.getWeatherCode(CommonUtil.getWeatherCondition(info));
        if (preloadAnimationHandler == null) {
            Logger2.e(TAG, "mPreloadCardAnimationHandler is null");
            return;
        }
        switch (code) {
            case 18:
                preloadAnimationHandler.sendEmptyMessage(MSG_RAIN_ANIM_START);
                break;
            case 22:
                preloadAnimationHandler.sendEmptyMessage(MSG_TYPHOON_ANIM_START);
                break;
            case 48:
                preloadAnimationHandler.sendEmptyMessage(MSG_SNOW_ANIM_START);
                break;
            case 54:
                preloadAnimationHandler.sendEmptyMessage(MSG_ANIM_END);
                break;
            default:
                break;
        }
    }

    /**
     * Dropping the drawable makes playCardAnimation a no-op until setAnimationDrawable installs a
     * new one. The layout container itself stays visible.
     */
    public final void stopRainAndSnowAnim() {
        Logger2.d(TAG, "stopRainAndSnowAboveCardAnim");
        if (mCardAnimationView != null) {
            mCardAnimationView.setVisibility(GONE);
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.d(TAG, "onAttachedToWindow: " + weatherInfo);
        // The enclosing pager is looked up once and cached, but the listener is added on every
        // attach. That is balanced by its removal in onDetachedFromWindow.
        if (parentViewPager == null) {
            ViewParent parent = findParentViewPager(getParent());
            parentViewPager = (parent instanceof HwViewPager)
                    ? (HwViewPager) parent
                    : null;
        }
        if (parentViewPager != null) {
            parentViewPager.addOnPageChangeListener(pageChangeListener);
        }

        startAutoLoop();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.d(TAG, "onDetachedFromWindow: " + weatherInfo);
        // Cancels the pending advance, then stopAutoLoop clears the flag and every other loop
        // message.
        if (loopHandler != null) {
            loopHandler.removeCallbacks(autoLoopRunnable);
        }
        stopAutoLoop();
        if (parentViewPager != null) {
            parentViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Pushes out any exposure data collected by the base class before the view leaves the
        // window.
        if (mExposureTracker != null) {
            mExposureTracker.flush();
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        feedViewPager = (HwViewPager) findViewById(R.id.feed_container);
        // Either early return leaves the adapter, animation views and preload handler unset.
        // Animation requests then only log, and a missing pager also makes bindWeatherInfo return.
        if (feedViewPager == null) {
            Logger2.w(TAG, "initView viewpager is null");
            return;
        }

        spotBar = (HwDotsPageIndicator) findViewById(R.id.spot_bar);
        if (spotBar == null) {
            Logger2.w(TAG, "initView mSpotBar is null");
            return;
        }
        // Keeps one page on each side of the current card alive while swiping.
        feedViewPager.setOffscreenPageLimit(1);
        feedViewPager.setAdapter(pagerAdapter);
        spotBar.setViewPager(feedViewPager);
        mCardAnimationLayout = findViewById(R.id.card_animation_layout);
        mCardAnimationView = (HwImageView) findViewById(R.id.card_animation_view);
        // Animation messages are handled on the shared background looper, not on the main
        // thread.
        preloadAnimationHandler = new Handler(WeatherExecutors.getBackgroundLooper(), new HourlyHandlerCallback(this, 1));
        // The touch listener and page-change forwarder route pager events back into this layout,
        // such as handleTouchEvent pausing and resuming the loop.
        feedViewPager.setOnTouchListener(new TouchListener(0, this));
        feedViewPager.addOnPageChangeListener(new PageChangeForwarder(this));
        // Pad layouts override the pager's side and top margins and fix its height from
        // dimensions. bindWeatherInfo later sets the height again on every bind.
        if (DeviceMode.getInstance().isPadLayout()) {
            View feedContainer = feedViewPager;
            if (feedContainer != null) {
                ViewGroup.LayoutParams params = feedContainer.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) params;
                    marginLayoutParams.setMarginStart(
                            getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                    marginLayoutParams.setMarginEnd(
                            getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                    marginLayoutParams.topMargin =
                            getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
                    marginLayoutParams.height =
                            getResources().getDimensionPixelSize(R.dimen.dimen_138dp);
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        d_2.v("onWindowFocusChanged: ", hasWindowFocus, TAG);
        // Gaining focus does not restart the loop here; it resumes on attach, on touch release or
        // through resumeAutoLoop.
        if (!hasWindowFocus) {
            stopAutoLoop();
        }
    }

    /**
     * Cancels everything queued on all three handlers and nulls them together with the pager.
     * Later loop calls then only toggle the flag, bindWeatherInfo returns at once and
     * startRainAndSnowAnim only logs.
     */
    public final void releaseHandlers() {
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
            loopHandler = null;
        }
        if (cardHandler != null) {
            cardHandler.removeCallbacksAndMessages(null);
            cardHandler = null;
        }

        if (preloadAnimationHandler != null) {
            preloadAnimationHandler.removeCallbacksAndMessages(null);
            preloadAnimationHandler = null;
        }
        feedViewPager = null;
    }

    /**
     * True when any current card passes CardTypeFilter for view type 3; false for no cards.
     */
    public final boolean hasSpecialCard() {
        if (feedCards != null) {
            FeedCard specialCard = (FeedCard) feedCards.stream().filter(new CardTypeFilter(VIEW_TYPE_SPECIAL)).findFirst().orElse(null);
            return specialCard != null;
        }
        return false;
    }

    /**
     * Returns the feed of the first card accepted by FeedIdFilter for watchId, or null when no
     * card matches or the match has no feed.
     */
    public final Feed findFeed(String watchId) {
        if (feedCards != null) {
            FeedCard feedCard = (FeedCard) feedCards.stream().filter(new FeedIdFilter(watchId)).findFirst().orElse(null);
            if (feedCard != null && feedCard.getFeed() != null) {
                return feedCard.getFeed();
            }
        }
        return null;
    }
    /**
     * The static accessors below take the layout explicitly so the helper classes built in the
     * field initializers and onFinishInflate can read and drive its private state.
     */
    static boolean isAutoLooping(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.autoLooping;
    }

    static HwPagerAdapter getPagerAdapter(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.pagerAdapter;
    }

    static Handler getCardHandler(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.cardHandler;
    }

    static List getFeedCards(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.feedCards;
    }

    static List getFeedItems(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.feedItems;
    }

    static Handler getLoopHandler(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.loopHandler;
    }

    static boolean isShowFeed(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.showFeed;
    }

    static int getPagePosition(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.pagePosition;
    }

    static HwViewPager getFeedViewPager(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.feedViewPager;
    }

    static WeatherInfo getWeatherInfo(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.weatherInfo;
    }

    static WeatherMinuteForecast getMinuteForecast(FeedViewPagerLayout feedViewPagerLayout) {
        return feedViewPagerLayout.minuteForecast;
    }

    static void reportExposure(FeedViewPagerLayout feedViewPagerLayout, String businessLine, String messageId) {
        FeedViewPagerLayout.reportCardExposed(businessLine, messageId);
    }

    /**
     * Effect must not be null, because switching on a null String throws NullPointerException.
     * Each known effect picks a parse type and business line; for example "sunset" registers type
     * 24 and reports business "glow". An unknown effect registers type 0 and reports an empty
     * business line.
     */
    static void reportWeatherEffectCard(FeedViewPagerLayout feedViewPagerLayout, String effect, String messageId) {
        int parseType = 0;
        String businessLine = "typhoon";

        switch (effect) {
            case "typhoon":
                parseType = 21;
                businessLine = "typhoon";
                break;
            case "sunset":
                parseType = 24;
                businessLine = "glow";
                break;
            case "flowers":
                parseType = 23;
                businessLine = FeedViewPagerLayout.BUSINESS_FLOWERS;
                break;
            default:
                businessLine = "";
                break;
        }
        feedViewPagerLayout.ensureParsedFor(parseType);
        FeedViewPagerLayout.reportCardExposed(businessLine, messageId);
    }

    static void ensureParsed(FeedViewPagerLayout feedViewPagerLayout, int parseType) {
        feedViewPagerLayout.ensureParsedFor(parseType);
    }

    /**
     * Applies only when both the data bundle and the animation layout exist. Missing keys default
     * to zero, so an empty bundle collapses the layout to zero height with no margins. The layout
     * params must be RelativeLayout params, and the drawable read back from the view must be an
     * AnimationDrawable, or the casts throw.
     */
    static void setAnimationDrawable(FeedViewPagerLayout feedViewPagerLayout, Drawable animationDrawable, Bundle data) {
        if (data != null) {
            if (feedViewPagerLayout.mCardAnimationLayout != null) {
                int height = data.getInt("HEIGHT", DEFAULT_VALUE);
                int marginTop = data.getInt("MARGIN_TOP", DEFAULT_VALUE);
                int marginBottom = data.getInt("MARGIN_BOTTOM", DEFAULT_VALUE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) feedViewPagerLayout.mCardAnimationLayout.getLayoutParams();
                param.height = height;
                param.setMargins(0, marginTop, 0, marginBottom);
                feedViewPagerLayout.mCardAnimationLayout.setLayoutParams(param);
                if (feedViewPagerLayout.mCardAnimationView != null) {
                    feedViewPagerLayout.mCardAnimationView.setImageDrawable(animationDrawable);
                    feedViewPagerLayout.mAnimationDrawable = (AnimationDrawable) feedViewPagerLayout.mCardAnimationView.getDrawable();
                }
            }
        }
    }

    /**
     * Starts and reveals the animation only after setAnimationDrawable has stored a drawable and
     * while the image view exists; otherwise it just logs.
     */
    static void playCardAnimation(FeedViewPagerLayout feedViewPagerLayout) {
        Logger2.d(TAG, "startAnimation");
        if (feedViewPagerLayout.mAnimationDrawable != null && feedViewPagerLayout.mCardAnimationView != null) {
            feedViewPagerLayout.mAnimationDrawable.start();
            feedViewPagerLayout.mCardAnimationView.setVisibility(VISIBLE);
            feedViewPagerLayout.mCardAnimationLayout.setVisibility(VISIBLE);
        }
    }

    static void resumeAutoLoop(FeedViewPagerLayout feedViewPagerLayout) {
        feedViewPagerLayout.startAutoLoop();
    }

    static void pauseAutoLoop(FeedViewPagerLayout feedViewPagerLayout) {
        feedViewPagerLayout.stopAutoLoop();
    }

    /**
     * A drag pauses auto-advance and lifting the finger restarts it with a full interval delay.
     * Down and any other action leave the loop state as it is.
     */
    public static void handleTouchEvent(FeedViewPagerLayout feedViewPagerLayout, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                feedViewPagerLayout.stopAutoLoop();
                break;
            case MotionEvent.ACTION_UP:
                feedViewPagerLayout.startAutoLoop();
                break;
            default:
                break;
        }
    }
}
