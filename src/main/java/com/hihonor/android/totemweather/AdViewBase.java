/*
 * Abstract base for ad views that checks its constructor arguments and keeps the activity as a
 * KeyboardHeightListener owner when it implements that interface; subclasses supply bind, start,
 * stop, release and state-change handling.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

public abstract class AdViewBase {
    private KeyboardHeightListener owner;

    /**
     * @param activity 当前页面对应的activity，实现 KeyboardHeightListener 时作为 owner
     * @param builder 构造器，仅做非空校验
     */
    public AdViewBase(Activity activity, UikitModeBuilder builder) {
        Preconditions.checkParameterNotNull(activity, "activity");
        Preconditions.checkParameterNotNull(builder, "builder");
        KeyboardHeightListener keyboardHeightListener;
        if (activity instanceof KeyboardHeightListener) {
            keyboardHeightListener = (KeyboardHeightListener) activity;
        } else {
            keyboardHeightListener = null;
        }
        // The owner stays null for activities that do not implement KeyboardHeightListener, so
        // callers of getOwner must handle null.
        this.owner = keyboardHeightListener;
    }

    public abstract void bind();

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    public abstract void onStateChange(int targetStatus);

    public final KeyboardHeightListener getOwner() {
        return this.owner;
    }
}
