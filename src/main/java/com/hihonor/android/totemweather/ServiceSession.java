package com.hihonor.android.totemweather;

/**
 * One answer of the GRS service-address lookup: the URL that was asked, the lookup's status and the
 * JSON body listing the service addresses (read by GrsApiManager.getServiceNameUrl/getServiceNameUrls).
 */
public class ServiceSession {
    private final String url;

    private final int status;

    private final String result;

    public ServiceSession(String url, int status, String result) {
        this.url = url;
        this.status = status;
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
