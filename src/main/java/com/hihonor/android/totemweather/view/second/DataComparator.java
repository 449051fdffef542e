/*
 * Shows today's and yesterday's reading of one weather quantity as two labelled bars whose widths
 * compare the values. Values come from XML attributes or from setValues, which formats them by
 * unit type into the two value texts. updateWidths maps each value onto a piecewise scale chosen
 * per unit type and writes the results into the two label views' layout params. It reads measured
 * sizes, so it gives meaningful widths only after a layout pass; the constructor and setValues
 * post a ComparatorRunnable instead of working at once. The view hosts one inflated child,
 * measured and laid out at its own origin.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.icu.util.MeasureUnit;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.ComparatorRunnable;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import kotlin.Triple;

/**
 * 比较数据用的视图
 */
public final class DataComparator extends ViewGroup {
    private HwTextView htvToday;

    private HwTextView htvYesterday;

    private HwTextView htvTodayValue;

    private HwTextView htvYesterdayValue;

    private View childView;

    /**
     * -1 (the attribute default) marks a missing value; outside degree mode it formats as a dash
     * and gets only the minimum column width.
     */
    private float todayValue;

    private float yesterdayValue;

    /**
     * Selects formatting and scale: 0 km/h, 1 and 3 percent, 2 metres or kilometres, 4
     * hectopascals, 6 degree sign; 5 and any other code show a plain number.
     */
    private int unitType = 5;

    public DataComparator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataComparator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = context.obtainStyledAttributes(attrs, StyleableAttrs.DATA_COMPARATOR);
                // Styleable indices are 2 for the unit type, 0 for today and 1 for yesterday;
                // absent values fall back to 5 and -1.
                this.unitType = ta.getInt(2, 5);
                this.todayValue = ta.getFloat(0, -1.0f);
                this.yesterdayValue = ta.getFloat(1, -1.0f);
            } catch (Resources.NotFoundException e) {
                Logger2.error("DataComparator", "ResourcesNotFoundException in setDigitTypeface: " + e.getMessage());
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }

        // Inflated without attaching so that addView can give it MATCH_PARENT width and
        // WRAP_CONTENT height.
        this.childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_data_comparator, this, false);
        this.htvToday = childView.findViewById(R.id.htv_today);
        this.htvYesterday = childView.findViewById(R.id.htv_yesterday);
        this.htvTodayValue = childView.findViewById(R.id.htv_today_value);
        this.htvYesterdayValue = childView.findViewById(R.id.htv_yesterday_value);
        addView(this.childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // post queues the runnable until the view is attached, so it never runs inside the
        // constructor.
        post(new ComparatorRunnable(this, 1));
    }

    /**
     * Both static helpers only forward to the private updateWidths, giving outside code access to
     * it.
     */
    public static void updateWidthsOf(DataComparator comparator) {
        comparator.updateWidths();
    }

    public static void refreshWidthsOf(DataComparator comparator) {
        comparator.updateWidths();
    }

    /**
     * A null argument leaves the view unchanged. Because -1 is negative, this path cannot set the
     * missing marker outside degree mode.
     */
    public final void setValues(Float todayValue, Float yesterdayValue, Integer unitType) {
        if (todayValue == null || yesterdayValue == null || unitType == null) {
            return;
        }
        // only the degree type (6) may show negative values
        if (unitType.intValue() != 6 && (todayValue < 0 || yesterdayValue < 0)) {
            return;
        }
        // unitType is stored before formatting because formatValue reads the field, not the
        // argument.
        this.unitType = unitType;
        this.todayValue = todayValue;
        this.yesterdayValue = yesterdayValue;
        this.htvTodayValue.setText(formatValue(this.todayValue));
        this.htvYesterdayValue.setText(formatValue(this.yesterdayValue));
        // Posted on the today value view after the texts change, so the runnable runs later on the
        // UI thread rather than within this call.
        this.htvTodayValue.post(new ComparatorRunnable(this, 0));
    }

    private int calculateDisplayWidth(Triple<Integer, Integer, Integer> range, float value) {
        int minColumnWidth = getMinColumnWidth();
        // -1 marks a missing value outside degree mode; it gets only the label column.
        if (value == -1.0f && unitType != 6) {
            return minColumnWidth;
        }
        int totalWidth = getMeasuredWidth();
        ExceptionLogger.logDebugWithInt("calculateDisplayWidth: totalWidth = ", totalWidth, "DataComparator");
        // The reference is the value text of the larger value, yesterday's on a tie; its width and
        // horizontal margins are removed with the label column, leaving availableWidth for the
        // scale.
        int valueWidth = this.todayValue > this.yesterdayValue
                ? this.htvTodayValue.getWidth() : this.htvYesterdayValue.getWidth();
        int valueMargins = this.todayValue > this.yesterdayValue
                ? ((this.htvTodayValue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                ((ViewGroup.MarginLayoutParams) this.htvTodayValue.getLayoutParams()).leftMargin : 0) +
                        ((this.htvTodayValue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                        ((ViewGroup.MarginLayoutParams) this.htvTodayValue.getLayoutParams()).rightMargin : 0)
                : ((this.htvYesterdayValue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                ((ViewGroup.MarginLayoutParams) this.htvYesterdayValue.getLayoutParams()).leftMargin : 0) +
                        ((this.htvYesterdayValue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ?
                        ((ViewGroup.MarginLayoutParams) this.htvYesterdayValue.getLayoutParams()).rightMargin : 0);
        int availableWidth = totalWidth - minColumnWidth - valueWidth - valueMargins;
        int width;
        // Up to the first bound the bar gets at most 10% of availableWidth, by the ratio of
        // magnitudes: with type 1 (1,70,100) a value of 0.5 gives 0.5/1, so 5%; with type 6 a
        // value of -10 against -30 gives 10/30 of that 10%.
        if (value <= range.getFirst()) {
            width = minColumnWidth + (int)(availableWidth * 0.1f *
                    Math.min(Math.abs(value), Math.abs(range.getFirst() * 1f)) / Math.max(Math.abs(value), Math.abs(range.getFirst() * 1f)));
        } else if (value > range.getFirst() && value <= range.getSecond()) {
            // Between the bounds the bar spans 10% to 90%: type 1 value 35.5 gives 10% + 80% ×
            // 34.5/69 = 50%.
            width = minColumnWidth + (int)(availableWidth * 0.1f) +
                    (int)(availableWidth * 0.8f * (value - range.getFirst())  / (range.getSecond() - range.getFirst()));
        } else if (value > range.getSecond() && value < range.getThird()) {
            // Above the second bound the last 10% is spread up to third: type 1 value 85 with
            // third 100 gives 90% + 10% × 15/30 = 95%.
            width = minColumnWidth + (int)(availableWidth * 0.1f) + (int)(availableWidth * 0.8f) +
                    (int)(availableWidth * 0.1f * (value - range.getSecond())  / (range.getThird() - range.getSecond()));
        } else {
            // Values at or beyond third, and NaN, which fails every comparison, take the whole
            // availableWidth.
            width = minColumnWidth + availableWidth;
        }
        ExceptionLogger.logDebugWithInt("calculateDisplayWidth: ", width, "DataComparator");
        return width;
    }

    /**
     * Floor for either bar: at least 50dp and wide enough for both label texts.
     */
    private int getMinColumnWidth() {
        int baseMinWidth = AppUtils.dpToPx(getContext(), 50.0f);
        int labelWidth = measureTextWidth(this.htvToday);
        int yesterdayLabelWidth = measureTextWidth(this.htvYesterday);
        return Math.max(baseMinWidth, Math.max(labelWidth, yesterdayLabelWidth));
    }

    private int measureTextWidth(HwTextView htv) {
        String text = htv.getText().toString();
        // Measured with a fresh paint at the 12dp text size rather than the view's own paint;
        // empty text yields only padding plus the 6dp allowance.
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_12dp);
        int textWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new TextPaint();
            paint.setTextSize(textSize);
            try {
                textWidth = (int) paint.measureText(text);
            } catch (Exception e) {
                // measuring failed; the text width stays zero
            }
        }
        return textWidth + htv.getPaddingStart() + htv.getPaddingEnd() + AppUtils.dpToPx(getContext(), 6.0f);
    }

    private String formatValue(float value) {
        // Under type 6 a -1 is a real temperature and is formatted normally.
        if (value == -1.0f && unitType != 6) {
            return "—";
        }

        // Values within 0.00001 of an integer show no decimals: 12.0 becomes "12" and 12.34
        // becomes "12.3"; abs handles negative fractions.
        float fractionDigitsPattern = value - (int) value;
        String result = (Math.abs(fractionDigitsPattern) < 0.00001f)
                ? String.format("%.0f", value)
                : String.format("%.1f", value);

        // The plain string is kept only for types 1, 3, 6 and the default; the formatter cases
        // replace it.
        switch (unitType) {
            case 1:
            case 3:
                result += "%";
                result = AppUtils.formatPercent(result);
                break;
            case 0:
                PercentFormatter formatter = new PercentFormatter();
                formatter.setValue(value);
                formatter.setFractionDigits((Math.abs(fractionDigitsPattern) < 0.00001f) ? 0 : 1);
                formatter.setUnit(MeasureUnit.KILOMETER_PER_HOUR);
                formatter.setSuffix(getContext().getString(R.string.table_wind_degree));
                result = formatter.format();
                break;
            case 2:
                formatter = new PercentFormatter();
                // Values below 1 are shown in metres: 0.45 becomes 450 m while 3.2 stays 3.2 km.
                // Decimals are decided again from the converted value.
                float calValue = value < 1f ? value * 1000f : value;
                boolean unSw = Math.abs(calValue - (int) calValue) < 0.00001f;
                formatter.setValue(calValue);
                formatter.setFractionDigits(unSw ? 0 : 1);
                formatter.setUnit(value < 1f ? MeasureUnit.METER : MeasureUnit.KILOMETER);
                formatter.setSuffix(value < 1f ? getContext().getString(R.string.meter_unit)
                        : getContext().getString(R.string.second_visibility_unit));
                result = formatter.format();
                break;
            case 4:
                formatter = new PercentFormatter();
                formatter.setValue(value);
                formatter.setFractionDigits((Math.abs(fractionDigitsPattern) < 0.00001f) ? 0 : 1);
                formatter.setUnit(MeasureUnit.HECTOPASCAL);
                formatter.setSuffix(getContext().getString(R.string.second_pressure_unit));
                result = formatter.format();
                break;
            case 6:
                result += "°";
                break;
            default:
                break;
        }
        return result;
    }

    private void updateWidths() {
        // Integer part of the larger value lifts the third bound above the usual cap: pressure
        // 1090 gives (500, 1050, 1090).
        int maxOriginalValue = Math.max((int) todayValue, (int) yesterdayValue);
        // scale bounds (first, second, upper) per unit type
        Triple<Integer, Integer, Integer> range;
        switch(unitType) {
            case 1:
                range = new Triple<>(1, 70, Math.max(maxOriginalValue, 100));
                break;
            case 0:
                range = new Triple<>(1, 20, Math.max(maxOriginalValue, 100));
                break;
            case 2:
                range = new Triple<>(1, 30, Math.max(maxOriginalValue, 50));
                break;
            case 3:
                range = new Triple<>(20, 90, Math.max(maxOriginalValue, 100));
                break;
            case 4:
                range = new Triple<>(500, 1050, Math.max(maxOriginalValue, 1084));
                break;
            case 6:
                range = new Triple<>(-30, 35, Math.max(maxOriginalValue, 50));
                break;
            default:
                // The default also covers type 5, the unit type used when none is set.
                range = new Triple<>(1, 9, Math.max(maxOriginalValue, 15));
                break;
        }
        int todayWidth = calculateDisplayWidth(range, todayValue);
        int yesterdayWidth = calculateDisplayWidth(range, yesterdayValue);

        // With both values positive the longer bar keeps its scale width and the other is scaled
        // by the value ratio, floored at the minimum column: today 40 with width 600 and yesterday
        // 20 give yesterday 300. A tie takes the else path, where both widths come out equal.
        if (todayValue > 0 && yesterdayValue > 0) {
            if (todayWidth > yesterdayWidth) {
                this.htvToday.getLayoutParams().width = todayWidth;
                int calculatedYesterdayWidth = (int) ((yesterdayValue / todayValue) * todayWidth);
                this.htvYesterday.getLayoutParams().width = Math.max(calculatedYesterdayWidth, getMinColumnWidth());
            } else {
                int calculatedTodayWidth = (int) ((todayValue / yesterdayValue) * yesterdayWidth);
                this.htvToday.getLayoutParams().width = Math.max(calculatedTodayWidth, getMinColumnWidth());
                this.htvYesterday.getLayoutParams().width = yesterdayWidth;
            }
        } else {
            // A zero, negative or missing value makes a ratio meaningless, so each bar keeps its
            // own scale width.
            this.htvToday.getLayoutParams().width = todayWidth;
            this.htvYesterday.getLayoutParams().width = yesterdayWidth;
        }

        // requestLayout propagates up through the parents, so the inflated row is laid out again
        // with the new label widths.
        this.htvTodayValue.requestLayout();
        this.htvYesterday.requestLayout();

    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The single child is placed at the origin at its measured size; the given bounds are not
        // used.
        childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        // Height follows the child's measured height, resolved against the parent's height
        // constraint.
        setMeasuredDimension(widthMeasureSpec,
                resolveSize(childView.getMeasuredHeight(), heightMeasureSpec));
    }
}
