/*
 * Lookup contract from a string to a list, with one shared WeatherUtil instance as DEFAULT.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public interface DnsResolver {
    public static final DnsResolver DEFAULT = new WeatherUtil();

    List lookup(String str);
}
