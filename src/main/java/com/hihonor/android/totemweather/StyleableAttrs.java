/*
 * Gathers the R.styleable attribute arrays into one class of constants, so each custom view
 * reaches its array through a field here rather than through R. Nothing is computed: each field is
 * assigned once, when the class is initialized.
 */
package com.hihonor.android.totemweather;

/**
 * The attribute arrays of the app's custom views (R.styleable), under the names their views read
 * them with; each view reads its attributes by index in the order of res/values/attrs_views.xml.
 */
public final class StyleableAttrs {
    /**
     * Each field points at the same array that R.styleable holds. final fixes only the reference,
     * so a write into an element would be seen by every reader.
     */
    public static final int[] CHART_ATTRS = R.styleable.CardLineChartView;

    public static final int[] ADS_VIEW = R.styleable.AdView;

    public static final int[] adSuggestView = R.styleable.AdSuggestView;

    public static final int[] SECOND_AD_SMALL_VIEW = R.styleable.SecondAdSmallView;

    public static final int[] HOME_TIDAL_CHART_VIEW = R.styleable.HomeTidalChartView;

    public static final int[] RADIUS_RAIN_EFFECT = R.styleable.RadiusRainEffectView;

    public static final int[] BLUR_CONSTRAINT_CARD_LAYOUT = R.styleable.BlurConstraintCardLayout;

    public static final int[] LOADING_BUTTON = R.styleable.LoadingButton;

    public static final int[] tidalChart = R.styleable.SecondTidalChartView;

    public static final int[] GRADIENT_HORIZONTAL_BAR_VIEW = R.styleable.GradientHorizontalBarView;

    public static final int[] chartAttrs = R.styleable.LineChartTravelAssistantView;

    public static final int[] CALENDAR_SECOND_VIEW = R.styleable.BaseCalendarSecondView;

    public static final int[] LineChartSecondView = R.styleable.LineChartSecondView;

    public static final int[] WeatherProgressView = R.styleable.WeatherProgressView;

    public static final int[] weatherSunSecondView = R.styleable.WeatherSunSecondView;

    public static final int[] DATA_COMPARATOR = R.styleable.DataComparator;

    public static final int[] AD_DOWNLOAD_MASK = R.styleable.AdDownloadMask;

    public static final int[] indicator = R.styleable.HomeIndicator;

    /**
     * The constructor is private, so the class is never instantiated and only holds constants.
     */
    private StyleableAttrs() {
    }
}
