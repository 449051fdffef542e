package com.huawei.android.totemweather.aarnoad.utils.base;

/**
 * Encodes text for use inside a JavaScript string literal: letters, digits, ',', '.' and '_' stay,
 * every other character becomes a \xHH or \\uHHHH escape.
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encodeForJavaScript(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == '.' || c == '_') {
                sb.append(c);
            } else if (c < 256) {
                sb.append(String.format("\\x%02X", (int) c));
            } else {
                sb.append(String.format("\\u%04X", (int) c));
            }
        }
        return sb.toString();
    }
}
