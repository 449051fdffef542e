package com.huawei.android.totemweather.aarnoad.utils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Parsing helpers of the library: a response body read as UTF-8 text, and the language lists of
 * the app's own ParseUtils (bare languages, and language-region tags, lowercase).
 */
public final class ParseUtils {
    private static final String TAG = "ParseUtils";

    private static final int BUFFER_SIZE = 4096;

    private ParseUtils() {
    }

    /** The whole stream as UTF-8 text; null when it is null or cannot be read. */
    public static String getJsonDataFromInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            HwLog.error(TAG, "getJsonDataFromInputStream IOException");
            return null;
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static List<String> getAccujCountryCodeList() {
        return com.hihonor.android.totemweather.ParseUtils.LANGUAGES;
    }

    public static List<String> getAccujAllCountryCodeList() {
        return com.hihonor.android.totemweather.ParseUtils.LOCALES;
    }
}
