package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGwLoadImpl;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

/**
 * A small handle with an owner and a kind. Made with a name it is a marker value (for example
 * NO_OWNER or UNINITIALIZED_VALUE) compared by reference; made with a game loader it hands load
 * results back to that loader; from getInstance it is the client of the system suggestion kit,
 * which this device does not have, so nothing is supported and nothing is sent.
 */
public final class ConfigOptions implements AttributionConfig {
    private static final String TAG = "ConfigOptions";
    private final Object owner;
    private final int kind;

    public ConfigOptions(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The suggestion kit client for the context. */
    public static ConfigOptions getInstance(Context context) {
        return new ConfigOptions(context, 3);
    }

    /** Passes a loaded (or cached) game list to the loader that made this handle, as a success. */
    public void onResult(BaseGWInfoResp resp) {
        if (owner instanceof BaseGwLoadImpl) {
            ((BaseGwLoadImpl<?>) owner).onLoadResult(String.valueOf(0), "", resp);
        }
    }

    /** The game API's reply for the loader that made this handle: a game list is passed on as a success. */
    @Override
    public void onSuccess(Object result) {
        if (result instanceof BaseGWInfoResp) {
            onResult((BaseGWInfoResp) result);
        }
    }

    /** The game API's failure for the loader that made this handle: passed on with the cause's message. */
    @Override
    public void onFailure(String code, Throwable cause) {
        if (owner instanceof BaseGwLoadImpl) {
            ((BaseGwLoadImpl<?>) owner).onLoadResult(code, cause == null ? "" : String.valueOf(cause.getMessage()), null);
        }
    }

    /** Whether the suggestion kit supports the request; false, as the kit is absent. */
    public boolean isSupported(Object request) {
        Logger2.d(TAG, "suggestion kit not present, kind=" + kind);
        return false;
    }

    /** The kit's feedback client, this handle. */
    public ConfigOptions getFeedbackClient() {
        return this;
    }

    /** The kit's suggestion api, this handle. */
    public ConfigOptions getSuggestionApi() {
        return this;
    }

    /** Sends feedback to the kit; false, as the kit is absent and nothing is sent. */
    public boolean sendFeedback(Object request, Object callback) {
        Logger2.d(TAG, "sendFeedback: suggestion kit not present");
        return false;
    }

    /** Sends an order to the kit; false, as the kit is absent and nothing is sent. */
    public boolean feedbackOrder(Object order, Object callback) {
        Logger2.d(TAG, "feedbackOrder: suggestion kit not present");
        return false;
    }

    @Override
    public String toString() {
        return owner instanceof String ? "<" + owner + ">" : super.toString();
    }
}
