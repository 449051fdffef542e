/*
 * Shows a subscribed travel feed as a card in either a default or a single-line layout, with its
 * image loaded by Glide. onFinishInflate finds the child views and applies overseas and magic-mode
 * styling. setFeedInfo then fills whichever layout is chosen and installs a CardClickHandler
 * carrying the feed and weather data. The static onCardClick either hands the click to the
 * magic-mode fragment set through setFragment, or reports it and navigates by deeplink for the
 * card's city.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AnalyticsUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.widget.HwTextView;
import android.widget.ImageView;

public class TravelAssistantView extends FrameLayout {
    private HwTextView contentText;

    private HwTextView contentTextSingle;

    private HwTextView clickText;

    private ViewGroup cardView;

    private ImageView image;

    private HwTextView titleText;

    private HwTextView titleTextSingle;

    private RelativeLayout contentLayout;

    private RelativeLayout contentLayoutSingle;

    private ImageView clickImage;

    /**
     * Must be a MagicWeatherFragment whenever magic mode is on, because onCardClick casts it.
     */
    private WeatherNotifyMarker fragment;

    public TravelAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置卡片的touch事件
     *
     * @param touchListener touch事件回调将类
     */
    public final void setCardTouchListener(AdTouchListener touchListener) {
        if (cardView != null) {
            cardView.setOnTouchListener(touchListener);
        }
    }

    /**
     * 设置订阅feed信息
     *
     * @param feed          Feed
     * @param weatherInfo   WeatherInfo
     * @param expandOrRetractType 1:显示单行布局，其他:显示默认布局
     */
    public final void setFeedInfo(Feed feed, WeatherInfo weatherInfo, int expandOrRetractType) {
        // A null feed is logged and leaves the card's texts, listener and image unchanged.
        if (feed == null) {
            Logger2.warn("FeedInfoView", "setFeedInfo feed is null");
            return;
        }
        // Type 1 shows only the single-line layout and any other value only the default one; each
        // branch fills only its own title and content.
        if (expandOrRetractType == 1) {
            if (contentLayout != null) {
                contentLayout.setVisibility(GONE);
            }
            if (contentLayoutSingle != null) {
                contentLayoutSingle.setVisibility(VISIBLE);
            }
            if (titleTextSingle != null) {
                titleTextSingle.setText(feed.title);
            }
            if (contentTextSingle != null) {
                contentTextSingle.setText(feed.content);
            }
        } else {
            if (contentLayout != null) {
                contentLayout.setVisibility(VISIBLE);
            }
            if (contentLayoutSingle != null) {
                contentLayoutSingle.setVisibility(GONE);
            }
            if (titleText != null) {
                titleText.setText(feed.title);
            }
            if (contentText != null) {
                contentText.setText(feed.content);
            }
        }
        if (cardView != null) {
            // The listener is replaced on each call, so a click always uses the latest feed and
            // weather data.
            cardView.setOnClickListener(new CardClickHandler(this,
                    4, feed, weatherInfo));
        } else {
            Logger2.error("FeedInfoView", "mCardView is null");
        }
        // Loads with the application context, scaling the picture to fit inside image while
        // keeping its aspect ratio.
        Glide.with(WeatherApplication.getInstance()
                .getApplicationContext())
                .load(feed.image)
                // The shrunk option name sits, in the app's alphabetical Glide names, right after
                // error (g) and diskCacheStrategy (f): fitCenter.
                .fitCenter()
                .into(image);
    }

    /**
     * Magic mode hands the click to the fragment without reporting it. Otherwise the click is
     * reported as travel with the feed's message id and mobile link, and navigation goes by
     * deeplink to the valid city of the weather data rather than to that link.
     */
    public static void onCardClick(TravelAssistantView view, final Feed feedInfo, final WeatherInfo cardWeatherInfo) {
        if (view.fragment != null && PolicyState.getInstance().isMagicMode()) {
            MagicWeatherFragment fragment = (MagicWeatherFragment) view.fragment;
            fragment.onCardClicked();
        } else {
            AnalyticsUtils.reportCardPushClick("travel", feedInfo.messageId,
                    feedInfo.mobileLink);
            WeatherValidator.deeplinkNavigate(view.getContext(), WeatherValidator.fetchValidCityInfo(cardWeatherInfo),
                    cardWeatherInfo, false);
        }
    }

    public final void setFragment(final WeatherNotifyMarker syncFragment) {
        this.fragment = syncFragment;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        cardView = (ViewGroup) findViewById(R.id.feed_info_card_layout);
        image = (ImageView) findViewById(R.id.feed_info_image);
        titleText = (HwTextView) findViewById(R.id.feed_info_title_tv);
        contentText = (HwTextView) findViewById(R.id.feed_info_content_text);
        contentLayout = (RelativeLayout) findViewById(R.id.feed_info_content_layout);
        clickText = (HwTextView) findViewById(R.id.feed_info_click_text);
        clickImage = (ImageView) findViewById(R.id.feed_info_click_image);

        titleTextSingle = (HwTextView) findViewById(R.id.feed_info_title_tv_single);
        contentTextSingle = (HwTextView) findViewById(R.id.feed_info_content_text_single);
        contentLayoutSingle = (RelativeLayout) findViewById(R.id.feed_info_content_layout_single);

        HwTextView clickTextSingle = (HwTextView) findViewById(R.id.feed_info_click_text_single);
        ImageView clickImageSingle = (ImageView) findViewById(R.id.feed_info_click_image_single);
        // Styling runs after the lookups because it changes the views just found.
        setFontAdaptOversea();
    }

    private void setFontAdaptOversea() {
        if (PolicyState.getInstance().isOversea()) {
            // Overseas builds allow three content lines.
            contentText.setMaxLines(3);
        }

        if (PolicyState.getInstance().isMagicMode()) {
            if (titleText != null) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel sizes from
                // getDimensionPixelSize are applied without being scaled a second time.
                titleText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.widget_textSizeBody3));
            }
            if (contentText != null) {
                contentText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.widget_textSizeCaption));
                contentText.setTextColor(getResources().getColor(R.color.textColorPrimaryInverse));
            }
            if (contentLayout != null) {
                // Magic mode also adds a 10dp top gap and shrinks the click icon to 14dp square.
                contentLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dimen_10dp), 0, 0);
            }
            if (clickText != null) {
                clickText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.widget_textSizeCaption));
            }
            if (clickImage != null && clickImage.getLayoutParams() != null) {
                clickImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_14dp);
                clickImage.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dimen_14dp);
            }
        }
    }
}
