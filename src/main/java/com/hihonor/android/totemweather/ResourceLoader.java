/*
 * canHandle tests a model; load turns it into a sized ResponseHolder.
 */
package com.hihonor.android.totemweather;

public interface ResourceLoader {
    boolean canHandle(Object model);

    ResponseHolder load(Object model, int width, int height, RequestOptions options);

}
