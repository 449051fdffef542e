package com.huawei.android.totemweather.aar.composite.multi;

/**
 * Each overload skips a null function; the boolean results report whether it ran.
 */
public class FunctionUtil {
    /**
     * apply.
     *
     * @param function Function.
     * @return        boolean.
     */
    public static boolean apply(Function function) {
        if (function != null) {
            function.apply();
            return true;
        }
        return false;
    }

    /**
     * apply.
     *
     * @param function FunctionT.
     * @param target target.
     * @return boolean.
     */
    public static <T> boolean apply(FunctionT<T> function, T target) {
        if (function != null) {
            function.apply(target);
            return true;
        }
        return false;
    }

    /**
     * apply.
     *
     * @param function FunctionR.
     * @return        R.
     */
    public static <R> R apply(FunctionR<R> function) {
        // A null result cannot tell a null function from a function that returned null.
        R r = null;
        if (function != null) {
            r = function.apply();
        }
        return r;
    }
}
