/*
 * Serves one of two roles, chosen by its constructor. Built with a key, it computes HmacMD5 codes
 * through sign. Built without one, it matches weather request URLs against path patterns and
 * reports each result to an AbstractWeatherParser. The two fields hold the key and the Mac in the
 * first case and two lazily filled pattern lists in the second, so the casts fail if methods of
 * one role are used on an instance built for the other.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public final class WeatherRequestReporter {

    /**
     * Holds a SecretKeySpec after the key constructor, and otherwise the list of secondary-source
     * patterns.
     */
    private Serializable keyOrPatterns;
    /**
     * Holds an initialized Mac after the key constructor, and otherwise the list of home-source
     * patterns.
     */
    private Cloneable macOrPatterns;

    /**
     * Mac.getInstance throws NoSuchAlgorithmException if HmacMD5 is unavailable, and init throws
     * InvalidKeyException for a key it rejects.
     */
    public WeatherRequestReporter(byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        keyOrPatterns = new SecretKeySpec(key, "HmacMD5");
        macOrPatterns = Mac.getInstance("HmacMD5");
        ((Mac) this.macOrPatterns).init((SecretKeySpec) keyOrPatterns);
    }

    public WeatherRequestReporter() {
        keyOrPatterns = new ArrayList();
        this.macOrPatterns = new ArrayList();
    }

    private static void addUrlPattern(String url, List list) {
        boolean isEmpty = TextUtils.isEmpty(url);
        String pathPattern = "";
        if (!isEmpty) {
            String path = "";
            try {
                // Only the text before the first ? is kept; an empty URL, or one without a ?,
                // leaves the path empty and adds the pair ("/?", "").
                if (url.contains("?")) {
                    path = url.substring(0, url.indexOf("?"));
                }
                pathPattern = path.replace("%s", "***");
                if (pathPattern == null) {
                    pathPattern = "";
                }
            } catch (Throwable throwable) {
                LogUtils.logError(throwable, new StringBuilder(""), "WeatherParseReqReport");
                pathPattern = path;
            }
        }
        // In the regex, each *** matches one run of letters and digits.
        list.add(new Pair("/?" + pathPattern.replace("***", "[A-Za-z0-9]+"), pathPattern));
    }

    /**
     * Turns response text into a result code: empty text gives -801079, and otherwise a valid bean
     * parsed from the JSON is returned as it is.
     */
    protected static ErrorResultBean parseResponseCode(String response) {
        if (TextUtils.isEmpty(response)) {
            return new ErrorResultBean("-801079", "ResponseEmpty");
        }
        ErrorResultBean errorResultBean =
                (ErrorResultBean)
                        JsonUtils.parseJsonClass(response, ErrorResultBean.class, false);
        // A bean that fails isBeanValid falls through to the JSON array test, where "[]" gives
        // -801079 and "[1]" gives 0.
        if (errorResultBean != null && errorResultBean.isBeanValid()) {
            return errorResultBean;
        }
        try {
            return new JSONArray(response).length() > 0
                    ? new ErrorResultBean("0", "Success-length > 0")
                    : new ErrorResultBean("-801079", "Response-Length == 0");
        } catch (JSONException e) {
            // A non-empty response that is not a JSON array counts as success
            if (TextUtils.isEmpty(response)) {
                return new ErrorResultBean("-801079", "ResponseEmpty");
            }
            try {
                return new ErrorResultBean("0", "Success-length > 0");
            } catch (Throwable throwable) {
                Logger2.error(
                        "WeatherParseReqReport", "parseResponseCode->" + throwable.getMessage());
                return WeatherUtils.parseThrowable(throwable);
            }
        } catch (Throwable throwable) {
            Logger2.error(
                    "WeatherParseReqReport", "parseResponseCode->" + throwable.getMessage());
            return WeatherUtils.parseThrowable(throwable);
        }
    }

    /**
     * Needs the key constructor; doFinal resets the Mac after each call, so each call signs only
     * its own data.
     */
    public final byte[] sign(byte[] data) {
        return ((Mac) this.macOrPatterns).doFinal(data);
    }

    /**
     * The first call that finds the list empty fills it with five secondary-source patterns, and
     * later calls return that same list.
     */
    protected final List getSecondPatterns() {
        if (((List) this.keyOrPatterns).isEmpty()) {
            addUrlPattern(
                    "/forecasts/v1/daily/90day/%s?apikey=%s&requestDate=%s&accessKey=%s&language=%s&details=true&metric=true",
                    (List) this.keyOrPatterns);
            addUrlPattern(
                    "/indices/v1/daily/5day/%s/groups/100?apikey=%s&requestDate=%s&accessKey=%s&language=%s&details=true",
                    (List) this.keyOrPatterns);
            addUrlPattern(
                    "/indices/v1/daily/5day/%s/12?apikey=%s&requestDate=%s&accessKey=%s&language=%s&details=true",
                    (List) this.keyOrPatterns);
            addUrlPattern(
                    "/customization/v1/hourly/24hour_history/%s?apikey=%s&requestDate=%s&accessKey=%s&details=true&language=%s&metric=true",
                    (List) this.keyOrPatterns);
            addUrlPattern(
                    "/airqualityforecast/v1/hourly/24hour/%s?apikey=%s&requestDate=%s&accessKey=%s",
                    (List) this.keyOrPatterns);
        }
        return (List) this.keyOrPatterns;
    }

    public final void onWeatherRequestResult(
            AbstractWeatherParser weatherParser,
            String url,
            String response,
            Throwable throwable,
            String source) {
        try {
            String urlPath = WeatherUtils.extractUrlPath(url);
            String requestKey = "";
            List<Pair<String, String>> secondPatterns;
            // Source From_Second uses the secondary patterns; any other source uses the single
            // current-conditions pattern, which is added on first use.
            if (TextUtils.equals(source, "From_Second")) {
                secondPatterns = getSecondPatterns();
            } else {
                if (((List) this.macOrPatterns).isEmpty()) {
                    addUrlPattern(
                            "/currentconditions/v1/%s.json?apikey=%s&requestDate=%s&accessKey=%s&language=%s&details=true&sd=1",
                            (List) this.macOrPatterns);
                }
                secondPatterns = (List) this.macOrPatterns;
            }
            if (secondPatterns == null) {
                return;
            }
            Iterator<Pair<String, String>> it = secondPatterns.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // The first pattern that fits wins: its key is compared to the path as a whole
                // string and, failing that, used as a regex, and a null path is matched as the
                // text "null".
                Pair<String, String> next = it.next();
                if (next != null
                        && !TextUtils.isEmpty(next.first)
                        && (TextUtils.equals(next.first, urlPath)
                                || String.valueOf(urlPath)
                                        .matches(next.first))) {
                    requestKey = next.second;
                    break;
                }
            }
            // A path that fits no pattern is not reported.
            if (!TextUtils.isEmpty(requestKey)) {
                // When a throwable is given, it is used and the response text is ignored.
                ErrorResultBean errorResultBean =
                        throwable != null
                                ? WeatherUtils.parseThrowable(throwable)
                                : parseResponseCode(response);
                // Results from a non-secondary source whose key contains currentconditions/v1 are
                // raised to priority 1000.
                if (!TextUtils.equals(source, "From_Second")
                        && String.valueOf(requestKey).contains("currentconditions/v1")) {
                    errorResultBean.setPriority(1000);
                }
                // Secondary results are reported once, while home results are reported both as a
                // home result and as a weather error.
                if (TextUtils.equals(source, "From_Second")) {
                    weatherParser.reportRequestResultBySecond(
                            requestKey, errorResultBean);
                } else {
                    weatherParser.reportRequestResultByHome(requestKey, errorResultBean);
                    weatherParser.reportWeatherError(requestKey, errorResultBean);
                }
            }
        } catch (Exception e) {
            // An Exception thrown by matching, parsing or reporting is logged here and does not
            // reach the caller.
            ExceptionLogger.logExceptionMessage(
                    e, new StringBuilder("onWeatherRequestResultByJAccu:"), "WeatherParseReqReport");
        }
    }
}
