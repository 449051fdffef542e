/*
 * Mutable holder for a named group of countries with an id and a description. Setters fill it in,
 * and toString renders every field.
 */
package com.hihonor.android.totemweather;

import java.util.HashSet;
import java.util.Set;

public final class CountryGroup {
    private String id;
    private String name;
    private Set countries;
    private String description;

    public final Set getCountries() {
        return this.countries;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Stores the given set itself without copying it, so later changes to that set show through
     * getCountries.
     */
    public final void setCountries(HashSet hashSet) {
        this.countries = hashSet;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        // A null id, name or countries field is appended as the text null rather than failing.
        StringBuilder strM = new StringBuilder("CountryGroup{id='");
        strM.append(this.id);
        strM.append("', name='");
        strM.append(this.name);
        strM.append("', countries=");
        strM.append(this.countries);
        strM.append(", description='");
        return StringUtils.concat(strM, this.description, "'}");
    }
}
