/*
 * Exposes a FloatHolder as a SpringConfig property named "FloatValueHolder". For every type value,
 * getValue returns the holder's value and setValue stores into it. The object argument of both
 * methods is ignored, so one adapter always drives the single holder given at construction.
 */
package com.hihonor.android.totemweather;

final class FloatPropertyAdapter extends SpringConfig {
    final FloatHolder holder;
    public final int type;

    public FloatPropertyAdapter(FloatHolder holder, int type) {
        super("FloatValueHolder");
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final float getValue(Object object) {
        int currentType = this.type;
        FloatHolder currentHolder = this.holder;
        switch(currentType) {
            case 0:
                return currentHolder.getValue();
            default:
                return currentHolder.getValue();
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        int currentType = this.type;
        FloatHolder currentHolder = this.holder;
        switch(currentType) {
            case 0:
                currentHolder.setValue(value);
                break;
            default:
                currentHolder.setValue(value);
        }
    }
}
