package com.hihonor.android.totemweather;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Joins StateFlow and MutableSharedFlow without adding members.
 */
public interface WeatherListener2 extends StateFlow, MutableSharedFlow {
}
