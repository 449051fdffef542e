package com.hihonor.android.totemweather;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * An HTTP content type such as "text/plain; charset=utf-8": its type, subtype and parameters.
 * Instances are made by WeatherUtil's parseMediaType from the two patterns below.
 */
public final class MediaType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";

    /** type "/" subtype at the start of the string. */
    private static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);

    /** One "; name=value" parameter, the value a token, a quoted string or a single-quoted one. */
    private static final Pattern PARAMETER =
            Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    private final String mediaType;
    private final String type;
    private final String subtype;
    private final String[] parameterNamesAndValues;

    public MediaType(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    /** The parameter pattern. */
    public static Pattern a() {
        return PARAMETER;
    }

    /** The type/subtype pattern. */
    public static Pattern b() {
        return TYPE_SUBTYPE;
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    /** The value of a parameter, names matched ignoring case, or null. */
    public String parameter(String name) {
        for (int i = 0; i + 1 < parameterNamesAndValues.length; i += 2) {
            if (parameterNamesAndValues[i].equalsIgnoreCase(name)) {
                return parameterNamesAndValues[i + 1];
            }
        }
        return null;
    }

    /** The charset parameter, or the default when it is absent or not supported. */
    public Charset charset(Charset defaultValue) {
        String charset = parameter("charset");
        if (charset == null) {
            return defaultValue;
        }
        try {
            return Charset.forName(charset);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public Charset charset() {
        return charset(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaType && ((MediaType) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
