package com.hihonor.android.totemweather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Test helper: the local weather server (README, "Local weather server") and an online device.
 */
public final class LocalWeatherServer {

    private LocalWeatherServer() {
    }

    /** Starts the server unless one already answers on its port; the process to destroy, or null. */
    public static Process start() throws Exception {
        if (answers()) {
            return null;
        }
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/weather-server/WeatherServer.java").inheritIO().start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!answers() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        return server;
    }

    /** Marks the device online (the host's network has no internet capability by default). */
    public static void goOnline(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", 18080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
