/*
 * A Provider that returns the object given at construction on every invoke call.
 */
package com.hihonor.android.totemweather;

public final class ConstantSupplier implements Provider {
    
    public final Object value;
    
    public ConstantSupplier(Object value) {
        this.value = value;
    }
    
    public Object invoke() {
        return this.value;
    }
}
