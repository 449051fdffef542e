package com.hihonor.android.totemweather.push;

/**
 * push data forecast bean
 *
 */
public class Forecast {}
