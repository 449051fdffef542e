package com.hihonor.android.totemweather;

/**
 * Receiver of an MCP execution result; AppMcpManagerCompat's platform callback adapter holds one.
 * No caller reads a result through it yet, so it declares no methods.
 */
public interface McpResultCallback {
}
