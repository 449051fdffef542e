/*
 * Contract for a reflected callable: invoke it with positional arguments or a parameter map, and
 * inspect its parameters, return type, type parameters, visibility and modifier flags.
 */
package com.hihonor.android.totemweather;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface ReflectCallable extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    WeatherSource getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
