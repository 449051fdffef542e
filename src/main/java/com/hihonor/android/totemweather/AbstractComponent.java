/*
 * Abstract base class that gives Component implementations a common parent type.
 */
package com.hihonor.android.totemweather;

public abstract class AbstractComponent implements Component {}
