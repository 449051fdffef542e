/*
 * Creates an HttpCall from a Request; implementations decide how each call is built.
 */
package com.hihonor.android.totemweather;

public interface Call$Factory {
    HttpCall newCall(Request request);
}
