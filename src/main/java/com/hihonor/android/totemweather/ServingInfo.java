/*
 * Mutable holder for a country group string and a map of addresses, with a descriptive toString.
 */
package com.hihonor.android.totemweather;


import java.util.HashMap;
import java.util.Map;

public final class ServingInfo {
    private String countryGroup;
    private Map addresses;

    public final Map getAddresses() {
        // A null or empty map only writes a log line; the value is still returned as is, so
        // callers must handle null.
        if (addresses == null || addresses.size() == 0) {
            Logger2.i("Serving", "addresses is empty");
        }
        return addresses;
    }

    public final String getCountryGroup() {
        return countryGroup;
    }

    /**
     * Takes a HashMap while the getter returns it as a Map, and stores it by reference.
     */
    public final void setAddresses(HashMap address) {
        addresses = address;
    }

    public final void setCountryGroup(String countryGroupTmp) {
        countryGroup = countryGroupTmp;
    }

    @Override
    public final String toString() {
        return "Serving{countryGroup='" + countryGroup + '\'' + ", addresses=" + addresses + '}';
    }
}
