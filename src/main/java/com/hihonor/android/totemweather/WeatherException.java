package com.hihonor.android.totemweather;

/**
 * An unchecked failure that carries only a message and no cause: a bad animation-scene file
 * (AnimSceneParams) or an MCP call on a device without the MCP framework (McpCompatUtils).
 */
public final class WeatherException extends RuntimeException {
    /**
     * The error code of a failure that has no platform code of its own.
     */
    public static final int ERROR_CODE = -1;

    public WeatherException() {
        super("mcp not available");
    }

    public WeatherException(String msg) {
        super(msg);
    }
}
