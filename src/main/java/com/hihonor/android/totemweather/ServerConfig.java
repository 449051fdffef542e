package com.hihonor.android.totemweather;

/**
 * The agreement service's address for requests made before the agreement SDK is initialised:
 * the local service on this machine.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private static final String LOCAL_BASE_URL = "http://localhost:18080";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return LOCAL_BASE_URL;
    }
}
