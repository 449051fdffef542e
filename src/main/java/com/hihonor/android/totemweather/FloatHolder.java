package com.hihonor.android.totemweather;

public final class FloatHolder {

    private float value = 0.0F;

    public FloatHolder() {
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
