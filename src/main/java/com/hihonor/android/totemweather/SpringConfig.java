package com.hihonor.android.totemweather;

/**
 * A named float property of some object, read and written by the spring animators and
 * interpolators (FloatPropertyAdapter and FloatPropertyAdapter2 wrap a FloatHolder).
 */
public abstract class SpringConfig {
    final String propertyName;

    public SpringConfig(String name) {
        this.propertyName = name;
    }

    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float value);
}
