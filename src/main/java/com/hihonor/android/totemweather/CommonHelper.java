/*
 * Collects static helpers that keep no state of their own. They cover string and StringBuilder
 * concatenation, lookups from small int codes to names or numeric codes, and grouped null checks
 * that then start a new StringBuilder. There is also logging with an appended number or message,
 * and a few single actions on cities, the locale and Kotlin coroutine dispatcher loading.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class CommonHelper {
    /**
     * Throws ClassCastException for any non-null value, so only null passes.
     */
    public static void assertNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static String appendFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static StringBuilder appendFields(String str, int i, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb;
    }

    /**
     * Shifts f by f2, scales the difference by f3, then adds f4. For example, (5, 2, 3, 1) gives
     * (5 − 2) · 3 + 1 = 10.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    public static String appendFloat(String str, float f) {
        return str + f;
    }

    public static String appendLong(String str, long j) {
        return str + j;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static void appendMixed(StringBuilder sb, String str, String str2, int i, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(i);
        sb.append(str3);
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * Names the source-type codes 1 to 3. Any other code yields the four-letter string "null", not
     * a null reference.
     */
    public static String getSourceTypeName(int i) {
        return i == 1 ? "SOURCE" : i == 2 ? "TRANSFORMED" : i == 3 ? "NONE" : "null";
    }

    /**
     * Maps action codes 1 to 15 to result codes. Code 1 maps to 0, and codes 2 to 8 map to 102 and
     * then 104 to 109, skipping 103. Any other input throws a NullPointerException through throw
     * null.
     */
    public static int mapActionToCode(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 102;
        }
        if (i == 3) {
            return 104;
        }
        if (i == 4) {
            return 105;
        }
        if (i == 5) {
            return 106;
        }
        if (i == 6) {
            return 107;
        }
        if (i == 7) {
            return 108;
        }
        if (i == 8) {
            return 109;
        }
        if (i == 9) {
            return 100;
        }
        if (i == 10) {
            return 200;
        }
        if (i == 11) {
            return 300;
        }
        if (i == 12) {
            return 301;
        }
        if (i == 13) {
            return 302;
        }
        if (i == 14) {
            return 303;
        }
        if (i == 15) {
            return 10001;
        }
        throw null;
    }

    /**
     * Stores the app string for resource id i under pair in map, so the caller's map changes. It
     * then returns a new Pair built only from num and num2.
     */
    public static Pair putStringAndPair(int i, Map map, Pair pair, Integer num, Integer num2) {
        String string = AppContextHolder.getContext().getString(i);
        map.put(pair, string);
        return new Pair(num, num2);
    }

    public static void doNothing() {
    }

    /**
     * Fails on a value of a type the caller cannot handle, naming that type.
     */
    public static void throwUnexpectedType(Object value) {
        throw new IllegalStateException("Unexpected type: " + (value == null ? "null" : value.getClass().getName()));
    }

    /**
     * Codes 1 to 9 name navigation actions; any other code throws a NullPointerException.
     */
    public static String getNavActionName(int i) {
        switch (i) {
            case 1:
                return "back";
            case 2:
                return "forward";
            case 3:
                return "savePage";
            case 4:
                return "refresh";
            case 5:
                return "addTo";
            case 6:
                return "findInPage";
            case 7:
                return "translate";
            case 8:
                return "openInBrowser";
            case 9:
                return "none";
            default:
                throw null;
        }
    }

    /**
     * Always yields exactly one AndroidDispatcherFactory. A failure while building it is rethrown as
     * ServiceConfigurationError.
     */
    public static Iterator loadServices() {
        // The list from Arrays.asList has a fixed size, so calling remove on this iterator throws
        // UnsupportedOperationException.
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Each value is checked against the name passed right after it, working left to right.
     */
    public static void checkNotNulls(CharSequence charSequence, String str, CharSequence charSequence2, String str2, CharSequence charSequence3, String str3) {
        Preconditions.checkParameterNotNull(charSequence, str);
        Preconditions.checkParameterNotNull(charSequence2, str2);
        Preconditions.checkParameterNotNull(charSequence3, str3);
    }

    /**
     * Checks the four text values and the callback against their names. It then starts a
     * StringBuilder holding only charSequence5; the checked values are not appended.
     */
    public static StringBuilder checkedAppendFour(CharSequence charSequence, String str, CharSequence charSequence2, String str2, CharSequence charSequence3, String str3, CharSequence charSequence4, String str4, Object callback, String str5, CharSequence charSequence5) {
        Preconditions.checkParameterNotNull(charSequence, str);
        Preconditions.checkParameterNotNull(charSequence2, str2);
        Preconditions.checkParameterNotNull(charSequence3, str3);
        Preconditions.checkParameterNotNull(charSequence4, str4);
        Preconditions.checkParameterNotNull(callback, str5);
        return new StringBuilder().append(charSequence5);
    }

    /**
     * Checks three text values and the callback, then seeds the builder with charSequence4 alone.
     */
    public static StringBuilder checkedAppendWithCallback(CharSequence charSequence, String str, CharSequence charSequence2, String str2, CharSequence charSequence3, String str3, Object callback, String str4, CharSequence charSequence4) {
        Preconditions.checkParameterNotNull(charSequence, str);
        Preconditions.checkParameterNotNull(charSequence2, str2);
        Preconditions.checkParameterNotNull(charSequence3, str3);
        Preconditions.checkParameterNotNull(callback, str4);
        return new StringBuilder().append(charSequence4);
    }

    /**
     * Checks four values against their names and seeds the builder with charSequence5 alone.
     */
    public static StringBuilder checkedAppendThree(CharSequence charSequence, String str, CharSequence charSequence2, String str2, CharSequence charSequence3, String str3, CharSequence charSequence4, String str4, CharSequence charSequence5) {
        Preconditions.checkParameterNotNull(charSequence, str);
        Preconditions.checkParameterNotNull(charSequence2, str2);
        Preconditions.checkParameterNotNull(charSequence3, str3);
        Preconditions.checkParameterNotNull(charSequence4, str4);
        return new StringBuilder().append(charSequence5);
    }

    /**
     * The tag comes last, and the message is str with the number appended. For example, ("count=",
     * 3, "T") logs "count=3" under tag "T".
     */
    public static void logDebugWithInt(String str, int i, String str2) {
        Logger2.d(str2, str + i);
    }

    /**
     * Same layout as logDebugWithInt, but it writes through android.util.Log directly.
     */
    public static void logDebugPair(String str, int i, String str2) {
        Log.d(str2, str + i);
    }

    /**
     * Appends i to the caller's builder, so sb itself changes, then logs the builder's whole text
     * under tag str.
     */
    public static void logInfoWithInt(StringBuilder sb, int i, String str) {
        sb.append(i);
        HnLogger.info(str, sb.toString());
    }

    /**
     * Three calls run from the inside out. getCurrentType uses context, i and i2.
     * getDeviceClassName combines that result with context2 and cls. instantiate builds the
     * resulting class name with context3 and cls2.
     */
    public static Object instantiateWidget(Context context, int i, int i2, Context context2, Class cls, Context context3, Class cls2) {
        return HwWidgetInstantiator.instantiate(context3, HwWidgetInstantiator.getDeviceClassName(context2, cls, HwWidgetInstantiator.getCurrentType(context, i, i2)), cls2);
    }

    /**
     * Names the mode codes 1 to 6; any code outside that range yields the string "null".
     */
    public static String getModeName(int i) {
        return i == 1 ? "AUTO" : i == 2 ? "PAUSE" : i == 3 ? "CONTINUE" : i == 4 ? "STOP" : i == 5 ? "AUTO_NET_UNLIMITED" : i == 6 ? "CONTINUE_NET_UNLIMITED" : "null";
    }

    /**
     * Integer.hashCode(i) is i itself, so for example (2, 3, 31) gives (2 + 3) · 31 = 155.
     */
    public static int combineHash(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Appends the exception message to the caller's builder, where a null message appends "null",
     * then logs the whole text as a failure.
     */
    public static void logExceptionMessage(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        Logger2.logFailure(str, sb.toString());
    }

    public static void noOpInit() {
    }

    public static void invokeWithSum(int i, int i2, AdContext adContext) {
        // The sum uses int arithmetic, which wraps on overflow; for example, Integer.MAX_VALUE + 1
        // reaches adContext as Integer.MIN_VALUE.
        adContext.invoke(i + i2);
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String str) {
        // Same as logExceptionMessage, but it accepts any Throwable and logs at debug level.
        sb.append(th.getMessage());
        Logger2.d(str, sb.toString());
    }

    /**
     * Hides a city from the phone's city list (or shows it again): the show-in-phone flag that
     * widget-only cities leave off.
     */
    public static void setCityHidden(CityInfo cityInfo, boolean hidden) {
        cityInfo.setShowInPhone(!hidden);
    }

    /**
     * Tibetan or Uyghur: the minority languages the app handles apart from the others (request
     * language, time text); their weather text runs long and tall in the simple display.
     */
    public static boolean isSpecialLanguage() {
        // Uyghur is matched by the default locale's language code "ug"; Tibetan detection is left
        // to LanguageUtils.
        return LanguageUtils.isTibetan() || "ug".equals(Locale.getDefault().getLanguage());
    }
}
