// Stand-in for the push SDK's client (com.hihonor.push.sdk.HonorPushClient): local token, local delivery to the app's message service.
package com.hihonor.push.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Push on this device only: the token is a UUID kept in the app's preferences, and messages
 * posted with {@link #post} go to the app's service that handles
 * {@link HonorMessageService#ACTION_MESSAGING_EVENT}.
 */
public final class HonorPushClient {
    private static final String TAG = "HonorPushClient";

    private static final String PREFS = "honor_push_local";

    private static final String KEY_TOKEN = "token";

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /**
     * Push is supported when the app declares a message service.
     */
    public boolean checkSupportHonorPush(Context ctx) {
        return messageService(ctx) != null;
    }

    /**
     * Remembers the app; with autoInitToken the token is made now and handed to the message
     * service's onNewToken.
     */
    public void init(Context ctx, boolean autoInitToken) {
        AppContextHolder.holder.setContext(ctx);
        if (autoInitToken) {
            deliver(new Intent().putExtra(HonorMessageService.EXTRA_NEW_TOKEN, token()));
        }
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (AppContextHolder.holder.getContext() == null) {
            callback.onFailure(8002001, "push client not initialised");
            return;
        }
        callback.onSuccess(token());
    }

    /**
     * Delivers a data message to the app's message service.
     */
    public boolean post(String data) {
        return deliver(new Intent().putExtra(HonorMessageService.EXTRA_MSG_DATA, data));
    }

    private synchronized String token() {
        SharedPreferences prefs = AppContextHolder.holder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private boolean deliver(Intent intent) {
        Context context = AppContextHolder.holder.getContext();
        ComponentName service = context == null ? null : messageService(context);
        if (service == null) {
            Log.w(TAG, "no message service to deliver to");
            return false;
        }
        intent.setAction(HonorMessageService.ACTION_MESSAGING_EVENT).setComponent(service);
        return context.startService(intent) != null;
    }

    private static ComponentName messageService(Context ctx) {
        Intent query = new Intent(HonorMessageService.ACTION_MESSAGING_EVENT).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentServices(query, 0);
        if (found == null || found.isEmpty() || found.get(0).serviceInfo == null) {
            return null;
        }
        return new ComponentName(ctx.getPackageName(), found.get(0).serviceInfo.name);
    }
}
