package com.hihonor.android.totemweather;

import com.google.gson.Gson;
import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.client.strategy.RequestStrategy;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.config.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the agreement client: posts a request model as JSON to a path of the agreement service,
 * either queued with an okhttp callback or waiting for the reply parsed into the given class.
 */
public class AutoRefreshHandler {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final Gson GSON = new Gson();

    private static OkHttpClient httpClient;

    private static synchronized OkHttpClient getClient() {
        if (httpClient == null) {
            AppConfig config = SdkInitializer.getAppConfig();
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * The base URL and common headers come from the SDK's request strategy; before set-up the
     * address is ServerConfig's, as AgwRequestStrategy answers then.
     */
    private static Request buildRequest(String path, Object body) {
        RequestStrategy strategy = SdkInitializer.getRequestStrategy();
        String baseUrl = strategy != null ? strategy.getBaseUrl() : ServerConfig.getInstance().getBaseUrl();
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(GSON.toJson(body), JSON));
        Headers headers = strategy != null ? strategy.getCommonHeaders() : null;
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                builder.header(headers.c(i), headers.g(i));
            }
        }
        return builder.build();
    }

    public final void postAsync(String path, Object body, Callback callback) {
        getClient().newCall(buildRequest(path, body)).enqueue(callback);
    }

    /**
     * Waits for the reply and returns its JSON body as responseClass; a network failure or an
     * unsuccessful status throws AmsSdkException.
     */
    public final Object postSync(String path, Object body, Class<?> responseClass) {
        try (Response response = getClient().newCall(buildRequest(path, body)).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new AmsSdkException("ams request failed, http code " + response.code());
            }
            return GSON.fromJson(responseBody.string(), responseClass);
        } catch (IOException e) {
            throw new AmsSdkException(e);
        }
    }
}
