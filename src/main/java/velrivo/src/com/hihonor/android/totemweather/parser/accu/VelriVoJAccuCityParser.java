/*
 * Returns the given language code unchanged, whatever the country code.
 */
package velrivo.src.com.hihonor.android.totemweather.parser.accu;

public class VelriVoJAccuCityParser {
    public String getLanguageCode(String languageCode, String countryCode) {
        return languageCode;
    }
}
