// Stand-in for the GRS SDK's app settings (com.hihonor.framework.network.grs.GrsApp).
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device region and brand prefix for the router's files.
 */
public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * Region of the device: the first locale of the context's configuration, else the default
     * locale, upper case; "UNKNOWN" when neither names one.
     */
    public String getIssueCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        if (context != null && context.getResources() != null) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (!locales.isEmpty()) {
                locale = locales.get(0);
            }
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? "UNKNOWN" : country.toUpperCase(Locale.ROOT);
    }

    /**
     * The brand named in the router's settings file followed by separator, or "" when none is set.
     */
    public String getBrand(String separator) {
        String brand = GrsApiManager.settings().optString("brand", "");
        return TextUtils.isEmpty(brand) ? "" : brand + separator;
    }
}
