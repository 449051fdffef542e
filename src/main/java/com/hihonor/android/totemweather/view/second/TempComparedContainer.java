/*
 * Shows today's and yesterday's low and high temperatures as text, plus two horizontal gradient
 * bars drawn on one shared scale. The constructor inflates a single child layout and caches its
 * label and bar views. setTemperatures stores five readings and calls updateTemperatures, which
 * the static refresh also reaches. updateTemperatures formats each reading with formatTemp and
 * aligns column widths with equalizeWidths. Only when all five readings are present does it give
 * each bar a padded common range and color stops built by collectColorStops on top of colorAt;
 * Float.MAX_VALUE marks a reading as absent throughout.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

public final class TempComparedContainer extends ViewGroup {
    /**
     * Current temperature. It stays Float.MAX_VALUE until setTemperatures is called, meaning no
     * reading: formatTemp shows this as a dash, and it blocks bar updates.
     */
    private float mCurrent = Float.MAX_VALUE;

    /**
     * Fields ending in 0 describe today and fields ending in 1 describe yesterday, matching the
     * views they are written to in updateTemperatures.
     */
    private float mHigh0 = Float.MAX_VALUE;

    private float mLow0 = Float.MAX_VALUE;

    private float mHigh1 = Float.MAX_VALUE;

    private float mLow1 = Float.MAX_VALUE;

    private HwTextView mHtvLowTempToday;

    private HwTextView mHtvHighTempToday;

    private HwTextView mHtvLowTempYesterday;

    private HwTextView mHtvHighTempYesterday;

    private GradientHorizontalBarView mGbTempToday;

    private GradientHorizontalBarView mGbTempYesterday;

    private View mChildView;

    public TempComparedContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempComparedContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without attaching so it can be added later with explicit width and height
        // parameters.
        mChildView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_temp_container, this, false);
        View today = mChildView.findViewById(R.id.htv_today);
        HwTextView todayText = (HwTextView) today;
        View yesterday = mChildView.findViewById(R.id.htv_yesterday);
        HwTextView yesterdayText = (HwTextView) yesterday;
        String yesterdayString = getResources().getString(R.string.yesterday);
        String todayString = getResources().getString(R.string.today);
        final float textSize =
                getResources().getDimensionPixelSize(R.dimen.text_size_14dp);
        // A throwaway text view supplies a paint for measuring the label strings before any label
        // has been laid out.
        final Paint p = (new HwTextView(getContext())).getPaint();
        p.setTextSize(textSize);
        // Both day labels share the width of the wider one, capped at 300px
        int w = (int) p.measureText(yesterdayString) + 1;
        int w2 = (int) p.measureText(todayString) + 1;
        w = (w2 >= w) ? w2 : w;
        if (w > 300) {
            w = 300;
        }
        todayText.getLayoutParams().width = w;
        yesterdayText.getLayoutParams().width = w;
        mHtvLowTempToday = mChildView.findViewById(R.id.htv_low_temp_today);
        mHtvLowTempYesterday = mChildView.findViewById(R.id.htv_low_temp_yesterday);
        mHtvHighTempToday = mChildView.findViewById(R.id.htv_high_temp_today);
        mHtvHighTempYesterday = mChildView.findViewById(R.id.htv_high_temp_yesterday);
        mGbTempToday = mChildView.findViewById(R.id.gb_temp_today);
        mGbTempYesterday = mChildView.findViewById(R.id.gb_temp_yesterday);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; onMeasure and onLayout treat
        // this as the only child.
        addView(mChildView, -1, -2);
        post(new CheckExposureRunnable(this, 21));
    }

    /**
     * Re-renders from the stored readings without changing them.
     */
    public static void refresh(TempComparedContainer tcc) {
        tcc.updateTemperatures();
    }

    /**
     * Returns the color for the given temperature, interpolated between the
     * neighbouring color stops, or clamped to the first/last stop.
     */
    private static Pair colorAt(float v) {
        // Each Pair holds a temperature and a color int, and matching relies on the stops being in
        // ascending temperature order. The method returns null when fewer than two stops exist,
        // since the index check below then never passes.
        final ArrayList arrayList = AppUtils.getTemperatureColorStops();
        int index = 0;
        for (Object o : arrayList) {
            final int i = index + 1;
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
            }
            final Pair pair = (Pair) o;
            final int size = arrayList.size();
            // The last stop has no successor, so only pairs up to size-2 are tested. The two clamp
            // checks repeat on each pass, but they can only fire on the first pass because v never
            // changes.
            if (index < size - 1) {
                if (v < ((Number) ((Pair) CollectionUtils.firstOf(arrayList)).getFirst()).floatValue()) {
                    return new Pair(v, ((Pair) CollectionUtils.firstOf(arrayList)).getSecond());
                }
                if (v > ((Number) ((Pair) CollectionUtils.lastOf(arrayList)).getFirst()).floatValue()) {
                    return new Pair(v, ((Pair) CollectionUtils.lastOf(arrayList)).getSecond());
                }
                final float floatValue = ((Number) pair.getFirst()).floatValue();
                final float nextValue = ((Number) ((Pair) arrayList.get(i)).getFirst()).floatValue();
                if (v <= nextValue && floatValue <= v) {
                    // Example: stops at 0 and 10 with red channels 255 and 55, and v 5, give
                    // fraction 0.5 and red (55-255)*0.5+255 = 155. Channels are truncated to int,
                    // and alpha is dropped because Color.rgb yields an opaque color.
                    final float fraction = (v - floatValue) / (nextValue - floatValue);
                    final int red = Color.red(((Number) pair.getSecond()).intValue());
                    final int green = Color.green(((Number) pair.getSecond()).intValue());
                    final int blue = Color.blue(((Number) pair.getSecond()).intValue());
                    final int red2 = Color.red(((Number) ((Pair) arrayList.get(i)).getSecond()).intValue());
                    final int green2 = Color.green(((Number) ((Pair) arrayList.get(i)).getSecond()).intValue());
                    final int blue2 = Color.blue(((Number) ((Pair) arrayList.get(i)).getSecond()).intValue());
                    final int intValue = (int) ((red2 - red) * fraction + red);
                    final int intValue2 = (int) ((green2 - green) * fraction + green);
                    final int intValue3 = (int) ((blue2 - blue) * fraction + blue);
                    return new Pair(v, Color.rgb(intValue, intValue2, intValue3));
                }
            }
            index = i;
        }
        return null;
    }

    /**
     * Builds the stop list for one bar: an interpolated stop at min, every configured stop
     * strictly between min and max, then an interpolated stop at max. A null from colorAt just
     * leaves that end out.
     */
    private static ArrayList collectColorStops(float min, float max) {
        final ArrayList arrayList = AppUtils.getTemperatureColorStops();
        final ArrayList list = new ArrayList();
        final Pair colorAt = colorAt(min);
        if (colorAt != null) {
            list.add(colorAt);
        }
        for (final Object next : arrayList) {
            final Pair pair = (Pair) next;
            if (((Number) pair.getFirst()).floatValue() > min && ((Number) pair.getFirst()).floatValue() < max) {
                list.add(next);
            }
        }
        // Widen the end stop when both ends fall on the same whole degree
        final int n = (int) max;
        final int n2 = (int) min;
        if (n == n2) {
            ++max;
        }
        final Pair colorAt2 = colorAt(max);
        if (colorAt2 != null) {
            list.add(colorAt2);
        }
        return list;
    }

    /**
     * Float.MAX_VALUE gives a dash with a degree sign. Otherwise the display value prints with no
     * decimals when it is within 1e-5 of its integer part (21.0 gives "21"), else with one decimal
     * (21.46 gives "21.5"). The unit string is then appended and the result passed through
     * LocaleUtils.formatTemperature.
     */
    private static String formatTemp(float n) {
        String format;
        if (n == Float.MAX_VALUE) {
            format = "-\u00b0";
        } else {
            final float toDisplayTemp = FloatFormatter.toDisplayTemp(n);
            if (Math.abs(toDisplayTemp - (int) toDisplayTemp) < 1e-05F) {
                format = String.format("%.0f", Arrays.copyOf(new Object[]{toDisplayTemp}, 1));
            } else {
                format = String.format("%.1f", Arrays.copyOf(new Object[]{toDisplayTemp}, 1));
            }
            format = LocaleUtils.formatTemperature(format + AppContextHolder.getInstance().getString(R.string.temperature_unit));
        }
        return format;
    }

    private void updateTemperatures() {
        mHtvLowTempToday.setText(formatTemp(this.mLow0));
        mHtvHighTempToday.setText(formatTemp(this.mHigh0));
        mHtvLowTempYesterday.setText(formatTemp(this.mLow1));
        mHtvHighTempYesterday.setText(formatTemp(this.mHigh1));
        // Content descriptions are only written when AppUtils.isTouchExplorationEnabled2 returns
        // true; otherwise any earlier descriptions stay on the views.
        final boolean b = AppUtils.isTouchExplorationEnabled2(this.getContext());
        if (b) {
            mHtvLowTempToday.setContentDescription(AppUtils.formatTemperatureRange(this.getContext(), this.getContext().getString(R.string.lowest_temperature, formatTemp(this.mLow0))));
            mHtvHighTempToday.setContentDescription(AppUtils.formatTemperatureRange(this.getContext(), this.getContext().getString(R.string.highest_temperature, formatTemp(this.mHigh0))));
            mHtvLowTempYesterday.setContentDescription(AppUtils.formatTemperatureRange(this.getContext(), this.getContext().getString(R.string.lowest_temperature, formatTemp(this.mLow1))));
            mHtvHighTempYesterday.setContentDescription(AppUtils.formatTemperatureRange(this.getContext(), this.getContext().getString(R.string.highest_temperature, formatTemp(this.mHigh1))));
        }
        // Equalizing after the texts are set lets today's and yesterday's values in each column
        // share one width.
        this.equalizeWidths(mHtvLowTempToday, mHtvLowTempYesterday);
        this.equalizeWidths(mHtvHighTempToday, mHtvHighTempYesterday);
        // If any reading is missing, the bars keep whatever range, stops and selection they had
        // before.
        if (this.mCurrent != Float.MAX_VALUE && this.mLow0 != Float.MAX_VALUE && this.mHigh0 != Float.MAX_VALUE && this.mLow1 != Float.MAX_VALUE && this.mHigh1 != Float.MAX_VALUE) {
            final float n = FloatFormatter.toCelsiusRounded(this.mCurrent) * 1.0f;
            final float n2 = FloatFormatter.toCelsiusRounded(this.mLow0) * 1.0f;
            final float n3 = FloatFormatter.toCelsiusRounded(this.mHigh0) * 1.0f;
            final float n4 = FloatFormatter.toCelsiusRounded(this.mLow1) * 1.0f;
            final float n5 = FloatFormatter.toCelsiusRounded(this.mHigh1) * 1.0f;
            // Example: lows 10 and 12 and highs 20 and 18 give fMin 10 and fMax 20.
            float fMin = n2 > n4 ? n4 : n2;
            float fMax = n3 < n5 ? n5 : n3;
            // Pad the shared range by a quarter of its span on each side
            float n6 = fMin - (fMax - fMin) / (float) 4;
            float n8 = (fMax - fMin) / (float) 4 + fMax;
            // With fMin 10 and fMax 20 the span is 10, so both bars get 7.5 to 22.5. Sharing one
            // range keeps the two days' bars comparable.
            mGbTempToday.setRange(n6, n8);
            mGbTempYesterday.setRange(n6, n8);
            mGbTempToday.setItems(collectColorStops(n2, n3));
            mGbTempYesterday.setItems(collectColorStops(n4, n5));
            // The current-temperature marker is only placed on today's bar, and only when it does
            // not exceed today's high; otherwise no selected value is set here.
            if (n <= n3) {
                mGbTempToday.setSelectedValue(n);
            }
        }
    }

    /**
     * Sets both views' own paints to the 14dp size and measures each text. Both views then get the
     * wider width plus 3px, rounded up; for example, widths 40.2 and 38 give ceil(43.2) = 44.
     */
    private final void equalizeWidths(final HwTextView hwTextView, final HwTextView hwTextView2) {
        final float dimensionPixelSize = this.getResources().getDimensionPixelSize(
                R.dimen.text_size_14dp);
        final Paint paint = hwTextView.getPaint();
        final Paint paint2 = hwTextView2.getPaint();
        paint.setTextSize(dimensionPixelSize);
        paint2.setTextSize(dimensionPixelSize);
        final float n = 3;
        final float n2 = Math.max(paint.measureText(hwTextView.getText().toString()), paint2.measureText(hwTextView2.getText().toString())) + n;
        hwTextView.getLayoutParams().width = (int) Math.ceil(n2);
        hwTextView2.getLayoutParams().width = (int) Math.ceil(n2);
    }

    /**
     * Parameter order is current, today's low, today's high, yesterday's low, yesterday's high.
     * Passing Float.MAX_VALUE marks a reading as absent.
     */
    public final void setTemperatures(float mCurrent, float mLow0, float mHigh0, float mLow1, float mHigh1) {
        this.mCurrent = mCurrent;
        this.mLow0 = mLow0;
        this.mHigh0 = mHigh0;
        this.mLow1 = mLow1;
        this.mHigh1 = mHigh1;
        updateTemperatures();
    }

    @Override
    protected final void onLayout(boolean b, int n, int n2, int n3, int n4) {
        // The single inflated child is placed at the top-left with its measured size; the bounds
        // passed in are not used.
        View mChildView = this.mChildView;
        final int measuredWidth = mChildView.getMeasuredWidth();
        mChildView.layout(0, 0, measuredWidth, this.mChildView.getMeasuredHeight());
    }

    @Override
    protected final void onMeasure(int n, int n2) {
        // The child is measured with this view's own specs, and the height is resolved from the
        // child's measured height against the height spec.
        this.measureChild(mChildView, n, n2);
        this.setMeasuredDimension(n, View.resolveSize(mChildView.getMeasuredHeight(), n2));
    }
}
