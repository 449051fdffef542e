/*
 * Declares Radar as an empty public class with no members.
 */
package com.hihonor.android.totemweather.push;

public class Radar {
}
