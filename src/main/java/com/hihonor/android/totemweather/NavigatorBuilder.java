/*
 * Collects navigation inputs through setters; createNavigator then reads a source tag from the
 * intent and chooses a handler for it. Each handler receives the builder itself and reads its
 * fields through the static accessors. setIntent must run before createNavigator, which reads the
 * intent first.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class NavigatorBuilder {
    private Context context;
    private NavigateResultCallback callback;
    private String from;
    private String fromName;
    private Intent intent;
    private boolean flag;
    private CityData listener;

    /**
     * These package-level static accessors let handler classes read the private fields of the
     * builder passed to them.
     */
    static NavigateResultCallback getCallback(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.callback;
    }

    static CityData getListener(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.listener;
    }

    static Context getContext(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.context;
    }

    static String getFrom(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.from;
    }

    static Intent getIntent(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.intent;
    }

    static boolean isFlag(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.flag;
    }

    static String getFromName(NavigatorBuilder navigatorBuilder) {
        return navigatorBuilder.fromName;
    }

    public final AbstractActionTask createNavigator() {
        // With a data URI, the source comes only from its "from" query parameter. Without one, the
        // "key_from" extra is used, falling back to "from_flag" when it is empty.
        try {
            Uri data = this.intent.getData();
            if (data == null) {
                this.from = this.intent.getStringExtra("key_from");
                if (TextUtils.isEmpty(this.from)) {
                    this.from = this.intent.getStringExtra("from_flag");
                }
            } else {
                this.from = data.getQueryParameter("from");
            }
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e, new StringBuilder("resolveFrom error "), "NavigatorBuilder");
        }
        // This null check is needed because a switch on a null String throws; a null source gets
        // the same handler as an unknown tag.
        if (this.from == null) {
            Logger2.d("NavigatorBuilder", "createNavigator from is null");
            return new DefaultNavigationHandler(this, 1);
        }
        Logger2.d("NavigatorBuilder", "createNavigator from " + this.from);
        switch (this.from) {
            // The eight card and feature tags share DefaultNavigationHandler mode 3 and "mcp" gets
            // mode 2. keyguard and notification use IntentNavigationHandler modes 0 and 1. Any
            // other tag, including an empty string, gets mode 1.
            case "yoyo_card_dress_suggestion":
            case "yoyo_card_tomorrow":
            case "yoyo_card_alarm":
            case "yoyo_card_radar":
            case "yoyo_card_air_quality":
            case "yoyo_card_ultraviolet":
            case "yoyo_allergy":
            case "yoyo_typhoon":
                return new DefaultNavigationHandler(this, 3);
            case "mcp":
                return new DefaultNavigationHandler(this, 2);
            case "keyguard":
                return new IntentNavigationHandler(this, 0);
            case "notification":
                return new IntentNavigationHandler(this, 1);
            default:
                return new DefaultNavigationHandler(this, 1);
        }
    }

    public final void setCallback(NavigateResultCallback navigateResultCallback) {
        this.callback = navigateResultCallback;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setFlag(boolean z) {
        this.flag = z;
    }

    public final void setFromName(String str) {
        this.fromName = str;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    public final void setListener(CityData cityData) {
        this.listener = cityData;
    }
}
