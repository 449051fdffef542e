/*
 * Shows one pushed feed item as a card with a title, content text and a rounded image.
 * onFinishInflate looks up the child views by id and, in wide or large layouts, limits content
 * lines and resizes the icons and image. The setters check those fields for null and skip views
 * that were not found. setFeedInfo fills the texts, installs a CardClickHandler built from the
 * feed and weather info, and loads feed.image through Glide. setCardClickListener and
 * setContentPadding adjust touch handling and bottom padding.
 */
package com.hihonor.android.totemweather.view;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.widget.HwTextView;
import android.widget.ImageView;

/**
 * Feed 控件
 */

public class FeedInfoView extends RelativeLayout {

    public static final int MODE_NONE = 0;
    private ViewGroup cardView;
    private HwTextView titleView;
    private HwTextView contentView;
    private ImageView imageView;
    private ImageView titleIcon;
    private ImageView clickIcon;
    private RelativeLayout contentLayout;

    public FeedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setContentPadding
     *
     * @param position position
     */
    public final void setContentPadding(int position) {
        // Returns without change when the content layout was not found or inflation has not
        // finished.
        if (contentLayout == null) {
            return;
        }
        // Position 1 gets no padding; every other position, for example 0 or 2, gets a 10dp bottom
        // padding. setPadding replaces all four sides, so any top padding applied in large mode is
        // removed.
        if (position == 1) {
            contentLayout.setPadding(0, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
        }


    }

    /**
     * setCardClickListener
     *
     * @param mTouchListener mTouchListener
     */

    public final void setCardClickListener(AdTouchListener mTouchListener) {
        // Only the touch listener is set here; the click listener is installed separately by
        // setFeedInfo.
        if (cardView != null) {
            cardView.setOnTouchListener(mTouchListener);
        }
    }

    /**
     * setFeedInfo void
     *
     * @param weatherInfo weatherInfo
     * @param feed        feed
     */
    public final void setFeedInfo(WeatherInfo weatherInfo, Feed feed) {

        // A null feed is logged and the card keeps whatever it showed before.
        if (feed == null) {

            Logger2.error("FeedInfoView", "setFeedInfo feed is null");
            return;
        }
        if (titleView != null) {
            titleView.setText(feed.title);
        }
        if (contentView != null) {
            contentView.setText(feed.content);
        }

        if (cardView != null) {
            // Each call installs a new handler in place of the previous click listener, so clicks
            // act on the latest feed and weather info.
            cardView.setOnClickListener(new CardClickHandler(this,
                    2, feed, weatherInfo));
        } else {
            Logger2.info("FeedInfoView", "mCardView is null");
        }

        // Loading through the application context ties the request to the app's lifetime rather
        // than to the hosting screen. ic_unknown_weather is both the placeholder and the error image.
        RequestBuilder<Drawable> requestBuilder = Glide.with(WeatherApplication.getInstance()
                .getApplicationContext()).load(feed.image).placeholder(
                R.drawable.ic_unknown_weather);
        // Rounded corners use an 8dp radius converted to pixels, and the error image is the same
        // drawable as the placeholder.
        requestBuilder.error(R.drawable.ic_unknown_weather).
                transform(new RoundedCorners(
                        getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8dp))).into(
                imageView);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        titleIcon = findViewById(R.id.feed_info_title_iv);
        titleView = findViewById(R.id.feed_info_title_tv);
        contentView = findViewById(R.id.feed_info_content_text);
        imageView = findViewById(R.id.feed_info_image);
        cardView = findViewById(R.id.feed_info_card_layout);
        contentLayout = findViewById(R.id.feed_info_content_layout);

        HwTextView clickTextView = findViewById(R.id.feed_info_click_text);

        clickIcon = findViewById(R.id.feed_info_click_image);

        // Wide layouts allow three content lines.
        if (PolicyState.getInstance().isWideLayout()) {
            ((TextView) contentView).setMaxLines(3);
        }
        // Large mode is checked after wide layout, so when both apply the content is limited to
        // one line.
        if (PolicyState.getInstance().isLargeMode()) {
            ((TextView) contentView).setMaxLines(1);
            // The title icon becomes a 14dp square; the size only changes when it already has
            // layout params.
            if (titleIcon != null && titleIcon.getLayoutParams() != null) {
                titleIcon.getLayoutParams().width = getResources().getDimensionPixelSize(
                        R.dimen.dimen_14dp);
                titleIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(
                        R.dimen.dimen_14dp);
            }

            // The feed image becomes a 46dp square in large mode.
            if (imageView != null && imageView.getLayoutParams() != null) {

                imageView.getLayoutParams().width = getResources().getDimensionPixelSize(
                        R.dimen.dimen_46dp);

                imageView.getLayoutParams().height = getResources().getDimensionPixelSize(
                        R.dimen.dimen_46dp);
            }
            // setPadding replaces all four sides, so a later setContentPadding call drops this
            // 10dp top padding.
            if (contentLayout != null) {

                contentLayout.setPadding(0, getResources().getDimensionPixelSize(
                        R.dimen.dimen_10dp), 0, 0);
            }
            // The click icon is resized to a 14dp square to match the title icon.
            if (clickIcon != null && clickIcon.getLayoutParams() != null) {
                clickIcon.getLayoutParams().height = getResources().getDimensionPixelSize(
                        R.dimen.dimen_14dp);
                clickIcon.getLayoutParams().width = getResources().getDimensionPixelSize(
                        R.dimen.dimen_14dp);
            }

        }
    }

}
