package com.hihonor.android.totemweather;

/**
 * One country's entry of the admin level map (res/xml/country_admin_level_map): the admin level
 * whose name a city of that country is given.
 */
final class AdminRule {
    int suggestAdminLevel;

    @Override
    public String toString() {
        return "AdminRule{suggestAdminLevel=" + suggestAdminLevel + "}";
    }
}
