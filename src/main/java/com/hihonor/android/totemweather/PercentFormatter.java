/*
 * Produces percent text as a TokenizedText that holds a number part, the remaining text and the
 * full text. If input text is set, it is split into its numeric run and the rest. Otherwise the
 * stored value is formatted through NumberFormatUtil.formatMeasure, using the locale, the fraction
 * digit bounds, the unit and the suffix. The setters only change state, and buildResult or format
 * read it.
 */
package com.hihonor.android.totemweather;

import android.icu.util.MeasureUnit;
import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PercentFormatter {
    private Locale locale;
    private String inputText;
    private int minDigits;
    private int maxDigits;
    /**
     * The unit is typed Serializable because it holds either a MeasureUnit on API 30 and above, or
     * a plain "%" string below that.
     */
    private Serializable unit;
    private String suffix;
    private boolean useUnit;
    private double value;

    public PercentFormatter() {
        this.locale = Locale.getDefault();
        // A digit bound of -1 is the constructor default, and it is passed on to formatMeasure
        // unchanged.
        this.minDigits = -1;
        this.maxDigits = -1;
        this.useUnit = true;
        Serializable unit;
        if (Build.VERSION.SDK_INT >= 30) {
            unit = MeasureUnit.PERCENT;
        } else {
            unit = "%";
        }
        Preconditions.checkNotNull(unit);
        this.unit = unit;
    }

    public final void setFractionDigits(int digits) {
        this.minDigits = digits;
        this.maxDigits = digits;
    }

    /**
     * After a reset both bounds are 0 rather than the constructor's -1.
     */
    public final void resetFractionDigits() {
        this.minDigits = 0;
        this.maxDigits = 0;
    }

    public final void resetUnit() {
        this.useUnit = true;
        Serializable unit;
        if (Build.VERSION.SDK_INT >= 30) {
            unit = MeasureUnit.PERCENT;
        } else {
            unit = "%";
        }
        this.unit = unit;
    }

    public final TokenizedText formatZero() {
        this.value = 0.0;
        return this.buildResult();
    }

    public final void setValue(double value) {
        // Every setValue overload passes its value through NumberFormatUtil.normalizeNegativeZero
        // before storing it.
        this.value = NumberFormatUtil.normalizeNegativeZero(value);
    }

    public final void setValue(float value) {
        this.value = NumberFormatUtil.normalizeNegativeZero(value);
    }

    public final void setValue(int value) {
        this.value = NumberFormatUtil.normalizeNegativeZero(value);
    }

    public final TokenizedText buildResult() {
        TokenizedText result;
        // Non-empty input text takes precedence over the numeric value, which is then ignored.
        if (!TextUtils.isEmpty(this.inputText)) {
            String inputText = this.inputText;
            if (inputText != null && !TextUtils.isEmpty(inputText)) {
                // Separate the numeric part of the text from the rest.
                String text = new Regex("^[\\-\u2212]0([.,]0+)?%$").replace(inputText, new MinusSignNormalizer(2));
                // The number part is the first run of digits, dots, commas, Arabic decimal
                // separators and signs; if there is no such run, the number part is empty.
                MatchResult match = new Regex("[\\p{Nd}.,\u066b+\\-\u2212]+").find(text, 0);
                String matchValue = match != null ? match.getValue() : null;
                String numberSource = matchValue == null ? "" : matchValue;
                String numberText = new Regex("^[\\-\u2212]0([.,]0+)?%$").replace(numberSource,
                        new MinusSignNormalizer(3));
                // The rest of the text is the full text with every occurrence of the number part
                // removed.
                String restText = StringsKt.replace(text, numberText, "", false);
                result = new TokenizedText(numberText, restText, text);
            } else {
                result = new TokenizedText("", "", "");
            }
        } else {
            double currentValue = this.value;
            Locale locale = this.locale;
            // A null locale falls back to the current default locale.
            if (locale == null) {
                locale = Locale.getDefault();
            }

            Preconditions.checkNotNull(locale);
            result = NumberFormatUtil.formatMeasure(currentValue, locale, this.minDigits, this.maxDigits,
                    this.useUnit, this.unit, this.suffix);
        }

        return result;
    }

    public final void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public final String format() {
        return this.buildResult().toString();
    }

    public final void setUnit(MeasureUnit unit) {
        this.unit = unit;
        // Setting an explicit unit clears useUnit, and only resetUnit sets it back to true
        // together with the default unit.
        this.useUnit = false;
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
