/*
 * Converts raw values into ValueAdapter instances and reports the value Class it handles.
 */
package com.hihonor.android.totemweather;

/*
 * 功能：值类型转换器
 */
public interface ValueConverter {
    ValueAdapter convert(Object value);

    Class getValueType();
}
