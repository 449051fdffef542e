/*
 * Card view for minute-level precipitation forecasts. updateWeather reads the first
 * WeatherMinuteForecast of a WeatherInfo, copies its fields into a MinuteForecastModel for the
 * line chart, and puts its radar type description and summary into the title and subtitle.
 * onFinishInflate must run first, because updateWeather uses the chart and text views without null
 * checks. The stored WeatherInfo and mobile link are exposed through package-level static
 * accessors, and the click listener and handler are built with a reference to this view. Compact
 * layouts get narrower margins and smaller text.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.card.base.MinuteForecastModel;
import com.hihonor.android.totemweather.card.view.CardLineChartView;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class RadarWeatherView extends LinearLayout {
    protected boolean isAnimating = false;

    protected AnimationDrawable animationDrawable;

    // 动画View
    protected HwImageView animationView;

    // 动画所在容器
    protected ViewGroup animationContainer;

    protected int frameCount = 0;
    protected int currentFrame = 0;
    protected int loopCount = 0;

    private HwTextView titleText;
    private HwTextView subtitleText;
    private View radarLayout;
    private CardLineChartView chartView;
    private WeatherInfo weatherInfo;
    /**
     * Keeps the link from the last forecast whose link was non-empty; a later update with an empty
     * link leaves the previous value in place.
     */
    private String mobileLink;
    /**
     * Both texts start as "-" and are replaced only when the first forecast entry is non-null, so
     * a null entry shows the previous or placeholder text.
     */
    private String radarTypeDesc = "-";
    private String summaryText = "-";

    /**
     * Bound to the main looper, so its messages run on the UI thread.
     */
    protected Handler mainHandler = new RadarWeatherHandler(this, Looper.getMainLooper(), 2);

    private View.OnClickListener clickListener = new RadarClickListener(this);

    public RadarWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These static accessors hand the state set by updateWeather to other classes in the package;
     * both return null until a forecast has supplied a value.
     */
    static String getMobileLink(RadarWeatherView view) {
        return view.mobileLink;
    }

    static WeatherInfo getWeatherInfo(RadarWeatherView view) {
        return view.weatherInfo;
    }

    /**
     * update bottom padding
     *
     * @param total   cartTotal
     */
    public final void updateBottomPadding(int total) {
        // Does nothing before inflation has found the radar layout. A total of 1 gives a bottom
        // padding of 0, and 2 or more gives the 10dp dimension; left, top and right padding are
        // always reset to 0.
        if (radarLayout == null) {
            return;
        }
        int padding = 0;
        if (total > 1) {
            padding = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        }
        radarLayout.setPadding(0, 0, 0, padding);
    }

    public final void setTouchListener(AdTouchListener adTouch) {
        if (radarLayout != null) {
            radarLayout.setOnTouchListener(adTouch);
        }
    }

    /**
     * update weather info
     *
     * @param weatherInfo   weatherInfo
     */
    public final void updateWeather(WeatherInfo weatherInfo) {
        // weatherInfo must be non-null. A null or empty minute list hides the card and returns
        // before the stored WeatherInfo is replaced.
        List<WeatherMinuteForecast> minuteForecastInfos = weatherInfo.getMinuteForecastInfos();
        if (minuteForecastInfos == null || weatherInfo.mMinuteForecastInfos.isEmpty()) {
            Logger2.d("RadarWeatherView", "radar info is null");
            setVisibility(View.GONE);
            return;
        }
        this.weatherInfo = weatherInfo;
        setVisibility(View.VISIBLE);
        // Only the first forecast entry feeds the chart and the two texts.
        WeatherMinuteForecast weatherMinuteForecast = weatherInfo.getMinuteForecastInfos().get(0);
        MinuteForecastModel minuteForecastModel = new MinuteForecastModel();
        if (weatherMinuteForecast != null) {
            String link = weatherMinuteForecast.getMobileLink();
            if (!TextUtils.isEmpty(link)) {
                this.mobileLink = link;
            }
            Logger2.d("RadarWeatherView",
                    "weatherMinuteForecast getInterval = "
                            + weatherMinuteForecast.getInterval());
            // The epoch time arrives as a string and is converted with AppUtils.stringToLong
            // before it reaches the model.
            minuteForecastModel.setEpochtime(AppUtils.stringToLong(weatherMinuteForecast
                    .getEpochtime()));
            minuteForecastModel.setInterval(weatherMinuteForecast.getInterval());
            minuteForecastModel.setRadarType(weatherMinuteForecast.getRadarType());
            minuteForecastModel.setRadarTypeDesc(weatherMinuteForecast.getRadarTypeDesc());
            minuteForecastModel.setNearestPre(weatherMinuteForecast.getNearestPre());
            minuteForecastModel.setIntensity(weatherMinuteForecast.getIntensity());
            minuteForecastModel.setSummary(weatherMinuteForecast.getSummary());
            this.radarTypeDesc = weatherMinuteForecast.getRadarTypeDesc();
            // The long summary is used when it is non-empty; otherwise the short summary is shown.
            this.summaryText = TextUtils.isEmpty(weatherMinuteForecast.getSummaryLongDesc())
                    ? weatherMinuteForecast.getSummary() : weatherMinuteForecast.getSummaryLongDesc();
            this.chartView.setPointsValue(weatherInfo.mIsDayLight, minuteForecastModel, 3);
        } else {
            // A null first entry still updates the chart, passing no model.
            this.chartView.setPointsValue(weatherInfo.mIsDayLight, null, 3);
        }
        this.titleText.setText(this.radarTypeDesc);
        this.subtitleText.setText(this.summaryText);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.titleText = findViewById(R.id.radar_weather_title_text);
        this.subtitleText = findViewById(R.id.radar_weather_subtitle_text);
        this.radarLayout = findViewById(R.id.radar_weather_layout);
        this.chartView = findViewById(R.id.card_chart_line_view);
        this.animationContainer = findViewById(R.id.card_animation_layout);
        this.animationView = findViewById(R.id.card_animation_view);
        Typeface fontLight = AppUtils.fontLight;
        // Compact layouts shrink the side margins to 2dp and switch the title and subtitle to the
        // body-3 and caption sizes, set in pixels to match getDimensionPixelSize.
        if (AppConfig2.getInstance().isCompactLayout()) {
            if (this.radarLayout != null) {
                // The cast requires the parent to give radarLayout MarginLayoutParams.
                MarginLayoutParams params = (MarginLayoutParams) this.radarLayout.getLayoutParams();
                params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                this.radarLayout.setLayoutParams(params);
            }
            if (this.titleText != null) {
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.widget_textSizeBody3));

            }
            if (this.subtitleText != null) {
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.widget_textSizeCaption));
            }
        }
        // The click listener is set on the inner layout, not on this view.
        if (this.radarLayout != null) {
            this.radarLayout.setOnClickListener(this.clickListener);
        }
    }
}
