/*
 * Value pair of a language and a country string. Equality and hash code are based on both fields,
 * so it can be used as a map key or set element.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

final class LangCountry {
    private String lang;
    private String country;

    public LangCountry(String lang, String country) {
        this.lang = lang;
        this.country = country;
    }

    public final String getCountry() {
        return country;
    }

    public final String getLang() {
        return lang;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LangCountry.class != obj.getClass()) {
            return false;
        }
        LangCountry langCountry = (LangCountry) obj;
        // Requires a non-null lang and country on this instance, because both are compared with
        // String.equals.
        return lang.equals(langCountry.lang) && country.equals(langCountry.country);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(lang, country);
    }

    @Override
    public final String toString() {
        return "LangCountry{"
                + "lang='" + lang + '\''
                + ", country='" + country + '\'' + '}';
    }
}
