// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Bundle;

/**
 * Reads typed tool-call parameters from a bundle.
 */
public final class McpUtils {
    private McpUtils() {
    }

    /**
     * The named parameter of the bundle as the requested class; the default when it is missing or
     * of another type (numbers are converted between number classes). Required parameters that
     * are missing throw IllegalArgumentException.
     */
    public static Object getParameterValue(Bundle bundle, String name, Class<?> requestClass, boolean required,
            Object defaultValue) {
        Object value = bundle == null ? null : bundle.get(name);
        if (value == null) {
            if (required) {
                throw new IllegalArgumentException("missing parameter " + name);
            }
            return defaultValue;
        }
        if (requestClass.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (requestClass == Double.class) {
                return number.doubleValue();
            } else if (requestClass == Integer.class) {
                return number.intValue();
            } else if (requestClass == Long.class) {
                return number.longValue();
            } else if (requestClass == Float.class) {
                return number.floatValue();
            }
        }
        if (requestClass == String.class) {
            return String.valueOf(value);
        }
        return defaultValue;
    }
}
