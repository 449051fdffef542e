/*
 * A Mapper that also maps RequestOptions to an int through mapValue.
 */
package com.hihonor.android.totemweather;

public interface ResultMapper extends Mapper {
    int mapValue(RequestOptions options);
}
