/*
 * Shows a weather feedback screen for the location city, with a weather background, a grid of
 * feedback items and a feedback button. onCreate reads the background choice from intent extras
 * and scales text and margins for large screens. It also sizes the button from a column grid,
 * enables the button by network state, and picks the grid's column count by checking whether item
 * titles fit. When the saved privacy status is false, it also requests weather for the location
 * city. onWeatherInfoChange and onRestoreInstanceState then fill in the city name, hide the
 * progress bar and show the location tag.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FeedbackActivity extends DataMoniterActivity {
    private static final String TAG = "Feedback Activity";

    private HwTextView mCityNameTextView;
    private HwTextView mWeatherDescription;

    private IconImageView mCityGpsTag;

    private HwProgressBar mFeedbackProgressbar;

    private HwButton mFeedbackBtn;

    private int mWeatherIconIndex;
    private boolean mIsDaytime = true;
    /**
     * A nonzero value is used directly as the background resource; when it is zero, the background
     * is resolved from mWeatherIconIndex and mIsDaytime.
     */
    private int mWeatherIconIndexResId;

    /**
     * Makes up to three changes to one text view: rescales its text size on expanded pad or
     * foldable screens, scales its top margin, and aligns it to the start when the text is too
     * wide.
     */
    private void adjustTextView(HwTextView textView) {
        if (textView == null) {
            return;
        }

        // Converts the size from the device density to DisplayResourceResolver.defaultDpi, so text keeps
        // the same pixel ratio on large screens.
        if (AppUtils.isPadFoldableExpanded() && !AppUtils.isFoldableCached()) {
            // The new pixel size is textSize × defaultDpi / densityDpi; a densityDpi of 0 falls
            // back to 480 so the division cannot be by zero.
            float textSize = textView.getTextSize();
            int densityDpi = textView.getResources().getDisplayMetrics().densityDpi;
            if (densityDpi == 0) {
                densityDpi = 480;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * DisplayResourceResolver.defaultDpi / densityDpi);
        }
        if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            float topMargin = relLp.topMargin;
            // Only the top margin is kept, scaled by getTotalScale; the start, end and bottom
            // margins are reset to 0.
            relLp.setMargins(0, (int) (topMargin * AppUtils.getTotalScale(this)), 0, 0);
            textView.setLayoutParams(relLp);
        }

        // Text wider than the screen minus twice the maximum start padding is aligned to the start
        // instead of keeping its layout gravity.
        if (textView.getPaint().measureText(textView.getText().toString())
                > AppUtils.getScreenWidthPixels() - getResources()
                .getDimensionPixelOffset(AppUtils
                        .getMappedThemeResource(R.dimen.androidhnext_attr_max_padding_start, this)) * 2) {
            textView.setGravity(Gravity.START);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        // When reading the extras throws, the defaults stay in place: icon index 0, daytime true
        // and resource id 0.
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                mWeatherIconIndex = intent.getIntExtra("weathericon_index", 0);
                mIsDaytime = intent.getBooleanExtra("is_daytime", true);
                mWeatherIconIndexResId = intent.getIntExtra("weather_icon_index_res_id", 0);
            }
        } catch (BadParcelableException e) {
            Logger2.error(TAG, "onCreate BadParcelableException");
        } catch (Exception e) {
            Logger2.error(TAG, "onCreate Exception");
        }

        int bgResId = mWeatherIconIndexResId == 0 ? WeatherIconResolver.getBackgroundResource(
                mWeatherIconIndex, 1, mIsDaytime) : mWeatherIconIndexResId;
        ViewGroup mediaRootView = findViewById(R.id.media_back_view);
        mediaRootView.setBackgroundResource(bgResId);

        mCityNameTextView = findViewById(R.id.city_Name);
        mWeatherDescription = findViewById(R.id.description_view);
        AppUtils.sidePaddingAdapter(mWeatherDescription);

        HwToolbar hToolBar = findViewById(R.id.tool_bar);
        setActionBar(hToolBar);
        if (Build.VERSION.SDK_INT > 34 && hToolBar != null) {
            hToolBar.setImmersiveEffectEnable(true);
        }
        adjustTextView(mCityNameTextView);
        adjustTextView(mWeatherDescription);

        mCityGpsTag = findViewById(R.id.city_gps_tag);
        mFeedbackProgressbar = findViewById(R.id.feedback_progressbar);
        mFeedbackBtn = findViewById(R.id.feedback_button);

        int marginHor = getResources().getDimensionPixelOffset(R.dimen.dimen_24dp);
        // Screen width in dp
        int dpi = AppUtils.getScreenWidthPixels() * 160 / getResources().getDisplayMetrics().densityDpi;
        int buttonWidth;
        // The button spans 4 of 12, 3 of 8 or 2 of 4 columns, with 24dp gutters between them.
        // Example at 1080 px and 480 dpi, where 24dp is 72 px: (1080 − 144 − 216) / 4 = 180, times
        // 2 = 360, plus 72 gives 432 px. Integer division truncates before the multiplication.
        if (dpi >= 840) {
            buttonWidth = (AppUtils.getScreenWidthPixels() - marginHor * 2
                    - getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 11) / 12 * 4
                    + getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 3;
        } else if (dpi >= 600) {
            buttonWidth = (AppUtils.getScreenWidthPixels() - marginHor * 2
                    - getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 7) / 8 * 3
                    + getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 2;
        } else {
            buttonWidth = (AppUtils.getScreenWidthPixels() - marginHor * 2
                    - getResources().getDimensionPixelSize(R.dimen.dimen_24dp) * 3) / 4 * 2
                    + getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
        }
        mFeedbackBtn.setMinWidth(buttonWidth);
        mFeedbackBtn.setOnClickListener(new ClickHandler2(this, 0));

        // Any network state other than -1 enables the button; -1 disables it and uses the disabled
        // text color.
        if (AppContext.getNetworkState() != -1) {
            mFeedbackBtn.setEnabled(true);
            mFeedbackBtn.setClickable(true);
            mFeedbackBtn.setTextColor(getResources().getColor(R.color.white_100_percent_color));
        } else {
            mFeedbackBtn.setEnabled(false);
            mFeedbackBtn.setClickable(false);
            mFeedbackBtn.setTextColor(getResources().getColor(R.color.button_disenable_color));
        }
        HwRecyclerView select_weather = findViewById(R.id.gridview);
        select_weather.setOnScrollListener(null);
        if (select_weather.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) select_weather.getLayoutParams();
            int dpi2 = getResources().getDisplayMetrics().densityDpi;
            if (dpi2 == 0) {
                dpi2 = 480;
            }
            // The start padding is converted to the defaultDpi scale and added to the side column
            // width; the same total is used as both the start and end margin.
            int marginStart = (getResources().getDimensionPixelSize(AppUtils.getMappedThemeResource(
                    R.dimen.androidhnext_attr_max_padding_start, this)) * DisplayResourceResolver.defaultDpi) / dpi2;
            int mTemp = AppUtils.getSideColumnWidth(marginStart, this);
            mTemp += marginStart;
            float topMargin = relLp.topMargin;
            relLp.setMargins(0, (int) (topMargin * AppUtils.getTotalScale(this)), 0, 0);
            relLp.setMarginStart(mTemp);
            relLp.setMarginEnd(mTemp);
            select_weather.setLayoutParams(relLp);
        }
        int columnCount = getResources().getInteger(R.integer.feed_back_column);
        String[] menuTitle = getResources().getStringArray(R.array.user_feedback_weather_Item);
        // Use the largest column count whose item titles all fit; fall back to two columns
        int spanCount = 2;
        // Tries column counts from the configured value down to 2, skipping 5, and keeps the first
        // count where every checked title measures under the item width at 14sp. Only full rows
        // are checked, since lineCount = titles / i. For example, 10 titles at i = 4 checks 8 of
        // them. When no count fits, spanCount stays 2.
        for (int i = columnCount; i > 1; i--) {
            if (i != 5) {
                int lineCount = menuTitle.length / i;
                boolean isWrap = false;
                int dpi2 = getResources().getDisplayMetrics().densityDpi;
                int marginStart = (getResources().getDimensionPixelSize(AppUtils.getMappedThemeResource(
                        R.dimen.androidhnext_attr_max_padding_start, this)) * DisplayResourceResolver.defaultDpi) / dpi2;
                int mTemp = AppUtils.getSideColumnWidth(marginStart, this);
                mTemp += marginStart;
                float itemWidth;
                // At the configured column count, the item width is a fixed 72dp minus two 8dp
                // paddings. Otherwise it is the available width divided by i, minus 16dp.
                if (i != getResources().getInteger(R.integer.feed_back_column)) {
                    float oneColumnWidth = (AppUtils.getScreenWidthPixels() - mTemp * 2) * 1.0f / (i * 1.0f);
                    itemWidth = oneColumnWidth
                            - getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);
                } else {
                    itemWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_72dp) -
                            getResources().getDimensionPixelOffset(R.dimen.dimen_8dp) * 2;
                }
                float textSizespX = getResources()
                        .getDimensionPixelSize(R.dimen.text_size_14sp);
                for (int j = 0; j < lineCount; j++) {
                    for (int k = 0; k < i; k++) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(textSizespX);
                        float mesureText = textPaint.measureText(menuTitle[j * i + k]);
                        if (mesureText >= itemWidth) {
                            isWrap = true;
                            break;
                        }
                    }
                    if (isWrap) {
                        break;
                    }
                }
                if (!isWrap) {
                    spanCount = i;
                    break;
                }
            }
        }
        select_weather.setLayoutManager(new GridLayoutManager(this, spanCount,
                RecyclerView.VERTICAL, false));
        FeedbackAdapter mFeedbackAdapter = new FeedbackAdapter(this, mFeedbackBtn, mIsDaytime);
        select_weather.setAdapter(mFeedbackAdapter);
        Context context = getApplicationContext();
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            mFeedbackBtn.setAccessibilityDelegate(new FeedbackAccessibilityDelegate(0, this, context));
        }
        // A weather request for the location city is made only when getPrivacyStatus returns
        // false; its result is expected to come back through onWeatherInfoChange.
        if (!WeatherSettings.getPrivacyStatus(getApplicationContext())) {
            WeatherDataManager.getInstance(
                    getApplicationContext()).requestWeatherInfo(new WeatherTaskInfo(queryLocationCityInfo()));
        }
        getActionBar().setDisplayOptions(4, 4);
    }

    @Override
    public final void onWeatherInfoChange(CityInfo cityInfo, String updateSource, int updateResult) {
        Logger2.debug(TAG, "onWeatherInfoChange");

        if (cityInfo != null && cityInfo.isLocationCity()) {
            String name = cityInfo.getDisplayName(this);
            if (TextUtils.isEmpty(name)) {
                name = getResources().getString(R.string.weather_invalid);
            }
            mCityNameTextView.setText(name);
            mCityNameTextView.setVisibility(View.VISIBLE);
            mFeedbackProgressbar.setVisibility(View.INVISIBLE);
            mCityGpsTag.setVisibility(View.VISIBLE);
            int backgroundRes = AppUtils.isLocationAvailable(
                    AppContext.getContext()) ? R.drawable.ic_weather_gps : R.drawable.ic_location_filled;
            mCityGpsTag.setBackground(getResources().getDrawable(backgroundRes));

        }
    }

    @Override
    protected final void onNavigationBarChange(boolean isNavigationBarColorDark) {
    }

    /**
     * With a saved state, reads the location city from WeatherDataManager and shows its name. A
     * missing city or an empty name leaves the progress bar and hidden views as they are.
     */
    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        WeatherDataManager dataManager = WeatherDataManager.getInstance(this);
        CityInfo locationCityInfo = dataManager.queryLocationCityInfo();
        String name = locationCityInfo == null ? "" : locationCityInfo.getDisplayName(this);
        if (!TextUtils.isEmpty(name)) {
            mCityNameTextView.setText(name);
            mCityNameTextView.setVisibility(View.VISIBLE);
            mFeedbackProgressbar.setVisibility(View.INVISIBLE);
            mCityGpsTag.setVisibility(View.VISIBLE);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
