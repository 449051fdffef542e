/*
 * Abstract AnimationUpdateListener base with no members; subclasses supply every listener method.
 */
package com.hihonor.android.totemweather;

public abstract class BaseCallback3
        implements AnimationUpdateListener {
}
