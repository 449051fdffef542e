/*
 * Lazily created singleton that keeps a stack of live activities and a flag telling whether the
 * bottom one is WeatherHome. addActivity pushes activities, and removeActivity or finishAll takes
 * them off. handleBackPressed reads the bottom entry to update the flag. Only getInstance is
 * synchronized.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

import java.util.Stack;

/**
 * Application's Activity Manager
 *
 */
public final class WeatherActivityManager {
    private static WeatherActivityManager instance;
    private Stack activityStack = new Stack();
    /**
     * Starts true and becomes false only after handleBackPressed sees a bottom activity that is
     * not WeatherHome.
     */
    private boolean atHome = true;

    private WeatherActivityManager() {
    }

    public static synchronized WeatherActivityManager getInstance() {
        if (instance == null) {
            instance = new WeatherActivityManager();
        }
        return instance;
    }

    /**
     * Finish all activity
     */
    public final void finishAll() {
        Stack stack = this.activityStack;
        if (stack != null) {
            // Works from the top down. A null entry on top returns at once and leaves it, and
            // everything beneath it, in the stack.
            while (stack.size() > 0) {
                Activity activity = (Activity) stack.lastElement();
                if (activity == null) {
                    return;
                }
                if (!activity.isFinishing()) {
                    try {
                        activity.finish();
                    } catch (Exception unused) {
                        Logger2.error("WeatherActivityManager", "finish activity error");
                    }
                }
                // The activity is removed whether or not finish succeeded, so each pass shrinks
                // the stack by one.
                stack.remove(activity);
            }
        }
    }

    /**
     * Updates the home state from the bottom activity of the stack.
     *
     * @return whether the home state changed
     */
    public final boolean handleBackPressed() {
        Activity activity;
        Stack stack = this.activityStack;
        if (!stack.empty()) {
            activity = (Activity) stack.firstElement();
        } else {
            activity = null;
        }
        // An empty stack counts as home. Example: with atHome true and a non-WeatherHome bottom
        // activity, the flag becomes false and the call returns true. A second call on the same
        // stack returns false.
        if (this.atHome) {
            if (activity == null || (activity instanceof WeatherHome)) {
                return false;
            }
            this.atHome = false;
            return true;
        } else if (activity != null && !(activity instanceof WeatherHome)) {
            return false;
        } else {
            this.atHome = true;
            return true;
        }
    }

    public final boolean isAtHome() {
        return this.atHome;
    }

    public final void removeActivity(Activity activity) {
        Stack stack = this.activityStack;
        if (stack != null && stack.size() > 0 && activity != null) {
            stack.remove(activity);
        }
    }

    /**
     * Add activity to activityStack
     * Turn flag to true when activityStack is empty
     */
    public final void addActivity(Activity activity) {
        if (this.activityStack == null) {
            this.activityStack = new Stack();
        }
        Stack stack = this.activityStack;
        // The flags are set only when the activity is pushed onto an empty stack.
        if (stack.empty()) {
            AmsLogicManager.getInstance().setConfigFlag(true);
            AppUtils.flagTrue = true;
            AppUtils.flagFalse = false;
        }
        stack.add(activity);
        Logger2.debug("WeatherActivityManager", "size = " + stack.size());
    }
}
