/*
 * Looks up, once when the class loads, Throwable's public addSuppressed method that takes exactly
 * one Throwable parameter, and stores it in addSuppressedMethod for reflective calls. The scan
 * walks getMethods() in order and stops at the first match. A second scan then advances an index
 * over the same array until it reaches a method named getSuppressed.
 */
package com.hihonor.android.totemweather;

import java.lang.reflect.Method;

abstract class SuppressedMethodLookup {

    /**
     * Null when no method matches, because method is reset to null before each end-of-array check.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Preconditions.checkNotNull(methods);
        int length = methods.length;
        int suppressedIndex = 0;
        int index = 0;
        Method method;
        while (true) {
            method = null;
            Object candidate = null;
            if (index >= length) {
                break;
            }
            method = methods[index];
            int matches;
            // A matching name is not enough: candidate holds the parameter type only for a
            // single-parameter overload, and that type must equal Throwable.class.
            if (Preconditions.equalsNullable(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Preconditions.checkNotNullParam(parameterTypes, "getParameterTypes(...)");
                int paramCount = parameterTypes.length;
                matches = 1;
                if (paramCount == 1) {
                    candidate = parameterTypes[0];
                }
                if (!Preconditions.equalsNullable(candidate, Throwable.class)) {
                    matches = 0;
                }
            } else {
                matches = 0;
            }
            if (matches != 0) {
                candidate = method;
                break;
            }
            index++;
        }
        addSuppressedMethod = method;
        int total = methods.length;
        for (; suppressedIndex < total && !Preconditions.equalsNullable(methods[suppressedIndex].getName(), "getSuppressed"); suppressedIndex++) {}
    }
}
