/*
 * Holds the inputs of one navigation action, copied once from a NavigatorBuilder when constructed:
 * context, intent, labels, an enabled flag, a result callback and city data. Nothing here changes
 * them afterwards; subclasses read them through the final getters and supply their own
 * onStateChanged.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;

public abstract class AbstractActionTask {
    private Context context;
    private boolean enabled;
    private Intent intent;
    private String label;
    private NavigateResultCallback tracker;
    private CityData settings;
    private String sourceKey;

    public final Context getContext() {
        return this.context;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final String getSourceKey() {
        return this.sourceKey;
    }

    public final CityData getSettings() {
        return this.settings;
    }

    public final NavigateResultCallback getTracker() {
        return this.tracker;
    }

    public abstract void onStateChanged(int i);

    /**
     * Each field is read through a static accessor of NavigatorBuilder; note that settings comes
     * from getListener, sourceKey from getFromName and label from getFrom.
     */
    protected AbstractActionTask(NavigatorBuilder builder) {
        this.context = NavigatorBuilder.getContext(builder);
        this.settings = NavigatorBuilder.getListener(builder);
        this.intent = NavigatorBuilder.getIntent(builder);
        this.sourceKey = NavigatorBuilder.getFromName(builder);
        this.enabled = NavigatorBuilder.isFlag(builder);
        this.tracker = NavigatorBuilder.getCallback(builder);
        this.label = NavigatorBuilder.getFrom(builder);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
