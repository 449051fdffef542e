/*
 * Static location helpers: they decide whether a new fix has moved far enough to need a refresh,
 * turn coordinates into district or sub-locality names through Geocoder, encode coordinates, and
 * register for location updates. A power service kept in powerKit gates resource use. initPowerKit
 * obtains it, the register methods attach gpsListener to it, and requestLocationUpdates asks it
 * first. Address text is stripped of regex metacharacters before it is used as a split pattern.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public abstract class LocationUtils {
    /**
     * When true, checkLocationChange reports no change for any distance below 5.0.
     */
    private static boolean gpsPowerSaving = false;
    private static ServiceManager powerKit = null;
    /**
     * While false, initPowerKit fetches a new instance even if powerKit is already set. Only
     * setPowerKitConnected changes it.
     */
    private static boolean powerKitConnected = false;
    /**
     * Characters that removeSpecialChars deletes, so that address fragments can be passed to
     * String.split, which reads its argument as a regex.
     */
    private static final HashSet REGEX_SPECIAL_CHARS;
    public static final int DEFAULT_LOCATION_TYPE = 0;
    private static StateChangeListener gpsListener;
    private static DatabaseHelper powerKitCallback;

    static {
        gpsListener = new StateChangeListener();
        powerKitCallback = new DatabaseHelper();

        REGEX_SPECIAL_CHARS = new HashSet(16);
        REGEX_SPECIAL_CHARS.add('*');
        REGEX_SPECIAL_CHARS.add('.');
        REGEX_SPECIAL_CHARS.add('?');
        REGEX_SPECIAL_CHARS.add('+');
        REGEX_SPECIAL_CHARS.add('$');
        REGEX_SPECIAL_CHARS.add('^');
        REGEX_SPECIAL_CHARS.add('[');
        REGEX_SPECIAL_CHARS.add(']');
        REGEX_SPECIAL_CHARS.add('(');
        REGEX_SPECIAL_CHARS.add(')');
        REGEX_SPECIAL_CHARS.add('{');
        REGEX_SPECIAL_CHARS.add('}');
        REGEX_SPECIAL_CHARS.add('|');
        REGEX_SPECIAL_CHARS.add('\\');
        REGEX_SPECIAL_CHARS.add('/');
    }

    static void setGpsPowerSaving(boolean z) { LocationUtils.gpsPowerSaving = z; }

    static void setPowerKitConnected(boolean z) {LocationUtils.powerKitConnected = z; }

    /**
     * Returns false when the service or the context is null or the call throws. Otherwise it
     * returns the service's answer for this package.
     */
    public static boolean applyForResourceUse(Context context) {
        ServiceManager kit = powerKit;
        boolean z = false;
        if (kit != null && context != null) {
            try {
                z = kit.isServiceAvailable(context.getPackageName());
            } catch (Exception unused) {
                Logger2.error("LocationUtils", "calling powerkit api err");
            }
        }
        LogUtils.infoConcatBool(ExceptionFormatter.concatBool("applyForResourceUse result:", z, " PowerKit connect:"), powerKitConnected, "LocationUtils");
        return z;
    }


    /**
     * d is the latitude and d2 the longitude, the order Geocoder takes. Returns true only when the
     * new and the last positions both resolve to non-empty names that differ, ignoring case.
     */
    public static boolean checkLocationChange(Context context, double d, double d2) {
        if (context == null) {
            return false;
        }
        Logger2.debug("LocationUtils", "check location change");
        Location lastLocation = DeviceUtils.getLastLocation();
        if (lastLocation == null) {
            Logger2.info("LocationUtils", "lastLocation is null");
            return false;
        }

        double haversineDistance = AppUtils.getDistance(lastLocation.getLongitude(), lastLocation.getLatitude(), d2, d);
        // In GPS power-saving mode, a short move ends the check early and both Geocoder lookups
        // are skipped.
        if (gpsPowerSaving && haversineDistance < 5.0d) {
            Logger2.info("LocationUtils", "is powerkit gps distance to low as 5km");
            return false;
        }
        Logger2.info("LocationUtils", "checkLocationChange distance " + haversineDistance);
        int i;
        try {
            // This secure setting picks the granularity. 2 compares feature names, and 1 compares
            // districts; 1 is also the default and the value used when reading fails. Any other
            // value never reports a change.
            i = Settings.Secure.getInt(context.getContentResolver(), "gps_location_type", 1);
        } catch (Throwable th) {
            ExceptionLogger.logThrowable(th, new StringBuilder("checkLocationChange System.Secure.getInt Throwable e"), "LocationUtils");
            i = 1;
        }
        if (i == 2) {
            String subLocality = getSubLocality(context, d, d2);
            String subLocality2 = getSubLocality(context, lastLocation.getLatitude(), lastLocation.getLongitude());
            Logger2.info("LocationUtils", LogUtils.builderWithInt("locationType = ", i, ", addressCpoi = ").append(AppUtils.maskAlternateChars(subLocality)).append(", lastAddressCpoi = ").append(AppUtils.maskAlternateChars(subLocality2)).toString());
            if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(subLocality2) && !subLocality.equalsIgnoreCase(subLocality2)) {
                Logger2.info("LocationUtils", "need location change refresh");
                return true;
            }
        } else if (i == 1) {
            String district = getDistrict(context, d, d2);
            String district2 = getDistrict(context, lastLocation.getLatitude(), lastLocation.getLongitude());
            Logger2.info("LocationUtils", LogUtils.builderWithInt("locationType = ", i, ", addressDistrict = ").append(AppUtils.maskAlternateChars(district)).append(", lastAddressDistrict = ").append(AppUtils.maskAlternateChars(district2)).toString());
            boolean z = TextUtils.isEmpty(district);
            boolean z2 = TextUtils.isEmpty(district2);
            if (!z && !z2 && !district.equalsIgnoreCase(district2)) {
                Logger2.info("LocationUtils", "need location change refresh");
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input is returned unchanged. Each char is boxed to a Character so that the set
     * lookup can match its entries.
     */
    private static String removeSpecialChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (Character ch : str.toCharArray()) {
            if (!REGEX_SPECIAL_CHARS.contains(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Derives a district-level name for latitude d and longitude d2 from the first Geocoder
     * result. When no name can be derived it falls back to the locality. It returns null when
     * there is no result, the address line is empty, or any exception occurs.
     */
    public static String getDistrict(Context context, double d, double d2) {
        if (context == null) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> fromLocation = geocoder.getFromLocation(d, d2, 1);
            Address next = (fromLocation == null || fromLocation.size() <= 0) ? null : fromLocation.get(0);

            if (null == next) {
                return null;
            }
            String addressLine = next.getAddressLine(0);
            if (TextUtils.isEmpty(addressLine)) {
                return null;
            }
            if (addressLine.contains(",")) {
                addressLine = addressLine.replaceAll(",", "").trim();
            }

            String removeSpecialChars = removeSpecialChars(addressLine);
            String removeSpecialChars2 = removeSpecialChars(next.getFeatureName());
            String removeSpecialChars3 = removeSpecialChars(next.getLocality());
            String removeSpecialChars4 = removeSpecialChars(next.getCountryName());
            if (!TextUtils.isEmpty(removeSpecialChars2)) {
                Logger2.info("LocationUtils", "featureNameCode\uff1a" + removeSpecialChars2.hashCode() + ",locality: " + removeSpecialChars3);
            }
            // If the cleaned address line equals the country name, the country name is the result
            // and no splitting takes place.
            addressLine = removeSpecialChars4;
            if (!removeSpecialChars.equals(removeSpecialChars4)) {
                // With no locality and no feature name, the text before the country name is kept.
                // The length check covers split returning an empty array, which happens when the
                // line is only repeats of the country name.
                if (TextUtils.isEmpty(removeSpecialChars3) && TextUtils.isEmpty(removeSpecialChars2) && !TextUtils.isEmpty(removeSpecialChars4)) {
                    String[] parts = removeSpecialChars.split(removeSpecialChars4);
                    addressLine = parts.length > 0 ? parts[0] : null;
                } else if (!TextUtils.isEmpty(removeSpecialChars3)) {
                    addressLine = extractDistrict(removeSpecialChars, removeSpecialChars3, removeSpecialChars2);
                } else if (!TextUtils.isEmpty(removeSpecialChars2) && !TextUtils.isEmpty(removeSpecialChars4)) {
                    addressLine = extractDistrict(removeSpecialChars, removeSpecialChars4, removeSpecialChars2);
                } else {
                    Logger2.debug("LocationUtils", "getDistrictName");
                    addressLine = null;
                }
            }

            // An empty derived value, including null from extractDistrict, falls back to the
            // locality, which may itself be null.
            if (!TextUtils.isEmpty(addressLine)) {
                removeSpecialChars3 = addressLine;
            }
            return removeSpecialChars3;
        } catch (Exception e) {
            Logger2.error("LocationUtils", "getAddress Exception " + e);
            return null;
        }
    }


    /**
     * Returns the feature name of the first Geocoder result, or null when there is no context, no
     * result or an IOException. Other exceptions propagate to the caller.
     */
    public static String getSubLocality(Context context, double d, double d2) {
        if (context == null) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> fromLocation = geocoder.getFromLocation(d, d2, 1);
            Address next = (fromLocation == null || fromLocation.isEmpty()) ? null : fromLocation.get(0);


            if (null == next) {
                return null;
            }
            return next.getFeatureName();
        } catch (IOException e) {
            Logger2.error("LocationUtils", "getSubLocality Fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches the service again, passing powerKitCallback, while it is missing or marked as
     * disconnected. A failure is only logged and leaves powerKit as it was.
     */
    public static void initPowerKit(Context context) {
        if (powerKit == null || !powerKitConnected) {
            try {
                powerKit = ServiceManager.getInstance(context, powerKitCallback);
                Logger2.info("LocationUtils", "getPowerKitInstance");
            } catch (Exception unused) {
                Logger2.error("LocationUtils", "get HiHonorPowerKit Err");
            }
        }
    }

    /**
     * Scales latitude d and longitude d2 by 1000, rounds them and adds a date-based offset to
     * both. The resulting "lat,lon" text is AES-encrypted with a 16-character key. When encryption
     * cannot be used, the same text is returned in Base64 instead.
     */
    public static String getEncryptedLocation(double d, double d2) {
        Calendar instance = Calendar.getInstance();
        int i = instance.get(Calendar.DAY_OF_MONTH);
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(instance.get(Calendar.MONTH) + 1);
        objArr[1] = Integer.valueOf(i);
        // Month and day as four digits, for example 7 March gives "0307". The value feeds both the
        // offset and the key.
        String format = String.format("%02d%02d", objArr);
        int parseIntSafe = AppUtils.stringToInt(333, format) + 333;
        // For example, latitude 31.2304 becomes 31230, so three decimal places are kept before the
        // offset is added.
        long round = Math.round(d * 1000.0d);
        long round2 = Math.round(d2 * 1000.0d);
        long j = parseIntSafe;
        String str = (round + j) + "," + (round2 + j);
        String str2 = null;
        try {
            StringBuilder sb = new StringBuilder();
            Context context = AppContext.getCurrentContext();
            String str3 = "";
            if (context != null) {
                String string = context.getResources().getString(R.string.secret_three_secret_key_t);
                if (!TextUtils.isEmpty(string)) {
                    str3 = string.length() < 12 ? string : string.substring(0, 12);
                }
            }
            sb.append(str3);
            sb.append(format);
            String sb2 = sb.toString();
            // The key is at most 12 characters of the resource string plus the 4 date digits. A
            // shorter resource string or a missing context gives a key that is not 16 characters,
            // and encryption is skipped. An empty result, or one equal to the plaintext, also
            // counts as failure.
            if (sb2.length() == 16) {
                String aesEncrypt = CoroutineContextUtils.aesEncrypt(str, sb2);
                if (!TextUtils.isEmpty(aesEncrypt) && !str.equals(aesEncrypt)) {
                    str2 = aesEncrypt;
                }
            }
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(str2)) {
            // Flag 0 is Base64.DEFAULT, which wraps long output into lines and ends it with a line
            // terminator.
            str2 = new String(Base64.encode(str.getBytes(StandardCharsets.UTF_8), 0), StandardCharsets.UTF_8);
        }
        return str2;
    }

    /**
     * Splits the address str on the locality or country name str2. In a China locale it keeps the
     * part after the first match, and elsewhere the part before it. It then deletes the feature
     * name str3 from that part.
     */
    public static String extractDistrict(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            // Returns an empty string, not null, when either the address or the separator is
            // empty.
            return "";
        }
        String[] split = str.split(str2);
        boolean equalsIgnoreCase = "cn".equalsIgnoreCase(Locale.getDefault().getCountry());
        LogUtils.debugConcatBool("isChinaCountry = ", equalsIgnoreCase, "LocationUtils");
        String str4;
        if (equalsIgnoreCase) {
            // split drops trailing empty strings, so when the name ends the address there is no
            // second part and null is returned. For example, "GuangdongShenzhenFutian" split on
            // "Shenzhen" yields "Futian".
            if (split.length <= 1) {
                return null;
            }
            str4 = split[1];
        } else {
            str4 = split[0];
        }
        return !TextUtils.isEmpty(str3) ? str4.replace(str3, "") : str4;
    }

    /**
     * Does nothing until initPowerKit has set powerKit. Remote errors are logged, not thrown.
     */
    public static void registerGpsListener() {
        try {
            ServiceManager kit = powerKit;
            if (kit != null) {
                kit.registerListener(gpsListener);
            }
        } catch (RemoteException unused) {
            Logger2.error("LocationUtils", "regist gps powerkit error");
        }
    }

    /**
     * Asks the power service first and re-initializes it on refusal, but carries on either way.
     * The request is then skipped when offline (except for the passive provider), when privacy
     * status is 3, when the manager or listener is null, or when location permissions are missing.
     */
    public static void requestLocationUpdates(LocationManager locationManager, String str, long j, LocationListener locationListener) {
        Context context = AppContext.getContext();
        if (!applyForResourceUse(context)) {
            Logger2.error("LocationUtils", "applyForResourceUse failed");
            initPowerKit(context);
        } else {
            Logger2.info("LocationUtils", "applyForResourceUse success");
        }

        if (!BuildersKt.isNetworkOnline(context) && !"passive".equals(str)) {
            Logger2.warn("LocationUtils", "requestLocationUpdates network is not available");
        } else if (WeatherSettings.getPrivacyStatusWithDefault(1, context) == 3) {
            Logger2.warn("LocationUtils", "SECRET_BASIC_AGREE, do not request location updates");
        } else if (locationManager != null && locationListener != null) {
            Logger2.verbose("requestLocationUpdates", "\u5b9a\u4f4d" + str);
            Logger2.info("LocationUtils", "requestLocationUpdates, " + str + ", " + j + ", 0.0");
            if (!FloatFormatter.hasAllLocationPermissions(context)) {
                Logger2.error("LocationUtils", "curent has no coarse location permission and fine location,do not register passiveLocation listener");
                return;
            }
            try {
                // A minimum distance of 0 means only the interval j limits updates. A thrown error
                // is logged rather than passed on.
                locationManager.requestLocationUpdates(str, j, 0.0f, locationListener);
            } catch (Throwable th) {
                LogUtils.appendErrorAndWarn(th, new StringBuilder("requestLocationUpdates = "), "LocationUtils");
            }
        }
    }

    public static void unregisterGpsListener() {
        try {
            ServiceManager kit = powerKit;
            if (kit != null) {
                kit.unregisterListener(gpsListener);
            }
        } catch (RemoteException unused) {
            Logger2.error("LocationUtils", "unregist gps powerkit error");
        }
    }
}
