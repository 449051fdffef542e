// Stand-in for com.hihonor.adsdk.base.bean.LaunchResult of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.bean;

/** Outcome of starting an activity: code 0 when it started, else an error code and message. */
public final class LaunchResult {
    public static final int OK = 0;

    public static final int FAILED = -1;

    private final int code;

    private final String message;

    public LaunchResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LaunchResult{code=" + code + ", message=" + message + "}";
    }
}
