/*
 * Property adapter that ignores the object it is given and reads and writes the float held by one
 * FloatHolder, registered under the name FloatValueHolder.
 */
package com.hihonor.android.totemweather;

final class FloatPropertyAdapter2 extends SpringConfig {
    final FloatHolder target;

    FloatPropertyAdapter2(FloatHolder holder) {
        super("FloatValueHolder");
        this.target = holder;
    }

    @Override
    public final float getValue(Object object) {
        return target.getValue();
    }

    @Override
    public final void setValue(Object object, float f) {
        this.target.setValue(f);
    }
}
