/*
 * Formats a number, with an optional unit or percent sign, for a locale, then splits the output
 * into its numeric token and the remaining unit text. formatMeasure gets or builds a NumberFormat,
 * sets it up, and wraps it in a MeasureFormat. It then chooses one of the two formats, can divide
 * the input by 100 through scalePercent, and packs the result into a TokenizedText. A cache miss
 * clears its cache, so each cache holds at most one entry. normalizeNegativeZero and
 * replaceTrimmedCore are standalone helpers for zero signs and for swapping text between invisible
 * padding characters.
 */
package com.hihonor.android.totemweather

import android.icu.text.MeasureFormat
import android.icu.text.NumberFormat
import android.icu.text.UFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.WeakHashMap

object NumberFormatUtil {
    const val ZERO = 0
    /**
     * The key is the locale language tag followed by the string form of symbolAlias, so "%" and a
     * null alias give different entries.
     */
    private val numberFormatCache = WeakHashMap<String, NumberFormat>()
    private val measureFormatCache = WeakHashMap<String, MeasureFormat>()
    @JvmStatic
    fun formatMeasure(
        number: Double,
        formatLocale: Locale,
        scaleA: Int,
        scaleB: Int,
        enableZeroNormalize: Boolean,
        symbolAlias: Serializable?,
        label: String?
    ): TokenizedText {
        val formatLocaleStr = formatLocale.toLanguageTag() + symbolAlias
        // maxA is the larger scale and maxB the smaller, whatever order the caller passes them in.
        val maxA = if (scaleA < scaleB) scaleB else scaleA
        val maxB = if (scaleA > scaleB) scaleB else scaleA
        val formatLocalePerSymbol = formatLocale.toLanguageTag() + symbolAlias
        val numberFormat: NumberFormat = numberFormatCache.getOrPut(formatLocalePerSymbol) {
            // Clearing before inserting means that switching between locales or symbols rebuilds
            // the format each time.
            numberFormatCache.clear()
            val newFormat = if (symbolAlias == "%" ||
                (Build.VERSION.SDK_INT >= 30 && symbolAlias == MeasureUnit.PERCENT)) {
                NumberFormat.getPercentInstance(formatLocale)
            } else {
                NumberFormat.getInstance(formatLocale)
            }
            newFormat
        }
        numberFormat.isParseIntegerOnly = false
        if (maxA >= 0) {
            numberFormat.maximumFractionDigits = maxA
        }
        if (maxB >= 0) {
            // When both scales are set, this second assignment wins, so the smaller scale is used.
            // For example, scales 2 and 1 give at most 1 fraction digit. Scales -1 and 2 give 2,
            // and if both are negative, the cached format keeps its earlier value.
            numberFormat.maximumFractionDigits = maxB
        }
        numberFormat.isGroupingUsed = false
        // A MeasureFormat is bound to the NumberFormat it was built with, so its key also includes
        // the fraction digit count.
        val measureFormat = measureFormatCache.getOrPut(formatLocaleStr + "#" + numberFormat.maximumFractionDigits) {
            measureFormatCache.clear()
            val newFormat = MeasureFormat.getInstance(
                formatLocale,
                if (FormatUtils.useWideUnits()) MeasureFormat.FormatWidth.WIDE else MeasureFormat.FormatWidth.NARROW,
                numberFormat
            )
            newFormat
        }
        // Percent values go through the percent number format in the wide style, and values go
        // through the number format whenever no measure unit is available.
        val format: UFormat = if ((!(symbolAlias == "%" ||
                (Build.VERSION.SDK_INT >= 30 && symbolAlias == MeasureUnit.PERCENT)) ||
            !FormatUtils.useWideUnits()) &&
            (symbolAlias is MeasureUnit || (symbolAlias == "%" && Build.VERSION.SDK_INT >= 30))) {
            // This branch is taken for a MeasureUnit alias, or for "%" on API 30 and later, unless
            // the alias is a percent and wide units are in use. On older APIs a "%" string always
            // falls through to the percent NumberFormat.
            measureFormat
        } else {
            numberFormat
        }
        val resultFormatString: String
        if (format is MeasureFormat) {
            // The scales are passed in swapped order: the caller's scaleB becomes the padding
            // scale and scaleA becomes the division scale.
            val value = if (enableZeroNormalize) scalePercent(number, scaleB, scaleA) else number
            val measure = Measure(
                value,
                if (symbolAlias == "%" && Build.VERSION.SDK_INT >= 30) MeasureUnit.PERCENT else symbolAlias as MeasureUnit
            )
            resultFormatString = format.formatMeasures(measure).toString()
        } else {
            val value = if (enableZeroNormalize) scalePercent(number, scaleB, scaleA) else number
            val formatted = (format as? NumberFormat)?.format(value)?.toString() ?: ""
            // Drops a leading minus from a zero percent such as "-0%" or "−0,00%", giving "0%" or
            // "0,00%". Strings without a trailing percent sign are left as they are.
            resultFormatString = Regex("^[\\-−]0([.,]0+)?%$").replace(formatted) { it.value.substring(1) }
        }
        // Takes the first run of decimal digits, separators (including the Arabic decimal
        // separator) and signs. For example, "23.5%" gives the token "23.5".
        val digitToken = Regex("[\\p{Nd}.,٫+\\-−]+").find(resultFormatString)?.value ?: ""
        val maxAMinusToken = Regex("^[\\-−]0([.,]0+)?%$").replace(digitToken) { it.value.substring(1) }
        // Removes every occurrence of the token, leaving the unit text, so "23.5%" leaves "%".
        val unitSymbolString = resultFormatString.replace(maxAMinusToken, "")
        val normalizedZeroMeasure = TokenizedText(
            maxAMinusToken,
            unitSymbolString,
            resultFormatString
        )
        normalizedZeroMeasure.updateCurrent(label)
        return normalizedZeroMeasure
    }
    @JvmStatic
    fun normalizeNegativeZero(value: Double): Double {
        return if (value == -0.0) 0.0 else value
    }
    @JvmStatic
    fun replaceTrimmedCore(originalA: String, s: String?): String {
        val original = originalA
        if (!s.isNullOrEmpty()) {
            // Locate the core between leading and trailing control, format and space characters.
            var start = -1
            var end = -1
            var index = 0
            while (index < original.length) {
                if (isIgnorableChar(original[index])) {
                    index++
                } else {
                    start = index
                    break
                }
            }
            var indexIncremented = original.length - 1
            while (indexIncremented >= 0) {
                if (isIgnorableChar(original[indexIncremented])) {
                    indexIncremented--
                } else {
                    end = indexIncremented
                    break
                }
            }
            // start stays -1 only when every character is ignorable, and an empty string also
            // leaves both at -1.
            if (start != -1 && end != -1 && start <= end) {
                val prefix = original.substring(0, start)
                val core = original.substring(start, end + 1)
                val suffix = original.substring(end + 1)
                if (core == s) {
                    return original
                }
                return prefix + s + suffix
            }
        }
        return original
    }
    // Divides the number by 100, rounding half up.
    private fun scalePercent(number: Double, scaleA: Int, scaleB: Int): Double {
        val percent = 100.0
        if (java.lang.Double.compare(percent, 0.0) == 0) {
            return 0.0
        } else {
            val bigDecimalValue = BigDecimal.valueOf(number)
            val oneDecimal = BigDecimal.valueOf(percent)
            // With both scales non-negative, the quotient is rounded to scaleB decimals and then
            // padded with zeros up to scaleA. For example, 1234 with scaleA 3 and scaleB 1 gives
            // 12.3, then 12.300. UNNECESSARY cannot throw here because it only ever adds digits.
            if (scaleA >= 0 && scaleB >= 0) {
                val result = bigDecimalValue.divide(oneDecimal, scaleB, RoundingMode.HALF_UP)
                return (if (result.scale() < scaleA) {
                    result.setScale(scaleA, RoundingMode.UNNECESSARY)
                } else {
                    result
                }).toDouble()
            } else {
                // With either scale negative, the quotient is taken at 16 decimals and trailing
                // zeros are stripped, so 5 becomes 0.05.
                return bigDecimalValue.divide(oneDecimal, 16, RoundingMode.HALF_UP).stripTrailingZeros().toDouble()
            }
        }
    }
    /**
     * Control, format and space-separator characters count as ignorable; line and paragraph
     * separators do not.
     */
    private fun isIgnorableChar(c: Char): Boolean {
        return c.category == CharCategory.CONTROL ||
                c.category == CharCategory.FORMAT ||
                c.category == CharCategory.SPACE_SEPARATOR
    }
}
